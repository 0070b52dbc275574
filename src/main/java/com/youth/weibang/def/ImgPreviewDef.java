package com.youth.weibang.def;

public class ImgPreviewDef {


    public ImgPreviewDef() {
    }

    // TODO static newInsDef(int,String,int,String,String)  || ImgPreviewDef newInsDef = ImgPreviewDef.newInsDef(0, "", 0, "", url);
    // TODO static newInsDef(int,String,int,String,String)  || ImgPreviewDef previewDef = ImgPreviewDef.newInsDef(indexTmp, nameTmp, 0, thumbUrlStr, imageUrl);
}
