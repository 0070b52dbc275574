/*
 * Lets the user pick one of the server's preset avatars and returns its full-size address to the
 * activity that started it for a result. onCreate first decides from the calling activity whether
 * the avatars are a user's or an org's. That flag then chooses the request sent, the image loader
 * loadAvatar uses and the one answer onEventMainThread accepts. The answer fills the avatars list
 * that the grid adapter reads, and a tap returns the chosen entry.
 */
package com.youth.weibang.ui;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.youth.weibang.R;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.data.OrgApi;
import com.youth.weibang.data.UserChatSync;
import com.youth.weibang.utils.FrescoImageLoader;
import com.youth.weibang.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * The preset avatars to choose from; the chosen one is returned as "avatar_url" (request code 4104). The
 * profile editor asks for a user's (UserChatSync.requestDefaultAvatars), the org pages for an org's
 * (OrgApi.getOrgDefaultAvatars): the screen that asked tells which.
 */
public class SelectAvatarActivity extends BaseActivity {

    public static final String TAG = SelectAvatarActivity.class.getSimpleName();
    public static final int REQUEST_CODE_SELECT_AVATAR = 4104;
    public static final int TYPE_USER_AVATAR = 4104;

    /**
     * Filled only from a successful answer; each entry's b_url is shown in the grid and its o_url
     * is what a tap returns.
     */
    private final List<ContentValues> avatars = new ArrayList<>();
    private BaseAdapter adapter;
    private boolean forOrg;

    @Override
    public String getKey() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_avatar);
        EventBus.getDefault().register(this);
        showHeaderBackBtn(true);
        setHeaderText("选择头像");
        // getCallingActivity is null unless the screen was started for a result, so a plain
        // startActivity gives the user list. Started for a result from
        // SettingsPersonalInfoActivity it also gives the user list; from any other activity it
        // gives the org list.
        ComponentName caller = getCallingActivity();
        forOrg = caller != null && !SettingsPersonalInfoActivity.class.getName().equals(caller.getClassName());
        // forOrg must already be set here, because loadAvatar picks the loader by it.
        String current = getIntent().getStringExtra("peopledy.intent.action.AVATAR_URL");
        SimpleDraweeView avatar = (SimpleDraweeView) findViewById(R.id.select_avatar_iv);
        loadAvatar(avatar, current);

        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return avatars.size();
            }

            @Override
            public ContentValues getItem(int position) {
                return avatars.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled cell is reused when it is already a SimpleDraweeView; otherwise a new
                // one is inflated.
                SimpleDraweeView cell = convertView instanceof SimpleDraweeView ? (SimpleDraweeView) convertView
                        : (SimpleDraweeView) getLayoutInflater().inflate(R.layout.select_avatar_item, parent, false);
                loadAvatar(cell, getItem(position).getAsString("b_url"));
                return cell;
            }
        };
        GridView grid = (GridView) findViewById(R.id.select_avatar_gv);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> {
            setResult(RESULT_OK, new Intent().putExtra("avatar_url", avatars.get(position).getAsString("o_url")));
            finish();
        });

        if (forOrg) {
            OrgApi.getOrgDefaultAvatars("");
        } else {
            UserChatSync.requestDefaultAvatars(getMyUid());
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void loadAvatar(SimpleDraweeView view, String url) {
        if (forOrg) {
            FrescoImageLoader.loadOrgAvatarSimple(this, view, url, false);
        } else {
            FrescoImageLoader.loadUserAvatar(this, view, url, true);
        }
    }

    @SuppressWarnings("unchecked")
    public void onEventMainThread(WBEventBus event) {
        // Only the answer kind matching the request sent in onCreate is handled.
        WBEventBus.WBEventOption wanted = forOrg ? WBEventBus.WBEventOption.WB_GET_ORG_DEFAULT_AVATARS_API
                : WBEventBus.WBEventOption.WB_GET_USER_DEFAULT_AVATARS_API;
        if (wanted != event.getOption()) {
            return;
        }
        // On failure the list keeps what it held and the screen stays open.
        if (event.getCode() != 200) {
            ToastUtil.showToastWithDefault(this, event.getMessage(), "获取预设头像失败");
            return;
        }
        // The list is replaced rather than appended to, so a repeated answer does not duplicate
        // cells.
        avatars.clear();
        avatars.addAll((List<ContentValues>) event.getData());
        adapter.notifyDataSetChanged();
    }
}
