/*
 * Robolectric tests that drive the account screens end to end against the local backend. Each test
 * signs up or logs in through LoginFlow, follows screens with AppHost.next and nextStarted, and
 * checks the activity that starts next, the toast or dialog shown and MyApp.mUserBean.
 * openAccountInfo records the "Me" page in mineActivity, and backFrom hands the account page's
 * result to that page through its shadow, so a test calls openAccountInfo before backFrom. What
 * another phone of the same user does is sent straight to the server with post, passwords hashed
 * by md5 the way the app hashes them.
 */
package com.peldelia.doorbell;

import static com.peldelia.doorbell.LoginFlow.click;
import static com.peldelia.doorbell.LoginFlow.lastToast;
import static com.peldelia.doorbell.LoginFlow.nextStarted;
import static com.peldelia.doorbell.LoginFlow.shownDialog;
import static com.peldelia.doorbell.LoginFlow.type;
import static com.peldelia.doorbell.LoginFlow.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.peldelia.backend.BackendServer;
import com.peldelia.doorbell.activity.AccountInfoActivity;
import com.peldelia.doorbell.activity.LoginActivity;
import com.peldelia.doorbell.activity.MainActivity;
import com.peldelia.doorbell.activity.MineActivity;
import com.peldelia.doorbell.activity.UnregisterActivity;
import com.peldelia.doorbell.fragment.DeviceAllFragment;
import com.peldelia.doorbell.global.MyApp;
import com.peldelia.doorbell.utils.HttpErrorCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Objects;

