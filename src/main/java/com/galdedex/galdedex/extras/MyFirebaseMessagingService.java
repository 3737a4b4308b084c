/*
 * Receives Firebase Cloud Messaging pushes and turns each data payload into a stored and displayed
 * ticket notification. onMessageReceived builds a Ticket from the payload's JSON "ticket" entry
 * and adds the hashcode, message text, action and time. It saves these through TicketStorage,
 * shows a system notification through NotificationHelper, then sends a local
 * "notificationReceived" broadcast on a background thread. onNewToken keeps the latest
 * registration token in the Paper store under "firebaseToken".
 */
package com.galdedex.galdedex.extras;

import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.galdedex.galdedex.model.Ticket;

import storage.TicketStorage;

import app.util.UiUtils;

import io.paperdb.Paper;

import java.util.Map;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private void broadcastNotificationAsync() {
        // AsyncTask.execute runs the broadcast on a background executor, so the messaging callback
        // returns without waiting for it.
        AsyncTask.execute(this::broadcastNotificationReceived);
    }

    private void broadcastNotificationReceived() {
        try {
            // Receivers registered with LocalBroadcastManager must filter on this action string;
            // the intent carries no extras.
            Intent intent = new Intent("notificationReceived");
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);

        // Initialize Paper store
        Paper.init(this);

        Log.d("FirebaseMessaging", "From: " + message.getFrom());
        Map<String, String> data = message.getData();
        Log.d("FirebaseMessaging", "Message data payload: " + data);
        // A message with an empty data map is only logged; nothing is stored or shown.
        if (data.size() > 0) {
            try {
                // If "ticket" is missing or null, an empty Ticket is used, so the hashcode and
                // notification still go through.
                Ticket ticket = new Ticket();
                if (data.containsKey("ticket")) {
                    String ticketString = data.get("ticket");
                    if (ticketString != null) {
                        ticket = new Gson().fromJson(ticketString, Ticket.class);
                    }
                }
                // data.get returns null when "hashcode" is absent, so the ticket then holds a null
                // hash code.
                ticket.setHashCode(data.get("hashcode"));

                // Missing keys fall back to "" for the message and "0" for action and time; every
                // value is passed on as a string.
                String messageText = "";
                if (data.containsKey("message")) {
                    messageText = UiUtils.htmlToText(data.get("message"));
                }
                String action = "0";
                if (data.containsKey("action")) {
                    action = data.get("action");
                }
                String notificationTime = "0";
                if (data.containsKey("time")) {
                    notificationTime = data.get("time");
                }
                TicketStorage.saveNotification(ticket, messageText, action, notificationTime);
                NotificationHelper.show(getApplicationContext(), messageText, ticket);
                broadcastNotificationAsync();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onNewToken(String token) {
        Log.d("FirebaseConfigHelper", "Refreshed token: " + token);
        try {
            // Other code can read the current token from this key; a write failure is printed and
            // swallowed.
            Paper.book().write("firebaseToken", token);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
