package com.peldelia.doorbell.entity.html;

/**
 * Page message asking native code to open the mail app for feedback, with the address in data.
 */
public class FeedBackMailResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String email;

        public String getEmail() {
            return email;
        }
    }
}
