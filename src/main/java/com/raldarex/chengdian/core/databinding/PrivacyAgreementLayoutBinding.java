/*
 * Binds the privacy_agreement_layout resource, whose LinearLayout root holds a ProgressBar and a
 * WebView, to typed final fields. inflate produces the root view and passes it to bind. bind looks
 * up both children by id and throws if either is absent, so a built instance has both views.
 */
package com.raldarex.chengdian.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldarex.chengdian.core.R;

public final class PrivacyAgreementLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar lavLoading;

  @NonNull
  public final WebView webviewPrivacy;

  private PrivacyAgreementLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar lavLoading, @NonNull WebView webviewPrivacy) {
    this.rootView = rootView;
    this.lavLoading = lavLoading;
    this.webviewPrivacy = webviewPrivacy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivacyAgreementLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivacyAgreementLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the parent only supplies layout params, and bind receives the layout
    // root rather than the parent.
    View root = inflater.inflate(R.layout.privacy_agreement_layout, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivacyAgreementLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // lav_loading is checked before webview_privacy; if both are absent the message names
    // lav_loading, because id still holds it when the first break runs.
    missingId: {
      id = R.id.lav_loading;
      ProgressBar lavLoading = ViewBindings.findChildViewById(rootView, id);
      if (lavLoading == null) {
        break missingId;
      }

      id = R.id.webview_privacy;
      WebView webviewPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (webviewPrivacy == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout.
      return new PrivacyAgreementLayoutBinding((LinearLayout) rootView, lavLoading, webviewPrivacy);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
