package com.youth.weibang.zqplayer.bean;

public class EmojiBean {

    private String assetPath = "";


    public String getAssetPath() {
        return assetPath;
    }
}
