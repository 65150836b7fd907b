/*
 * Handles the reply to an enrollment request for a GameHost fragment by writing directly to its
 * enrollState, statusText and confirmDialog fields. Both onError and onFinish put back the enroll
 * label at full opacity. onSuccess calls the fragment's onEnrolled for results "1" and "2", and
 * shows a toast only for "2".
 */
package offerwall2;

import android.widget.Toast;

import com.zalroren.ckr.Home;
import com.zalroren.ckr.R;

import ads.DialogUtils;
import api.ApiCallback;

public final class EnrollResponseHandler extends ApiCallback {

    public final GameHost fragment;

    public EnrollResponseHandler(GameHost fragment) {
        this.fragment = fragment;
    }

    /**
     * Status 10: resets enrollState to 0 and shows the confirm dialog. The dialog is created only once and
     * reused on later starts.
     */
    @Override
    public final void onFinish() {
        fragment.enrollState = 0;
        fragment.statusText.setText(fragment.getString(R.string.enroll_now));
        fragment.statusText.setAlpha(1f);
        if (fragment.confirmDialog == null) {
            fragment.confirmDialog = DialogUtils.createConfirmDialog(fragment.getActivity(), new DialogUtils.ClickAction() {
                @Override
                public final void onConfirm() {
                    // The dialog field is read when the click happens, and by then it has already
                    // been assigned.
                    fragment.confirmDialog.dismiss();
                    Home.actionHandler.onConfirm();
                }

                @Override
                public final void onCancel() {
                    fragment.confirmDialog.dismiss();
                }
            });
        }
        fragment.confirmDialog.show();
    }

    @Override
    public final void onError(int code, String message) {
        fragment.enrollState = 0;
        fragment.statusText.setText(fragment.getString(R.string.enroll_now));
        fragment.statusText.setAlpha(1f);
        Toast.makeText(fragment.context, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public final void onSuccess(String result) {
        // Any other result, including an empty string, leaves the fragment unchanged; a null
        // result would throw here.
        if (result.equals("2")) {
            fragment.onEnrolled();
            Toast.makeText(fragment.context, fragment.getString(R.string.enrolled_already), Toast.LENGTH_LONG).show();
        } else if (result.equals("1")) {
            fragment.onEnrolled();
        }
    }
}
