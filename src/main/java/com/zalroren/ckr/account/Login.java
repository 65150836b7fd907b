/*
 * Signs the user in. The e-mail form and the Google result each build a parameter map, which login
 * completes with a device id and sends through ApiClient.verifyLicense for LoginCallback to
 * answer. prefs is static and set in onCreate, and LoginPhone and the other sign-in callbacks read
 * it, so Login must be created before them. busy blocks a second tap while a request is out, and
 * the launcher closes this screen when a screen it opened returns result 8.
 */
package com.zalroren.ckr.account;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.applovin.exoplayer2.a.ScreenActionDispatcher;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.zalroren.ckr.Home;
import com.zalroren.ckr.R;
import com.zalroren.ckr.Tos;

import java.util.HashMap;

import ads.DialogUtils;
import api.ApiCallback;
import app.click.ActionClickListener;
import app.click.MenuClickListener;
import app.click.ScreenClickListener;
import app.click.SecondaryClickListener;
import app.net.ApiClient;
import app.net.DeviceIds;
import app.net.LoginRequest;

/** Sign-in: e-mail and password, Google, or phone (LoginPhone); new users go to Register. */
public class Login extends AppCompatActivity {
    /**
     * Shared with the other sign-in screens and their callbacks; it is null until a Login has run
     * onCreate.
     */
    public static SharedPreferences prefs;

    public ActivityResultLauncher<Intent> launcher;
    public Dialog progressDialog;
    public boolean busy;
    public Button loginButton;
    public ProgressBar progressBar;
    public EditText emailInput, passInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Register and LoginPhone answer 8 once they have opened Tos or Home themselves.
        launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == 8) finish();
        });
        progressDialog = DialogUtils.createLoadingDialog(this);
        emailInput = findViewById(R.id.login_email);
        passInput = findViewById(R.id.login_pass);
        progressBar = findViewById(R.id.login_progressBar);
        loginButton = findViewById(R.id.login_btn);
        loginButton.setOnClickListener(v -> {
            // Ignores taps while a sign-in is running; login sets busy.
            if (busy) return;
            String email = emailInput.getText().toString().trim();
            // The password is not trimmed, so spaces count as part of it; the e-mail is only
            // checked for being empty, not for its form.
            String password = passInput.getText().toString();
            if (email.isEmpty()) emailInput.setError(getString(R.string.invalid_email));
            else if (password.isEmpty()) passInput.setError(getString(R.string.enter_pass));
            else {
                HashMap<String, String> params = new HashMap<>();
                // The same DeviceIds.strings indexes key the e-mail and password here and in the
                // Google path below.
                params.put(DeviceIds.strings[15], email);
                params.put(DeviceIds.strings[24], password);
                login(params);
            }
        });
        findViewById(R.id.login_google).setOnClickListener(new SecondaryClickListener(this, 4));
        findViewById(R.id.login_register).setOnClickListener(new ActionClickListener(this, 5));
        findViewById(R.id.login_phone).setOnClickListener(new ScreenClickListener(this, 6));
        findViewById(R.id.login_terms).setOnClickListener(new MenuClickListener(this, 2));
    }

    /**
     * Every sign-in from this screen passes through here, so each request carries the device id;
     * the waiting state is shown before the request goes out.
     */
    public void login(HashMap<String, String> params) {
        busy = true;
        loginButton.setText(getString(R.string.please_wait));
        progressBar.setVisibility(View.VISIBLE);
        progressDialog.show();
        params.put(DeviceIds.strings[14], DeviceIds.makeDeviceId(this));
        ApiClient.verifyLicense(this, new LoginRequest(this, params, new LoginCallback(this)));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results under request code 235 are read as the Google sign-in's answer.
        if (requestCode != 235) return;
        try {
            // getResult throws ApiException when Google sign-in failed or was cancelled, which
            // sends control to the catch below.
            GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class);
            HashMap<String, String> params = new HashMap<>();
            params.put(DeviceIds.strings[15], account.getEmail());
            // the Google id token stands in the password's place; a new account takes the stored referrer
            params.put(DeviceIds.strings[24], account.getIdToken());
            // When no referrer is stored under "rfb", a default taken from DeviceIds.strings is
            // sent instead.
            params.put(DeviceIds.strings[19], prefs.getString("rfb", DeviceIds.strings[42]));
            login(params);
        } catch (ApiException e) {
            // Prefixing the empty string turns a null message into the text "null" rather than
            // passing null on.
            Toast.makeText(this, "" + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /** The sign-in answer: Tos or Home on success; a retry or the server's message otherwise. */
    public static final class LoginCallback extends ApiCallback {
        public final Login login;

        public LoginCallback(Login login) {
            this.login = login;
        }

        @Override
        public void onError(int code, String message) {
            // On -9 the progress dialog stays up, and a retry dialog built from the dispatcher
            // with code 8 is shown.
            if (code == -9) DialogUtils.showRetryDialog(null, login, new ScreenActionDispatcher(this, 8));
            else {
                // For any other error, the same dispatcher is run once directly, with no dialog,
                // before the server's message is shown.
                new ScreenActionDispatcher(this, 8).onRetry();
                DialogUtils.showMessage(login, message, false);
            }
        }

        @Override
        public void onSuccess(String value) {
            login.progressDialog.dismiss();
            // Goes to Home when "tos" is already stored as true, otherwise to Tos first; finish
            // then removes Login from the back stack.
            login.startActivity(new Intent(login, prefs.getBoolean("tos", false) ? Home.class : Tos.class));
            login.finish();
        }
    }
}
