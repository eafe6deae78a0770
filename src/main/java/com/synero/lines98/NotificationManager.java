package com.synero.lines98;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Separate from android.app.NotificationManager: schedules the come-back alarm and builds and
 * shows notifications.
 */
public class NotificationManager {
    /**
     * Request code
     */
    private static class RequestCode {
        /**
         * Come back notification
         */
        public static final int ComeBack = 16;

        /**
         * Summary notification
         */
        public static final int Summary = 96;
    }

    private final static Logger logger = new Logger(NotificationManager.class.getName());

    public static NotificationManager getInstance() {
        return Singleton.sharedInstance;
    }

    /**
     * Holder idiom: the shared instance is created on the first getInstance() call, and class
     * initialization makes that thread-safe.
     */
    private static class Singleton {
        static final NotificationManager sharedInstance = new NotificationManager();
    }

    private List<String> messages;
    private final Object lock = new Object();

    public NotificationManager() {
        messages = new ArrayList<>();
    }

    /**
     * Schedules notification to show after delay
     *
     * @param context   The context
     * @param intent    The intent of service will be start when the notification ran out of time
     * @param requestId The id of notification
     * @param flags     The flags of the pending intent
     * @param delay     Delay time (in milliseconds)
     */
    private void scheduleNotification(Context context, Intent intent, int requestId, int flags, long delay) {
        // A period of -1 marks a one-shot alarm.
        scheduleRepeatedNotifications(context, intent, requestId, flags, delay, -1);
    }

