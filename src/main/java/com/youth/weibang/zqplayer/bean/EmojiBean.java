/*
 * Holds an emoji's asset path, set empty until assigned.
 */
package com.youth.weibang.zqplayer.bean;

public class EmojiBean {

    public String assetPath = "";
}
