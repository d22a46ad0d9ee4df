/*
 * Binds the fragment_home_setting layout, rooted at a LinearLayout, to seven typed fields for
 * descendant views, none of them nested bindings. inflate builds the tree and calls bind, which
 * looks up each required view in a fixed order and passes them all to the private constructor. The
 * first one missing is reported by its resource name in a NullPointerException.
 */
package com.quarovik.oblebex.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarovik.oblebex.core.R;

public final class FragmentHomeSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout settingVersion;

  @NonNull
  public final TextView settingVersionText;

  @NonNull
  public final TextView settingVersionTextTitle;

  @NonNull
  public final ImageView upgradeSuccess;

  /**
   * Typed as plain View, so callers get only the base View methods unless they cast.
   */
  @NonNull
  public final View view0001;

  @NonNull
  public final LinearLayout viewPrivacyAgreement;

  @NonNull
  public final TextView viewPrivacyAgreementText;

  /**
   * Only bind calls this, after every view was found, so all fields are non-null for the life of
   * the binding.
   */
  private FragmentHomeSettingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout settingVersion, @NonNull TextView settingVersionText,
      @NonNull TextView settingVersionTextTitle, @NonNull ImageView upgradeSuccess,
      @NonNull View view0001, @NonNull LinearLayout viewPrivacyAgreement,
      @NonNull TextView viewPrivacyAgreementText) {
    this.rootView = rootView;
    this.settingVersion = settingVersion;
    this.settingVersionText = settingVersionText;
    this.settingVersionTextTitle = settingVersionTextTitle;
    this.upgradeSuccess = upgradeSuccess;
    this.view0001 = view0001;
    this.viewPrivacyAgreement = viewPrivacyAgreement;
    this.viewPrivacyAgreementText = viewPrivacyAgreementText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from one until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's root, not the parent; the parent
    // still provides layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_home_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeSettingBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported after the block.
    int id;
    // Breaking out skips the return, and the code after the block reports id, which holds the last
    // id tried.
    missingId: {
      id = R.id.setting_version;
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

      id = R.id.upgrade_success;
      ImageView upgradeSuccess = ViewBindings.findChildViewById(rootView, id);
      if (upgradeSuccess == null) {
        break missingId;
      }

      // Because the variable is a plain View, a view of any class with this id satisfies the
      // lookup.
      id = R.id.view0001;
      View view0001 = ViewBindings.findChildViewById(rootView, id);
      if (view0001 == null) {
        break missingId;
      }

      id = R.id.view_privacy_agreement;
      LinearLayout viewPrivacyAgreement = ViewBindings.findChildViewById(rootView, id);
      if (viewPrivacyAgreement == null) {
        break missingId;
      }

      id = R.id.view_privacy_agreement_text;
      TextView viewPrivacyAgreementText = ViewBindings.findChildViewById(rootView, id);
      if (viewPrivacyAgreementText == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException, which happens
      // only after all seven lookups pass.
      return new FragmentHomeSettingBinding((LinearLayout) rootView, settingVersion,
          settingVersionText, settingVersionTextTitle, upgradeSuccess, view0001,
          viewPrivacyAgreement, viewPrivacyAgreementText);
    }
    // Turns the numeric id into its package:type/entry name, so a missing view0001 yields a
    // message ending in id/view0001.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
