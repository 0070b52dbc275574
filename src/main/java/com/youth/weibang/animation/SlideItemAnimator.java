package com.youth.weibang.animation;

import androidx.core.g.a0;
import androidx.core.g.w;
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
        // Both animations below reuse this delay so they start together.
        final long startDelay = getAddDelay(holder);
        a0 vpa = w.a(holder.itemView);
        vpa.b(0.0F);
        vpa.a(c());
        vpa.a(interpolator);
        vpa.a(new AddListener(holder));
        vpa.b(startDelay);
        vpa.c();

        // A second animation on the same view. Only the first carries AddListener, so completion
        // is reported once.
        vpa = w.a(holder.itemView);
        vpa.a(1.0F);
        vpa.a(c() * 3L); // 3 times longer
        vpa.b(startDelay);
        vpa.c();
    }

    /**
     * remove item出动画
     */
    @Override
    protected void animateRemoveImpl(RecyclerView.ViewHolder holder) {

        a0 vpa = w.a(holder.itemView);
        // The target is minus the root view's width, the same distance resetViewState uses for
        // even types.
        vpa.b((float) -holder.itemView.getRootView().getWidth());
        vpa.a(f());
        vpa.a(interpolator);
        vpa.a(new RemoveListener(holder));
        vpa.b(getRemoveDelay(holder));
        vpa.c();
    }

    /**
     * 重置view状态
     */
    @Override
    protected void resetViewState(RecyclerView.ViewHolder holder) {
        // Types outside 0..19 match neither branch, so they get no starting offset; only the final
        // call applies to them.
        final int type = holder.h();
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
            w.j(holder.itemView, -holder.itemView.getRootView().getWidth());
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
            w.j(holder.itemView, holder.itemView.getRootView().getWidth());
        }

        w.a(holder.itemView, 0.0F);
    }
}
