/*
 * Binds the views of the item_f1_model layout, whose root is a FullScrollView, to typed public
 * fields, including a nested ItemF1SpeedBtnSettingsBinding for an included sub-layout. The inflate
 * overloads inflate the layout and hand its root to bind. bind looks up forty-four children by id
 * in a fixed order, wraps the included one in its own binding, and then calls the private
 * constructor. If any child is absent, bind throws a NullPointerException naming the first missing
 * id, so a caller never gets a partly filled binding.
 */
package com.quarovik.oblebex.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarovik.oblebex.core.R;
import com.quarovik.oblebex.core.ui.widgets.FullScrollView;
import com.quarovik.oblebex.core.ui.widgets.RTextView;
import com.quarovik.oblebex.core.ui.widgets.RoundRelativeLayout;
import com.quarovik.oblebex.core.ui.widgets.SpecialSwitchButton;

/**
 * Each public field is final and is assigned once by the private constructor, which only bind
 * calls. The view fields and the nested binding therefore all come from lookups under the same
 * root, and the binding holds no other state.
 */
public final class ItemF1ModelBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot(), which narrows the ViewBinding return type to
   * FullScrollView.
   */
  @NonNull
  private final FullScrollView rootView;

  @NonNull
  public final ImageView imgHeartRateEnd;

  @NonNull
  public final ImageView imgHeartRateStart;

  @NonNull
  public final ImageView imgManual;

  @NonNull
  public final ImageView imgPowerEnd;

  @NonNull
  public final ImageView imgPowerStart;

  /**
   * Unlike the other fields, this is not a view but a second binding object wrapping the included
   * sub-layout. Its own fields reach the views inside that include.
   */
  @NonNull
  public final ItemF1SpeedBtnSettingsBinding layoutSpeedBtnSettings;

  /**
   * The five section containers are RoundRelativeLayout, while the param and range rows are plain
   * RelativeLayout. If the layout swaps one type for another, the field type must follow, or the
   * assignment in bind fails at runtime with a ClassCastException.
   */
  @NonNull
  public final RoundRelativeLayout rlHeartRate;

  @NonNull
  public final RelativeLayout rlHeartRateParam;

  @NonNull
  public final RelativeLayout rlHeartRateRange;

  @NonNull
  public final RoundRelativeLayout rlManual;

  @NonNull
  public final RoundRelativeLayout rlPower;

  @NonNull
  public final RelativeLayout rlPowerParam;

  @NonNull
  public final RelativeLayout rlPowerRange;

  @NonNull
  public final RoundRelativeLayout rlSmart;

  @NonNull
  public final RoundRelativeLayout rlSmartStart;

  @NonNull
  public final RoundRelativeLayout rlSpeed;

  @NonNull
  public final RelativeLayout rlSpeedParam;

  /**
   * Both seek bars are handed out as found. Any range or listener setup is left to the caller,
   * since bind only looks views up.
   */
  @NonNull
  public final SeekBar seekbarManual;

  @NonNull
  public final SeekBar seekbarSpeed;

  /**
   * There are six SpecialSwitchButton toggles: one each for the heart-rate, manual, power, smart
   * and speed groups named by the fields, plus switchSmartStart. bind requires all six to be
   * present, even if a caller uses only some.
   */
  @NonNull
  public final SpecialSwitchButton switchHeartRateModel;

  @NonNull
  public final SpecialSwitchButton switchManualModel;

  @NonNull
  public final SpecialSwitchButton switchPowerModel;

  @NonNull
  public final SpecialSwitchButton switchSmartModel;

  @NonNull
  public final SpecialSwitchButton switchSmartStart;

  @NonNull
  public final SpecialSwitchButton switchSpeedModel;

  /**
   * RTextView is used only for the three connected-device labels (heart rate, power, speed). Every
   * other text field is a plain TextView.
   */
  @NonNull
  public final RTextView tvHeartRateConnectedDevice;

  @NonNull
  public final TextView tvHeartRateDesc;

  @NonNull
  public final TextView tvHeartRateF1SpeedEnd;

  @NonNull
  public final TextView tvHeartRateF1SpeedStart;

  /**
   * Despite the tv prefix, this field and the other two tvIgnore fields are ImageView, matching
   * the type bind looks them up as.
   */
  @NonNull
  public final ImageView tvIgnoreHeartRateDevice;

  @NonNull
  public final ImageView tvIgnorePowerDevice;

  @NonNull
  public final ImageView tvIgnoreSpeedDevice;

  @NonNull
  public final TextView tvManualF1Speed;

  @NonNull
  public final TextView tvManualLabel;

  @NonNull
  public final RTextView tvPowerConnectedDevice;

  @NonNull
  public final TextView tvPowerModelDesc;

  @NonNull
  public final TextView tvPowerSpeedEnd;

  @NonNull
  public final TextView tvPowerSpeedStart;

  @NonNull
  public final TextView tvSmartStart;

  @NonNull
  public final RTextView tvSpeedConnectedDevice;

  @NonNull
  public final TextView tvSpeedDesc;

  @NonNull
  public final TextView tvSpeedDescDetail;

  @NonNull
  public final TextView tvSpeedF1Speed;

  @NonNull
  public final TextView tvSpeedRatio;

  /**
   * Parameters of the same type sit side by side, for example the six SpecialSwitchButton values.
   * Reordering either this list or the call in bind would silently assign views to the wrong
   * fields.
   */
  private ItemF1ModelBinding(@NonNull FullScrollView rootView, @NonNull ImageView imgHeartRateEnd,
      @NonNull ImageView imgHeartRateStart, @NonNull ImageView imgManual,
      @NonNull ImageView imgPowerEnd, @NonNull ImageView imgPowerStart,
      @NonNull ItemF1SpeedBtnSettingsBinding layoutSpeedBtnSettings,
      @NonNull RoundRelativeLayout rlHeartRate, @NonNull RelativeLayout rlHeartRateParam,
      @NonNull RelativeLayout rlHeartRateRange, @NonNull RoundRelativeLayout rlManual,
      @NonNull RoundRelativeLayout rlPower, @NonNull RelativeLayout rlPowerParam,
      @NonNull RelativeLayout rlPowerRange, @NonNull RoundRelativeLayout rlSmart,
      @NonNull RoundRelativeLayout rlSmartStart, @NonNull RoundRelativeLayout rlSpeed,
      @NonNull RelativeLayout rlSpeedParam, @NonNull SeekBar seekbarManual,
      @NonNull SeekBar seekbarSpeed, @NonNull SpecialSwitchButton switchHeartRateModel,
      @NonNull SpecialSwitchButton switchManualModel, @NonNull SpecialSwitchButton switchPowerModel,
      @NonNull SpecialSwitchButton switchSmartModel, @NonNull SpecialSwitchButton switchSmartStart,
      @NonNull SpecialSwitchButton switchSpeedModel,
      @NonNull RTextView tvHeartRateConnectedDevice, @NonNull TextView tvHeartRateDesc,
      @NonNull TextView tvHeartRateF1SpeedEnd, @NonNull TextView tvHeartRateF1SpeedStart,
      @NonNull ImageView tvIgnoreHeartRateDevice, @NonNull ImageView tvIgnorePowerDevice,
      @NonNull ImageView tvIgnoreSpeedDevice, @NonNull TextView tvManualF1Speed,
      @NonNull TextView tvManualLabel, @NonNull RTextView tvPowerConnectedDevice,
      @NonNull TextView tvPowerModelDesc, @NonNull TextView tvPowerSpeedEnd,
      @NonNull TextView tvPowerSpeedStart, @NonNull TextView tvSmartStart,
      @NonNull RTextView tvSpeedConnectedDevice, @NonNull TextView tvSpeedDesc,
      @NonNull TextView tvSpeedDescDetail, @NonNull TextView tvSpeedF1Speed,
      @NonNull TextView tvSpeedRatio) {
    this.rootView = rootView;
    this.imgHeartRateEnd = imgHeartRateEnd;
    this.imgHeartRateStart = imgHeartRateStart;
    this.imgManual = imgManual;
    this.imgPowerEnd = imgPowerEnd;
    this.imgPowerStart = imgPowerStart;
    this.layoutSpeedBtnSettings = layoutSpeedBtnSettings;
    this.rlHeartRate = rlHeartRate;
    this.rlHeartRateParam = rlHeartRateParam;
    this.rlHeartRateRange = rlHeartRateRange;
    this.rlManual = rlManual;
    this.rlPower = rlPower;
    this.rlPowerParam = rlPowerParam;
    this.rlPowerRange = rlPowerRange;
    this.rlSmart = rlSmart;
    this.rlSmartStart = rlSmartStart;
    this.rlSpeed = rlSpeed;
    this.rlSpeedParam = rlSpeedParam;
    this.seekbarManual = seekbarManual;
    this.seekbarSpeed = seekbarSpeed;
    this.switchHeartRateModel = switchHeartRateModel;
    this.switchManualModel = switchManualModel;
    this.switchPowerModel = switchPowerModel;
    this.switchSmartModel = switchSmartModel;
    this.switchSmartStart = switchSmartStart;
    this.switchSpeedModel = switchSpeedModel;
    this.tvHeartRateConnectedDevice = tvHeartRateConnectedDevice;
    this.tvHeartRateDesc = tvHeartRateDesc;
    this.tvHeartRateF1SpeedEnd = tvHeartRateF1SpeedEnd;
    this.tvHeartRateF1SpeedStart = tvHeartRateF1SpeedStart;
    this.tvIgnoreHeartRateDevice = tvIgnoreHeartRateDevice;
    this.tvIgnorePowerDevice = tvIgnorePowerDevice;
    this.tvIgnoreSpeedDevice = tvIgnoreSpeedDevice;
    this.tvManualF1Speed = tvManualF1Speed;
    this.tvManualLabel = tvManualLabel;
    this.tvPowerConnectedDevice = tvPowerConnectedDevice;
    this.tvPowerModelDesc = tvPowerModelDesc;
    this.tvPowerSpeedEnd = tvPowerSpeedEnd;
    this.tvPowerSpeedStart = tvPowerSpeedStart;
    this.tvSmartStart = tvSmartStart;
    this.tvSpeedConnectedDevice = tvSpeedConnectedDevice;
    this.tvSpeedDesc = tvSpeedDesc;
    this.tvSpeedDescDetail = tvSpeedDescDetail;
    this.tvSpeedF1Speed = tvSpeedF1Speed;
    this.tvSpeedRatio = tvSpeedRatio;
  }

  /**
   * Returns the exact object passed to bind, narrowed by the cast there, not a copy.
   */
  @NonNull
  @Override
  public FullScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's XML layout parameters are not resolved against any
   * container and the result stays detached.
   */
  @NonNull
  public static ItemF1ModelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemF1ModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, and parent only supplies layout parameters. Attaching
    // happens separately below, so bind always receives the layout root itself rather than the
    // parent, which inflate would return if it attached.
    View root = inflater.inflate(R.layout.item_f1_model, parent, false);
    // attachToParent may be true only when parent is non-null; otherwise addView is called on null
    // before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order below and stop at the first absent child. When several ids are
   * missing, only the earliest in this sequence appears in the exception. For instance, a layout
   * lacking both seekbar_manual and tv_speed_ratio reports seekbar_manual.
   */
  @NonNull
  public static ItemF1ModelBinding bind(@NonNull View rootView) {
    // Any missing child breaks out of the block with its id left in "id".
    int id;
    missingId: {
      // ViewBindings.findChildViewById searches the descendants of rootView, and its generic
      // result is cast to the declared local type on assignment. A child with the right id but a
      // different view class therefore throws ClassCastException rather than taking the missing-id
      // path.
      id = R.id.img_heart_rate_end;
      ImageView imgHeartRateEnd = ViewBindings.findChildViewById(rootView, id);
      if (imgHeartRateEnd == null) {
        break missingId;
      }

      id = R.id.img_heart_rate_start;
      ImageView imgHeartRateStart = ViewBindings.findChildViewById(rootView, id);
      if (imgHeartRateStart == null) {
        break missingId;
      }

      id = R.id.img_manual;
      ImageView imgManual = ViewBindings.findChildViewById(rootView, id);
      if (imgManual == null) {
        break missingId;
      }

      id = R.id.img_power_end;
      ImageView imgPowerEnd = ViewBindings.findChildViewById(rootView, id);
      if (imgPowerEnd == null) {
        break missingId;
      }

      id = R.id.img_power_start;
      ImageView imgPowerStart = ViewBindings.findChildViewById(rootView, id);
      if (imgPowerStart == null) {
        break missingId;
      }

      // The include is first found as a plain View, so its absence takes the same missing-id path
      // as any other child.
      id = R.id.layout_speed_btn_settings;
      View layoutSpeedBtnSettings = ViewBindings.findChildViewById(rootView, id);
      if (layoutSpeedBtnSettings == null) {
        break missingId;
      }
      // The found view is handed to the nested binding's own bind. id still holds
      // layout_speed_btn_settings at this point, but anything thrown from that call propagates
      // directly and does not go through the message built at the end of this method.
      ItemF1SpeedBtnSettingsBinding binding_layoutSpeedBtnSettings = ItemF1SpeedBtnSettingsBinding.bind(layoutSpeedBtnSettings);

      id = R.id.rl_heart_rate;
      RoundRelativeLayout rlHeartRate = ViewBindings.findChildViewById(rootView, id);
      if (rlHeartRate == null) {
        break missingId;
      }

      id = R.id.rl_heart_rate_param;
      RelativeLayout rlHeartRateParam = ViewBindings.findChildViewById(rootView, id);
      if (rlHeartRateParam == null) {
        break missingId;
      }

      id = R.id.rl_heart_rate_range;
      RelativeLayout rlHeartRateRange = ViewBindings.findChildViewById(rootView, id);
      if (rlHeartRateRange == null) {
        break missingId;
      }

      id = R.id.rl_manual;
      RoundRelativeLayout rlManual = ViewBindings.findChildViewById(rootView, id);
      if (rlManual == null) {
        break missingId;
      }

      id = R.id.rl_power;
      RoundRelativeLayout rlPower = ViewBindings.findChildViewById(rootView, id);
      if (rlPower == null) {
        break missingId;
      }

      id = R.id.rl_power_param;
      RelativeLayout rlPowerParam = ViewBindings.findChildViewById(rootView, id);
      if (rlPowerParam == null) {
        break missingId;
      }

      id = R.id.rl_power_range;
      RelativeLayout rlPowerRange = ViewBindings.findChildViewById(rootView, id);
      if (rlPowerRange == null) {
        break missingId;
      }

      id = R.id.rl_smart;
      RoundRelativeLayout rlSmart = ViewBindings.findChildViewById(rootView, id);
      if (rlSmart == null) {
        break missingId;
      }

      // This id and the two SmartStart ids further down are written in camelCase, unlike the
      // snake_case ids around them. The constants follow the layout's ids as spelled, so renaming
      // one side alone breaks the build.
      id = R.id.rlSmartStart;
      RoundRelativeLayout rlSmartStart = ViewBindings.findChildViewById(rootView, id);
      if (rlSmartStart == null) {
        break missingId;
      }

      id = R.id.rl_speed;
      RoundRelativeLayout rlSpeed = ViewBindings.findChildViewById(rootView, id);
      if (rlSpeed == null) {
        break missingId;
      }

      id = R.id.rl_speed_param;
      RelativeLayout rlSpeedParam = ViewBindings.findChildViewById(rootView, id);
      if (rlSpeedParam == null) {
        break missingId;
      }

      id = R.id.seekbar_manual;
      SeekBar seekbarManual = ViewBindings.findChildViewById(rootView, id);
      if (seekbarManual == null) {
        break missingId;
      }

      id = R.id.seekbar_speed;
      SeekBar seekbarSpeed = ViewBindings.findChildViewById(rootView, id);
      if (seekbarSpeed == null) {
        break missingId;
      }

      id = R.id.switch_heart_rate_model;
      SpecialSwitchButton switchHeartRateModel = ViewBindings.findChildViewById(rootView, id);
      if (switchHeartRateModel == null) {
        break missingId;
      }

      id = R.id.switch_manual_model;
      SpecialSwitchButton switchManualModel = ViewBindings.findChildViewById(rootView, id);
      if (switchManualModel == null) {
        break missingId;
      }

      id = R.id.switch_power_model;
      SpecialSwitchButton switchPowerModel = ViewBindings.findChildViewById(rootView, id);
      if (switchPowerModel == null) {
        break missingId;
      }

      id = R.id.switch_smart_model;
      SpecialSwitchButton switchSmartModel = ViewBindings.findChildViewById(rootView, id);
      if (switchSmartModel == null) {
        break missingId;
      }

      id = R.id.switchSmartStart;
      SpecialSwitchButton switchSmartStart = ViewBindings.findChildViewById(rootView, id);
      if (switchSmartStart == null) {
        break missingId;
      }

      id = R.id.switch_speed_model;
      SpecialSwitchButton switchSpeedModel = ViewBindings.findChildViewById(rootView, id);
      if (switchSpeedModel == null) {
        break missingId;
      }

      id = R.id.tv_heart_rate_connected_device;
      RTextView tvHeartRateConnectedDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvHeartRateConnectedDevice == null) {
        break missingId;
      }

      id = R.id.tv_heart_rate_desc;
      TextView tvHeartRateDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvHeartRateDesc == null) {
        break missingId;
      }

      id = R.id.tv_heart_rate_f1_speed_end;
      TextView tvHeartRateF1SpeedEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvHeartRateF1SpeedEnd == null) {
        break missingId;
      }

      id = R.id.tv_heart_rate_f1_speed_start;
      TextView tvHeartRateF1SpeedStart = ViewBindings.findChildViewById(rootView, id);
      if (tvHeartRateF1SpeedStart == null) {
        break missingId;
      }

      // The three ignore-device children are looked up as ImageView, so the layout must declare
      // image views, or subclasses of them, for these ids.
      id = R.id.tv_ignore_heart_rate_device;
      ImageView tvIgnoreHeartRateDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvIgnoreHeartRateDevice == null) {
        break missingId;
      }

      id = R.id.tv_ignore_power_device;
      ImageView tvIgnorePowerDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvIgnorePowerDevice == null) {
        break missingId;
      }

      id = R.id.tv_ignore_speed_device;
      ImageView tvIgnoreSpeedDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvIgnoreSpeedDevice == null) {
        break missingId;
      }

      id = R.id.tv_manual_f1_speed;
      TextView tvManualF1Speed = ViewBindings.findChildViewById(rootView, id);
      if (tvManualF1Speed == null) {
        break missingId;
      }

      id = R.id.tv_manual_label;
      TextView tvManualLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvManualLabel == null) {
        break missingId;
      }

      id = R.id.tv_power_connected_device;
      RTextView tvPowerConnectedDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvPowerConnectedDevice == null) {
        break missingId;
      }

      id = R.id.tv_power_model_desc;
      TextView tvPowerModelDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvPowerModelDesc == null) {
        break missingId;
      }

      id = R.id.tv_power_speed_end;
      TextView tvPowerSpeedEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvPowerSpeedEnd == null) {
        break missingId;
      }

      id = R.id.tv_power_speed_start;
      TextView tvPowerSpeedStart = ViewBindings.findChildViewById(rootView, id);
      if (tvPowerSpeedStart == null) {
        break missingId;
      }

      id = R.id.tvSmartStart;
      TextView tvSmartStart = ViewBindings.findChildViewById(rootView, id);
      if (tvSmartStart == null) {
        break missingId;
      }

      id = R.id.tv_speed_connected_device;
      RTextView tvSpeedConnectedDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeedConnectedDevice == null) {
        break missingId;
      }

      id = R.id.tv_speed_desc;
      TextView tvSpeedDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeedDesc == null) {
        break missingId;
      }

      id = R.id.tv_speed_desc_detail;
      TextView tvSpeedDescDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeedDescDetail == null) {
        break missingId;
      }

      id = R.id.tv_speed_f1_speed;
      TextView tvSpeedF1Speed = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeedF1Speed == null) {
        break missingId;
      }

      // Last lookup. Reaching the return below means all forty-four children were found.
      id = R.id.tv_speed_ratio;
      TextView tvSpeedRatio = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeedRatio == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a FullScrollView. Passing bind some other view
      // whose children all match would throw ClassCastException here, after every lookup has
      // succeeded.
      return new ItemF1ModelBinding((FullScrollView) rootView, imgHeartRateEnd, imgHeartRateStart,
          imgManual, imgPowerEnd, imgPowerStart, binding_layoutSpeedBtnSettings, rlHeartRate,
          rlHeartRateParam, rlHeartRateRange, rlManual, rlPower, rlPowerParam, rlPowerRange,
          rlSmart, rlSmartStart, rlSpeed, rlSpeedParam, seekbarManual, seekbarSpeed,
          switchHeartRateModel, switchManualModel, switchPowerModel, switchSmartModel,
          switchSmartStart, switchSpeedModel, tvHeartRateConnectedDevice, tvHeartRateDesc,
          tvHeartRateF1SpeedEnd, tvHeartRateF1SpeedStart, tvIgnoreHeartRateDevice,
          tvIgnorePowerDevice, tvIgnoreSpeedDevice, tvManualF1Speed, tvManualLabel,
          tvPowerConnectedDevice, tvPowerModelDesc, tvPowerSpeedEnd, tvPowerSpeedStart,
          tvSmartStart, tvSpeedConnectedDevice, tvSpeedDesc, tvSpeedDescDetail, tvSpeedF1Speed,
          tvSpeedRatio);
    }
    // Only reached through a break, with id holding the first missing child. getResourceName turns
    // it into a full name of the form '<package>:id/tv_speed_desc' for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of bind and of both inflate overloads never
    // receive a null binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
