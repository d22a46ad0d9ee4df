/*
 * Binds the item_device_category layout: a FrameLayout root holding a FullGridView, an ImageView
 * and a TextView. inflate creates the layout and passes its root to bind. bind finds gv_device,
 * img_divider and tv_name in that order and builds the binding only when all three are present.
 * Otherwise it throws a NullPointerException carrying the first missing ID's resource name.
 */
package com.quarovik.oblebex.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarovik.oblebex.core.R;
import com.quarovik.oblebex.core.ui.widgets.FullGridView;

public final class ItemDeviceCategoryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as the custom FullGridView, so a view of another class at R.id.gv_device makes bind fail
   * with ClassCastException instead of returning.
   */
  @NonNull
  public final FullGridView gvDevice;

  @NonNull
  public final ImageView imgDivider;

  @NonNull
  public final TextView tvName;

  private ItemDeviceCategoryBinding(@NonNull FrameLayout rootView, @NonNull FullGridView gvDevice,
      @NonNull ImageView imgDivider, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.gvDevice = gvDevice;
    this.imgDivider = imgDivider;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeviceCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root gets no parent layout params and is
    // not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_device_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceCategoryBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // If img_divider is the first absent child, the break leaves id as R.id.img_divider and
    // tv_name is never looked up.
    missingId: {
      id = R.id.gv_device;
      FullGridView gvDevice = ViewBindings.findChildViewById(rootView, id);
      if (gvDevice == null) {
        break missingId;
      }

      id = R.id.img_divider;
      ImageView imgDivider = ViewBindings.findChildViewById(rootView, id);
      if (imgDivider == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root cast assumes a FrameLayout and throws ClassCastException otherwise.
      return new ItemDeviceCategoryBinding((FrameLayout) rootView, gvDevice, imgDivider, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
