/*
 * Follows the app's start under Robolectric through Dlink, Splash's licence check, Tos, Login and
 * Register, with replies queued on a local MockWebServer. setUp resets the shared queue and
 * ApiClient state and leaves DeviceIds.enabled off, so Splash is refused unless a test calls
 * openGate first. Helpers run the main looper until a condition holds and fetch the next activity
 * an activity started. Tests check the started class, stored preferences and the requests the
 * server recorded.
 */
package com.zalroren.ckr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.zalroren.ckr.account.Deeplink;
import com.zalroren.ckr.account.Login;
import com.zalroren.ckr.account.Register;
import com.zalroren.ckr.helper.Dlink;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.http.RequestQueues;
import app.net.ApiClient;
import app.net.CommonUtils;
import app.net.DeviceIds;
import app.net.LoginResponseHandler;
import app.net.SecurePrefs;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final MockWebServer server = new MockWebServer();
    /**
     * Default shared preferences of the test application, read and written directly by the tests.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    @Before
    public void setUp() throws Exception {
        server.start();
        RequestQueues.queue = null;
        // ApiClient's fields are static, so each test starts with no prefs or host and the URL of
        // this test's server.
        ApiClient.prefs = null;
        ApiClient.serverHost = null;
        ApiClient.serverUrl = server.url("/").toString();
        DeviceIds.enabled = false;
    }

    @After
    public void tearDown() throws Exception {
        DeviceIds.enabled = false;
        server.shutdown();
    }

    /** Begins behind the licence gate: the flag verifyLicense reads once it knows the server. */
    private void openGate() {
        ApiClient.serverHost = server.getHostName();
        DeviceIds.enabled = true;
    }

    /** Runs the main looper until the condition holds (or 10 s pass). */
    private static void until(BooleanSupplier done) {
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < end; )
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
    }

    /** The activity that the given one starts next. */
    private static Intent next(Activity activity) {
        // The array lets the lambda keep what it polled; getNextStartedActivity removes each
        // intent it returns, so the one that ends the wait must be held.
        Intent[] intent = new Intent[1];
        // If nothing starts within 10 seconds this returns null, target turns it into a null class
        // name, and the caller's assert fails.
        until(() -> (intent[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return intent[0];
    }

    private static String target(Intent intent) {
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    @Test
    public void dlinkStoresTheReferrerAndGoesToSplash() {
        // Dlink stores the iby query value, "ABC123", under "rfb" and moves on to Splash.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/?iby=ABC123"));
        Dlink dlink = Robolectric.buildActivity(Dlink.class, link).setup().get();
        assertEquals(Splash.class.getName(), target(next(dlink)));
        assertEquals("ABC123", prefs.getString("rfb", null));

        // each link of the app's domain reaches one screen: invites Dlink, /app links Deeplink
        for (String[] want : new String[][]{{"https://example.com/?iby=A", Dlink.class.getName()},
                {"https://example.com/app/x", Deeplink.class.getName()}}) {
            // Each link must resolve to exactly one activity, so the two link forms may not both
            // match one screen.
            java.util.List<ResolveInfo> found = dlink.getPackageManager().queryIntentActivities(new Intent(Intent.ACTION_VIEW, Uri.parse(want[0])), 0);
            assertEquals(1, found.size());
            assertEquals(want[1], found.get(0).activityInfo.name);
        }
    }

    @Test
    public void splashIsRefusedAtTheLicenceCheck() {
        // With no server URL the licence check refuses: the error dialog shows, no activity starts
        // and the server sees no request.
        ApiClient.serverUrl = null;
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(splash.errorDialog);
        assertTrue(splash.errorDialog.isShowing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void behindTheGateSplashGoesOnAsThePrefsSay() {
        openGate();
        // With nfprm set and no saved token, a licence reply of {"":1} sends Splash to Login.
        prefs.edit().putBoolean("nfprm", true).commit();
        server.enqueue(new MockResponse().setBody("{\"\":1}"));
        assertEquals(Login.class.getName(), target(next(Robolectric.buildActivity(Splash.class).setup().get())));

        // signed in, terms not yet accepted
        prefs.edit().putString(SecurePrefs.table[3], "tok").commit();
        SecurePrefs.savePref(RuntimeEnvironment.getApplication(), DeviceIds.strings[10], "tok");
        server.enqueue(new MockResponse().setBody("{\"\":1}"));
        assertEquals(Tos.class.getName(), target(next(Robolectric.buildActivity(Splash.class).setup().get())));
    }

    @Test
    public void tosAcceptStoresTosAndOpensHome() {
        Tos tos = Robolectric.buildActivity(Tos.class).setup().get();
        click(tos, R.id.tos_accept);
        assertTrue(prefs.getBoolean("tos", false));
        assertEquals(Home.class.getName(), target(next(tos)));
        assertTrue(tos.isFinishing());
    }

    @Test
    public void loginChecksItsFieldsThenIsRemembered() throws Exception {
        openGate();
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        // An empty form sets an error on the email field and never turns busy.
        click(login, R.id.login_btn);
        assertNotNull(login.emailInput.getError());
        assertFalse(login.busy);

        login.emailInput.setText("a@b.co");
        login.passInput.setText("secret12");
        // The reply's one value, "1234", ends up in CommonUtils under the handler's first key; the
        // login is sent as a POST and goes on to Tos.
        server.enqueue(new MockResponse().setBody("{\"\":\"1234\"}"));
        click(login, R.id.login_btn);
        assertEquals(Tos.class.getName(), target(next(login)));
        assertEquals("1234", CommonUtils.getValue(LoginResponseHandler.keys[0]));
        assertEquals("POST", server.takeRequest().getMethod());

        // the terms accepted, a new start goes to Home, whose request carries the saved token
        click(Robolectric.buildActivity(Tos.class).setup().get(), R.id.tos_accept);
        prefs.edit().putBoolean("nfprm", true).commit();
        server.enqueue(new MockResponse().setBody("{\"\":1}"));
        assertEquals(Home.class.getName(), target(next(Robolectric.buildActivity(Splash.class).setup().get())));
        // Drops Splash's licence request so the next one taken is Home's.
        server.takeRequest();
        Robolectric.buildActivity(Home.class).setup();
        // The 10-second timeout gives Home's asynchronous request time to arrive; its body must
        // carry the token saved by the login.
        assertTrue(server.takeRequest(10, TimeUnit.SECONDS).getBody().readUtf8().contains(DeviceIds.getSavedToken(login)));
    }

    @Test
    public void googleSignInOpensItsScreenAndACancelSendsNothing() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        click(login, R.id.login_google);
        ShadowActivity.IntentForResult signIn = shadowOf(login).getNextStartedActivityForResult();
        // The sign-in screen is started for result with code 235; a cancelled result shows a
        // toast, clears busy and sends nothing.
        assertEquals(235, signIn.requestCode);
        shadowOf(login).receiveResult(signIn.intent, Activity.RESULT_CANCELED, new Intent());
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertFalse(login.busy);
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void aRefusedLoginResetsTheForm() {
        openGate();
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        login.emailInput.setText("a@b.co");
        login.passInput.setText("wrong");
        // A reply of 0 refuses the login; busy is cleared and the button text goes back to the
        // login string.
        server.enqueue(new MockResponse().setBody("{\"\":0}"));
        click(login, R.id.login_btn);
        until(() -> !login.busy);
        assertFalse(login.busy);
        assertEquals(login.getString(R.string.login), login.loginButton.getText().toString());
    }

    @Test
    public void registerValidatesThenSubmits() throws Exception {
        prefs.edit().remove("rfb").commit();
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        click(login, R.id.login_register);
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(Register.class.getName(), target(intent));
        Register register = Robolectric.buildActivity(Register.class, intent).setup().get();

        register.nameInput.setText("Ann");
        register.emailInput.setText("not-an-email");
        register.passInput.setText("secret12");
        register.pass2Input.setText("secret13");
        // Errors come one per submit: the password mismatch is reported before the invalid email,
        // then a five-character referral code, then the email, then a five-character password.
        click(register, R.id.register_submit);
        assertEquals(register.getString(R.string.pass_not_match), register.pass2Input.getError().toString());

        register.pass2Input.setText("secret12");
        register.refInput.setText("short");
        click(register, R.id.register_submit);
        assertEquals(register.getString(R.string.invalid_ref_code), register.refInput.getError().toString());

        register.refInput.setText("");
        click(register, R.id.register_submit);
        assertEquals(register.getString(R.string.invalid_email), register.emailInput.getError().toString());

        register.emailInput.setText("ann@b.co");
        register.passInput.setText("short");
        register.pass2Input.setText("short");
        click(register, R.id.register_submit);
        assertEquals(register.getString(R.string.pass_min), register.passInput.getError().toString());
        // None of the refused submits sent a request.
        assertEquals(0, server.getRequestCount());

        register.passInput.setText("secret12");
        register.pass2Input.setText("secret12");
        // A valid form goes to Tos with result code 8, stores a value under SecurePrefs.table[3]
        // and sends a body with a "d" key.
        server.enqueue(new MockResponse().setBody("{\"\":1234}"));
        click(register, R.id.register_submit);
        assertEquals(Tos.class.getName(), target(next(register)));
        assertEquals(8, shadowOf(register).getResultCode());
        assertNotNull(prefs.getString(SecurePrefs.table[3], null));
        assertTrue(server.takeRequest().getBody().readUtf8().contains("\"d\""));
    }

    @Test
    public void aRegisterNetworkFailureOffersARetry() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        click(login, R.id.login_register);
        Register register = Robolectric.buildActivity(Register.class, shadowOf(login).getNextStartedActivity()).setup().get();
        register.nameInput.setText("Ann");
        register.emailInput.setText("ann@b.co");
        register.passInput.setText("secret12");
        register.pass2Input.setText("secret12");
        // A 500 shows the retry dialog, leaves submitting true and starts no screen.
        server.enqueue(new MockResponse().setResponseCode(500));
        click(register, R.id.register_submit);
        until(() -> register.retryDialog != null);
        assertTrue(register.retryDialog.isShowing());
        assertTrue(register.submitting);
        assertNull(shadowOf(register).getNextStartedActivity());
    }
}
