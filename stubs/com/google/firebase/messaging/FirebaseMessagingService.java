// Stand-in for Firebase Cloud Messaging's service (Firebase is not served): the base of the app's messaging
// service. There is no messaging server here: a message reaches the app only when onMessageReceived is called.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class FirebaseMessagingService extends Service {
    public void onMessageReceived(RemoteMessage message) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Firebase's service returns a binder.
        return null;
    }
}
