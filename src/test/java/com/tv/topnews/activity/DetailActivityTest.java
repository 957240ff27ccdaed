/*
 * Robolectric tests for the article screen, served by the local news server that NewsServer starts
 * once for the class behind the JVM HTTP proxy. Each test opens DetailActivity for a news id and
 * waits for the list's adapter. It then sends remote keys and checks the title, the rows, the
 * toasts, the speech shadow and the voice icon.
 */
package com.tv.topnews.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.iflytek.cloud.SynthesizerListener;
import com.tv.topnews.NewsServer;
import com.tv.topnews.R;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {
    @ClassRule
    public static NewsServer server = new NewsServer();

    private DetailActivity activity;

    /**
     * The article arrives from a worker thread, so the adapter is polled rather than checked right
     * after setup; isMessage changes where BACK leads.
     */
    private void open(String id, boolean message) throws InterruptedException {
        activity = Robolectric.buildActivity(DetailActivity.class,
                new Intent().putExtra("newsId", id).putExtra("isMessage", message)).setup().get();
        NewsServer.waitFor(() -> list().getAdapter() != null);
    }

    private ListView list() {
        return activity.findViewById(R.id.lv_list);
    }

    private String title() {
        // The title is read as the second child of the list's parent, so a change in that layout
        // order breaks these tests.
        return ((TextView) ((ViewGroup) list().getParent()).getChildAt(1)).getText().toString();
    }

    /**
     * Unlike NewsServer.press, this does not idle the main looper, so posted work waits until a
     * test idles it or calls waitFor.
     */
    private void key(int code) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
    }

    private void assertVoiceIcon(int drawable) {
        // Compares the resource id the voice icon's background drawable was created from.
        assertEquals(drawable, shadowOf(activity.findViewById(R.id.iv_voice).getBackground()).getCreatedFromResId());
    }

    @Test
    public void showsArticleImageFirstAndDownMovesRows() throws Exception {
        // 105 is a picture item whose html nests its paragraphs in a second div (the two-children case)
        open("105", false);
        assertEquals("城市公园延长开放时间 夜间游客增多", title());
        // Expects three rows, with the picture in row 0 and the nested paragraph as row 2,
        // compared after trimming.
        assertEquals(3, list().getChildCount());
        assertTrue(list().getChildAt(0).findViewById(R.id.imageView) != null);
        assertEquals("多处公园开放至晚上十点。", ((TextView) list().getChildAt(2)).getText().toString().trim());
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(1, list().getSelectedItemPosition());
    }

    @Test
    public void leftAndRightLoadNeighbouringArticles() throws Exception {
        open("101", false);
        // On article 101, LEFT is expected to show only the detail_hint toast; idling lets the
        // posted toast appear.
        key(KeyEvent.KEYCODE_DPAD_LEFT);
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.detail_hint), ShadowToast.getTextOfLatestToast());
        key(KeyEvent.KEYCODE_DPAD_RIGHT);
        // Each RIGHT or LEFT fetches another article in the background, so the new title is
        // polled.
        NewsServer.waitFor(() -> title().equals("铁路暑运启动 预计发送旅客超八亿人次"));
        key(KeyEvent.KEYCODE_DPAD_RIGHT);
        NewsServer.waitFor(() -> title().equals("南方多地发布高温预警"));
        key(KeyEvent.KEYCODE_DPAD_LEFT);
        NewsServer.waitFor(() -> title().equals("铁路暑运启动 预计发送旅客超八亿人次"));
    }

    @Test
    public void okSpeaksPausesAndResumes() throws Exception {
        open("102", false);
        // the looper stays still between presses: the TextToSpeech shadow finishes speaking when it runs
        String text = "铁路暑运启动 预计发送旅客超八亿人次\n各地车站增开临客，方便学生和游客出行。";
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        assertEquals(text, tts.getLastSpokenText());
        assertVoiceIcon(R.drawable.voice_open);
        // the whole text is buffered while it is still being read: OK still pauses
        Field listener = DetailActivity.class.getDeclaredField("mTtsListener");
        // The private listener is reached by reflection so it can report the whole text as
        // buffered before the second OK.
        listener.setAccessible(true);
        ((SynthesizerListener) listener.get(activity)).onBufferProgress(100, 0, text.length(), null);
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        // The pause leaves the shadow stopped; the third OK speaks the text again from its start,
        // so it has been spoken twice in all.
        assertTrue(tts.isStopped());
        assertVoiceIcon(R.drawable.voice_close);
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(Arrays.asList(text, text), tts.getSpokenTextList());
        assertVoiceIcon(R.drawable.voice_open);
        // paused, then on to the next article: its first OK starts reading and the second pauses it
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        key(KeyEvent.KEYCODE_DPAD_RIGHT);
        NewsServer.waitFor(() -> title().equals("南方多地发布高温预警"));
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertVoiceIcon(R.drawable.voice_close);
    }

    @Test
    public void backFromMessageGoesToFocusActivity() throws Exception {
        open("102", true);
        key(KeyEvent.KEYCODE_BACK);
        assertEquals(FocusActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void toDbcTurnsFullWidthIntoHalfWidth() {
        // Full-width forms and the ideographic space U+3000 become ASCII, while U+FF00 and U+FF5F
        // lie just outside the full-width ASCII block and pass through unchanged.
        assertEquals("A! ~,\uFF00\uFF5F", DetailActivity.ToDBC("Ａ！\u3000～，\uFF00\uFF5F"));
    }
}
