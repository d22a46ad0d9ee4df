/*
 * Binds the item_sport_recird layout, a ConstraintLayout root with two image views and three text
 * views, into typed final fields. The inflate overloads create the tree from the layout resource,
 * optionally attach it, and pass it to bind. bind performs five id lookups and constructs the
 * binding only after all of them succeed. A view missing from the layout surfaces at once as a
 * NullPointerException naming its resource id, rather than as a null field found later.
 */
package com.raldarex.chengdian.core.databinding;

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

import com.raldarex.chengdian.core.R;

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
    // Convenience overload that yields an unattached root without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSportRecirdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout params during inflation; attaching is deferred to
    // the addView call so that it follows attachToParent.
    View root = inflater.inflate(R.layout.item_sport_recird, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSportRecirdBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups go avg_img, img, tv_power, tv_record_time, tv_sport_time, and the first absent one
      // ends the search, so if img and tv_sport_time are both missing, only img is reported.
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

      // The root must be a ConstraintLayout for this cast, and the typed getRoot depends on it.
      return new ItemSportRecirdBinding((ConstraintLayout) rootView, avgImg, img, tvPower,
          tvRecordTime, tvSportTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
