/*
 * Pairs an emoji's name with its resource id string; both are set only through newDef and read
 * through the getters.
 */
package com.youth.weibang.def;

public class EmojiDef {

    private String name = "";
    private String resId = "";

    public EmojiDef() {
    }

    public String getName() {
        return name;
    }

    public String getResId() {
        return resId;
    }

    public static EmojiDef newDef(String name, String resId) {
        EmojiDef def = new EmojiDef();
        def.name = name;
        def.resId = resId;
        return def;
    }
}
