/*
 * A dialog that offers a coin reward. The constructor inflates the view binding, makes the window
 * background transparent, applies the local typeface to every text widget, and keeps references to
 * them. show() fills in the count and description, points the three buttons at the given
 * OnResultCallback, and displays the dialog. Only the cancel button dismisses the dialog here;
 * watch and remove-ads leave dismissal to the callback.
 */
package garlerix.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import garlerix.R;
import garlerix.databinding.DialogGetcoinBinding;

public class GetCoinDialog extends Dialog {

    /**
     * Receives the button presses. Within this class, onDismiss is called only from the cancel
     * button, with the placement passed to show and diamond set to false.
     */
    public interface OnResultCallback {
        void onWatch();

        void onRemoveAds();

        void onDismiss(String placement, boolean diamond);
    }

    private Activity activity;
    private TextView tvCount;
    private Button btnWatch;
    /**
     * Unlike the other widgets, this button is public, so outside code can reach it after
     * construction.
     */
    public Button btnRemoveAds;
    private Button btnCancel;
    private TextView tvDesc;

    public GetCoinDialog(Activity activity) {
        super(activity, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
        this.activity = activity;

        DialogGetcoinBinding binding = DialogGetcoinBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Touches outside the window do not close the dialog, so closing goes through the cancel
        // button.
        setCanceledOnTouchOutside(false);
        // A transparent window background lets the layout's own background define the visible
        // shape.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setWindowAnimations(R.style.DialogMore);

        tvCount = binding.dialogGetcoinTvCount;
        tvCount.setTypeface(Helper.getLocalTypeface(activity));

        btnWatch = binding.dialogGetcoinBtnWatch;
        btnWatch.setTypeface(Helper.getLocalTypeface(activity));

        btnRemoveAds = binding.dialogGetcoinBtnRemoveAds;
        btnRemoveAds.setTypeface(Helper.getLocalTypeface(activity));

        btnCancel = binding.dialogGetcoinBtnCancel;
        btnCancel.setTypeface(Helper.getLocalTypeface(activity));

        tvDesc = binding.dialogGetcoinTvDesc;
        tvDesc.setTextColor(Color.BLACK);
        tvDesc.setTypeface(Helper.getLocalTypeface(activity));

    }

    public void show(final String placement, int count, String desc, int animId, final OnResultCallback callback) {
        // The count is shown with an "X" prefix, so 3 displays as "X3".
        tvCount.setText("X" + count);
        // A null desc keeps whatever text the view already holds, from the layout or an earlier
        // call.
        if (desc != null) tvDesc.setText(desc);

        //观看视频
        btnWatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (callback != null) callback.onWatch();

            }
        });

        //去除广告
        btnRemoveAds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) callback.onRemoveAds();
            }
        });

        //关闭对话框
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs, so the callback already sees
                // it closed.
                dismiss();
                if (callback != null) callback.onDismiss(placement, false);
            }
        });

        // This calls Dialog's own no-argument show(), not this overload.
        show();

    }

}
