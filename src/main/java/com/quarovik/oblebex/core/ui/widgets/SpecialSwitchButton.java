/*
 * A custom switch inflated from a binding layout, with enabled, disabled and loading states.
 * Callers register a click listener that receives the current state, then drive the visuals
 * themselves. loading() hides the thumb and spins a loading image; success(), fail() and reset()
 * stop the spin and place the thumb at the parent's end or its default spot, with matching colors.
 * The state field records which mode is shown, and loading() reads it before overwriting it.
 * Clicks are dropped while the loading image is visible or within 500 ms of the previous click.
 */
package com.quarovik.oblebex.core.ui.widgets;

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

import com.quarovik.oblebex.core.R;
import com.quarovik.oblebex.core.databinding.SwitchButtonSpecialBinding;

public class SpecialSwitchButton extends FrameLayout {
    private SwitchButtonSpecialBinding specialBinding;
    /**
     * State codes handed to the click listener and compared by isLoading and isSuccess.
     */
    public static int STATE_ENABLE = 1;
    public static int STATE_DISABLE = 2;
    public static int STATE_LOADING = 3;
    /**
     * Starts as disabled before any of the state methods run.
     */
    private int state = STATE_DISABLE;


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

    /**
     * Attaches the inflated layout as this frame's child; every state method reaches its views
     * through this binding, so each constructor must call it.
     */
    private void init() {
        specialBinding = SwitchButtonSpecialBinding.inflate(LayoutInflater.from(getContext()), this, true);
    }

    /**
     * Time of the previous click in milliseconds, shared by the debounce in setClickListener.
     */
    private long lastTime = 0;

    /**
     * Replaces any earlier click listener on this view. The debounce updates lastTime even on
     * rejected taps, so a steady stream of taps under 500 ms apart is dropped after the first:
     * taps at 0, 400 and 800 ms deliver only the one at 0.
     */
    public void setClickListener(Consumer<Integer> listener) {
        setOnClickListener(v -> {
            long curTime = System.currentTimeMillis();
            if (curTime - lastTime < 500) {
                lastTime = curTime;
                return;
            }
            lastTime = curTime;
            // While the loading image shows, taps are swallowed but still reset the debounce timer
            // above.
            if (specialBinding.imgLoading.getVisibility() == View.VISIBLE) return;
            listener.accept(state);
        });
    }

    public void loading() {
        specialBinding.imgThumb.setVisibility(View.GONE);
        // Colors depend on the state before the switch: from enabled it shows the blue spinner on
        // white, otherwise the plain spinner on dark. Calling loading twice in a row therefore
        // lands in the second branch, since state is already loading.
        if (state == STATE_ENABLE) {
            specialBinding.imgLoading.setImageResource(R.mipmap.icon_circle_loading_blue);
            specialBinding.getRoot().setBackgroundColor(Color.parseColor("#ffffff"));
        } else {
            specialBinding.imgLoading.setImageResource(R.mipmap.icon_circle_loading);
            specialBinding.getRoot().setBackgroundColor(Color.parseColor("#2D3940"));
        }
        state = STATE_LOADING;
        RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // 10000 repeats of a one-second turn, so the spin runs close to three hours unless
        // success, fail or reset clears it.
        rotate.setRepeatCount(10000);
        rotate.setDuration(1000);
        rotate.setInterpolator(new AccelerateDecelerateInterpolator());//设置插值器
        specialBinding.imgLoading.setAnimation(rotate);
        specialBinding.imgLoading.setVisibility(View.VISIBLE);
    }

    public void fail() {
        state = STATE_DISABLE;
        specialBinding.imgLoading.clearAnimation();
        specialBinding.imgLoading.setVisibility(View.GONE);

        // The cast needs the thumb to sit in a RelativeLayout in the inflated layout; without the
        // end rule the thumb falls back to its default position.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) specialBinding.imgThumb.getLayoutParams();
        params.removeRule(RelativeLayout.ALIGN_PARENT_END);
        specialBinding.imgThumb.setLayoutParams(params);

        specialBinding.imgThumb.setVisibility(View.VISIBLE);
        specialBinding.imgThumb.setBackgroundColor(Color.parseColor("#ffffff"));
        specialBinding.getRoot().setBackgroundColor(Color.parseColor("#2D3940"));
    }

    public void success() {
        state = STATE_ENABLE;
        specialBinding.imgLoading.clearAnimation();
        specialBinding.imgLoading.setVisibility(View.GONE);
        specialBinding.imgThumb.setBackgroundColor(Color.parseColor("#0CC1A6"));

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) specialBinding.imgThumb.getLayoutParams();
        // RelativeLayout only checks this rule for a non-zero subject, so the thumb's own id works
        // as the true value.
        params.addRule(RelativeLayout.ALIGN_PARENT_END, specialBinding.imgThumb.getId());
        specialBinding.imgThumb.setLayoutParams(params);

        specialBinding.imgThumb.setVisibility(View.VISIBLE);
        specialBinding.getRoot().setBackgroundColor(Color.parseColor("#ffffff"));
    }

    /**
     * Gives the same final look as fail, and also restores the plain spinner image.
     */
    public void reset() {
        state = STATE_DISABLE;
        specialBinding.imgLoading.clearAnimation();
        specialBinding.imgLoading.setVisibility(View.GONE);
        specialBinding.imgLoading.setImageResource(R.mipmap.icon_circle_loading);


        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) specialBinding.imgThumb.getLayoutParams();
        params.removeRule(RelativeLayout.ALIGN_PARENT_END);
        specialBinding.imgThumb.setLayoutParams(params);
        specialBinding.imgThumb.setVisibility(View.VISIBLE);

        specialBinding.imgThumb.setBackgroundColor(Color.parseColor("#ffffff"));
        specialBinding.getRoot().setBackgroundColor(Color.parseColor("#2D3940"));
    }

    /**
     * True only between loading() and the next success, fail or reset.
     */
    public boolean isLoading() {
        return state == STATE_LOADING;
    }

    public boolean isSuccess() {
        return state == STATE_ENABLE;
    }
}
