/*
 * Gives typed, final access to every view the bike_trainer_power_layout resource must contain, so
 * callers stop repeating id lookups. Control enters through one of the inflate overloads, which
 * builds the tree and hands its root to bind, or through bind directly for a tree inflated
 * elsewhere. bind resolves the ids in a fixed order and either passes all twenty-three views plus
 * the root to the private constructor or throws at the first id it cannot find. No instance can
 * exist with a null field, and no field changes after construction.
 */
package com.raldarex.chengdian.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldarex.chengdian.core.R;
import com.raldarex.chengdian.core.ui.widgets.RTextView;

public final class BikeTrainerPowerLayoutBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; its ConstraintLayout type is what forces bind
   * to cast the root it is given.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is final and set once by the constructor, so a view reference cannot be
   * swapped out after binding.
   */
  @NonNull
  public final TextView btnPower;

  @NonNull
  public final TextView btnSlope;

  @NonNull
  public final View dividerCdc;

  @NonNull
  public final View dividerPower;

  @NonNull
  public final View dividerSpeed;

  @NonNull
  public final ImageView img;

  @NonNull
  public final RelativeLayout rlBalance;

  @NonNull
  public final RelativeLayout rlCdc;

  @NonNull
  public final RelativeLayout rlPower;

  @NonNull
  public final RelativeLayout rlSpeed;

  @NonNull
  public final TextView textViewLeftRight;

  @NonNull
  public final TextView textViewRpm;

  @NonNull
  public final TextView textViewSpeed;

  @NonNull
  public final TextView textViewUnitLeftRight;

  @NonNull
  public final TextView textViewUnitRpm;

  @NonNull
  public final TextView textViewUnitSpeed;

  @NonNull
  public final TextView textViewUnitWatt;

  @NonNull
  public final TextView textViewWatt;

  /**
   * tvFlyWheel and valueText are declared as RTextView, so the layout must use that class for
   * these ids; bind stores each lookup in a typed local, and a type mismatch surfaces there as a
   * ClassCastException rather than as the missing-view error.
   */
  @NonNull
  public final RTextView tvFlyWheel;

  @NonNull
  public final TextView tvModeTips;

  /**
   * The two SeekBars are separate widgets with separate ids; reading or setting one does not touch
   * the other.
   */
  @NonNull
  public final SeekBar valueSeekPower;

  @NonNull
  public final SeekBar valueSeekSlode;

  @NonNull
  public final RTextView valueText;

  /**
   * Private and does no null checks of its own; it relies on bind having confirmed every argument
   * before calling it.
   */
  private BikeTrainerPowerLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnPower, @NonNull TextView btnSlope, @NonNull View dividerCdc,
      @NonNull View dividerPower, @NonNull View dividerSpeed, @NonNull ImageView img,
      @NonNull RelativeLayout rlBalance, @NonNull RelativeLayout rlCdc,
      @NonNull RelativeLayout rlPower, @NonNull RelativeLayout rlSpeed,
      @NonNull TextView textViewLeftRight, @NonNull TextView textViewRpm,
      @NonNull TextView textViewSpeed, @NonNull TextView textViewUnitLeftRight,
      @NonNull TextView textViewUnitRpm, @NonNull TextView textViewUnitSpeed,
      @NonNull TextView textViewUnitWatt, @NonNull TextView textViewWatt,
      @NonNull RTextView tvFlyWheel, @NonNull TextView tvModeTips,
      @NonNull SeekBar valueSeekPower, @NonNull SeekBar valueSeekSlode, @NonNull RTextView valueText) {
    this.rootView = rootView;
    this.btnPower = btnPower;
    this.btnSlope = btnSlope;
    this.dividerCdc = dividerCdc;
    this.dividerPower = dividerPower;
    this.dividerSpeed = dividerSpeed;
    this.img = img;
    this.rlBalance = rlBalance;
    this.rlCdc = rlCdc;
    this.rlPower = rlPower;
    this.rlSpeed = rlSpeed;
    this.textViewLeftRight = textViewLeftRight;
    this.textViewRpm = textViewRpm;
    this.textViewSpeed = textViewSpeed;
    this.textViewUnitLeftRight = textViewUnitLeftRight;
    this.textViewUnitRpm = textViewUnitRpm;
    this.textViewUnitSpeed = textViewUnitSpeed;
    this.textViewUnitWatt = textViewUnitWatt;
    this.textViewWatt = textViewWatt;
    this.tvFlyWheel = tvFlyWheel;
    this.tvModeTips = tvModeTips;
    this.valueSeekPower = valueSeekPower;
    this.valueSeekSlode = valueSeekSlode;
    this.valueText = valueText;
  }

  /**
   * Returns the same root that bind received, which is the view to place in a window or parent.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root's layout_* attributes have nothing to resolve against, and the
   * caller must attach the view and give it layout params.
   */
  @NonNull
  public static BikeTrainerPowerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BikeTrainerPowerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach=false still lets the parent supply layout params. The add is done
    // by hand just below, so bind always receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.bike_trainer_power_layout, parent, false);
    // A true attachToParent needs a non-null parent; with null, addView throws a
    // NullPointerException after inflation has already happened.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BikeTrainerPowerLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A break from inside this labelled block jumps past the return to the throw, with id still
    // holding the id that failed; the block is left normally only by returning a complete binding.
    missingId: {
      id = R.id.btn_power;
      // If the layout lacks btn_power, the search stops here and no later id is looked up; only
      // the first missing id, in this order, is ever reported.
      TextView btnPower = ViewBindings.findChildViewById(rootView, id);
      if (btnPower == null) {
        break missingId;
      }

      id = R.id.btn_slope;
      TextView btnSlope = ViewBindings.findChildViewById(rootView, id);
      if (btnSlope == null) {
        break missingId;
      }

      id = R.id.divider_cdc;
      View dividerCdc = ViewBindings.findChildViewById(rootView, id);
      if (dividerCdc == null) {
        break missingId;
      }

      id = R.id.divider_power;
      View dividerPower = ViewBindings.findChildViewById(rootView, id);
      if (dividerPower == null) {
        break missingId;
      }

      id = R.id.divider_speed;
      View dividerSpeed = ViewBindings.findChildViewById(rootView, id);
      if (dividerSpeed == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.rl_balance;
      RelativeLayout rlBalance = ViewBindings.findChildViewById(rootView, id);
      if (rlBalance == null) {
        break missingId;
      }

      id = R.id.rl_cdc;
      RelativeLayout rlCdc = ViewBindings.findChildViewById(rootView, id);
      if (rlCdc == null) {
        break missingId;
      }

      id = R.id.rl_power;
      RelativeLayout rlPower = ViewBindings.findChildViewById(rootView, id);
      if (rlPower == null) {
        break missingId;
      }

      id = R.id.rl_speed;
      RelativeLayout rlSpeed = ViewBindings.findChildViewById(rootView, id);
      if (rlSpeed == null) {
        break missingId;
      }

      id = R.id.textView_leftRight;
      TextView textViewLeftRight = ViewBindings.findChildViewById(rootView, id);
      if (textViewLeftRight == null) {
        break missingId;
      }

      id = R.id.textView_rpm;
      TextView textViewRpm = ViewBindings.findChildViewById(rootView, id);
      if (textViewRpm == null) {
        break missingId;
      }

      id = R.id.textView_speed;
      TextView textViewSpeed = ViewBindings.findChildViewById(rootView, id);
      if (textViewSpeed == null) {
        break missingId;
      }

      id = R.id.textView_unit_leftRight;
      TextView textViewUnitLeftRight = ViewBindings.findChildViewById(rootView, id);
      if (textViewUnitLeftRight == null) {
        break missingId;
      }

      id = R.id.textView_unit_rpm;
      TextView textViewUnitRpm = ViewBindings.findChildViewById(rootView, id);
      if (textViewUnitRpm == null) {
        break missingId;
      }

      id = R.id.textView_unit_speed;
      TextView textViewUnitSpeed = ViewBindings.findChildViewById(rootView, id);
      if (textViewUnitSpeed == null) {
        break missingId;
      }

      id = R.id.textView_unit_watt;
      TextView textViewUnitWatt = ViewBindings.findChildViewById(rootView, id);
      if (textViewUnitWatt == null) {
        break missingId;
      }

      id = R.id.textView_watt;
      TextView textViewWatt = ViewBindings.findChildViewById(rootView, id);
      if (textViewWatt == null) {
        break missingId;
      }

      id = R.id.tvFlyWheel;
      RTextView tvFlyWheel = ViewBindings.findChildViewById(rootView, id);
      if (tvFlyWheel == null) {
        break missingId;
      }

      id = R.id.tv_mode_tips;
      TextView tvModeTips = ViewBindings.findChildViewById(rootView, id);
      if (tvModeTips == null) {
        break missingId;
      }

      id = R.id.value_seek_power;
      SeekBar valueSeekPower = ViewBindings.findChildViewById(rootView, id);
      if (valueSeekPower == null) {
        break missingId;
      }

      id = R.id.value_seek_slode;
      SeekBar valueSeekSlode = ViewBindings.findChildViewById(rootView, id);
      if (valueSeekSlode == null) {
        break missingId;
      }

      id = R.id.value_text;
      RTextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // Reached only when all twenty-three lookups succeeded; the cast throws ClassCastException
      // if the given root is not a ConstraintLayout.
      return new BikeTrainerPowerLayoutBinding((ConstraintLayout) rootView, btnPower, btnSlope,
          dividerCdc, dividerPower, dividerSpeed, img, rlBalance, rlCdc, rlPower, rlSpeed,
          textViewLeftRight, textViewRpm, textViewSpeed, textViewUnitLeftRight, textViewUnitRpm,
          textViewUnitSpeed, textViewUnitWatt, textViewWatt, tvFlyWheel, tvModeTips,
          valueSeekPower, valueSeekSlode, valueText);
    }
    // getResourceName turns the numeric id into its package:id/entry name, so a missing
    // tv_mode_tips is reported by that entry name instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
