/*
 * Runs the profile screen: onCreate binds the views and registers an activity-result launcher for
 * picking an image, and each time the activity is attached to a window it shows the loading
 * dialog, asks the server for the profile after a license check and wires the click handlers. A
 * granted permission answer for request code 131 opens the system image picker through that
 * launcher. sendUpdate posts a changed value together with the current mode. The public views and
 * dialogs are there for the callbacks and listeners that are handed this activity.
 */
package com.zalroren.ckr.account;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import ads.DialogUtils;

import com.applovin.exoplayer2.a.ScreenActionDispatcher;
import com.zalroren.ckr.R;

import app.click.ActionClickListener;
import app.click.DispatchingClickListener;
import app.click.ScreenClickListener;
import app.click.SecondaryClickListener;

import api.ApiCallback;

import java.util.HashMap;

import app.net.ApiClient;
import app.net.AppInfoRequest;
import app.net.DeviceIds;
import app.net.ProfileUpdateRequest;

import app.ui.ProfileRequest;

public class Profile extends AppCompatActivity {
    public static final int NONE = 0;
    /**
     * Read by sendUpdate and sent with every update; nothing in this class assigns it, so it stays
     * 0 unless another class sets it.
     */
    public int mode;
    public TextView nameView;
    public TextView countryView;
    public TextView emailView;
    public TextView codeView;
    public ImageView avatarView;
    public LinearLayout codeHolder;
    public TextView invitedByView;
    public EditText codeInput;
    public Dialog loadingDialog;
    public Dialog retryDialog;
    public Dialog editDialog;
    /**
     * Registered in onCreate, because the Activity Result API requires registration before the
     * activity is started; it is launched only from onRequestPermissionsResult.
     */
    public ActivityResultLauncher<Intent> imageLauncher;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile);
        avatarView = findViewById(R.id.profile_avatarView);
        nameView = findViewById(R.id.profile_nameView);
        countryView = findViewById(R.id.profile_countryView);
        emailView = findViewById(R.id.profile_emailView);
        codeView = findViewById(R.id.profile_codeView);
        codeHolder = findViewById(R.id.profile_codeHolder);
        invitedByView = findViewById(R.id.profile_invitedByView);
        codeInput = findViewById(R.id.profile_codeInput);
        loadingDialog = DialogUtils.createLoadingDialog(this);
        imageLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ScreenActionDispatcher(this, 9));
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        int SELECT_PICTURE = 131;
        // Opens the picker only when the answer is for code 131 and the first permission was
        // granted; an empty grantResults array, as after a cancelled request, does nothing.
        if(requestCode == SELECT_PICTURE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Intent pickIntent = new Intent(Intent.ACTION_PICK);
            pickIntent.setType("image/*");
            imageLauncher.launch(pickIntent);
        }
    }

    public final void sendUpdate(final String value) {
        // The mode is read once, when sendUpdate is called, so the request carries the value
        // current at that moment.
        final int currentMode = mode;
        ApiCallback callback = new ProfileUpdateCallback(this, value);
        HashMap<String, String> params = new HashMap<>();
        String[] strings = DeviceIds.strings;
        params.put(strings[30], value);
        params.put(strings[17], String.valueOf(currentMode));
        ApiClient.verifyLicense(this, new ProfileUpdateRequest(this, params, callback));
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Shown before the profile request starts, so it covers the screen while that request is
        // running.
        loadingDialog.show();
        ProfileRequest profileRequest = new ProfileRequest(this);
        ApiClient.verifyLicense(this, new AppInfoRequest(this, profileRequest));
        // These handlers are set on every window attach, and each attach also repeats the profile
        // request above.
        findViewById(R.id.profile_avatarNew).setOnClickListener(new DispatchingClickListener(this, 5));
        nameView.setOnClickListener(new SecondaryClickListener(this, 5));
        findViewById(R.id.profile_go_invite).setOnClickListener(new ScreenClickListener(this, 8));
        findViewById(R.id.profile_close).setOnClickListener(new ActionClickListener(this, 7));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Runtime.getRuntime().gc();
    }
}
