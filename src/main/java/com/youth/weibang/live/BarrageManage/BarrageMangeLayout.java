/*
 * Builds the bullet-comment management panel in code and keeps it in step with the server for one
 * video channel. The constructor lays out the rows, draws the switch from the default state, then
 * asks for the real forbid status and the banned list. A DanmuApi reply without code 200 is
 * dropped, so the panel keeps its last state; an accepted reply updates the fields and redraws
 * through post. The hosting screen calls onPersonAllowed or onPersonBanned after a detail change
 * to refetch the list.
 */
package com.youth.weibang.live.BarrageManage;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.youth.weibang.danmu.api.DanmuApi;
import com.youth.weibang.live.BarrageManage.Bean.BannerPersonBean;
import com.youth.weibang.ui.BaseActivity;
import com.youth.weibang.utils.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Bullet-comment management of one live video (channel = videoId): a switch that closes or opens
 * the comments of the whole channel, and the list of viewers banned in the channel. Tapping a
 * viewer hands them to BanPersonClickListener (false: the viewer may not comment now).
 */
public class BarrageMangeLayout extends LinearLayout {

    public interface BanPersonClickListener {
        void onBanPersonClick(BannerPersonBean person, Boolean canBarrage);
    }

    private final BaseActivity activity;
    private final String videoId;
    private final int textColor;
    private final TextView forbidView;
    private final LinearLayout listLayout;
    private final TextView emptyView;
    /**
     * Copy of the last accepted ban list, replaced whole by showPersons; getBannedPersons returns
     * this field itself, not a copy.
     */
    private final List<BannerPersonBean> bannedPersons = new ArrayList<>();
    /**
     * Starts false, so the switch reads as open until loadForbidStatus succeeds; it changes only
     * on a 200 reply, never on the tap itself.
     */
    private boolean channelForbidden = false;
    private BanPersonClickListener banPersonClickListener;

    /**
     * @param darkBackground true over the live preview (white text), false on a plain screen
     */
    public BarrageMangeLayout(BaseActivity activity, String videoId, String videoTitle, boolean darkBackground) {
        super(activity);
        this.activity = activity;
        this.videoId = videoId;
        this.textColor = darkBackground ? Color.WHITE : Color.BLACK;
        setOrientation(VERTICAL);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        TextView titleView = newText("弹幕管理");
        titleView.setGravity(Gravity.CENTER);
        addView(titleView);
        forbidView = newText("");
        // Each tap asks for the opposite of the current state; since the field flips only when the
        // server confirms, repeated taps before a reply all send the same request.
        forbidView.setOnClickListener(v -> forbidChannel(!channelForbidden));
        addView(forbidView);
        addView(newText("禁言名单"));
        emptyView = newText("暂无禁言用户");
        addView(emptyView);
        ScrollView scrollView = new ScrollView(activity);
        listLayout = new LinearLayout(activity);
        listLayout.setOrientation(VERTICAL);
        scrollView.addView(listLayout);
        // Height 0 with weight 1 lets the scroll view take the height left under the fixed rows
        // instead of pushing them off screen.
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        refreshForbidView();
        loadForbidStatus();
        loadBannedPersons();
    }

    public void setBanPersonClickListener(BanPersonClickListener listener) {
        this.banPersonClickListener = listener;
    }

    /** The detail allowed a viewer again: the ban list is reloaded. */
    public void onPersonAllowed() {
        loadBannedPersons();
    }

    /** The detail banned a viewer: the ban list is reloaded. */
    public void onPersonBanned() {
        loadBannedPersons();
    }

    public List<BannerPersonBean> getBannedPersons() {
        return bannedPersons;
    }

    public boolean isChannelForbidden() {
        return channelForbidden;
    }

    private void loadForbidStatus() {
        DanmuApi.getChannelForbidStatus(activity.getMyUid(), videoId, response -> {
            Timber.i("getChannelForbidStatus >>> %s", response);
            if (JsonUtils.optInt(response, "code") != 200) {
                return;
            }
            JSONObject data = JsonUtils.optJsonObject(response, "data");
            channelForbidden = JsonUtils.optBoolean(data, "forbid", false);
            // The text change goes through post so it runs on the view's UI thread, whatever
            // thread delivered the reply.
            post(this::refreshForbidView);
        });
    }

    private void forbidChannel(final boolean forbid) {
        DanmuApi.forbidChannel(activity.getMyUid(), videoId, forbid, response -> {
            Timber.i("forbidChannel >>> %s", response);
            if (JsonUtils.optInt(response, "code") != 200) {
                return;
            }
            channelForbidden = forbid;
            post(this::refreshForbidView);
        });
    }

    private void loadBannedPersons() {
        DanmuApi.getBanUserListChannel(activity.getMyUid(), videoId, response -> {
            Timber.i("getBanUserListChannel >>> %s", response);
            if (JsonUtils.optInt(response, "code") != 200) {
                return;
            }
            JSONObject data = JsonUtils.optJsonObject(response, "data");
            JSONArray list = JsonUtils.optJsonArray(data, "list");
            final List<BannerPersonBean> persons = new ArrayList<>();
            for (int i = 0; list != null && i < list.length(); i++) {
                persons.add(BannerPersonBean.fromJson(list.optJSONObject(i)));
            }
            // The new list is built first and handed over through post, so bannedPersons changes
            // together with the rows that show it.
            post(() -> showPersons(persons));
        });
    }

    /**
     * Rebuilds the rows from scratch, so a reload never duplicates entries: two viewers give two
     * rows of name：comment and hide the empty hint, zero viewers clears the rows and shows it.
     */
    private void showPersons(List<BannerPersonBean> persons) {
        bannedPersons.clear();
        bannedPersons.addAll(persons);
        listLayout.removeAllViews();
        for (final BannerPersonBean person : persons) {
            TextView item = newText(person.getName() + "：" + person.getDanmu());
            item.setOnClickListener(v -> {
                if (banPersonClickListener != null) {
                    // Listed viewers are banned, so they are always reported with false, meaning
                    // they cannot comment now.
                    banPersonClickListener.onBanPersonClick(person, false);
                }
            });
            listLayout.addView(item);
        }
        emptyView.setVisibility(persons.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void refreshForbidView() {
        forbidView.setText(channelForbidden ? "全员禁言中，点击开放弹幕" : "弹幕开放中，点击全员禁言");
    }

    private TextView newText(String text) {
        TextView textView = new TextView(activity);
        textView.setText(text);
        textView.setTextColor(textColor);
        // 10 dp of padding converted to pixels; at density 2.0 this gives 20 px on each side.
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        textView.setPadding(pad, pad, pad, pad);
        return textView;
    }
}
