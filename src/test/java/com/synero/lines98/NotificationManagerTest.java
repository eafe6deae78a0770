/*
 * Tests NotificationManager's summary and single notifications as posted to Android's notification
 * manager. The manager is a singleton kept across tests, so waiting messages are cleared before
 * each one. The summary's text depends on how many distinct messages wait.
 */
package com.synero.lines98;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class NotificationManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = NotificationManager.getInstance();
    private final ShadowNotificationManager posted = shadowOf(app.getSystemService(android.app.NotificationManager.class));

    @Before
    public void clearWaitingMessages() {
        manager.removeAllMessages();
    }

    @Test
    public void oneWaitingMessageShowsAsBigTextAndDismissingClearsIt() throws Exception {
        manager.addMessage("First");
        manager.showNotification(app, manager.buildSummaryNotification(app, "Lines 98"));
        Notification summary = posted.getAllNotifications().get(0);
        assertEquals("First", summary.extras.getString(Notification.EXTRA_TEXT));
        // With one message, the summary's text and its big-text expansion are both that message.
        assertEquals("First", summary.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());

        // Sending the delete intent acts as the user dismissing the summary; idling the looper
        // delivers it to NotificationBroadcastReceiver, which clears the list, so only Second is
        // left.
        summary.deleteIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        manager.addMessage("Second");
        assertEquals("Second", manager.buildSummaryNotification(app, "Lines 98").extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void singleNotificationIsPostedInTheSummaryGroup() {
        manager.showNotification(app, manager.buildSingleNotification(app, "Lines 98", "New levels"));
        Notification single = posted.getAllNotifications().get(0);
        assertEquals("Lines 98", single.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("New levels", single.extras.getString(Notification.EXTRA_TEXT));
        // The single notification carries the group key, so it can be bundled with others in that
        // group.
        assertEquals("group_notification", single.getGroup());
    }

    @Test
    public void summaryKeepsTheNewestDistinctMessages() {
        // Adds Message 0 to Message 5, each twice: with the limit of 5 that is twelve calls but
        // six distinct messages.
        for (int i = 0; i <= NotificationConstants.SummaryMessagesLimit; i++) {
            manager.addMessage("Message " + i);
            manager.addMessage("Message " + i);
        }
        Notification summary = manager.buildSummaryNotification(app, "Lines 98");
        int limit = NotificationConstants.SummaryMessagesLimit;
        // Duplicates count once and the oldest, Message 0, is dropped, so five remain.
        assertEquals("You have " + limit + " new messages", summary.extras.getString(Notification.EXTRA_TEXT));
        // The ticker shows the newest message.
        assertEquals("Message " + limit, summary.tickerText.toString());
        CharSequence[] lines = summary.extras.getCharSequenceArray(NotificationCompat.EXTRA_TEXT_LINES);
        assertEquals(limit, lines.length);
        // Lines run oldest first, Message 1 through Message 5.
        assertEquals("Message 1", lines[0].toString());
        assertEquals("Message " + limit, lines[limit - 1].toString());
    }
}
