/*
 * Handles the come-back action by adding a reminder to NotificationManager's waiting messages and
 * posting the summary notification again. It does this only while ActivityStatusChecker reports
 * the game hidden; a null intent or any other action posts nothing.
 */
package com.synero.lines98;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started by the come-back alarm that NotificationManager schedules: reminds the player of the
 * game while it is not on screen.
 */
public class AlarmService extends Service {
    private static final Logger _logger = new Logger(AlarmService.class.getName());

    /**
     * Shown again under the same id, so each alarm replaces the earlier summary.
     */
    private static final int SummaryNotificationId = 96;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        _logger.debug("onStartCommand: intent = " + intent);
        if (intent != null && "com.synero.lines98.come_back".equals(intent.getAction())
                && !new ActivityStatusChecker(this).isActivityVisible()) {
            NotificationManager manager = NotificationManager.getInstance();
            manager.addMessage("Come back and play Lines 98!");
            manager.showNotification(this, manager.buildSummaryNotification(this, "Lines 98"), SummaryNotificationId);
        }
        // stopSelf with the start id stops the service only if no later start has arrived since,
        // so an overlapping alarm still gets handled.
        stopSelf(startId);
        return START_NOT_STICKY;
    }
}
