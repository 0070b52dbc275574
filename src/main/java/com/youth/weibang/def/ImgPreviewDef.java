package com.youth.weibang.def;

public class ImgPreviewDef {


    public ImgPreviewDef() {
    }

    private int previewType = 0;
    private String msgId = "";
    private int msgType = 0;
    private String thumbnailUrl = "";
    private String url = "";

    /** previewType with the message (or file name) id and type, and the thumbnail and full image urls. */
    public static ImgPreviewDef newInsDef(int previewType, String msgId, int msgType, String thumbnailUrl, String url) {
        ImgPreviewDef def = new ImgPreviewDef();
        def.previewType = previewType;
        def.msgId = msgId;
        def.msgType = msgType;
        def.thumbnailUrl = thumbnailUrl;
        def.url = url;
        return def;
    }

    public String getMsgId() {
        return msgId;
    }

    public int getMsgType() {
        return msgType;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getUrl() {
        return url;
    }

    /** A picture message of an org chat: preview type 2 (a chat message), as the org session's single-picture preview uses. */
    public static ImgPreviewDef newInsDef(OrgChatHistoryListDef def) {
        return newInsDef(2, def.getMsgId(), def.getMsgType(), def.getPMThumbnailUrl(), def.getPMOriginalUrl());
    }
}
