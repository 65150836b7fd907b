/*
 * Handles the registration screen: onCreate binds the form, fills in and locks the referral field
 * when a code is saved, and wires the submit, terms and back buttons. submit sends name, email,
 * password and referralCode, which it reads from the fields rather than from the inputs, as one
 * JSON body through Volley. The body also carries the device id, a config value and a timestamped
 * checksum of the e-mail. RegisterRequest receives the answer and RegisterCallback receives the
 * errors.
 */
package com.zalroren.ckr.account;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import ads.DialogUtils;

import com.google.android.material.textfield.TextInputEditText;
import com.zalroren.ckr.R;

import app.click.ActionClickListener;
import app.click.ScreenClickListener;
import app.click.SecondaryClickListener;

import java.util.HashMap;

import app.callbacks.ErrorListenerAdapter;

import app.net.ApiClient;
import app.net.CipherUtil;
import app.net.CommonUtils;
import app.net.DeviceIds;
import app.net.RegisterRequest;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;

import org.json.JSONObject;

import app.http.JsonPostRequest;
import app.http.RequestQueues;

public class Register extends AppCompatActivity {
    public static final int NONE = 0;

    public TextInputEditText nameInput,emailInput,passInput,pass2Input,refInput;

    public String name,email,password,referralCode;

    public Dialog retryDialog;
    public Button submitButton;
    public boolean submitting;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register);
        // Result code 9 is set at the start, so the caller receives it unless a later setResult
        // replaces it.
        setResult(9);
        DialogUtils.styleTitle(this, findViewById(R.id.register_titleView));
        nameInput = findViewById(R.id.register_nameInput);
        emailInput = findViewById(R.id.register_emailInput);
        passInput = findViewById(R.id.register_passInput);
        pass2Input = findViewById(R.id.register_pass2Input);
        refInput = findViewById(R.id.register_refInput);
        submitButton = findViewById(R.id.register_submit);

        referralCode = Login.prefs.getString("rfb", null);
        if(referralCode != null) {
            refInput.setText(referralCode);
            refInput.setEnabled(false);
            refInput.setFocusable(false);
            // With the referral field locked, the second password field ends the form with a Done
            // action.
            pass2Input.setImeOptions(EditorInfo.IME_ACTION_DONE);
        }
        submitButton.setOnClickListener(new SecondaryClickListener(this, 8));
        findViewById(R.id.register_tos_btn).setOnClickListener(new ScreenClickListener(this, 10));
        findViewById(R.id.register_back).setOnClickListener(new ActionClickListener(this, 9));
    }

    public final void submit() {
        submitting = true;
        submitButton.setText(getString(R.string.please_wait));
        RegisterCallback callback = new RegisterCallback(this);
        String[] strings = DeviceIds.strings;
        String url = ApiClient.serverUrl + strings[20];
        HashMap<String, String> params = new HashMap<>();
        int toggle = DeviceIds.flag;
        params.put(strings[38], name);
        params.put(strings[15], email);
        params.put(strings[24], password);
        // The same password is sent twice, under two different keys.
        params.put(strings[3], password);
        params.put(strings[14], DeviceIds.makeDeviceId(this));
        params.put(strings[18], ApiClient.readConfigValue(strings[37]));
        // A null or empty saved code is replaced by the fixed entry strings[42].
        String referrer = referralCode == null || referralCode.isEmpty() ? strings[42] : referralCode;
        params.put(strings[19], referrer);
        String key = strings[29];
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // The iv read from the default preferences may be null; it is used for the checksum and is
        // also passed to RegisterRequest.
        String iv = sharedPreferences.getString(key, null);
        // Timestamped checksum of the e-mail sent along with the registration
        String checksumText = CommonUtils.currentTimeMillis() / 1000L + "|" + email;
        params.put("d", CipherUtil.checksumEncode(iv, checksumText, false));
        // Volley errors reach the same callback through ErrorListenerAdapter, so RegisterCallback
        // sees both server-side and network failures.
        Request<JSONObject> request = new JsonPostRequest(url, new JSONObject(params), new RegisterRequest(this, iv, callback), new ErrorListenerAdapter(callback, 0));
        // 20-second timeout with zero retries; the backoff multiplier of 1 has no effect without
        // retries.
        request.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1f));
        RequestQueues.get(getApplicationContext()).add(request);
        // When DeviceIds.flag is nonzero, each submit inverts ApiClient.initialized after the
        // request is queued.
        if(toggle != 0) {
            ApiClient.initialized = !ApiClient.initialized;
        }
    }
}
