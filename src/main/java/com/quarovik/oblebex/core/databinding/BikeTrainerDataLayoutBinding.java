/*
 * Binds the bike_trainer_data_layout layout, whose root is a RelativeLayout, to twenty-one
 * required descendant views held in public final fields. They are eight TextViews, three
 * ImageViews, three LinearLayouts and seven views typed only as View. The inflate overloads
 * inflate the layout and pass the root to bind, which resolves every id in declaration order and
 * calls the private constructor only when none is missing. Any absent id aborts the whole binding
 * with a NullPointerException naming that id, so a caller never receives a binding with some
 * fields unset.
 */
package com.quarovik.oblebex.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarovik.oblebex.core.R;

public final class BikeTrainerDataLayoutBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout so getRoot can return the concrete class; it is set only from the cast
   * in bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView data1Text;

  @NonNull
  public final TextView data2Text;

  @NonNull
  public final TextView data3Text;

  @NonNull
  public final TextView data4Text;

  @NonNull
  public final TextView data5Text;

  @NonNull
  public final TextView data6Text;

  @NonNull
  public final ImageView t3BtnData;

  @NonNull
  public final LinearLayout t3ContentViewData;

  @NonNull
  public final LinearLayout t3DataContentLayout;

  @NonNull
  public final ImageView t3ResetArrow;

  @NonNull
  public final TextView t3ResetData;

  @NonNull
  public final TextView t3TextData;

  @NonNull
  public final LinearLayout t3ViewData;

  /**
   * This field and t3ViewLine2 through t3ViewLine7 are declared as plain View, so any
   * subclass-specific call needs a cast by the caller.
   */
  @NonNull
  public final View t3ViewDateLine;

  @NonNull
  public final View t3ViewLine2;

  @NonNull
  public final View t3ViewLine3;

  @NonNull
  public final View t3ViewLine4;

  @NonNull
  public final View t3ViewLine5;

  @NonNull
  public final View t3ViewLine6;

  @NonNull
  public final View t3ViewLine7;

  @NonNull
  public final ImageView tipsBtnData;

  /**
   * Takes the root followed by the twenty-one children in the same order as the fields. The only
   * caller is bind, which passes values it has already checked for null.
   */
  private BikeTrainerDataLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView data1Text, @NonNull TextView data2Text, @NonNull TextView data3Text,
      @NonNull TextView data4Text, @NonNull TextView data5Text, @NonNull TextView data6Text,
      @NonNull ImageView t3BtnData, @NonNull LinearLayout t3ContentViewData,
      @NonNull LinearLayout t3DataContentLayout, @NonNull ImageView t3ResetArrow,
      @NonNull TextView t3ResetData, @NonNull TextView t3TextData,
      @NonNull LinearLayout t3ViewData, @NonNull View t3ViewDateLine, @NonNull View t3ViewLine2,
      @NonNull View t3ViewLine3, @NonNull View t3ViewLine4, @NonNull View t3ViewLine5,
      @NonNull View t3ViewLine6, @NonNull View t3ViewLine7, @NonNull ImageView tipsBtnData) {
    this.rootView = rootView;
    this.data1Text = data1Text;
    this.data2Text = data2Text;
    this.data3Text = data3Text;
    this.data4Text = data4Text;
    this.data5Text = data5Text;
    this.data6Text = data6Text;
    this.t3BtnData = t3BtnData;
    this.t3ContentViewData = t3ContentViewData;
    this.t3DataContentLayout = t3DataContentLayout;
    this.t3ResetArrow = t3ResetArrow;
    this.t3ResetData = t3ResetData;
    this.t3TextData = t3TextData;
    this.t3ViewData = t3ViewData;
    this.t3ViewDateLine = t3ViewDateLine;
    this.t3ViewLine2 = t3ViewLine2;
    this.t3ViewLine3 = t3ViewLine3;
    this.t3ViewLine4 = t3ViewLine4;
    this.t3ViewLine5 = t3ViewLine5;
    this.t3ViewLine6 = t3ViewLine6;
    this.t3ViewLine7 = t3ViewLine7;
    this.tipsBtnData = tipsBtnData;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BikeTrainerDataLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so the returned view is the layout's own root rather than
   * parent. It then attaches via addView only when attachToParent is true, which needs a non-null
   * parent.
   */
  @NonNull
  public static BikeTrainerDataLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bike_trainer_data_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BikeTrainerDataLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Twenty-one lookups follow, each assigning id first and breaking out on null. Because the
    // block is left at the first miss, id names that view and no later ids are searched; for
    // example, a missing data3_text stops the scan after three lookups.
    missingId: {
      id = R.id.data1_text;
      TextView data1Text = ViewBindings.findChildViewById(rootView, id);
      if (data1Text == null) {
        break missingId;
      }

      id = R.id.data2_text;
      TextView data2Text = ViewBindings.findChildViewById(rootView, id);
      if (data2Text == null) {
        break missingId;
      }

      id = R.id.data3_text;
      TextView data3Text = ViewBindings.findChildViewById(rootView, id);
      if (data3Text == null) {
        break missingId;
      }

      id = R.id.data4_text;
      TextView data4Text = ViewBindings.findChildViewById(rootView, id);
      if (data4Text == null) {
        break missingId;
      }

      id = R.id.data5_text;
      TextView data5Text = ViewBindings.findChildViewById(rootView, id);
      if (data5Text == null) {
        break missingId;
      }

      id = R.id.data6_text;
      TextView data6Text = ViewBindings.findChildViewById(rootView, id);
      if (data6Text == null) {
        break missingId;
      }

      id = R.id.t3_btn_data;
      ImageView t3BtnData = ViewBindings.findChildViewById(rootView, id);
      if (t3BtnData == null) {
        break missingId;
      }

      // Resource ids keep their mixed case and underscores, while fields use camel case:
      // t3_contentView_data maps to t3ContentViewData.
      id = R.id.t3_contentView_data;
      LinearLayout t3ContentViewData = ViewBindings.findChildViewById(rootView, id);
      if (t3ContentViewData == null) {
        break missingId;
      }

      id = R.id.t3_data_content_layout;
      LinearLayout t3DataContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (t3DataContentLayout == null) {
        break missingId;
      }

      id = R.id.t3_reset_arrow;
      ImageView t3ResetArrow = ViewBindings.findChildViewById(rootView, id);
      if (t3ResetArrow == null) {
        break missingId;
      }

      id = R.id.t3_reset_data;
      TextView t3ResetData = ViewBindings.findChildViewById(rootView, id);
      if (t3ResetData == null) {
        break missingId;
      }

      id = R.id.t3_text_data;
      TextView t3TextData = ViewBindings.findChildViewById(rootView, id);
      if (t3TextData == null) {
        break missingId;
      }

      id = R.id.t3_view_data;
      LinearLayout t3ViewData = ViewBindings.findChildViewById(rootView, id);
      if (t3ViewData == null) {
        break missingId;
      }

      // The capital L in t3_view_date_Line must match the layout's id exactly; the resulting field
      // is t3ViewDateLine.
      id = R.id.t3_view_date_Line;
      View t3ViewDateLine = ViewBindings.findChildViewById(rootView, id);
      if (t3ViewDateLine == null) {
        break missingId;
      }

      // The line ids are numbered 2 to 7, which together with t3_view_date_Line gives seven
      // plain-View lookups in total.
      id = R.id.t3_viewLine2;
      View t3ViewLine2 = ViewBindings.findChildViewById(rootView, id);
      if (t3ViewLine2 == null) {
        break missingId;
      }

      id = R.id.t3_viewLine3;
      View t3ViewLine3 = ViewBindings.findChildViewById(rootView, id);
      if (t3ViewLine3 == null) {
        break missingId;
      }

      id = R.id.t3_viewLine4;
      View t3ViewLine4 = ViewBindings.findChildViewById(rootView, id);
      if (t3ViewLine4 == null) {
        break missingId;
      }

      id = R.id.t3_viewLine5;
      View t3ViewLine5 = ViewBindings.findChildViewById(rootView, id);
      if (t3ViewLine5 == null) {
        break missingId;
      }

      id = R.id.t3_viewLine6;
      View t3ViewLine6 = ViewBindings.findChildViewById(rootView, id);
      if (t3ViewLine6 == null) {
        break missingId;
      }

      id = R.id.t3_viewLine7;
      View t3ViewLine7 = ViewBindings.findChildViewById(rootView, id);
      if (t3ViewLine7 == null) {
        break missingId;
      }

      // Last required lookup; passing it means all twenty-one children exist under rootView.
      id = R.id.tips_btn_data;
      ImageView tipsBtnData = ViewBindings.findChildViewById(rootView, id);
      if (tipsBtnData == null) {
        break missingId;
      }

      // The RelativeLayout cast is applied only here, after every child is found, and throws
      // ClassCastException if bind was given a root of another type.
      return new BikeTrainerDataLayoutBinding((RelativeLayout) rootView, data1Text, data2Text,
          data3Text, data4Text, data5Text, data6Text, t3BtnData, t3ContentViewData,
          t3DataContentLayout, t3ResetArrow, t3ResetData, t3TextData, t3ViewData, t3ViewDateLine,
          t3ViewLine2, t3ViewLine3, t3ViewLine4, t3ViewLine5, t3ViewLine6, t3ViewLine7, tipsBtnData);
    }
    // Reached only via a break; getResourceName turns the failing int id into its full name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
