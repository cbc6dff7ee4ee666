/*
 * Stand-in for Firebase Cloud Messaging: the served package needs AndroidX, which clashes with the
 * support library, and no push service can be reached here. Its host (here, a test) delivers
 * messages and tokens by calling the service.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class FirebaseMessagingService extends Service {
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
