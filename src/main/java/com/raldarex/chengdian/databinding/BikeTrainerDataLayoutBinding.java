/*
 * Binds the child views of the bike_trainer_data_layout resource to typed final fields, so callers
 * reach each one without their own lookups. Both inflate overloads inflate the layout and hand its
 * root to bind. bind looks up 21 child views by resource ID in a fixed order and builds the
 * binding only when all of them are found. If any lookup fails, it throws a NullPointerException
 * naming the first missing ID. The root itself must be a RelativeLayout, because bind casts it
 * before calling the constructor.
 */
package com.raldarex.chengdian.databinding;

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

import com.raldarex.chengdian.R;

public final class BikeTrainerDataLayoutBinding implements ViewBinding {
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
   * Private, and called only at the end of bind once every lookup has succeeded, so each field it
   * stores is non-null.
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
    // With no parent, the inflater has no ViewGroup to build layout params from, so the root's
    // layout_* attributes are not resolved until the caller adds the root somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BikeTrainerDataLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. The parent is still passed so that the root gets
    // layout params matching that parent type. Attaching is then done by hand on the next lines.
    View root = inflater.inflate(R.layout.bike_trainer_data_layout, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BikeTrainerDataLayoutBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so the code after the labelled block can name the
    // view that failed.
    int id;
    // Any break out of this block skips the return and falls through to the throw below. Only
    // reaching the end of the block produces a binding.
    missingId: {
      id = R.id.data1_text;
      // findChildViewById searches below rootView for the ID and returns null when no such view
      // exists, which the check after each lookup turns into a break.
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

      // Example: if the layout lacks t3_view_date_Line, id still holds R.id.t3_view_date_Line at
      // the break. The thrown message then names that entry, and none of the later IDs are tried.
      id = R.id.t3_view_date_Line;
      View t3ViewDateLine = ViewBindings.findChildViewById(rootView, id);
      if (t3ViewDateLine == null) {
        break missingId;
      }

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

      id = R.id.tips_btn_data;
      ImageView tipsBtnData = ViewBindings.findChildViewById(rootView, id);
      if (tipsBtnData == null) {
        break missingId;
      }

      // The cast fails with a ClassCastException if the inflated root is not a RelativeLayout,
      // even when all 21 children were found.
      return new BikeTrainerDataLayoutBinding((RelativeLayout) rootView, data1Text, data2Text,
          data3Text, data4Text, data5Text, data6Text, t3BtnData, t3ContentViewData,
          t3DataContentLayout, t3ResetArrow, t3ResetData, t3TextData, t3ViewData, t3ViewDateLine,
          t3ViewLine2, t3ViewLine3, t3ViewLine4, t3ViewLine5, t3ViewLine6, t3ViewLine7,
          tipsBtnData);
    }
    // getResourceName gives the full package:type/entry form of the ID, which is more readable in
    // the exception than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
