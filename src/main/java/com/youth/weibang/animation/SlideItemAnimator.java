/*
 * Animates RecyclerView item adds and removals by sliding views sideways. resetViewState parks an
 * item one root-view width off-screen and fully transparent. animateAddImpl then slides it back to
 * translation 0 while fading it in, and animateRemoveImpl slides it off to the left. Only the
 * translation animators get the base class listeners; the fade has none.
 */
package com.youth.weibang.animation;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.youth.weibang.widget.recyclerview.animators.BaseItemAnimator;

import timber.log.Timber;

public class SlideItemAnimator extends BaseItemAnimator {

    /**
     * 添加item时的动画
     */
    @Override
    protected void animateAddImpl(RecyclerView.ViewHolder holder) {
        Timber.i("animateAddImpl >>> ");
        final long startDelay = getAddDelay(holder);
        ViewPropertyAnimatorCompat vpa = ViewCompat.animate(holder.itemView);
        vpa.translationX(0.0F);
        vpa.setDuration(getAddDuration());
        vpa.setInterpolator(interpolator);
        vpa.setListener(new AddListener(holder));
        vpa.setStartDelay(startDelay);
        vpa.start();

        vpa = ViewCompat.animate(holder.itemView);
        vpa.alpha(1.0F);
        // The fade runs three times as long as the slide. With a 120 ms add duration, the slide
        // ends at 120 ms and alpha reaches 1 at 360 ms.
        vpa.setDuration(getAddDuration() * 3L); // 3 times longer
        vpa.setStartDelay(startDelay);
        vpa.start();
    }

    /**
     * remove item出动画
     */
    @Override
    protected void animateRemoveImpl(RecyclerView.ViewHolder holder) {

        ViewPropertyAnimatorCompat vpa = ViewCompat.animate(holder.itemView);
        // The offset is the negative root width, so every removed item leaves to the left,
        // whichever side its view type entered from.
        vpa.translationX((float) -holder.itemView.getRootView().getWidth());
        vpa.setDuration(getRemoveDuration());
        vpa.setInterpolator(interpolator);
        vpa.setListener(new RemoveListener(holder));
        vpa.setStartDelay(getRemoveDelay(holder));
        vpa.start();
    }

    /**
     * 重置view状态
     */
    @Override
    protected void resetViewState(RecyclerView.ViewHolder holder) {
        // View types outside 0 through 19 keep their current translation but are still made
        // transparent below.
        final int type = holder.getItemViewType();
        // even values start off-screen on the left, odd values on the right
        if (type == 0
                || type == 18
                || type == 2
                || type == 4
                || type == 6
                || type == 8
                || type == 14
                || type == 12
                || type == 16
                || type == 10) {
            ViewCompat.setTranslationX(holder.itemView, -holder.itemView.getRootView().getWidth());
        } else if (type == 1
                || type == 19
                || type == 11
                || type == 3
                || type == 5
                || type == 7
                || type == 15
                || type == 13
                || type == 17
                || type == 9) {
            ViewCompat.setTranslationX(holder.itemView, holder.itemView.getRootView().getWidth());
        }

        ViewCompat.setAlpha(holder.itemView, 0.0F);
    }
}
