/*
 * Shows a three-state toggle built from an inflated layout that holds a thumb image and a spinning
 * loading image. A click passes the current state to the consumer given to setClickListener. The
 * caller then drives the view with loading(), and later success(), fail() or reset(). Each of
 * these moves the thumb, swaps the colours and updates state. Clicks are debounced and ignored
 * while the spinner is showing.
 */
package com.raldarex.chengdian.core.ui.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Consumer;

import com.raldarex.chengdian.base.R;
import com.raldarex.chengdian.core.databinding.SwitchButtonSpecialBinding;

public class SpecialSwitchButton extends FrameLayout {

    /**
     * Possible values of state, passed unchanged to the click consumer.
     */
    public static int STATE_ENABLE = 1;

    public static int STATE_DISABLE = 2;

    public static int STATE_LOADING = 3;

    /**
     * Set to LOADING by loading(), to ENABLE by success(), and back to DISABLE by fail() and
     * reset().
     */
    private int state = STATE_DISABLE;

    private SwitchButtonSpecialBinding specialBinding;

    /**
     * Time of the last click, accepted or rejected, used for the 500 ms debounce.
     */
    private long lastTime = 0;

    public SpecialSwitchButton(@NonNull Context context) {
        super(context);
        init();
    }

    public SpecialSwitchButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SpecialSwitchButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public SpecialSwitchButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // attachToParent is true, so the inflated layout becomes this frame's child.
        specialBinding = SwitchButtonSpecialBinding
                .inflate(LayoutInflater.from(getContext()), this, true);
    }

    public void setClickListener(Consumer<Integer> startClick) {
        // This replaces any click listener set earlier on this view.
        setOnClickListener(v -> {
            long l = System.currentTimeMillis();
            // lastTime also advances on a rejected click, so a burst of taps stays blocked until a
            // 500 ms pause. Example: taps at 0, 400 and 800 ms; the 400 and 800 ms taps are both
            // dropped, because 800−400 < 500.
            if (l - lastTime < 500) {
                lastTime = l;
                return;
            }
            lastTime = l;
            // The spinner stays visible from loading() until success(), fail() or reset() hides
            // it, so clicks are dropped meanwhile.
            if (specialBinding.imgLoading.getVisibility() == View.VISIBLE) {
                return;
            }
            // The consumer receives the state held before any loading() call it makes.
            startClick.accept(state);
        });
    }

    public void loading() {
        specialBinding.imgThumb.setVisibility(GONE);
        // This branch reads the state before it is overwritten with LOADING at the end. Coming
        // from ENABLE it shows the blue spinner on white; from DISABLE it shows the other spinner
        // on dark.
        if (state == STATE_ENABLE){
            specialBinding.imgLoading.setImageResource(R.mipmap.icon_circle_loading_blue);
            specialBinding.getRoot().setBackgroundColor(Color.parseColor("#ffffff"));
        } else {
            specialBinding.imgLoading.setImageResource(R.mipmap.icon_circle_loading);
            specialBinding.getRoot().setBackgroundColor(Color.parseColor("#2D3940"));
        }
        RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // 10000 repeats at 1000 ms each keep the spinner turning for close to three hours unless
        // clearAnimation stops it first.
        rotate.setRepeatCount(10000);
        rotate.setDuration(1000);
        rotate.setInterpolator(new AccelerateDecelerateInterpolator());
        specialBinding.imgLoading.setAnimation(rotate);
        specialBinding.imgLoading.setVisibility(VISIBLE);

        state = STATE_LOADING;
    }

    public void fail() {
        state = STATE_DISABLE;
        specialBinding.imgLoading.clearAnimation();
        specialBinding.imgLoading.setVisibility(GONE);
        // The cast requires the thumb's parent to be a RelativeLayout. Dropping ALIGN_PARENT_END
        // puts the thumb back at the start side.
        RelativeLayout.LayoutParams llp = (RelativeLayout.LayoutParams) specialBinding.imgThumb.getLayoutParams();
        llp.removeRule(RelativeLayout.ALIGN_PARENT_END);
        specialBinding.imgThumb.setLayoutParams(llp);
        specialBinding.imgThumb.setVisibility(VISIBLE);
        specialBinding.imgThumb.setBackgroundColor(Color.parseColor("#ffffff"));
        specialBinding.getRoot().setBackgroundColor(Color.parseColor("#2D3940"));
    }

    public void success() {
        state = STATE_ENABLE;
        specialBinding.imgLoading.clearAnimation();
        specialBinding.imgLoading.setVisibility(GONE);
        specialBinding.imgThumb.setBackgroundColor(Color.parseColor("#0CC1A6"));
        RelativeLayout.LayoutParams llp = (RelativeLayout.LayoutParams) specialBinding.imgThumb.getLayoutParams();
        // For this boolean rule only whether the value is nonzero matters, so the thumb id simply
        // switches the end alignment on.
        llp.addRule(RelativeLayout.ALIGN_PARENT_END, specialBinding.imgThumb.getId());
        specialBinding.imgThumb.setLayoutParams(llp);
        specialBinding.imgThumb.setVisibility(VISIBLE);
        specialBinding.getRoot().setBackgroundColor(Color.parseColor("#ffffff"));
    }

    /**
     * Like fail(), but it also restores the default spinner image.
     */
    public void reset() {
        state = STATE_DISABLE;
        specialBinding.imgLoading.clearAnimation();
        specialBinding.imgLoading.setVisibility(GONE);
        specialBinding.imgLoading.setImageResource(R.mipmap.icon_circle_loading);
        RelativeLayout.LayoutParams llp = (RelativeLayout.LayoutParams) specialBinding.imgThumb.getLayoutParams();
        llp.removeRule(RelativeLayout.ALIGN_PARENT_END);
        specialBinding.imgThumb.setLayoutParams(llp);
        specialBinding.imgThumb.setVisibility(VISIBLE);
        specialBinding.imgThumb.setBackgroundColor(Color.parseColor("#ffffff"));
        specialBinding.getRoot().setBackgroundColor(Color.parseColor("#2D3940"));
    }

    public boolean isLoading() {
        // True only in the window between loading() and the next success(), fail() or reset().
        return state == STATE_LOADING;
    }

    public boolean isSuccess() {
        return state == STATE_ENABLE;
    }


}
