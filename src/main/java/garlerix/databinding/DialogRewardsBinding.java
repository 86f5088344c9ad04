/*
 * Binds the view tree of R.layout.dialog_rewards to typed references for three buttons, two text
 * views and an image view. Each inflate overload builds the tree, optionally adds it to a parent,
 * and delegates to bind. Bind finds the six children by id in declaration order and fails with a
 * NullPointerException naming the first child that is absent. The resulting binding holds only
 * final fields and performs no further work after construction.
 */
package garlerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import garlerix.R;

public final class DialogRewardsBinding implements ViewBinding {
  /**
   * Outermost view of the layout, exposed through getRoot. Bind requires it to be a
   * RelativeLayout.
   */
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
  public final TextView dialogIapTvRemoveAds;

  @NonNull
  public final ImageView imgIcon;

  private DialogRewardsBinding(@NonNull RelativeLayout rootView,
      @NonNull Button dialogGetcoinBtnCancel, @NonNull Button dialogGetcoinBtnRemoveAds,
      @NonNull Button dialogGetcoinBtnWatch, @NonNull TextView dialogGetcoinTvDesc,
      @NonNull TextView dialogIapTvRemoveAds, @NonNull ImageView imgIcon) {
    this.rootView = rootView;
    this.dialogGetcoinBtnCancel = dialogGetcoinBtnCancel;
    this.dialogGetcoinBtnRemoveAds = dialogGetcoinBtnRemoveAds;
    this.dialogGetcoinBtnWatch = dialogGetcoinBtnWatch;
    this.dialogGetcoinTvDesc = dialogGetcoinTvDesc;
    this.dialogIapTvRemoveAds = dialogIapTvRemoveAds;
    this.imgIcon = imgIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRewardsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent. The returned root is detached and carries no
    // layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRewardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view itself. The result is always the
    // layout root, which bind expects, and attaching is handled just below.
    View root = inflater.inflate(R.layout.dialog_rewards, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRewardsBinding bind(@NonNull View rootView) {
    int id;
    // A break from any lookup inside this block skips the constructor call and lands on the error
    // path after the block.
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

      id = R.id.dialog_iap_tvRemoveAds;
      TextView dialogIapTvRemoveAds = ViewBindings.findChildViewById(rootView, id);
      if (dialogIapTvRemoveAds == null) {
        break missingId;
      }

      // If only imgIcon is missing, the five earlier views were found, but the exception is still
      // thrown and no binding is returned.
      id = R.id.imgIcon;
      ImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded. The constructor simply stores the views it is
      // given.
      return new DialogRewardsBinding((RelativeLayout) rootView, dialogGetcoinBtnCancel,
          dialogGetcoinBtnRemoveAds, dialogGetcoinBtnWatch, dialogGetcoinTvDesc,
          dialogIapTvRemoveAds, imgIcon);
    }
    // Reports the id from the step that failed as a resource name. For example, a missing
    // dialog_iap_tvRemoveAds view produces a message ending in id/dialog_iap_tvRemoveAds.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
