/*
 * Wraps the root LinearLayout of the item_bluetooth_head_layout layout. No child views are looked
 * up, so bind has nothing that can be missing and checks only the root itself.
 */
package com.quarovik.oblebex.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quarovik.oblebex.core.R;

public final class ItemBluetoothHeadLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemBluetoothHeadLayoutBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBluetoothHeadLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBluetoothHeadLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added to parent by hand only when attachToParent is
    // true, so bind receives the layout's root rather than the parent.
    View root = inflater.inflate(R.layout.item_bluetooth_head_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBluetoothHeadLayoutBinding bind(@NonNull View rootView) {
    // The annotation does not stop a Java caller from passing null, so bind checks explicitly and
    // throws a NullPointerException with the message rootView before the cast is attempted.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the view is not a LinearLayout.
    return new ItemBluetoothHeadLayoutBinding((LinearLayout) rootView);
  }
}
