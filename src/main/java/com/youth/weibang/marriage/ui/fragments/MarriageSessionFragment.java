/*
 * Hosts the marriage message list. Nearly all list work is handed to a MarriageSessionListView
 * helper: the fragment forwards every EventBus event and each onResume to it and passes the
 * helper's unread count up to the host MarriageDatingActivity. The fragment itself only sets the
 * header title, colour, back button and a forward or share menu. It registers with EventBus in
 * onCreateView and unregisters in onDestroy.
 */
package com.youth.weibang.marriage.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.youth.weibang.R;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.def.ListMenuItem;
import com.youth.weibang.marriage.ui.MarriageDatingActivity;
import com.youth.weibang.marriage.ui.widget.MarriageSessionListView;
import com.youth.weibang.ui.BaseActivity;
import com.youth.weibang.ui.BaseFragment;
import com.youth.weibang.widget.ListDialogs;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MarriageSessionFragment extends BaseFragment {

    /**
     * Returned by getFragmentTag to identify this fragment.
     */
    public final static String TAG = MarriageSessionFragment.class.getSimpleName();

    @Override
    protected String getFragmentTag() {
        return TAG;
    }

    private BaseActivity activity;
    private View rootView;
    private ListView listView = null;
    private TextView emptyView;
    /**
     * Created in initView. onResume and onEventMainThread call it without a null check, so both
     * rely on onCreateView having already run.
     */
    private MarriageSessionListView sessionHelper = null;

    public void setTitle(String title) {
        TextView headerTitle = (TextView) rootView.findViewById(R.id.header_title);
        if (headerTitle != null) {
            headerTitle.setText(title);
        }
    }

    public void buildMenu() {
        final List<ListMenuItem> listMenuItems = new ArrayList<>();
        listMenuItems.add(new ListMenuItem("转发给人民德育好友", new ListMenuItem.ListMenuItemCallback() {
            @Override
            public void onItemClick() {
                ((MarriageDatingActivity)getActivity()).onForward();
            }
        }));
        listMenuItems.add(new ListMenuItem("分享到其他应用", new ListMenuItem.ListMenuItemCallback() {
            @Override
            public void onItemClick() {
                ((MarriageDatingActivity)getActivity()).onShare();
            }
        }));
        // The header button shows the forward and share entries built above, tinted with the
        // marriage main colour.
        setHeaderRightButton(rootView, R.string.wb_title_list, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ListDialogs.showColoredListMenu(getActivity(), "功能", activity.getResources().getColor(R.color.marriage_main_color), listMenuItems, null);
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        activity = (BaseActivity) getActivity();
        return initView(inflater);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Lets the session helper refresh its list each time the fragment resumes.
        sessionHelper.onResume();
    }

    public void onEventMainThread(WBEventBus eventBus) {
        // Every WBEventBus event is passed on without filtering; the helper decides which ones
        // matter.
        sessionHelper.onEvent(eventBus);
    }

    private View initView(LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.marriage_session_fragment, null);

        emptyView = (TextView) rootView.findViewById(R.id.lv_layout_empty_tv);
        listView = (ListView) rootView.findViewById(R.id.lv_layout_listview);

        // The helper drives the list view and the empty-state text view from the inflated layout.
        sessionHelper = new MarriageSessionListView(activity, listView, emptyView);
        // Unread count changes go to the host activity, which must be a MarriageDatingActivity or
        // the cast throws.
        sessionHelper.setUnreadListener(new MarriageSessionListView.UnreadCountListener() {
            @Override
            public void onUnreadCountChanged(int num) {
                ((MarriageDatingActivity)getActivity()).setUnreadCount(num);
            }
        });
        setTitle("消息");
        setHeaderBackgroundColor(rootView, R.color.marriage_main_color);
        ((MarriageDatingActivity)getActivity()).setHeardBack(rootView);
        buildMenu();

        return rootView;
    }

}
