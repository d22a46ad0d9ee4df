/*
 * Gives typed access to the views of the act_privacy_policy layout, including a WebView and a
 * ProgressBar under a LinearLayout root. inflate inflates the layout and passes the root to bind,
 * which checks five children by id in turn. If any child is absent, it throws a
 * NullPointerException carrying the resource name.
 */
package com.raldarex.chengdian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldarex.chengdian.R;

public final class ActPrivacyPolicyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ProgressBar lavLoading;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final WebView webviewPrivacy;

  private ActPrivacyPolicyBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgBack,
      @NonNull ProgressBar lavLoading, @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle,
      @NonNull WebView webviewPrivacy) {
    this.rootView = rootView;
    this.imgBack = imgBack;
    this.lavLoading = lavLoading;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.webviewPrivacy = webviewPrivacy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root has no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while refusing attachment lets the parent supply layout parameters; the
    // view is added only below, and only if asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.act_privacy_policy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActPrivacyPolicyBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // The first null lookup stops the search, so a layout missing both lav_loading and
    // webview_privacy reports lav_loading.
    missingId: {
      id = R.id.img_back;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.lav_loading;
      ProgressBar lavLoading = ViewBindings.findChildViewById(rootView, id);
      if (lavLoading == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.webview_privacy;
      // Each assignment casts the found view to the declared type, so a view of another class
      // under this id fails with ClassCastException.
      WebView webviewPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (webviewPrivacy == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout for this cast to succeed.
      return new ActPrivacyPolicyBinding((LinearLayout) rootView, imgBack, lavLoading, toolbar,
          toolbarTitle, webviewPrivacy);
    }
    // id is the one whose lookup failed; its resource name becomes part of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
