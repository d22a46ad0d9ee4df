/*
 * Binds the dialog_f1_speed_btn_setting view tree, whose root is a ConstraintLayout, to typed
 * public fields. Both inflate overloads build the tree and pass its root to bind. bind looks up
 * thirty-seven required descendants in a fixed order and, if all are present, hands them to the
 * private constructor. The fields follow five numbered levels, each with an EditText input, a
 * level TextView with title and unit TextViews, and a plain View; dividers exist for levels one to
 * four only.
 */
package com.quarovik.oblebex.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarovik.oblebex.core.R;
import com.quarovik.oblebex.core.ui.widgets.RTextView;

public final class DialogF1SpeedBtnSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as plain View, like the dividers and the viewLevel fields, so only View methods are
   * available on it without a cast.
   */
  @NonNull
  public final View bgInput;

  @NonNull
  public final ImageView ivFanSpeedFast;

  @NonNull
  public final ImageView ivFanSpeedLow;

  @NonNull
  public final View level1Divider;

  @NonNull
  public final EditText level1Input;

  @NonNull
  public final View level2Divider;

  @NonNull
  public final EditText level2Input;

  @NonNull
  public final View level3Divider;

  @NonNull
  public final EditText level3Input;

  /**
   * There are four divider fields for five inputs, with no level5Divider, so code that walks
   * levels one to five must handle level five without a divider.
   */
  @NonNull
  public final View level4Divider;

  @NonNull
  public final EditText level4Input;

  @NonNull
  public final EditText level5Input;

  /**
   * tvCancel and tvConfirm are assigned straight from the lookup to RTextView, so the layout must
   * use that class for these ids or bind throws ClassCastException.
   */
  @NonNull
  public final RTextView tvCancel;

  @NonNull
  public final RTextView tvConfirm;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvLevel1;

  @NonNull
  public final TextView tvLevel1Title;

  @NonNull
  public final TextView tvLevel1Unit;

  @NonNull
  public final TextView tvLevel2;

  @NonNull
  public final TextView tvLevel2Title;

  @NonNull
  public final TextView tvLevel2Unit;

  @NonNull
  public final TextView tvLevel3;

  @NonNull
  public final TextView tvLevel3Title;

  @NonNull
  public final TextView tvLevel3Unit;

  @NonNull
  public final TextView tvLevel4;

  @NonNull
  public final TextView tvLevel4Title;

  @NonNull
  public final TextView tvLevel4Unit;

  @NonNull
  public final TextView tvLevel5;

  @NonNull
  public final TextView tvLevel5Title;

  @NonNull
  public final TextView tvLevel5Unit;

  @NonNull
  public final TextView tvLevelRange;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewLevel1;

  @NonNull
  public final View viewLevel2;

  @NonNull
  public final View viewLevel3;

  @NonNull
  public final View viewLevel4;

  @NonNull
  public final View viewLevel5;

  /**
   * Takes the root plus all 37 views in field declaration order, and bind passes them in the same
   * order. Adding a view means changing the field, this parameter list, the assignments and the
   * call in bind together.
   */
  private DialogF1SpeedBtnSettingBinding(@NonNull ConstraintLayout rootView, @NonNull View bgInput,
      @NonNull ImageView ivFanSpeedFast, @NonNull ImageView ivFanSpeedLow,
      @NonNull View level1Divider, @NonNull EditText level1Input, @NonNull View level2Divider,
      @NonNull EditText level2Input, @NonNull View level3Divider, @NonNull EditText level3Input,
      @NonNull View level4Divider, @NonNull EditText level4Input, @NonNull EditText level5Input,
      @NonNull RTextView tvCancel, @NonNull RTextView tvConfirm, @NonNull TextView tvDesc,
      @NonNull TextView tvLevel1, @NonNull TextView tvLevel1Title, @NonNull TextView tvLevel1Unit,
      @NonNull TextView tvLevel2, @NonNull TextView tvLevel2Title, @NonNull TextView tvLevel2Unit,
      @NonNull TextView tvLevel3, @NonNull TextView tvLevel3Title, @NonNull TextView tvLevel3Unit,
      @NonNull TextView tvLevel4, @NonNull TextView tvLevel4Title, @NonNull TextView tvLevel4Unit,
      @NonNull TextView tvLevel5, @NonNull TextView tvLevel5Title, @NonNull TextView tvLevel5Unit,
      @NonNull TextView tvLevelRange, @NonNull TextView tvTitle, @NonNull View viewLevel1,
      @NonNull View viewLevel2, @NonNull View viewLevel3, @NonNull View viewLevel4,
      @NonNull View viewLevel5) {
    this.rootView = rootView;
    this.bgInput = bgInput;
    this.ivFanSpeedFast = ivFanSpeedFast;
    this.ivFanSpeedLow = ivFanSpeedLow;
    this.level1Divider = level1Divider;
    this.level1Input = level1Input;
    this.level2Divider = level2Divider;
    this.level2Input = level2Input;
    this.level3Divider = level3Divider;
    this.level3Input = level3Input;
    this.level4Divider = level4Divider;
    this.level4Input = level4Input;
    this.level5Input = level5Input;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvDesc = tvDesc;
    this.tvLevel1 = tvLevel1;
    this.tvLevel1Title = tvLevel1Title;
    this.tvLevel1Unit = tvLevel1Unit;
    this.tvLevel2 = tvLevel2;
    this.tvLevel2Title = tvLevel2Title;
    this.tvLevel2Unit = tvLevel2Unit;
    this.tvLevel3 = tvLevel3;
    this.tvLevel3Title = tvLevel3Title;
    this.tvLevel3Unit = tvLevel3Unit;
    this.tvLevel4 = tvLevel4;
    this.tvLevel4Title = tvLevel4Title;
    this.tvLevel4Unit = tvLevel4Unit;
    this.tvLevel5 = tvLevel5;
    this.tvLevel5Title = tvLevel5Title;
    this.tvLevel5Unit = tvLevel5Unit;
    this.tvLevelRange = tvLevelRange;
    this.tvTitle = tvTitle;
    this.viewLevel1 = viewLevel1;
    this.viewLevel2 = viewLevel2;
    this.viewLevel3 = viewLevel3;
    this.viewLevel4 = viewLevel4;
    this.viewLevel5 = viewLevel5;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogF1SpeedBtnSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent supplies layout parameters, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogF1SpeedBtnSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed to the inflater so it returns the layout root itself, which bind
    // needs; when parent is given, it still shapes the root's layout parameters.
    View root = inflater.inflate(R.layout.dialog_f1_speed_btn_setting, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true and then needs a non-null parent; the add happens
      // before bind, so if bind throws, the root stays in the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogF1SpeedBtnSettingBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first one missing is reported by its id.
    int id;
    // Each failed lookup jumps past the return to the exception code; because id is reassigned
    // before each lookup, after a jump it holds the failing id.
    missingId: {
      id = R.id.bg_input;
      // findChildViewById searches only below the root, and only when the root is a ViewGroup; for
      // any other root it returns null here, so the error names bg_input.
      View bgInput = ViewBindings.findChildViewById(rootView, id);
      if (bgInput == null) {
        break missingId;
      }

      id = R.id.iv_fan_speed_fast;
      ImageView ivFanSpeedFast = ViewBindings.findChildViewById(rootView, id);
      if (ivFanSpeedFast == null) {
        break missingId;
      }

      id = R.id.iv_fan_speed_low;
      ImageView ivFanSpeedLow = ViewBindings.findChildViewById(rootView, id);
      if (ivFanSpeedLow == null) {
        break missingId;
      }

      id = R.id.level1_divider;
      View level1Divider = ViewBindings.findChildViewById(rootView, id);
      if (level1Divider == null) {
        break missingId;
      }

      id = R.id.level1_input;
      // The result is cast to EditText at assignment; a layout that puts another view class under
      // level1_input throws ClassCastException here instead of the missing-view error.
      EditText level1Input = ViewBindings.findChildViewById(rootView, id);
      if (level1Input == null) {
        break missingId;
      }

      id = R.id.level2_divider;
      View level2Divider = ViewBindings.findChildViewById(rootView, id);
      if (level2Divider == null) {
        break missingId;
      }

      id = R.id.level2_input;
      EditText level2Input = ViewBindings.findChildViewById(rootView, id);
      if (level2Input == null) {
        break missingId;
      }

      id = R.id.level3_divider;
      View level3Divider = ViewBindings.findChildViewById(rootView, id);
      if (level3Divider == null) {
        break missingId;
      }

      id = R.id.level3_input;
      EditText level3Input = ViewBindings.findChildViewById(rootView, id);
      if (level3Input == null) {
        break missingId;
      }

      id = R.id.level4_divider;
      View level4Divider = ViewBindings.findChildViewById(rootView, id);
      if (level4Divider == null) {
        break missingId;
      }

      id = R.id.level4_input;
      EditText level4Input = ViewBindings.findChildViewById(rootView, id);
      if (level4Input == null) {
        break missingId;
      }

      id = R.id.level5_input;
      EditText level5Input = ViewBindings.findChildViewById(rootView, id);
      if (level5Input == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      RTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      RTextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      // Order decides only which id is reported: the first null ends the block, so with tv_level_1
      // and tv_level_5 both absent, the message names tv_level_1 and later lookups never run.
      id = R.id.tv_level_1;
      TextView tvLevel1 = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel1 == null) {
        break missingId;
      }

      id = R.id.tv_level1_title;
      TextView tvLevel1Title = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel1Title == null) {
        break missingId;
      }

      id = R.id.tv_level1_unit;
      TextView tvLevel1Unit = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel1Unit == null) {
        break missingId;
      }

      id = R.id.tv_level_2;
      TextView tvLevel2 = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel2 == null) {
        break missingId;
      }

      id = R.id.tv_level2_title;
      TextView tvLevel2Title = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel2Title == null) {
        break missingId;
      }

      id = R.id.tv_level2_unit;
      TextView tvLevel2Unit = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel2Unit == null) {
        break missingId;
      }

      id = R.id.tv_level_3;
      TextView tvLevel3 = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel3 == null) {
        break missingId;
      }

      id = R.id.tv_level3_title;
      TextView tvLevel3Title = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel3Title == null) {
        break missingId;
      }

      id = R.id.tv_level3_unit;
      TextView tvLevel3Unit = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel3Unit == null) {
        break missingId;
      }

      id = R.id.tv_level_4;
      TextView tvLevel4 = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel4 == null) {
        break missingId;
      }

      id = R.id.tv_level4_title;
      TextView tvLevel4Title = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel4Title == null) {
        break missingId;
      }

      id = R.id.tv_level4_unit;
      TextView tvLevel4Unit = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel4Unit == null) {
        break missingId;
      }

      id = R.id.tv_level_5;
      TextView tvLevel5 = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel5 == null) {
        break missingId;
      }

      id = R.id.tv_level5_title;
      TextView tvLevel5Title = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel5Title == null) {
        break missingId;
      }

      id = R.id.tv_level5_unit;
      TextView tvLevel5Unit = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel5Unit == null) {
        break missingId;
      }

      id = R.id.tv_level_range;
      TextView tvLevelRange = ViewBindings.findChildViewById(rootView, id);
      if (tvLevelRange == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The five viewLevel lookups come last, so a layout that lacks any of them has already
      // passed all 32 earlier checks.
      id = R.id.view_level1;
      View viewLevel1 = ViewBindings.findChildViewById(rootView, id);
      if (viewLevel1 == null) {
        break missingId;
      }

      id = R.id.view_level2;
      View viewLevel2 = ViewBindings.findChildViewById(rootView, id);
      if (viewLevel2 == null) {
        break missingId;
      }

      id = R.id.view_level3;
      View viewLevel3 = ViewBindings.findChildViewById(rootView, id);
      if (viewLevel3 == null) {
        break missingId;
      }

      id = R.id.view_level4;
      View viewLevel4 = ViewBindings.findChildViewById(rootView, id);
      if (viewLevel4 == null) {
        break missingId;
      }

      id = R.id.view_level5;
      View viewLevel5 = ViewBindings.findChildViewById(rootView, id);
      if (viewLevel5 == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all 37 lookups; a wrong root type
      // with every child present throws ClassCastException, while a missing child is reported
      // first.
      return new DialogF1SpeedBtnSettingBinding((ConstraintLayout) rootView, bgInput,
          ivFanSpeedFast, ivFanSpeedLow, level1Divider, level1Input, level2Divider, level2Input,
          level3Divider, level3Input, level4Divider, level4Input, level5Input, tvCancel, tvConfirm,
          tvDesc, tvLevel1, tvLevel1Title, tvLevel1Unit, tvLevel2, tvLevel2Title, tvLevel2Unit,
          tvLevel3, tvLevel3Title, tvLevel3Unit, tvLevel4, tvLevel4Title, tvLevel4Unit, tvLevel5,
          tvLevel5Title, tvLevel5Unit, tvLevelRange, tvTitle, viewLevel1, viewLevel2, viewLevel3,
          viewLevel4, viewLevel5);
    }
    // If tv_level3_unit is absent, id holds R.id.tv_level3_unit at the break, and getResourceName
    // returns its package:type/entry name ending in ":id/tv_level3_unit", which follows the
    // message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown rather than returned, so callers never get a binding with a null field; the type is
    // NullPointerException although nothing was dereferenced.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
