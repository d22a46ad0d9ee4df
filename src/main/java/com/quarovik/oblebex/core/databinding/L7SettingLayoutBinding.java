/*
 * Holds typed references to the views of the l7_setting_layout resource, so callers can reach its
 * switches, seek bars, text views and containers without looking them up again. Both inflate
 * overloads turn the resource into a view tree and pass its root to bind. bind finds every
 * required child by id in a fixed sequence and then either builds the binding or throws a
 * NullPointerException naming the first id it could not find. The object keeps no state beyond
 * these final references, so every read or write goes straight to the views.
 */
package com.quarovik.oblebex.core.databinding;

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

import com.suke.widget.SwitchButton;
import com.quarovik.oblebex.core.R;
import com.quarovik.oblebex.core.ui.widgets.CustomSeekBar;

/**
 * Instances exist only through bind because the constructor is private, so each public field is
 * non-null once a caller holds a binding. The fields are final, so a binding stays tied to the one
 * view tree it was built from.
 */
public final class L7SettingLayoutBinding implements ViewBinding {
  /**
   * Kept private and typed as RelativeLayout; callers reach it through getRoot, and bind casts the
   * supplied root to this type only after every child has been found.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SwitchButton brakeWarningSwitch;

  @NonNull
  public final TextView brakeWarningText;

  @NonNull
  public final LinearLayout l7BrakeWarningView;

  @NonNull
  public final ImageView l7BtnSetting;

  @NonNull
  public final LinearLayout l7ContentViewSetting;

  @NonNull
  public final LinearLayout l7RadarFlashView;

  @NonNull
  public final LinearLayout l7RadarView;

  @NonNull
  public final ImageView l7SaveSuccess;

  @NonNull
  public final LinearLayout l7SettingsDetail;

  @NonNull
  public final LinearLayout llSwitchCyclingComputer;

  /**
   * The four modelN groups each hold a CustomSeekBar, a text view and a title view, with a
   * matching viewModeNLayout container further down. bind checks them as seek, text, title for
   * groups 1 to 4 in turn, so a layout lacking all of group 3 reports model3_seek.
   */
  @NonNull
  public final CustomSeekBar model1Seek;

  @NonNull
  public final TextView model1Text;

  @NonNull
  public final TextView model1Title;

  @NonNull
  public final CustomSeekBar model2Seek;

  @NonNull
  public final TextView model2Text;

  @NonNull
  public final TextView model2Title;

  @NonNull
  public final CustomSeekBar model3Seek;

  @NonNull
  public final TextView model3Text;

  @NonNull
  public final TextView model3Title;

  @NonNull
  public final CustomSeekBar model4Seek;

  @NonNull
  public final TextView model4Text;

  @NonNull
  public final TextView model4Title;

  /**
   * The l7RadarFlashView and l7RadarView containers are looked up earlier in bind than these
   * switches, so a layout missing both a container and its switch reports the container.
   */
  @NonNull
  public final SwitchButton radarFlashSwitch;

  @NonNull
  public final TextView radarFlashText;

  @NonNull
  public final SwitchButton radarSwitch;

  @NonNull
  public final TextView radarText;

  @NonNull
  public final TextView saveTips;

  @NonNull
  public final SwitchButton switchCyclingComputer;

  @NonNull
  public final TextView tvCyclingComputerSwitchDesc;

  /**
   * Declared as a plain View, so any view type under this id passes; only its presence is checked.
   */
  @NonNull
  public final View viewLine;

  @NonNull
  public final LinearLayout viewMode1Layout;

  @NonNull
  public final LinearLayout viewMode2Layout;

  @NonNull
  public final LinearLayout viewMode3Layout;

  @NonNull
  public final LinearLayout viewMode4Layout;

  @NonNull
  public final LinearLayout viewSetting;

  @NonNull
  public final LinearLayout viewSettingSave;

