/*
 * Binds the views of the dialog_zero_calibration layout to typed public fields for the code that
 * drives this layout. inflate builds the view tree and passes its root to bind. bind looks up each
 * required child by ID in turn and, once all are found, builds the binding with the root cast to
 * LinearLayout. A missing child stops the lookups and throws with that ID's name, so a returned
 * binding has no null fields.
 */
package com.raldarex.chengdian.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.raldarex.chengdian.core.R;
import com.raldarex.chengdian.core.ui.widgets.RTextView;

public final class DialogZeroCalibrationBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView imgLoading;

    @NonNull
    public final ImageView ivIcon;

    /**
     * Typed as LottieAnimationView, the view under this ID must be that class or a subclass of it.
     * Otherwise bind throws ClassCastException at the lookup.
     */
    @NonNull
    public final LottieAnimationView ivIconAnimation;

    @NonNull
    public final LinearLayout llInit;

    @NonNull
    public final LinearLayout llJiaoZhunFail;

    @NonNull
    public final LinearLayout llJiaoZhunIng;

    @NonNull
    public final LinearLayout llJiaoZhunSucceed;


    /**
     * The fields are declared in a different order from the constructor parameters. The call in
     * bind must follow the constructor list, not the order here.
     */
    @NonNull
    public final TextView tvDesc;

    @NonNull
    public final TextView tvZeroTitle;

    @NonNull
    public final TextView tvCalibrationResult;

    @NonNull
    public final RTextView tvCancel;

    @NonNull
    public final RTextView tvCancel2;

    @NonNull
    public final TextView tvConfirm;

    @NonNull
    public final TextView tvRetry;


    /**
     * Private, so only bind creates instances. Four LinearLayout parameters are adjacent, as are
     * several TextView parameters. Swapping any of them in the call at the end of bind would
     * compile but would bind the wrong views to fields.
     */
    private DialogZeroCalibrationBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgLoading,
            @NonNull ImageView ivIcon, @NonNull LottieAnimationView ivIconAnimation, @NonNull LinearLayout llInit,
            @NonNull LinearLayout llJiaoZhunFail, @NonNull LinearLayout llJiaoZhunIng,
            @NonNull LinearLayout llJiaoZhunSucceed, @NonNull TextView tvCalibrationResult, @NonNull RTextView tvCancel, @NonNull RTextView tvCancel2,
            @NonNull TextView tvConfirm, @NonNull TextView tvDesc, @NonNull TextView tvRetry, @NonNull TextView tvZeroTitle) {
        this.rootView = rootView;
        this.imgLoading = imgLoading;
        this.ivIcon = ivIcon;
        this.ivIconAnimation = ivIconAnimation;
        this.llInit = llInit;
        this.llJiaoZhunFail = llJiaoZhunFail;
        this.llJiaoZhunIng = llJiaoZhunIng;
        this.llJiaoZhunSucceed = llJiaoZhunSucceed;
        this.tvCalibrationResult = tvCalibrationResult;
        this.tvCancel = tvCancel;
        this.tvCancel2 = tvCancel2;
        this.tvConfirm = tvConfirm;
        this.tvDesc = tvDesc;
        this.tvRetry = tvRetry;
        this.tvZeroTitle = tvZeroTitle;

    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogZeroCalibrationBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflating without a parent drops the root's layout_ attributes, because there are no
        // parent LayoutParams to resolve them against.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogZeroCalibrationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent supplies LayoutParams for the root, while false keeps the inflater from
        // attaching it. Attaching then happens only in the branch below.
        View root = inflater.inflate(R.layout.dialog_zero_calibration, parent, false);
        // A true attachToParent requires a non-null parent, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogZeroCalibrationBinding bind(@NonNull View rootView) {
        int id;
        // Each failed check breaks out of this labeled block. Control then falls through to the
        // error path, with id still holding the ID of the view that was not found.
        missingId:
        {
            id = R.id.img_loading;
            // findChildViewById searches only the descendants of rootView and returns null when
            // nothing matches. The result is cast to the declared type at this assignment.
            ImageView imgLoading = ViewBindings.findChildViewById(rootView, id);
            if (imgLoading == null) {
                break missingId;
            }

            id = R.id.ivIcon;
            ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.ivIconAnimation;
            LottieAnimationView ivIconAnimation = ViewBindings.findChildViewById(rootView, id);
            if (ivIconAnimation == null) {
                break missingId;
            }

            id = R.id.llInit;
            LinearLayout llInit = ViewBindings.findChildViewById(rootView, id);
            if (llInit == null) {
                break missingId;
            }

            id = R.id.llJiaoZhunFail;
            LinearLayout llJiaoZhunFail = ViewBindings.findChildViewById(rootView, id);
            if (llJiaoZhunFail == null) {
                break missingId;
            }

            id = R.id.llJiaoZhunIng;
            LinearLayout llJiaoZhunIng = ViewBindings.findChildViewById(rootView, id);
            if (llJiaoZhunIng == null) {
                break missingId;
            }

            id = R.id.llJiaoZhunSucceed;
            LinearLayout llJiaoZhunSucceed = ViewBindings.findChildViewById(rootView, id);
            if (llJiaoZhunSucceed == null) {
                break missingId;
            }

            id = R.id.tv_calibration_result;
            TextView tvCalibrationResult = ViewBindings.findChildViewById(rootView, id);
            if (tvCalibrationResult == null) {
                break missingId;
            }

            id = R.id.tv_cancel;
            RTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tvCancel2;
            RTextView tvCancel2 = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel2 == null) {
                break missingId;
            }

            id = R.id.tv_confirm;
            TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
            if (tvConfirm == null) {
                break missingId;
            }

            id = R.id.tv_desc;
            TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvDesc == null) {
                break missingId;
            }

            id = R.id.tvRetry;
            TextView tvRetry = ViewBindings.findChildViewById(rootView, id);
            if (tvRetry == null) {
                break missingId;
            }

            id = R.id.tv_zero_title;
            TextView tvZeroTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvZeroTitle == null) {
                break missingId;
            }


            // The cast to LinearLayout runs only after all children are found. A root of any other
            // class throws ClassCastException here.
            return new DialogZeroCalibrationBinding((LinearLayout) rootView, imgLoading,
                    ivIcon, ivIconAnimation, llInit, llJiaoZhunFail, llJiaoZhunIng, llJiaoZhunSucceed, tvCalibrationResult,
                    tvCancel, tvCancel2, tvConfirm, tvDesc, tvRetry, tvZeroTitle);
        }
        // getResourceName gives the qualified package:type/entry name of the missing ID. The
        // exception is thrown instead of returning a binding with a null field.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
