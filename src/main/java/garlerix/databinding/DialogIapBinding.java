/*
 * Binds the dialog_iap layout, a RelativeLayout root with three buttons, an icon, a LinearLayout
 * and two TextViews, all with dialog_iap ids. inflate builds the tree from the layout and hands
 * the root to bind, which finds the seven children in a fixed order. The binding is created only
 * if every lookup succeeds; otherwise bind throws NullPointerException naming the first id absent.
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

public final class DialogIapBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button dialogIapBtnCancel;

  @NonNull
  public final Button dialogIapBtnPurchase;

  @NonNull
  public final Button dialogIapBtnRestore;

  @NonNull
  public final ImageView dialogIapImgIcon;

  @NonNull
  public final LinearLayout dialogIapLlTop;

  @NonNull
  public final TextView dialogIapTvDesc;

  @NonNull
  public final TextView dialogIapTvRemoveAds;

  /**
   * Private so instances come only from bind, after every view is known to be non-null.
   */
  private DialogIapBinding(@NonNull RelativeLayout rootView, @NonNull Button dialogIapBtnCancel,
      @NonNull Button dialogIapBtnPurchase, @NonNull Button dialogIapBtnRestore,
      @NonNull ImageView dialogIapImgIcon, @NonNull LinearLayout dialogIapLlTop,
      @NonNull TextView dialogIapTvDesc, @NonNull TextView dialogIapTvRemoveAds) {
    this.rootView = rootView;
    this.dialogIapBtnCancel = dialogIapBtnCancel;
    this.dialogIapBtnPurchase = dialogIapBtnPurchase;
    this.dialogIapBtnRestore = dialogIapBtnRestore;
    this.dialogIapImgIcon = dialogIapImgIcon;
    this.dialogIapLlTop = dialogIapLlTop;
    this.dialogIapTvDesc = dialogIapTvDesc;
    this.dialogIapTvRemoveAds = dialogIapTvRemoveAds;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogIapBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: no container layout params and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogIapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed false so the returned view is the layout root, not parent; when
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.dialog_iap, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogIapBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // The id variable is written before each lookup, so on break it holds the missing one; e.g. a
    // layout without dialog_iap_btnRestore fails on the third lookup and reports that id.
    missingId: {
      id = R.id.dialog_iap_btnCancel;
      // findChildViewById looks only below rootView, so an id on the root itself is not matched.
      Button dialogIapBtnCancel = ViewBindings.findChildViewById(rootView, id);
      if (dialogIapBtnCancel == null) {
        break missingId;
      }

      id = R.id.dialog_iap_btnPurchase;
      Button dialogIapBtnPurchase = ViewBindings.findChildViewById(rootView, id);
      if (dialogIapBtnPurchase == null) {
        break missingId;
      }

      id = R.id.dialog_iap_btnRestore;
      Button dialogIapBtnRestore = ViewBindings.findChildViewById(rootView, id);
      if (dialogIapBtnRestore == null) {
        break missingId;
      }

      id = R.id.dialog_iap_imgIcon;
      ImageView dialogIapImgIcon = ViewBindings.findChildViewById(rootView, id);
      if (dialogIapImgIcon == null) {
        break missingId;
      }

      id = R.id.dialog_iap_llTop;
      LinearLayout dialogIapLlTop = ViewBindings.findChildViewById(rootView, id);
      if (dialogIapLlTop == null) {
        break missingId;
      }

      id = R.id.dialog_iap_tvDesc;
      TextView dialogIapTvDesc = ViewBindings.findChildViewById(rootView, id);
      if (dialogIapTvDesc == null) {
        break missingId;
      }

      id = R.id.dialog_iap_tvRemoveAds;
      TextView dialogIapTvRemoveAds = ViewBindings.findChildViewById(rootView, id);
      if (dialogIapTvRemoveAds == null) {
        break missingId;
      }

      // All seven views were found; the cast needs the dialog_iap root to be a RelativeLayout or
      // it throws ClassCastException.
      return new DialogIapBinding((RelativeLayout) rootView, dialogIapBtnCancel,
          dialogIapBtnPurchase, dialogIapBtnRestore, dialogIapImgIcon, dialogIapLlTop,
          dialogIapTvDesc, dialogIapTvRemoveAds);
    }
    // Converts the numeric id into its package:id/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
