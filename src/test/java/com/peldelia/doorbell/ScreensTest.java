package com.peldelia.doorbell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.CustomTabMainActivity;
import com.facebook.FacebookActivity;
import com.facebook.login.LoginFragment;
import com.peldelia.doorbell.activity.LoginActivity;
import com.peldelia.libhilinkwork.activity.AboutActivity;
import com.peldelia.libhilinkwork.activity.AlbumActivity;
import com.peldelia.libhilinkwork.activity.DownloadCenterActivity;
import com.peldelia.libhilinkwork.activity.MainMonitorActivity;
import com.peldelia.libhilinkwork.activity.WebPageActivity;
import com.peldelia.libhilinkwork.utils.FileUtils;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Screens and pop-ups that had no test of their own, each opened from the launcher as a user opens it: the live
 * monitor's definition switch, the album's menu, a library web page, the download center, and Facebook log-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private final LibraryTest library = new LibraryTest();

    @Before
    public void freshProcess() throws Exception {
        AppHost.freshProcess();
    }

    @After
    public void endProcess() {
        library.endProcess();
    }

    /** The definition switch lists the camera's definitions; picking "SD" switches the stream and the label. */
    @Test
    public void liveMonitorDefinitionSwitch() throws Exception {
        MainMonitorActivity monitor = library.openMonitor();
        TextView definition = monitor.findViewById(R.id.tx_definition);
        definition.performClick();
        PopupWindow choose = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(choose.isShowing());
        TextView second = choose.getContentView().findViewById(R.id.rl_option_2);
        assertEquals(View.GONE, choose.getContentView().findViewById(R.id.ll_option_4).getVisibility());
        choose.getContentView().findViewById(R.id.ll_option_2).performClick();
        AppHost.idle(300);
        assertTrue(!choose.isShowing());
        assertEquals(second.getText().toString(), definition.getText().toString());
    }

    /** Album, top-right: with a snapshot saved, the menu offers "select" and "download center"; "select" enters select mode. */
    @Test
    public void albumMenu() throws Exception {
        MainMonitorActivity monitor = library.openMonitor();
        LibraryTest.snapshot(monitor);
        monitor.findViewById(R.id.iv_more_menu).performClick(); // the first tap closes the snapshot's share view
        AppHost.idle(300);
        AlbumActivity album = LibraryTest.openAlbum(monitor);
        assertEquals(View.VISIBLE, album.findViewById(R.id.album_rv).getVisibility());
        assertEquals(View.GONE, album.findViewById(R.id.finish_select_tv).getVisibility());

        album.findViewById(R.id.doorbell_image_view_download_center).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        View items = menu.getContentView();
        assertEquals(album.getString(R.string.select_album), ((TextView) items.findViewById(R.id.rl_option_1)).getText().toString());
        assertEquals(album.getString(R.string.download_center), ((TextView) items.findViewById(R.id.rl_option_2)).getText().toString());
        assertEquals(View.GONE, items.findViewById(R.id.ll_option_3).getVisibility());
        items.findViewById(R.id.ll_option_1).performClick();
        AppHost.idle(300);
        assertTrue(!menu.isShowing());
        assertEquals(View.VISIBLE, album.findViewById(R.id.finish_select_tv).getVisibility());
        assertEquals(View.VISIBLE, album.findViewById(R.id.bottom_rlyout).getVisibility());
    }

    /** Album, top-right with nothing saved: the download center opens with its edit bar hidden. */
    @Test
    public void downloadCenterOpensFromAlbum() throws Exception {
        AlbumActivity album = LibraryTest.openAlbum(library.openMonitor());
        album.findViewById(R.id.doorbell_image_view_download_center).performClick();
        Activity center = AppHost.next();
        assertTrue(String.valueOf(center), center instanceof DownloadCenterActivity);
        AppHost.idle(300);
        assertNotNull(((RecyclerView) center.findViewById(R.id.rv_download_data)).getAdapter());
        assertEquals(View.GONE, center.findViewById(R.id.rl_bottom_layout).getVisibility());
        assertEquals(View.GONE, center.findViewById(R.id.tv_cancel_edit).getVisibility());
    }

    /** Settings, about, terms of service: the library's web page loads the terms under their title. */
    @Test
    public void libraryWebPage() throws Exception {
        LibraryTest.openSettings(library.openMonitor()).findViewById(R.id.rl_about).performClick();
        Activity about = AppHost.next();
        assertTrue(String.valueOf(about), about instanceof AboutActivity);
        about.findViewById(R.id.rl_terms_of_service).performClick();
        Activity page = AppHost.next();
        assertTrue(String.valueOf(page), page instanceof WebPageActivity);
        WebView web = page.findViewById(R.id.wv_web_page);
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().endsWith("/pages/protocol/user.html"));
        assertEquals(page.getString(R.string.terms_of_service),
                ((TextView) page.findViewById(R.id.tx_title)).getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.ll_reload_prmpt).getVisibility());
    }

    /**
     * Log in with Facebook on a phone without the Facebook app: once the policy is agreed, the SDK's log-in screen
     * opens and sends the user to Facebook's OAuth page in a custom tab, for this app's id, asking for the public profile.
     */
    @Test
    public void facebookLogInOpensSdkScreen() throws Exception {
        Activity link = LoginFlow.launch();
        LoginFlow.click(link.findViewById(R.id.tx_login));
        LoginActivity login = AppHost.next();
        AppHost.idle(200);
        LoginFlow.click(login.findViewById(R.id.tx_fb_login));
        Dialog policy = LoginFlow.shownDialog();
        if (policy != null && policy.findViewById(R.id.tx_confirm) != null) {
            LoginFlow.click(policy.findViewById(R.id.tx_confirm));
        }
        // started for a result, as the system starts it: the SDK's screen knows who called it
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FacebookActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<FacebookActivity> facebook = Robolectric.buildActivity(FacebookActivity.class, intent);
        shadowOf(facebook.get()).setCallingActivity(login.getComponentName());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // no Facebook app to hand over to
        facebook.setup();
        AppHost.idle(300);
        assertTrue(facebook.get().getSupportFragmentManager().findFragmentByTag("SingleFragment")
                instanceof LoginFragment);
        Intent tab = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CustomTabMainActivity.class.getName(), tab.getComponent().getClassName());
        assertEquals("oauth", tab.getStringExtra(CustomTabMainActivity.EXTRA_ACTION));
        Bundle params = tab.getBundleExtra(CustomTabMainActivity.EXTRA_PARAMS);
        assertEquals("public_profile", params.getString("scope"));
        assertEquals("YOUR_FACEBOOK_APP_ID", params.getString("client_id"));
        assertEquals("fbconnect://cct.com.peldelia.doorbell", params.getString("redirect_uri"));
    }

    /**
     * Download center with events downloaded before: scrolled down into the "downloaded" group and back up, the
     * stuck title is the "downloading" group's again, not an empty one.
     */
    @Test
    public void downloadCenterKeepsGroupTitleOnTop() throws Exception {
        MainMonitorActivity monitor = library.openMonitor();
        File events = new File(FileUtils.getCloudDownloadCloudEventPath());
        events.mkdirs();
        for (int i = 0; i < 30; i++) {
            new File(events, "event" + i + ".jpg").createNewFile();
        }
        LibraryTest.openAlbum(monitor).findViewById(R.id.doorbell_image_view_download_center).performClick();
        Activity center = AppHost.next();
        RecyclerView list = center.findViewById(R.id.rv_download_data);
        ViewGroup sticky = (ViewGroup) ((ViewGroup) center.findViewById(R.id.sticky_header_layout)).getChildAt(1);
        LoginFlow.until(() -> list.getChildCount() > 0);
        list.scrollBy(0, 400);
        LoginFlow.until(() -> sticky.getChildCount() > 0 && sticky.getChildAt(0).findViewById(R.id.tv_downloaded_title) != null);
        assertNotNull(sticky.getChildAt(0).findViewById(R.id.tv_downloaded_title));
        list.scrollBy(0, -400);
        LoginFlow.until(() -> sticky.getChildCount() > 0 && sticky.getChildAt(0).findViewById(R.id.tv_downloading_title) != null);
        assertEquals(1, sticky.getChildCount());
        assertNotNull(sticky.getChildAt(0).findViewById(R.id.tv_downloading_title));
    }
}
