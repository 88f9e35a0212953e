/*
 * Checks the splash's first-run privacy consent: agreeing starts the main screen, then the link
 * page; refusing, run in a child JVM, must exit with status 1 and say so.
 */
package com.peldelia.doorbell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.peldelia.doorbell.activity.LinkPageActivity;
import com.peldelia.doorbell.activity.LogoActivity;
import com.peldelia.doorbell.activity.MainActivity;
import com.peldelia.doorbell.widget.dialog.PrivacyPolicyDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The splash on a first run asks for privacy consent; agreeing leads on to the first-run link page. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstRunAsksConsentThenShowsLinkPage() throws Exception {
        // The consent dialog must already be the latest one shown once the splash has been fully
        // set up.
        AppHost.startServers();
        Robolectric.buildActivity(LogoActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyPolicyDialog);
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.tx_confirm).performClick();
        AppHost.idle(2500);
        // Started screens are taken in order: main first, then the link page.
        Activity main = AppHost.next();
        assertTrue(String.valueOf(main), main instanceof MainActivity);
        Activity link = AppHost.next();
        assertTrue(String.valueOf(link), link instanceof LinkPageActivity);
        assertNotNull(link.findViewById(R.id.tx_login));
    }

    @Test
    public void refusingConsentEndsTheApp() throws Exception {
        // A separate JVM on this classpath runs the refusal, so its process ending shows as an
        // exit status instead of ending this test run.
        Process child = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "-Drobolectric.usePreinstrumentedJars=false", "-cp", System.getProperty("java.class.path"),
                PrivacyRefusal.class.getName()).redirectErrorStream(true).start();
        // Reading to the end before waitFor keeps a full pipe from stalling the child.
        String output = new String(child.getInputStream().readAllBytes());
        assertEquals(output, 1, child.waitFor());
        assertTrue(output, output.contains("refusing the privacy policy"));
    }
}
