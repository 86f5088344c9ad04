/*
 * Wraps the view tree of R.layout.dialog_more_item_nativ_gif and keeps references to its eight
 * named children: a button, three text views, three image views and a nested RelativeLayout. The
 * inflate overloads create the tree from the layout, optionally add it to a parent, and then
 * delegate to bind. Bind checks each required child in declaration order and stops at the first
 * one it cannot find, reporting that child's resource name in a NullPointerException. Because a
 * binding is only built after all eight lookups succeed, every public field of an instance is
 * non-null.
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

public final class DialogMoreItemNativGifBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button dialogMoreBtnOk;

  @NonNull
  public final TextView dialogMoreItemHeartTvCount;

  @NonNull
  public final ImageView dialogMoreItemNativeIvGif;

  @NonNull
  public final ImageView dialogMoreItemNativeIvIcon;

  @NonNull
  public final TextView dialogMoreItemNativeTvDesc;

  @NonNull
  public final TextView dialogMoreItemNativeTvTitle;

  @NonNull
  public final RelativeLayout dialogMoreItemVHeart;

  @NonNull
  public final ImageView imageView;

  private DialogMoreItemNativGifBinding(@NonNull RelativeLayout rootView,
      @NonNull Button dialogMoreBtnOk, @NonNull TextView dialogMoreItemHeartTvCount,
      @NonNull ImageView dialogMoreItemNativeIvGif, @NonNull ImageView dialogMoreItemNativeIvIcon,
      @NonNull TextView dialogMoreItemNativeTvDesc, @NonNull TextView dialogMoreItemNativeTvTitle,
      @NonNull RelativeLayout dialogMoreItemVHeart, @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.dialogMoreBtnOk = dialogMoreBtnOk;
    this.dialogMoreItemHeartTvCount = dialogMoreItemHeartTvCount;
    this.dialogMoreItemNativeIvGif = dialogMoreItemNativeIvGif;
    this.dialogMoreItemNativeIvIcon = dialogMoreItemNativeIvIcon;
    this.dialogMoreItemNativeTvDesc = dialogMoreItemNativeTvDesc;
    this.dialogMoreItemNativeTvTitle = dialogMoreItemNativeTvTitle;
    this.dialogMoreItemVHeart = dialogMoreItemVHeart;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMoreItemNativGifBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMoreItemNativGifBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is deliberately not forwarded to the inflater. The root is added by hand
    // below so that bind always receives the root itself rather than the parent.
    View root = inflater.inflate(R.layout.dialog_more_item_nativ_gif, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMoreItemNativGifBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this labelled block through any break skips the return and falls through to the
    // error path, where id identifies the lookup that failed.
    missingId: {
      id = R.id.dialog_more_btnOk;
      Button dialogMoreBtnOk = ViewBindings.findChildViewById(rootView, id);
      if (dialogMoreBtnOk == null) {
        break missingId;
      }

      id = R.id.dialog_more_item_heart_tvCount;
      TextView dialogMoreItemHeartTvCount = ViewBindings.findChildViewById(rootView, id);
      if (dialogMoreItemHeartTvCount == null) {
        break missingId;
      }

      id = R.id.dialog_more_item_native_ivGif;
      ImageView dialogMoreItemNativeIvGif = ViewBindings.findChildViewById(rootView, id);
      if (dialogMoreItemNativeIvGif == null) {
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

      id = R.id.dialog_more_item_vHeart;
      RelativeLayout dialogMoreItemVHeart = ViewBindings.findChildViewById(rootView, id);
      if (dialogMoreItemVHeart == null) {
        break missingId;
      }

      // This is the last lookup. If the layout has no imageView child, the exception names
      // imageView even though the seven earlier views were all found.
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The cast runs only after every child lookup has succeeded. A root that is not a
      // RelativeLayout but contains all eight children therefore throws ClassCastException here,
      // not the missing-view error.
      return new DialogMoreItemNativGifBinding((RelativeLayout) rootView, dialogMoreBtnOk,
          dialogMoreItemHeartTvCount, dialogMoreItemNativeIvGif, dialogMoreItemNativeIvIcon,
          dialogMoreItemNativeTvDesc, dialogMoreItemNativeTvTitle, dialogMoreItemVHeart, imageView);
    }
    // The resource name replaces the raw integer in the message, so the failing id can be read in
    // a stack trace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