/** Log in, sign up / recover a password, the "Me" page and account settings, close the account. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Differs from LoginFlow.PASSWORD, so a test can tell a login with the old password from one
     * with the new.
     */
    private static final String NEW_PASSWORD = "Ring4door";

    /** A new user signs up with the code mailed to them; a mistyped code is refused first. */
    @Test
    public void signUpWithMailedCode() throws Exception {
        String email = LoginFlow.newEmail();
        click(LoginFlow.launch().findViewById(R.id.tx_new_user));
        Activity login = AppHost.next();
        // The view is polled for until it appears before it is tapped.
        until(() -> login.findViewById(R.id.tv_switch_mode) != null);
        click(login.findViewById(R.id.tv_switch_mode));
        LoginFlow.requestCode(login, email);
        // The code the server would mail is read from it directly, so no mailbox is needed.
        String code = BackendServer.lastCode(email);
        assertNotNull(code);

        // Picks a code that cannot match: a real code of 000000 gives 111111, any other gives
        // 000000.
        LoginFlow.enterCode(login, code.equals("000000") ? "111111" : "000000");
        // The toast shows the text the app maps to server code 801003009.
        assertEquals(HttpErrorCode.getHttpErrorText(login, "801003009"), lastToast());
        assertNotNull(login.findViewById(R.id.et_verification_code));   // still asks for the code

        LoginFlow.enterCode(login, code);
        LoginFlow.setPassword(login, LoginFlow.PASSWORD);
        MainActivity main = nextStarted();
        assertNotNull(main);
        // The sign-up has reached the main screen only once its device list fragment is attached.
        assertTrue(main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof DeviceAllFragment));
        assertEquals(email, MyApp.mUserBean.getFemail());
    }

    /**
     * Error path: the password is reset on another phone, which ends this phone's session; the next server call
     * returns the user to the login page with the "session expired" notice. The old password no longer works.
     */
    @Test
    public void sessionEndedElsewhereLeadsBackToLogin() throws Exception {
        String email = LoginFlow.newEmail();
        MainActivity main = LoginFlow.signUp(email);
        // start returns the server's base URL; the two posts play the other phone's password
        // reset.
        String url = BackendServer.start();
        post(url + "code/emailCode", "femail=" + email + "&freg=0");
        // The new password goes in hashed, as the app would send it, with the code the request
        // above produced.
        post(url + "user/pwdResetByEmail", "femail=" + email + "&fpwd=" + md5(NEW_PASSWORD) + "&fvcode=" + BackendServer.lastCode(email));

        click(main.findViewById(R.id.iv_mine));
        // The server's reply to that request reports the ended session, which starts LoginActivity
        // and clears the user.
        AppHost.next();                                   // the "Me" page asks the server for messages
        Activity login = nextStarted();
        assertTrue(String.valueOf(login), login instanceof LoginActivity);
        assertNull(MyApp.mUserBean);
        Dialog notice = shownDialog();
        // The notice's title is the text for code 801001001.
        assertEquals(login.getString(R.string.http_error_801001001), ((TextView) notice.findViewById(R.id.tx_title)).getText().toString());
        click(notice.findViewById(R.id.tx_confirm));

        LoginFlow.logIn(login, email, LoginFlow.PASSWORD);
        // The old password is refused with the 801002008 text, the same one given after closing an
        // account.
        assertEquals(login.getString(R.string.http_error_801002008), lastToast());
        LoginFlow.logIn(login, email, NEW_PASSWORD);
        assertTrue(nextStarted() instanceof MainActivity);
        assertEquals(email, MyApp.mUserBean.getFemail());
    }

    /** Log out, then on the login page: WeChat without the WeChat app, and a forgotten password reset by mail. */
    @Test
    public void logOutThenRecoverForgottenPassword() throws Exception {
        String email = LoginFlow.newEmail();
        Activity account = openAccountInfo(LoginFlow.signUp(email));
        click(account.findViewById(R.id.btn_exit));
        click(shownDialog().findViewById(R.id.tx_confirm));
        // Waits until the page is finishing, as backFrom requires.
        until(account::isFinishing);
        // The "Me" page, on getting the result, starts the login page.
        Activity login = backFrom(account);
        assertTrue(String.valueOf(login), login instanceof LoginActivity);
        assertNull(MyApp.mUserBean);

        click(login.findViewById(R.id.tx_wx_login));
        // With no WeChat app present, the WeChat button only shows the "not installed" toast.
        assertEquals(login.getString(R.string.not_installed, login.getString(R.string.wechat)), lastToast());

        click(login.findViewById(R.id.tx_retrieve));
        LoginFlow.requestCode(login, email);
        LoginFlow.enterCode(login, BackendServer.lastCode(email));
        LoginFlow.setPassword(login, NEW_PASSWORD);
        LoginFlow.logIn(login, email, NEW_PASSWORD);
        assertTrue(nextStarted() instanceof MainActivity);
        assertEquals(email, MyApp.mUserBean.getFemail());
    }

    /** A new nickname shows on the "Me" page; a password change needs the old password, then asks to log in again. */
    @Test
    public void changeNicknameAndPassword() throws Exception {
        String email = LoginFlow.newEmail();
        Activity account = openAccountInfo(LoginFlow.signUp(email));
        click(account.findViewById(R.id.rl_change_nick));
        Dialog input = shownDialog();
        type(input.findViewById(R.id.et_text), "Front door");
        click(input.findViewById(R.id.tx_confirm));
        // Polled because the nickname is shown only after the server accepts it.
        until(() -> "Front door".equals(((TextView) account.findViewById(R.id.tx_nick)).getText().toString()));
        click(account.findViewById(R.id.iv_back));
        // Leaving with the back arrow starts no screen, so backFrom returns null.
        assertNull(backFrom(account));
        // mineActivity, kept by openAccountInfo, shows the new nickname after the result.
        assertEquals("Front door", ((TextView) mineActivity.findViewById(R.id.tx_user_name)).getText().toString());

        // Opened from the "Me" page itself, so mineActivity stays the same page.
        Activity settings = openAccountInfo(mineActivity);
        click(settings.findViewById(R.id.rl_change_password));
        type(settings.findViewById(R.id.et_old_pwd_view), "Wrong123");
        type(settings.findViewById(R.id.et_pwd_view), NEW_PASSWORD);
        type(settings.findViewById(R.id.et_confirm_pwd_view), NEW_PASSWORD);
        LoginFlow.tapAndWait(settings, settings.findViewById(R.id.btn_confirm));
        // A wrong old password is refused with the text for 801005001.
        assertEquals(HttpErrorCode.getHttpErrorText(settings, "801005001"), lastToast());
        type(settings.findViewById(R.id.et_old_pwd_view), LoginFlow.PASSWORD);
        type(settings.findViewById(R.id.et_pwd_view), NEW_PASSWORD);
        type(settings.findViewById(R.id.et_confirm_pwd_view), NEW_PASSWORD);
        LoginFlow.tapAndWait(settings, settings.findViewById(R.id.btn_confirm));
        // A changed password finishes the settings page, and the "Me" page then starts the login
        // page.
        Activity login = backFrom(settings);
        assertTrue(String.valueOf(login), login instanceof LoginActivity);
        LoginFlow.logIn(login, email, NEW_PASSWORD);
        assertTrue(nextStarted() instanceof MainActivity);
        // The nickname was stored on the server, so it comes back with the new login.
        assertEquals("Front door", MyApp.mUserBean.getFnick());
    }

    /** The head picture: a picture chosen from the album whose cropping is backed out of leaves the old one. */
    @Test
    public void headPictureKeptWhenCropCancelled() throws Exception {
        Activity account = openAccountInfo(LoginFlow.signUp(LoginFlow.newEmail()));
        String head = MyApp.mUserBean.getFlogo();
        // Granted beforehand, since the test answers no permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_VISUAL_USER_SELECTED");
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "head.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A real PNG file, so the picture the album returns can be read.
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        click(account.findViewById(R.id.rl_icon));
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rl_select_picture));
        // The album request is answered with the file; the crop request that follows is cancelled.
        Intent album = shadowOf(account).getNextStartedActivityForResult().intent;
        shadowOf(account).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent crop = shadowOf(account).getNextStartedActivityForResult().intent;
        shadowOf(account).receiveResult(crop, Activity.RESULT_CANCELED, null);
        until(() -> !Objects.equals(head, MyApp.mUserBean.getFlogo()));   // an upload would replace it within this wait
        assertEquals(head, MyApp.mUserBean.getFlogo());
    }

    /** Closing the account asks a reason and the password (a wrong one is refused); afterwards it can't log in. */
    @Test
    public void closeAccount() throws Exception {
        String email = LoginFlow.newEmail();
        Activity account = openAccountInfo(LoginFlow.signUp(email));
        click(account.findViewById(R.id.tv_unregister));
        Dialog reasons = shownDialog();
        click(reasons.findViewById(R.id.cb_reason2));
        assertTrue(((CheckBox) reasons.findViewById(R.id.cb_reason2)).isChecked());
        click(reasons.findViewById(R.id.tv_go_on));
        Activity close = AppHost.next();
        assertTrue(String.valueOf(close), close instanceof UnregisterActivity);
        // btn_next is tapped on each step of this page: here to reach the password field, then to
        // submit it, then to dismiss the "closed" notice.
        click(close.findViewById(R.id.btn_next));

        type(close.findViewById(R.id.et_pwd), "Wrong123");
        LoginFlow.tapAndWait(close, close.findViewById(R.id.btn_next));
        assertEquals(close.getString(R.string.password_error_try_again), lastToast());
        type(close.findViewById(R.id.et_pwd), LoginFlow.PASSWORD);
        click(close.findViewById(R.id.btn_next));
        // Polls until the confirming sheet with btn_ok is shown.
        until(() -> shownDialog() != null && shownDialog().findViewById(R.id.btn_ok) != null);   // "close it?" sheet
        LoginFlow.tapAndWait(close, shownDialog().findViewById(R.id.btn_ok));
        click(close.findViewById(R.id.btn_next));        // "closed": I know
        Activity login = nextStarted();
        assertTrue(String.valueOf(login), login instanceof LoginActivity);
        assertNull(MyApp.mUserBean);

        LoginFlow.logIn(login, email, LoginFlow.PASSWORD);
        // The closed account is refused like a wrong password, and no user is set.
        assertEquals(login.getString(R.string.http_error_801002008), lastToast());
        assertNull(MyApp.mUserBean);
    }

    // ---------------------------------------------------------------- helpers

    private MineActivity mineActivity;

    /** Main screen → "Me" → account info. */
    private Activity openAccountInfo(Activity from) throws Exception {
        // From the main screen the "Me" page is opened and kept in mineActivity; a "Me" page
        // passed in is used as it is.
        if (from instanceof MainActivity) {
            click(from.findViewById(R.id.iv_mine));
            mineActivity = AppHost.next();
            from = mineActivity;
        }
        click(from.findViewById(R.id.rl_account_info));
        Activity account = AppHost.next();
        assertTrue(String.valueOf(account), account instanceof AccountInfoActivity);
        return account;
    }

    /** The account page closed: its result goes back to the "Me" page, which may start the next screen. */
    private Activity backFrom(Activity account) throws Exception {
        assertTrue(account.isFinishing());
        // Replays the account page's request intent, result code and data into the "Me" page.
        shadowOf(mineActivity).receiveResult(account.getIntent(), shadowOf(account).getResultCode(), shadowOf(account).getResultIntent());
        // Runs the "Me" page's pending work, so any screen it starts is queued before the check
        // below.
        shadowOf(Looper.getMainLooper()).idle();
        // peek leaves the queue as it is, so null means no screen started; nextStarted then takes
        // it.
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null ? null : nextStarted();
    }

    /** What another phone of the same user sends to the server. */
    private static void post(String url, String form) throws Exception {
        JsonObject reply = AppHost.post(url, form);
        // A reply code of "0" means the server accepted the request; the whole reply becomes the
        // failure message.
        assertEquals(reply.toString(), "0", reply.get("code").getAsString());
    }

    /** A password as the app sends it: MD5, upper-case hex. */
    private static String md5(String s) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
            // Two upper-case hex digits per byte; b & 0xff turns byte -1 into 255, written "FF".
            sb.append(String.format("%02X", b & 0xff));
        }
        return sb.toString();
    }
}
