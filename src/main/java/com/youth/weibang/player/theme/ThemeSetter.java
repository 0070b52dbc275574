/*
 * Interface for components that apply an AliyunVodPlayerView.Theme value as their UI skin.
 */
package com.youth.weibang.player.theme;

import com.youth.weibang.aliyunplayer.widget.AliyunVodPlayerView;

public interface ThemeSetter {
    /**
     * 设置UI主题皮肤样式
     *
     * @param theme 枚举
     */
    void setTheme(AliyunVodPlayerView.Theme theme);


}
