/*
 * Modal dialog with a prompt text and two buttons: the confirm button reports onOK and the cancel
 * button reports onClose, through the callback passed to show. show also stores the placement in a
 * public field for the caller to read. The constructor builds and styles the views once. Later
 * show calls on the same instance therefore only replace the text and the listeners.
 */
package garlerix.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import garlerix.R;
import garlerix.databinding.DialogUsecoinBinding;

/**
 * Asks whether to spend a coin for a placement; the caller dismisses it once it has acted.
 */
public class UseCoinDialog extends Dialog {

    /**
     * Only onOK and onClose are reached from the two buttons wired in show.
     */
    public interface OnResultCallback {
        void onOK();

        void onRemoveAds();

        void onClose();
    }

    public String placement;

    private Activity activity;
    private Button btnWatch;
    private Button btnCancel;
    private TextView tvDesc;

    public UseCoinDialog(Activity activity) {
        super(activity, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
        this.activity = activity;

        DialogUsecoinBinding binding = DialogUsecoinBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Taps outside the dialog do not close it, so leaving normally goes through a button and
        // its callback.
        setCanceledOnTouchOutside(false);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setWindowAnimations(R.style.DialogMore);

        tvDesc = binding.dialogUsecoinTvDesc;
        tvDesc.setTextColor(Color.BLACK);
        tvDesc.setTypeface(Helper.getLocalTypeface(activity));

        btnWatch = binding.dialogUsecoinBtnWatch;
        btnWatch.setTypeface(Helper.getLocalTypeface(activity));

        btnCancel = binding.dialogUsecoinBtnCancel;
        btnCancel.setTypeface(Helper.getLocalTypeface(activity));
    }

    /**
     * coinAmount and coinMode are not read; the button always asks for one coin.
     */
    public void show(String placement, int coinAmount, String hints, int coinMode, final OnResultCallback callback) {
        this.placement = placement;
        // A null hint keeps whatever text the view already shows, from the layout or from an
        // earlier call.
        if (hints != null) tvDesc.setText(hints);

        // Each call replaces the listeners, so only the latest callback hears clicks. With a null
        // callback the buttons do nothing, and the dialog stays open.
        btnWatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) callback.onOK();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) callback.onClose();
            }
        });

        show();
    }
}
