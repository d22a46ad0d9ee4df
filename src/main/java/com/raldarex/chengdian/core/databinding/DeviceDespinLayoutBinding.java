/*
 * Binds the device_despin_layout resource, a LinearLayout root with three required descendant
 * views, to public final fields. Inflation goes through bind, which checks each id in order and
 * either returns a complete binding or throws for the first missing view.
 */
package com.raldarex.chengdian.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldarex.chengdian.core.R;

public final class DeviceDespinLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView despinTitleText;

  @NonNull
  public final ImageView upgradeSuccess;

  @NonNull
  public final LinearLayout viewBluetooth;

  private DeviceDespinLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView despinTitleText, @NonNull ImageView upgradeSuccess,
      @NonNull LinearLayout viewBluetooth) {
    this.rootView = rootView;
    this.despinTitleText = despinTitleText;
    this.upgradeSuccess = upgradeSuccess;
    this.viewBluetooth = viewBluetooth;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceDespinLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the view unattached and without layout params derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceDespinLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view. The addView below does it and then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.device_despin_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceDespinLayoutBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing id is reported.
    int id;
    // A failed check breaks out of this block and skips the return, so only a fully resolved set
    // of views yields a binding.
    missingId: {
      id = R.id.despin_title_text;
      TextView despinTitleText = ViewBindings.findChildViewById(rootView, id);
      if (despinTitleText == null) {
        break missingId;
      }

      id = R.id.upgrade_success;
      ImageView upgradeSuccess = ViewBindings.findChildViewById(rootView, id);
      if (upgradeSuccess == null) {
        break missingId;
      }

      id = R.id.view_bluetooth;
      LinearLayout viewBluetooth = ViewBindings.findChildViewById(rootView, id);
      if (viewBluetooth == null) {
        break missingId;
      }

      // Needs the root to be a LinearLayout, otherwise the cast throws ClassCastException.
      return new DeviceDespinLayoutBinding((LinearLayout) rootView, despinTitleText, upgradeSuccess,
          viewBluetooth);
    }
    // With id left at the failed lookup, the message names it. If upgrade_success and
    // view_bluetooth were both absent, upgrade_success would be named, since it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
