/*
 * Finishes a Firebase sign-in for LoginPhone: on success control passes to LoginPhone.submit, and
 * on failure its progress dialog closes, input is enabled again and the error shows in a long
 * toast.
 */
package listeners;

import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.zalroren.ckr.account.LoginPhone;

/** A task's completion, by kind: 8 = LoginPhone's sign-in, which goes on to the app's server or lets the user retry. */
public final class DispatchingCompleteListener implements OnCompleteListener<AuthResult> {
    public final Object target;
    public final int kind;

    public DispatchingCompleteListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onComplete(Task<AuthResult> task) {
        // The cast does not look at kind, so target must be a LoginPhone here.
        LoginPhone loginPhone = (LoginPhone) target;
        if (task.isSuccessful()) {
            loginPhone.submit();
        } else {
            loginPhone.progressDialog.dismiss();
            loginPhone.inputEnabled = true;
            // The empty-string prefix makes a null message show as "null" instead of failing.
            Toast.makeText(loginPhone, "" + task.getException().getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
