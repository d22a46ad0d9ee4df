/*
 * Binds the dialog_transmission_config layout, whose root is a RelativeLayout, to eighteen typed
 * child fields. These are radio buttons and groups, FlexboxLayout containers, text labels, an
 * image, a divider and the RTextView tvSave. Callers get an instance through inflate, which builds
 * the view tree and delegates to bind, or through bind on an existing tree. bind resolves every
 * child in a fixed order and constructs the instance only after all eighteen are found, so each
 * public field is non-null once an instance exists.
 */
package com.raldarex.chengdian.core.databinding;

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

import com.raldarex.chengdian.core.R;
import com.raldarex.chengdian.core.ui.widgets.RTextView;
import com.google.android.flexbox.FlexboxLayout;

public final class DialogTransmissionConfigBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as plain View, so a view of any type with ID divider satisfies the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView imgCranksetFreewheel;

  /**
   * Despite the radioGroup prefix, this field and radioGroupFreewheelType are FlexboxLayout
   * containers, not RadioGroup. RadioGroup methods such as check and getCheckedRadioButtonId are
   * not available on them.
   */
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
   * Typed as RTextView, so the view under tv_save must be that class or a subclass. Any other
   * TextView there fails with ClassCastException during bind.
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
   * Private, and called only from bind after every lookup has succeeded. The argument order must
   * match the call in bind, since many parameters share a type and a swapped pair would still
   * compile.
   */
  private DialogTransmissionConfigBinding(@NonNull RelativeLayout rootView, @NonNull View divider,
      @NonNull ImageView imgCranksetFreewheel,
      @NonNull FlexboxLayout radioGroupCranksetType,
      @NonNull FlexboxLayout radioGroupFreewheelType,
      @NonNull RadioGroup radioGroupTransmissionType, @NonNull RadioButton rbFast,
      @NonNull RadioButton rbMiddle, @NonNull RadioButton rbShimano, @NonNull RadioButton rbSlow,
      @NonNull RadioButton rbSram, @NonNull RadioGroup rgShiftSpeed, @NonNull TextView tvCrankset,
      @NonNull TextView tvCranksetFreewheel, @NonNull TextView tvFreewheelLabel,
      @NonNull RTextView tvSave, @NonNull TextView tvShiftSpeed,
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
   * Returns the RelativeLayout type, so callers can use it as one without casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTransmissionConfigBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout parameters from a container and no attaching, so the caller
    // places getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTransmissionConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so bind receives the inflated view, not the parent. addView
    // below does the attaching, and it throws NullPointerException if attachToParent is true but
    // parent is null.
    View root = inflater.inflate(R.layout.dialog_transmission_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTransmissionConfigBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID that was not found.
    int id;
    // The lookups run in field order from divider to tv_transmission_tip. The first null breaks
    // out of this block with id still naming that view, so later views are never checked. For
    // example, with rb_shimano absent, id is left at R.id.rb_shimano, and rbSlow through
    // tvTransmissionTip are skipped.
    missingId: {
      id = R.id.divider;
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

      // The cast to RelativeLayout matches getRoot's return type. A root of any other class throws
      // ClassCastException here even though all children were found.
      return new DialogTransmissionConfigBinding((RelativeLayout) rootView, divider,
          imgCranksetFreewheel, radioGroupCranksetType, radioGroupFreewheelType,
          radioGroupTransmissionType, rbFast, rbMiddle, rbShimano, rbSlow, rbSram, rgShiftSpeed,
          tvCrankset, tvCranksetFreewheel, tvFreewheelLabel, tvSave, tvShiftSpeed,
          tvTransmissionLabel, tvTransmissionTip);
    }
    // Only reached through a break, so id holds the first missing view's ID. getResourceName
    // renders it as package:type/entry, so a missing tvShiftSpeed gives a message ending in
    // id/tvShiftSpeed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
