/*
 * Carries two flags, back-to-desk and restart-main-page. Both stay false until a sender calls
 * their setters, since no constructor takes them.
 */
package com.peldelia.libhilinkwork.eventbus.action;

public class FloatWindowEvent {
    boolean isBackToDesk = false;
    boolean isRestartMainPage = false;

    public boolean isBackToDesk() {
        return isBackToDesk;
    }

    public void setBackToDesk(boolean backToDesk) {
        isBackToDesk = backToDesk;
    }

    public boolean isRestartMainPage() {
        return isRestartMainPage;
    }

    public void setRestartMainPage(boolean restartMainPage) {
        isRestartMainPage = restartMainPage;
    }
}