  /**
   * Does no checks of its own and only stores what bind found. Adding a view means touching the
   * field list, this parameter list, bind's lookup sequence and its final call, with the argument
   * order kept matching.
   */
  private L7SettingLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull SwitchButton brakeWarningSwitch, @NonNull TextView brakeWarningText,
      @NonNull LinearLayout l7BrakeWarningView, @NonNull ImageView l7BtnSetting,
      @NonNull LinearLayout l7ContentViewSetting, @NonNull LinearLayout l7RadarFlashView,
      @NonNull LinearLayout l7RadarView, @NonNull ImageView l7SaveSuccess,
      @NonNull LinearLayout l7SettingsDetail, @NonNull LinearLayout llSwitchCyclingComputer,
      @NonNull CustomSeekBar model1Seek, @NonNull TextView model1Text,
      @NonNull TextView model1Title, @NonNull CustomSeekBar model2Seek,
      @NonNull TextView model2Text, @NonNull TextView model2Title,
      @NonNull CustomSeekBar model3Seek, @NonNull TextView model3Text,
      @NonNull TextView model3Title, @NonNull CustomSeekBar model4Seek,
      @NonNull TextView model4Text, @NonNull TextView model4Title,
      @NonNull SwitchButton radarFlashSwitch, @NonNull TextView radarFlashText,
      @NonNull SwitchButton radarSwitch, @NonNull TextView radarText, @NonNull TextView saveTips,
      @NonNull SwitchButton switchCyclingComputer, @NonNull TextView tvCyclingComputerSwitchDesc,
      @NonNull View viewLine, @NonNull LinearLayout viewMode1Layout,
      @NonNull LinearLayout viewMode2Layout, @NonNull LinearLayout viewMode3Layout,
      @NonNull LinearLayout viewMode4Layout, @NonNull LinearLayout viewSetting,
      @NonNull LinearLayout viewSettingSave) {
    this.rootView = rootView;
    this.brakeWarningSwitch = brakeWarningSwitch;
    this.brakeWarningText = brakeWarningText;
    this.l7BrakeWarningView = l7BrakeWarningView;
    this.l7BtnSetting = l7BtnSetting;
    this.l7ContentViewSetting = l7ContentViewSetting;
    this.l7RadarFlashView = l7RadarFlashView;
    this.l7RadarView = l7RadarView;
    this.l7SaveSuccess = l7SaveSuccess;
    this.l7SettingsDetail = l7SettingsDetail;
    this.llSwitchCyclingComputer = llSwitchCyclingComputer;
    this.model1Seek = model1Seek;
    this.model1Text = model1Text;
    this.model1Title = model1Title;
    this.model2Seek = model2Seek;
    this.model2Text = model2Text;
    this.model2Title = model2Title;
    this.model3Seek = model3Seek;
    this.model3Text = model3Text;
    this.model3Title = model3Title;
    this.model4Seek = model4Seek;
    this.model4Text = model4Text;
    this.model4Title = model4Title;
    this.radarFlashSwitch = radarFlashSwitch;
    this.radarFlashText = radarFlashText;
    this.radarSwitch = radarSwitch;
    this.radarText = radarText;
    this.saveTips = saveTips;
    this.switchCyclingComputer = switchCyclingComputer;
    this.tvCyclingComputerSwitchDesc = tvCyclingComputerSwitchDesc;
    this.viewLine = viewLine;
    this.viewMode1Layout = viewMode1Layout;
    this.viewMode2Layout = viewMode2Layout;
    this.viewMode3Layout = viewMode3Layout;
    this.viewMode4Layout = viewMode4Layout;
    this.viewSetting = viewSetting;
    this.viewSettingSave = viewSettingSave;
  }

  /**
   * Returns the same root instance bind received, narrowed to RelativeLayout, which is the tree
   * that all the field references point into.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays detached
   * until the caller adds getRoot somewhere.
   */
  @NonNull
  public static L7SettingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must not be null or addView throws a NullPointerException;
   * with false, a null parent is allowed.
   */
  @NonNull
  public static L7SettingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent supply layout params for the root,
    // while the inflater still returns the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.l7_setting_layout, parent, false);
    // Attaching here instead of through the inflater keeps root pointing at the layout's own top
    // view, which bind needs to cast to RelativeLayout.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already inflated tree, not only one from inflate. Each id is searched for among
   * the descendants of rootView, and the first null result ends the search, so a partly filled
   * binding is never returned.
   */
  @NonNull
  public static L7SettingLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Example: if model2_text and viewLine are both absent, the block is left right after the
    // model2_text lookup with id holding R.id.model2_text. viewLine is never searched, so only the
    // earlier id appears in the message.
    missingId: {
      id = R.id.brakeWarningSwitch;
      // findChildViewById also returns null when rootView is not a ViewGroup, so such a root fails
      // on this first lookup.
      SwitchButton brakeWarningSwitch = ViewBindings.findChildViewById(rootView, id);
      if (brakeWarningSwitch == null) {
        break missingId;
      }

      id = R.id.brake_warning_text;
      TextView brakeWarningText = ViewBindings.findChildViewById(rootView, id);
      if (brakeWarningText == null) {
        break missingId;
      }

      id = R.id.l7_brake_warning_view;
      LinearLayout l7BrakeWarningView = ViewBindings.findChildViewById(rootView, id);
      if (l7BrakeWarningView == null) {
        break missingId;
      }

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

      id = R.id.l7_radar_flash_view;
      LinearLayout l7RadarFlashView = ViewBindings.findChildViewById(rootView, id);
      if (l7RadarFlashView == null) {
        break missingId;
      }

      id = R.id.l7_radar_view;
      LinearLayout l7RadarView = ViewBindings.findChildViewById(rootView, id);
      if (l7RadarView == null) {
        break missingId;
      }

      id = R.id.l7_save_success;
      ImageView l7SaveSuccess = ViewBindings.findChildViewById(rootView, id);
      if (l7SaveSuccess == null) {
        break missingId;
      }

      id = R.id.l7_settings_detail;
      LinearLayout l7SettingsDetail = ViewBindings.findChildViewById(rootView, id);
      if (l7SettingsDetail == null) {
        break missingId;
      }

      id = R.id.llSwitchCyclingComputer;
      LinearLayout llSwitchCyclingComputer = ViewBindings.findChildViewById(rootView, id);
      if (llSwitchCyclingComputer == null) {
        break missingId;
      }

      id = R.id.model1_seek;
      CustomSeekBar model1Seek = ViewBindings.findChildViewById(rootView, id);
      if (model1Seek == null) {
        break missingId;
      }

      id = R.id.model1_text;
      TextView model1Text = ViewBindings.findChildViewById(rootView, id);
      if (model1Text == null) {
        break missingId;
      }

      id = R.id.model1_title;
      TextView model1Title = ViewBindings.findChildViewById(rootView, id);
      if (model1Title == null) {
        break missingId;
      }

      id = R.id.model2_seek;
      CustomSeekBar model2Seek = ViewBindings.findChildViewById(rootView, id);
      if (model2Seek == null) {
        break missingId;
      }

      id = R.id.model2_text;
      TextView model2Text = ViewBindings.findChildViewById(rootView, id);
      if (model2Text == null) {
        break missingId;
      }

      id = R.id.model2_title;
      TextView model2Title = ViewBindings.findChildViewById(rootView, id);
      if (model2Title == null) {
        break missingId;
      }

      id = R.id.model3_seek;
      CustomSeekBar model3Seek = ViewBindings.findChildViewById(rootView, id);
      if (model3Seek == null) {
        break missingId;
      }

      id = R.id.model3_text;
      TextView model3Text = ViewBindings.findChildViewById(rootView, id);
      if (model3Text == null) {
        break missingId;
      }

      id = R.id.model3_title;
      TextView model3Title = ViewBindings.findChildViewById(rootView, id);
      if (model3Title == null) {
        break missingId;
      }

      id = R.id.model4_seek;
      CustomSeekBar model4Seek = ViewBindings.findChildViewById(rootView, id);
      if (model4Seek == null) {
        break missingId;
      }

      id = R.id.model4_text;
      TextView model4Text = ViewBindings.findChildViewById(rootView, id);
      if (model4Text == null) {
        break missingId;
      }

      id = R.id.model4_title;
      TextView model4Title = ViewBindings.findChildViewById(rootView, id);
      if (model4Title == null) {
        break missingId;
      }

      id = R.id.radarFlashSwitch;
      SwitchButton radarFlashSwitch = ViewBindings.findChildViewById(rootView, id);
      if (radarFlashSwitch == null) {
        break missingId;
      }

      id = R.id.radar_flash_text;
      TextView radarFlashText = ViewBindings.findChildViewById(rootView, id);
      if (radarFlashText == null) {
        break missingId;
      }

      id = R.id.radar_switch;
      SwitchButton radarSwitch = ViewBindings.findChildViewById(rootView, id);
      if (radarSwitch == null) {
        break missingId;
      }

      id = R.id.radar_text;
      TextView radarText = ViewBindings.findChildViewById(rootView, id);
      if (radarText == null) {
        break missingId;
      }

      id = R.id.save_tips;
      TextView saveTips = ViewBindings.findChildViewById(rootView, id);
      if (saveTips == null) {
        break missingId;
      }

      id = R.id.switchCyclingComputer;
      SwitchButton switchCyclingComputer = ViewBindings.findChildViewById(rootView, id);
      if (switchCyclingComputer == null) {
        break missingId;
      }

      id = R.id.tvCyclingComputerSwitchDesc;
      TextView tvCyclingComputerSwitchDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvCyclingComputerSwitchDesc == null) {
        break missingId;
      }

      id = R.id.viewLine;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      id = R.id.view_mode1_layout;
      LinearLayout viewMode1Layout = ViewBindings.findChildViewById(rootView, id);
      if (viewMode1Layout == null) {
        break missingId;
      }

      id = R.id.view_mode2_layout;
      LinearLayout viewMode2Layout = ViewBindings.findChildViewById(rootView, id);
      if (viewMode2Layout == null) {
        break missingId;
      }

      id = R.id.view_mode3_layout;
      LinearLayout viewMode3Layout = ViewBindings.findChildViewById(rootView, id);
      if (viewMode3Layout == null) {
        break missingId;
      }

      id = R.id.view_mode4_layout;
      LinearLayout viewMode4Layout = ViewBindings.findChildViewById(rootView, id);
      if (viewMode4Layout == null) {
        break missingId;
      }

      id = R.id.view_setting;
      LinearLayout viewSetting = ViewBindings.findChildViewById(rootView, id);
      if (viewSetting == null) {
        break missingId;
      }

      id = R.id.view_setting_save;
      LinearLayout viewSettingSave = ViewBindings.findChildViewById(rootView, id);
      if (viewSettingSave == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast comes last, so a root of another type
      // throws ClassCastException rather than the missing-view error.
      return new L7SettingLayoutBinding((RelativeLayout) rootView, brakeWarningSwitch,
          brakeWarningText, l7BrakeWarningView, l7BtnSetting, l7ContentViewSetting,
          l7RadarFlashView, l7RadarView, l7SaveSuccess, l7SettingsDetail, llSwitchCyclingComputer,
          model1Seek, model1Text, model1Title, model2Seek, model2Text, model2Title, model3Seek,
          model3Text, model3Title, model4Seek, model4Text, model4Title, radarFlashSwitch,
          radarFlashText, radarSwitch, radarText, saveTips, switchCyclingComputer,
          tvCyclingComputerSwitchDesc, viewLine, viewMode1Layout, viewMode2Layout, viewMode3Layout,
          viewMode4Layout, viewSetting, viewSettingSave);
    }
    // Reached only through a break, so id holds a real R.id value. getResourceName gives the
    // package:id/name form, for example ending in id/save_tips when that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    // A plain NullPointerException is thrown, so callers can tell a missing view from other null
    // errors only by the message prefix.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
