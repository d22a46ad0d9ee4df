/*
 * Binds the fragment_device_t1 layout. Six sections become nested bindings: data, despin, device
 * image, info, settings and version. Three views are held directly: a warning ImageView, an error
 * container and an error TextView. inflate builds the tree from the layout and passes its root to
 * bind. bind looks up all nine ids in a fixed order and binds each section as soon as it is found.
 * It then casts the root to ScrollView and builds the instance. The first id that cannot be found
 * is thrown as a NullPointerException carrying its resource name.
 */
package com.raldarex.chengdian.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldarex.chengdian.core.R;
import com.raldarex.chengdian.core.ui.widgets.RoundRelativeLayout;

public final class FragmentDeviceT1Binding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final BikeTrainerDataLayoutBinding dataLayout;

  @NonNull
  public final DeviceDespinLayoutBinding despinLayout;

  @NonNull
  public final DeviceImageLayoutBinding deviceLayout;

  @NonNull
  public final ImageView imgWarning;

  @NonNull
  public final DeviceT2LayoutBinding infoLayout;

  /**
   * The field is typed as the project's RoundRelativeLayout, so the view under rlSystemError must
   * be that class or a subclass for bind to succeed.
   */
  @NonNull
  public final RoundRelativeLayout rlSystemError;

  @NonNull
  public final BikeTrainerSettingLayoutBinding settingsLayout;

  @NonNull
  public final TextView tvErrorInfo;

  @NonNull
  public final DeviceInfoLayoutBinding versionLayout;

  private FragmentDeviceT1Binding(@NonNull ScrollView rootView,
      @NonNull BikeTrainerDataLayoutBinding dataLayout,
      @NonNull DeviceDespinLayoutBinding despinLayout,
      @NonNull DeviceImageLayoutBinding deviceLayout, @NonNull ImageView imgWarning,
      @NonNull DeviceT2LayoutBinding infoLayout, @NonNull RoundRelativeLayout rlSystemError,
      @NonNull BikeTrainerSettingLayoutBinding settingsLayout, @NonNull TextView tvErrorInfo,
      @NonNull DeviceInfoLayoutBinding versionLayout) {
    this.rootView = rootView;
    this.dataLayout = dataLayout;
    this.despinLayout = despinLayout;
    this.deviceLayout = deviceLayout;
    this.imgWarning = imgWarning;
    this.infoLayout = infoLayout;
    this.rlSystemError = rlSystemError;
    this.settingsLayout = settingsLayout;
    this.tvErrorInfo = tvErrorInfo;
    this.versionLayout = versionLayout;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceT1Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root receives no container layout parameters and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceT1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so a supplied parent only shapes layout parameters. addView then
    // attaches, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_device_t1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceT1Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Ids are checked as data, despin, device, imgWarning, info, rlSystemError, settings,
    // tvErrorInfo, version. With despin_layout and tvErrorInfo both absent, only despin_layout is
    // reported.
    missingId: {
      id = R.id.data_layout;
      View dataLayout = ViewBindings.findChildViewById(rootView, id);
      if (dataLayout == null) {
        break missingId;
      }
      BikeTrainerDataLayoutBinding binding_dataLayout = BikeTrainerDataLayoutBinding.bind(dataLayout);

      id = R.id.despin_layout;
      View despinLayout = ViewBindings.findChildViewById(rootView, id);
      if (despinLayout == null) {
        break missingId;
      }
      DeviceDespinLayoutBinding binding_despinLayout = DeviceDespinLayoutBinding.bind(despinLayout);

      id = R.id.device_layout;
      View deviceLayout = ViewBindings.findChildViewById(rootView, id);
      if (deviceLayout == null) {
        break missingId;
      }
      DeviceImageLayoutBinding binding_deviceLayout = DeviceImageLayoutBinding.bind(deviceLayout);

      id = R.id.imgWarning;
      // Assigning the result to ImageView means a view of another type under imgWarning fails with
      // ClassCastException instead of the missing-view error. The same holds for rlSystemError and
      // tvErrorInfo below.
      ImageView imgWarning = ViewBindings.findChildViewById(rootView, id);
      if (imgWarning == null) {
        break missingId;
      }

      id = R.id.info_layout;
      View infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }
      DeviceT2LayoutBinding binding_infoLayout = DeviceT2LayoutBinding.bind(infoLayout);

      id = R.id.rlSystemError;
      RoundRelativeLayout rlSystemError = ViewBindings.findChildViewById(rootView, id);
      if (rlSystemError == null) {
        break missingId;
      }

      id = R.id.settings_layout;
      View settingsLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingsLayout == null) {
        break missingId;
      }
      BikeTrainerSettingLayoutBinding binding_settingsLayout = BikeTrainerSettingLayoutBinding.bind(settingsLayout);

      id = R.id.tvErrorInfo;
      TextView tvErrorInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorInfo == null) {
        break missingId;
      }

      id = R.id.version_layout;
      View versionLayout = ViewBindings.findChildViewById(rootView, id);
      if (versionLayout == null) {
        break missingId;
      }
      DeviceInfoLayoutBinding binding_versionLayout = DeviceInfoLayoutBinding.bind(versionLayout);

      // The root must be a ScrollView or this cast throws. Argument order matches the
      // constructor's parameter list.
      return new FragmentDeviceT1Binding((ScrollView) rootView, binding_dataLayout,
          binding_despinLayout, binding_deviceLayout, imgWarning, binding_infoLayout,
          rlSystemError, binding_settingsLayout, tvErrorInfo, binding_versionLayout);
    }
    // For example, if only rlSystemError is absent, id holds R.id.rlSystemError, and
    // getResourceName supplies its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
