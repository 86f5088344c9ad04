/*
 * Builds the remove-ads dialog once from its binding. Each show sets the title and description
 * texts and binds the three buttons to the given callback. Every button dismisses the dialog
 * before calling back, so the callback can open another screen without this dialog on top. The
 * listeners are set again on each show, so one instance can be reused with a different callback.
 */
package garlerix.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import garlerix.R;
import garlerix.databinding.DialogIapBinding;

/**
 * Purchase dialog for removing ads: purchase, restore or cancel.
 */
public class IAPDialog extends Dialog {

    public interface OnResultCallback {
        void onPurchase();

        void onRestore();

        void onCancel();
    }

    private Activity activity;
    private TextView tvRemoveAds;
    private TextView tvDesc;
    private Button btnPurchase;
    private Button btnRestore;
    private Button btnCancel;

    public IAPDialog(Activity activity) {
        super(activity, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
        this.activity = activity;

        DialogIapBinding binding = DialogIapBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Only outside touches are blocked; the back key still cancels, and that calls no callback
        // method.
        setCanceledOnTouchOutside(false);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setWindowAnimations(R.style.DialogMore);

        tvRemoveAds = binding.dialogIapTvRemoveAds;
        tvRemoveAds.setTypeface(Helper.getLocalTypeface(activity));

        tvDesc = binding.dialogIapTvDesc;
        // Black is set in code, so it overrides any text color the layout gives this view.
        tvDesc.setTextColor(Color.BLACK);
        tvDesc.setTypeface(Helper.getLocalTypeface(activity));

        btnPurchase = binding.dialogIapBtnPurchase;
        btnPurchase.setTypeface(Helper.getLocalTypeface(activity));

        btnRestore = binding.dialogIapBtnRestore;
        btnRestore.setTypeface(Helper.getLocalTypeface(activity));

        btnCancel = binding.dialogIapBtnCancel;
        btnCancel.setTypeface(Helper.getLocalTypeface(activity));
    }

    /**
     * The first argument is not read; callers pass null.
     */
    public void show(Object product, String removeAdsTitle, String listText, final OnResultCallback callback) {
        tvRemoveAds.setText(removeAdsTitle);
        tvDesc.setText(listText);

        btnPurchase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Dismiss comes first so the purchase flow starts with this dialog already gone.
                if (callback != null) callback.onPurchase();
            }
        });

        btnRestore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (callback != null) callback.onRestore();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (callback != null) callback.onCancel();
            }
        });

        show();
    }
}
