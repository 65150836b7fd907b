// Stand-in for Facebook's device sign-in dialog (sign-in is not rebuilt; the SDK is not served): only the members
// that the click listeners call. onCancel() cancels the sign-in by closing the dialog.
package com.facebook.login;

import androidx.fragment.app.DialogFragment;

public class DeviceAuthDialog extends DialogFragment {
    public void onCancel() {
        dismiss();
    }
}
