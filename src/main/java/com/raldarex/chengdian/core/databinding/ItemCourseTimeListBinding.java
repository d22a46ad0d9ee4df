/*
 * Binds the item_course_time_list layout, a RelativeLayout root with three required children: a
 * divider view and two text views. inflate builds the view tree and calls bind. bind finds each
 * child by id in a fixed order and throws on the first one missing, so a returned binding never
 * has a null field.
 */
package com.raldarex.chengdian.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldarex.chengdian.core.R;

public final class ItemCourseTimeListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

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

  /**
   * The inflater never attaches; when attachToParent is true the root is added with addView, which
   * needs a non-null parent.
   */
  @NonNull
  public static ItemCourseTimeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_course_time_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookups run in the order divider, tv_power, tv_time. For example, if divider and tv_power
   * exist but tv_time does not, the third lookup breaks with id equal to R.id.tv_time, and the
   * exception names tv_time.
   */
  @NonNull
  public static ItemCourseTimeListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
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

      // Reached only after all three views are found; the cast throws ClassCastException if the
      // root is not a RelativeLayout.
      return new ItemCourseTimeListBinding((RelativeLayout) rootView, divider, tvPower, tvTime);
    }
    // getResourceName converts the id left behind by the break into its package:type/entry name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
