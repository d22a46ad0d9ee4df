/*
 * Turns the dialog_transmission_config layout into typed, final references to its root
 * RelativeLayout and eighteen child views, so callers need no id lookups or casts of their own.
 * Either inflate method builds the view tree, optionally attaches it to a parent, and passes the
 * root to bind. bind looks up every child id in a fixed order and calls the private constructor
 * only after all lookups succeed. The first id that cannot be found ends binding with a
 * NullPointerException naming it, so no partly filled binding is ever returned.
 */
package com.quarovik.oblebex.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.quarovik.oblebex.core.R;
import com.quarovik.oblebex.core.ui.widgets.RTextView;

/**
 * Instances never change after construction, and every public view field is non-null because the
 * constructor is reached only through bind's checks.
 */
public final class DialogTransmissionConfigBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView imgCranksetFreewheel;

  @NonNull
  public final FlexboxLayout radioGroupCranksetType;

  @NonNull
  public final FlexboxLayout radioGroupFreewheelType;

  @NonNull
  public final RadioGroup radioGroupTransmissionType;

  @NonNull
  public final RadioButton rbFast;

  @NonNull
  public final RadioButton rbMiddle;

  @NonNull
  public final RadioButton rbShimano;

  @NonNull
  public final RadioButton rbSlow;

  @NonNull
  public final RadioButton rbSram;

  @NonNull
  public final RadioGroup rgShiftSpeed;

  @NonNull
  public final TextView tvCrankset;

  @NonNull
  public final TextView tvCranksetFreewheel;

  @NonNull
  public final TextView tvFreewheelLabel;

  /**
   * Typed as the project's RTextView, so the layout must declare that class for tv_save; a plain
   * TextView there would throw ClassCastException in bind when the lookup result is assigned.
   */
  @NonNull
  public final RTextView tvSave;

  @NonNull
  public final TextView tvShiftSpeed;

  @NonNull
  public final TextView tvTransmissionLabel;

  @NonNull
  public final TextView tvTransmissionTip;

  /**
   * Private so that instances come only from bind; it stores the references it is given and does
   * no lookups itself.
   */
  private DialogTransmissionConfigBinding(@NonNull RelativeLayout rootView, @NonNull View divider,
      @NonNull ImageView imgCranksetFreewheel, @NonNull FlexboxLayout radioGroupCranksetType,
      @NonNull FlexboxLayout radioGroupFreewheelType, @NonNull RadioGroup radioGroupTransmissionType,
      @NonNull RadioButton rbFast, @NonNull RadioButton rbMiddle, @NonNull RadioButton rbShimano,
      @NonNull RadioButton rbSlow, @NonNull RadioButton rbSram, @NonNull RadioGroup rgShiftSpeed,
      @NonNull TextView tvCrankset, @NonNull TextView tvCranksetFreewheel,
      @NonNull TextView tvFreewheelLabel, @NonNull RTextView tvSave, @NonNull TextView tvShiftSpeed,
      @NonNull TextView tvTransmissionLabel, @NonNull TextView tvTransmissionTip) {
    this.rootView = rootView;
    this.divider = divider;
    this.imgCranksetFreewheel = imgCranksetFreewheel;
    this.radioGroupCranksetType = radioGroupCranksetType;
    this.radioGroupFreewheelType = radioGroupFreewheelType;
    this.radioGroupTransmissionType = radioGroupTransmissionType;
    this.rbFast = rbFast;
    this.rbMiddle = rbMiddle;
    this.rbShimano = rbShimano;
    this.rbSlow = rbSlow;
    this.rbSram = rbSram;
    this.rgShiftSpeed = rgShiftSpeed;
    this.tvCrankset = tvCrankset;
    this.tvCranksetFreewheel = tvCranksetFreewheel;
    this.tvFreewheelLabel = tvFreewheelLabel;
    this.tvSave = tvSave;
    this.tvShiftSpeed = tvShiftSpeed;
    this.tvTransmissionLabel = tvTransmissionLabel;
    this.tvTransmissionTip = tvTransmissionTip;
  }

  /**
   * Narrows the interface's View return type to RelativeLayout, so callers can use layout-specific
   * methods without casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as passing a null parent and false: the root gets no layout params from a parent and is
   * not attached anywhere.
   */
  @NonNull
  public static DialogTransmissionConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, so it returns the layout's own root instead of the
   * parent, and the root is added by hand only when asked. parent may be null only when
   * attachToParent is false, since addView is otherwise called on it.
   */
  @NonNull
  public static DialogTransmissionConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent, even without attaching, lets the inflater build the root's layout params
    // from it.
    View root = inflater.inflate(R.layout.dialog_transmission_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTransmissionConfigBinding bind(@NonNull View rootView) {
    int id;
    // Every step stores its id before the lookup, so a break leaves id naming the view that was
    // missing, while running through to the return means all were found. Example: if divider is
    // found but img_crankset_freewheel is not, the second break fires with id equal to
    // R.id.img_crankset_freewheel.
    missingId: {
      id = R.id.divider;
      // findChildViewById searches rootView's descendants, and its generic result takes the
      // local's type, so a view with the right id but the wrong class fails with
      // ClassCastException instead of reaching the null check.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.img_crankset_freewheel;
      ImageView imgCranksetFreewheel = ViewBindings.findChildViewById(rootView, id);
      if (imgCranksetFreewheel == null) {
        break missingId;
      }

      id = R.id.radio_group_crankset_type;
      FlexboxLayout radioGroupCranksetType = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupCranksetType == null) {
        break missingId;
      }

      id = R.id.radio_group_freewheel_type;
      FlexboxLayout radioGroupFreewheelType = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupFreewheelType == null) {
        break missingId;
      }

      id = R.id.radio_group_transmission_type;
      RadioGroup radioGroupTransmissionType = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupTransmissionType == null) {
        break missingId;
      }

      id = R.id.rbFast;
      RadioButton rbFast = ViewBindings.findChildViewById(rootView, id);
      if (rbFast == null) {
        break missingId;
      }

      id = R.id.rbMiddle;
      RadioButton rbMiddle = ViewBindings.findChildViewById(rootView, id);
      if (rbMiddle == null) {
        break missingId;
      }

      id = R.id.rb_shimano;
      RadioButton rbShimano = ViewBindings.findChildViewById(rootView, id);
      if (rbShimano == null) {
        break missingId;
      }

      id = R.id.rbSlow;
      RadioButton rbSlow = ViewBindings.findChildViewById(rootView, id);
      if (rbSlow == null) {
        break missingId;
      }

      id = R.id.rb_sram;
      RadioButton rbSram = ViewBindings.findChildViewById(rootView, id);
      if (rbSram == null) {
        break missingId;
      }

      id = R.id.rgShiftSpeed;
      RadioGroup rgShiftSpeed = ViewBindings.findChildViewById(rootView, id);
      if (rgShiftSpeed == null) {
        break missingId;
      }

      id = R.id.tv_crankset;
      TextView tvCrankset = ViewBindings.findChildViewById(rootView, id);
      if (tvCrankset == null) {
        break missingId;
      }

      id = R.id.tv_crankset_freewheel;
      TextView tvCranksetFreewheel = ViewBindings.findChildViewById(rootView, id);
      if (tvCranksetFreewheel == null) {
        break missingId;
      }

      id = R.id.tv_freewheel_label;
      TextView tvFreewheelLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvFreewheelLabel == null) {
        break missingId;
      }

      id = R.id.tv_save;
      RTextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tvShiftSpeed;
      TextView tvShiftSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvShiftSpeed == null) {
        break missingId;
      }

      id = R.id.tv_transmission_label;
      TextView tvTransmissionLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTransmissionLabel == null) {
        break missingId;
      }

      id = R.id.tv_transmission_tip;
      TextView tvTransmissionTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTransmissionTip == null) {
        break missingId;
      }

      // The root cast is checked only here, so a root that is not a RelativeLayout throws
      // ClassCastException after all child lookups have passed.
      return new DialogTransmissionConfigBinding((RelativeLayout) rootView, divider,
          imgCranksetFreewheel, radioGroupCranksetType, radioGroupFreewheelType,
          radioGroupTransmissionType, rbFast, rbMiddle, rbShimano, rbSlow, rbSram, rgShiftSpeed,
          tvCrankset, tvCranksetFreewheel, tvFreewheelLabel, tvSave, tvShiftSpeed,
          tvTransmissionLabel, tvTransmissionTip);
    }
    // getResourceName returns the full package:type/entry name, so the message ends in something
    // like id/tv_save rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
