/*
 * Holds typed references to the views of the layout_device_dc1_system_data layout, whose root is a
 * LinearLayout. Callers either inflate the layout with one of the two inflate methods or pass an
 * already inflated tree to bind. Both paths end in bind, which looks up each required child by ID
 * and hands all of them to the private constructor. A lookup that finds nothing stops binding with
 * a NullPointerException naming that ID, so a returned binding has every field set.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldarex.chengdian.core.R;

public final class LayoutDeviceDc1SystemDataBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; bind casts whatever view it receives to
   * LinearLayout, so a tree with another root class fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public field is final and is set once in the constructor from a lookup that bind has
   * already checked for null, so callers can use these views without null checks.
   */
  @NonNull
  public final View caloriesDivider;

  @NonNull
  public final TextView caloriesTitle;

  @NonNull
  public final TextView caloriesValue;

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
  public final TextView powerTitle;

  @NonNull
  public final TextView powerValue;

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
   * Only bind calls this constructor, after all nineteen lookups have succeeded; adding or
   * removing a view means changing the field list, this parameter list and the call in bind
   * together, keeping the argument order aligned.
   */
  private LayoutDeviceDc1SystemDataBinding(@NonNull LinearLayout rootView,
      @NonNull View caloriesDivider, @NonNull TextView caloriesTitle,
      @NonNull TextView caloriesValue, @NonNull ConstraintLayout contentContainer,
      @NonNull ImageView ivTitle, @NonNull View loopsDivider, @NonNull TextView loopsTitle,
      @NonNull TextView loopsValue, @NonNull View mileageDivider, @NonNull TextView mileageTitle,
      @NonNull TextView mileageValue, @NonNull TextView powerTitle, @NonNull TextView powerValue,
      @NonNull View timeDivider, @NonNull TextView timeTitle, @NonNull TextView timeValue,
      @NonNull LinearLayout titleContainer, @NonNull View topDivider, @NonNull TextView tvTitle) {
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
    this.powerTitle = powerTitle;
    this.powerValue = powerValue;
    this.timeDivider = timeDivider;
    this.timeTitle = timeTitle;
    this.timeValue = timeValue;
    this.titleContainer = titleContainer;
    this.topDivider = topDivider;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The return type is narrowed from View to LinearLayout, so callers get the layout's real root
    // class without casting.
    return rootView;
  }

  @NonNull
  public static LayoutDeviceDc1SystemDataBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false yields a detached tree whose root gets no layout params from a
    // parent; use the three-argument form when the parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDeviceDc1SystemDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is still passed so the inflater can build layout params for the root from it, but
    // attachment is always false here and done by addView below; that way the layout's own root,
    // not the parent, is what reaches bind.
    View root = inflater.inflate(R.layout.layout_device_dc1_system_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDeviceDc1SystemDataBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block lets every failed lookup leave through a single break. Since id is
    // assigned before each lookup, it still holds the ID that failed once control falls out of the
    // block. Lookups run in a fixed order and stop at the first failure: if both calories_title
    // and tv_title are absent, only calories_title is reported.
    missingId: {
      id = R.id.calories_divider;
      // findChildViewById searches below rootView and is generic, so if the view carrying this ID
      // is of a different class than the variable, the assignment throws ClassCastException
      // instead of returning null.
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

      // Reached only when no lookup broke out of the block.
      return new LayoutDeviceDc1SystemDataBinding((LinearLayout) rootView, caloriesDivider,
          caloriesTitle, caloriesValue, contentContainer, ivTitle, loopsDivider, loopsTitle,
          loopsValue, mileageDivider, mileageTitle, mileageValue, powerTitle, powerValue,
          timeDivider, timeTitle, timeValue, titleContainer, topDivider, tvTitle);
    }
    // getResourceName turns the numeric ID into its full name of the form package:id/entry, so a
    // missing calories_title yields a message ending in id/calories_title rather than a bare
    // number. The local variable shares the block label's spelling; Java keeps label and variable
    // names apart, so they do not clash.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means no caller ever receives a partly bound object; the
    // exception is unchecked, so callers need no throws clause.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
