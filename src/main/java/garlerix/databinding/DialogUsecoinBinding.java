/*
 * Holds typed references to the views of the dialog_usecoin layout, so callers do not have to look
 * up ids again. Callers either inflate the layout through one of the two inflate methods, which
 * both end in bind, or call bind directly on a view tree that is already inflated. bind resolves
 * all five child views or throws, so a constructed binding never holds a missing view.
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

public final class DialogUsecoinBinding implements ViewBinding {
  /**
   * Root of the inflated tree. bind casts the root view to RelativeLayout, so a layout whose top
   * element is another type fails there with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout dialogUsecoinBackgroundLayout;

  @NonNull
  public final Button dialogUsecoinBtnCancel;

  @NonNull
  public final Button dialogUsecoinBtnWatch;

  @NonNull
  public final ImageView dialogUsecoinImgIcon;

  @NonNull
  public final TextView dialogUsecoinTvDesc;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so none of the arguments is
   * null.
   */
  private DialogUsecoinBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout dialogUsecoinBackgroundLayout,
      @NonNull Button dialogUsecoinBtnCancel, @NonNull Button dialogUsecoinBtnWatch,
      @NonNull ImageView dialogUsecoinImgIcon, @NonNull TextView dialogUsecoinTvDesc) {
    this.rootView = rootView;
    this.dialogUsecoinBackgroundLayout = dialogUsecoinBackgroundLayout;
    this.dialogUsecoinBtnCancel = dialogUsecoinBtnCancel;
    this.dialogUsecoinBtnWatch = dialogUsecoinBtnWatch;
    this.dialogUsecoinImgIcon = dialogUsecoinImgIcon;
    this.dialogUsecoinTvDesc = dialogUsecoinTvDesc;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUsecoinBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUsecoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are generated for it. Attaching is
    // always left to the explicit addView below, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_usecoin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUsecoinBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every failed lookup jump to one shared error path. id is set before
    // each lookup, so after a break it still names the view that was not found; for example, a
    // missing btnWatch leaves id as R.id.dialog_usecoin_btnWatch.
    missingId: {
      id = R.id.dialog_usecoin_background_layout;
      LinearLayout dialogUsecoinBackgroundLayout = ViewBindings.findChildViewById(rootView, id);
      if (dialogUsecoinBackgroundLayout == null) {
        break missingId;
      }

      id = R.id.dialog_usecoin_btnCancel;
      Button dialogUsecoinBtnCancel = ViewBindings.findChildViewById(rootView, id);
      if (dialogUsecoinBtnCancel == null) {
        break missingId;
      }

      id = R.id.dialog_usecoin_btnWatch;
      Button dialogUsecoinBtnWatch = ViewBindings.findChildViewById(rootView, id);
      if (dialogUsecoinBtnWatch == null) {
        break missingId;
      }

      id = R.id.dialog_usecoin_imgIcon;
      ImageView dialogUsecoinImgIcon = ViewBindings.findChildViewById(rootView, id);
      if (dialogUsecoinImgIcon == null) {
        break missingId;
      }

      id = R.id.dialog_usecoin_tvDesc;
      TextView dialogUsecoinTvDesc = ViewBindings.findChildViewById(rootView, id);
      if (dialogUsecoinTvDesc == null) {
        break missingId;
      }

      return new DialogUsecoinBinding((RelativeLayout) rootView, dialogUsecoinBackgroundLayout,
          dialogUsecoinBtnCancel, dialogUsecoinBtnWatch, dialogUsecoinImgIcon, dialogUsecoinTvDesc);
    }
    // getResourceName turns the numeric id back into its package-qualified resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
