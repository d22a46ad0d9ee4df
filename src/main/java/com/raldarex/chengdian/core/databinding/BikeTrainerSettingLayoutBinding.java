/*
 * Binds the bike_trainer_setting_layout resource to a set of typed, final references: thirty-five
 * views plus the RelativeLayout root. Callers reach it through one of the inflate overloads or
 * through bind on a tree they already have. bind checks each required id in turn and builds the
 * object only when every one resolves. Otherwise it reports the first absent id by its resource
 * name and creates nothing. After construction the binding only hands out references and keeps no
 * other state.
 */
package com.raldarex.chengdian.core.databinding;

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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldarex.chengdian.core.R;
import com.suke.widget.SwitchButton;

public final class BikeTrainerSettingLayoutBinding implements ViewBinding {
  /**
   * The root must be a RelativeLayout because bind casts to it; getRoot is the only way to read
   * it.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Fields mirror the layout ids one to one and are final, so each always points at the view found
   * during bind.
   */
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

  /**
   * downhileSeek and downhileTitle are typed LinearLayout, so code using them gets container
   * methods, not SeekBar or TextView ones.
   */
  @NonNull
  public final LinearLayout downhileSeek;

  @NonNull
  public final LinearLayout downhileTitle;

  @NonNull
  public final TextView model1Text;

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

  /**
   * t3Switch uses SwitchButton from the com.suke.widget library, so the layout must declare that
   * same class for this id or the typed lookup in bind fails.
   */
  @NonNull
  public final SwitchButton t3Switch;

  /**
   * Held as a plain View, which gives callers only the methods every view has, such as visibility
   * or layout params.
   */
  @NonNull
  public final View t3ViewLine;

  @NonNull
  public final LinearLayout t3ViewSetting;

  @NonNull
  public final SeekBar t3WeightSeek;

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
  public final TextView tvReset;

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
   * Only bind calls this, after checking every argument, so no null check is repeated here.
   */
  private BikeTrainerSettingLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull SeekBar cycleChainSeek, @NonNull TextView cycleChainText,
      @NonNull TextView cycleChainTitle, @NonNull SeekBar declivitySeek,
      @NonNull TextView declivityText, @NonNull TextView declivityTitle,
      @NonNull LinearLayout downhileSeek, @NonNull LinearLayout downhileTitle,
      @NonNull TextView model1Text, @NonNull TextView saveTips, @NonNull ImageView t3BtnSetting,
      @NonNull LinearLayout t3ContentViewSetting, @NonNull LinearLayout t3PowerSmoothingSetting,
      @NonNull ImageView t3SaveSuccess, @NonNull LinearLayout t3SettingSave,
      @NonNull TextView t3SettingTitle, @NonNull LinearLayout t3SettingView,
      @NonNull SwitchButton t3Switch, @NonNull View t3ViewLine,
      @NonNull LinearLayout t3ViewSetting, @NonNull SeekBar t3WeightSeek,
      @NonNull ImageView tipsBtnBicycleWeight, @NonNull ImageView tipsBtnBodyWeight,
      @NonNull ImageView tipsBtnChain, @NonNull ImageView tipsBtnDown,
      @NonNull ImageView tipsBtnPower, @NonNull ImageView tipsBtnSim, @NonNull TextView tvReset,
      @NonNull SeekBar upSlopeSeek, @NonNull TextView upSlopeTitle, @NonNull TextView upSlopeValue,
      @NonNull SeekBar vehicleWeightSeek, @NonNull TextView vehicleWeightText,
      @NonNull TextView vehicleWeightTitle, @NonNull TextView weightTitle) {
    this.rootView = rootView;
    this.cycleChainSeek = cycleChainSeek;
    this.cycleChainText = cycleChainText;
    this.cycleChainTitle = cycleChainTitle;
    this.declivitySeek = declivitySeek;
    this.declivityText = declivityText;
    this.declivityTitle = declivityTitle;
    this.downhileSeek = downhileSeek;
    this.downhileTitle = downhileTitle;
    this.model1Text = model1Text;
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
    this.tvReset = tvReset;
    this.upSlopeSeek = upSlopeSeek;
    this.upSlopeTitle = upSlopeTitle;
    this.upSlopeValue = upSlopeValue;
    this.vehicleWeightSeek = vehicleWeightSeek;
    this.vehicleWeightText = vehicleWeightText;
    this.vehicleWeightTitle = vehicleWeightTitle;
    this.weightTitle = weightTitle;
  }

  /**
   * Returns the RelativeLayout that bind was given; this is the view a caller adds to a window or
   * parent.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and no attach, so the returned root is
   * detached and its layout_* attributes are not resolved against any parent.
   */
  @NonNull
  public static BikeTrainerSettingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent false, parent may be null; when it is true, parent must be non-null.
   */
  @NonNull
  public static BikeTrainerSettingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to derive layout params; attach is always false here because
    // inflate with attach=true would return the parent instead of the layout root that bind needs.
    View root = inflater.inflate(R.layout.bike_trainer_setting_layout, parent, false);
    // The manual addView is skipped when attachToParent is false, leaving placement to the caller.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already-inflated tree, such as one from an include, provided its root is a
   * RelativeLayout containing all thirty-five ids.
   */
  @NonNull
  public static BikeTrainerSettingLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Every failed lookup breaks out of this label, so control passes to the throw below with id
    // naming the view that could not be found.
    missingId: {
      // Lookups run in this fixed order, and a missing cycleChain_seek ends the search at once,
      // before any later id is tried.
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

      // This lookup must find a LinearLayout; a view of another class under this id causes a
      // ClassCastException at this assignment.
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

      // If the layout declares a different switch class here, this assignment fails with
      // ClassCastException rather than with the missing-view message.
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

      id = R.id.tvReset;
      TextView tvReset = ViewBindings.findChildViewById(rootView, id);
      if (tvReset == null) {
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

      // Last of the thirty-five checks; passing it means every required view is present.
      id = R.id.weight_title;
      TextView weightTitle = ViewBindings.findChildViewById(rootView, id);
      if (weightTitle == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order exactly; since many parameters
      // share a type, swapping two of them would still compile but bind the wrong views. A
      // non-RelativeLayout root fails at this cast.
      return new BikeTrainerSettingLayoutBinding((RelativeLayout) rootView, cycleChainSeek,
          cycleChainText, cycleChainTitle, declivitySeek, declivityText, declivityTitle,
          downhileSeek, downhileTitle, model1Text, saveTips, t3BtnSetting, t3ContentViewSetting,
          t3PowerSmoothingSetting, t3SaveSuccess, t3SettingSave, t3SettingTitle, t3SettingView,
          t3Switch, t3ViewLine, t3ViewSetting, t3WeightSeek, tipsBtnBicycleWeight, tipsBtnBodyWeight,
          tipsBtnChain, tipsBtnDown, tipsBtnPower, tipsBtnSim, tvReset, upSlopeSeek, upSlopeTitle,
          upSlopeValue, vehicleWeightSeek, vehicleWeightText, vehicleWeightTitle, weightTitle);
    }
    // Runs only after a break, when id is the first absent one; getResourceName turns it into a
    // package:id/entry name, such as one ending in id/weight_title.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view throws NullPointerException with that name, so a layout that lacks a required
    // id fails at bind time instead of later when the field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
