/*
 * Binds the view tree of R.layout.dialog_share to typed references for five buttons and a linear
 * layout. The inflate overloads create the tree, attach it to a parent only when asked, and hand
 * it to bind. Bind resolves the six children in a fixed order and throws a NullPointerException
 * naming the first one it cannot find. Bind can also wrap a tree inflated elsewhere, as long as
 * its root is a RelativeLayout.
 */
package garlerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import garlerix.R;

public final class DialogShareBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the view passed to bind, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button dialogShareBtn1;

  @NonNull
  public final Button dialogShareBtn2;

  @NonNull
  public final Button dialogShareBtn3;

  @NonNull
  public final Button dialogShareBtn4;

  @NonNull
  public final Button dialogShareBtnCancel;

  @NonNull
  public final LinearLayout dialogShareLlTop;

  private DialogShareBinding(@NonNull RelativeLayout rootView, @NonNull Button dialogShareBtn1,
      @NonNull Button dialogShareBtn2, @NonNull Button dialogShareBtn3,
      @NonNull Button dialogShareBtn4, @NonNull Button dialogShareBtnCancel,
      @NonNull LinearLayout dialogShareLlTop) {
    this.rootView = rootView;
    this.dialogShareBtn1 = dialogShareBtn1;
    this.dialogShareBtn2 = dialogShareBtn2;
    this.dialogShareBtn3 = dialogShareBtn3;
    this.dialogShareBtn4 = dialogShareBtn4;
    this.dialogShareBtnCancel = dialogShareBtnCancel;
    this.dialogShareLlTop = dialogShareLlTop;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the caller must place the root returned
    // by getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and then calling addView separately means bind always
    // receives the layout's own root, never the parent.
    View root = inflater.inflate(R.layout.dialog_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShareBinding bind(@NonNull View rootView) {
    int id;
    // The id is reassigned before each lookup, which lets the code after this block know exactly
    // which child was missing.
    missingId: {
      id = R.id.dialog_share_btn1;
      Button dialogShareBtn1 = ViewBindings.findChildViewById(rootView, id);
      if (dialogShareBtn1 == null) {
        break missingId;
      }

      id = R.id.dialog_share_btn2;
      Button dialogShareBtn2 = ViewBindings.findChildViewById(rootView, id);
      if (dialogShareBtn2 == null) {
        break missingId;
      }

      id = R.id.dialog_share_btn3;
      Button dialogShareBtn3 = ViewBindings.findChildViewById(rootView, id);
      if (dialogShareBtn3 == null) {
        break missingId;
      }

      id = R.id.dialog_share_btn4;
      Button dialogShareBtn4 = ViewBindings.findChildViewById(rootView, id);
      if (dialogShareBtn4 == null) {
        break missingId;
      }

      id = R.id.dialog_share_btnCancel;
      Button dialogShareBtnCancel = ViewBindings.findChildViewById(rootView, id);
      if (dialogShareBtnCancel == null) {
        break missingId;
      }

      id = R.id.dialog_share_llTop;
      LinearLayout dialogShareLlTop = ViewBindings.findChildViewById(rootView, id);
      if (dialogShareLlTop == null) {
        break missingId;
      }

      // Built only when all five buttons and the linear layout were found. A root of the wrong
      // type fails here with ClassCastException.
      return new DialogShareBinding((RelativeLayout) rootView, dialogShareBtn1, dialogShareBtn2,
          dialogShareBtn3, dialogShareBtn4, dialogShareBtnCancel, dialogShareLlTop);
    }
    // For example, if dialog_share_btn3 is absent, the first two lookups succeed, id is left at
    // dialog_share_btn3, and the message ends in id/dialog_share_btn3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
