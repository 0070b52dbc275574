/*
 * Shows a QR code full screen on a black view, drawn from the card JSON of a stored chat message.
 * Both start methods pass only the message id and type. onCreate looks the message up in the org,
 * one-to-one and group chat history and draws the card's QR code with its avatar through
 * QrCodeGenerator.
 */
package com.youth.weibang.ui;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.youth.weibang.def.CardMsgDef;
import com.youth.weibang.def.GroupChatHistoryListDef;
import com.youth.weibang.def.ImgPreviewDef;
import com.youth.weibang.def.OrgChatHistoryListDef;
import com.youth.weibang.def.PersonChatHistoryListDef;
import com.youth.weibang.utils.QrCodeGenerator;

/**
 * Full-screen preview of a QR card: the def names the org, 1:1 or group chat message (its id and type), and the QR code
 * its card carries is drawn with the card's avatar.
 */
public class QRPreviewActivity extends BaseActivity {

    public static final String TAG = "QRPreviewActivity";

    public static void start(Activity activity, ImgPreviewDef def) {
        activity.startActivity(new Intent(activity, QRPreviewActivity.class)
                .putExtra("msg_id", def.getMsgId()).putExtra("msg_type", def.getMsgType()));
    }

    public static void startWithTransition(Activity activity, ImgPreviewDef def, ActivityOptions options) {
        activity.startActivity(new Intent(activity, QRPreviewActivity.class)
                .putExtra("msg_id", def.getMsgId()).putExtra("msg_type", def.getMsgType()), options.toBundle());
    }

    @Override
    public String getKey() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SimpleDraweeView qrImage = new SimpleDraweeView(this);
        qrImage.setBackgroundColor(Color.BLACK);
        setContentView(qrImage);
        // Used here only to carry the message id and type from the intent.
        ImgPreviewDef pendingDef = ImgPreviewDef.newInsDef(2, getIntent().getStringExtra("msg_id"),
                getIntent().getIntExtra("msg_type", 0), "", "");
        OrgChatHistoryListDef msg = OrgChatHistoryListDef.getDbOrgChatHistoryListDef(pendingDef.getMsgId(), pendingDef.getMsgType());
        PersonChatHistoryListDef o2o = PersonChatHistoryListDef.getDbPersonChatHistoryListDef(pendingDef.getMsgId(), pendingDef.getMsgType());
        GroupChatHistoryListDef qun = GroupChatHistoryListDef.getDbGroupChatHistoryListDef(pendingDef.getMsgId(), pendingDef.getMsgType());
        // The first lookup that finds a row wins, in the order org, one-to-one, group; all three
        // lookups run even when the first one hits.
        CardMsgDef.ActionDef card = CardMsgDef.newDef(msg != null ? msg.getCardMsgJson() : o2o != null ? o2o.getCardMsgJson()
                : qun != null ? qun.getCardMsgJson() : "").getActionDef();
        // When the card carries no QR code nothing is drawn, and only the black view shows.
        if (!TextUtils.isEmpty(card.getQrCode())) {
            QrCodeGenerator.generateQrCode(this, qrImage, card.getQrCode(), card.getQrCodeAvatar(), "", null);
        }
    }
}
