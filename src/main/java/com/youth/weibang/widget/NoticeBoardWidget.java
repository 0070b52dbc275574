/*
 * Picks one NoticeBoardItemBinder for a notice message type and forwards every later call to it.
 * initWidget must run first: until then each forwarding method does nothing and getWidgetView
 * returns null. Calling initWidget again replaces the binder and records the new type, which
 * getViewType returns.
 */
package com.youth.weibang.widget;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.data.ListenerServerNotify;
import com.youth.weibang.def.OrgNoticeBoardListDef1;
import com.youth.weibang.notice.BaseInfoHeaderDelegate;
import com.youth.weibang.notice.NoticeBoardItemBinder;
import com.youth.weibang.notice.NoticeFileBinder;
import com.youth.weibang.notice.NoticeScoreHeader;
import com.youth.weibang.notice.NoticeShareBinder;
import com.youth.weibang.notice.NoticeVoteHolder;
import com.youth.weibang.notice.SignupHeaderDelegate;
import com.youth.weibang.notice.VoiceHeaderDelegate;

import timber.log.Timber;

public class NoticeBoardWidget {

    private NoticeBoardItemBinder widget;
    private Activity activity;
    private int viewType;

    public NoticeBoardWidget(Activity activity){
        this.activity = activity;
    }


    /**
     * The int type is mapped through MessageType.getType. Text and SMS types, and any type not
     * listed, get BaseInfoHeaderDelegate. Picture, video and both share types get
     * NoticeShareBinder, and both file types get NoticeFileBinder.
     */
    public void initWidget(int msgType) {
        Timber.i("initWidget >>> viewType = %s", msgType);
        viewType = msgType;
        // The old binder is dropped before the switch, so nothing from a previous type carries
        // over.
        widget = null;
        ListenerServerNotify.MessageType type = ListenerServerNotify.MessageType.getType(msgType);
        switch (type) {
            case MSG_NOTICE_BOARD_VOICE:
                widget = new VoiceHeaderDelegate(activity, msgType);
                break;
            case MSG_NOTICE_BOARD_FILE:
            case MSG_ORG_MORE_FILE_NOTICE:
                widget = new NoticeFileBinder(activity, msgType);
                break;
            case MSG_NOTICE_BOARD_TEXT:
            case MSG_ORG_NOTICE_BOARD_SMS:
                widget = new BaseInfoHeaderDelegate(activity, msgType);
                break;
            case MSG_NOTICE_BOARD_PIC:
            case MSG_NOTICE_BOARD_VIDEO:
            case MSG_ORG_NOTICE_BOARD_SHARE:
            case MSG_ORG_SHARE_MEDIA_NOTICE_MSG:
                widget = new NoticeShareBinder(activity, msgType);
                break;
            case MSG_NOTICE_BOARD_VOTE:
                widget = new NoticeVoteHolder(activity, msgType);
                break;
            case MSG_NOTICE_BOARD_SIGNUP:
                widget = new SignupHeaderDelegate(activity, msgType);
                break;
            case MSG_NOTICE_BOARD_SCORE:
                widget = new NoticeScoreHeader(activity, msgType);
                break;
            default:
                widget = new BaseInfoHeaderDelegate(activity, msgType);
                break;
        }

        // Passes a null parent to the binder's attachToParent; callers fetch the view through
        // getWidgetView.
        attachTo(null);
    }

    public View getWidgetView() {
        return widget != null ? widget.getItemView() : null;
    }


    public int getViewType() {
        return viewType;
    }

    /**
     * Forwards a bus event to the current binder and is ignored before initWidget.
     */
    public void onEvent(WBEventBus eventBus) {
        if(widget != null) {
            widget.onEvent(eventBus);
        }
    }

    private void attachTo(ViewGroup view) {
        if(widget != null) {
            widget.attachToParent(view);
        }
    }

    public void bindDef(OrgNoticeBoardListDef1 def1) {
        if(widget != null) {
            widget.setDef(def1);
        }
    }

    public void refreshWidget(){
        if(widget != null){
            widget.refresh();
        }
    }

    public void updateText(String text) {
        if(widget != null) {
            widget.setFooterText(text);
        }
    }

    public void setFlag(boolean timeChecked) {
        if(widget != null) {
            widget.setTimeChecked(timeChecked);
        }
    }

    /**
     * Passes the three flags to setPanelVisible in the same order.
     */
    public void setFlags(boolean read, boolean notify, boolean count) {
        if(widget != null) {
            widget.setPanelVisible(read, notify, count);
        }
    }
}
