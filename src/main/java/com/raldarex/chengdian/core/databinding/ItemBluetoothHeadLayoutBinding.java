/*
 * Wraps the root LinearLayout of the item_bluetooth_head_layout layout and exposes no child views,
 * so binding only checks the root and casts it. inflate builds the view, optionally adds it to a
 * parent, and then calls bind.
 */
package com.raldarex.chengdian.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.raldarex.chengdian.core.R;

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

  /**
   * The inflater never attaches; when attachToParent is true, parent must be non-null or addView
   * throws NullPointerException.
   */
  @NonNull
  public static ItemBluetoothHeadLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_bluetooth_head_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With no child ids to look up, the only checks are the explicit null test and the cast, which
   * throws ClassCastException for a root that is not a LinearLayout.
   */
  @NonNull
  public static ItemBluetoothHeadLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemBluetoothHeadLayoutBinding((LinearLayout) rootView);
  }
}
