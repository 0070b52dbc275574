/*
 * Builds NoticeAdView instances for one list position. The view can be left blank, filled from a
 * marquee definition with its title and target URL, or filled from a video node with its time as
 * the title and its description as the URL. When the definition is null, the view is returned
 * unfilled.
 */
package com.youth.weibang.widget.noticeItemsView;

import android.content.Context;
import android.view.View;

import com.youth.weibang.def.NoticeMarqueeDef;
import com.youth.weibang.zqplayer.bean.VideoNodeDef;

/**
 * 消息-广告View创建
 */
public class NoticeAdCreator extends NoticeItemCreator {

    private Context context;

    public NoticeAdCreator(Context context, int position) {
        this.context = context;
        setPosition(position);
    }

    /**
     * Splits whole seconds using integer division and remainders. For example, 3725 gives 1 hour,
     * 2 minutes and 5 seconds, which becomes 1时2分5秒. The parts are not zero-padded.
     */
    private String formatSeconds(int seconds) {
        String ret = "";

        try {
            int hour = seconds / 3600;
            int minute = seconds % 3600 / 60;
            int second = seconds % 3600 % 60;
            ret = hour + "时" + minute + "分" + second + "秒";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;

    }

    @Override
    public View createView() {
        return new NoticeAdView(context);
    }

    public View createMarqueeView(NoticeMarqueeDef def) {
        NoticeAdView view = new NoticeAdView(context);
        if (def != null) {
            view.setTitle(def.getTitle());
            view.setUrl(def.getTargetUrl());
        }
        return view;
    }

    public View createVideoNodeView(VideoNodeDef def) {
        NoticeAdView view = new NoticeAdView(context);
        if (def != null) {
            view.setTitle(formatSeconds((int) def.getNodeTime()));
            view.setUrl(def.getNodeDesc());
        }
        return view;
    }
}
