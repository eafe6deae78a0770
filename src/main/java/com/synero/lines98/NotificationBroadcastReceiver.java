/*
 * Clears NotificationManager's waiting messages when the summary action arrives, so the next
 * summary starts from an empty list; other actions are ignored.
 */
package com.synero.lines98;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the summary notification's delete intent: the waiting messages have been seen.
 */
public class NotificationBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.synero.lines98.summary".equals(intent.getAction())) {
            NotificationManager.getInstance().removeAllMessages();
        }
    }
}
