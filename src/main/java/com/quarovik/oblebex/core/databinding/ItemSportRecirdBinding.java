/*
 * Binds the item_sport_recird layout, a ConstraintLayout root with two ImageViews and three
 * TextViews, to typed final fields. The no-parent inflate calls the three-argument one, which
 * inflates, optionally adds the root to the parent, and calls bind. bind resolves every child by
 * id, and construction happens only after all five are found, so none of the public fields is ever
 * null.
 */
package com.quarovik.oblebex.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarovik.oblebex.core.R;

/**
 * Instances exist only through bind, because the constructor is private.
 */
public final class ItemSportRecirdBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avgImg;

  @NonNull
  public final ImageView img;

  @NonNull
  public final TextView tvPower;

  @NonNull
  public final TextView tvRecordTime;

  @NonNull
  public final TextView tvSportTime;

  private ItemSportRecirdBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView avgImg,
      @NonNull ImageView img, @NonNull TextView tvPower, @NonNull TextView tvRecordTime,
      @NonNull TextView tvSportTime) {
    this.rootView = rootView;
    this.avgImg = avgImg;
    this.img = img;
    this.tvPower = tvPower;
    this.tvRecordTime = tvRecordTime;
    this.tvSportTime = tvSportTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSportRecirdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSportRecirdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters while attach stays false; the root is added to it
    // below only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_sport_recird, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSportRecirdBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its name.
    int id;
    // Order of lookups: avg_img, img, tv_power, tv_record_time, tv_sport_time. If the first three
    // exist and tv_record_time does not, id is R.id.tv_record_time when the break skips the
    // return, and tv_sport_time is never looked up.
    missingId: {
      id = R.id.avg_img;
      ImageView avgImg = ViewBindings.findChildViewById(rootView, id);
      if (avgImg == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.tv_power;
      TextView tvPower = ViewBindings.findChildViewById(rootView, id);
      if (tvPower == null) {
        break missingId;
      }

      id = R.id.tv_record_time;
      TextView tvRecordTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordTime == null) {
        break missingId;
      }

      id = R.id.tv_sport_time;
      TextView tvSportTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSportTime == null) {
        break missingId;
      }

      // Needs a ConstraintLayout root; any other view type throws ClassCastException despite all
      // five children being present.
      return new ItemSportRecirdBinding((ConstraintLayout) rootView, avgImg, img, tvPower,
          tvRecordTime, tvSportTime);
    }
    // Only reached by a break; the String local shares the label's name, which Java permits
    // because labels and variables are separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
