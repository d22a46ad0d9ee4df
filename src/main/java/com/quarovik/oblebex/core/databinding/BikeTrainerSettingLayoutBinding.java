/*
 * Wraps the bike_trainer_setting_layout view tree, whose root is a RelativeLayout, in an object
 * that holds a typed, non-null reference to each required child view. Both inflate overloads build
 * the tree from the layout resource and pass its root to bind. bind is also the entry point for a
 * tree that was inflated elsewhere. It looks up every child by resource id in a fixed order and
 * calls the private constructor only after all lookups succeed, so an instance never holds a null
 * view. Callers read the views through the public final fields and get the root through getRoot.
 */
package com.quarovik.oblebex.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.suke.widget.SwitchButton;
import com.quarovik.oblebex.core.R;

/**
 * Instances are immutable holders: every field is final and is set once by the constructor, which
 * only bind can reach.
 */
public final class BikeTrainerSettingLayoutBinding implements ViewBinding {
  /**
   * The tree's root is kept private and exposed through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public child field is filled from a lookup by resource id inside the root. Each is
   * non-null because bind throws before construction if any lookup returns null.
   */
  @NonNull
  public final ConstraintLayout autoRacemizationContainer;

  @NonNull
  public final SwitchButton autoRacemizationSwitch;

  @NonNull
  public final SeekBar cycleChainSeek;

  @NonNull
  public final TextView cycleChainText;

  @NonNull
  public final TextView cycleChainTitle;

  @NonNull
  public final SeekBar declivitySeek;

  @NonNull
  public final TextView declivityText;

  @NonNull
  public final TextView declivityTitle;

  @NonNull
  public final LinearLayout downhileSeek;

  @NonNull
  public final LinearLayout downhileTitle;

  @NonNull
  public final TextView model1Text;

  @NonNull
  public final ConstraintLayout responseSpeedContainer;

  @NonNull
  public final TextView saveTips;

  @NonNull
  public final ImageView t3BtnSetting;

  @NonNull
  public final LinearLayout t3ContentViewSetting;

  @NonNull
  public final LinearLayout t3PowerSmoothingSetting;

  @NonNull
  public final ImageView t3SaveSuccess;

  @NonNull
  public final LinearLayout t3SettingSave;

  @NonNull
  public final TextView t3SettingTitle;

  @NonNull
  public final LinearLayout t3SettingView;

  @NonNull
  public final SwitchButton t3Switch;

  /**
   * Declared as a plain View, so any view class carrying the t3_viewLine id satisfies the lookup.
   * For the typed fields, a class mismatch fails at the cast in bind.
   */
  @NonNull
  public final View t3ViewLine;

  @NonNull
  public final LinearLayout t3ViewSetting;

  @NonNull
  public final SeekBar t3WeightSeek;

  /**
   * This class sets no listeners or content on any view. The tipsBtn images and every other field
   * are handed out as found, for the holder of the binding to configure.
   */
  @NonNull
  public final ImageView tipsBtnBicycleWeight;

  @NonNull
  public final ImageView tipsBtnBodyWeight;

  @NonNull
  public final ImageView tipsBtnChain;

  @NonNull
  public final ImageView tipsBtnDown;

  @NonNull
  public final ImageView tipsBtnPower;

  @NonNull
  public final ImageView tipsBtnSim;

  @NonNull
  public final TextView tvAutoRacemization;

  @NonNull
  public final TextView tvReset;

  @NonNull
  public final TextView tvResponseSpeed;

  @NonNull
  public final TextView tvResponseSpeedAction;

  @NonNull
  public final SeekBar upSlopeSeek;

  @NonNull
  public final TextView upSlopeTitle;

  @NonNull
  public final TextView upSlopeValue;

  @NonNull
  public final SeekBar vehicleWeightSeek;

  @NonNull
  public final TextView vehicleWeightText;

  @NonNull
  public final TextView vehicleWeightTitle;

