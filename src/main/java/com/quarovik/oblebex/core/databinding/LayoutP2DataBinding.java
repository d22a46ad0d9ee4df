/*
 * Binds the layout_p2_data resource: four divider views and five pairs of label and value text
 * views, reachable through final fields once bound. Both inflate overloads end in bind, which
 * looks up the fourteen required ids. The dividers are looked up first, then the text views. bind
 * builds the instance only when every lookup succeeds and otherwise throws, naming the first id it
 * could not find. An instance keeps no state besides these references and the root.
 */
package com.quarovik.oblebex.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarovik.oblebex.core.R;

public final class LayoutP2DataBinding implements ViewBinding {
  /**
   * Returned by getRoot; its type ties bind to a layout whose root is a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View cadenceDivider;

  @NonNull
  public final View cdcBalanceDivider;

  @NonNull
  public final View lrBalanceDivider;

  @NonNull
  public final View powerDivider;

  @NonNull
  public final TextView tvCadence;

  @NonNull
  public final TextView tvCadenceValue;

  @NonNull
  public final TextView tvCdcBalance;

  @NonNull
  public final TextView tvCdcBalanceValue;

  @NonNull
  public final TextView tvLrBalance;

  @NonNull
  public final TextView tvLrBalanceValue;

  @NonNull
  public final TextView tvPower;

  @NonNull
  public final TextView tvPowerValue;

  @NonNull
  public final TextView tvTorqueBenefits;

  @NonNull
  public final TextView tvTorqueBenefitsValue;

  /**
   * Reachable only from bind, so every argument has passed a null check before it is stored.
   */
  private LayoutP2DataBinding(@NonNull ConstraintLayout rootView, @NonNull View cadenceDivider,
      @NonNull View cdcBalanceDivider, @NonNull View lrBalanceDivider, @NonNull View powerDivider,
      @NonNull TextView tvCadence, @NonNull TextView tvCadenceValue, @NonNull TextView tvCdcBalance,
      @NonNull TextView tvCdcBalanceValue, @NonNull TextView tvLrBalance,
      @NonNull TextView tvLrBalanceValue, @NonNull TextView tvPower, @NonNull TextView tvPowerValue,
      @NonNull TextView tvTorqueBenefits, @NonNull TextView tvTorqueBenefitsValue) {
    this.rootView = rootView;
    this.cadenceDivider = cadenceDivider;
    this.cdcBalanceDivider = cdcBalanceDivider;
    this.lrBalanceDivider = lrBalanceDivider;
    this.powerDivider = powerDivider;
    this.tvCadence = tvCadence;
    this.tvCadenceValue = tvCadenceValue;
    this.tvCdcBalance = tvCdcBalance;
    this.tvCdcBalanceValue = tvCdcBalanceValue;
    this.tvLrBalance = tvLrBalance;
    this.tvLrBalanceValue = tvLrBalanceValue;
    this.tvPower = tvPower;
    this.tvPowerValue = tvPowerValue;
    this.tvTorqueBenefits = tvTorqueBenefits;
    this.tvTorqueBenefitsValue = tvTorqueBenefitsValue;
  }

  /**
   * Yields the same ConstraintLayout passed to bind, using the narrower return type that
   * ViewBinding.getRoot allows.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and no attaching; the root is left detached
   * for the caller to place.
   */
  @NonNull
  public static LayoutP2DataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutP2DataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout root itself, which bind requires,
    // and a non-null parent only contributes layout parameters.
    View root = inflater.inflate(R.layout.layout_p2_data, parent, false);
    // Requires a non-null parent when true; the root is appended as that parent's last child
    // before binding.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutP2DataBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each id is recorded before its lookup, so after a break id names the first missing view; if
    // the four dividers are found but tv_cadence is not, the search stops and tv_cadence_value and
    // later ids are never checked.
    missingId: {
      id = R.id.cadence_divider;
      // Searches rootView's descendants for the id; null means the inflated tree lacks that view
      // and binding cannot continue.
      View cadenceDivider = ViewBindings.findChildViewById(rootView, id);
      if (cadenceDivider == null) {
        break missingId;
      }

      id = R.id.cdc_balance_divider;
      View cdcBalanceDivider = ViewBindings.findChildViewById(rootView, id);
      if (cdcBalanceDivider == null) {
        break missingId;
      }

      id = R.id.lr_balance_divider;
      View lrBalanceDivider = ViewBindings.findChildViewById(rootView, id);
      if (lrBalanceDivider == null) {
        break missingId;
      }

      id = R.id.power_divider;
      View powerDivider = ViewBindings.findChildViewById(rootView, id);
      if (powerDivider == null) {
        break missingId;
      }

      id = R.id.tv_cadence;
      TextView tvCadence = ViewBindings.findChildViewById(rootView, id);
      if (tvCadence == null) {
        break missingId;
      }

      id = R.id.tv_cadence_value;
      TextView tvCadenceValue = ViewBindings.findChildViewById(rootView, id);
      if (tvCadenceValue == null) {
        break missingId;
      }

      id = R.id.tv_cdc_balance;
      TextView tvCdcBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvCdcBalance == null) {
        break missingId;
      }

      id = R.id.tv_cdc_balance_value;
      TextView tvCdcBalanceValue = ViewBindings.findChildViewById(rootView, id);
      if (tvCdcBalanceValue == null) {
        break missingId;
      }

      id = R.id.tv_lr_balance;
      TextView tvLrBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvLrBalance == null) {
        break missingId;
      }

      id = R.id.tv_lr_balance_value;
      TextView tvLrBalanceValue = ViewBindings.findChildViewById(rootView, id);
      if (tvLrBalanceValue == null) {
        break missingId;
      }

      id = R.id.tv_power;
      TextView tvPower = ViewBindings.findChildViewById(rootView, id);
      if (tvPower == null) {
        break missingId;
      }

      id = R.id.tv_power_value;
      TextView tvPowerValue = ViewBindings.findChildViewById(rootView, id);
      if (tvPowerValue == null) {
        break missingId;
      }

      id = R.id.tv_torque_benefits;
      TextView tvTorqueBenefits = ViewBindings.findChildViewById(rootView, id);
      if (tvTorqueBenefits == null) {
        break missingId;
      }

      id = R.id.tv_torque_benefits_value;
      TextView tvTorqueBenefitsValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTorqueBenefitsValue == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups succeed; a root of any type other than
      // ConstraintLayout triggers a ClassCastException at this cast.
      return new LayoutP2DataBinding((ConstraintLayout) rootView, cadenceDivider, cdcBalanceDivider,
          lrBalanceDivider, powerDivider, tvCadence, tvCadenceValue, tvCdcBalance,
          tvCdcBalanceValue, tvLrBalance, tvLrBalanceValue, tvPower, tvPowerValue, tvTorqueBenefits,
          tvTorqueBenefitsValue);
    }
    // Resolves the failing id to its full resource name so the NullPointerException message reads
    // as the view's name rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
