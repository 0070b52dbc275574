package com.youth.weibang.marriage.ui.widget.dragsquareimage;

/**
 * Taps on a DraggableSquareView slot: the slot's url (empty for an empty slot), its index, and
 * whether it already holds an image.
 */
public interface DragSquareListener {

    void onPickImage(String url, int status, boolean isModify);
}
