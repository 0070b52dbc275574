package com.youth.weibang.marriage.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.youth.weibang.R;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.marriage.ui.fragments.MarriageActionFragment;
import com.youth.weibang.marriage.ui.fragments.MarriageMineFragment;
import com.youth.weibang.marriage.ui.fragments.MarriageRecommendFragment;
import com.youth.weibang.marriage.ui.fragments.MarriageSessionFragment;
import com.youth.weibang.ui.BaseActivity;
import com.youth.weibang.utils.UIHelper;

/**
 * The matchmaking home: four tabs (recommend, sessions, activities, mine), one fragment each.
 * The entry's menu goes to the recommend tab (MARRIAGE_ACTION_MENU), its action after entering
 * is run once the screen is up.
 */
public class MarriageDatingActivity extends BaseActivity {

    public static final String TAG = MarriageDatingActivity.class.getSimpleName();

    private static final int[] TAB_IDS = {R.id.marriage_tab_recommend, R.id.marriage_tab_session,
            R.id.marriage_tab_action, R.id.marriage_tab_mine};

    private final Fragment[] fragments = new Fragment[4];
    private int currentTab = -1;
    private TextView unreadTv;

    public static void start(Activity activity, String uid, String actionAfterEnter, String menu) {
        Intent intent = new Intent(activity, MarriageDatingActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("action_after_enter", actionAfterEnter);
        intent.putExtra("menu", menu);
        activity.startActivity(intent);
    }

    @Override
    public String getKey() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_marriage_dating);
        unreadTv = (TextView) findViewById(R.id.marriage_tab_session_unread_tv);
        for (int i = 0; i < TAB_IDS.length; i++) {
            final int index = i;
            findViewById(TAB_IDS[i]).setOnClickListener(v -> selectTab(index));
        }
        selectTab(0);

        String action = getIntent().getStringExtra("action_after_enter");
        if (!TextUtils.isEmpty(action)) {
            UIHelper.executeAction(this, action);
        }
    }

    /** After onStart, so the recommend tab's view (which registers it for events) exists when the menu is posted. */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        String menu = getIntent().getStringExtra("menu");
        if (!TextUtils.isEmpty(menu)) {
            WBEventBus.post(WBEventBus.WBEventOption.MARRIAGE_ACTION_MENU, 200, MarriageRecommendFragment.TAG, null, menu);
        }
    }

    private Fragment createFragment(int index) {
        switch (index) {
            case 1:
                return new MarriageSessionFragment();
            case 2:
                return new MarriageActionFragment();
            case 3:
                return new MarriageMineFragment();
            default:
                return new MarriageRecommendFragment();
        }
    }

    public void selectTab(int index) {
        if (index == currentTab) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (currentTab >= 0 && fragments[currentTab] != null) {
            ft.hide(fragments[currentTab]);
        }
        if (fragments[index] == null) {
            fragments[index] = createFragment(index);
            ft.add(R.id.marriage_dating_content, fragments[index]);
        } else {
            ft.show(fragments[index]);
        }
        ft.commitNow();
        for (int i = 0; i < TAB_IDS.length; i++) {
            findViewById(TAB_IDS[i]).setSelected(i == index);
        }
        currentTab = index;
    }

    /** The back button in a fragment's own header closes the screen. */
    public void setHeardBack(View rootView) {
        View back = rootView.findViewById(R.id.header_left_iv);
        if (back != null) {
            back.setVisibility(View.VISIBLE);
            back.setOnClickListener(v -> finish());
        }
    }

    public void setUnreadCount(int count) {
        if (unreadTv == null) {
            return;
        }
        unreadTv.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        unreadTv.setText(count > 99 ? "99+" : String.valueOf(count));
    }

    /** Forwards the matchmaking entry to a friend as text through the share-in screen. */
    public void onForward() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.marriage_share_text));
        intent.setPackage(getPackageName());
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    /** Shares the matchmaking entry to other apps. */
    public void onShare() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.marriage_share_text));
        startActivity(Intent.createChooser(intent, getString(R.string.marriage_share_title)));
    }
}
