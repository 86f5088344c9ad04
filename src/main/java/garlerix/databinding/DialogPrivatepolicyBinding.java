/*
 * Binds the view tree of R.layout.dialog_privatepolicy to typed references for three buttons, a
 * text view and an image view. Both inflate overloads create the tree, attach it to a parent only
 * on request, and then call bind. Bind checks the five required children in a fixed order and
 * throws a NullPointerException naming the first missing one. A binding is constructed only after
 * every check has passed, which means no field of an instance can be null.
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

public final class DialogPrivatepolicyBinding implements ViewBinding {
  /**
   * The root the layout was inflated into, as returned by getRoot. It must be a RelativeLayout,
   * because bind casts it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button dialogPrivateplocyBtnDisagree;

  @NonNull
  public final Button dialogPrivatepolicyBtnAgree;

  @NonNull
  public final Button dialogPrivatepolicyBtnOk;

  @NonNull
  public final TextView dialogPrivatepolicyTextview;

  @NonNull
  public final ImageView imageView4;

  private DialogPrivatepolicyBinding(@NonNull RelativeLayout rootView,
      @NonNull Button dialogPrivateplocyBtnDisagree, @NonNull Button dialogPrivatepolicyBtnAgree,
      @NonNull Button dialogPrivatepolicyBtnOk, @NonNull TextView dialogPrivatepolicyTextview,
      @NonNull ImageView imageView4) {
    this.rootView = rootView;
    this.dialogPrivateplocyBtnDisagree = dialogPrivateplocyBtnDisagree;
    this.dialogPrivatepolicyBtnAgree = dialogPrivatepolicyBtnAgree;
    this.dialogPrivatepolicyBtnOk = dialogPrivatepolicyBtnOk;
    this.dialogPrivatepolicyTextview = dialogPrivatepolicyTextview;
    this.imageView4 = imageView4;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPrivatepolicyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPrivatepolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params at this point. The addView call below
    // performs the actual attachment, and only when it is requested.
    View root = inflater.inflate(R.layout.dialog_privatepolicy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPrivatepolicyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // First of five lookups. The order of these lookups decides which id is reported when more
      // than one view is absent.
      id = R.id.dialog_privateplocy_btnDisagree;
      Button dialogPrivateplocyBtnDisagree = ViewBindings.findChildViewById(rootView, id);
      if (dialogPrivateplocyBtnDisagree == null) {
        break missingId;
      }

      id = R.id.dialog_privatepolicy_btnAgree;
      Button dialogPrivatepolicyBtnAgree = ViewBindings.findChildViewById(rootView, id);
      if (dialogPrivatepolicyBtnAgree == null) {
        break missingId;
      }

      id = R.id.dialog_privatepolicy_btnOk;
      Button dialogPrivatepolicyBtnOk = ViewBindings.findChildViewById(rootView, id);
      if (dialogPrivatepolicyBtnOk == null) {
        break missingId;
      }

      id = R.id.dialog_privatepolicy_textview;
      TextView dialogPrivatepolicyTextview = ViewBindings.findChildViewById(rootView, id);
      if (dialogPrivatepolicyTextview == null) {
        break missingId;
      }

      // Final check. Once imageView4 is found, all five required views are present.
      id = R.id.imageView4;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      // The cast to RelativeLayout runs only on this success path, so a wrongly typed root with
      // every child present throws ClassCastException instead of the missing-view exception.
      return new DialogPrivatepolicyBinding((RelativeLayout) rootView, dialogPrivateplocyBtnDisagree,
          dialogPrivatepolicyBtnAgree, dialogPrivatepolicyBtnOk, dialogPrivatepolicyTextview,
          imageView4);
    }
    // The id still holds the value from the failed lookup. For example, if
    // dialog_privatepolicy_btnOk is absent, the message ends in id/dialog_privatepolicy_btnOk.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
