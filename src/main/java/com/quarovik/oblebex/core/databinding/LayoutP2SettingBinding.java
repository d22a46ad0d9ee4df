/*
 * Holds typed references to the views of the layout_p2_setting layout so callers can reach them
 * without repeated lookups. Either inflate overload inflates the layout and passes the new root to
 * bind. bind can also be called on a view inflated elsewhere; it resolves every required child by
 * id in a fixed order and builds the instance through the private constructor. All references are
 * final and set once at construction, and a single missing child stops binding with an exception
 * naming that id.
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
import com.quarovik.oblebex.core.ui.widgets.RTextView;

public final class LayoutP2SettingBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot; bind casts the passed view to LinearLayout, so the
   * layout's top element must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgArrow;

  @NonNull
  public final ImageView imgDataStorage;

  @NonNull
  public final ImageView imgSleep;

  @NonNull
  public final ImageView imgTip;

  @NonNull
  public final ConstraintLayout innerContainer;

  /**
   * Not looked up by id: bind assigns the root view itself here, so llSetting and getRoot() refer
   * to the same LinearLayout object.
   */
  @NonNull
  public final LinearLayout llSetting;

  @NonNull
  public final RelativeLayout rlSettingDetail;

  @NonNull
  public final SeekBar seekbarParamLite;

  @NonNull
  public final SwitchButton switchDataStorage;

  @NonNull
  public final TextView tvAdjustParam;

  @NonNull
  public final TextView tvCrankLength;

  @NonNull
  public final TextView tvCrankLengthValue;

  @NonNull
  public final TextView tvDataStorage;

  @NonNull
  public final TextView tvDataStorageTip;

  @NonNull
  public final TextView tvHighLevelData;

  @NonNull
  public final TextView tvHighLevelDataSwitch;

  @NonNull
  public final TextView tvHighLevelDataTip;

  @NonNull
  public final TextView tvParam;

  /**
   * Typed as the project's RTextView rather than TextView, so the view with id tvSave must be that
   * class or a subclass; otherwise the generic lookup's assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final RTextView tvSave;

  @NonNull
  public final TextView tvSetting;

  @NonNull
  public final TextView tvSleep;

  @NonNull
  public final LinearLayout viewSetting;

  /**
   * Private, so instances come only from bind, which has already checked that every child argument
   * is non-null; the values are stored exactly as given.
   */
  private LayoutP2SettingBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgArrow,
      @NonNull ImageView imgDataStorage, @NonNull ImageView imgSleep, @NonNull ImageView imgTip,
      @NonNull ConstraintLayout innerContainer, @NonNull LinearLayout llSetting,
      @NonNull RelativeLayout rlSettingDetail, @NonNull SeekBar seekbarParamLite,
      @NonNull SwitchButton switchDataStorage, @NonNull TextView tvAdjustParam,
      @NonNull TextView tvCrankLength, @NonNull TextView tvCrankLengthValue,
      @NonNull TextView tvDataStorage, @NonNull TextView tvDataStorageTip,
      @NonNull TextView tvHighLevelData, @NonNull TextView tvHighLevelDataSwitch,
      @NonNull TextView tvHighLevelDataTip, @NonNull TextView tvParam, @NonNull RTextView tvSave,
      @NonNull TextView tvSetting, @NonNull TextView tvSleep, @NonNull LinearLayout viewSetting) {
    this.rootView = rootView;
    this.imgArrow = imgArrow;
    this.imgDataStorage = imgDataStorage;
    this.imgSleep = imgSleep;
    this.imgTip = imgTip;
    this.innerContainer = innerContainer;
    this.llSetting = llSetting;
    this.rlSettingDetail = rlSettingDetail;
    this.seekbarParamLite = seekbarParamLite;
    this.switchDataStorage = switchDataStorage;
    this.tvAdjustParam = tvAdjustParam;
    this.tvCrankLength = tvCrankLength;
    this.tvCrankLengthValue = tvCrankLengthValue;
    this.tvDataStorage = tvDataStorage;
    this.tvDataStorageTip = tvDataStorageTip;
    this.tvHighLevelData = tvHighLevelData;
    this.tvHighLevelDataSwitch = tvHighLevelDataSwitch;
    this.tvHighLevelDataTip = tvHighLevelDataTip;
    this.tvParam = tvParam;
    this.tvSave = tvSave;
    this.tvSetting = tvSetting;
    this.tvSleep = tvSleep;
    this.viewSetting = viewSetting;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent, so the root's layout_* attributes from the XML are not resolved
   * against any container and the returned tree is left detached.
   */
  @NonNull
  public static LayoutP2SettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false, so parent only supplies layout parameters for the
   * root. When attachToParent is true the root is then added with parent.addView, which needs a
   * non-null parent. Binding runs after that add, so if a child is missing the exception is thrown
   * with the root already attached to parent.
   */
  @NonNull
  public static LayoutP2SettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_p2_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child inside rootView by id, storing that id in id before each lookup.
   * The first lookup that returns null breaks out of the labeled block, so id still holds the
   * failing id and later ids are never checked. If every lookup succeeds, the block returns the
   * new binding and the code after it is skipped.
   */
  @NonNull
  public static LayoutP2SettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.img_arrow;
      ImageView imgArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgArrow == null) {
        break missingId;
      }

      id = R.id.img_data_storage;
      ImageView imgDataStorage = ViewBindings.findChildViewById(rootView, id);
      if (imgDataStorage == null) {
        break missingId;
      }

      id = R.id.img_sleep;
      ImageView imgSleep = ViewBindings.findChildViewById(rootView, id);
      if (imgSleep == null) {
        break missingId;
      }

      id = R.id.img_tip;
      ImageView imgTip = ViewBindings.findChildViewById(rootView, id);
      if (imgTip == null) {
        break missingId;
      }

      id = R.id.inner_container;
      ConstraintLayout innerContainer = ViewBindings.findChildViewById(rootView, id);
      if (innerContainer == null) {
        break missingId;
      }

      // The root is the llSetting view, so it is cast directly instead of being searched for. A
      // root that is not a LinearLayout throws ClassCastException here, before the remaining
      // lookups run.
      LinearLayout llSetting = (LinearLayout) rootView;

      id = R.id.rl_setting_detail;
      RelativeLayout rlSettingDetail = ViewBindings.findChildViewById(rootView, id);
      if (rlSettingDetail == null) {
        break missingId;
      }

      id = R.id.seekbar_param_lite;
      SeekBar seekbarParamLite = ViewBindings.findChildViewById(rootView, id);
      if (seekbarParamLite == null) {
        break missingId;
      }

      id = R.id.switch_data_storage;
      SwitchButton switchDataStorage = ViewBindings.findChildViewById(rootView, id);
      if (switchDataStorage == null) {
        break missingId;
      }

      id = R.id.tv_adjust_param;
      TextView tvAdjustParam = ViewBindings.findChildViewById(rootView, id);
      if (tvAdjustParam == null) {
        break missingId;
      }

      id = R.id.tv_crank_length;
      TextView tvCrankLength = ViewBindings.findChildViewById(rootView, id);
      if (tvCrankLength == null) {
        break missingId;
      }

      id = R.id.tv_crank_length_value;
      TextView tvCrankLengthValue = ViewBindings.findChildViewById(rootView, id);
      if (tvCrankLengthValue == null) {
        break missingId;
      }

      id = R.id.tv_data_storage;
      TextView tvDataStorage = ViewBindings.findChildViewById(rootView, id);
      if (tvDataStorage == null) {
        break missingId;
      }

      id = R.id.tv_data_storage_tip;
      TextView tvDataStorageTip = ViewBindings.findChildViewById(rootView, id);
      if (tvDataStorageTip == null) {
        break missingId;
      }

      id = R.id.tv_high_level_data;
      TextView tvHighLevelData = ViewBindings.findChildViewById(rootView, id);
      if (tvHighLevelData == null) {
        break missingId;
      }

      id = R.id.tv_high_level_data_switch;
      TextView tvHighLevelDataSwitch = ViewBindings.findChildViewById(rootView, id);
      if (tvHighLevelDataSwitch == null) {
        break missingId;
      }

      id = R.id.tv_high_level_data_tip;
      TextView tvHighLevelDataTip = ViewBindings.findChildViewById(rootView, id);
      if (tvHighLevelDataTip == null) {
        break missingId;
      }

      id = R.id.tv_param;
      TextView tvParam = ViewBindings.findChildViewById(rootView, id);
      if (tvParam == null) {
        break missingId;
      }

      id = R.id.tvSave;
      RTextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tv_setting;
      TextView tvSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvSetting == null) {
        break missingId;
      }

      id = R.id.tv_sleep;
      TextView tvSleep = ViewBindings.findChildViewById(rootView, id);
      if (tvSleep == null) {
        break missingId;
      }

      id = R.id.view_setting;
      LinearLayout viewSetting = ViewBindings.findChildViewById(rootView, id);
      if (viewSetting == null) {
        break missingId;
      }

      // Casts rootView again for the private rootView field; this cast cannot fail at this point
      // because the same cast already succeeded for llSetting.
      return new LayoutP2SettingBinding((LinearLayout) rootView, imgArrow, imgDataStorage, imgSleep,
          imgTip, innerContainer, llSetting, rlSettingDetail, seekbarParamLite, switchDataStorage,
          tvAdjustParam, tvCrankLength, tvCrankLengthValue, tvDataStorage, tvDataStorageTip,
          tvHighLevelData, tvHighLevelDataSwitch, tvHighLevelDataTip, tvParam, tvSave, tvSetting,
          tvSleep, viewSetting);
    }
    // Reached only through a break, with id set to the lookup that returned null. getResourceName
    // turns it into the full resource name of the form package:id/entry, and the failure is raised
    // as a NullPointerException with that name appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
