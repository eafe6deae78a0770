/*
 * Turns each incoming push message into an app-local broadcast: it logs the sender, data and any
 * notification body, then copies every data key and value into the extras of an intent whose
 * action is FcmAction. AppActivity's receiver, registered only while that activity is started,
 * picks this up.
 */
package com.synero.lines98;

import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final Logger _logger = new Logger(MyFirebaseMessagingService.class.getName());

    public static final String FcmAction = "FIREBASE_MESSAGING";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        _logger.debug("onMessageReceived: " + remoteMessage);
        _logger.debug("onMessageReceived: from: %s", remoteMessage.getFrom());
        if (remoteMessage.getData().size() > 0) {
            _logger.debug("onMessageReceived: message data payload: " + remoteMessage.getData());
        }
        if (remoteMessage.getNotification() != null) {
            RemoteMessage.Notification message = remoteMessage.getNotification();
            _logger.debug("onMessageReceived: message notification body: " + message.getBody());
        }

        Intent intent = new Intent();
        intent.setAction(FcmAction);
        // Restricts delivery to this app's receivers.
        intent.setPackage(getPackageName());
        for (String key : remoteMessage.getData().keySet()) {
            String value = remoteMessage.getData().get(key);
            intent.putExtra(key, value);
        }
        sendBroadcast(intent);
    }
}
