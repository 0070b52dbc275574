/*
 * A vertical scroll picker of CityNodeDef rows. The real items are padded with offset blank rows
 * above and below, so the first and last items can reach the centre slot. After a touch release, a
 * repeating check polls scrollY until it stops changing, then snaps to a whole row and reports the
 * selected row. Each scroll restyles the centred row, and a replacement background draws two lines
 * around that slot. Row height is measured once from the first row created, so setOffset and
 * setItemWidth must be called before the first setItems.
 */
package com.youth.weibang.marriage.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.youth.weibang.def.CityNodeDef;
import com.youth.weibang.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class WheelView extends ScrollView {
    public static final String TAG = WheelView.class.getSimpleName();

    /**
     * The index passed is the position in the padded list. With offset 1, the first real item
     * arrives as index 1.
     */
    public interface OnWheelViewListener {
        void onItemSelected(int index, CityNodeDef item);
    }

    private Context context;
    private LinearLayout itemContainer;

    /** 列表顶部/底部用空白 Item 填充的数量（使选中项能滚到中央） */
    int offset     = 1;
    /** 可见行数 = offset*2 + 1 */
    int visibleItemCount;
    /** 当前选中项在 items 中的位置（含 offset 前缀） */
    int selectedPosition = 1;

    /** items 统一维护入口；包含头尾 offset 个 do nothing 的空白项 */
    List<CityNodeDef> items;

    /** 文字未选中时用的颜色；选中项需 setTextColor */
    private String defaultColor = "#bbbbbb";
    /** 选中项的高亮颜色 */
    private String selectColor  = "#ff5392";

    /** 回调 */
    private OnWheelViewListener onWheelViewListener;

    // ——————————————————— 构造方法 ———————————————————

    public WheelView(Context context) { super(context); initView(context); }
    /**
     * Every constructor ends in initView, so the item container and the settle task exist before
     * any items are set.
     */
    public WheelView(Context context, AttributeSet attrs) { super(context, attrs); initView(context); }
    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    // ——————————————————— 可选参数区 ———————————————————

    int scrollDelay = 50;  // 惯性停止检测间隔（ms）
    int itemHeight = 0;    // 单项高度（px），测量后缓存
    int itemWidth = 0;     // 控件宽度（px），用于 setLayoutParams
    /**
     * Read only when linePaint is first created in setBackground.
     */
    private String lineColor = "#ff5392";

    // ——————————————————— 初始化 & 测量 ———————————————————

    /**
     * 初始化
     */
    private void initView(Context context) {
        this.context = context;
        Log.d(TAG, "parent: " + getParent());
        setVerticalScrollBarEnabled(false);
        itemContainer = new LinearLayout(context);
        itemContainer.setOrientation(LinearLayout.VERTICAL);
        // ScrollView holds a single child, so all rows go into this vertical LinearLayout.
        addView(itemContainer);
        // Two equal reads of scrollY, taken scrollDelay apart, mean that scrolling has stopped.
        // For example, with itemHeight 100 and offset 1, a stop at 260 leaves a remainder of 60,
        // which is more than 50, so the wheel scrolls to 300 and selects 2 + 1 + 1 = 4. A stop at
        // 230 scrolls back to 200 and selects 3.
        scrollSettleTask = new Runnable() {
            public void run() {
                final int newY = getScrollY();
                if (lastScrollY - newY == 0) {
                    final int reminder = lastScrollY % itemHeight;
                    final int divided = lastScrollY / itemHeight;
                    if (reminder == 0) {
                        // 刚好停在某个位置
                        selectedPosition = divided + offset;
                        notifySelected();
                    } else if (reminder > itemHeight / 2) {
                        // 滑过一半隐藏上方，多滚一格显示选中项
                        post(new Runnable() {
                            @Override
                            public void run() {
                                smoothScrollTo(0, lastScrollY - reminder + itemHeight);
                                selectedPosition = divided + offset + 1;
                                notifySelected();
                            }
                        });
                    } else {
                        // 未过一半则回退至整数格
                        post(new Runnable() {
                            @Override
                            public void run() {
                                smoothScrollTo(0, lastScrollY - reminder);
                                selectedPosition = divided + offset;
                                notifySelected();
                            }
                        });
                    }
                } else {
                    // 可能还在惯性滚动，继续检测
                    lastScrollY = getScrollY();
                    // The task reposts itself until scrolling settles, which covers fling motion
                    // that continues after the finger lifts.
                    postDelayed(scrollSettleTask, scrollDelay);
                }
            }
        };
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Log.d(TAG, "w: " + w + ", h: " + h + ", oldw: " + oldw + ", oldh: " + oldh);
        viewWidth = w;
        // The argument to setBackground is ignored by the override; the call only rebuilds the
        // line drawable now that the real width is known.
        setBackground(null);
    }

    /**
     * 根据当前绑定的 items 构建行视图
     */
    private void buildItemViews() {
        // Computed here, before the first createItemView, because that call sizes the wheel from
        // visibleItemCount.
        visibleItemCount = offset * 2 + 1;
        for (CityNodeDef item : items) {
            itemContainer.addView(createItemView(item));
        }
        updateTextStyles(0);  // 初始化默认样式
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);   // 让父类滚动
        updateTextStyles(t);                       // 只改视觉
    }

    /**
     * 监听触摸，松手时调度 scrollSettleTask
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only finger release starts the settle check; any fling afterwards is caught by the
        // task's polling.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            scheduleSnap();
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Public, so a caller can request a snap after moving the wheel without touch.
     */
    public void scheduleSnap() {
        // 停手计时：记录最新 y 位置
        lastScrollY = getScrollY();
        // scrollDelay ms 后执行对齐逻辑
        postDelayed(scrollSettleTask, scrollDelay);
    }

    @Override
    public void fling(int velocityY) {
        // Cuts fling speed to a third, for example 3000 px/s becomes 1000 px/s, so a flick travels
        // fewer rows.
        super.fling(velocityY / 3);
    }

    // ——————————————————— 对外 API ———————————————————

    /**
     * items 外部传入
     */
    public void setItems(List<CityNodeDef> list) {
        // A null list is treated as empty, which still yields 2 × offset blank rows. Each loop
        // pass inserts one blank at the front and one at the end, so with offset 2, [A, B] becomes
        // [blank, blank, A, B, blank, blank].
        if (list == null) list = new ArrayList<>();
        if (items == null) items = new ArrayList<>();
        // 1) 数据先写进来
        items.clear();
        items.addAll(list);
        // 2) 头尾补空占位
        for (int i = 0; i < offset; i++) {
            items.add(0, new CityNodeDef());
            items.add(new CityNodeDef());
        }
        // 3) 重新绘制
        itemContainer.removeAllViews();
        // Rows are rebuilt from scratch, but itemHeight keeps its first measured value.
        buildItemViews();
    }

    private List<CityNodeDef> getItems() { return items; }

    /** 绘制上下两条横线的画笔 */
    Paint linePaint;
    int[] linePositions;
    int viewWidth;
    // 延迟判定滚动是否结束
    Runnable scrollSettleTask;
    // 上次记录的 ScrollY
    int lastScrollY;


    /**
     * The lines mark the top and bottom edges of the centre row. With itemHeight 100 and offset 1,
     * they sit at y = 100 and y = 200. The positions are cached on first use, so later changes to
     * itemHeight or offset do not move them.
     */
    private int[] getLinePositions() {
        if (linePositions == null) {
            linePositions = new int[2];
            linePositions[0] = itemHeight * offset;
            linePositions[1] = itemHeight * (offset + 1);
        }
        return linePositions;
    }

    @Override
    public void setBackground(Drawable background) {
        // Falls back to the screen width when called before onSizeChanged has reported a size.
        if (viewWidth == 0) {
            viewWidth = ScreenUtils.getScreenWidth(context);
            Log.d(TAG, "viewWidth: " + viewWidth);
        }

        if (linePaint == null) {
            linePaint = new Paint();
            linePaint.setColor(Color.parseColor(lineColor));
            linePaint.setStrokeWidth(dpToPx(1));
        }
        // The lines run from one sixth to five sixths of the width; at 1080 px, that is from 180
        // to 900.
        super.setBackground(new Drawable() {
            @Override
            public void draw(Canvas canvas) {
                canvas.drawLine(viewWidth * 1 / 6,getLinePositions()[0],viewWidth*  5 / 6,getLinePositions()[0],linePaint);
                canvas.drawLine(viewWidth * 1 / 6,getLinePositions()[1],viewWidth*  5 / 6,getLinePositions()[1],linePaint);
            }

            @Override
            public void setAlpha(int alpha) {}

            @Override
            public void setColorFilter(ColorFilter colorFilter) {}

            @Override
            public int getOpacity() {
                return PixelFormat.UNKNOWN;
            }
        });
    }

    private TextView createItemView(CityNodeDef text) {
        final TextView tv = new TextView(context);
        // Width fills the container, and height is overwritten below with the cached row height.
        tv.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        ));
        tv.setSingleLine(true);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setText(text.getPickerViewText());
        tv.setGravity(Gravity.CENTER);
        int paddingPx = dpToPx(15);
        tv.setPadding(0, paddingPx, 0, paddingPx);

        // 首次测量并缓存行高与 container 尺寸
        if (itemHeight == 0) {
            itemHeight = measureViewHeight(tv);
            Log.d(TAG, "itemHeight: " + itemHeight);
            // The container and the wheel itself are both sized to visibleItemCount rows. With
            // itemHeight 100 and offset 1, that is 300 px, and the wheel's width is whatever
            // setItemWidth set beforehand.
            itemContainer.setLayoutParams(new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    itemHeight * visibleItemCount
            ));
            setLayoutParams(new LinearLayout.LayoutParams(
                    itemWidth,
                    itemHeight * visibleItemCount
            ));
        }
        // Forcing every row to the same height keeps the division and remainder arithmetic in the
        // settle task and the style update correct.
        tv.getLayoutParams().height = itemHeight;
        return tv;
    }

    /** 更新“当前居中项”与其他项的文字样式 */
    private void updateTextStyles(int t) {
        int selected;
        // t 为滚动距离，t / itemHeight 为滚出顶部的项数，再按余数（==0，>itemHeight/2，其余）决定是否多进一格
        int reminder = t % itemHeight;
        int divided = t / itemHeight;
        if (reminder == 0) {// 刚好是某一项的位置
            selected = divided + offset;
        } else if (reminder > itemHeight / 2) {
            selected = divided + offset + 1;
        } else {
            selected = divided + offset;
        }
        // Child indexes match the padded items list, so the child at index selected is the centred
        // row; it is drawn larger and in the select colour.
        int childCount = itemContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            TextView tv = (TextView) itemContainer.getChildAt(i);
            if (tv == null) return;
            if (selected == i) {
                tv.setTextColor(Color.parseColor(selectColor));
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            } else {
                tv.setTextColor(Color.parseColor(defaultColor));
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            }
        }
    }

    /** 选中项回调外部 */
    private void notifySelected() {
        if (onWheelViewListener != null) {
            // Reports the padded index together with the item at that index.
            onWheelViewListener.onItemSelected(selectedPosition, items.get(selectedPosition));
        }
    }

    /**
     * The position is a real index. Scrolling to position × itemHeight centres it because the
     * offset blanks fill the rows above; for example, position 3 with itemHeight 100 scrolls to
     * 300 and sets selectedPosition 4. The scroll is posted so that it runs after layout.
     */
    public void setSeletion(final int position) {
        // 调整真实位置索引
        selectedPosition = offset + position;
        post(new Runnable() {
            @Override
            public void run() {
                smoothScrollTo(0, position * itemHeight);
            }
        });
    }

    public CityNodeDef getSeletedItem() { return items.get(selectedPosition); }

    /**
     * Converts the padded position back to a real index by subtracting offset.
     */
    public int getSeletedIndex() { return selectedPosition - offset; }

    /**
     * The count includes the blank padding; 5 items with offset 1 give 7.
     */
    public int getSize() { return items != null ? items.size() : 0; }

    private int dpToPx(float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel; 15 dp at density 2.75 is
        // 41.25, plus 0.5 is 41.75, so 41 px.
        return (int) (dp * density + 0.5f);
    }

    private int measureViewHeight(final View view) {
        // An unspecified width and a very large at-most height let the TextView report its natural
        // one-line height with padding.
        int w = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int h = MeasureSpec.makeMeasureSpec(
                (1 << 29) - 1, MeasureSpec.AT_MOST);
        view.measure(w, h);
        return view.getMeasuredHeight();
    }

    public int getOffset() { return offset; }
    /**
     * Takes effect on the next setItems; line positions that are already cached keep the old
     * offset.
     */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    public String getDefaultColor() {
        return defaultColor;
    }

    /**
     * Both colours are parsed on each style update, so a change shows on the next scroll.
     */
    public void setDefaultColor(String defaultColor) {
        this.defaultColor = defaultColor;
    }

    public String getSelectColor() {
        return selectColor;
    }

    public void setSelectColor(String selectColor) {
        this.selectColor = selectColor;
    }

    public OnWheelViewListener getOnWheelViewListener() {
        return onWheelViewListener;
    }

    public void setOnWheelViewListener(OnWheelViewListener onWheelViewListener) {
        this.onWheelViewListener = onWheelViewListener;
    }

    /**
     * Used only when the first row is measured and the wheel's layout params are set.
     */
    public void setItemWidth(int width) {
        Timber.i("setItemWidth >>> width = %s", width);
        this.itemWidth = width;
    }

}