    private void scheduleRepeatedNotifications(Context context, Intent intent, int requestId, int flags, long delay, long period) {
        // The alarm is identified by request code plus intent action, component and package;
        // cancelling must rebuild the same pair to match it.
        PendingIntent pendingIntent = PendingIntent.getService(context, requestId, intent, flags);
        long fireTime = System.currentTimeMillis();
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Service.ALARM_SERVICE);
        if (period == -1) {
            // RTC_WAKEUP uses wall-clock time and wakes the device; a 72-hour delay fires at now +
            // 259,200,000 ms.
            alarmManager.set(AlarmManager.RTC_WAKEUP, fireTime + delay, pendingIntent);
        } else {
            // First fires at now + delay, then again every period.
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, fireTime + delay, period, pendingIntent);
        }
    }

    /**
     * Cancels a scheduled notification
     *
     * @param context   The context
     * @param intent    The intent of service was start when the notification ran out of time
     * @param requestId The id of notification
     */
    private void cancelNotification(Context context, Intent intent, int requestId) {
        PendingIntent pendingIntent = PendingIntent.getService(context, requestId, intent, 0);
        pendingIntent.cancel();
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.cancel(pendingIntent);
    }

    /**
     * Cancels all scheduled notifications
     *
     * @param context The context
     */
    public void cancelAllNotifications(Context context) {
        cancelAllNotifications(context, AlarmService.class);
    }

    /**
     * Cancels all scheduled notifications
     *
     * @param context      The context
     * @param serviceClass Service class
     */
    public void cancelAllNotifications(Context context, Class<? extends Service> serviceClass) {
        logger.debug("cancelAllNotifications");
        cancelComeBackNotifications(context, serviceClass);
    }

    private void cancelComeBackNotifications(Context context, Class<? extends Service> serviceClass) {
        int requestId = RequestCode.ComeBack;
        // Must match the intent and request code built in scheduleComeBackNotifications, or no
        // alarm is cancelled.
        Intent intent = new Intent(context, serviceClass).setAction("com.synero.lines98.come_back").setPackage(context.getPackageName());
        cancelNotification(context, intent, requestId);
    }

    /**
     * Schedules come back notifications
     *
     * @param context The context
     */
    public void scheduleAllNotifications(Context context) {
        scheduleAllNotifications(context, AlarmService.class);
    }

    /**
     * Schedules come back notifications
     *
     * @param context      The context
     * @param serviceClass Service class
     */
    public void scheduleAllNotifications(Context context, Class<? extends Service> serviceClass) {
        logger.debug("scheduleAllNotifications");
        scheduleComeBackNotifications(context, serviceClass);
    }

    private void scheduleComeBackNotifications(Context context, Class<? extends Service> serviceClass) {
        int requestId = RequestCode.ComeBack;
        Intent intent = new Intent(context, serviceClass).setAction("com.synero.lines98.come_back").setPackage(context.getPackageName());
        long firstInterval = 72 * AlarmManager.INTERVAL_HOUR;
        long againInterval = AlarmManager.INTERVAL_DAY;
        // Reuses the same request code and intent, so scheduling again replaces the existing alarm
        // instead of adding a second one.
        scheduleRepeatedNotifications(context, intent, requestId, 0, firstInterval, againInterval);
    }

    /**
     * Adds a message to waiting list for summarize
     *
     * @param message The message
     */
    public void addMessage(String message) {
        synchronized (lock) {
            // Duplicates are ignored; once an add pushes the size past the limit, the oldest entry
            // is dropped, so the size never exceeds it.
            if (!messages.contains(message)) {
                messages.add(message);
                if (messages.size() > NotificationConstants.SummaryMessagesLimit) {
                    messages.remove(0);
                }
            }
        }
    }

    /**
     * Removes all messages in waiting list
     */
    public void removeAllMessages() {
        synchronized (lock) {
            messages.clear();
        }
    }

    /**
     * Shows a notification
     *
     * @param context      The context
     * @param notification The notification
     */
    public void showNotification(Context context, Notification notification) {
        // Uses the low 32 bits of the current time as the id, so successive calls normally get
        // distinct ids and don't replace each other.
        showNotification(context, notification, (int) System.currentTimeMillis());
    }

    /**
     * Shows a notification
     *
     * @param context      The context
     * @param notification The notification
     * @param id           The notification id
     */
    public void showNotification(Context context, Notification notification, int id) {
        if (context == null || notification == null) {
            return;
        }

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);

        try {
            notificationManager.notify(id, notification);
        } catch (SecurityException e) {
            notification.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS;
            notificationManager.notify(id, notification);
        }
    }

    /**
     * Build a single simple notification
     *
     * @param context The context
     * @param title   The title
     * @param message The message
     * @return Return the notification
     */
    public Notification buildSingleNotification(Context context, String title, String message) {
        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle()
                .setBigContentTitle(title)
                .bigText(message);

        PendingIntent contentIntent = createNotificationIntent(context);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context);
        notificationBuilder
                .setContentTitle(title)
                .setContentText(message)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setTicker(message)
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .setStyle(style)
                .setDefaults(Notification.DEFAULT_ALL);

        // Shares the summary's group key so the summary collects these notifications.
        notificationBuilder.setGroup("group_notification");

        return notificationBuilder.build();
    }

    /**
     * Build a summary notification with all the waiting messages
     *
     * @param context The context
     * @param title   The title of the notification
     * @return Return the notification
     */
    public Notification buildSummaryNotification(Context context, String title) {
        // Expects at least one message; with an empty list, get(size - 1) below throws.
        logger.debug("Number of messages = %d", messages.size());

        PendingIntent contentIntent = createNotificationIntent(context);
        // Sends the summary action to NotificationBroadcastReceiver when the user dismisses the
        // notification.
        PendingIntent deleteIntent = createNotificationDeleteIntent(context);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context);
        notificationBuilder
                .setContentTitle(title)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentIntent(contentIntent)
                .setDeleteIntent(deleteIntent)
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL);

        // One message shows as expandable text; several show as inbox lines, oldest first, with
        // the newest as ticker.
        if (messages.size() == 1) {
            String message = messages.get(0);
            NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle()
                    .setBigContentTitle(title)
                    .bigText(message);

            notificationBuilder.setContentText(message).setTicker(message);
            notificationBuilder.setStyle(style);
        } else {
            String lastMessage = messages.get(messages.size() - 1);
            NotificationCompat.InboxStyle style = new NotificationCompat.InboxStyle()
                    .setBigContentTitle(title);
            for (String message : messages) {
                style.addLine(message);
            }

            notificationBuilder
                    .setContentText(String.format(Locale.getDefault(), "You have %d new messages", messages.size()))
                    .setTicker(lastMessage);
            notificationBuilder.setStyle(style);
        }

        notificationBuilder.setGroup("group_notification");
        notificationBuilder.setGroupSummary(true);

        return notificationBuilder.build();
    }

    private PendingIntent createNotificationIntent(Context context) {
        // CLEAR_TOP with SINGLE_TOP reuses an existing AppActivity instead of stacking another.
        Intent intent = new Intent(context, AppActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // Request code 0 with FLAG_UPDATE_CURRENT makes every content intent share one
        // PendingIntent, updated on each build.
        return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private PendingIntent createNotificationDeleteIntent(Context context) {
        Intent intent = new Intent(context, NotificationBroadcastReceiver.class)
                .setAction("com.synero.lines98.summary")
                .setPackage(context.getPackageName());

        return PendingIntent.getBroadcast(context, RequestCode.Summary, intent, 0);
    }
}
