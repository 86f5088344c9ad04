/*
 * Builds the about dialog once in the constructor from its view binding, with outside-touch cancel
 * off, a transparent window and the DialogMore animation. show then loads the given HTML into the
 * web view and binds both buttons before displaying. The privacy button leaves the dialog open and
 * only reports, while OK dismisses and then reports cancel.
 */
package garlerix.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import garlerix.R;
import garlerix.databinding.DialogAboutusBinding;

/**
 * About us page: the HTML in a web view, a button for the privacy policy and OK to close.
 */
public class AboutMeDialog extends Dialog {

    public interface OnResultCallback {
        void onPrivatePolicy();

        void onCancel();
    }

    private Activity activity;
    private WebView webView;
    private Button btnPrivate;
    private Button btnOk;

    public AboutMeDialog(Activity activity) {
        super(activity, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
        this.activity = activity;

        DialogAboutusBinding binding = DialogAboutusBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setCanceledOnTouchOutside(false);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setWindowAnimations(R.style.DialogMore);

        binding.dialogAboutusContact.setTypeface(Helper.getLocalTypeface(activity));
        webView = binding.dialogAboutusWebView;

        btnPrivate = binding.dialogAboutusPrivate;
        btnPrivate.setTypeface(Helper.getLocalTypeface(activity));

        btnOk = binding.dialogAboutusBtnOk;
        btnOk.setTypeface(Helper.getLocalTypeface(activity));
    }

    public void show(String html, final OnResultCallback callback) {
        // With no base URL the HTML is shown as given, so it must carry all of its own markup.
        webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);

        btnPrivate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays open here, so the caller can show the policy on top of it and
                // return to it afterwards.
                if (callback != null) callback.onPrivatePolicy();
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before the callback means the callback cannot find this dialog still
                // on screen; back also closes it but calls neither method.
                dismiss();
                if (callback != null) callback.onCancel();
            }
        });

        show();
    }
}
