/*
 * Tests the push path: MyFirebaseMessagingService receives a RemoteMessage built from key/value
 * pairs, and while AppActivity is open a dialog shows the message text and its positive button
 * opens the url. Token refresh is checked through the log line it writes.
 */
package com.synero.lines98;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MessagingTest {
    /**
     * setup() takes the activity to resumed, so the game counts as open in every test.
     */
    private final AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();

    private AlertDialog push(String... data) {
        RemoteMessage.Builder message = new RemoteMessage.Builder("lines98@fcm.googleapis.com");
        // Arguments alternate key and value, so their count must be even.
        for (int i = 0; i < data.length; i += 2) {
            message.addData(data[i], data[i + 1]);
        }
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(message.build());
        // Running the main looper's queued work lets a dialog posted by the service appear before
        // it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Gives null when no dialog was shown, which the no-dialog test relies on.
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    @Test
    public void pushWhileTheGameIsOpenShowsTheDialogWhoseLinkOpens() {
        AlertDialog dialog = push("message", "New levels", "url", "https://example.com/lines");
        assertEquals("New levels", shadowOf(dialog).getMessage());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.com/lines", opened.getDataString());
        // The link opens in a new task, with no other flags set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, opened.getFlags());
    }

    @Test
    public void pushWithoutMessageOrUrlShowsNoDialog() {
        // Both keys are needed; either one alone yields no dialog.
        assertNull(push("message", "New levels"));
        assertNull(push("url", "https://example.com/lines"));
    }

    @Test
    public void newTokenIsLogged() {
        Robolectric.buildService(MyFirebaseInstanceIDService.class).create().get().onNewToken("token-1");
        // Logger tags lines with the name it was built with, so this finds the line only if the
        // service names its Logger after its class.
        assertTrue(ShadowLog.getLogsForTag(MyFirebaseInstanceIDService.class.getName()).stream()
                .anyMatch(log -> log.msg.equals("onTokenRefresh: token = token-1")));
    }
}
