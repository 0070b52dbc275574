/*
 * Queues RecyclerView add, remove and move requests and starts them together in
 * runPendingAnimations: removals first, then moves, then adds, with the add and remove visuals
 * supplied by subclasses. Each started holder stays in running until its listener's end callback
 * removes it and dispatches the finish. When the pending lists and running are all empty,
 * dispatchAnimationsFinished reports the pass as over. endAnimation and endAnimations cut pending
 * work short, resetting the views and dispatching the finish calls RecyclerView waits for.
 */
package com.youth.weibang.widget.recyclerview.animators;

import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import java.util.ArrayList;
import java.util.List;

/**
 * Item animator whose add and remove animations are given by subclasses:
 * {@link #resetViewState} puts an added item in its starting state, {@link #animateAddImpl}
 * and {@link #animateRemoveImpl} start the animations, which must carry an {@link AddListener}
 * or {@link RemoveListener} so the end is reported. Moves slide the item to its new place;
 * changes finish at once. Removals run first, then moves, then adds.
 */
public abstract class BaseItemAnimator extends SimpleItemAnimator {

    /**
     * Available to subclasses for their add and remove animations; the move animation here does
     * not use it.
     */
    protected Interpolator interpolator = new DecelerateInterpolator();

    private static final class MoveInfo {
        final RecyclerView.ViewHolder holder;
        final int fromX, fromY, toX, toY;

        MoveInfo(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
            this.holder = holder;
            this.fromX = fromX;
            this.fromY = fromY;
            this.toX = toX;
            this.toY = toY;
        }
    }

    /**
     * Filled by the animate* calls and emptied by runPendingAnimations or endAnimation.
     */
    private final List<RecyclerView.ViewHolder> pendingRemovals = new ArrayList<>();
    private final List<RecyclerView.ViewHolder> pendingAdditions = new ArrayList<>();
    private final List<MoveInfo> pendingMoves = new ArrayList<>();
    /**
     * Holders whose animation has started and not yet ended. The end callback of an AddListener, a
     * RemoveListener or a move removes them; a subclass animation without one leaves its holder
     * here, and isRunning stays true.
     */
    private final List<RecyclerView.ViewHolder> running = new ArrayList<>();

    protected abstract void animateAddImpl(RecyclerView.ViewHolder holder);

    protected abstract void animateRemoveImpl(RecyclerView.ViewHolder holder);

    /** Puts an item about to be added in the state its add animation starts from. */
    protected void resetViewState(RecyclerView.ViewHolder holder) {
    }

    /** Adds are staggered by position, a little each. */
    protected long getAddDelay(RecyclerView.ViewHolder holder) {
        // Position times a quarter of the duration; for example, position 3 with 120 ms gives 90
        // ms. Math.abs stops a negative position, such as -1 for a holder with no position, from
        // giving a negative delay.
        return Math.abs(holder.getAdapterPosition() * getAddDuration() / 4);
    }

    protected long getRemoveDelay(RecyclerView.ViewHolder holder) {
        // Staggered by the position before the change, with the same quarter-duration step.
        return Math.abs(holder.getOldPosition() * getRemoveDuration() / 4);
    }

