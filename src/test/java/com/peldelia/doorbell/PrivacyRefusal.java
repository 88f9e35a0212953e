package com.peldelia.doorbell;

import android.app.Dialog;

import com.peldelia.doorbell.activity.LogoActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Refusing the privacy policy ends the app's process, so it runs in a JVM of its own (StartTest starts it): exit 0
 * means the app went on after the refusal, exit 2 that the dialog was not there, any other code is the app's own exit.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacyRefusal {

    public static void main(String[] args) {
        System.exit(new JUnitCore().run(PrivacyRefusal.class).wasSuccessful() ? 0 : 2);
    }

    @Test
    public void refuse() {
        Robolectric.buildActivity(LogoActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println("refusing the privacy policy");
        dialog.findViewById(R.id.tx_cancel).performClick();
    }
}
