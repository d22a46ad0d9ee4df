/*
 * Declares typed view references for the act_course_result layout on top of the data binding base
 * class, plus the static entry points that create or attach such a binding. The inflate overloads
 * without a component fetch DataBindingUtil's default component and forward to the overloads that
 * take one as Object, which hand the layout id to inflateInternal. bind works on a view tree
 * already inflated from this layout and reaches its binding through the same layout id. The class
 * is abstract, so the object returned is an instance of a concrete subclass such as
 * ActCourseResultBindingImpl.
 */
package com.raldarex.chengdian.databinding;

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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.raldarex.chengdian.R;

/**
 * Holds twenty-eight view fields and no variable fields; every one is final and assigned once in
 * the constructor.
 */
public abstract class ActCourseResultBinding extends ViewDataBinding {
  @NonNull
  public final ImageView android;

  @NonNull
  public final ImageView ios;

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
   * Protected: a subclass passes the view references already resolved from the layout, in exactly
   * this parameter order; _localFieldCount tells the base class how many observable fields to
   * track, and ActCourseResultBindingImpl passes 0.
   */
  protected ActCourseResultBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView android, ImageView ios, ScrollView llContainer, RelativeLayout qrCodeContainer,
      LinearLayout resultCard, ImageView summaryView, TextView tv1, TextView tvBalance,
      TextView tvBalanceLabel, TextView tvBalanceUnit, TextView tvCdc, TextView tvCdcLabel,
      TextView tvCdcUnit, TextView tvComplete, TextView tvDuration, TextView tvIf,
      TextView tvIfLabel, TextView tvName, TextView tvNp, TextView tvNpLabel, TextView tvNpUnit,
      TextView tvPower, TextView tvPowerLabel, TextView tvPowerUnit, TextView tvSaveAlbum,
      TextView tvTime, TextView tvTss, TextView tvTssLabel) {
    super(_bindingComponent, _root, _localFieldCount);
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

  @NonNull
  public static ActCourseResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated layout is added to root, and the binding returned is
    // still the one for the inflated layout, not for root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActCourseResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // R.layout.act_course_result is the only link from this class to its XML; the concrete binding
    // returned is the one registered for that id.
    return ViewDataBinding.<ActCourseResultBinding>inflateInternal(inflater, R.layout.act_course_result, root, attachToRoot, component);
  }

  @NonNull
  public static ActCourseResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Same result as inflate(inflater, null, false), but reaches inflateInternal through the
    // Object overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActCourseResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActCourseResultBinding>inflateInternal(inflater, R.layout.act_course_result, null, false, component);
  }

  /**
   * Expects a view inflated from act_course_result; the cast below assumes the binding found for
   * that layout id is of this type.
   */
  public static ActCourseResultBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActCourseResultBinding bind(@NonNull View view, @Nullable Object component) {
    // Calls the base class's static bind helper, which maps the view to a binding through
    // DataBindingUtil using the given layout id.
    return (ActCourseResultBinding)bind(component, view, R.layout.act_course_result);
  }
}
