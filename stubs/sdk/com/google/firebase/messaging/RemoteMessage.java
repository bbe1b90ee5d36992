// Stand-in for Firebase Cloud Messaging's RemoteMessage: the data pairs of a push, and its
// notification part when it has one. Built directly by whoever hands in the push.
package com.google.firebase.messaging;

import java.util.Map;

public class RemoteMessage {

    private final Map<String, String> data;
    private final Notification notification;

    public RemoteMessage(Map<String, String> data, Notification notification) {
        this.data = data;
        this.notification = notification;
    }

    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }

    /** The notification part of a push; the app only checks that it is there. */
    public static class Notification {
    }
}
