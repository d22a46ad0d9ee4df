/*
 * Holds typed references to the views of the act_course_result layout: a LinearLayout root, a
 * ScrollView, a RelativeLayout, a nested LinearLayout, three image views and twenty-two text
 * views. inflate builds the view tree and passes it to bind, which must find all twenty-eight
 * child ids before it constructs an instance. Lookups run in the same order as the fields, and the
 * first absent id ends binding with a NullPointerException naming that resource. Any change to an
 * id or view class in the layout therefore needs the matching change here, or binding fails at
 * runtime.
 */
package com.raldarex.chengdian.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldarex.chengdian.core.R;

/**
 * Views container for act_course_result.xml
 *
 */
public final class ActCourseResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Inside this class the field name android obscures the android package, so fully qualified
   * android.* names cannot be written in its body; the imports above are unaffected.
   */
  @NonNull
  public final ImageView android;

  @NonNull
  public final ImageView ios;

  /**
   * Typed as ScrollView; if the layout declares another view class under ll_container, bind throws
   * ClassCastException at this lookup.
   */
  @NonNull
  public final ScrollView llContainer;

  @NonNull
  public final RelativeLayout qrCodeContainer;

  @NonNull
  public final LinearLayout resultCard;

  @NonNull
  public final ImageView summaryView;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final TextView tvBalanceLabel;

  @NonNull
  public final TextView tvBalanceUnit;

  @NonNull
  public final TextView tvCdc;

  @NonNull
  public final TextView tvCdcLabel;

  @NonNull
  public final TextView tvCdcUnit;

  @NonNull
  public final TextView tvComplete;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvIf;

  @NonNull
  public final TextView tvIfLabel;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNp;

  @NonNull
  public final TextView tvNpLabel;

  @NonNull
  public final TextView tvNpUnit;

  @NonNull
  public final TextView tvPower;

  @NonNull
  public final TextView tvPowerLabel;

  @NonNull
  public final TextView tvPowerUnit;

  @NonNull
  public final TextView tvSaveAlbum;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTss;

  @NonNull
  public final TextView tvTssLabel;

  /**
   * Private, so the only instances come from bind, which passes views it has already found; every
   * field is therefore non-null after construction.
   */
  private ActCourseResultBinding(@NonNull LinearLayout rootView, @NonNull ImageView android,
      @NonNull ImageView ios, @NonNull ScrollView llContainer,
      @NonNull RelativeLayout qrCodeContainer, @NonNull LinearLayout resultCard,
      @NonNull ImageView summaryView, @NonNull TextView tv1, @NonNull TextView tvBalance,
      @NonNull TextView tvBalanceLabel, @NonNull TextView tvBalanceUnit, @NonNull TextView tvCdc,
      @NonNull TextView tvCdcLabel, @NonNull TextView tvCdcUnit, @NonNull TextView tvComplete,
      @NonNull TextView tvDuration, @NonNull TextView tvIf, @NonNull TextView tvIfLabel,
      @NonNull TextView tvName, @NonNull TextView tvNp, @NonNull TextView tvNpLabel,
      @NonNull TextView tvNpUnit, @NonNull TextView tvPower, @NonNull TextView tvPowerLabel,
      @NonNull TextView tvPowerUnit, @NonNull TextView tvSaveAlbum, @NonNull TextView tvTime,
      @NonNull TextView tvTss, @NonNull TextView tvTssLabel) {
    this.rootView = rootView;
    this.android = android;
    this.ios = ios;
    this.llContainer = llContainer;
    this.qrCodeContainer = qrCodeContainer;
    this.resultCard = resultCard;
    this.summaryView = summaryView;
    this.tv1 = tv1;
    this.tvBalance = tvBalance;
    this.tvBalanceLabel = tvBalanceLabel;
    this.tvBalanceUnit = tvBalanceUnit;
    this.tvCdc = tvCdc;
    this.tvCdcLabel = tvCdcLabel;
    this.tvCdcUnit = tvCdcUnit;
    this.tvComplete = tvComplete;
    this.tvDuration = tvDuration;
    this.tvIf = tvIf;
    this.tvIfLabel = tvIfLabel;
    this.tvName = tvName;
    this.tvNp = tvNp;
    this.tvNpLabel = tvNpLabel;
    this.tvNpUnit = tvNpUnit;
    this.tvPower = tvPower;
    this.tvPowerLabel = tvPowerLabel;
    this.tvPowerUnit = tvPowerUnit;
    this.tvSaveAlbum = tvSaveAlbum;
    this.tvTime = tvTime;
    this.tvTss = tvTss;
    this.tvTssLabel = tvTssLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActCourseResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActCourseResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params, since inflation never attaches; the view is
    // added only when attachToParent is true, which then needs a non-null parent or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.act_course_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActCourseResultBinding bind(@NonNull View rootView) {
    // Assigned before each lookup so that, after any break, it still holds the id of the first
    // view that was missing, for the error message.
    int id;
    missingId: {
      id = R.id.android;
      // findChildViewById searches the children of rootView, not rootView itself, and yields null
      // when rootView is not a ViewGroup, which then reports android as missing; the generic
      // result is cast on assignment.
      ImageView android = ViewBindings.findChildViewById(rootView, id);
      if (android == null) {
        break missingId;
      }

      id = R.id.ios;
      ImageView ios = ViewBindings.findChildViewById(rootView, id);
      if (ios == null) {
        break missingId;
      }

      id = R.id.ll_container;
      ScrollView llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      // The id must be written exactly as qrCode_container, mixed case included, because resource
      // ids are case-sensitive; the field name drops the underscore.
      id = R.id.qrCode_container;
      RelativeLayout qrCodeContainer = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeContainer == null) {
        break missingId;
      }

      id = R.id.result_card;
      LinearLayout resultCard = ViewBindings.findChildViewById(rootView, id);
      if (resultCard == null) {
        break missingId;
      }

      id = R.id.summary_view;
      ImageView summaryView = ViewBindings.findChildViewById(rootView, id);
      if (summaryView == null) {
        break missingId;
      }

      // The id tv_1 maps to the field tv1; the underscore before the digit is dropped in the Java
      // name.
      id = R.id.tv_1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv_balance;
      TextView tvBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvBalance == null) {
        break missingId;
      }

      id = R.id.tv_balance_label;
      TextView tvBalanceLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvBalanceLabel == null) {
        break missingId;
      }

      id = R.id.tv_balance_unit;
      TextView tvBalanceUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvBalanceUnit == null) {
        break missingId;
      }

      id = R.id.tv_cdc;
      TextView tvCdc = ViewBindings.findChildViewById(rootView, id);
      if (tvCdc == null) {
        break missingId;
      }

      id = R.id.tv_cdc_label;
      TextView tvCdcLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCdcLabel == null) {
        break missingId;
      }

      id = R.id.tv_cdc_unit;
      TextView tvCdcUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvCdcUnit == null) {
        break missingId;
      }

      id = R.id.tv_complete;
      TextView tvComplete = ViewBindings.findChildViewById(rootView, id);
      if (tvComplete == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_if;
      TextView tvIf = ViewBindings.findChildViewById(rootView, id);
      if (tvIf == null) {
        break missingId;
      }

      id = R.id.tv_if_label;
      TextView tvIfLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvIfLabel == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_np;
      TextView tvNp = ViewBindings.findChildViewById(rootView, id);
      if (tvNp == null) {
        break missingId;
      }

      id = R.id.tv_np_label;
      TextView tvNpLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvNpLabel == null) {
        break missingId;
      }

      id = R.id.tv_np_unit;
      TextView tvNpUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvNpUnit == null) {
        break missingId;
      }

      id = R.id.tv_power;
      TextView tvPower = ViewBindings.findChildViewById(rootView, id);
      if (tvPower == null) {
        break missingId;
      }

      id = R.id.tv_power_label;
      TextView tvPowerLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvPowerLabel == null) {
        break missingId;
      }

      id = R.id.tv_power_unit;
      TextView tvPowerUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvPowerUnit == null) {
        break missingId;
      }

      id = R.id.tv_save_album;
      TextView tvSaveAlbum = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveAlbum == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_tss;
      TextView tvTss = ViewBindings.findChildViewById(rootView, id);
      if (tvTss == null) {
        break missingId;
      }

      id = R.id.tv_tss_label;
      TextView tvTssLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTssLabel == null) {
        break missingId;
      }

      // Reached only when all twenty-eight lookups succeed; the cast to LinearLayout throws
      // ClassCastException if the root has any other type, and it runs only after every child
      // lookup.
      return new ActCourseResultBinding((LinearLayout) rootView, android, ios, llContainer,
          qrCodeContainer, resultCard, summaryView, tv1, tvBalance, tvBalanceLabel, tvBalanceUnit,
          tvCdc, tvCdcLabel, tvCdcUnit, tvComplete, tvDuration, tvIf, tvIfLabel, tvName, tvNp,
          tvNpLabel, tvNpUnit, tvPower, tvPowerLabel, tvPowerUnit, tvSaveAlbum, tvTime, tvTss,
          tvTssLabel);
    }
    // Example: if tv_np is absent, the eighteen lookups from android through tv_name succeed, id
    // holds R.id.tv_np, and getResourceName gives its full package:type/entry name; tv_np_label
    // and the views after it are never checked, so only the first missing id is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
