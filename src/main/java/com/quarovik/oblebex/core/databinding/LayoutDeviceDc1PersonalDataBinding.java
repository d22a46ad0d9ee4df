/*
 * Holds typed references to the views of the layout_device_dc1_personal_data resource, with its
 * root as a LinearLayout. The inflate overloads turn that resource into a view tree and pass its
 * root to bind. bind looks up every required child by id in a fixed sequence and either constructs
 * the binding or throws a NullPointerException naming the first id it could not find. No state is
 * kept beyond these final references.
 */
package com.quarovik.oblebex.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarovik.oblebex.core.R;

/**
 * Reachable only through bind because the constructor is private, so every public field is
 * non-null for any instance a caller holds.
 */
public final class LayoutDeviceDc1PersonalDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Calories, loops, mileage, power and time each have a divider View, a title TextView and a
   * value TextView. resetTitle has neither a divider nor a value. The divider fields are plain
   * View, so only their presence is checked.
   */
  @NonNull
  public final View caloriesDivider;

  @NonNull
  public final TextView caloriesTitle;

  @NonNull
  public final TextView caloriesValue;

  /**
   * bind checks ids in name order rather than group by group, so content_container is searched
   * between calories_value and iv_title.
   */
  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final ImageView ivTitle;

  @NonNull
  public final View loopsDivider;

  @NonNull
  public final TextView loopsTitle;

  @NonNull
  public final TextView loopsValue;

  @NonNull
  public final View mileageDivider;

  @NonNull
  public final TextView mileageTitle;

  @NonNull
  public final TextView mileageValue;

  @NonNull
  public final View powerDivider;

  @NonNull
  public final TextView powerTitle;

  @NonNull
  public final TextView powerValue;

  @NonNull
  public final TextView resetTitle;

  @NonNull
  public final View timeDivider;

  @NonNull
  public final TextView timeTitle;

  @NonNull
  public final TextView timeValue;

  @NonNull
  public final LinearLayout titleContainer;

  @NonNull
  public final View topDivider;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only stores what bind found. Any new view needs a field, a parameter here, a lookup in bind
   * and a matching argument in its final call, kept in the same order.
   */
  private LayoutDeviceDc1PersonalDataBinding(@NonNull LinearLayout rootView,
      @NonNull View caloriesDivider, @NonNull TextView caloriesTitle,
      @NonNull TextView caloriesValue, @NonNull ConstraintLayout contentContainer,
      @NonNull ImageView ivTitle, @NonNull View loopsDivider, @NonNull TextView loopsTitle,
      @NonNull TextView loopsValue, @NonNull View mileageDivider, @NonNull TextView mileageTitle,
      @NonNull TextView mileageValue, @NonNull View powerDivider, @NonNull TextView powerTitle,
      @NonNull TextView powerValue, @NonNull TextView resetTitle, @NonNull View timeDivider,
      @NonNull TextView timeTitle, @NonNull TextView timeValue, @NonNull LinearLayout titleContainer,
      @NonNull View topDivider, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.caloriesDivider = caloriesDivider;
    this.caloriesTitle = caloriesTitle;
    this.caloriesValue = caloriesValue;
    this.contentContainer = contentContainer;
    this.ivTitle = ivTitle;
    this.loopsDivider = loopsDivider;
    this.loopsTitle = loopsTitle;
    this.loopsValue = loopsValue;
    this.mileageDivider = mileageDivider;
    this.mileageTitle = mileageTitle;
    this.mileageValue = mileageValue;
    this.powerDivider = powerDivider;
    this.powerTitle = powerTitle;
    this.powerValue = powerValue;
    this.resetTitle = resetTitle;
    this.timeDivider = timeDivider;
    this.timeTitle = timeTitle;
    this.timeValue = timeValue;
    this.titleContainer = titleContainer;
    this.topDivider = topDivider;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the exact root bind received, narrowed to LinearLayout, which is the tree every field
   * points into.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the root gets no layout params from a container and stays detached until
   * the caller adds getRoot to one.
   */
  @NonNull
  public static LayoutDeviceDc1PersonalDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null or addView throws a NullPointerException.
   */
  @NonNull
  public static LayoutDeviceDc1PersonalDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent supply the root's layout params,
    // while the call still returns the inflated root that bind casts.
    View root = inflater.inflate(R.layout.layout_device_dc1_personal_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any already inflated tree. It searches the descendants of rootView for each id, and
   * the first one not found stops the search before anything is built.
   */
  @NonNull
  public static LayoutDeviceDc1PersonalDataBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Example: if power_title and tv_title are both missing, the block is left after the
    // power_title lookup with id set to R.id.power_title, and tv_title is never checked.
    missingId: {
      id = R.id.calories_divider;
      View caloriesDivider = ViewBindings.findChildViewById(rootView, id);
      if (caloriesDivider == null) {
        break missingId;
      }

      id = R.id.calories_title;
      TextView caloriesTitle = ViewBindings.findChildViewById(rootView, id);
      if (caloriesTitle == null) {
        break missingId;
      }

      id = R.id.calories_value;
      TextView caloriesValue = ViewBindings.findChildViewById(rootView, id);
      if (caloriesValue == null) {
        break missingId;
      }

      id = R.id.content_container;
      ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.iv_title;
      ImageView ivTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivTitle == null) {
        break missingId;
      }

      id = R.id.loops_divider;
      View loopsDivider = ViewBindings.findChildViewById(rootView, id);
      if (loopsDivider == null) {
        break missingId;
      }

      id = R.id.loops_title;
      TextView loopsTitle = ViewBindings.findChildViewById(rootView, id);
      if (loopsTitle == null) {
        break missingId;
      }

      id = R.id.loops_value;
      TextView loopsValue = ViewBindings.findChildViewById(rootView, id);
      if (loopsValue == null) {
        break missingId;
      }

      id = R.id.mileage_divider;
      View mileageDivider = ViewBindings.findChildViewById(rootView, id);
      if (mileageDivider == null) {
        break missingId;
      }

      id = R.id.mileage_title;
      TextView mileageTitle = ViewBindings.findChildViewById(rootView, id);
      if (mileageTitle == null) {
        break missingId;
      }

      id = R.id.mileage_value;
      TextView mileageValue = ViewBindings.findChildViewById(rootView, id);
      if (mileageValue == null) {
        break missingId;
      }

      id = R.id.power_divider;
      View powerDivider = ViewBindings.findChildViewById(rootView, id);
      if (powerDivider == null) {
        break missingId;
      }

      id = R.id.power_title;
      TextView powerTitle = ViewBindings.findChildViewById(rootView, id);
      if (powerTitle == null) {
        break missingId;
      }

      id = R.id.power_value;
      TextView powerValue = ViewBindings.findChildViewById(rootView, id);
      if (powerValue == null) {
        break missingId;
      }

      id = R.id.reset_title;
      TextView resetTitle = ViewBindings.findChildViewById(rootView, id);
      if (resetTitle == null) {
        break missingId;
      }

      id = R.id.time_divider;
      View timeDivider = ViewBindings.findChildViewById(rootView, id);
      if (timeDivider == null) {
        break missingId;
      }

      id = R.id.time_title;
      TextView timeTitle = ViewBindings.findChildViewById(rootView, id);
      if (timeTitle == null) {
        break missingId;
      }

      id = R.id.time_value;
      TextView timeValue = ViewBindings.findChildViewById(rootView, id);
      if (timeValue == null) {
        break missingId;
      }

      id = R.id.title_container;
      LinearLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      id = R.id.top_divider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all lookups succeed, so a root of another type
      // throws ClassCastException instead of the missing-view error.
      return new LayoutDeviceDc1PersonalDataBinding((LinearLayout) rootView, caloriesDivider,
          caloriesTitle, caloriesValue, contentContainer, ivTitle, loopsDivider, loopsTitle,
          loopsValue, mileageDivider, mileageTitle, mileageValue, powerDivider, powerTitle,
          powerValue, resetTitle, timeDivider, timeTitle, timeValue, titleContainer, topDivider,
          tvTitle);
    }
    // id always holds the R.id value that failed, and getResourceName turns it into the
    // package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
