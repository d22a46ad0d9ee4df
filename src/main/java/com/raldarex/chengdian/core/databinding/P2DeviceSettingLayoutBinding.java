/*
 * Holds typed references to the views of the p2_device_setting_layout resource, whose root is a
 * RelativeLayout. Both inflate overloads inflate that resource and end in bind, and bind can also
 * be called on a view that is already inflated. bind looks up each required child by id in a fixed
 * order and then builds the holder. Every public field is final and set once in the private
 * constructor, so an instance keeps pointing at the same views for its whole life.
 */
package com.raldarex.chengdian.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldarex.chengdian.core.R;

public final class P2DeviceSettingLayoutBinding implements ViewBinding {
  /**
   * The root is kept private and is returned by getRoot, typed as RelativeLayout rather than a
   * plain View.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView l7BtnSetting;

  @NonNull
  public final LinearLayout l7ContentViewSetting;

  @NonNull
  public final RelativeLayout p2SettingContent;

  @NonNull
  public final TextView saveTips;

  @NonNull
  public final TextView tipsSetting;

  @NonNull
  public final LinearLayout view165Setting;

  @NonNull
  public final LinearLayout view1675Setting;

  @NonNull
  public final LinearLayout view170Setting;

  @NonNull
  public final LinearLayout view1725Setting;

  @NonNull
  public final LinearLayout view175Setting;

  @NonNull
  public final LinearLayout viewOtherSetting;

  @NonNull
  public final LinearLayout viewSetting;

  /**
   * Private, so bind is the only caller, and bind passes only views it has already checked are
   * non-null.
   */
  private P2DeviceSettingLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView l7BtnSetting, @NonNull LinearLayout l7ContentViewSetting,
      @NonNull RelativeLayout p2SettingContent, @NonNull TextView saveTips,
      @NonNull TextView tipsSetting, @NonNull LinearLayout view165Setting,
      @NonNull LinearLayout view1675Setting, @NonNull LinearLayout view170Setting,
      @NonNull LinearLayout view1725Setting, @NonNull LinearLayout view175Setting,
      @NonNull LinearLayout viewOtherSetting, @NonNull LinearLayout viewSetting) {
    this.rootView = rootView;
    this.l7BtnSetting = l7BtnSetting;
    this.l7ContentViewSetting = l7ContentViewSetting;
    this.p2SettingContent = p2SettingContent;
    this.saveTips = saveTips;
    this.tipsSetting = tipsSetting;
    this.view165Setting = view165Setting;
    this.view1675Setting = view1675Setting;
    this.view170Setting = view170Setting;
    this.view1725Setting = view1725Setting;
    this.view175Setting = view175Setting;
    this.viewOtherSetting = viewOtherSetting;
    this.viewSetting = viewSetting;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static P2DeviceSettingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is neither given parent layout params nor attached; the caller
    // must add getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static P2DeviceSettingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout params and the call returns the
    // layout's own root, which is what bind needs; attaching happens separately below.
    View root = inflater.inflate(R.layout.p2_device_setting_layout, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static P2DeviceSettingLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id in id before searching, and a miss breaks out of this block, so
    // afterwards id names the first view that was not found. For example, if l7_btn_setting and
    // l7_contentView_setting are found but p2_setting_content is not, id is
    // R.id.p2_setting_content when the break runs, the message names it, and the later ids are
    // never checked.
    missingId: {
      id = R.id.l7_btn_setting;
      ImageView l7BtnSetting = ViewBindings.findChildViewById(rootView, id);
      if (l7BtnSetting == null) {
        break missingId;
      }

      id = R.id.l7_contentView_setting;
      LinearLayout l7ContentViewSetting = ViewBindings.findChildViewById(rootView, id);
      if (l7ContentViewSetting == null) {
        break missingId;
      }

      id = R.id.p2_setting_content;
      RelativeLayout p2SettingContent = ViewBindings.findChildViewById(rootView, id);
      if (p2SettingContent == null) {
        break missingId;
      }

      id = R.id.save_tips;
      TextView saveTips = ViewBindings.findChildViewById(rootView, id);
      if (saveTips == null) {
        break missingId;
      }

      id = R.id.tips_setting;
      TextView tipsSetting = ViewBindings.findChildViewById(rootView, id);
      if (tipsSetting == null) {
        break missingId;
      }

      id = R.id.view_165_setting;
      LinearLayout view165Setting = ViewBindings.findChildViewById(rootView, id);
      if (view165Setting == null) {
        break missingId;
      }

      id = R.id.view_167_5_setting;
      LinearLayout view1675Setting = ViewBindings.findChildViewById(rootView, id);
      if (view1675Setting == null) {
        break missingId;
      }

      id = R.id.view_170_setting;
      LinearLayout view170Setting = ViewBindings.findChildViewById(rootView, id);
      if (view170Setting == null) {
        break missingId;
      }

      id = R.id.view_172_5_setting;
      LinearLayout view1725Setting = ViewBindings.findChildViewById(rootView, id);
      if (view1725Setting == null) {
        break missingId;
      }

      id = R.id.view_175_setting;
      LinearLayout view175Setting = ViewBindings.findChildViewById(rootView, id);
      if (view175Setting == null) {
        break missingId;
      }

      id = R.id.view_other_setting;
      LinearLayout viewOtherSetting = ViewBindings.findChildViewById(rootView, id);
      if (viewOtherSetting == null) {
        break missingId;
      }

      id = R.id.view_setting;
      LinearLayout viewSetting = ViewBindings.findChildViewById(rootView, id);
      if (viewSetting == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed; the cast assumes the layout root is a
      // RelativeLayout, and any other root type fails here with a ClassCastException instead of
      // the missing-view error.
      return new P2DeviceSettingLayoutBinding((RelativeLayout) rootView, l7BtnSetting,
          l7ContentViewSetting, p2SettingContent, saveTips, tipsSetting, view165Setting,
          view1675Setting, view170Setting, view1725Setting, view175Setting, viewOtherSetting,
          viewSetting);
    }
    // Reached only through a break; getResourceName turns the int id into its full resource name
    // so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
