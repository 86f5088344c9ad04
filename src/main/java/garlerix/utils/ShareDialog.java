/*
 * Builds a share chooser once, labelling four buttons with one of two fixed platform lists
 * according to the locale when the dialog is built. Each show binds every button to report its
 * 1-based tag and dismiss, and binds cancel the same way. Tag numbers do not depend on the labels,
 * so the callback must map tag 1 to the first platform of whichever list was shown.
 */
package garlerix.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;

import garlerix.R;
import garlerix.databinding.DialogShareBinding;

/**
 * Lets the player pick one of four share targets (tags 1 to 4), labelled by locale the way the
 * delegate maps the tags.
 */
public class ShareDialog extends Dialog {

    public interface OnResultCallback {
        void onShare(int tag);

        void onCancel();
    }

    /**
     * Both arrays list four labels in button order; the labelling loop indexes them by button, so
     * each list must be at least as long as btnShare.
     */
    private static final String[] PLATFORMS_CN = {"Wechat", "Weibo", "QQ", "XiaoHongShu"};
    private static final String[] PLATFORMS = {"Facebook", "Twitter", "Instagram", "Reddit"};

    private Activity activity;
    private Button[] btnShare;
    private Button btnCancel;

    public ShareDialog(Activity activity) {
        super(activity, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
        this.activity = activity;

        DialogShareBinding binding = DialogShareBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setCanceledOnTouchOutside(false);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setWindowAnimations(R.style.DialogMore);

        btnShare = new Button[]{binding.dialogShareBtn1, binding.dialogShareBtn2, binding.dialogShareBtn3, binding.dialogShareBtn4};
        // The locale is checked once here, so a later locale change does not relabel an existing
        // instance.
        String[] labels = Helper.isSimpleChinese() ? PLATFORMS_CN : PLATFORMS;
        for (int i = 0; i < btnShare.length; i++) {
            btnShare[i].setText(labels[i]);
            btnShare[i].setTypeface(Helper.getLocalTypeface(activity));
        }

        btnCancel = binding.dialogShareBtnCancel;
        btnCancel.setTypeface(Helper.getLocalTypeface(activity));
    }

    public void show(final OnResultCallback callback) {
        for (int i = 0; i < btnShare.length; i++) {
            // Tags start at 1, so the first button reports 1 and the fourth reports 4; the final
            // copy gives each listener its own value.
            final int tag = i + 1;
            btnShare[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (callback != null) callback.onShare(tag);
                }
            });
        }

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Cancel dismisses and reports; the back key also closes the dialog but reports
                // nothing.
                if (callback != null) callback.onCancel();
            }
        });

        show();
    }
}
