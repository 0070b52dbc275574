/*
 * Shows the user's collected GIFs in a grid backed by the local GifDef store and keeps that grid
 * in step with the server. The grid is first filled from what GifDef already holds. refresh then
 * asks the server for the list, and the SWG_GET_TOP_COLLECT_IMAGES event saves the answer into
 * GifDef before the grid is reloaded from there. Tapping a cell opens a two-item menu whose
 * requests end in done(), which triggers another refresh whether or not the request succeeded.
 */
package com.youth.weibang.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.example.weibang.swaggerclient.model.ResBodyErrorAndClientCmdId;
import com.example.weibang.swaggerclient.model.ResBodyGetTopCollectImages;
import com.youth.weibang.R;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.def.GifDef;
import com.youth.weibang.def.ListMenuItem;
import com.youth.weibang.net.ApiRequests;
import com.youth.weibang.net.ResultCallback;
import com.youth.weibang.net.TagApi;
import com.youth.weibang.utils.GlideImageLoader;
import com.youth.weibang.utils.ToastUtil;
import com.youth.weibang.widget.ListDialogs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * The collected GIF images (GifDef), opened from the "+" of the emoji panel's GIF page: a tap on one
 * offers moving it to the top or deleting it, after which the grid is read again from the server.
 */
public class GifCollectListActivity extends BaseActivity {

    public static final String TAG = GifCollectListActivity.class.getSimpleName();

    /**
     * The adapter holds this same list object for its whole life. It is cleared and refilled in
     * place, never replaced, so notifyDataSetChanged sees the new items.
     */
    private final List<GifDef> gifs = new ArrayList<>();
    private BaseAdapter adapter;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, GifCollectListActivity.class));
    }

    @Override
    public String getKey() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gif_collect_list);
        showHeaderBackBtn(true);
        setHeaderText("收藏的表情");
        EventBus.getDefault().register(this);
        // Shows the locally stored collection at once, before any server answer arrives.
        gifs.addAll(GifDef.getGifDefs());
        GridView grid = (GridView) findViewById(R.id.gif_collect_gv);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return gifs.size();
            }

            @Override
            public GifDef getItem(int position) {
                return gifs.get(position);
            }

            @Override
            public long getItemId(int position) {
                // The position serves as the id, so ids are not stable across refreshes.
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The old cell is reused only when it is an ImageView, which every cell built here
                // is.
                ImageView iv = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(parent.getContext());
                // set once: new params on a cell the grid measured make it attach the cell outside the window,
                // where Glide never learns its size and the GIF never loads
                if (iv.getLayoutParams() == null) {
                    // Full column width and a fixed height of 200 pixels.
                    iv.setLayoutParams(new GridView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200));
                }
                GlideImageLoader.loadIconUrl(parent.getContext(), iv, getItem(position).getUrl(), R.drawable.gif_collect_cell_bg);
                return iv;
            }
        };
        grid.setAdapter(adapter);
        // The GIF is looked up in gifs at tap time, so the menu gets the item shown after the
        // latest refresh.
        grid.setOnItemClickListener((parent, view, position, id) -> showMenu(gifs.get(position)));
        refresh();
    }

    private void showMenu(final GifDef gif) {
        List<ListMenuItem> items = new ArrayList<>();
        items.add(new ListMenuItem("移到最前", () ->
                ApiRequests.removeOrgUsers(getMyUid(), "", Collections.singletonList(gif.getName()), done())));
        items.add(new ListMenuItem("删除", () ->
                ApiRequests.updateOrgUsers(getMyUid(), "", Collections.singletonList(gif.getName()), done())));
        // Each menu item sends its request for the tapped GIF's name with done() as the callback.
        ListDialogs.showListMenu(this, "收藏的表情", items);
    }

    /** After a change the collection is read again; a request that did not reach the server shows a toast. */
    private ResultCallback<ResBodyErrorAndClientCmdId> done() {
        // The toast and the follow-up request are posted to the UI thread because they start from
        // the network callback.
        return (result, rc) -> runOnUiThread(() -> {
            // A null result is the only failure checked, and rc is not read. The refresh runs
            // either way, so the grid ends up showing what the server holds.
            if (result == null) {
                ToastUtil.showToastMessage(this, "操作失败");
            }
            refresh();
        });
    }

    private void refresh() {
        // The reply is not returned here; it arrives as an SWG_GET_TOP_COLLECT_IMAGES event
        // handled in onEventMainThread.
        TagApi.getTopCollectImages("", getMyUid(), 0, 1000);
    }

    public void onEventMainThread(WBEventBus event) {
        if (WBEventBus.WBEventOption.SWG_GET_TOP_COLLECT_IMAGES == event.getOption()
                && event.getCode() == 200 && event.getData() != null) {
            // The answer is saved first and the grid is then rebuilt from GifDef, so the store and
            // the screen show the same list.
            GifDef.save((ResBodyGetTopCollectImages) event.getData());
            gifs.clear();
            gifs.addAll(GifDef.getGifDefs());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering keeps a late refresh event from touching the adapter of a finished
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
