/*
 * Runs a bottom drawer of service tags found in a host activity's layout. It collects hot tags and
 * system tags from two bus events, merges the system tags into the hot list, and rebuilds the tag
 * views with the tag matching filterKey marked as selected. mode records which list was last
 * drawn, so filterTags can redraw the same one. The drawer has three stops, 0, 1 and 2. The arrow
 * and title area step through them, and the tag list scrolls only while the drawer is at the top
 * stop. Dragging stays off until the first successful hot-tag result.
 */
package com.youth.weibang.ui;

import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.youth.weibang.R;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.def.OrgServiceHotDef;
import com.youth.weibang.library.print.PrintView;
import com.youth.weibang.utils.DensityUtils;
import com.youth.weibang.utils.JsonUtils;
import com.youth.weibang.widget.BottomStepDrawerLayout;
import com.youth.weibang.widget.ServiceKeyBinder;
import com.youth.weibang.widget.servicekeyview.ServiceKeyViewContainer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * 拖动弹出的面板
 */
public class HotTagsPanel {


    public interface TagClickListener {

        void onTopStateChanged(boolean isTop);

        void onTagClick(String tagText);
    }

    private BaseActivity activity;

    /**
     * Filled only by handleSystemTagsResult; each entry carries just a name.
     */
    private List<OrgServiceHotDef> systemTags;     // 系统标签
    /**
     * Replaced by each hot-tag result and then extended with missing system tags. This is the list
     * drawn in mode 1.
     */
    private List<OrgServiceHotDef> hotTags;
    private BottomStepDrawerLayout drawerLayout;
    private View   toggleArea;          // 伸缩对象
    private ScrollView tagsScrollView;   // 标签滚动区域
    private TextView   titleView;      // 标题
    private PrintView arrowView;      // 箭头
    private View     bottomView;     // 底部
    private ServiceKeyViewContainer tagsContainer;
    private ServiceKeyBinder        keyViewAdapter;     // 标签视图创建类
    private TagClickListener        listener;
    /**
     * 1 means hotTags was last drawn and 2 means systemTags. filterTags uses it to redraw the same
     * list.
     */
    private int          mode              = 1;   // 标签的展示类型
    /**
     * Name of the tag to mark selected. Matched exactly, not as a substring.
     */
    private String       filterKey         = "";                 // 过滤关键字
    /**
     * Set by the drawer callbacks. True only at the top stop, and it gates scrolling of
     * tagsScrollView.
     */
    private boolean      isTopPosition     = false;              // 是否在顶端

    /**
     * Package-private, so code outside this package goes through create. Lists are created before
     * initViews so that later merges never meet null.
     */
    HotTagsPanel(BaseActivity activity) {
        this.activity = activity;
        this.systemTags = new ArrayList<>();
        this.hotTags = new ArrayList<>();
        initViews();
    }

