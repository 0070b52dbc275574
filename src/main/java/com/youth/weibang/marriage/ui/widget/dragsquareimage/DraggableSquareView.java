/*
 * Shows six square image views in a grid of three columns and two rows. It keeps the photo urls as
 * one list whose order is the slot order, so slot i shows urls[i] and every slot from urls.size()
 * on is empty. setImage, removeImage and a drop each change that list and then call refresh, which
 * repaints all six slots from it. Taps go to the listener, and a long-press drag swaps two list
 * entries. setProgressView only changes a slot's opacity, and the next refresh undoes that.
 */
package com.youth.weibang.marriage.ui.widget.dragsquareimage;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.DragEvent;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * The profile photos: six square slots, three a row, filled from the first. A tap reports the slot
 * to the listener; while moving is allowed, a long press drags a photo onto another filled slot
 * and the two swap places.
 */
public class DraggableSquareView extends ViewGroup {

    private static final int SLOTS = 6;
    private static final int COLUMNS = 3;

    /**
     * Never longer than SLOTS, because setImage appends only while fewer than SLOTS photos are
     * held.
     */
    private final List<String> urls = new ArrayList<>();
    private final SimpleDraweeView[] squares = new SimpleDraweeView[SLOTS];
    private DragSquareListener listener;
    private boolean canMove = true;

    public DraggableSquareView(Context context) {
        this(context, null);
    }

    public DraggableSquareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < SLOTS; i++) {
            // Each slot's listeners capture their own fixed index, which is compared with
            // urls.size() when an event fires, not when the slot is made.
            final int index = i;
            SimpleDraweeView square = new SimpleDraweeView(context);
            square.setOnClickListener(v -> {
                if (listener != null) {
                    // A tapped empty slot reports urls.size(), the next slot to be filled, not its
                    // own index: with two photos, a tap on slot 4 gives ("", 2, false).
                    boolean filled = index < urls.size();
                    listener.onPickImage(filled ? urls.get(index) : "", filled ? index : urls.size(), filled);
                }
            });
            // The long click counts as handled only if a drag really started; the slot index
            // travels as the drag's local state and is read back by the slot it lands on.
            square.setOnLongClickListener(v -> canMove && index < urls.size()
                    && v.startDragAndDrop(null, new DragShadowBuilder(v), index, 0));
            // Returning true for every drag event keeps this slot receiving the drag through to
            // the drop. A drop on an empty slot changes nothing, and a drop on the source slot
            // swaps the photo with itself.
            square.setOnDragListener((v, event) -> {
                if (event.getAction() == DragEvent.ACTION_DROP && index < urls.size()) {
                    int from = (Integer) event.getLocalState();
                    String moved = urls.get(from);
                    urls.set(from, urls.get(index));
                    urls.set(index, moved);
                    refresh();
                }
                return true;
            });
            squares[i] = square;
            addView(square);
        }
        // Paints every slot as empty before any photo is set.
        refresh();
    }

    public void setListener(DragSquareListener listener) {
        this.listener = listener;
    }

    public void setCanMove(boolean canMove) {
        this.canMove = canMove;
    }

    /**
     * The number of slots, not the number of photos held.
     */
    public int getImageSetSize() {
        return SLOTS;
    }

    /** The photos in slot order, keyed 0..n-1. */
    public SparseArray<String> getImageUrls() {
        SparseArray<String> array = new SparseArray<>();
        for (int i = 0; i < urls.size(); i++) {
            array.put(i, urls.get(i));
        }
        return array;
    }

    /** Replaces the photo of slot index when isModify, else adds the photo after the last one. */
    public void setImage(int index, String url, boolean isModify) {
        // A null or empty url leaves the photos and the slots unchanged.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // A modify whose index is outside the held photos falls through to the append branch; when
        // six photos are held, an append is dropped.
        if (isModify && index >= 0 && index < urls.size()) {
            urls.set(index, url);
        } else if (urls.size() < SLOTS) {
            urls.add(url);
        }
        refresh();
    }

    public void removeImage(int index) {
        if (index >= 0 && index < urls.size()) {
            // Later photos move one slot to the left, so the grid stays filled from the first
            // slot.
            urls.remove(index);
            refresh();
        }
    }

    /** An upload in progress: the slot is dimmed until its photo is set. */
    public void setProgressView(int index, int progress) {
        if (index >= 0 && index < SLOTS) {
            // Any progress below 100 shows the slot at half opacity, even an empty slot; the next
            // refresh restores full opacity.
            squares[index].setAlpha(progress >= 100 ? 1f : 0.5f);
        }
    }

    private void refresh() {
        for (int i = 0; i < SLOTS; i++) {
            // Clears any dimming left by setProgressView.
            squares[i].setAlpha(1f);
            // A null uri clears a slot that showed a photo before a removal or a move.
            squares[i].setImageURI(i < urls.size() ? urls.get(i) : null);
            squares[i].setBackgroundColor(0xFFEEEEEE);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // For example, a width of 1080 gives squares of 360 and a view height of 720 (two rows).
        int side = width / COLUMNS;
        int spec = MeasureSpec.makeMeasureSpec(side, MeasureSpec.EXACTLY);
        for (SimpleDraweeView square : squares) {
            square.measure(spec, spec);
        }
        // The height comes from the width alone; heightMeasureSpec is not read.
        setMeasuredDimension(width, side * (SLOTS / COLUMNS));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int side = (r - l) / COLUMNS;
        // With a side of 360 the gap is 18, so slot 4 (column 1, row 1) is laid out from 378 to
        // 702 on both axes.
        int gap = side / 20;
        for (int i = 0; i < SLOTS; i++) {
            int left = (i % COLUMNS) * side;
            int top = (i / COLUMNS) * side;
            squares[i].layout(left + gap, top + gap, left + side - gap, top + side - gap);
        }
    }
}
