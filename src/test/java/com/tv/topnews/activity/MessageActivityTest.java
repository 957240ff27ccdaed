/*
 * Robolectric tests for MessageActivity with NewsServer running as a class rule. open() builds and
 * resumes the activity, then waits for the caption to get text. child() reaches the panel's views
 * by fixed indexes, so every assertion depends on that layout order.
 */
package com.tv.topnews.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tv.topnews.NewsServer;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {
    /**
     * As a static ClassRule, one server serves every test in the class.
     */
    @ClassRule
    public static NewsServer server = new NewsServer();

    private MessageActivity activity;

    /** The pop-up panel's children: 2 caption, 3/5/7 rows, 9 close, 11 no prompt. */
    private TextView child(int index) {
        ViewGroup root = activity.findViewById(android.R.id.content);
        // The path is root, then its first child, then that child's first child, then the indexed
        // view; any change to that nesting moves every index in the javadoc above.
        return (TextView) ((ViewGroup) ((ViewGroup) root.getChildAt(0)).getChildAt(0)).getChildAt(index);
    }

    private void open() throws InterruptedException {
        activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
        // Waiting on caption text keeps the assertions from running against views that are still
        // empty.
        NewsServer.waitFor(() -> child(2).length() > 0);
    }

    @Test
    public void showsMessagesAndRowOpensArticle() throws Exception {
        open();
        assertEquals("多地推进老旧小区改造 居民出行更便利", child(2).getText().toString());
        assertEquals("暑期出行高峰到来 铁路加开列车", child(3).getText().toString());
        assertEquals("国家队公布集训名单 多名新人入选", child(5).getText().toString());
        assertEquals("地铁新线开通试运营", child(7).getText().toString());
        child(5).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), started.getComponent().getClassName());
        // Row 5 is the second message row, so "201" is that message's id in the NewsServer data.
        assertEquals("201", started.getStringExtra("newsId"));
        assertTrue(started.getBooleanExtra("isMessage", false));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noPromptStoresSettingAndCloses() throws Exception {
        open();
        child(11).performClick();
        // The default is true, so this passes only if false was actually written.
        assertFalse(activity.getSharedPreferences("set_data", Context.MODE_PRIVATE)
                .getBoolean("isPrompStartApp", true));
        assertTrue(activity.isFinishing());
    }
}
