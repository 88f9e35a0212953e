package com.peldelia.doorbell;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.peldelia.backend.BackendServer;
import com.peldelia.doorbell.activity.LinkPageActivity;
import com.peldelia.doorbell.activity.LogoActivity;
import com.peldelia.doorbell.activity.MainActivity;
import com.peldelia.doorbell.widget.PrivacyPolicyView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BooleanSupplier;

/**
 * What a new user does on a fresh install to get an account: launcher, privacy consent, "new user", e-mail address,
 * the code from the mail, a password; the app then logs the account in. {@link #signUp} starts a test logged in.
 * (Sign-up by phone needs the SMS request's native signing keys, which a test run doesn't have.)
 */
public final class LoginFlow {
    /** A password the app accepts (6-18 characters, not a weak pattern). */
    public static final String PASSWORD = "Door2bell";
    private static final AtomicLong NEXT = new AtomicLong(System.currentTimeMillis() % 1_000_000L * 1000);

    private LoginFlow() {
    }

    /** An e-mail address no other test uses. */
    public static String newEmail() {
        return "user" + NEXT.incrementAndGet() + "@example.com";
    }

    /** Launcher, privacy consent, main screen: returns the first-run link page ("log in" / "new user"). */
    public static Activity launch() throws Exception {
        AppHost.startServers();
        Robolectric.buildActivity(LogoActivity.class).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.tx_confirm).performClick();
        Activity main = nextStarted();
        assertTrue(String.valueOf(main), main instanceof MainActivity);
        Activity link = AppHost.next();
        assertTrue(String.valueOf(link), link instanceof LinkPageActivity);
        return link;
    }

    /** Registers {@code email} with {@link #PASSWORD} from a fresh install; returns the main screen it logs into. */
    public static MainActivity signUp(String email) throws Exception {
        click(launch().findViewById(R.id.tx_new_user));
        Activity login = AppHost.next();
        until(() -> login.findViewById(R.id.tv_switch_mode) != null);
        click(login.findViewById(R.id.tv_switch_mode));     // "register by e-mail"
        requestCode(login, email);
        enterCode(login, BackendServer.lastCode(email));
        setPassword(login, PASSWORD);
        Activity main = nextStarted();
        assertTrue(String.valueOf(main), main instanceof MainActivity);
        return (MainActivity) main;
    }

    /** On the login page: types account and password, taps "log in" and agrees to the policy if asked. */
    public static void logIn(Activity login, String account, String password) {
        type(login.findViewById(R.id.et_account), account);
        type(login.findViewById(R.id.et_pwd_view), password);
        BooleanSupplier replied = replied(login);
        click(login.findViewById(R.id.btn_login));
        Dialog policy = shownDialog();
        if (policy != null && policy.findViewById(R.id.tx_confirm) != null) {
            click(policy.findViewById(R.id.tx_confirm));
        }
        until(replied);
    }

    /** On the account page: types the phone number or e-mail, ticks the agreement if shown and asks for the code. */
    public static void requestCode(Activity login, String account) {
        until(() -> login.findViewById(R.id.btn_next) != null);
        type(login.findViewById(R.id.et_account), account);
        PrivacyPolicyView policy = login.findViewById(R.id.privacy_policy_view);
        if (policy.getVisibility() == View.VISIBLE && !policy.isAgreePolicy()) {
            click(policy.findViewById(R.id.ll_protocol));
        }
        click(login.findViewById(R.id.btn_next));
        until(() -> login.findViewById(R.id.et_verification_code) != null);
    }

    /** On the code page: types the six digits as they came. */
    public static void enterCode(Activity login, String code) {
        BooleanSupplier replied = replied(login);
        ((EditText) login.findViewById(R.id.et_verification_code)).setText(code);
        until(replied);
    }

    /** On the password page: types the password twice and confirms. */
    public static void setPassword(Activity login, String password) {
        type(login.findViewById(R.id.et_pwd_view), password);
        type(login.findViewById(R.id.et_confirm_pwd_view), password);
        tapAndWait(login, login.findViewById(R.id.btn_confirm));
    }

    /** Lets the app run until {@code done} holds (at most 5 s). */
    public static void until(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            AppHost.idle(1);
        }
    }

    /**
     * Taps {@code view} on {@code screen} and lets the app run until the reply shows: a toast, another page, a new
     * screen, or the screen closing.
     */
    public static void tapAndWait(Activity screen, View view) {
        BooleanSupplier replied = replied(screen);
        click(view);
        until(replied);
    }

    /** Whether anything the user would see as a reply has happened on {@code screen} since this call. */
    public static BooleanSupplier replied(Activity screen) {
        int toasts = ShadowToast.shownToastCount();
        List<Fragment> pages = pages(screen);
        return () -> ShadowToast.shownToastCount() > toasts || started() || screen.isFinishing() || !pages(screen).equals(pages);
    }

    private static List<Fragment> pages(Activity screen) {
        return new ArrayList<>(((FragmentActivity) screen).getSupportFragmentManager().getFragments());
    }

    private static boolean started() {
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
    }

    /**
     * Waits for the app to start a screen and shows it. When it started several at once (logging out starts the login
     * screen twice, each clearing the task), the last is the one the user sees.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T nextStarted() throws Exception {
        until(LoginFlow::started);
        Intent intent = null;
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            intent = i;
        }
        if (intent == null) {
            return null;
        }
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** A tap, then the frame it causes (ButterKnife ignores a second tap in the same frame). */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types into one of the app's input rows (EditContentView / EditPasswordView) or a plain EditText. */
    public static void type(View field, String text) {
        EditText edit = findEdit(field);
        edit.requestFocus();
        edit.setText(text);
    }

    private static EditText findEdit(View v) {
        if (v instanceof EditText) {
            return (EditText) v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                EditText e = findEdit(g.getChildAt(i));
                if (e != null) {
                    return e;
                }
            }
        }
        return null;
    }

    /** The text of the last toast the app showed (its toasts carry a custom view). */
    public static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        TextView tv = toast.getView() == null ? null : toast.getView().findViewById(R.id.tv_toast_content);
        return tv == null ? ShadowToast.getTextOfLatestToast() : String.valueOf(tv.getText());
    }

    /** The dialog on top, if one is showing. */
    public static Dialog shownDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }
}
