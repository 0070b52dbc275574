package com.youth.weibang.aliyunplayer.view.control;

/**
 * Player control bar. Only its back-button listener type is used by the app's other control bars.
 */
public class ControlView {

    public interface BackClickListener {
        void onClick();
    }
}
