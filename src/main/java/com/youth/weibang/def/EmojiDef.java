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

    // TODO static newDef(String,String)  || EmojiDef def = EmojiDef.newDef(ss[1], ss[0]);
}
