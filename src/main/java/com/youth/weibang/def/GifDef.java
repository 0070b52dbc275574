package com.youth.weibang.def;

public class GifDef {

    private String url = "";

    public GifDef() {
    }

    public String getUrl() {
        return url;
    }

    // TODO static getGifDefs()  || List<GifDef> gifs = GifDef.getGifDefs();
    // TODO static newDef(String,String)  || gifs.add(0, GifDef.newDef("add", ""));
}
