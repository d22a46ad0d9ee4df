/*
 * Wraps the view tree of the layout_device_dc1_system_data resource in an object whose public
 * final fields point straight at its child views, so callers skip repeated id lookups. Either
 * inflate overload inflates the resource, may add it to a parent, and hands the root to bind. bind
 * resolves each required child id in a fixed order and calls the private constructor only once all
 * of them are found. A missing child makes bind throw rather than return a partly filled object,
 * so a constructed instance has every field set. The instance holds no other state.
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

public final class LayoutDeviceDc1SystemDataBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; its declared type matches the cast in bind, so
   * the layout's root must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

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
   * Private, so instances come only from bind, which has already rejected any null child; each
   * argument is stored unchanged in the field of the same name.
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

  /**
   * Returns the exact view that bind received, typed as LinearLayout through a covariant override
   * of ViewBinding.getRoot.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Parentless form: the root gets no parent layout parameters and is not attached, so the caller
   * must place getRoot() in a hierarchy itself.
   */
  @NonNull
  public static LayoutDeviceDc1SystemDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDeviceDc1SystemDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater's return value the layout's own root rather than the
    // parent, which is what bind needs; a non-null parent still supplies the root's layout
    // parameters, and attaching happens separately below.
    View root = inflater.inflate(R.layout.layout_device_dc1_system_data, parent, false);
    // With attachToParent true the parent must be non-null; addView appends the root after the
    // parent's existing children.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDeviceDc1SystemDataBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step writes its id into id before searching, so a break leaves id holding the first
    // absent id in this order; if calories_divider is found but calories_title is not, no later id
    // is looked up and the error names calories_title.
    missingId: {
      id = R.id.calories_divider;
      // Searches the descendants of rootView for the id; null means the inflated tree has no view
      // with that id.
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

      // Reached only when all nineteen lookups succeeded; the cast throws ClassCastException if
      // bind is handed a root that is not a LinearLayout.
      return new LayoutDeviceDc1SystemDataBinding((LinearLayout) rootView, caloriesDivider,
          caloriesTitle, caloriesValue, contentContainer, ivTitle, loopsDivider, loopsTitle,
          loopsValue, mileageDivider, mileageTitle, mileageValue, powerTitle, powerValue, timeDivider,
          timeTitle, timeValue, titleContainer, topDivider, tvTitle);
    }
    // Turns the failing numeric id into its full resource name, one ending in id/calories_title in
    // the example above, so the NullPointerException message names the view instead of a bare
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
