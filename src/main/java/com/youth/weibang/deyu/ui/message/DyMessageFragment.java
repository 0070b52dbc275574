/*
 * Shows the announcement session list under a header set to the announcement label, and hands the
 * list work to a SessionListController built over the inflated ListView. onCreateView registers
 * the fragment on the default EventBus and registers a connectivity receiver on the host activity,
 * then builds the controller; onDestroy undoes all three. Bus events, hide changes, pause and
 * resume are forwarded to the controller, and connectivity changes toggle its no-internet view.
 * Unread-count changes reported by the controller update the launcher badge and post a 0 or 1
 * red-dot flag for the home page over WBEventBus.
 */
package com.youth.weibang.deyu.ui.message;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.youth.weibang.R;
import com.youth.weibang.common.NetBroadcastReceiver;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.notify.badge.BadgeUtils;
import com.youth.weibang.ui.BaseActivity;
import com.youth.weibang.ui.BaseFragment;
import com.youth.weibang.ui.SessionListController;

import de.greenrobot.event.EventBus;

import timber.log.Timber;

/**
 * 类描述：公告fragment
 *
 */

public class DyMessageFragment extends BaseFragment implements NetBroadcastReceiver.NetStateListener {

    public static final String simpleName = DyMessageFragment.class.getSimpleName();

    private ListView listView;
    /**
     * Null until onCreateView runs initViews, which is why each lifecycle and event forward checks
     * it first.
     */
    private SessionListController messagePresenter;
    /**
     * Registered on the host activity in onCreateView and unregistered in onDestroy; the two must
     * stay paired, since unregistering a receiver that was never registered throws.
     */
    private NetBroadcastReceiver netReceiver;


    private void initViews(View view) {

        listView = (ListView) view.findViewById(R.id.lv_layout_listview);
        // The host must be a BaseActivity; any other host fails this cast with a
        // ClassCastException.
        messagePresenter = new SessionListController((BaseActivity) getActivity(), listView);
        TextView headerTitle = (TextView) view.findViewById(R.id.header_title);
        headerTitle.setText("公告");
        setItemListener();

    }

    private void setItemListener() {
        messagePresenter.setUnreadCountListener(new SessionListController.UnreadCountListener() {
            @Override
            public void onUnreadCountChanged(int count) {
                // The badge gets the raw count, while the home dot only needs on or off.
                BadgeUtils.setBadgeCount(getActivity(), count);
                // Both positive branches post 1, so a count of 5 and a count of 1500 each show the
                // dot; a count of 0 or below posts 0.
                if (count > 0 && count < 1000) {
                    showHomeRedDot(1);
                } else if (count > 999) {
                    showHomeRedDot(1);
                } else {
                    showHomeRedDot(0);
                }
            }
        });
    }

    @Override
    protected String getFragmentTag() {
        return simpleName;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered here rather than in onCreate, so bus events reach onEventMainThread only once
        // the view is being built; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        registerNetReceiver();
        View view = inflater.inflate(R.layout.dy_fragment_message_layout, null);
        initViews(view);

        return view;
    }

    private void registerNetReceiver() {

        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        netReceiver = new NetBroadcastReceiver();
        netReceiver.setListener(this);
        // Passing this fragment as the listener routes each connectivity broadcast to
        // onNetStateChanged.
        getActivity().registerReceiver(netReceiver, intentFilter);

    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (messagePresenter != null)
            messagePresenter.onDestroy();

        // Needs the fragment to still be attached, since the receiver was registered on this
        // activity.
        getActivity().unregisterReceiver(netReceiver);

        super.onDestroy();
    }

    /**
     * greenrobot EventBus delivers to methods with this name on the main thread, so the controller
     * can update its views without switching threads.
     */
    public void onEventMainThread(WBEventBus event) {

        if (messagePresenter != null)
            messagePresenter.onEvent(event);

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        Timber.e("-------------- do onHiddenChanged. isHidden = %s", isHidden());

        if (messagePresenter != null)
            messagePresenter.onHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        if (messagePresenter != null)
            messagePresenter.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        Timber.e("-------------- do onResume. isHidden = %s", isHidden());

        if (messagePresenter != null)
            messagePresenter.onResume();
    }

    @Override
    public void onNetStateChanged(boolean isConnect) {
        // Relies on messagePresenter having been built in the same onCreateView call that
        // registered the receiver; broadcasts registered this way arrive on the main thread only
        // after that call returns.
        messagePresenter.setNoInternetVisible(isConnect);
    }

    /**
     * 设置首页红点
     *
     * @param visible
     */
    private void showHomeRedDot(int visible) {
        Timber.i("showHomePageRedDot >>> visible = %s", visible);
        // Sends the 0 or 1 flag as the payload of the refresh-unread-count option; the fragment
        // itself keeps no copy of it.
        WBEventBus.post(WBEventBus.WBEventOption.WB_REFRESH_TOTAL_UNREAD_COUNT_MSG_NUM_SESSION_VIEW, visible);
    }


}
