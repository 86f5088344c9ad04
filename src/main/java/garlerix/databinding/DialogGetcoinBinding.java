/*
 * Binds the dialog_getcoin layout: the same six views as the exit dialog's binding plus a count
 * TextView, under a RelativeLayout root. inflate creates the tree and passes the root to bind,
 * which searches for seven children by id in a fixed order and builds the binding only if none is
 * missing. A missing child ends the search and raises NullPointerException carrying that child's
 * resource name.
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

public final class DialogGetcoinBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button dialogGetcoinBtnCancel;

  @NonNull
  public final Button dialogGetcoinBtnRemoveAds;

  @NonNull
  public final Button dialogGetcoinBtnWatch;

  @NonNull
  public final TextView dialogGetcoinTvCount;

  @NonNull
  public final TextView dialogGetcoinTvDesc;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final LinearLayout llTop;

  /**
   * Private so a binding exists only after bind has found all seven views.
   */
  private DialogGetcoinBinding(@NonNull RelativeLayout rootView,
      @NonNull Button dialogGetcoinBtnCancel, @NonNull Button dialogGetcoinBtnRemoveAds,
      @NonNull Button dialogGetcoinBtnWatch, @NonNull TextView dialogGetcoinTvCount,
      @NonNull TextView dialogGetcoinTvDesc, @NonNull ImageView imgIcon,
      @NonNull LinearLayout llTop) {
    this.rootView = rootView;
    this.dialogGetcoinBtnCancel = dialogGetcoinBtnCancel;
    this.dialogGetcoinBtnRemoveAds = dialogGetcoinBtnRemoveAds;
    this.dialogGetcoinBtnWatch = dialogGetcoinBtnWatch;
    this.dialogGetcoinTvCount = dialogGetcoinTvCount;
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
  public static DialogGetcoinBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, leaving the root detached and without container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGetcoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the layout root itself because attachToRoot is false; attaching is done
    // by addView next, which requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_getcoin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGetcoinBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Order matters only for error reporting: with both tvCount and imgIcon absent, the break at
    // tvCount leaves id there and that name is reported.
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

      id = R.id.dialog_getcoin_tvCount;
      // tvCount is the one lookup this layout has beyond those in the exit dialog's binding.
      TextView dialogGetcoinTvCount = ViewBindings.findChildViewById(rootView, id);
      if (dialogGetcoinTvCount == null) {
        break missingId;
      }

      id = R.id.dialog_getcoin_tvDesc;
      TextView dialogGetcoinTvDesc = ViewBindings.findChildViewById(rootView, id);
      if (dialogGetcoinTvDesc == null) {
        break missingId;
      }

      id = R.id.imgIcon;
      ImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.llTop;
      LinearLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      // Reached after all seven lookups; the cast needs the top view of dialog_getcoin to be a
      // RelativeLayout.
      return new DialogGetcoinBinding((RelativeLayout) rootView, dialogGetcoinBtnCancel,
          dialogGetcoinBtnRemoveAds, dialogGetcoinBtnWatch, dialogGetcoinTvCount,
          dialogGetcoinTvDesc, imgIcon, llTop);
    }
    // The int id becomes a package:id/entry name so the failure names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
