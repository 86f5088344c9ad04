/*
 * Binds the dialog_aad layout: inflate builds the view tree from the layout resource, optionally
 * adds it to a parent, and passes the root to bind. bind looks up ten child views by id in a fixed
 * order and stops at the first one missing. Only if all are found does it build a binding whose
 * public final fields keep those views for the caller. getRoot returns the root, so the layout's
 * top view must be a RelativeLayout.
 */
package garlerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import garlerix.R;

public final class DialogAadBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button dialogAadBtnAuth;

  @NonNull
  public final Button dialogAadBtnQuit;

  @NonNull
  public final TextView dialogAadDesc;

  @NonNull
  public final EditText dialogAadEId;

  @NonNull
  public final EditText dialogAadEName;

  @NonNull
  public final TextView dialogAadId;

  @NonNull
  public final TextView dialogAadName;

  @NonNull
  public final TextView dialogAadTitle;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final LinearLayout llAsk;

  /**
   * Private so instances come only from bind, after every view has been found non-null.
   */
  private DialogAadBinding(@NonNull RelativeLayout rootView, @NonNull Button dialogAadBtnAuth,
      @NonNull Button dialogAadBtnQuit, @NonNull TextView dialogAadDesc,
      @NonNull EditText dialogAadEId, @NonNull EditText dialogAadEName,
      @NonNull TextView dialogAadId, @NonNull TextView dialogAadName,
      @NonNull TextView dialogAadTitle, @NonNull ImageView imageView2,
      @NonNull LinearLayout llAsk) {
    this.rootView = rootView;
    this.dialogAadBtnAuth = dialogAadBtnAuth;
    this.dialogAadBtnQuit = dialogAadBtnQuit;
    this.dialogAadDesc = dialogAadDesc;
    this.dialogAadEId = dialogAadEId;
    this.dialogAadEName = dialogAadEName;
    this.dialogAadId = dialogAadId;
    this.dialogAadName = dialogAadName;
    this.dialogAadTitle = dialogAadTitle;
    this.imageView2 = imageView2;
    this.llAsk = llAsk;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAadBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the inflated root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the inflater returns the layout's own root
    // rather than the parent; addView below then does the attach, which needs parent to be
    // non-null.
    View root = inflater.inflate(R.layout.dialog_aad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAadBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Each lookup writes id before searching, so on any break id still names the view that was not
    // found; e.g. if llAsk is absent, id is R.id.llAsk after nine successful lookups.
    missingId: {
      id = R.id.dialog_aad_btnAuth;
      // findChildViewById searches below rootView, so the root's own id does not count; a null
      // means the id is not in this tree.
      Button dialogAadBtnAuth = ViewBindings.findChildViewById(rootView, id);
      if (dialogAadBtnAuth == null) {
        break missingId;
      }

      id = R.id.dialog_aad_btnQuit;
      Button dialogAadBtnQuit = ViewBindings.findChildViewById(rootView, id);
      if (dialogAadBtnQuit == null) {
        break missingId;
      }

      id = R.id.dialog_aad_desc;
      TextView dialogAadDesc = ViewBindings.findChildViewById(rootView, id);
      if (dialogAadDesc == null) {
        break missingId;
      }

      id = R.id.dialog_aad_eId;
      EditText dialogAadEId = ViewBindings.findChildViewById(rootView, id);
      if (dialogAadEId == null) {
        break missingId;
      }

      id = R.id.dialog_aad_eName;
      EditText dialogAadEName = ViewBindings.findChildViewById(rootView, id);
      if (dialogAadEName == null) {
        break missingId;
      }

      id = R.id.dialog_aad_id;
      TextView dialogAadId = ViewBindings.findChildViewById(rootView, id);
      if (dialogAadId == null) {
        break missingId;
      }

      id = R.id.dialog_aad_name;
      TextView dialogAadName = ViewBindings.findChildViewById(rootView, id);
      if (dialogAadName == null) {
        break missingId;
      }

      id = R.id.dialog_aad_title;
      TextView dialogAadTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogAadTitle == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.llAsk;
      LinearLayout llAsk = ViewBindings.findChildViewById(rootView, id);
      if (llAsk == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed; the cast needs the layout root to be a
      // RelativeLayout.
      return new DialogAadBinding((RelativeLayout) rootView, dialogAadBtnAuth, dialogAadBtnQuit,
          dialogAadDesc, dialogAadEId, dialogAadEName, dialogAadId, dialogAadName, dialogAadTitle,
          imageView2, llAsk);
    }
    // getResourceName turns the int id into a readable name of the form package:id/entry, so the
    // message shows which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
