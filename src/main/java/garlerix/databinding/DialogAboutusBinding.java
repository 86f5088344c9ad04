/*
 * Binds the dialog_aboutus layout, a RelativeLayout root holding two buttons, a TextView and a
 * WebView. inflate creates the tree and hands it to bind, which finds the four children by id in
 * order and builds the binding only when all are present; otherwise it throws with the name of the
 * first one absent.
 */
package garlerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import garlerix.R;

public final class DialogAboutusBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button dialogAboutusBtnOk;

  @NonNull
  public final TextView dialogAboutusContact;

  @NonNull
  public final Button dialogAboutusPrivate;

  @NonNull
  public final WebView dialogAboutusWebView;

  private DialogAboutusBinding(@NonNull RelativeLayout rootView,
      @NonNull Button dialogAboutusBtnOk, @NonNull TextView dialogAboutusContact,
      @NonNull Button dialogAboutusPrivate, @NonNull WebView dialogAboutusWebView) {
    this.rootView = rootView;
    this.dialogAboutusBtnOk = dialogAboutusBtnOk;
    this.dialogAboutusContact = dialogAboutusContact;
    this.dialogAboutusPrivate = dialogAboutusPrivate;
    this.dialogAboutusWebView = dialogAboutusWebView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAboutusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAboutusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root, not parent, because attachToRoot is false; when attachToParent is
    // true the next step adds it and parent must then be non-null.
    View root = inflater.inflate(R.layout.dialog_aboutus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAboutusBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Lookups run in declaration order and the first null ends the search, so a layout missing
    // both the contact and webView views reports only the contact id.
    missingId: {
      id = R.id.dialog_aboutus_btnOk;
      Button dialogAboutusBtnOk = ViewBindings.findChildViewById(rootView, id);
      if (dialogAboutusBtnOk == null) {
        break missingId;
      }

      id = R.id.dialog_aboutus_contact;
      TextView dialogAboutusContact = ViewBindings.findChildViewById(rootView, id);
      if (dialogAboutusContact == null) {
        break missingId;
      }

      id = R.id.dialog_aboutus_private;
      Button dialogAboutusPrivate = ViewBindings.findChildViewById(rootView, id);
      if (dialogAboutusPrivate == null) {
        break missingId;
      }

      id = R.id.dialog_aboutus_webView;
      WebView dialogAboutusWebView = ViewBindings.findChildViewById(rootView, id);
      if (dialogAboutusWebView == null) {
        break missingId;
      }

      // The cast requires dialog_aboutus to have a RelativeLayout as its top view; any other root
      // type throws ClassCastException.
      return new DialogAboutusBinding((RelativeLayout) rootView, dialogAboutusBtnOk,
          dialogAboutusContact, dialogAboutusPrivate, dialogAboutusWebView);
    }
    // Converts the numeric id to its resource name so the thrown message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
