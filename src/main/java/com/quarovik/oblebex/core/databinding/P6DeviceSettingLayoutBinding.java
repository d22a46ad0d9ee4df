/*
 * Gives typed access to the views of the p6_device_setting_layout resource, whose root must be a
 * FrameLayout. inflate builds the tree and passes its root to bind. bind resolves twenty-three
 * child ids in a fixed order, stops at the first absent one, and builds an instance only when all
 * are found. The child under data_storage_extra_container is not kept as a raw view; it is wrapped
 * in its own LayoutP6DataStorageExtraBinding, and its inner views are reached through that nested
 * binding. Each reference is set once in the private constructor.
 */
package com.quarovik.oblebex.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.suke.widget.SwitchButton;
import com.quarovik.oblebex.core.R;
import com.quarovik.oblebex.core.ui.widgets.RTextView;

public final class P6DeviceSettingLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is typed FrameLayout because bind casts the given root to that type.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds a nested binding rather than a view. bind builds it from the container found under
   * data_storage_extra_container, and the container view itself is not stored separately in this
   * class.
   */
  @NonNull
  public final LayoutP6DataStorageExtraBinding dataStorageExtraContainer;

  @NonNull
  public final ImageView imgArrow;

  @NonNull
  public final ImageView imgChainCalibration;

  @NonNull
  public final ImageView imgDataStorage;

  @NonNull
  public final ImageView imgSleep;

  @NonNull
  public final ImageView imgTip;

  @NonNull
  public final LinearLayout llSetting;

  @NonNull
  public final RelativeLayout rlSettingDetail;

  /**
   * This is the platform SeekBar. This class neither sets its range nor attaches a listener, so
   * callers configure it.
   */
  @NonNull
  public final SeekBar seekbarParamLite;

  /**
   * The three switches are SwitchButton from com.suke.widget, not the platform Switch, so their
   * checked-state and listener API are that library's.
   */
  @NonNull
  public final SwitchButton switchChainCalibration;

  @NonNull
  public final SwitchButton switchDataStorage;

  @NonNull
  public final SwitchButton switchSmoothData;

  @NonNull
  public final TextView tvAdjustParam;

  @NonNull
  public final TextView tvChainCalibration;

  @NonNull
  public final TextView tvChainCalibrationTip;

  @NonNull
  public final TextView tvDataStorage;

  @NonNull
  public final TextView tvDataStorageTip;

  @NonNull
  public final TextView tvParam;

  /**
   * Typed as the app's RTextView widget, so the view under R.id.tvSave must be that class or a
   * subclass for the assignment in bind to hold.
   */
  @NonNull
  public final RTextView tvSave;

  @NonNull
  public final TextView tvSleep;

  @NonNull
  public final TextView tvSlideData;

  @NonNull
  public final TextView tvSmoothDataTip;

  /**
   * Uses the same R.id.view_setting constant as the P2 binding; each binding searches only its own
   * tree, so the two do not conflict.
   */
  @NonNull
  public final LinearLayout viewSetting;

  /**
   * Private, so instances come only from bind, after every argument has been found.
   */
  private P6DeviceSettingLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull LayoutP6DataStorageExtraBinding dataStorageExtraContainer,
      @NonNull ImageView imgArrow, @NonNull ImageView imgChainCalibration,
      @NonNull ImageView imgDataStorage, @NonNull ImageView imgSleep, @NonNull ImageView imgTip,
      @NonNull LinearLayout llSetting, @NonNull RelativeLayout rlSettingDetail,
      @NonNull SeekBar seekbarParamLite, @NonNull SwitchButton switchChainCalibration,
      @NonNull SwitchButton switchDataStorage, @NonNull SwitchButton switchSmoothData,
      @NonNull TextView tvAdjustParam, @NonNull TextView tvChainCalibration,
      @NonNull TextView tvChainCalibrationTip, @NonNull TextView tvDataStorage,
      @NonNull TextView tvDataStorageTip, @NonNull TextView tvParam, @NonNull RTextView tvSave,
      @NonNull TextView tvSleep, @NonNull TextView tvSlideData, @NonNull TextView tvSmoothDataTip,
      @NonNull LinearLayout viewSetting) {
    this.rootView = rootView;
    this.dataStorageExtraContainer = dataStorageExtraContainer;
    this.imgArrow = imgArrow;
    this.imgChainCalibration = imgChainCalibration;
    this.imgDataStorage = imgDataStorage;
    this.imgSleep = imgSleep;
    this.imgTip = imgTip;
    this.llSetting = llSetting;
    this.rlSettingDetail = rlSettingDetail;
    this.seekbarParamLite = seekbarParamLite;
    this.switchChainCalibration = switchChainCalibration;
    this.switchDataStorage = switchDataStorage;
    this.switchSmoothData = switchSmoothData;
    this.tvAdjustParam = tvAdjustParam;
    this.tvChainCalibration = tvChainCalibration;
    this.tvChainCalibrationTip = tvChainCalibrationTip;
    this.tvDataStorage = tvDataStorage;
    this.tvDataStorageTip = tvDataStorageTip;
    this.tvParam = tvParam;
    this.tvSave = tvSave;
    this.tvSleep = tvSleep;
    this.tvSlideData = tvSlideData;
    this.tvSmoothDataTip = tvSmoothDataTip;
    this.viewSetting = viewSetting;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static P6DeviceSettingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is neither attached nor given layout params from a
    // container; the caller adds getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static P6DeviceSettingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false here, so parent only supplies layout params and the returned view
    // is the layout's root, which bind needs.
    View root = inflater.inflate(R.layout.p6_device_setting_layout, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static P6DeviceSettingLayoutBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so after a break it names the first missing view.
    int id;
    missingId: {
      id = R.id.data_storage_extra_container;
      // Looked up as a plain View because it is handed to another binding rather than stored
      // directly.
      View dataStorageExtraContainer = ViewBindings.findChildViewById(rootView, id);
      if (dataStorageExtraContainer == null) {
        break missingId;
      }
      // The nested bind runs here, before img_arrow is checked, so any exception it raises
      // surfaces before a later missing id of this layout is reported.
      LayoutP6DataStorageExtraBinding binding_dataStorageExtraContainer = LayoutP6DataStorageExtraBinding.bind(dataStorageExtraContainer);

      id = R.id.img_arrow;
      ImageView imgArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgArrow == null) {
        break missingId;
      }

      id = R.id.img_chain_calibration;
      ImageView imgChainCalibration = ViewBindings.findChildViewById(rootView, id);
      if (imgChainCalibration == null) {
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

      id = R.id.ll_setting;
      LinearLayout llSetting = ViewBindings.findChildViewById(rootView, id);
      if (llSetting == null) {
        break missingId;
      }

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

      id = R.id.switch_chain_calibration;
      SwitchButton switchChainCalibration = ViewBindings.findChildViewById(rootView, id);
      if (switchChainCalibration == null) {
        break missingId;
      }

      id = R.id.switch_data_storage;
      SwitchButton switchDataStorage = ViewBindings.findChildViewById(rootView, id);
      if (switchDataStorage == null) {
        break missingId;
      }

      id = R.id.switch_smooth_data;
      SwitchButton switchSmoothData = ViewBindings.findChildViewById(rootView, id);
      if (switchSmoothData == null) {
        break missingId;
      }

      id = R.id.tv_adjust_param;
      TextView tvAdjustParam = ViewBindings.findChildViewById(rootView, id);
      if (tvAdjustParam == null) {
        break missingId;
      }

      id = R.id.tv_chain_calibration;
      TextView tvChainCalibration = ViewBindings.findChildViewById(rootView, id);
      if (tvChainCalibration == null) {
        break missingId;
      }

      id = R.id.tv_chain_calibration_tip;
      TextView tvChainCalibrationTip = ViewBindings.findChildViewById(rootView, id);
      if (tvChainCalibrationTip == null) {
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

      id = R.id.tv_param;
      TextView tvParam = ViewBindings.findChildViewById(rootView, id);
      if (tvParam == null) {
        break missingId;
      }

      // The only id in this lookup chain written in camel case; a layout that declared tv_save
      // instead would not match R.id.tvSave.
      id = R.id.tvSave;
      RTextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tv_sleep;
      TextView tvSleep = ViewBindings.findChildViewById(rootView, id);
      if (tvSleep == null) {
        break missingId;
      }

      id = R.id.tv_slide_data;
      TextView tvSlideData = ViewBindings.findChildViewById(rootView, id);
      if (tvSlideData == null) {
        break missingId;
      }

      id = R.id.tv_smooth_data_tip;
      TextView tvSmoothDataTip = ViewBindings.findChildViewById(rootView, id);
      if (tvSmoothDataTip == null) {
        break missingId;
      }

      id = R.id.view_setting;
      LinearLayout viewSetting = ViewBindings.findChildViewById(rootView, id);
      if (viewSetting == null) {
        break missingId;
      }

      // Reached only after all twenty-three lookups succeeded; the cast throws ClassCastException
      // if the root is not a FrameLayout.
      return new P6DeviceSettingLayoutBinding((FrameLayout) rootView,
          binding_dataStorageExtraContainer, imgArrow, imgChainCalibration, imgDataStorage,
          imgSleep, imgTip, llSetting, rlSettingDetail, seekbarParamLite, switchChainCalibration,
          switchDataStorage, switchSmoothData, tvAdjustParam, tvChainCalibration,
          tvChainCalibrationTip, tvDataStorage, tvDataStorageTip, tvParam, tvSave, tvSleep,
          tvSlideData, tvSmoothDataTip, viewSetting);
    }
    // Example: if img_chain_calibration is absent but the container and img_arrow were found, id
    // is left as R.id.img_chain_calibration, and its full resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
