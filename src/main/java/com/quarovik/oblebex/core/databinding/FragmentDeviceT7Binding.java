/*
 * Binds the views of the fragment_device_t7 layout to typed fields so a fragment can use them
 * without its own id lookups. The inflate overloads build the view tree and hand its root to bind.
 * bind finds eleven required descendants by id in a fixed order, wraps seven of them in nested
 * bindings for their sub-layouts, and passes everything to the private constructor. Every field is
 * final and set once. A missing view ends binding with a NullPointerException that names the first
 * id not found.
 */
package com.quarovik.oblebex.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarovik.oblebex.core.R;

public final class FragmentDeviceT7Binding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final DeviceBc2HeaderLayoutBinding bc2HeaderLayout;

  @NonNull
  public final BikeTrainerDataLayoutBinding dataLayout;

  @NonNull
  public final LinearLayout despinLayout;

  @NonNull
  public final TextView despinTitleText;

  @NonNull
  public final DeviceImageLayoutBinding deviceLayout;

  @NonNull
  public final DeviceT3LayoutBinding infoLayout;

  @NonNull
  public final BikeTrainerSettingLayoutBinding settingsLayout;

  @NonNull
  public final T7TransimissionLayoutBinding transmissionLayout;

  @NonNull
  public final TextView tvBetaUpgrade;

  @NonNull
  public final ImageView upgradeSuccess;

  @NonNull
  public final DeviceInfoLayoutBinding versionLayout;

  /**
   * Private, so bind is the only way to get an instance, and bind calls this only after every
   * lookup has succeeded; the arguments are stored without further checks.
   */
  private FragmentDeviceT7Binding(@NonNull ScrollView rootView,
      @NonNull DeviceBc2HeaderLayoutBinding bc2HeaderLayout,
      @NonNull BikeTrainerDataLayoutBinding dataLayout, @NonNull LinearLayout despinLayout,
      @NonNull TextView despinTitleText, @NonNull DeviceImageLayoutBinding deviceLayout,
      @NonNull DeviceT3LayoutBinding infoLayout,
      @NonNull BikeTrainerSettingLayoutBinding settingsLayout,
      @NonNull T7TransimissionLayoutBinding transmissionLayout, @NonNull TextView tvBetaUpgrade,
      @NonNull ImageView upgradeSuccess, @NonNull DeviceInfoLayoutBinding versionLayout) {
    this.rootView = rootView;
    this.bc2HeaderLayout = bc2HeaderLayout;
    this.dataLayout = dataLayout;
    this.despinLayout = despinLayout;
    this.despinTitleText = despinTitleText;
    this.deviceLayout = deviceLayout;
    this.infoLayout = infoLayout;
    this.settingsLayout = settingsLayout;
    this.transmissionLayout = transmissionLayout;
    this.tvBetaUpgrade = tvBetaUpgrade;
    this.upgradeSuccess = upgradeSuccess;
    this.versionLayout = versionLayout;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceT7Binding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attaching; the root gets no layout params from a
    // parent until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceT7Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent, if given, only supplies layout params and
    // inflate returns the layout's own root rather than the parent it would return when attaching.
    View root = inflater.inflate(R.layout.fragment_device_t7, parent, false);
    if (attachToParent) {
      // Callers passing attachToParent as true must also pass a parent, because it is dereferenced
      // here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceT7Binding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported after the block.
    int id;
    // Any break leaves this block before the return, so control falls through to the error code
    // below with id still holding the id whose lookup failed.
    missingId: {
      // Lookups run in this order and stop at the first miss; for example, if despin_layout is
      // absent, the views after it are never searched and only despin_layout is reported.
      id = R.id.bc2_header_layout;
      View bc2HeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (bc2HeaderLayout == null) {
        break missingId;
      }
      // Each nested binding is created right after its container view is found, so it exists
      // before the next id is looked up.
      DeviceBc2HeaderLayoutBinding binding_bc2HeaderLayout = DeviceBc2HeaderLayoutBinding.bind(bc2HeaderLayout);

      id = R.id.data_layout;
      View dataLayout = ViewBindings.findChildViewById(rootView, id);
      if (dataLayout == null) {
        break missingId;
      }
      BikeTrainerDataLayoutBinding binding_dataLayout = BikeTrainerDataLayoutBinding.bind(dataLayout);

      id = R.id.despin_layout;
      LinearLayout despinLayout = ViewBindings.findChildViewById(rootView, id);
      if (despinLayout == null) {
        break missingId;
      }

      id = R.id.despin_title_text;
      TextView despinTitleText = ViewBindings.findChildViewById(rootView, id);
      if (despinTitleText == null) {
        break missingId;
      }

      id = R.id.device_layout;
      View deviceLayout = ViewBindings.findChildViewById(rootView, id);
      if (deviceLayout == null) {
        break missingId;
      }
      DeviceImageLayoutBinding binding_deviceLayout = DeviceImageLayoutBinding.bind(deviceLayout);

      id = R.id.info_layout;
      View infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }
      DeviceT3LayoutBinding binding_infoLayout = DeviceT3LayoutBinding.bind(infoLayout);

      id = R.id.settings_layout;
      View settingsLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingsLayout == null) {
        break missingId;
      }
      BikeTrainerSettingLayoutBinding binding_settingsLayout = BikeTrainerSettingLayoutBinding.bind(settingsLayout);

      id = R.id.transmission_layout;
      View transmissionLayout = ViewBindings.findChildViewById(rootView, id);
      if (transmissionLayout == null) {
        break missingId;
      }
      T7TransimissionLayoutBinding binding_transmissionLayout = T7TransimissionLayoutBinding.bind(transmissionLayout);

      id = R.id.tv_beta_upgrade;
      TextView tvBetaUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (tvBetaUpgrade == null) {
        break missingId;
      }

      id = R.id.upgrade_success;
      ImageView upgradeSuccess = ViewBindings.findChildViewById(rootView, id);
      if (upgradeSuccess == null) {
        break missingId;
      }

      id = R.id.version_layout;
      View versionLayout = ViewBindings.findChildViewById(rootView, id);
      if (versionLayout == null) {
        break missingId;
      }
      DeviceInfoLayoutBinding binding_versionLayout = DeviceInfoLayoutBinding.bind(versionLayout);

      // The root is cast only after all lookups pass; a root that is not a ScrollView fails here
      // with ClassCastException instead of the missing-view error.
      return new FragmentDeviceT7Binding((ScrollView) rootView, binding_bc2HeaderLayout,
          binding_dataLayout, despinLayout, despinTitleText, binding_deviceLayout,
          binding_infoLayout, binding_settingsLayout, binding_transmissionLayout, tvBetaUpgrade,
          upgradeSuccess, binding_versionLayout);
    }
    // getResourceName returns the package:type/entry form, so a missing despin_layout gives a
    // message ending in id/despin_layout instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
