/*
 * Binds the layout_p6_data_storage_extra layout, whose root is a ConstraintLayout, to eight typed
 * child references. Inflation always ends in bind, which resolves the children by id in
 * declaration order and throws on the first one missing; the private constructor then stores them
 * unchanged.
 */
package com.quarovik.oblebex.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarovik.oblebex.core.R;

public final class LayoutP6DataStorageExtraBinding implements ViewBinding {
  /**
   * Root returned by getRoot; taken from the view given to bind and cast to ConstraintLayout, not
   * found by id.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView heartRateBeltTitle;

  @NonNull
  public final TextView heartRateBeltValue;

  /**
   * Held as a plain View, like speedSensorDivider, so any view class with this id satisfies the
   * lookup.
   */
  @NonNull
  public final View heartRateDivider;

  @NonNull
  public final View speedSensorDivider;

  @NonNull
  public final TextView speedSensorTitle;

  @NonNull
  public final TextView speedSensorValue;

  @NonNull
  public final TextView tireCircumferenceTitle;

  @NonNull
  public final TextView tireCircumferenceValue;

  /**
   * Private, so bind is the only way to build an instance, and it has already rejected any null
   * child.
   */
  private LayoutP6DataStorageExtraBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView heartRateBeltTitle, @NonNull TextView heartRateBeltValue,
      @NonNull View heartRateDivider, @NonNull View speedSensorDivider,
      @NonNull TextView speedSensorTitle, @NonNull TextView speedSensorValue,
      @NonNull TextView tireCircumferenceTitle, @NonNull TextView tireCircumferenceValue) {
    this.rootView = rootView;
    this.heartRateBeltTitle = heartRateBeltTitle;
    this.heartRateBeltValue = heartRateBeltValue;
    this.heartRateDivider = heartRateDivider;
    this.speedSensorDivider = speedSensorDivider;
    this.speedSensorTitle = speedSensorTitle;
    this.speedSensorValue = speedSensorValue;
    this.tireCircumferenceTitle = tireCircumferenceTitle;
    this.tireCircumferenceValue = tireCircumferenceValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutP6DataStorageExtraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is passed only for layout parameters, since attachToRoot is always false. When
   * attachToParent is true the root is added with addView, which needs a non-null parent, and
   * binding follows.
   */
  @NonNull
  public static LayoutP6DataStorageExtraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_p6_data_storage_extra, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup stores its id first. A null result breaks out of the labeled block so that id
   * names the missing child, while full success returns from inside the block.
   */
  @NonNull
  public static LayoutP6DataStorageExtraBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.heart_rate_belt_title;
      TextView heartRateBeltTitle = ViewBindings.findChildViewById(rootView, id);
      if (heartRateBeltTitle == null) {
        break missingId;
      }

      id = R.id.heart_rate_belt_value;
      TextView heartRateBeltValue = ViewBindings.findChildViewById(rootView, id);
      if (heartRateBeltValue == null) {
        break missingId;
      }

      id = R.id.heart_rate_divider;
      View heartRateDivider = ViewBindings.findChildViewById(rootView, id);
      if (heartRateDivider == null) {
        break missingId;
      }

      id = R.id.speed_sensor_divider;
      View speedSensorDivider = ViewBindings.findChildViewById(rootView, id);
      if (speedSensorDivider == null) {
        break missingId;
      }

      id = R.id.speed_sensor_title;
      TextView speedSensorTitle = ViewBindings.findChildViewById(rootView, id);
      if (speedSensorTitle == null) {
        break missingId;
      }

      id = R.id.speed_sensor_value;
      TextView speedSensorValue = ViewBindings.findChildViewById(rootView, id);
      if (speedSensorValue == null) {
        break missingId;
      }

      id = R.id.tire_circumference_title;
      TextView tireCircumferenceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tireCircumferenceTitle == null) {
        break missingId;
      }

      id = R.id.tire_circumference_value;
      TextView tireCircumferenceValue = ViewBindings.findChildViewById(rootView, id);
      if (tireCircumferenceValue == null) {
        break missingId;
      }

      // rootView is cast only after all lookups succeed, so a root of another class throws
      // ClassCastException rather than the missing-view error.
      return new LayoutP6DataStorageExtraBinding((ConstraintLayout) rootView,
          heartRateBeltTitle, heartRateBeltValue, heartRateDivider, speedSensorDivider,
          speedSensorTitle, speedSensorValue, tireCircumferenceTitle, tireCircumferenceValue);
    }
    // Reached only through a break. The failing id's full resource name is appended to the message
    // of the thrown NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
