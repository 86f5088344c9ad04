/*
 * Binds the layout_addcoin layout, exposing its ImageView flag and its count TextView under a
 * RelativeLayout root. Both inflate methods inflate without attaching and then call bind, which
 * looks up the two views in order and throws on the first one that is missing.
 */
package garlerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import garlerix.R;

public final class LayoutAddcoinBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView flag;

  @NonNull
  public final TextView layoutAddcoinVtCount;

  private LayoutAddcoinBinding(@NonNull RelativeLayout rootView, @NonNull ImageView flag,
      @NonNull TextView layoutAddcoinVtCount) {
    this.rootView = rootView;
    this.flag = flag;
    this.layoutAddcoinVtCount = layoutAddcoinVtCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAddcoinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAddcoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only. When attachToParent is true the root is added by
    // addView, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.layout_addcoin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAddcoinBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order and stop at the first null. If flag is missing,
    // layout_addcoin_vtCount is never searched and the message names flag.
    missingId: {
      id = R.id.flag;
      ImageView flag = ViewBindings.findChildViewById(rootView, id);
      if (flag == null) {
        break missingId;
      }

      id = R.id.layout_addcoin_vtCount;
      TextView layoutAddcoinVtCount = ViewBindings.findChildViewById(rootView, id);
      if (layoutAddcoinVtCount == null) {
        break missingId;
      }

      // The cast fails if the layout's root element is not a RelativeLayout.
      return new LayoutAddcoinBinding((RelativeLayout) rootView, flag, layoutAddcoinVtCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
