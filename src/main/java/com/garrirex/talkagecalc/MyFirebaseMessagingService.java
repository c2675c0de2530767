/*
 * Turns incoming cloud messages into a notification that opens GnwdMain. onMessageReceived starts
 * from default title and texts, overrides them from the data payload, and passes them to
 * sendNotification. That method builds a pending intent carrying the "msg" extra, ensures the
 * notification channel exists on newer Android versions, and posts under a fixed id. onNewToken
 * passes a refreshed token to sendRegistrationToServer.
 */
package com.garrirex.talkagecalc;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "MyFirebaseMsgService";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // 데이터 메시지의 title, text/body, msg 값으로 알림 내용을 채움
        String title = getString(R.string.app_name);
        String text = "새로운 소식이 도착하였습니다.";
        String msg = "새로운 소식을 확인 하세요.";
        // The "body" key is checked after "text", so body wins when both are present. Keys that
        // are absent keep the defaults.
        if (remoteMessage.getData().size() > 0){
            if (remoteMessage.getData().containsKey("title")) {
                title = remoteMessage.getData().get("title");
            }
            if (remoteMessage.getData().containsKey("text")) {
                text = remoteMessage.getData().get("text");
            }
            if (remoteMessage.getData().containsKey("body")) {
                text = remoteMessage.getData().get("body");
            }
            if (remoteMessage.getData().containsKey("msg")) {
                msg = remoteMessage.getData().get("msg");
            }
        }

        sendNotification(title, text, msg);
    }

    /**
	* 새 토큰 생성 시 호출
    */
    @Override
	public void onNewToken(String token) {
        sendRegistrationToServer(token);
    }

    /**
     * 토큰을 서버에 저장할 자리 (현재 비어 있음)
     */
    private void sendRegistrationToServer(String token) {
    }

    /**
    * Create and show a simple notification containing the received FCM message.
    */
    private void sendNotification(String title, String text, String msg) {
        Intent intent = new Intent(this, GnwdMain.class);
        // With CLEAR_TOP plus SINGLE_TOP, an existing GnwdMain in the task is brought forward and
        // receives the intent through onNewIntent instead of a new instance being created.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("msg",msg);

        // A fixed request code with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its
        // extras, so tapping any shown notification delivers the latest msg.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 1003 /* Request code */, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        String channelId = getString(R.string.default_notification_channel_id);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId)
            .setSmallIcon(R.drawable.pushtop)
            .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher))
            .setContentTitle(title)
            .setContentText(text)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, "나이계산기 알림", NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(channel);
        }

        // The fixed id 1003 makes each new notification replace the previous one rather than
        // stack.
        notificationManager.notify(1003 /* ID of notification */, notificationBuilder.build());
    }

}
