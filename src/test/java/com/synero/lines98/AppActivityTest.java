/*
 * Robolectric tests of AppActivity's life cycle: the game view and window flag after launch, the
 * shared visibility flag following resume and stop, finishing when not task root, and the
 * come-back alarm scheduled on stop and cancelled on return. The last test drives AlarmService
 * through both visibility states, so its steps must keep their order.
 */
package com.synero.lines98;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.view.ViewGroup;
import android.view.WindowManager;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Starts the app the way the launcher does, through the package's launch intent, and drives
     * the activity to resumed.
     */
    private ActivityController<AppActivity> launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(AppActivity.class, intent).create().start().resume();
    }

    @Test
    public void launchShowsTheGameViewAndTracksVisibility() {
        ActivityController<AppActivity> controller = launch();
        AppActivity activity = controller.get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        Cocos2dxGLSurfaceView view = (Cocos2dxGLSurfaceView) content.getChildAt(0);
        assertFalse(view.isMultipleTouchEnabled());
        // Checks only that the keep-screen-on bit is among the window flags; other bits may be set
        // as well.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertTrue(AppActivity.checker.isActivityVisible());

        // Stopping must flip the shared checker to hidden; the alarm test below relies on this.
        controller.pause().stop();
        assertFalse(AppActivity.checker.isActivityVisible());
    }

    @Test
    public void secondLaunchIntoAnExistingTaskFinishes() {
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class);
        // Marking the activity as not task root before create models a second launch into a task
        // that already runs the game.
        shadowOf(controller.get()).setIsTaskRoot(false);
        assertTrue(controller.create().get().isFinishing());
    }

    @Test
    public void leavingSchedulesTheComeBackReminderAndReturningCancelsIt() {
        ActivityController<AppActivity> controller = launch().pause().stop();
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        // The first trigger is expected 72 hours ahead, 72 × 3600 × 1000 = 259,200,000 ms, with
        // one minute of slack for the time between scheduling and this check.
        assertEquals(System.currentTimeMillis() + 72 * 3600 * 1000L, alarm.triggerAtTime, 60 * 1000);
        // It then repeats every 24 hours, 86,400,000 ms.
        assertEquals(24 * 3600 * 1000L, alarm.interval);
        // Recovers the intent held by the PendingIntent, so the service can be started exactly as
        // the alarm would start it.
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(AlarmService.class.getName(), fired.getComponent().getClassName());
        assertEquals("com.synero.lines98.come_back", fired.getAction());

        // The game is off screen: the alarm's service posts the summary, which opens the game.
        NotificationManager.getInstance().removeAllMessages();
        // startCommand(0, 1) hands onStartCommand flags 0 and start id 1; the messages were
        // cleared just before so leftovers in the singleton cannot add to the summary.
        Robolectric.buildService(AlarmService.class, fired).create().startCommand(0, 1);
        ShadowNotificationManager notifications = shadowOf(app.getSystemService(android.app.NotificationManager.class));
        assertEquals(1, notifications.size());
        Notification summary = notifications.getAllNotifications().get(0);
        // The summary's content intent targets AppActivity, so tapping it reopens the game.
        assertEquals(AppActivity.class.getName(), shadowOf(summary.contentIntent).getSavedIntent().getComponent().getClassName());

        // Returning to the foreground must cancel the reminder, leaving no scheduled alarm.
        controller.restart().resume();
        assertTrue(alarms.getScheduledAlarms().isEmpty());

        // The game is on screen: the service posts nothing more.
        Robolectric.buildService(AlarmService.class, fired).create().startCommand(0, 2);
        // Still one notification: the same intent, sent while the game is visible, posted nothing.
        assertEquals(1, notifications.size());
    }
}
