/*
 * Signs in by phone number. The typed number is formatted for the stored or locale country, and
 * requestCode sends it to Firebase with PhoneVerificationCallbacks as the listener. codeSent then
 * switches the same input to take the code, and submit sends the number, device id and referrer to
 * the app's server, answered by LoginPhoneCallback. step and inputEnabled record the screen's
 * stage for the click listeners. The result starts as 9 and is changed to 8 only by a successful
 * sign-in.
 */
package com.zalroren.ckr.account;

import android.app.Dialog;
import android.os.Bundle;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthOptions;
import com.google.firebase.auth.PhoneAuthProvider;
import com.zalroren.ckr.R;

import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import account.PhoneVerificationCallbacks;
import ads.DialogUtils;
import app.click.ActionClickListener;
import app.click.DispatchingClickListener;
import app.click.MenuClickListener;
import app.click.PageClickListener;
import app.click.ScreenClickListener;
import app.net.ApiClient;
import app.net.DeviceIds;
import app.net.LoginRequest;

/** Phone sign-in: step 1 sends a code to the number, step 2 signs in with it, then the app's server signs in. */
public class LoginPhone extends AppCompatActivity {
    public static final String[] words = {};

    public Dialog dialog, retryDialog, progressDialog;
    public boolean inputEnabled = true;
    /**
     * 1 while the number is being typed, 2 once codeSent has switched the input to the code.
     */
    public int step = 1;
    // the number is typed with its country's code after the "+"
    public String phoneNumber, dialCode = "+", countryCode, verificationId;
    public EditText input;
    public TextWatcher inputWatcher;
    public FirebaseAuth auth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_phone);
        // 9 stays the result if the user leaves before signing in; Login only finishes itself on
        // 8.
        setResult(9);
        auth = FirebaseAuth.getInstance();
        progressDialog = DialogUtils.createLoadingDialog(this);
        // Reads Login.prefs, so Login must have been created first; the locale's country is used
        // when "cc" is not stored.
        countryCode = Login.prefs.getString("cc", Locale.getDefault().getCountry());
        input = findViewById(R.id.login_phone_input);
        // The formatter follows that country's number layout as the user types.
        inputWatcher = new PhoneNumberFormattingTextWatcher(countryCode);
        input.addTextChangedListener(inputWatcher);
        findViewById(R.id.login_phone_submit).setOnClickListener(new DispatchingClickListener(this, 4));
        findViewById(R.id.login_phone_send).setOnClickListener(new PageClickListener(this, 7));
        findViewById(R.id.login_phone_resend).setOnClickListener(new MenuClickListener(this, 3));
        findViewById(R.id.login_phone_back).setOnClickListener(new ActionClickListener(this, 6));
    }

    public void requestCode() {
        progressDialog.show();
        PhoneAuthOptions.Builder builder = new PhoneAuthOptions.Builder(auth);
        builder.setPhoneNumber(phoneNumber);
        // Firebase is given 60 seconds for the verification.
        builder.setTimeout(60L, TimeUnit.SECONDS);
        builder.setActivity(this);
        builder.setCallbacks(new PhoneVerificationCallbacks(this));
        // The outcome arrives later through PhoneVerificationCallbacks; the progress dialog stays
        // open until codeSent dismisses it.
        PhoneAuthProvider.verifyPhoneNumber(builder.build());
    }

    /** Step 2 went through: the code was sent, shown in a dialog. */
    public void codeSent() {
        step = 2;
        inputEnabled = true;
        progressDialog.dismiss();
        // Clearing the box does not lose the number, which is held in phoneNumber while the same
        // field takes the code.
        input.setText("");
        input.setHint(R.string.enter_code);
        // Built once and reused on a resend, with only its text refreshed.
        if (dialog == null) {
            dialog = DialogUtils.createDialog(this, R.layout.login_phone_dialog, 0.8f);
            dialog.findViewById(R.id.login_phone_dialog_ok).setOnClickListener(new ScreenClickListener(this, 7));
        }
        ((TextView) dialog.findViewById(R.id.login_phone_dialog_text)).setText(getString(R.string.code_sent, phoneNumber));
        dialog.show();
    }

    /** The phone is verified: the app's server signs the number in. */
    public void submit() {
        HashMap<String, String> params = new HashMap<>();
        params.put(DeviceIds.strings[15], phoneNumber);
        // The number goes under the key Login uses for the e-mail, and no password is sent.
        params.put(DeviceIds.strings[14], DeviceIds.makeDeviceId(this));
        params.put(DeviceIds.strings[19], Login.prefs.getString("rfb", DeviceIds.strings[42]));
        ApiClient.verifyLicense(this, new LoginRequest(this, params, new LoginPhoneCallback(this)));
    }
}
