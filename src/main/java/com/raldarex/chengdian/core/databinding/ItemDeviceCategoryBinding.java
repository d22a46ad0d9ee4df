/*
 * Binds the item_device_category layout, a FrameLayout root with three required children: a
 * FullGridView, an ImageView and a TextView. inflate builds the view tree and passes it to bind.
 * bind finds each child by id in a fixed order and throws a NullPointerException naming the first
 * id it cannot find, so every field of a returned binding is non-null.
 */
package com.raldarex.chengdian.core.databinding;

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

import com.raldarex.chengdian.core.R;
import com.raldarex.chengdian.core.ui.widgets.FullGridView;

public final class ItemDeviceCategoryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as FullGridView, so the view with id gv_device must be of that class; a view of another
   * class makes bind throw ClassCastException, not the missing-view error.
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
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches; the root is added by hand only when attachToParent is true, and
   * parent must then be non-null or addView throws NullPointerException.
   */
  @NonNull
  public static ItemDeviceCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_device_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookups run in the order gv_device, img_divider, tv_name. For example, if img_divider is
   * missing, id is left at R.id.img_divider, tv_name is never looked up, and the message names
   * img_divider.
   */
  @NonNull
  public static ItemDeviceCategoryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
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

      // The cast throws ClassCastException if the root is not a FrameLayout.
      return new ItemDeviceCategoryBinding((FrameLayout) rootView, gvDevice, imgDivider, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
