/*
 * Inflates or wraps the dialog_time_pick layout and exposes two TextViews and three WheelView
 * widgets from the contrarywind library, under the hour, minute and second IDs, as typed fields.
 * Construction goes only through bind, reached directly or from either inflate overload, which
 * finds every view by ID before building the binding. Any missing ID ends in a
 * NullPointerException naming the first one not found.
 */
package com.quarovik.oblebex.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.contrarywind.view.WheelView;
import com.quarovik.oblebex.core.R;

public final class DialogTimePickBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvComplete;

  @NonNull
  public final WheelView wheelHour;

  @NonNull
  public final WheelView wheelMin;

  @NonNull
  public final WheelView wheelSec;

  /**
   * Only bind calls this, after every argument has been found, so it assigns without checks.
   */
  private DialogTimePickBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCancel,
      @NonNull TextView tvComplete, @NonNull WheelView wheelHour, @NonNull WheelView wheelMin,
      @NonNull WheelView wheelSec) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvComplete = tvComplete;
    this.wheelHour = wheelHour;
    this.wheelMin = wheelMin;
    this.wheelSec = wheelSec;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTimePickBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTimePickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching while still letting parent shape the root's
    // layout params. attachToParent true with a null parent reaches addView on null.
    View root = inflater.inflate(R.layout.dialog_time_pick, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTimePickBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Order is tv_cancel, tv_complete, wheel_hour, wheel_min, wheel_sec. A break skips the return
    // and leaves id on the view that was missing: if wheel_min is absent, the message names
    // wheel_min even when wheel_sec is also absent.
    missingId: {
      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_complete;
      TextView tvComplete = ViewBindings.findChildViewById(rootView, id);
      if (tvComplete == null) {
        break missingId;
      }

      id = R.id.wheel_hour;
      WheelView wheelHour = ViewBindings.findChildViewById(rootView, id);
      if (wheelHour == null) {
        break missingId;
      }

      id = R.id.wheel_min;
      WheelView wheelMin = ViewBindings.findChildViewById(rootView, id);
      if (wheelMin == null) {
        break missingId;
      }

      id = R.id.wheel_sec;
      WheelView wheelSec = ViewBindings.findChildViewById(rootView, id);
      if (wheelSec == null) {
        break missingId;
      }

      return new DialogTimePickBinding((LinearLayout) rootView, tvCancel, tvComplete, wheelHour,
          wheelMin, wheelSec);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
