/*
 * Runs a HttpAsyncTask subclass that requests the recommend list through HttpApi with
 * ListRecommendParser. The test's HttpServer listens on a free localhost port and is set as the
 * JVM's HTTP proxy, so the app's requests reach it. Task records each callback and whether it ran
 * on the main looper. run() starts a task and waits for the first recorded callback. Tests cover
 * success, HTTP and parse failures, an empty body and no network.
 */
package com.tv.www.asynctask.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.tv.topnews.NewsServer;
import com.tv.topnews.api.HttpApi;
import com.tv.topnews.api.URLs;
import com.tv.topnews.bean.ListRecommendData;
import com.tv.topnews.parser.ListRecommendParser;
import com.tv.www.httpapi.bean.DataHull;

import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A recommend-list task, as BaseFragment runs it, against an in-process server reached through the JVM proxy. */
@RunWith(RobolectricTestRunner.class)
public class HttpAsyncTaskTest {

    private HttpServer server;
    /**
     * The server's handler thread adds to this list while the test thread reads it.
     */
    private final List<URI> requests = new CopyOnWriteArrayList<>();
    /**
     * Both fields are volatile because the handler thread reads them, and tests change them
     * between runs.
     */
    private volatile int status = 200;
    private volatile String body = "{\"allnum\":\"12\",\"list\":[{\"title\":\"t\",\"desc\":\"d\",\"key\":\"0\",\"img\":\"\","
            + "\"type\":\"1\",\"time\":\"1\",\"id\":\"101\",\"source\":\"s\",\"cate_id\":\"1\"}]}";

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestURI());
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // -1 tells HttpServer there is no body, while 0 would mean a chunked body of unknown
            // length.
            exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        // Pointing the JVM's HTTP proxy here sends requests for the API host to this server.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    @After
    public void stopServer() {
        server.stop(0);
        // Clearing the properties keeps the proxy from affecting later tests in the same JVM.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    private static class Task extends HttpAsyncTask<ListRecommendData> {
        final List<String> calls = new ArrayList<>();
        ListRecommendData result;

        Task() {
            super(RuntimeEnvironment.getApplication());
        }

        @Override
        public DataHull<ListRecommendData> doInBackground() {
            // topid "1", page "2", city "北京" and version "1" are the values the first test expects
            // in the query.
            return HttpApi.requestRecommendData(new ListRecommendParser(), URLs.URL_API_TUIJIAN, "1", "2", "北京", "1");
        }

        @Override
        public void onPostExecute(int updataId, ListRecommendData result) {
            this.result = result;
            called("onPostExecute");
        }

        @Override
        public void netErr(int updataId, String message) {
            called("netErr");
        }

        @Override
        public void dataNull(int updataId, String message) {
            called("dataNull");
        }

        @Override
        public void netNull() {
            called("netNull");
        }

        private void called(String name) {
            // A callback on another thread gets a suffix, so asserting plain names proves
            // main-thread delivery.
            calls.add(Looper.myLooper() == Looper.getMainLooper() ? name : name + " off the main thread");
        }
    }

    private static Task run() throws Exception {
        Task task = new Task();
        task.start();
        NewsServer.waitFor(() -> !task.calls.isEmpty());
        return task;
    }

    @Test
    public void requestReachesServerAndBeanReachesOnPostExecute() throws Exception {
        Task task = run();
        assertEquals(Arrays.asList("onPostExecute"), task.calls);
        // The count comes from allnum "12", not from the list, which has one item.
        assertEquals(12, task.result.getCount());
        assertEquals("101", task.result.getList().get(0).getId());
        URI uri = requests.get(0);
        assertEquals("/news/indexlist", uri.getPath());
        // The query is compared as a set, so parameter order doesn't matter; the city is UTF-8
        // percent-encoded.
        assertEquals(new HashSet<>(Arrays.asList("topid=1", "page=2", "city=%E5%8C%97%E4%BA%AC", "version=1")),
                new HashSet<>(Arrays.asList(uri.getRawQuery().split("&"))));
    }

    @Test
    public void httpAndParseFailuresReachNetErrAndAnEmptyBodyDataNull() throws Exception {
        status = 500;
        Task task = run();
        assertEquals(Arrays.asList("netErr"), task.calls);
        // The error string holds the request URL, the status twice joined by "_", and a numeric
        // ut; the string is also the failure message.
        assertTrue(task.getErrorString(), task.getErrorString()
                .matches("url=http://api\\.newsapp\\.example/news/indexlist\\?\\S+&status=500_500&ut=\\d+"));
        status = 200;
        // A 200 reply that isn't JSON also goes to netErr.
        body = "<html>";
        assertEquals(Arrays.asList("netErr"), run().calls);
        // An empty body goes to dataNull, not to netErr.
        body = "";
        assertEquals(Arrays.asList("dataNull"), run().calls);
    }

    @Test
    public void noNetworkReachesNetNullWithoutARequest() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(Arrays.asList("netNull"), run().calls);
        assertTrue(requests.isEmpty());
    }
}
