/*
 * Binds the layout_p6_data layout to final typed references for its eighteen required children.
 * The inflate overloads create the view tree and hand its root to bind. bind finds each child by
 * id, stops at the first one missing, and passes all of them with the root to the private
 * constructor. Several children are held only as plain View references, so bind accepts any view
 * class for those ids. Besides these references the instance keeps no state.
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

public final class LayoutP6DataBinding implements ViewBinding {
  /**
   * Root returned by getRoot; unlike the other fields it is not found by id but taken from the
   * view passed to bind and cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final ImageView ivTitle;

  /**
   * Declared as plain View, like the other divider fields, so the lookup for this id does not
   * require any particular widget class, only that a view with the id exists.
   */
  @NonNull
  public final View personalTimeDivider;

  @NonNull
  public final View powerDivider;

  @NonNull
  public final TextView powerTitle;

  @NonNull
  public final TextView powerValue;

  @NonNull
  public final TextView resetTitle;

  @NonNull
  public final View sysTimeDivider;

  @NonNull
  public final LinearLayout titleContainer;

  @NonNull
  public final View topDivider;

  @NonNull
  public final View totalPowerDivider;

  @NonNull
  public final TextView tvAvgPower;

  @NonNull
  public final TextView tvAvgPowerValue;

  @NonNull
  public final TextView tvPersonalTime;

  @NonNull
  public final TextView tvPersonalTimeValue;

  @NonNull
  public final TextView tvSysTime;

  @NonNull
  public final TextView tvSysTimeValue;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so only bind creates instances, after confirming every child reference is non-null.
   */
  private LayoutP6DataBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout contentContainer, @NonNull ImageView ivTitle,
      @NonNull View personalTimeDivider, @NonNull View powerDivider, @NonNull TextView powerTitle,
      @NonNull TextView powerValue, @NonNull TextView resetTitle, @NonNull View sysTimeDivider,
      @NonNull LinearLayout titleContainer, @NonNull View topDivider,
      @NonNull View totalPowerDivider, @NonNull TextView tvAvgPower,
      @NonNull TextView tvAvgPowerValue, @NonNull TextView tvPersonalTime,
      @NonNull TextView tvPersonalTimeValue, @NonNull TextView tvSysTime,
      @NonNull TextView tvSysTimeValue, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.ivTitle = ivTitle;
    this.personalTimeDivider = personalTimeDivider;
    this.powerDivider = powerDivider;
    this.powerTitle = powerTitle;
    this.powerValue = powerValue;
    this.resetTitle = resetTitle;
    this.sysTimeDivider = sysTimeDivider;
    this.titleContainer = titleContainer;
    this.topDivider = topDivider;
    this.totalPowerDivider = totalPowerDivider;
    this.tvAvgPower = tvAvgPower;
    this.tvAvgPowerValue = tvAvgPowerValue;
    this.tvPersonalTime = tvPersonalTime;
    this.tvPersonalTimeValue = tvPersonalTimeValue;
    this.tvSysTime = tvSysTime;
    this.tvSysTimeValue = tvSysTimeValue;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that bind received as its argument.
    return rootView;
  }

  @NonNull
  public static LayoutP6DataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false and attaches the root afterwards with addView when
   * attachToParent is true, which requires a non-null parent in that case. bind runs after the
   * add, so a missing child fails while the root is already in parent.
   */
  @NonNull
  public static LayoutP6DataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_p6_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches rootView for each required child in turn, recording the id before every lookup. A
   * null result breaks out of the labeled block with that id kept for the error message. If all
   * lookups succeed, the block returns the binding directly.
   */
  @NonNull
  public static LayoutP6DataBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // When several ids are missing, the order of these lookups decides which one is reported,
      // because only the first failure reaches the error message.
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

      id = R.id.personal_time_divider;
      View personalTimeDivider = ViewBindings.findChildViewById(rootView, id);
      if (personalTimeDivider == null) {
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

      id = R.id.sys_time_divider;
      View sysTimeDivider = ViewBindings.findChildViewById(rootView, id);
      if (sysTimeDivider == null) {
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

      id = R.id.total_power_divider;
      View totalPowerDivider = ViewBindings.findChildViewById(rootView, id);
      if (totalPowerDivider == null) {
        break missingId;
      }

      id = R.id.tv_avg_power;
      TextView tvAvgPower = ViewBindings.findChildViewById(rootView, id);
      if (tvAvgPower == null) {
        break missingId;
      }

      id = R.id.tv_avg_power_value;
      TextView tvAvgPowerValue = ViewBindings.findChildViewById(rootView, id);
      if (tvAvgPowerValue == null) {
        break missingId;
      }

      id = R.id.tv_personal_time;
      TextView tvPersonalTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPersonalTime == null) {
        break missingId;
      }

      id = R.id.tv_personal_time_value;
      TextView tvPersonalTimeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvPersonalTimeValue == null) {
        break missingId;
      }

      id = R.id.tv_sys_time;
      TextView tvSysTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSysTime == null) {
        break missingId;
      }

      id = R.id.tv_sys_time_value;
      TextView tvSysTimeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvSysTimeValue == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // All eighteen children were found before rootView is cast. A root that is not a
      // LinearLayout therefore fails here with ClassCastException instead of the missing-view
      // error.
      return new LayoutP6DataBinding((LinearLayout) rootView, contentContainer, ivTitle,
          personalTimeDivider, powerDivider, powerTitle, powerValue, resetTitle, sysTimeDivider,
          titleContainer, topDivider, totalPowerDivider, tvAvgPower, tvAvgPowerValue, tvPersonalTime,
          tvPersonalTimeValue, tvSysTime, tvSysTimeValue, tvTitle);
    }
    // Runs only after a break; id holds the id whose lookup returned null. Its full resource name
    // is appended to the message of the thrown NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
