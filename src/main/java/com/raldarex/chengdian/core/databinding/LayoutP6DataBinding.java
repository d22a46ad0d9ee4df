/*
 * Wraps the layout_p6_data layout, whose root is a LinearLayout, with eighteen typed view
 * references. The inflate overloads create the view tree and forward its root to bind, the single
 * place where references are resolved; bind may also be called on a tree inflated elsewhere. Every
 * listed view is required: bind resolves each ID in turn and either constructs the binding with
 * all views or throws a NullPointerException naming the first ID it could not find.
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

public final class LayoutP6DataBinding implements ViewBinding {
  /**
   * The value returned by getRoot; bind casts the incoming view to LinearLayout, so passing a tree
   * with another root class throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * These public fields are final and receive only views bind has already checked for null, so
   * code using a returned binding can skip null checks.
   */
  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final ImageView ivTitle;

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
   * Private so that bind, which validates every view first, is the only way to build an instance;
   * its parameter order must match the argument order in bind when views are added or removed.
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
    return rootView;
  }

  @NonNull
  public static LayoutP6DataBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attachment the root gets no parent-derived layout params; prefer
    // the three-argument overload when the eventual parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutP6DataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so it returns the layout's own root rather than the
    // parent; the parent still provides layout params, and attachment happens only through addView
    // below.
    View root = inflater.inflate(R.layout.layout_p6_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutP6DataBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each lookup and the block is left on the first null, so afterwards id
    // names the missing view. Order matters for the report: if content_container and tv_title are
    // both absent, only content_container is named.
    missingId: {
      id = R.id.content_container;
      // The lookup covers views below rootView and casts to the declared type, so a view with this
      // ID but a different class throws ClassCastException at this assignment.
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

      // Reached only after all eighteen lookups found their views.
      return new LayoutP6DataBinding((LinearLayout) rootView, contentContainer, ivTitle,
          personalTimeDivider, powerDivider, powerTitle, powerValue, resetTitle, sysTimeDivider,
          titleContainer, topDivider, totalPowerDivider, tvAvgPower, tvAvgPowerValue,
          tvPersonalTime, tvPersonalTimeValue, tvSysTime, tvSysTimeValue, tvTitle);
    }
    // getResourceName gives the full package:id/entry name, so a missing reset_title is named in
    // the message rather than shown as a number; the label and this variable share a spelling
    // without conflict, as Java keeps the two namespaces separate.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing an unchecked exception instead of returning null keeps partly bound objects from
    // ever reaching callers.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
