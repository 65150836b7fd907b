package com.zalroren.ckr.helper;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.HashSet;
import java.util.Set;

/** The app's push messages (the topic Settings subscribes to): each text is kept under "push_msg" until PushMsg shows it. */
public class PushService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage message) {
        // Data-only messages carry no notification and are ignored.
        if (message.getNotification() == null) return;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The set getStringSet returns must not be modified, hence the copy. An identical body
        // merges with the one already kept.
        Set<String> messages = new HashSet<>(prefs.getStringSet("push_msg", new HashSet<>()));
        messages.add(message.getNotification().getBody());
        // commit writes synchronously, so the message is saved before the handler returns.
        prefs.edit().putStringSet("push_msg", messages).commit();
    }
}