  @NonNull
  public final TextView weightTitle;

  /**
   * Private so that bind is the only way to get an instance. It performs no checks of its own and
   * relies on bind having already rejected any missing view.
   */
  private BikeTrainerSettingLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout autoRacemizationContainer,
      @NonNull SwitchButton autoRacemizationSwitch, @NonNull SeekBar cycleChainSeek,
      @NonNull TextView cycleChainText, @NonNull TextView cycleChainTitle,
      @NonNull SeekBar declivitySeek, @NonNull TextView declivityText,
      @NonNull TextView declivityTitle, @NonNull LinearLayout downhileSeek,
      @NonNull LinearLayout downhileTitle, @NonNull TextView model1Text,
      @NonNull ConstraintLayout responseSpeedContainer, @NonNull TextView saveTips,
      @NonNull ImageView t3BtnSetting, @NonNull LinearLayout t3ContentViewSetting,
      @NonNull LinearLayout t3PowerSmoothingSetting, @NonNull ImageView t3SaveSuccess,
      @NonNull LinearLayout t3SettingSave, @NonNull TextView t3SettingTitle,
      @NonNull LinearLayout t3SettingView, @NonNull SwitchButton t3Switch,
      @NonNull View t3ViewLine, @NonNull LinearLayout t3ViewSetting,
      @NonNull SeekBar t3WeightSeek, @NonNull ImageView tipsBtnBicycleWeight,
      @NonNull ImageView tipsBtnBodyWeight, @NonNull ImageView tipsBtnChain,
      @NonNull ImageView tipsBtnDown, @NonNull ImageView tipsBtnPower,
      @NonNull ImageView tipsBtnSim, @NonNull TextView tvAutoRacemization, @NonNull TextView tvReset,
      @NonNull TextView tvResponseSpeed, @NonNull TextView tvResponseSpeedAction,
      @NonNull SeekBar upSlopeSeek, @NonNull TextView upSlopeTitle, @NonNull TextView upSlopeValue,
      @NonNull SeekBar vehicleWeightSeek, @NonNull TextView vehicleWeightText,
      @NonNull TextView vehicleWeightTitle, @NonNull TextView weightTitle) {
    // Assignments follow parameter order. Adding a view means adding a field, a constructor
    // parameter, an assignment here, a lookup in bind and an argument in bind's constructor call,
    // all kept in step.
    this.rootView = rootView;
    this.autoRacemizationContainer = autoRacemizationContainer;
    this.autoRacemizationSwitch = autoRacemizationSwitch;
    this.cycleChainSeek = cycleChainSeek;
    this.cycleChainText = cycleChainText;
    this.cycleChainTitle = cycleChainTitle;
    this.declivitySeek = declivitySeek;
    this.declivityText = declivityText;
    this.declivityTitle = declivityTitle;
    this.downhileSeek = downhileSeek;
    this.downhileTitle = downhileTitle;
    this.model1Text = model1Text;
    this.responseSpeedContainer = responseSpeedContainer;
    this.saveTips = saveTips;
    this.t3BtnSetting = t3BtnSetting;
    this.t3ContentViewSetting = t3ContentViewSetting;
    this.t3PowerSmoothingSetting = t3PowerSmoothingSetting;
    this.t3SaveSuccess = t3SaveSuccess;
    this.t3SettingSave = t3SettingSave;
    this.t3SettingTitle = t3SettingTitle;
    this.t3SettingView = t3SettingView;
    this.t3Switch = t3Switch;
    this.t3ViewLine = t3ViewLine;
    this.t3ViewSetting = t3ViewSetting;
    this.t3WeightSeek = t3WeightSeek;
    this.tipsBtnBicycleWeight = tipsBtnBicycleWeight;
    this.tipsBtnBodyWeight = tipsBtnBodyWeight;
    this.tipsBtnChain = tipsBtnChain;
    this.tipsBtnDown = tipsBtnDown;
    this.tipsBtnPower = tipsBtnPower;
    this.tipsBtnSim = tipsBtnSim;
    this.tvAutoRacemization = tvAutoRacemization;
    this.tvReset = tvReset;
    this.tvResponseSpeed = tvResponseSpeed;
    this.tvResponseSpeedAction = tvResponseSpeedAction;
    this.upSlopeSeek = upSlopeSeek;
    this.upSlopeTitle = upSlopeTitle;
    this.upSlopeValue = upSlopeValue;
    this.vehicleWeightSeek = vehicleWeightSeek;
    this.vehicleWeightText = vehicleWeightText;
    this.vehicleWeightTitle = vehicleWeightTitle;
    this.weightTitle = weightTitle;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout, so callers can use layout-specific
   * methods on the root without casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BikeTrainerSettingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot derive layout params for the root from a container, and
    // nothing is attached. The caller must add the returned root to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BikeTrainerSettingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build the root's layout params from the parent's type. The
    // false argument keeps the inflater from attaching, so the caller's flag below alone decides
    // whether the root is added.
    View root = inflater.inflate(R.layout.bike_trainer_setting_layout, parent, false);
    // If attachToParent is true and parent is null, addView throws NullPointerException, so
    // callers that attach must supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so if bind throws, the inflated root has already been added to
    // the parent.
    return bind(root);
  }

  @NonNull
  public static BikeTrainerSettingLayoutBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id kept for the error message.
    int id;
    // id is declared before the block so it stays in scope at the throw after a break. Each step
    // assigns it before its lookup, so it holds the id of the lookup that just failed.
    missingId: {
      id = R.id.auto_racemization_container;
      // findChildViewById searches the descendants of rootView and is generic, so its result is
      // cast to the declared local type. A view found with the right id but an incompatible class
      // throws ClassCastException here instead of reaching the missing-view error.
      ConstraintLayout autoRacemizationContainer = ViewBindings.findChildViewById(rootView, id);
      if (autoRacemizationContainer == null) {
        break missingId;
      }

      id = R.id.auto_racemization_switch;
      SwitchButton autoRacemizationSwitch = ViewBindings.findChildViewById(rootView, id);
      if (autoRacemizationSwitch == null) {
        break missingId;
      }

      // Lookups run in a fixed order, so when several views are absent only the first in this
      // sequence is reported. For example, if both cycleChain_seek and weight_title are missing,
      // the break happens here with id equal to R.id.cycleChain_seek, and weight_title is never
      // looked up.
      id = R.id.cycleChain_seek;
      SeekBar cycleChainSeek = ViewBindings.findChildViewById(rootView, id);
      if (cycleChainSeek == null) {
        break missingId;
      }

      id = R.id.cycleChain_text;
      TextView cycleChainText = ViewBindings.findChildViewById(rootView, id);
      if (cycleChainText == null) {
        break missingId;
      }

      id = R.id.cycleChain_title;
      TextView cycleChainTitle = ViewBindings.findChildViewById(rootView, id);
      if (cycleChainTitle == null) {
        break missingId;
      }

      id = R.id.declivity_seek;
      SeekBar declivitySeek = ViewBindings.findChildViewById(rootView, id);
      if (declivitySeek == null) {
        break missingId;
      }

      id = R.id.declivity_text;
      TextView declivityText = ViewBindings.findChildViewById(rootView, id);
      if (declivityText == null) {
        break missingId;
      }

      id = R.id.declivity_title;
      TextView declivityTitle = ViewBindings.findChildViewById(rootView, id);
      if (declivityTitle == null) {
        break missingId;
      }

      id = R.id.downhile_seek;
      LinearLayout downhileSeek = ViewBindings.findChildViewById(rootView, id);
      if (downhileSeek == null) {
        break missingId;
      }

      id = R.id.downhile_title;
      LinearLayout downhileTitle = ViewBindings.findChildViewById(rootView, id);
      if (downhileTitle == null) {
        break missingId;
      }

      id = R.id.model1_text;
      TextView model1Text = ViewBindings.findChildViewById(rootView, id);
      if (model1Text == null) {
        break missingId;
      }

      id = R.id.response_speed_container;
      ConstraintLayout responseSpeedContainer = ViewBindings.findChildViewById(rootView, id);
      if (responseSpeedContainer == null) {
        break missingId;
      }

      id = R.id.save_tips;
      TextView saveTips = ViewBindings.findChildViewById(rootView, id);
      if (saveTips == null) {
        break missingId;
      }

      id = R.id.t3_btn_setting;
      ImageView t3BtnSetting = ViewBindings.findChildViewById(rootView, id);
      if (t3BtnSetting == null) {
        break missingId;
      }

      id = R.id.t3_contentView_setting;
      LinearLayout t3ContentViewSetting = ViewBindings.findChildViewById(rootView, id);
      if (t3ContentViewSetting == null) {
        break missingId;
      }

      id = R.id.t3_power_smoothing_setting;
      LinearLayout t3PowerSmoothingSetting = ViewBindings.findChildViewById(rootView, id);
      if (t3PowerSmoothingSetting == null) {
        break missingId;
      }

      id = R.id.t3_save_success;
      ImageView t3SaveSuccess = ViewBindings.findChildViewById(rootView, id);
      if (t3SaveSuccess == null) {
        break missingId;
      }

      id = R.id.t3_setting_save;
      LinearLayout t3SettingSave = ViewBindings.findChildViewById(rootView, id);
      if (t3SettingSave == null) {
        break missingId;
      }

      id = R.id.t3_setting_title;
      TextView t3SettingTitle = ViewBindings.findChildViewById(rootView, id);
      if (t3SettingTitle == null) {
        break missingId;
      }

      id = R.id.t3_setting_view;
      LinearLayout t3SettingView = ViewBindings.findChildViewById(rootView, id);
      if (t3SettingView == null) {
        break missingId;
      }

      id = R.id.t3_switch;
      SwitchButton t3Switch = ViewBindings.findChildViewById(rootView, id);
      if (t3Switch == null) {
        break missingId;
      }

      id = R.id.t3_viewLine;
      View t3ViewLine = ViewBindings.findChildViewById(rootView, id);
      if (t3ViewLine == null) {
        break missingId;
      }

      id = R.id.t3_view_setting;
      LinearLayout t3ViewSetting = ViewBindings.findChildViewById(rootView, id);
      if (t3ViewSetting == null) {
        break missingId;
      }

      id = R.id.t3_weight_seek;
      SeekBar t3WeightSeek = ViewBindings.findChildViewById(rootView, id);
      if (t3WeightSeek == null) {
        break missingId;
      }

      id = R.id.tips_btn_bicycleWeight;
      ImageView tipsBtnBicycleWeight = ViewBindings.findChildViewById(rootView, id);
      if (tipsBtnBicycleWeight == null) {
        break missingId;
      }

      id = R.id.tips_btn_bodyWeight;
      ImageView tipsBtnBodyWeight = ViewBindings.findChildViewById(rootView, id);
      if (tipsBtnBodyWeight == null) {
        break missingId;
      }

      id = R.id.tips_btn_chain;
      ImageView tipsBtnChain = ViewBindings.findChildViewById(rootView, id);
      if (tipsBtnChain == null) {
        break missingId;
      }

      id = R.id.tips_btn_down;
      ImageView tipsBtnDown = ViewBindings.findChildViewById(rootView, id);
      if (tipsBtnDown == null) {
        break missingId;
      }

      id = R.id.tips_btn_power;
      ImageView tipsBtnPower = ViewBindings.findChildViewById(rootView, id);
      if (tipsBtnPower == null) {
        break missingId;
      }

      id = R.id.tips_btn_sim;
      ImageView tipsBtnSim = ViewBindings.findChildViewById(rootView, id);
      if (tipsBtnSim == null) {
        break missingId;
      }

      // These TextViews are found exactly like the containers above. Because the search walks the
      // tree depth-first in child order, a duplicated id binds to the first matching view met.
      id = R.id.tv_auto_racemization;
      TextView tvAutoRacemization = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoRacemization == null) {
        break missingId;
      }

      id = R.id.tvReset;
      TextView tvReset = ViewBindings.findChildViewById(rootView, id);
      if (tvReset == null) {
        break missingId;
      }

      id = R.id.tv_response_speed;
      TextView tvResponseSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvResponseSpeed == null) {
        break missingId;
      }

      id = R.id.tv_response_speed_action;
      TextView tvResponseSpeedAction = ViewBindings.findChildViewById(rootView, id);
      if (tvResponseSpeedAction == null) {
        break missingId;
      }

      id = R.id.upSlope_seek;
      SeekBar upSlopeSeek = ViewBindings.findChildViewById(rootView, id);
      if (upSlopeSeek == null) {
        break missingId;
      }

      id = R.id.upSlope_title;
      TextView upSlopeTitle = ViewBindings.findChildViewById(rootView, id);
      if (upSlopeTitle == null) {
        break missingId;
      }

      id = R.id.upSlope_value;
      TextView upSlopeValue = ViewBindings.findChildViewById(rootView, id);
      if (upSlopeValue == null) {
        break missingId;
      }

      id = R.id.vehicleWeight_seek;
      SeekBar vehicleWeightSeek = ViewBindings.findChildViewById(rootView, id);
      if (vehicleWeightSeek == null) {
        break missingId;
      }

      id = R.id.vehicleWeight_text;
      TextView vehicleWeightText = ViewBindings.findChildViewById(rootView, id);
      if (vehicleWeightText == null) {
        break missingId;
      }

      id = R.id.vehicleWeight_title;
      TextView vehicleWeightTitle = ViewBindings.findChildViewById(rootView, id);
      if (vehicleWeightTitle == null) {
        break missingId;
      }

      // This is the last required lookup. Reaching the return below means every preceding check
      // found its view.
      id = R.id.weight_title;
      TextView weightTitle = ViewBindings.findChildViewById(rootView, id);
      if (weightTitle == null) {
        break missingId;
      }

      // The root is cast only after all children are found. A root that is not a RelativeLayout
      // therefore surfaces as ClassCastException, and only when no child view is missing.
      return new BikeTrainerSettingLayoutBinding((RelativeLayout) rootView,
          autoRacemizationContainer, autoRacemizationSwitch, cycleChainSeek, cycleChainText,
          cycleChainTitle, declivitySeek, declivityText, declivityTitle, downhileSeek,
          downhileTitle, model1Text, responseSpeedContainer, saveTips, t3BtnSetting,
          t3ContentViewSetting, t3PowerSmoothingSetting, t3SaveSuccess, t3SettingSave,
          t3SettingTitle, t3SettingView, t3Switch, t3ViewLine, t3ViewSetting, t3WeightSeek,
          tipsBtnBicycleWeight, tipsBtnBodyWeight, tipsBtnChain, tipsBtnDown, tipsBtnPower,
          tipsBtnSim, tvAutoRacemization, tvReset, tvResponseSpeed, tvResponseSpeedAction,
          upSlopeSeek, upSlopeTitle, upSlopeValue, vehicleWeightSeek, vehicleWeightText,
          vehicleWeightTitle, weightTitle);
    }
    // Reached only through a break. getResourceName turns the numeric id into a readable name of
    // the form package:type/entry, for example one ending in id/cycleChain_seek. It throws
    // Resources.NotFoundException if the root's resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view is reported as an unchecked NullPointerException, so callers need no try
    // block, and a layout lacking one of these ids fails at bind time instead of later at first
    // use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
