// Stand-in for Firebase Cloud Messaging, which is not served here (Google keeps it in its own repository).
// An FCM message; the stand-in never receives one.
package com.google.firebase.messaging;

import java.util.Map;

public class RemoteMessage {
    private final String from;
    private final Map<String, String> data;
    private final Notification notification;

    public RemoteMessage(String from, Map<String, String> data, Notification notification) {
        this.from = from;
        this.data = data;
        this.notification = notification;
    }

    public String getFrom() {
        return from;
    }

    /**
     * This stub returns the data as given, so null stays null, unlike Firebase, whose getData
     * gives an empty map when there is no data.
     */
    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private final String title;
        private final String body;
        private final String icon;
        private final String sound;
        private final String clickAction;

        public Notification(String title, String body, String icon, String sound, String clickAction) {
            this.title = title;
            this.body = body;
            this.icon = icon;
            this.sound = sound;
            this.clickAction = clickAction;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }

        public String getIcon() {
            return icon;
        }

        public String getSound() {
            return sound;
        }

        public String getClickAction() {
            return clickAction;
        }
    }
}
