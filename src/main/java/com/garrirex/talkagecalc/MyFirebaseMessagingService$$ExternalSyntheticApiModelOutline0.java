package com.garrirex.talkagecalc;

import android.app.NotificationChannel;

public final class MyFirebaseMessagingService$$ExternalSyntheticApiModelOutline0 {
    /**
     * NotificationChannel exists only from API 26, so callers must check the SDK level first.
     */
    public static NotificationChannel m(String id, CharSequence name, int importance) {
        return new NotificationChannel(id, name, importance);
    }
}
