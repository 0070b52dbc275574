/*
 * Public static mutable strings shared across the player: a source type tag and a token.
 */
package com.youth.weibang.player.util;

public class PlayerConstants {
    public static String vidStsType = "vidsts";
    public static String stsToken = "";
}
