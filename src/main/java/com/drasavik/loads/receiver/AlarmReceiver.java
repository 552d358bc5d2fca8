/*
 * Turns each reminder alarm into a notification: it picks the text by the alarm's 1-based item
 * number, makes sure the channel exists on Android 8 and later, and builds a tap action that
 * reopens StartActivity. The item number is also the PendingIntent request code and the
 * notification id, so a repeated reminder replaces only its own earlier notification.
 */
package com.drasavik.loads.receiver;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.drasavik.loads.R;
import com.drasavik.loads.activity.StartActivity;

/**
 * Receives the comeback alarms that SplashScreenActivity schedules (extra "item" = 1..7) and posts
 * reminder number item. Tapping it opens StartActivity with the NOTIFICATION action, which starts
 * the sign-up.
 */
public class AlarmReceiver extends BroadcastReceiver {

    private static final String CHANNEL_ID = "reminders";
    private static final String ACTION_NOTIFICATION = "drasavik.intent.action.NOTIFICATION";

    @Override
    public void onReceive(Context context, Intent intent) {
        int item = intent.getIntExtra("item", 0);
        String[] texts = context.getResources().getStringArray(R.array.reminder_texts);
        // A missing extra gives 0 and is dropped, as is any number past the array; with n texts,
        // only items 1..n post anything.
        if (item < 1 || item > texts.length) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                // This runs on every alarm; a channel that already has this id is not created a
                // second time.
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                        context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
            }
        }

        Intent startIntent = new Intent(context, StartActivity.class)
                .setAction(ACTION_NOTIFICATION)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // A separate request code per item keeps the reminders' PendingIntents apart, and
        // FLAG_UPDATE_CURRENT refreshes an existing one instead of adding another.
        PendingIntent contentIntent = PendingIntent.getActivity(context, item, startIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        // The item is 1-based and the array is 0-based, so item 1 shows texts[0].
        String text = texts[item - 1];
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(context.getString(R.string.reminder_title))
                .setContentText(text)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                .setContentIntent(contentIntent)
                .setAutoCancel(true);
        NotificationManagerCompat.from(context).notify(item, builder.build());
    }
}
