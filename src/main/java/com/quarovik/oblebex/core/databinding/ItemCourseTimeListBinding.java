/*
 * Holds the divider view and two TextViews of the item_course_time_list layout under a
 * RelativeLayout root. inflate builds the layout and passes its root to bind. bind looks up the
 * three children in the order divider, tv_power, tv_time and constructs the binding only when all
 * three are present. Otherwise it throws a NullPointerException naming the first absent ID.
 */
package com.quarovik.oblebex.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarovik.oblebex.core.R;

public final class ItemCourseTimeListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Held as a plain View, so callers get no subclass-specific methods through this field.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView tvPower;

  @NonNull
  public final TextView tvTime;

  private ItemCourseTimeListBinding(@NonNull RelativeLayout rootView, @NonNull View divider,
      @NonNull TextView tvPower, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.divider = divider;
    this.tvPower = tvPower;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCourseTimeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCourseTimeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_course_time_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCourseTimeListBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Lookup order decides which ID is reported when several are missing. If both tv_power and
    // tv_time are absent, the break after tv_power leaves id as R.id.tv_power.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.tv_power;
      TextView tvPower = ViewBindings.findChildViewById(rootView, id);
      if (tvPower == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a RelativeLayout.
      return new ItemCourseTimeListBinding((RelativeLayout) rootView, divider, tvPower, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