    /**
     * 初始化布局
     */
    private void initViews() {
        // All views come from the activity's own layout, so the activity must have set its content
        // view before this panel is built.
        toggleArea = activity.findViewById(R.id.map_service_tags_uplayout);
        arrowView = activity.findViewById(R.id.map_service_tags_arrow);
        titleView = activity.findViewById(R.id.map_service_tags_textview);
        bottomView = activity.findViewById(R.id.map_service_bottom_view);
        drawerLayout = activity.findViewById(R.id.map_service_tags_drawer_layout);
        this.tagsContainer = activity.findViewById(R.id.map_service_tags_container);
        this.keyViewAdapter = new ServiceKeyBinder(activity, tagsContainer);
        tagsScrollView = activity.findViewById(R.id.map_service_tags_sv);
        // 未处于顶端时屏蔽滚动
        tagsScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the touch, so the ScrollView cannot scroll unless the
                // drawer is at the top stop.
                return !isTopPosition;
            }
        });
        // Stop 1 is 104dp and stop 2 is 306dp, each converted to pixels plus 2.
        drawerLayout.setFirstHeight(DensityUtils.dpToPx(104f, activity) + 2);
        drawerLayout.setSecondHeight(DensityUtils.dpToPx(306f, activity) + 2);
        drawerLayout.setDrawerEnable(false);
        // Also hides the bottom view; the drawer opens only after a successful hot-tag result.
        setDrawerEnabled(false);
        bindListeners();
    }

    /**
     * 当前的拖动面板处于哪个位置
     */
    public int getCurrentPosition() {
        return drawerLayout.getCurrentPosition();
    }

    /**
     * 设置面板的标题
     */
    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * 获取面板实例
     */
    public static HotTagsPanel create(BaseActivity activity) {
        HotTagsPanel panel = new HotTagsPanel(activity);
        return panel;
    }

    /**
     * 热门标签中是否包含该名称
     */
    public boolean containsTag(String name) {
        // Exact name match over hotTags only. An empty or null name returns false.
        boolean isContained = false;

        if (TextUtils.isEmpty(name)) {
            return isContained;
        }

        if (hotTags != null && hotTags.size() > 0) {
            for (OrgServiceHotDef t : hotTags) {
                if (TextUtils.equals(t.getServiceName(), name)) {
                    isContained = true;
                    break;
                }
            }
        }

        return isContained;
    }


    /**
     * 热门标签列表个数
     */
    public int getHotTagCount() {
        if (hotTags != null) {
            return hotTags.size();
        }
        return 0;
    }

    /**
     * 收缩标签
     */
    public void collapse() {
        drawerLayout.collapse();
    }

    /**
     * 设置标签点击监听
     */
    public void setListener(TagClickListener listener) {
        this.listener = listener;
    }

    /**
     * 设置搜索关键字，展示热门标签
     */
    public void showHotTags(String keyWord) {
        Timber.i("showHotTags >>> key = %s", keyWord);

        this.filterKey = keyWord;
        if (hotTags != null && hotTags.size() > 0) {
            // An empty hot list leaves the current views and mode unchanged.
            addServiceKeyViews(hotTags, 1);
        }
    }


    /**
     * 设置是否可以拖动
     */
    public void setDrawerEnabled(boolean isEnable) {
        drawerLayout.setDrawerEnable(isEnable);
        if (isEnable) {
            bottomView.setVisibility(View.VISIBLE);
        } else {
            bottomView.setVisibility(View.GONE);
        }
    }


    /**
     * 合并热门和系统标签集合
     */
    private void mergeHotTags() {
        Timber.i("merageHotTagList >>> ");
        // Merges only when both lists are non-empty. If system tags arrive before any hot tags,
        // nothing merges until the hot result comes. Duplicates are found with List.contains, so
        // they depend on OrgServiceHotDef.equals.
        if (hotTags != null && hotTags.size() > 0 && systemTags != null && systemTags.size() > 0) {
            for (OrgServiceHotDef item : systemTags) {
                if (!hotTags.contains(item)) {
                    hotTags.add(item);
                }
            }
        }

        // Redraws in mode 1 even when no merge took place.
        addServiceKeyViews(hotTags, 1);
    }



    /**
     * 标签赋值状态
     */
    private void selectTags(List<OrgServiceHotDef> set) {
        Timber.i("setSelectTagStatus >>> ");

        // 重置状态
        clearSelectTagStatus(set);

        if (set != null && set.size() > 0) {
            for (OrgServiceHotDef d : set) {
                // Only the first tag whose name equals filterKey is selected. With an empty key,
                // only a tag with an empty name would match.
                if (TextUtils.equals(d.getServiceName(), filterKey)) {
                    d.setSelected(true);
                    break;
                }
            }
        }
    }


    /**
     * 获取热门标签接收改变页面数据
     */
    private void handleNearHotTagsResult(String jsonString) {
        Timber.i("getNearHotTagsApiResult >>> ");

        // An empty payload returns before clearing, so the old hot list stays as it was.
        if (TextUtils.isEmpty(jsonString)) return;

        if (hotTags != null) {
            hotTags.clear();
        }

        JSONObject result = JsonUtils.parseJsonObject(jsonString);
        JSONObject data = JsonUtils.optJsonObject(result, "data");
        JSONArray tagsArray = JsonUtils.optJsonArray(data, "tags");
        // The reply is read as data.tags. A missing array or a failed parse leaves an empty list.
        hotTags = OrgServiceHotDef.parseArray(tagsArray);
        if (hotTags == null) {
            hotTags = new ArrayList<>();
        }

        mergeHotTags();
    }


    /**
     *  设置搜索关键字
     */
    public void filterTags(String keyWord) {
        this.filterKey = keyWord;
        // Redraws whichever list was drawn last, so the new key's tag is the one selected. Any
        // other mode value skips the redraw.
        if (1 == mode) {
            // 更新选中状态
            addServiceKeyViews(hotTags, 1);
        } else if (2 == mode) {
            // 更新选中状态
            addServiceKeyViews(systemTags, 2);
        }
    }



    /**
     * 清除所有标签被选中的状态
     */
    private void clearSelectTagStatus(List<OrgServiceHotDef> set) {
        Timber.i("clearSelectTagStatus >>> ");
        if (set != null && set.size() > 0) {
            for (OrgServiceHotDef d : set) {
                d.setSelected(false);
                d.setCount(1);
            }
        }
    }


    /**
     * 展示系统标签
     * @param keyWord 关键字
     */
    public void showSystemTags(String keyWord) {
        Timber.i("showSystemTags >>> key = %s", keyWord);

        this.filterKey = keyWord;
        if (systemTags != null && systemTags.size() > 0) {
            addServiceKeyViews(systemTags, 2);
        }
    }


    /**
     * 添加标签视图
     */
    private void addServiceKeyViews(List<OrgServiceHotDef> tags, final int searchTag) {
        Timber.i("addServiceKeyViews >>> ");

        // Records the mode before drawing, even when the list is empty and no views are rebuilt.
        this.mode = searchTag;

        // 更新选中状态
        selectTags(tags);
        // With an empty list the old views stay on screen, though their selection flags were still
        // reset above.
        if (tagsContainer != null && tags != null && tags.size() > 0) {
            tagsContainer.removeAllViews();
            for (final OrgServiceHotDef tag : tags) {
                View item = keyViewAdapter.addTag(tag);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each click reports the name captured for its own tag.
                        if (listener != null) {
                            listener.onTagClick(tag.getServiceName());
                        }
                    }
                });
            }

            tagsContainer.requestLayout();
        }

        // 延迟获取行数，行数不超过两行时隐藏箭头
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                int rowCount = tagsContainer.getRowCount();
                Timber.i("addServiceKeyViews >>> rowCount = %s", rowCount);
                if (rowCount > 2) {
                    arrowView.setVisibility(View.VISIBLE);
                } else {
                    arrowView.setVisibility(View.GONE);
                }
            }
        }, 1000);
    }



    /**
     * 处理系统标签回调
     */
    private void handleSystemTagsResult(Object apiBean) {
        Timber.i("getSystemtTagsApiResult >>> ");

        // Expects the event data to be a JSONObject holding a "tags" array of objects, each with a
        // "tag" string.
        JSONObject resultObject = (JSONObject) apiBean;
        JSONArray tagsArray = JsonUtils.optJsonArray(resultObject, "tags");
        if (systemTags == null) {
            systemTags = new ArrayList<>();
        } else {
            systemTags.clear();
        }

        for (int i = 0; i < tagsArray.length(); i++) {

            JSONObject item = JsonUtils.optJsonObject(tagsArray, i);
            String tag = JsonUtils.optString(item, "tag");
            OrgServiceHotDef md = new OrgServiceHotDef();
            md.setServiceName(tag);
            systemTags.add(md);
        }

        // Merges into the hot list and redraws mode 1, even when systemTags was just drawn in mode
        // 2.
        mergeHotTags();
    }

    /**
     * 绑定所有监听
     */
    private void bindListeners() {
        drawerLayout.setPositionChangeListener(new BottomStepDrawerLayout.PositionChangeListener() {
            @Override
            public void onReachSecondHeight(int pos) {
                Timber.i("+================ onReachSecondHeight ");
                arrowView.setIconText(R.string.wb_gonggao_up);
                if (listener != null) {
                    listener.onTopStateChanged(false);
                }
                // Stops 1 and 2 both show the up arrow and block scrolling.
                isTopPosition = false;
            }

            @Override
            public void onPositionChanged(int pos) {

            }

            @Override
            public void onReachTopPosition(int pos) {
                Timber.i("+================ onReachTopPosition ");
                arrowView.setIconText(R.string.wb_gonggao_down);
                if (listener != null) {
                    listener.onTopStateChanged(true);
                }
                isTopPosition = true;
            }

            @Override
            public void onReachFirstHeight(int pos) {
                Timber.i("========== onReachFirstHeight");
                arrowView.setIconText(R.string.wb_gonggao_up);
                if (listener != null) {
                    listener.onTopStateChanged(false);
                }
                isTopPosition = false;
            }
        });

        arrowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps 0 → second height → top. From the top, the list is scrolled back to its
                // start before collapsing, so the next expansion opens at the first row.
                if (drawerLayout.getCurrentPosition() == 0) {
                    drawerLayout.expandToSecondHeight();
                } else if (drawerLayout.getCurrentPosition() == 1) {
                    drawerLayout.expandToTop();
                } else if (drawerLayout.getCurrentPosition() == 2) {
                    tagsScrollView.smoothScrollTo(0, 0);
                    drawerLayout.collapse();
                }
            }
        });

        toggleArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 箭头可见时才支持切换
                if (arrowView.getVisibility() != View.VISIBLE) {
                    return;
                }

                if (drawerLayout.getCurrentPosition() == 0) {
                    drawerLayout.expandToSecondHeight();
                } else if (drawerLayout.getCurrentPosition() == 1) {
                    drawerLayout.expandToTop();
                } else if (drawerLayout.getCurrentPosition() == 2) {
                    tagsScrollView.smoothScrollTo(0, 0);
                    drawerLayout.collapse();
                }
            }
        });
    }

    public void onEvent(WBEventBus event) {
        if (WBEventBus.WBEventOption.WB_GET_NEAR_HOT_TAGS_API == event.getEventOption()) {

            // Any status other than 200 is ignored. A 200 enables dragging even when it carries no
            // data.
            if (event.getStatusCode() == 200) {

                if (event.getData() != null) {
                    handleNearHotTagsResult((String) event.getData());
                }

                // 可以拖动
                setDrawerEnabled(true);
            }
        } else if (WBEventBus.WBEventOption.WB_GET_ORG_SERVICE_TAGS_API == event.getEventOption()) {
            // Stores system tags without enabling dragging; only the hot-tag result does that.
            if (event.getStatusCode() == 200) {
                if (event.getData() != null) {
                    handleSystemTagsResult(event.getData());
                }
            }
        }
    }
}
