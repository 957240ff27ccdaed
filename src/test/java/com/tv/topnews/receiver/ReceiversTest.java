/*
 * Robolectric tests for the boot and push receivers. boot() writes the two set_data settings,
 * broadcasts BOOT_COMPLETED and idles the main looper so the receiver runs. It then returns the
 * activity intent that was started, or null.
 */
package com.tv.topnews.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.tv.topnews.activity.MessageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {

    /** Boots with these settings and gives the activity started, if any. */
    private static Intent boot(long startappTime, boolean prompt) {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("set_data", 0).edit().putLong("startappTime", startappTime)
                .putBoolean("isPrompStartApp", prompt).commit();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Idling the looper delivers the queued broadcast before the check.
        shadowOf(Looper.getMainLooper()).idle();
        // Taking the next started intent consumes it, so each boot call sees only its own start.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void bootPromptsOnlyAfterADayWithPromptingOn() {
        // 86400000 ms is 24 hours.
        long dayAgo = System.currentTimeMillis() - 86400000L;
        // One minute past a day with prompting on starts the activity. One minute short of a day,
        // or prompting off, starts nothing.
        Intent started = boot(dayAgo - 60000, true);
        assertEquals(MessageActivity.class.getName(), started.getComponent().getClassName());
        // assertEquals also proves that no flag other than NEW_TASK is set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags());
        assertNull(boot(dayAgo + 60000, true));
        assertNull(boot(dayAgo - 60000, false));
    }

    @Test
    public void pushMessageShowsToastOtherActionsDoNot() {
        Application app = RuntimeEnvironment.getApplication();
        new PushMessageReceiver().onReceive(app, new Intent("com.baidu.android.pushservice.action.RECEIVE"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getTextOfLatestToast());
        // This action goes through sendBroadcast, so the toast also needs a receiver registered
        // for it.
        app.sendBroadcast(new Intent("com.baidu.android.pushservice.action.MESSAGE"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("receiver msg....", ShadowToast.getTextOfLatestToast());
    }
}
