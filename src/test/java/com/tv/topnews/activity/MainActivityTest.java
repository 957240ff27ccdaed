/*
 * Robolectric tests for the channel screen, MainActivity, whose tabs are fragments that each hold
 * a horizontal item list and a row of time labels. start() opens a tab by position and polls until
 * the visible tab's list has children. tab, page, list and labels read the views of the visible
 * fragment. The tests cover switching tabs, label highlighting and paging while browsing,
 * reloading after the tab's view is recreated, a late failure after the tabs are removed, and row
 * reuse in RecommendListAdapter.
 */
package com.tv.topnews.activity;

import static android.view.KeyEvent.KEYCODE_DPAD_CENTER;
import static android.view.KeyEvent.KEYCODE_DPAD_LEFT;
import static android.view.KeyEvent.KEYCODE_DPAD_RIGHT;
import static android.view.KeyEvent.KEYCODE_DPAD_UP;
import static com.tv.topnews.NewsServer.press;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tv.topnews.NewsServer;
import com.tv.topnews.R;
import com.tv.topnews.adapter.RecommendListAdapter;
import com.tv.topnews.bean.RecommendData;
import com.tv.topnews.ui.DalsariaHorizontalListView;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @ClassRule public static NewsServer server = new NewsServer();

    private static MainActivity start(int position) throws InterruptedException {
        Intent intent = new Intent().putExtra("position", position).putExtra("subject", "暑期出行");
        MainActivity a = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        NewsServer.waitFor(() -> list(a).getChildCount() > 0);
        return a;
    }

    /** The tab on show. */
    private static Fragment tab(MainActivity a) {
        // Returns the first visible fragment, or null when none is visible, which makes page()
        // throw NullPointerException.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                return f;
            }
        }
        return null;
    }

    private static View page(MainActivity a) {
        return tab(a).getView();
    }

    private static ViewGroup list(MainActivity a) {
        // The items are the children of the custom list's item view rather than of the list widget
        // itself.
        return ((DalsariaHorizontalListView) page(a).findViewById(R.id.tvhgv_recommend)).getItemView();
    }

    private static String firstTitle(MainActivity a) {
        return ((TextView) list(a).getChildAt(0).findViewById(R.id.tviv_text)).getText().toString();
    }

    /** The time labels, "|"-separated: the text if shown, "*" if highlighted. */
    private static String labels(MainActivity a) {
        ViewGroup row = (ViewGroup) ((ViewGroup) page(a).findViewById(R.id.hsv_date)).getChildAt(0);
        int yellow = a.getResources().getColor(R.color.common_yellow);
        StringBuilder s = new StringBuilder();
        // A hidden label adds no text but can still add "*": in the first expected string, label 3
        // is shown and highlighted while label 4 is hidden yet highlighted.
        for (int i = 0; i < row.getChildCount(); i++) {
            TextView label = (TextView) row.getChildAt(i);
            s.append(i > 0 ? "|" : "").append(label.getVisibility() == View.VISIBLE ? label.getText() : "")
                    .append(label.getCurrentTextColor() == yellow ? "*" : "");
        }
        return s.toString();
    }

    @Test
    public void opensAtPositionAndSwitchesTabsFromTitleRow() throws Exception {
        MainActivity a = start(3);
        assertEquals("国家队公布集训名单 多名新人入选", firstTitle(a));
        // UP moves focus to the title row, then RIGHT switches to the next tab, which loads its
        // own list and is polled again.
        press(a, KEYCODE_DPAD_UP, KEYCODE_DPAD_RIGHT);
        NewsServer.waitFor(() -> list(a).getChildCount() > 0);
        assertEquals("暑期档电影票房突破百亿", firstTitle(a));
        assertEquals("消息 0", ((TextView) a.findViewById(R.id.activity_main_view)).getText().toString());
    }

    @Test
    public void browsingMovesLabelsLoadsNextPageOnceAndOpensItem() throws Exception {
        AtomicInteger listRequests = new AtomicInteger();
        ProxySelector proxies = ProxySelector.getDefault();
        // HttpURLConnection asks the default ProxySelector for each connection, so wrapping it
        // counts /indexlist requests while still routing them through the news server's proxy.
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                if (uri.getPath().endsWith("/indexlist")) {
                    listRequests.incrementAndGet();
                }
                return proxies.select(uri);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
                proxies.connectFailed(uri, address, e);
            }
        });
        try {
            MainActivity a = start(0);
            press(a, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_RIGHT);
            // After three RIGHT presses labels 3 and 4 are highlighted; the empty fields are
            // labels hidden at that moment.
            assertEquals("刚刚|||1小时以前*|*|2小时以前||||12小时以前", labels(a));
            press(a, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_RIGHT);
            // Four more presses reach the end of the first ten items and load the next page, so
            // the list grows to 14.
            NewsServer.waitFor(() -> list(a).getChildCount() == 14);
            assertEquals("刚刚|||1小时以前||2小时以前*|*|*|*|12小时以前|12小时以前|24小时以前||", labels(a));
            // Moving away and back to the end must not ask again: after half a second only the
            // first-page and second-page requests are counted.
            press(a, KEYCODE_DPAD_LEFT, KEYCODE_DPAD_RIGHT);
            Thread.sleep(500);
            assertEquals(2, listRequests.get());
            press(a, KEYCODE_DPAD_CENTER);
            // OK opens the focused item and passes its id to the article screen.
            assertEquals("108", shadowOf(a).getNextStartedActivity().getStringExtra("newsId"));
        } finally {
            ProxySelector.setDefault(proxies);
        }
    }

    @Test
    public void recreatedTabViewLoadsFirstPageAgain() throws Exception {
        MainActivity a = start(0);
        press(a, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_RIGHT,
                KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_RIGHT);
        NewsServer.waitFor(() -> list(a).getChildCount() == 14);
        Fragment tab = tab(a);
        // Detaching and attaching rebuilds the tab's view, which must reload only the first ten
        // items; "*" is stripped, so the highlight is not compared.
        a.getSupportFragmentManager().beginTransaction().detach(tab).commitNow();
        a.getSupportFragmentManager().beginTransaction().attach(tab).commitNow();
        NewsServer.waitFor(() -> list(a).getChildCount() == 10);
        assertEquals("刚刚|||1小时以前||2小时以前||||12小时以前", labels(a).replace("*", ""));
    }

    @Test
    public void requestFailingAfterItsTabIsRemovedShowsNothing() throws Exception {
        MainActivity a = start(0);
        press(a, KEYCODE_DPAD_UP);
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // With no active network, the request started by the next RIGHT fails.
        shadowOf(cm).setActiveNetworkInfo(null);
        // the next tab starts loading; both tabs go before the looper runs the answer
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KEYCODE_DPAD_RIGHT));
        // commitNow removes each fragment synchronously, while the failed answer still waits in
        // the queue.
        FragmentManager fm = a.getSupportFragmentManager();
        for (Fragment f : fm.getFragments()) {
            fm.beginTransaction().remove(f).commitNow();
        }
        // The sleep lets the worker post its failure and idling then delivers it; no dialog may
        // appear for the removed tab.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void recycledRowShowsOnlyItsOwnKind() {
        RecommendData text = new RecommendData();
        text.setDesc("只有文字");
        RecommendData picture = new RecommendData();
        picture.setImg("http://img.newsapp.example/pic/1.png");
        // The text item has only a description, while the picture item has an image and type "2".
        picture.setType("2");
        RecommendListAdapter adapter = new RecommendListAdapter(RuntimeEnvironment.getApplication(), Arrays.asList(text, picture));
        ViewGroup parent = new LinearLayout(RuntimeEnvironment.getApplication());
        View row = adapter.getView(0, null, parent);
        // Passing the row back as convertView must reuse it; binding the picture hides the
        // description, and binding the text item shows it again.
        assertEquals(row, adapter.getView(1, row, parent));
        assertEquals(View.GONE, row.findViewById(R.id.tviv_desText).getVisibility());
        adapter.getView(0, row, parent);
        assertEquals(View.VISIBLE, row.findViewById(R.id.tviv_desText).getVisibility());
    }
}
