/*
 * Receives each new messaging registration token and only logs it; the token is not stored or sent
 * here.
 */
package com.synero.lines98;

import com.google.firebase.messaging.FirebaseMessagingService;

public class MyFirebaseInstanceIDService extends FirebaseMessagingService {
    private static final Logger _logger = new Logger(MyFirebaseInstanceIDService.class.getName());

    @Override
    public void onNewToken(String token) {
        _logger.debug("onTokenRefresh: token = %s", token);
    }
}
