package com.youth.weibang.aliyunplayer.view.interfaces;

/**
 * A player overlay that can be hidden; HideType tells why it is hidden.
 */
public interface ViewAction {

    enum HideType {
        Normal,
        End
    }

    void hide(HideType type);
}
