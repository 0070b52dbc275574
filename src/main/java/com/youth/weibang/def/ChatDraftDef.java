package com.youth.weibang.def;

import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "chat_draft_list")
public class ChatDraftDef {

    private int id = 0;
    private String drafText = "";

    public ChatDraftDef() {
    }

    public String getDrafText() {
        return drafText;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    // TODO static deleteDef(String)  || ChatDraftDef.deleteDef(sessionId);
    // TODO static getChatDraftDef(String)  || ChatDraftDef chatDraftDef = ChatDraftDef.getChatDraftDef(sessionId);
    // TODO static isExist(String)  || if (ChatDraftDef.isExist(sessionId)) {
    // TODO static newInsDef(String,int,String)  || ChatDraftDef.saveDef(ChatDraftDef.newInsDef(sessionId, 0, text));
}
