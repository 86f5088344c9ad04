/*
 * Binds the layout_morebanner layout, giving typed access to two images, an install button, an
 * inner RelativeLayout and two text views. inflate produces the view tree without letting the
 * inflater attach it, optionally adds it to the parent itself, and then delegates to bind. bind
 * resolves the six children one by one. It either builds the binding with all of them or throws an
 * exception naming the first id that was not found.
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

public final class LayoutMorebannerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final Button layoutMorebannerBtnInstall;

  @NonNull
  public final ImageView layoutMorebannerIcon;

  /**
   * Nested RelativeLayout found by id below the root; it is a separate view from rootView even
   * though both have the same type.
   */
  @NonNull
  public final RelativeLayout layoutMorebannerRlbanner;

  @NonNull
  public final TextView layoutMorebannerTDownload;

  @NonNull
  public final TextView layoutMorebannerTvText;

  private LayoutMorebannerBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageView5,
      @NonNull Button layoutMorebannerBtnInstall, @NonNull ImageView layoutMorebannerIcon,
      @NonNull RelativeLayout layoutMorebannerRlbanner,
      @NonNull TextView layoutMorebannerTDownload, @NonNull TextView layoutMorebannerTvText) {
    this.rootView = rootView;
    this.imageView5 = imageView5;
    this.layoutMorebannerBtnInstall = layoutMorebannerBtnInstall;
    this.layoutMorebannerIcon = layoutMorebannerIcon;
    this.layoutMorebannerRlbanner = layoutMorebannerRlbanner;
    this.layoutMorebannerTDownload = layoutMorebannerTDownload;
    this.layoutMorebannerTvText = layoutMorebannerTvText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMorebannerBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so the returned root has no container layout
    // params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMorebannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. The root is added manually below, so parent must
    // be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.layout_morebanner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMorebannerBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before searching, so on any break the id names the missing view. For
    // example, a layout lacking layout_morebanner_tDownload passes the first four lookups and then
    // reports R.id.layout_morebanner_tDownload.
    missingId: {
      id = R.id.imageView5;
      ImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.layout_morebanner_btnInstall;
      Button layoutMorebannerBtnInstall = ViewBindings.findChildViewById(rootView, id);
      if (layoutMorebannerBtnInstall == null) {
        break missingId;
      }

      id = R.id.layout_morebanner_icon;
      ImageView layoutMorebannerIcon = ViewBindings.findChildViewById(rootView, id);
      if (layoutMorebannerIcon == null) {
        break missingId;
      }

      id = R.id.layout_morebanner_rlbanner;
      RelativeLayout layoutMorebannerRlbanner = ViewBindings.findChildViewById(rootView, id);
      if (layoutMorebannerRlbanner == null) {
        break missingId;
      }

      id = R.id.layout_morebanner_tDownload;
      TextView layoutMorebannerTDownload = ViewBindings.findChildViewById(rootView, id);
      if (layoutMorebannerTDownload == null) {
        break missingId;
      }

      id = R.id.layout_morebanner_tvText;
      TextView layoutMorebannerTvText = ViewBindings.findChildViewById(rootView, id);
      if (layoutMorebannerTvText == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded. The root is cast to RelativeLayout, which
      // fails with a ClassCastException for any other root type.
      return new LayoutMorebannerBinding((RelativeLayout) rootView, imageView5,
          layoutMorebannerBtnInstall, layoutMorebannerIcon, layoutMorebannerRlbanner,
          layoutMorebannerTDownload, layoutMorebannerTvText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
