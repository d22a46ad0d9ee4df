/*
 * Gives typed access to the fragment_device_t2 layout: a ScrollView root plus seven included
 * sub-layouts, each wrapped in its own nested binding. Callers either use inflate, which builds
 * the view tree and passes it to bind, or call bind directly on a tree built elsewhere. bind looks
 * up every child id under the root, binds each one, and hands all results to the private
 * constructor, so each public field is set once and is final.
 */
package com.raldarex.chengdian.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldarex.chengdian.core.R;

public final class FragmentDeviceT2Binding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the given root to ScrollView, so a layout whose top view is of
   * another type fails there with ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final DeviceBc2ChibiLayoutBinding bc2ChibiLayout;

  @NonNull
  public final DeviceBc2HeaderLayoutBinding bc2HeaderLayout;

  @NonNull
  public final BikeTrainerDataLayoutBinding dataLayout;

  @NonNull
  public final DeviceImageLayoutBinding deviceLayout;

  @NonNull
  public final DeviceT2LayoutBinding infoLayout;

  @NonNull
  public final BikeTrainerSettingLayoutBinding settingsLayout;

  @NonNull
  public final DeviceInfoLayoutBinding versionLayout;

  private FragmentDeviceT2Binding(@NonNull ScrollView rootView,
      @NonNull DeviceBc2ChibiLayoutBinding bc2ChibiLayout,
      @NonNull DeviceBc2HeaderLayoutBinding bc2HeaderLayout,
      @NonNull BikeTrainerDataLayoutBinding dataLayout,
      @NonNull DeviceImageLayoutBinding deviceLayout, @NonNull DeviceT2LayoutBinding infoLayout,
      @NonNull BikeTrainerSettingLayoutBinding settingsLayout,
      @NonNull DeviceInfoLayoutBinding versionLayout) {
    this.rootView = rootView;
    this.bc2ChibiLayout = bc2ChibiLayout;
    this.bc2HeaderLayout = bc2HeaderLayout;
    this.dataLayout = dataLayout;
    this.deviceLayout = deviceLayout;
    this.infoLayout = infoLayout;
    this.settingsLayout = settingsLayout;
    this.versionLayout = versionLayout;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceT2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceT2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root, and
    // attaching is done separately below; when attachToParent is true the parent must be non-null,
    // since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_device_t2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceT2Binding bind(@NonNull View rootView) {
    // Any missing child view leaves the block with its id set for the error message.
    int id;
    missingId: {
      // id is reassigned before every lookup, so only the first absent view is reported; for
      // example, if data_layout is missing, id still holds R.id.data_layout at the break and the
      // two bindings already built are dropped.
      id = R.id.bc2_chibi_layout;
      View bc2ChibiLayout = ViewBindings.findChildViewById(rootView, id);
      if (bc2ChibiLayout == null) {
        break missingId;
      }
      // Each nested binding is built right after its view is found, so an exception from a nested
      // bind surfaces before any later id is checked.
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

      id = R.id.version_layout;
      View versionLayout = ViewBindings.findChildViewById(rootView, id);
      if (versionLayout == null) {
        break missingId;
      }
      DeviceInfoLayoutBinding binding_versionLayout = DeviceInfoLayoutBinding.bind(versionLayout);

      return new FragmentDeviceT2Binding((ScrollView) rootView, binding_bc2ChibiLayout,
          binding_bc2HeaderLayout, binding_dataLayout, binding_deviceLayout, binding_infoLayout,
          binding_settingsLayout, binding_versionLayout);
    }
    // Reached only through a break; getResourceName turns the integer id into a readable name of
    // the form package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
