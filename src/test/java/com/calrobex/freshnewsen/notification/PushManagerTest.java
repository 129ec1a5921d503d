/*
 * Calls PushManager.buildNotification directly and reads the posted notification back by id from
 * Robolectric's NotificationManager shadow. The first test checks the title and text, and that
 * tapping opens NewsDetailActivity with the notification id and link as extras. It also checks the
 * flags set on the passed intent when the payload has none, and the default notification sound.
 * The second test checks that flags, sound and a vibration pattern from the payload take the place
 * of those defaults. It then checks that a null pattern falls back to the default vibration bit.
 */
package com.calrobex.freshnewsen.notification;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;

import com.calrobex.freshnewsen.R;
import com.calrobex.freshnewsen.activity.NewsDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("deprecation")
public class PushManagerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds a fresh payload on each call, so one test's changes do not carry over to another.
     */
    private PushAppsNotification payload() {
        PushAppsNotification push = new PushAppsNotification();
        push.setTitle("Breaking");
        push.setMessage("The budget passed");
        push.setLink("http://m.en.portal.example/news/101");
        push.setIcon(R.drawable.ic_launcher);
        return push;
    }

    /**
     * The same number serves as the NotificationManager id for lookup and, as "n-" plus that id,
     * the "Id" value in the data Bundle. For example, id 7 gives "n-7", which reappears as the
     * opened intent's notificationId extra.
     */
    private Notification post(PushAppsNotification push, Intent intent, int id) {
        Bundle data = new Bundle();
        data.putString("Id", "n-" + id);
        PushManager.buildNotification(data, context, push, id, intent);
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
    }

    @Test
    public void postsANotificationWhoseTapOpensTheScreenWithThePayload() {
        Intent intent = new Intent(context, NewsDetailActivity.class);
        Notification notification = post(payload(), intent, 7);
        assertEquals("Breaking", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("The budget passed", notification.extras.getString(Notification.EXTRA_TEXT));

        // getSavedIntent returns the intent wrapped by the notification's PendingIntent, that is,
        // what a tap would start.
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(NewsDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("n-7", opened.getStringExtra("notificationId"));
        assertEquals("http://m.en.portal.example/news/101", opened.getStringExtra(PushManager.NOTIFICATION_LINK_KEY));
        // The builder changes the intent passed in, so the flags are read from that same object:
        // with no payload flags it has SINGLE_TOP and NEW_TASK.
        assertEquals(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags());
        assertEquals(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), notification.sound);
    }

    @Test
    public void payloadFlagsSoundAndVibrationWin() {
        PushAppsNotification push = payload();
        push.setNewTask(true);
        push.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        push.setSound(Uri.parse("android.resource://com.calrobex.freshnewsen/raw/update"));
        push.setHasVibrate(true);
        push.setVibrationPattern(new long[]{0, 300, 100, 300});
        Intent intent = new Intent(context, NewsDetailActivity.class);
        Notification notification = post(push, intent, 8);
        // Even with setNewTask(true), only the payload's CLEAR_TOP ends up on the intent, so
        // explicit flags replace the defaults outright.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, intent.getFlags());
        assertEquals(push.getSound(), notification.sound);
        assertArrayEquals(new long[]{0, 300, 100, 300}, notification.vibrate);

        push.setVibrationPattern(null);
        push.setFlags(0);
        Intent newTask = new Intent(context, NewsDetailActivity.class);
        notification = post(push, newTask, 9);
        // With payload flags of 0, the intent keeps 0 flags although newTask is still true, so 0
        // counts as given rather than as unset.
        assertEquals(0, newTask.getFlags());
        // With no pattern, the default-vibrate bit must be on; masking it out ignores whatever
        // other default bits are set.
        assertEquals(Notification.DEFAULT_VIBRATE, notification.defaults & Notification.DEFAULT_VIBRATE);
    }
}
