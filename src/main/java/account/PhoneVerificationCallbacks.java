/*
 * Relays Firebase phone-verification events to the LoginPhone screen that owns it, reading and
 * setting that screen's fields directly. A sent code is recorded and moves the screen on, an
 * instant verification signs in at once, and a failure clears the progress dialog and reopens
 * input.
 */
package account;

import android.widget.Toast;

import com.google.firebase.FirebaseException;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.zalroren.ckr.account.LoginPhone;

import listeners.DispatchingCompleteListener;

/** LoginPhone's verification: a code sent goes to step 2, an instant verification signs in, a failure lets the user retry. */
public final class PhoneVerificationCallbacks extends PhoneAuthProvider.OnVerificationStateChangedCallbacks {
    public final LoginPhone loginPhone;

    public PhoneVerificationCallbacks(LoginPhone loginPhone) {
        this.loginPhone = loginPhone;
    }

    @Override
    public void onVerificationCompleted(PhoneAuthCredential credential) {
        // Tying the listener to the activity detaches it when LoginPhone stops.
        loginPhone.auth.signInWithCredential(credential).addOnCompleteListener(loginPhone, new DispatchingCompleteListener(loginPhone, 8));
    }

    @Override
    public void onVerificationFailed(FirebaseException e) {
        loginPhone.progressDialog.dismiss();
        loginPhone.inputEnabled = true;
        // Concatenating with "" shows "null" instead of failing when the exception has no message.
        Toast.makeText(loginPhone, "" + e.getMessage(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onCodeSent(String verificationId, PhoneAuthProvider.ForceResendingToken token) {
        loginPhone.verificationId = verificationId;
        loginPhone.codeSent();
    }
}
