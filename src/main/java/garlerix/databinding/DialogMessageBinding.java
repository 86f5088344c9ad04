/*
 * Binds the dialog_message layout, whose three children reuse dialog_getcoin ids: two buttons and
 * a description TextView under a RelativeLayout root. inflate builds the tree and passes it to
 * bind, which looks up the three children in order. It returns a binding only when all are found,
 * otherwise throwing with the name of the first missing id.
 */
package garlerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import garlerix.R;

public final class DialogMessageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button dialogGetcoinBtnRemoveAds;

  @NonNull
  public final Button dialogGetcoinBtnWatch;

  @NonNull
  public final TextView dialogGetcoinTvDesc;

  private DialogMessageBinding(@NonNull RelativeLayout rootView,
      @NonNull Button dialogGetcoinBtnRemoveAds, @NonNull Button dialogGetcoinBtnWatch,
      @NonNull TextView dialogGetcoinTvDesc) {
    this.rootView = rootView;
    this.dialogGetcoinBtnRemoveAds = dialogGetcoinBtnRemoveAds;
    this.dialogGetcoinBtnWatch = dialogGetcoinBtnWatch;
    this.dialogGetcoinTvDesc = dialogGetcoinTvDesc;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False here makes the inflater return the layout root; the separate addView attaches it and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMessageBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // With three lookups, a layout lacking only btnWatch passes the first check, breaks at the
    // second, and reports dialog_getcoin_btnWatch.
    missingId: {
      id = R.id.dialog_getcoin_btnRemoveAds;
      Button dialogGetcoinBtnRemoveAds = ViewBindings.findChildViewById(rootView, id);
      if (dialogGetcoinBtnRemoveAds == null) {
        break missingId;
      }

      id = R.id.dialog_getcoin_btnWatch;
      Button dialogGetcoinBtnWatch = ViewBindings.findChildViewById(rootView, id);
      if (dialogGetcoinBtnWatch == null) {
        break missingId;
      }

      id = R.id.dialog_getcoin_tvDesc;
      TextView dialogGetcoinTvDesc = ViewBindings.findChildViewById(rootView, id);
      if (dialogGetcoinTvDesc == null) {
        break missingId;
      }

      // The cast requires the dialog_message root to be a RelativeLayout.
      return new DialogMessageBinding((RelativeLayout) rootView, dialogGetcoinBtnRemoveAds,
          dialogGetcoinBtnWatch, dialogGetcoinTvDesc);
    }
    // getResourceName gives the readable id name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
