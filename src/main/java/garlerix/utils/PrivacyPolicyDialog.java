/*
 * Builds the privacy policy dialog once from its binding, with both back and outside-touch cancel
 * turned off. Each show renders the HTML as styled text, chooses which buttons are visible by
 * mode, and binds all three buttons. Agree and disagree dismiss and report; OK only dismisses.
 */
package garlerix.utils;

import android.app.Activity;
import android.app.Dialog;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import garlerix.R;
import garlerix.databinding.DialogPrivatepolicyBinding;

/**
 * The privacy policy: mode 0 asks for consent (agree or disagree), mode 1 is for reading (OK).
 */
public class PrivacyPolicyDialog extends Dialog {

    public interface OnResultCallback {
        void onConfirm();

        void onCancel();
    }

    private Activity activity;
    private TextView tvPolicy;
    private Button btnAgree;
    private Button btnDisagree;
    private Button btnOk;

    public PrivacyPolicyDialog(Activity activity) {
        super(activity, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
        this.activity = activity;

        DialogPrivatepolicyBinding binding = DialogPrivatepolicyBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Unlike the other dialogs, back cannot close this one, so in consent mode the user has to
        // pick agree or disagree.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setWindowAnimations(R.style.DialogMore);

        tvPolicy = binding.dialogPrivatepolicyTextview;
        tvPolicy.setTypeface(Helper.getLocalTypeface(activity));

        btnAgree = binding.dialogPrivatepolicyBtnAgree;
        btnAgree.setTypeface(Helper.getLocalTypeface(activity));

        btnDisagree = binding.dialogPrivateplocyBtnDisagree;
        btnDisagree.setTypeface(Helper.getLocalTypeface(activity));

        btnOk = binding.dialogPrivatepolicyBtnOk;
        btnOk.setTypeface(Helper.getLocalTypeface(activity));
    }

    public void show(String html, int mode, final OnResultCallback callback) {
        // Null HTML shows empty text; legacy mode separates block elements with blank lines.
        tvPolicy.setText(Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_LEGACY));

        // Any mode other than 0 is treated as reading mode, e.g. 2 shows only OK.
        btnAgree.setVisibility(mode == 0 ? View.VISIBLE : View.GONE);
        btnDisagree.setVisibility(mode == 0 ? View.VISIBLE : View.GONE);
        btnOk.setVisibility(mode == 0 ? View.GONE : View.VISIBLE);

        btnAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (callback != null) callback.onConfirm();
            }
        });

        btnDisagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (callback != null) callback.onCancel();
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OK calls neither callback method, so a reading-mode caller gets no notice when
                // the dialog closes.
                dismiss();
            }
        });

        show();
    }
}
