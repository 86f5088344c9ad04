/*
 * Transparent dialog that show(callback) displays and then, on a later pass of the UI message
 * loop, runs onWait, dismisses itself and calls onComplete, in that order. If the dialog is
 * cancelled before that pass, only onCancel is reported.
 */
package garlerix.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

import garlerix.R;
import garlerix.databinding.DialogWaitBinding;

/**
 * Spinner shown while another dialog is built: onWait runs on the UI thread once the spinner is
 * up, then the spinner closes and onComplete is called.
 */
public class WaitDialog extends Dialog {

    public interface OnResultCallback {
        void onWait();

        void onComplete();

        void onCancel();
    }

    private Activity activity;

    public WaitDialog(Activity activity) {
        super(activity, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
        this.activity = activity;

        DialogWaitBinding binding = DialogWaitBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setCanceledOnTouchOutside(false);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setWindowAnimations(R.style.DialogMore);
    }

    public void show(final OnResultCallback callback) {
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // The callback must be non-null, because this listener and the posted runnable
                // both call it without a check.
                callback.onCancel();
            }
        });
        show();
        // Posting defers the work past the current message, so show returns and the dialog is up
        // before onWait runs on the UI thread.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                // A back-press cancel before the post runs has already reported onCancel, so
                // onWait and onComplete are skipped.
                if (!isShowing()) return;
                callback.onWait();
                dismiss();
                callback.onComplete();
            }
        });
    }
}
