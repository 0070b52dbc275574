/*
 * Callback interface with one method, onStop, for stop notifications.
 */
package com.youth.weibang.player.listener;

public interface OnStopListener {
        void onStop();
    }
