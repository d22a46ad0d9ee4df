/*
 * Holds typed references to the eight child views of the layout_p6_data_storage_extra layout, so
 * callers do not have to look each view up again. Both inflate overloads build the view tree and
 * then call bind; bind can also be given a view that is already inflated. bind looks up every
 * required child id in turn and builds the object only when all of them are found. Otherwise it
 * throws, naming the first id that was not found, and the root view must be a ConstraintLayout.
 */
package com.raldarex.chengdian.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldarex.chengdian.core.R;

public final class LayoutP6DataStorageExtraBinding implements ViewBinding {
  /**
   * Root of the bound layout, returned by getRoot; its type comes from the cast in bind.
   */
  private final ConstraintLayout rootView;

  /**
   * Each public view is assigned once in the constructor and is non-null, because bind calls the
   * constructor only after every lookup has succeeded.
   */
  @NonNull
  public final TextView heartRateBeltTitle;

  @NonNull
  public final TextView heartRateBeltValue;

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
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutP6DataStorageExtraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params, while attaching
    // is left to the next step; when attachToParent is true the parent must not be null, or
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.layout_p6_data_storage_extra, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutP6DataStorageExtraBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so a break leaves id holding the first missing
    // view in this order; for example, if speed_sensor_title and tire_circumference_value are both
    // absent, only speed_sensor_title is reported.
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

      return new LayoutP6DataStorageExtraBinding((ConstraintLayout) rootView, heartRateBeltTitle,
          heartRateBeltValue, heartRateDivider, speedSensorDivider, speedSensorTitle,
          speedSensorValue, tireCircumferenceTitle, tireCircumferenceValue);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the exception
    // message says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