    /**
     * Restores every property the animations here change, so a cancelled or reused view shows in
     * its normal state.
     */
    private static void clearViewState(View view) {
        view.setAlpha(1f);
        view.setTranslationX(0f);
        view.setTranslationY(0f);
        view.setScaleX(1f);
        view.setScaleY(1f);
    }

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        // Ending any earlier animation first keeps a holder from being queued twice. Returning
        // true tells RecyclerView to call runPendingAnimations.
        endAnimation(holder);
        pendingRemovals.add(holder);
        return true;
    }

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        endAnimation(holder);
        // The view is put in its start state now, so it is drawn that way until its possibly
        // delayed add animation begins.
        resetViewState(holder);
        pendingAdditions.add(holder);
        return true;
    }

    @Override
    public boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        View view = holder.itemView;
        // Adds any translation left by an interrupted move, so the new move starts from where the
        // view is actually drawn.
        fromX += (int) view.getTranslationX();
        fromY += (int) view.getTranslationY();
        endAnimation(holder);
        int dx = toX - fromX;
        int dy = toY - fromY;
        // With no distance to travel, the move finishes at once, and false tells RecyclerView that
        // nothing is queued.
        if (dx == 0 && dy == 0) {
            dispatchMoveFinished(holder);
            return false;
        }
        // The view already sits at its new layout position. The negative offset draws it back at
        // the old place, and the animation then runs the translation to zero; for example, fromY
        // 100 and toY 40 give dy -60 and translationY 60.
        view.setTranslationX(-dx);
        view.setTranslationY(-dy);
        pendingMoves.add(new MoveInfo(holder, fromX, fromY, toX, toY));
        return true;
    }

    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder,
                                 int fromLeft, int fromTop, int toLeft, int toTop) {
        // Changes are not animated: both holders are reset and reported finished now, and false
        // means nothing is queued. When the old and new holder are the same, it is reported only
        // once.
        if (oldHolder != null) {
            clearViewState(oldHolder.itemView);
            dispatchChangeFinished(oldHolder, true);
        }
        if (newHolder != null && newHolder != oldHolder) {
            clearViewState(newHolder.itemView);
            dispatchChangeFinished(newHolder, false);
        }
        return false;
    }

    @Override
    public void runPendingAnimations() {
        // When nothing is queued, the method returns without starting or dispatching anything.
        if (pendingRemovals.isEmpty() && pendingAdditions.isEmpty() && pendingMoves.isEmpty()) {
            return;
        }
        for (RecyclerView.ViewHolder holder : pendingRemovals) {
            running.add(holder);
            animateRemoveImpl(holder);
        }
        pendingRemovals.clear();
        // Iterated from a copy, so pendingMoves is already empty while the animations start.
        final List<MoveInfo> moves = new ArrayList<>(pendingMoves);
        pendingMoves.clear();
        for (final MoveInfo move : moves) {
            running.add(move.holder);
            ViewCompat.animate(move.holder.itemView).translationX(0f).translationY(0f)
                    .setDuration(getMoveDuration())
                    .setListener(new ViewPropertyAnimatorListener() {
                        @Override
                        public void onAnimationStart(View view) {
                            dispatchMoveStarting(move.holder);
                        }

                        @Override
                        public void onAnimationEnd(View view) {
                            // ViewCompat.animate hands back the same animator for a given view, so
                            // the listener is cleared to keep it off that view's next animation.
                            ViewCompat.animate(view).setListener(null);
                            running.remove(move.holder);
                            dispatchMoveFinished(move.holder);
                            dispatchFinishedWhenDone();
                        }

                        @Override
                        public void onAnimationCancel(View view) {
                            // A cancelled move snaps to its layout position.
                            view.setTranslationX(0f);
                            view.setTranslationY(0f);
                        }
                    }).start();
        }
        for (RecyclerView.ViewHolder holder : pendingAdditions) {
            running.add(holder);
            animateAddImpl(holder);
        }
        pendingAdditions.clear();
    }

    @Override
    public void endAnimation(RecyclerView.ViewHolder holder) {
        View view = holder.itemView;
        // Cancelling stops a running animation and leaves its view to its listener; the checks
        // below handle queued work that never started.
        ViewCompat.animate(view).cancel();
        if (pendingRemovals.remove(holder)) {
            clearViewState(view);
            dispatchRemoveFinished(holder);
        }
        if (pendingAdditions.remove(holder)) {
            clearViewState(view);
            dispatchAddFinished(holder);
        }
        // Walks backwards so that removing an entry does not skip the next one.
        for (int i = pendingMoves.size() - 1; i >= 0; i--) {
            if (pendingMoves.get(i).holder == holder) {
                pendingMoves.remove(i);
                view.setTranslationX(0f);
                view.setTranslationY(0f);
                dispatchMoveFinished(holder);
            }
        }
        // Ends the whole pass if this was the last queued or running item.
        dispatchFinishedWhenDone();
    }

    @Override
    public void endAnimations() {
        // Iterates over copies, because endAnimation removes from these lists while they are being
        // walked.
        for (RecyclerView.ViewHolder holder : new ArrayList<>(pendingRemovals)) {
            endAnimation(holder);
        }
        for (RecyclerView.ViewHolder holder : new ArrayList<>(pendingAdditions)) {
            endAnimation(holder);
        }
        for (MoveInfo move : new ArrayList<>(pendingMoves)) {
            endAnimation(move.holder);
        }
        // Started animations are cancelled and running is cleared directly, then a single finished
        // call goes out for the pass.
        for (RecyclerView.ViewHolder holder : new ArrayList<>(running)) {
            ViewCompat.animate(holder.itemView).cancel();
        }
        running.clear();
        dispatchAnimationsFinished();
    }

    @Override
    public boolean isRunning() {
        return !pendingRemovals.isEmpty() || !pendingAdditions.isEmpty()
                || !pendingMoves.isEmpty() || !running.isEmpty();
    }

    private void dispatchFinishedWhenDone() {
        // The pass is reported done only once nothing is queued or running.
        if (!isRunning()) {
            dispatchAnimationsFinished();
        }
    }

    /** Reports the end of an add animation started by {@link #animateAddImpl}. */
    protected class AddListener implements ViewPropertyAnimatorListener {
        private final RecyclerView.ViewHolder holder;

        public AddListener(RecyclerView.ViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onAnimationStart(View view) {
            dispatchAddStarting(holder);
        }

        @Override
        public void onAnimationEnd(View view) {
            // Resets the view before dispatching, so RecyclerView gets it back in its normal
            // state.
            clearViewState(view);
            ViewCompat.animate(view).setListener(null);
            running.remove(holder);
            dispatchAddFinished(holder);
            dispatchFinishedWhenDone();
        }

        @Override
        public void onAnimationCancel(View view) {
            // A cancelled add shows the item at once in its normal state.
            clearViewState(view);
        }
    }

    /** Reports the end of a remove animation started by {@link #animateRemoveImpl}. */
    protected class RemoveListener implements ViewPropertyAnimatorListener {
        private final RecyclerView.ViewHolder holder;

        public RemoveListener(RecyclerView.ViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onAnimationStart(View view) {
            dispatchRemoveStarting(holder);
        }

        @Override
        public void onAnimationEnd(View view) {
            clearViewState(view);
            ViewCompat.animate(view).setListener(null);
            running.remove(holder);
            dispatchRemoveFinished(holder);
            dispatchFinishedWhenDone();
        }

        @Override
        public void onAnimationCancel(View view) {
            clearViewState(view);
        }
    }
}
