package com.youth.weibang.aliyunplayer.widget;

/**
 * Screen mode of the player views: embedded (Small) or full screen (Full).
 */
public enum AliyunScreenMode {
    Small,
    Full
}
