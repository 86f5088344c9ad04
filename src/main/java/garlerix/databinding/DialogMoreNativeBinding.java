/*
 * Binds the view tree of R.layout.dialog_more_native to typed references for two buttons, a linear
 * layout and a text view. The inflate overloads build the tree from the layout, optionally attach
 * it to a parent, and pass it to bind. Bind resolves the four children in declaration order and
 * throws a NullPointerException naming the first child it cannot find. An already inflated tree
 * with a RelativeLayout root can also be passed to bind directly.
 */
package garlerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import garlerix.R;

public final class DialogMoreNativeBinding implements ViewBinding {
  /**
   * Returned by getRoot. Bind obtains it by casting the view it receives.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final Button dialogMoreNativeBtnCancel;

  @NonNull
  public final LinearLayout dialogMoreNativeScrollviewLayout;

  @NonNull
  public final TextView dialogMoreNativeText;

  private DialogMoreNativeBinding(@NonNull RelativeLayout rootView, @NonNull Button button,
      @NonNull Button dialogMoreNativeBtnCancel,
      @NonNull LinearLayout dialogMoreNativeScrollviewLayout,
      @NonNull TextView dialogMoreNativeText) {
    this.rootView = rootView;
    this.button = button;
    this.dialogMoreNativeBtnCancel = dialogMoreNativeBtnCancel;
    this.dialogMoreNativeScrollviewLayout = dialogMoreNativeScrollviewLayout;
    this.dialogMoreNativeText = dialogMoreNativeText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMoreNativeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMoreNativeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params are built against the given parent, but attaching stays manual. A null parent
    // is allowed only when attachToParent is false, because addView would otherwise be called on
    // null.
    View root = inflater.inflate(R.layout.dialog_more_native, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMoreNativeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked first, so a layout missing several of these views always reports button.
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.dialog_more_native_btnCancel;
      Button dialogMoreNativeBtnCancel = ViewBindings.findChildViewById(rootView, id);
      if (dialogMoreNativeBtnCancel == null) {
        break missingId;
      }

      id = R.id.dialog_more_native_scrollview_layout;
      LinearLayout dialogMoreNativeScrollviewLayout = ViewBindings.findChildViewById(rootView, id);
      if (dialogMoreNativeScrollviewLayout == null) {
        break missingId;
      }

      id = R.id.dialog_more_native_text;
      TextView dialogMoreNativeText = ViewBindings.findChildViewById(rootView, id);
      if (dialogMoreNativeText == null) {
        break missingId;
      }

      // Each argument has passed its null check by this point, so every field of the new instance
      // refers to a real view.
      return new DialogMoreNativeBinding((RelativeLayout) rootView, button, dialogMoreNativeBtnCancel,
          dialogMoreNativeScrollviewLayout, dialogMoreNativeText);
    }
    // The message carries the resource name of the missing view rather than its numeric value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
