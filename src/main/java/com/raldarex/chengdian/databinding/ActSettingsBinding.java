/*
 * Gives typed access to the eleven child views of the act_settings layout plus its LinearLayout
 * root. inflate creates the view tree and hands the root to bind, which resolves every child by id
 * in a fixed order. The binding is built only when all eleven are found; the first missing id
 * stops the search and ends in a NullPointerException naming that resource. Callers then read the
 * public final fields without further lookups.
 */
package com.raldarex.chengdian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldarex.chengdian.R;

public final class ActSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgBack;

  /**
   * Typed as LinearLayout, so the view with this id must be a LinearLayout or bind fails when
   * casting it.
   */
  @NonNull
  public final LinearLayout settingVersion;

  @NonNull
  public final TextView settingVersionText;

  @NonNull
  public final TextView settingVersionTextTitle;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView tvAndroidId;

  @NonNull
  public final TextView tvFeedback;

  @NonNull
  public final TextView tvPrivacyAgreement;

  /**
   * Declared as plain View, so bind only checks that a view with this id exists, whatever its
   * class.
   */
  @NonNull
  public final View view0001;

  @NonNull
  public final View view0002;

  private ActSettingsBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgBack,
      @NonNull LinearLayout settingVersion, @NonNull TextView settingVersionText,
      @NonNull TextView settingVersionTextTitle, @NonNull Toolbar toolbar,
      @NonNull TextView toolbarTitle, @NonNull TextView tvAndroidId, @NonNull TextView tvFeedback,
      @NonNull TextView tvPrivacyAgreement, @NonNull View view0001, @NonNull View view0002) {
    this.rootView = rootView;
    this.imgBack = imgBack;
    this.settingVersion = settingVersion;
    this.settingVersionText = settingVersionText;
    this.settingVersionTextTitle = settingVersionTextTitle;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.tvAndroidId = tvAndroidId;
    this.tvFeedback = tvFeedback;
    this.tvPrivacyAgreement = tvPrivacyAgreement;
    this.view0001 = view0001;
    this.view0002 = view0002;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no container layout parameters and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent contributes layout parameters without receiving the view; addView below runs only
    // when attachToParent is true, and throws if parent is null.
    View root = inflater.inflate(R.layout.act_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActSettingsBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // The order of lookups decides which id is reported: with both tvFeedback and view0002 absent,
    // the message names tvFeedback.
    missingId: {
      id = R.id.img_back;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.setting_version;
      // The assignment casts the found view to LinearLayout, so a different class here fails with
      // ClassCastException rather than the missing-view error.
      LinearLayout settingVersion = ViewBindings.findChildViewById(rootView, id);
      if (settingVersion == null) {
        break missingId;
      }

      id = R.id.setting_version_text;
      TextView settingVersionText = ViewBindings.findChildViewById(rootView, id);
      if (settingVersionText == null) {
        break missingId;
      }

      id = R.id.setting_version_text_title;
      TextView settingVersionTextTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingVersionTextTitle == null) {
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

      id = R.id.tvAndroidId;
      TextView tvAndroidId = ViewBindings.findChildViewById(rootView, id);
      if (tvAndroidId == null) {
        break missingId;
      }

      id = R.id.tvFeedback;
      TextView tvFeedback = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedback == null) {
        break missingId;
      }

      id = R.id.tvPrivacyAgreement;
      TextView tvPrivacyAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyAgreement == null) {
        break missingId;
      }

      id = R.id.view0001;
      View view0001 = ViewBindings.findChildViewById(rootView, id);
      if (view0001 == null) {
        break missingId;
      }

      id = R.id.view0002;
      View view0002 = ViewBindings.findChildViewById(rootView, id);
      if (view0002 == null) {
        break missingId;
      }

      // All eleven lookups succeeded by this point; the root cast requires a LinearLayout.
      return new ActSettingsBinding((LinearLayout) rootView, imgBack, settingVersion,
          settingVersionText, settingVersionTextTitle, toolbar, toolbarTitle, tvAndroidId, tvFeedback,
          tvPrivacyAgreement, view0001, view0002);
    }
    // Reached only through a break, with id set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
