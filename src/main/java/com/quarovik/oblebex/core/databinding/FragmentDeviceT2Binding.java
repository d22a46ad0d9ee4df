/*
 * Wraps the inflated fragment_device_t2 layout, a ScrollView root with eight required children.
 * Six are included sub-layouts held as nested bindings, and one is a plain beta-upgrade TextView.
 * Callers get an instance either from inflate, which builds the tree and delegates to bind, or
 * from bind on an existing tree. bind looks up the children in the same order as the fields, binds
 * each include through its own binding class, and throws on the first missing child, so every
 * field of a returned instance refers to a view that was found.
 */
package com.quarovik.oblebex.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarovik.oblebex.core.R;

/**
 * 训练台 T2 设备详情 配置
 *
 */
public final class FragmentDeviceT2Binding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * The bc2 chibi and header includes appear in the T2 and T3 bindings but not in the T1 or T20
   * bindings.
   */
  @NonNull
  public final DeviceBc2ChibiLayoutBinding bc2ChibiLayout;

  @NonNull
  public final DeviceBc2HeaderLayoutBinding bc2HeaderLayout;

  @NonNull
  public final BikeTrainerDataLayoutBinding dataLayout;

  @NonNull
  public final DeviceImageLayoutBinding deviceLayout;

  /**
   * Bound as DeviceT2LayoutBinding, the same include type the T1 binding uses for info_layout.
   */
  @NonNull
  public final DeviceT2LayoutBinding infoLayout;

  @NonNull
  public final BikeTrainerSettingLayoutBinding settingsLayout;

  @NonNull
  public final TextView tvBetaUpgrade;

  @NonNull
  public final DeviceInfoLayoutBinding versionLayout;

  /**
   * Private so that only bind constructs instances, and only after all eight children are
   * resolved.
   */
  private FragmentDeviceT2Binding(@NonNull ScrollView rootView,
      @NonNull DeviceBc2ChibiLayoutBinding bc2ChibiLayout,
      @NonNull DeviceBc2HeaderLayoutBinding bc2HeaderLayout,
      @NonNull BikeTrainerDataLayoutBinding dataLayout,
      @NonNull DeviceImageLayoutBinding deviceLayout, @NonNull DeviceT2LayoutBinding infoLayout,
      @NonNull BikeTrainerSettingLayoutBinding settingsLayout, @NonNull TextView tvBetaUpgrade,
      @NonNull DeviceInfoLayoutBinding versionLayout) {
    this.rootView = rootView;
    this.bc2ChibiLayout = bc2ChibiLayout;
    this.bc2HeaderLayout = bc2HeaderLayout;
    this.dataLayout = dataLayout;
    this.deviceLayout = deviceLayout;
    this.infoLayout = infoLayout;
    this.settingsLayout = settingsLayout;
    this.tvBetaUpgrade = tvBetaUpgrade;
    this.versionLayout = versionLayout;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceT2Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the returned root is detached and has no
    // container-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceT2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params during inflation. Adding the root happens separately
    // and only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_device_t2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceT2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // id is set before every lookup, so a break leaves the unresolved id behind for the error
      // message. Once a view is found, the nested binding's own bind checks that include's
      // children.
      id = R.id.bc2_chibi_layout;
      View bc2ChibiLayout = ViewBindings.findChildViewById(rootView, id);
      if (bc2ChibiLayout == null) {
        break missingId;
      }
      DeviceBc2ChibiLayoutBinding binding_bc2ChibiLayout = DeviceBc2ChibiLayoutBinding.bind(bc2ChibiLayout);

      id = R.id.bc2_header_layout;
      View bc2HeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (bc2HeaderLayout == null) {
        break missingId;
      }
      DeviceBc2HeaderLayoutBinding binding_bc2HeaderLayout = DeviceBc2HeaderLayoutBinding.bind(bc2HeaderLayout);

      id = R.id.data_layout;
      View dataLayout = ViewBindings.findChildViewById(rootView, id);
      if (dataLayout == null) {
        break missingId;
      }
      BikeTrainerDataLayoutBinding binding_dataLayout = BikeTrainerDataLayoutBinding.bind(dataLayout);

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
      DeviceT2LayoutBinding binding_infoLayout = DeviceT2LayoutBinding.bind(infoLayout);

      id = R.id.settings_layout;
      View settingsLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingsLayout == null) {
        break missingId;
      }
      BikeTrainerSettingLayoutBinding binding_settingsLayout = BikeTrainerSettingLayoutBinding.bind(settingsLayout);

      id = R.id.tv_beta_upgrade;
      // Unlike the includes, this TextView is kept as found, without a nested bind.
      TextView tvBetaUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (tvBetaUpgrade == null) {
        break missingId;
      }

      id = R.id.version_layout;
      View versionLayout = ViewBindings.findChildViewById(rootView, id);
      if (versionLayout == null) {
        break missingId;
      }
      DeviceInfoLayoutBinding binding_versionLayout = DeviceInfoLayoutBinding.bind(versionLayout);

      // The cast assumes a ScrollView root; any other root type fails here with
      // ClassCastException.
      return new FragmentDeviceT2Binding((ScrollView) rootView, binding_bc2ChibiLayout,
          binding_bc2HeaderLayout, binding_dataLayout, binding_deviceLayout, binding_infoLayout,
          binding_settingsLayout, tvBetaUpgrade, binding_versionLayout);
    }
    // For example, if bc2_chibi_layout is absent, the first step breaks before anything is bound,
    // and the message ends with the full resource name of R.id.bc2_chibi_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
