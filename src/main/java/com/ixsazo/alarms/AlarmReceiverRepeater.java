/*
 * Posts the daily reminder each time the alarm broadcast arrives. The notification's tap brings
 * HomeActivity to the front. The pending intent and the notification id both use
 * NotificationScheduler's request code, and the pending-intent flags also come from
 * NotificationScheduler. Because of this, each broadcast updates the same pending intent and
 * replaces the same notification instead of adding a new one.
 */
package com.ixsazo.alarms;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.ixsazo.R;
import com.ixsazo.activities.HomeActivity;

/**
 * Receives the daily alarm and posts the reminder, whose tap opens HomeActivity.
 */
public class AlarmReceiverRepeater extends BroadcastReceiver {
    /**
     * The channel made on Android 8 and later and the builder must use this same id, or the
     * notification has no channel to post on.
     */
    private static final String CHANNEL_ID = "daily_reminder";

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26. Creating a channel whose id already exists
        // only updates it, so this can run on every broadcast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }

        Intent openHome = new Intent(context, HomeActivity.class);
        // A receiver's context has no task, so NEW_TASK is required to start an activity.
        // CLEAR_TOP reuses a HomeActivity already in the task instead of stacking another.
        openHome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent contentIntent = PendingIntent.getActivity(context,
                NotificationScheduler.DAILY_REMINDER_REQUEST_CODE, openHome, NotificationScheduler.pendingIntentFlags());

        // A fixed id means an unread reminder from the day before is replaced, not doubled.
        // Auto-cancel removes it once it is tapped.
        manager.notify(NotificationScheduler.DAILY_REMINDER_REQUEST_CODE,
                new NotificationCompat.Builder(context, CHANNEL_ID)
                        .setSmallIcon(android.R.drawable.ic_popup_reminder)
                        .setContentTitle(context.getString(R.string.app_name))
                        .setContentText(context.getString(R.string.reminder_text))
                        .setContentIntent(contentIntent)
                        .setAutoCancel(true)
                        .build());
    }
}
