/*
 * Binds the frg_home_page layout, a ConstraintLayout root holding a RecyclerView, to typed fields.
 * inflate builds the tree and calls bind. bind needs only rv_devices to be found, because
 * mainRootView is not looked up but set to the root itself.
 */
package com.quarovik.oblebex.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarovik.oblebex.core.R;

public final class FrgHomePageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView, because bind casts the root and stores it in both fields.
   */
  @NonNull
  public final ConstraintLayout mainRootView;

  @NonNull
  public final RecyclerView rvDevices;

  private FrgHomePageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout mainRootView, @NonNull RecyclerView rvDevices) {
    this.rootView = rootView;
    this.mainRootView = mainRootView;
    this.rvDevices = rvDevices;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrgHomePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrgHomePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.frg_home_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrgHomePageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // No lookup comes before this cast, so a root of another type fails with ClassCastException
      // before rv_devices is searched.
      ConstraintLayout mainRootView = (ConstraintLayout) rootView;

      id = R.id.rv_devices;
      RecyclerView rvDevices = ViewBindings.findChildViewById(rootView, id);
      if (rvDevices == null) {
        break missingId;
      }

      return new FrgHomePageBinding((ConstraintLayout) rootView, mainRootView, rvDevices);
    }
    // rv_devices is the only lookup that can break out, so this message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
