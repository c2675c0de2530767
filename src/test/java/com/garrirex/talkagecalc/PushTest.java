/*
 * Checks the push path end to end: the KEY_PUSH_ENABLED value that start-up records, a data
 * message turned into a notification by the service the manifest registers, and the 새소식 dialog
 * that the notification's tap intent opens on the main screen. Both a cold start from the tap
 * intent and delivery to an already open screen through newIntent are covered, with default texts
 * when the message carries no data.
 */
package com.garrirex.talkagecalc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class PushTest extends AppTestBase {

    /** The topic is subscribed on start and recorded; a stored 2 stays unsubscribed. */
    @Test
    public void topicSubscriptionFollowsPushEnabled() {
        saveBirthDate("2000", "1", "1");
        launch();
        // Reading with a default of 0 means the 1 can only come from launch writing it.
        assertEquals(1, prefs().getInt(BasicInfo.KEY_PUSH_ENABLED, 0));

        prefs().edit().putInt(BasicInfo.KEY_PUSH_ENABLED, 2).commit();
        launch();
        assertEquals(2, prefs().getInt(BasicInfo.KEY_PUSH_ENABLED, 0));
    }

    /** A push message → notification → tapping it shows the msg in 새소식, on launch and when open. */
    @Test
    public void messageBecomesNotificationAndNewsDialog() {
        saveBirthDate("2000", "1", "1");
        Notification notification = receive(new RemoteMessage.Builder("talkagecalc@gcm.googleapis.com")
                .addData("title", "공지").addData("text", "가려짐").addData("body", "본문").addData("msg", "새 기능 안내").build());
        assertEquals("공지", notification.extras.getString(Notification.EXTRA_TITLE));
        // The notification text comes from the body key, not the text key, and the msg value is
        // kept for the dialog.
        assertEquals("본문", notification.extras.getString(Notification.EXTRA_TEXT));

        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(GnwdMain.class.getName(), tap.getComponent().getClassName());
        ActivityController<GnwdMain> main = Robolectric.buildActivity(GnwdMain.class, tap).setup();
        assertEquals("새 기능 안내", newsDialogText());

        // The negative button closes the news dialog and shows the custom toast checked next.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("좋은 하루 되세요~", toastText());

        // A message with no data falls back to default title and text in the notification, and to
        // default dialog text.
        notification = receive(new RemoteMessage.Builder("talkagecalc@gcm.googleapis.com").build());
        assertEquals("나이계산기", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("새로운 소식이 도착하였습니다.", notification.extras.getString(Notification.EXTRA_TEXT));
        // newIntent hands the tap intent to the main screen created above instead of starting a
        // new one.
        main.newIntent(shadowOf(notification.contentIntent).getSavedIntent());
        assertEquals("새로운 소식을 확인 하세요.", newsDialogText());
    }

    /** Delivers the message to the service that the manifest registers for FCM's messaging event. */
    private Notification receive(RemoteMessage message) {
        // Resolving the action within the app's package proves the manifest maps FCM's event to
        // this service before the test calls it directly.
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        String service = app.getPackageManager().resolveService(event, 0).serviceInfo.name;
        assertEquals(MyFirebaseMessagingService.class.getName(), service);
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(message);
        NotificationManager manager = (NotificationManager) app.getSystemService(NotificationManager.class);
        // The service posts under id 1003, so the second receive reads the second message's
        // notification from the same id.
        Notification notification = shadowOf(manager).getNotification(1003);
        assertEquals(app.getString(R.string.default_notification_channel_id), notification.getChannelId());
        assertEquals(R.drawable.pushtop, notification.getSmallIcon().getResId());
        return notification;
    }

    private static String newsDialogText() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("새소식", shadowOf(dialog).getTitle().toString());
        return ((TextView) dialog.findViewById(R.id.titledata)).getText().toString();
    }
}
