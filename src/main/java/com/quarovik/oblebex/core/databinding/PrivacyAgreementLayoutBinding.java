/*
 * Binds the privacy_agreement_layout resource, whose LinearLayout root holds a ProgressBar and a
 * WebView. inflate builds the tree and passes the root to bind. bind requires both children,
 * checking lav_loading before webview_privacy, and throws for the first one that is missing.
 */
package com.quarovik.oblebex.core.databinding;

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

import com.quarovik.oblebex.core.R;

public final class PrivacyAgreementLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar lavLoading;

  /**
   * Only referenced here; this class loads no URL and applies no WebView settings.
   */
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
    // No parent is passed, so the root is not attached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivacyAgreementLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false so that bind receives the layout's root; when attachToParent is
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.privacy_agreement_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivacyAgreementLayoutBinding bind(@NonNull View rootView) {
    int id;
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

      // Runs only once both children are found, and throws ClassCastException if the root is not a
      // LinearLayout.
      return new PrivacyAgreementLayoutBinding((LinearLayout) rootView, lavLoading, webviewPrivacy);
    }
    // Example: with lav_loading present and webview_privacy absent, id remains
    // R.id.webview_privacy, and the exception names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
