/*
 * Builds a two-button message dialog once from its binding; each show sets the text and labels and
 * binds the buttons to the given callback. Both buttons dismiss before calling back, and the
 * negative button can be hidden for a single-choice message. Listeners are set again on every
 * show, so one instance can be reused.
 */
package garlerix.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import garlerix.R;
import garlerix.databinding.DialogMessageBinding;

/**
 * A message with a positive button and an optional negative one; a click dismisses the dialog and
 * calls back.
 */
public class MessageDialog extends Dialog {

    public interface OnResultCallback {
        void onPositiveClicked();

        void onNegativeClicked();
    }

    private Activity activity;
    private Button btnPositive;
    private Button btnNegative;
    private TextView tvDesc;

    public MessageDialog(Activity activity) {
        super(activity, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
        this.activity = activity;

        DialogMessageBinding binding = DialogMessageBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Outside touches are ignored, but the back key still cancels without calling either
        // callback method.
        setCanceledOnTouchOutside(false);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setWindowAnimations(R.style.DialogMore);

        tvDesc = binding.dialogGetcoinTvDesc;
        tvDesc.setTextColor(Color.BLACK);
        tvDesc.setTypeface(Helper.getLocalTypeface(activity));

        btnPositive = binding.dialogGetcoinBtnWatch;
        btnPositive.setTypeface(Helper.getLocalTypeface(activity));

        btnNegative = binding.dialogGetcoinBtnRemoveAds;
        btnNegative.setTypeface(Helper.getLocalTypeface(activity));
    }

    public void show(String message, String positive, String negative, final OnResultCallback callback) {
        tvDesc.setText(message);
        btnPositive.setText(positive);
        btnNegative.setText(negative);
        // A null negative label hides its button, giving a one-button message; an empty string
        // still shows a blank button.
        btnNegative.setVisibility(negative == null ? View.GONE : View.VISIBLE);

        btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // A null callback is allowed; the click then only closes the dialog.
                if (callback != null) callback.onPositiveClicked();
            }
        });

        btnNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Only reachable when a negative label was given, since the button is hidden
                // otherwise.
                if (callback != null) callback.onNegativeClicked();
            }
        });

        show();
    }
}
