/*
 * Gives typed, non-null access to the root and 42 child views of the item_f1_model layout, so
 * callers never search by id themselves. Control runs from inflate to bind to the private
 * constructor. inflate builds the view tree. bind looks up each child by id in a fixed order and
 * either returns a fully populated instance or throws, naming the first id it could not find. The
 * fields are final and set once, so a binding stays tied to the one view tree it was built from,
 * and each inflate call yields a new, separate instance.
 */
package com.raldarex.chengdian.core.databinding;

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

import com.raldarex.chengdian.core.R;
import com.raldarex.chengdian.core.ui.widgets.FullScrollView;
import com.raldarex.chengdian.core.ui.widgets.RTextView;
import com.raldarex.chengdian.core.ui.widgets.RoundRelativeLayout;
import com.raldarex.chengdian.core.ui.widgets.SpecialSwitchButton;

public final class ItemF1ModelBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type is narrowed to FullScrollView so
   * callers get the concrete root type without casting.
   */
  @NonNull
  private final FullScrollView rootView;

  /**
   * Like every public field here, this is filled only by bind and is final, so it can be read
   * without a null check for the whole life of the binding.
   */
  @NonNull
  public final ImageView imgHeartRateEnd;

  @NonNull
  public final ImageView imgHeartRateStart;

  @NonNull
  public final ImageView imgPowerEnd;

  @NonNull
  public final ImageView imgPowerStart;

  /**
   * Some containers are declared as RoundRelativeLayout and others as plain RelativeLayout. Each
   * declared type has to match the widget class the layout uses for that id, because bind assigns
   * the found view straight into this type.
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

  @NonNull
  public final SeekBar seekbarManual;

  @NonNull
  public final SeekBar seekbarSpeed;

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
   * The three connected-device fields are RTextView while the other text fields are plain
   * TextView, so code reaching them gets the RTextView type without a cast.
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
   * Declared as ImageView even though the name starts with tv, so only ImageView methods are
   * available through it. Changing the widget in the layout would also mean changing this type and
   * the matching lookup in bind.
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
   * Private, so bind is the only way to build a binding, which is what guarantees every argument
   * has already been checked for null. It only stores the references, in exactly the positional
   * order bind passes them.
   */
  private ItemF1ModelBinding(@NonNull FullScrollView rootView, @NonNull ImageView imgHeartRateEnd,
      @NonNull ImageView imgHeartRateStart, @NonNull ImageView imgPowerEnd,
      @NonNull ImageView imgPowerStart, @NonNull RoundRelativeLayout rlHeartRate,
      @NonNull RelativeLayout rlHeartRateParam, @NonNull RelativeLayout rlHeartRateRange,
      @NonNull RoundRelativeLayout rlManual, @NonNull RoundRelativeLayout rlPower,
      @NonNull RelativeLayout rlPowerParam, @NonNull RelativeLayout rlPowerRange,
      @NonNull RoundRelativeLayout rlSmart, @NonNull RoundRelativeLayout rlSmartStart,
      @NonNull RoundRelativeLayout rlSpeed, @NonNull RelativeLayout rlSpeedParam,
      @NonNull SeekBar seekbarManual, @NonNull SeekBar seekbarSpeed,
      @NonNull SpecialSwitchButton switchHeartRateModel,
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
    this.imgPowerEnd = imgPowerEnd;
    this.imgPowerStart = imgPowerStart;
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
   * Returns the same FullScrollView instance on every call. This is the view a caller adds to a
   * container after inflating with attachToParent set to false.
   */
  @Override
  @NonNull
  public FullScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout_ attributes on the root element are not turned into
   * layout params until the caller adds the root to some container.
   */
  @NonNull
  public static ItemF1ModelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Hands parent to the inflater but always with attachToRoot false, so parent only supplies
   * layout params for the root. The inflater then returns the root itself rather than the parent,
   * which is what bind needs to find the children and cast the root.
   */
  @NonNull
  public static ItemF1ModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_f1_model, parent, false);
    // When attachToParent is true, parent has to be non-null; a null parent here throws
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds all of these ids, not only one produced by inflate in
   * this class.
   */
  @NonNull
  public static ItemF1ModelBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup returned null.
    int id;
    // Each step sets id first, then searches. The first null breaks out of the block and skips the
    // return, so no later id is looked up. For example, if rl_power were missing, the lookups
    // through rl_manual succeed, the break leaves id equal to R.id.rl_power, and the exception
    // names that id.
    missingId: {
      id = R.id.img_heart_rate_end;
      // findChildViewById searches the descendants of rootView, and the assignment casts the
      // result to ImageView. A widget of an unrelated class carrying this id would therefore throw
      // ClassCastException here instead of taking the break.
      ImageView imgHeartRateEnd = ViewBindings.findChildViewById(rootView, id);
      if (imgHeartRateEnd == null) {
        break missingId;
      }

      id = R.id.img_heart_rate_start;
      ImageView imgHeartRateStart = ViewBindings.findChildViewById(rootView, id);
      if (imgHeartRateStart == null) {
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

      // This id is referenced in camel case, unlike the snake-case ids around it. Renaming it in
      // the layout without updating this reference leaves R.id.rlSmartStart undefined and stops
      // the build.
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

      id = R.id.tv_speed_ratio;
      TextView tvSpeedRatio = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeedRatio == null) {
        break missingId;
      }

      // Reached only when all 42 lookups succeeded. The arguments are positional and many share a
      // type, so they must stay in constructor order, or views would land in the wrong fields
      // without any compile error. The cast needs the root to be a FullScrollView, otherwise it
      // throws ClassCastException.
      return new ItemF1ModelBinding((FullScrollView) rootView, imgHeartRateEnd, imgHeartRateStart,
          imgPowerEnd, imgPowerStart, rlHeartRate, rlHeartRateParam, rlHeartRateRange, rlManual,
          rlPower, rlPowerParam, rlPowerRange, rlSmart, rlSmartStart, rlSpeed, rlSpeedParam,
          seekbarManual, seekbarSpeed, switchHeartRateModel, switchManualModel, switchPowerModel,
          switchSmartModel, switchSmartStart, switchSpeedModel, tvHeartRateConnectedDevice,
          tvHeartRateDesc, tvHeartRateF1SpeedEnd, tvHeartRateF1SpeedStart, tvIgnoreHeartRateDevice,
          tvIgnorePowerDevice, tvIgnoreSpeedDevice, tvManualF1Speed, tvManualLabel,
          tvPowerConnectedDevice, tvPowerModelDesc, tvPowerSpeedEnd, tvPowerSpeedStart,
          tvSmartStart, tvSpeedConnectedDevice, tvSpeedDesc, tvSpeedDescDetail, tvSpeedF1Speed,
          tvSpeedRatio);
    }
    // getResourceName gives the full package:type/entry name of the id that failed, so the message
    // points directly at the layout entry to check.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning null, lets callers rely on bind never handing back a
    // partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
