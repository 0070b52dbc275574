/*
 * Shows one viewer picked from the ban list and lets the admin flip their ban. showPerson must
 * come first: it stores the viewer and their status, and with no viewer both ban and close do
 * nothing. The action button passes canBarrage as the ban flag, so a viewer who may comment is
 * banned and a banned one is allowed again. Only a 200 reply updates the status, relabels the
 * button and closes, reporting the new status to the listener.
 */
package com.youth.weibang.live.BarrageManage.View;

import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youth.weibang.danmu.api.DanmuApi;
import com.youth.weibang.def.UserInfoDef;
import com.youth.weibang.live.BarrageManage.Bean.BannerPersonBean;
import com.youth.weibang.ui.BaseActivity;
import com.youth.weibang.utils.JsonUtils;

import timber.log.Timber;

/**
 * One viewer of the bullet-comment management: their name and comment, a button that bans them
 * in the channel or allows them again, and a back button. Closing reports whether the viewer may
 * comment now.
 */
public class BannedPersonDetailLayout extends LinearLayout {

    public interface BannedPersonListener {
        void onDetailClosed(BannerPersonBean person, Boolean canBarrage);
    }

    private final BaseActivity activity;
    private final String videoId;
    private final String videoTitle;
    private final int textColor;
    private final TextView nameView;
    private final TextView danmuView;
    private final TextView actionView;
    private BannerPersonBean person;
    /**
     * True while the viewer may comment; it is also the flag the action button sends and the value
     * reported on close.
     */
    private boolean canBarrage;
    private BannedPersonListener listener;

    public BannedPersonDetailLayout(BaseActivity activity, String videoId, String videoTitle, boolean darkBackground) {
        super(activity);
        this.activity = activity;
        this.videoId = videoId;
        this.videoTitle = videoTitle;
        this.textColor = darkBackground ? Color.WHITE : Color.BLACK;
        setOrientation(VERTICAL);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        TextView backView = newText("返回");
        backView.setOnClickListener(v -> close());
        addView(backView);
        nameView = newText("");
        addView(nameView);
        danmuView = newText("");
        addView(danmuView);
        actionView = newText("");
        // For a viewer from the ban list canBarrage is false: the label reads 解除禁言 and a tap calls
        // ban(false), which allows them again.
        actionView.setOnClickListener(v -> ban(canBarrage));
        addView(actionView);
    }

    public void setListener(BannedPersonListener listener) {
        this.listener = listener;
    }

    public void showPerson(BannerPersonBean person, Boolean canBarrage) {
        this.person = person;
        this.canBarrage = canBarrage;
        nameView.setText(person.getName());
        danmuView.setText(person.getDanmu());
        refreshAction();
    }

    /** ban true bans the viewer in this channel, false allows them again; closes on success. */
    private void ban(final boolean ban) {
        if (person == null) {
            return;
        }
        // The admin's nickname is read from the local user store and sent with the request; with
        // no stored row an empty name is sent.
        UserInfoDef me = UserInfoDef.getDbUserDef(activity.getMyUid());
        String adminName = me != null ? me.getNickname() : "";
        DanmuApi.banUserChannel(activity.getMyUid(), videoId, ban, false, videoTitle, person.getUid(), person.getName(),
                person.getDanmu(), person.getDanmuTime(), adminName, response -> {
                    Timber.i("banUserChannel >>> %s", response);
                    if (JsonUtils.optInt(response, "code") != 200) {
                        return;
                    }
                    post(() -> {
                        // After ban(true) succeeds the viewer can no longer comment, so canBarrage
                        // becomes false and the label switches to 解除禁言 before closing.
                        canBarrage = !ban;
                        refreshAction();
                        close();
                    });
                });
    }

    private void close() {
        // Back before any viewer was shown, or with no listener set, does nothing.
        if (listener != null && person != null) {
            listener.onDetailClosed(person, canBarrage);
        }
    }

    private void refreshAction() {
        actionView.setText(canBarrage ? "禁言" : "解除禁言");
    }

    private TextView newText(String text) {
        TextView textView = new TextView(activity);
        textView.setText(text);
        textView.setTextColor(textColor);
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        textView.setPadding(pad, pad, pad, pad);
        return textView;
    }
}
