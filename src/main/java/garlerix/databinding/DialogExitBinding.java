/*
 * Binds the dialog_exit layout, whose child ids share the dialog_getcoin prefix and the imgIcon
 * and llTop ids with the getcoin layout, so the same field names appear in both bindings. inflate
 * builds the tree and passes it to bind. bind looks up six children in a fixed order and either
 * returns a binding holding them all or throws naming the first id not found. getRoot returns the
 * RelativeLayout root.
 */
package garlerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import garlerix.R;

public final class DialogExitBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button dialogGetcoinBtnCancel;

  @NonNull
  public final Button dialogGetcoinBtnRemoveAds;

  @NonNull
  public final Button dialogGetcoinBtnWatch;

  @NonNull
  public final TextView dialogGetcoinTvDesc;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final LinearLayout llTop;

  /**
   * Private; only bind calls it, after every argument has been checked non-null.
   */
  private DialogExitBinding(@NonNull RelativeLayout rootView,
      @NonNull Button dialogGetcoinBtnCancel, @NonNull Button dialogGetcoinBtnRemoveAds,
      @NonNull Button dialogGetcoinBtnWatch, @NonNull TextView dialogGetcoinTvDesc,
      @NonNull ImageView imgIcon, @NonNull LinearLayout llTop) {
    this.rootView = rootView;
    this.dialogGetcoinBtnCancel = dialogGetcoinBtnCancel;
    this.dialogGetcoinBtnRemoveAds = dialogGetcoinBtnRemoveAds;
    this.dialogGetcoinBtnWatch = dialogGetcoinBtnWatch;
    this.dialogGetcoinTvDesc = dialogGetcoinTvDesc;
    this.imgIcon = imgIcon;
    this.llTop = llTop;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogExitBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root keeps no container layout params and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is given only for layout params; attachToParent true without a parent fails at
    // addView.
    View root = inflater.inflate(R.layout.dialog_exit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogExitBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // If imgIcon is missing, the four dialog_getcoin lookups succeed, the break leaves id at
    // R.id.imgIcon, and the message names that view.
    missingId: {
      id = R.id.dialog_getcoin_btnCancel;
      Button dialogGetcoinBtnCancel = ViewBindings.findChildViewById(rootView, id);
      if (dialogGetcoinBtnCancel == null) {
        break missingId;
      }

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

      id = R.id.imgIcon;
      // The same id is looked up in dialog_getcoin; each binding searches only its own rootView,
      // so matches do not cross between dialogs.
      ImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.llTop;
      LinearLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      // All six lookups passed; the cast holds only if the layout root is a RelativeLayout.
      return new DialogExitBinding((RelativeLayout) rootView, dialogGetcoinBtnCancel,
          dialogGetcoinBtnRemoveAds, dialogGetcoinBtnWatch, dialogGetcoinTvDesc, imgIcon, llTop);
    }
    // getResourceName gives the package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
