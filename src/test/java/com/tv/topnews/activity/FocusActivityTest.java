/*
 * Robolectric tests for the home screen, FocusActivity, which loads from the local news server
 * behind the JVM proxy. start() builds the activity and polls until all eight headline cards
 * exist. views and collect find views by id across the card tree in layout order. The tests check
 * the card titles and background, what is saved in "set_data", focus movement and opening a
 * channel, a short headline list, leaving by BACK, the no-network dialog and a hidden key
 * sequence.
 */
package com.tv.topnews.activity;

import static android.view.KeyEvent.KEYCODE_DPAD_CENTER;
import static android.view.KeyEvent.KEYCODE_DPAD_DOWN;
import static android.view.KeyEvent.KEYCODE_DPAD_LEFT;
import static android.view.KeyEvent.KEYCODE_DPAD_RIGHT;
import static android.view.KeyEvent.KEYCODE_DPAD_UP;
import static com.tv.topnews.NewsServer.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.tv.topnews.NewsServer;
import com.tv.topnews.R;
import com.tv.topnews.adapter.DangFocusViewAdapter;
import com.tv.topnews.api.URLs;
import com.tv.topnews.bean.ListHeadNews;
import com.tv.topnews.bean.News;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FocusActivityTest {
    @ClassRule public static NewsServer server = new NewsServer();

    private static SharedPreferences prefs() {
        // This is the same file SPUtils writes; mode 0 is MODE_PRIVATE.
        return RuntimeEnvironment.getApplication().getSharedPreferences("set_data", 0);
    }

    private static FocusActivity start() throws InterruptedException {
        FocusActivity a = Robolectric.buildActivity(FocusActivity.class).setup().get();
        // The cards are filled from worker threads, so the count is polled until it reaches eight.
        NewsServer.waitFor(() -> views(a, R.id.tv_news_title).size() == 8);
        return a;
    }

    /** The views with this id on the home screen, card by card. */
    private static List<View> views(FocusActivity a, int id) {
        List<View> found = new ArrayList<>();
        collect(a.findViewById(R.id.focusview), id, found);
        return found;
    }

    private static void collect(View v, int id, List<View> found) {
        // A matching view is added without searching inside it; other groups are walked
        // depth-first, so the list follows layout order.
        if (v.getId() == id) {
            found.add(v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), id, found);
            }
        }
    }

    private static String title(View card) {
        return ((TextView) card).getText().toString();
    }

    @Test
    public void homeShowsSectionsAndStoresCitySwitchAndStartTime() throws Exception {
        // The static flag is set before the activity is built so that its startup path reads it.
        FocusActivity.isStart = true;
        long before = System.currentTimeMillis();
        FocusActivity a = start();
        // The city and the dialog switch can be stored after the cards appear, so they get their
        // own wait.
        NewsServer.waitFor(() -> prefs().contains("city") && prefs().contains("switchBootDialog"));
        List<String> titles = new ArrayList<>();
        for (View v : views(a, R.id.tv_news_title)) {
            titles.add(title(v));
        }
        assertEquals(Arrays.asList("头条", "北京", "暑期出行", "体育", "娱乐", "科技", "财经", "军事"), titles);
        assertEquals(R.drawable.splash, shadowOf(a.findViewById(R.id.focusview).getBackground()).getCreatedFromResId());
        assertEquals("北京", prefs().getString("city", null));
        assertEquals(1, prefs().getInt("switchBootDialog", 0));
        // before is taken ahead of startup, so any start time stored during startup is at least
        // this value.
        assertTrue(prefs().getLong("startappTime", 0) >= before);
    }

    @Test
    public void storedCityNamesLocalCardWithoutLookup() throws Exception {
        // commit() writes at once, so the activity finds the city on its first read and names the
        // local card after it.
        prefs().edit().putString("city", "上海").commit();
        FocusActivity a = start();
        assertEquals("上海", title(views(a, R.id.tv_news_title).get(1)));
        // Half a second lets any background lookup finish and post, before the test checks that
        // the stored city was not replaced.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("上海", prefs().getString("city", null));
    }

    @Test
    public void rightMovesFocusAndOkOpensChannel() throws Exception {
        FocusActivity a = start();
        // One RIGHT from the first card should leave only the second card's rl_focus strip
        // visible.
        press(a, KEYCODE_DPAD_RIGHT);
        List<Integer> shown = new ArrayList<>();
        List<View> strips = views(a, R.id.rl_focus);
        for (int i = 0; i < strips.size(); i++) {
            if (strips.get(i).getVisibility() == View.VISIBLE) {
                shown.add(i);
            }
        }
        assertEquals(Arrays.asList(1), shown);
        // Another RIGHT reaches card 2, and OK starts MainActivity with that index and the card's
        // title.
        press(a, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_CENTER);
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("position", -1));
        assertEquals("暑期出行", started.getStringExtra("subject"));
    }

    @Test
    public void shortHeadlineListKeepsCardsAndAdapterReturnsTheCard() throws Exception {
        FocusActivity a = start();
        ListHeadNews two = new ListHeadNews();
        two.setList(Arrays.asList(new News(), new News()));
        // RequestHeadNews is an inner class, so it is built with a.new; it is fed a two-item list
        // directly on the main thread, as if the server had answered, and all eight cards must
        // remain.
        a.new RequestHeadNews(a, URLs.URL_API_HEADNEWS, 1).onPostExecute(0, two);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(8, views(a, R.id.tv_news_title).size());
        // The adapter is also checked on its own: its first view must hold main_iv.
        View card = new DangFocusViewAdapter(a, two.getList()).getView(0, null, new ListView(a));
        assertTrue(card.findViewById(R.id.main_iv) != null);
    }

    @Test
    public void backGoesThroughExitAdAndFinishes() {
        FocusActivity a = Robolectric.buildActivity(FocusActivity.class).setup().get();
        // A single ACTION_DOWN is sent, and once the looper has run, the activity should be
        // finishing.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
    }

    @Test
    public void noNetworkShowsSystemPrompt() throws Exception {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // With no active network info, the app should raise its system prompt dialog instead of
        // loading.
        shadowOf(cm).setActiveNetworkInfo(null);
        FocusActivity a = Robolectric.buildActivity(FocusActivity.class).setup().get();
        NewsServer.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("系统提示", shadowOf(dialog).getTitle());
        // The positive button is expected to finish the activity.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
    }

    @Test
    public void hiddenKeySequenceShowsVersionAndChannel() throws Exception {
        FocusActivity a = start();
        int up = KEYCODE_DPAD_UP, down = KEYCODE_DPAD_DOWN, left = KEYCODE_DPAD_LEFT, right = KEYCODE_DPAD_RIGHT;
        // The stray DOWN in this nine-key run prevents the toast, yet the eight-key run that
        // follows still triggers it, so matching starts afresh.
        press(a, up, up, down, down, left, right, down, left, right);
        assertNull(ShadowToast.getTextOfLatestToast());
        press(a, up, up, down, down, left, right, left, right);
        // The toast gives the version name, then the version code in brackets, then the channel.
        assertEquals("版本：1.0(1)，渠道：znds", ShadowToast.getTextOfLatestToast());
    }
}
