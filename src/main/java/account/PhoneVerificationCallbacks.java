package account;

import android.widget.Toast;

import com.google.firebase.FirebaseException;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.zalroren.ckr.account.LoginPhone;

import listeners.DispatchingCompleteListener;

/** LoginPhone's verification: a code sent goes to step 2, an instant verification signs in, a failure lets the user retry. */
public final class PhoneVerificationCallbacks extends PhoneAuthProvider.OnVerificationStateChangedCallbacks {
    public final LoginPhone lp;

    public PhoneVerificationCallbacks(LoginPhone lp) {
        this.lp = lp;
    }

    @Override
    public void onVerificationCompleted(PhoneAuthCredential credential) {
        lp.auth.signInWithCredential(credential).addOnCompleteListener(lp, new DispatchingCompleteListener(lp, 8));
    }

    @Override
    public void onVerificationFailed(FirebaseException e) {
        lp.progressDialog.dismiss();
        lp.inputEnabled = true;
        Toast.makeText(lp, "" + e.getMessage(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onCodeSent(String verificationId, PhoneAuthProvider.ForceResendingToken token) {
        lp.verificationId = verificationId;
        lp.codeSent();
    }
}
