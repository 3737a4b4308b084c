/*
 * Shows one high-priority notification for a pushed ticket and keeps a running notification count
 * in the Paper store. show makes sure the channel exists and increments "notificationCount". It
 * updates the launcher badge on versions before Android 8.0 and builds a PendingIntent that opens
 * MainActivity with the ticket. It then posts the notification, wakes the screen briefly, and only
 * after that saves the new count. createChannel registers the channel on Android 8.0 and later,
 * where every notification needs one.
 */
package com.galdedex.galdedex.extras;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.PowerManager;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.galdedex.galdedex.R;
import com.galdedex.galdedex.model.Ticket;
import com.galdedex.galdedex.screen.main.MainActivity;

import io.paperdb.Paper;

import java.util.Random;

import badge.BadgeHelper;

public class NotificationHelper {

    /**
     * ticket reaches MainActivity as the "branch" extra. Any exception is printed and swallowed,
     * and the stored count is then left unchanged.
     */
    static void show(Context context, String message, Ticket ticket) {

        try {

            createChannel(context);
            // The count defaults to 0 when nothing is stored. A stored 3 becomes 4, and 4 is what
            // the badge shows and what is written back at the end.
            int intCount = Paper.book().read("notificationCount", 0);
            intCount++;
            // On Android 8.0 and later the channel is created with setShowBadge(true), so the
            // explicit badge call is limited to older versions.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                BadgeHelper.applyCount(context, intCount);
            }

            Random random = new Random();
            Intent intent = new Intent(context, MainActivity.class);
            // If MainActivity is already in the task, the activities above it are cleared and it
            // receives this intent.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // putExtra accepts the Ticket only because it is Serializable or Parcelable.
            intent.putExtra("branch", ticket);
            intent.putExtra("fromPush", true);
            int flag;
            // FLAG_IMMUTABLE exists only from API 23. Older versions use FLAG_ONE_SHOT, which lets
            // the intent fire once.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                flag = PendingIntent.FLAG_ONE_SHOT;
            } else {
                flag = PendingIntent.FLAG_IMMUTABLE;
            }
            // A random request code gives each notification its own PendingIntent. PendingIntents
            // that match on request code and intent are reused, and extras are ignored in that
            // match, so a later push would otherwise replace the ticket of an earlier one.
            PendingIntent pendingIntent = PendingIntent.getActivity(context,
                    random.nextInt(), intent, flag);

            // This id must equal the one createChannel registers; on Android 8.0 and later the
            // system does not show a notification posted to an unregistered channel.
            String channelId = context.getString(R.string.default_notification_channel_id);
            NotificationCompat.Builder notificationBuilder =
                    new NotificationCompat.Builder(context, channelId)
                            .setSmallIcon(R.mipmap.ic_launcher)
                            .setContentTitle(context.getString(R.string.app_name))
                            .setContentText(message)
                            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                            .setPriority(NotificationCompat.PRIORITY_HIGH)
                            .setColor(Color.WHITE)
                            .setWhen(System.currentTimeMillis())
                            .setStyle(new NotificationCompat.BigTextStyle()
                                    .bigText(message))
                            .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                            .setContentIntent(pendingIntent)
                            .setAutoCancel(true);


            // A random id makes each push a separate notification instead of replacing the last
            // one.
            NotificationManagerCompat.from(context).notify(random.nextInt(), notificationBuilder.build());

            // FULL_WAKE_LOCK with ACQUIRE_CAUSES_WAKEUP turns the screen on. ON_AFTER_RELEASE
            // keeps it lit for a short time after the release that immediately follows the 5000 ms
            // timed acquire.
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            PowerManager.WakeLock wakeLock = powerManager.newWakeLock(
                    PowerManager.FULL_WAKE_LOCK |
                            PowerManager.ACQUIRE_CAUSES_WAKEUP |
                            PowerManager.ON_AFTER_RELEASE,
                    "galdedex::MyWakelockTag");
            wakeLock.acquire(5 * 1000L);
            wakeLock.release();

            // The count is stored only after the notification has been posted.
            Paper.book().write("notificationCount", intCount);


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void createChannel(Context context) {
        // NotificationChannel exists only from API 26, so nothing is created on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create channel to show notifications.
            try {
                String channelId = context.getString(R.string.default_notification_channel_id);
                String channelName = context.getString(R.string.notification_channel_name);
                // Creating a channel with an existing id is allowed and keeps the settings the
                // user has changed, so calling this on every show is harmless.
                NotificationChannel mChannel =
                        new NotificationChannel(channelId,
                                channelName, NotificationManager.IMPORTANCE_HIGH);
                mChannel.enableLights(true);
                // The values alternate wait and vibrate durations in milliseconds: wait 0, vibrate
                // 1000, pause 500, vibrate 1000.
                mChannel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
                mChannel.enableVibration(true);
                mChannel.setLightColor(Color.BLUE);
                mChannel.setShowBadge(true);
                mChannel.setLockscreenVisibility(
                        Notification.VISIBILITY_PUBLIC);

                NotificationManager notificationManager =
                        context.getSystemService(NotificationManager.class);

                notificationManager.createNotificationChannel(mChannel);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
