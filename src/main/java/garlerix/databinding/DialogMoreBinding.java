/*
 * Wraps the view tree of R.layout.dialog_more and keeps direct references to its button, web view
 * and linear layout, so callers do not need their own id lookups. Both inflate overloads build the
 * tree and pass it to bind. Bind resolves each child by id in a fixed order and throws a
 * NullPointerException naming the first child it cannot find. Bind also accepts a tree that was
 * inflated elsewhere.
 */
package garlerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import garlerix.R;

public final class DialogMoreBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button dialogGetcoinBtnWatch;

  @NonNull
  public final WebView dialogMoreItemWebview;

  @NonNull
  public final LinearLayout llAsk;

  private DialogMoreBinding(@NonNull RelativeLayout rootView,
      @NonNull Button dialogGetcoinBtnWatch, @NonNull WebView dialogMoreItemWebview,
      @NonNull LinearLayout llAsk) {
    this.rootView = rootView;
    this.dialogGetcoinBtnWatch = dialogGetcoinBtnWatch;
    this.dialogMoreItemWebview = dialogMoreItemWebview;
    this.llAsk = llAsk;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for it; attaching happens
    // separately below. A null parent with attachToParent true therefore fails at addView.
    View root = inflater.inflate(R.layout.dialog_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMoreBinding bind(@NonNull View rootView) {
    // Set before each lookup, so when a lookup returns null and the block is left, id still holds
    // the id that was not found.
    int id;
    missingId: {
      id = R.id.dialog_getcoin_btnWatch;
      Button dialogGetcoinBtnWatch = ViewBindings.findChildViewById(rootView, id);
      if (dialogGetcoinBtnWatch == null) {
        break missingId;
      }

      id = R.id.dialog_more_item_webview;
      WebView dialogMoreItemWebview = ViewBindings.findChildViewById(rootView, id);
      if (dialogMoreItemWebview == null) {
        break missingId;
      }

      id = R.id.llAsk;
      LinearLayout llAsk = ViewBindings.findChildViewById(rootView, id);
      if (llAsk == null) {
        break missingId;
      }

      return new DialogMoreBinding((RelativeLayout) rootView, dialogGetcoinBtnWatch,
          dialogMoreItemWebview, llAsk);
    }
    // Converts the numeric id to its resource name. For example, a missing web view gives a
    // message ending in id/dialog_more_item_webview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
