/*
 * Binds the view tree of R.layout.dialog_more_item_native, whose root is a LinearLayout, to typed
 * references for one button, one image view and two text views. Either inflate overload builds the
 * tree, optionally attaches it to a parent, and passes it to bind. Bind looks up the four children
 * in a fixed order and raises a NullPointerException naming the first absent one. Bind can also
 * wrap a tree that was inflated elsewhere, provided its root is a LinearLayout.
 */
package garlerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import garlerix.R;

public final class DialogMoreItemNativeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button dialogGetcoinBtnWatch;

  @NonNull
  public final ImageView dialogMoreItemNativeIvIcon;

  @NonNull
  public final TextView dialogMoreItemNativeTvDesc;

  @NonNull
  public final TextView dialogMoreItemNativeTvTitle;

  private DialogMoreItemNativeBinding(@NonNull LinearLayout rootView,
      @NonNull Button dialogGetcoinBtnWatch, @NonNull ImageView dialogMoreItemNativeIvIcon,
      @NonNull TextView dialogMoreItemNativeTvDesc, @NonNull TextView dialogMoreItemNativeTvTitle) {
    this.rootView = rootView;
    this.dialogGetcoinBtnWatch = dialogGetcoinBtnWatch;
    this.dialogMoreItemNativeIvIcon = dialogMoreItemNativeIvIcon;
    this.dialogMoreItemNativeTvDesc = dialogMoreItemNativeTvDesc;
    this.dialogMoreItemNativeTvTitle = dialogMoreItemNativeTvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMoreItemNativeBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so no layout params are generated and the root is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMoreItemNativeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The real parent is used only to compute layout params. Attaching is done separately so that
    // the tree is never added twice.
    View root = inflater.inflate(R.layout.dialog_more_item_native, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMoreItemNativeBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup below records its id first. A null result breaks out to the shared error path,
    // which reads that id.
    missingId: {
      id = R.id.dialog_getcoin_btnWatch;
      Button dialogGetcoinBtnWatch = ViewBindings.findChildViewById(rootView, id);
      if (dialogGetcoinBtnWatch == null) {
        break missingId;
      }

      id = R.id.dialog_more_item_native_ivIcon;
      ImageView dialogMoreItemNativeIvIcon = ViewBindings.findChildViewById(rootView, id);
      if (dialogMoreItemNativeIvIcon == null) {
        break missingId;
      }

      id = R.id.dialog_more_item_native_tvDesc;
      TextView dialogMoreItemNativeTvDesc = ViewBindings.findChildViewById(rootView, id);
      if (dialogMoreItemNativeTvDesc == null) {
        break missingId;
      }

      id = R.id.dialog_more_item_native_tvTitle;
      TextView dialogMoreItemNativeTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogMoreItemNativeTvTitle == null) {
        break missingId;
      }

      // Reached only when all four lookups have returned views. A root of the wrong type fails
      // here with ClassCastException.
      return new DialogMoreItemNativeBinding((LinearLayout) rootView, dialogGetcoinBtnWatch,
          dialogMoreItemNativeIvIcon, dialogMoreItemNativeTvDesc, dialogMoreItemNativeTvTitle);
    }
    // The id left from the failed step becomes a readable name. For example, a missing title view
    // produces a message ending in id/dialog_more_item_native_tvTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
