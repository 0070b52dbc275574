/*
 * Callback interface receiving status changes tagged with a view type, plus play-time info.
 */
package com.youth.weibang.player.listener;

public interface OnStatusListener {
        void onStatusChanged(int playViewType,String val);

       void onInfo(String playTime);
    }
