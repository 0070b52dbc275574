package com.youth.weibang.aliyunplayer.widget;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * Player view. Its skin colour is chosen through Theme (see player.theme.ThemeSetter).
 */
public class AliyunVodPlayerView extends RelativeLayout {

    public enum Theme {
        Blue,
        Green,
        Orange,
        Red
    }

    public AliyunVodPlayerView(Context context) {
        super(context);
    }
}
