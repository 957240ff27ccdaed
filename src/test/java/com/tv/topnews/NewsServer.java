package com.tv.topnews;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;

/** Runs the news server stand-in (stubs/) on a free port, with the JVM's HTTP proxy pointed at it. */
public class NewsServer extends ExternalResource {

    private Process process;

    @Override
    protected void before() throws Exception {
        process = new ProcessBuilder("python3", "stubs/news_server.py", "stubs/news.json", "--port", "0")
                .redirectError(ProcessBuilder.Redirect.DISCARD).start();
        String ready = new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", ready.substring(ready.lastIndexOf(':') + 1));
    }

    @Override
    protected void after() {
        process.destroy();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /** Presses and releases each key on the remote, then lets the screen catch up. */
    public static void press(Activity activity, int... codes) {
        for (int code : codes) {
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper while the app's worker threads load, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
