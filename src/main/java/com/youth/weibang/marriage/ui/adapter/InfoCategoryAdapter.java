/*
 * Shows a profile's information categories in a RecyclerView, one card per category with its name
 * and attributes. onBindViewHolder picks what a card shows. With no attributes it shows the empty
 * text. With show type Normal it hands off to bindTagOrList, which draws tag chips from the first
 * attribute's comma-separated value or a nested list through ItemAdapter. Any other show type
 * joins all attribute values into one text line. bindData replaces or prepends the list and
 * redraws, and tapping the text line offers the edit screen only when the adapter was built as
 * editable.
 */
package com.youth.weibang.marriage.ui.adapter;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.weibang.swaggerclient.model.MarriageUserAttribute;
import com.example.weibang.swaggerclient.model.MarriageUserInfoCategory;
import com.youth.weibang.R;
import com.youth.weibang.marriage.ui.MarriageEditInfoActivity;
import com.youth.weibang.marriage.ui.widget.ReclyListView;
import com.youth.weibang.ui.BaseActivity;
import com.youth.weibang.widget.DialogHelper;
import com.youth.weibang.widget.PersionViewContainer;
import com.youth.weibang.widget.PersonDetailTextTagView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import timber.log.Timber;

/**
 * 拥有的所有分类信息adapter
 */
public class InfoCategoryAdapter extends RecyclerView.Adapter<InfoCategoryAdapter.InfoViewHolder> {
    /**
     * Backing list; it can be null until bindData creates it, and getItemCount treats null as
     * zero.
     */
    private List<MarriageUserInfoCategory> categories;
    private BaseActivity activity;
    private boolean editable;


    /**
     * 构造函数
     */
    public InfoCategoryAdapter(BaseActivity activity, List<MarriageUserInfoCategory> categories, Boolean editable) {
        this.activity = activity;
        this.categories = categories;
        activity.getLayoutInflater();
        // editable arrives as a Boolean and is unboxed into the field, so passing null throws a
        // NullPointerException.
        this.editable = editable;

    }

    /**
     * Shows a confirm dialog whose action starts MarriageEditInfoActivity; when editable is false
     * nothing happens, so read-only cards ignore taps.
     */
    private void showEditPrompt() {
        if (editable) {
            DialogHelper.showTextDialog(activity, "温馨提示", "是否去我的资料中修改？", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MarriageEditInfoActivity.start(activity);
                }
            });
        }
    }

    /**
     * 绑定数据,append为true显示在上面
     */
    @SuppressWarnings("all")
    public void bindData(List<MarriageUserInfoCategory> categories, boolean append) {
        Timber.i("bindingData >>> append = %s", append);
        if (this.categories == null) {
            this.categories = new ArrayList<>();
        }
        if (this.categories == null) {
            this.categories = new ArrayList<>(0);
        }
        // Prepending keeps the new page's order: with [C, D] held and [A, B] passed, the list
        // becomes [A, B, C, D]. Otherwise the passed list replaces the content, and a null
        // argument throws in either branch.
        if (append) {
            this.categories.addAll(0, categories);
        } else {
            this.categories.clear();
            this.categories.addAll(categories);
        }
        notifyDataSetChanged();
    }

    @Override
    public InfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the root layout parameters from the XML, so the
        // RecyclerView supplies default ones.
        return new InfoViewHolder(activity, LayoutInflater.from(activity).inflate(R.layout.item_marriage_mine_info, null, false));
    }

    @Override
    public int getItemCount() {
        return categories == null ? 0 : categories.size();
    }

    @Override
    public void onBindViewHolder(InfoViewHolder holder, final int position) {
        Timber.i("onBindViewHolder--->%s", position);
        final MarriageUserInfoCategory category = categories.get(position);
        // A new listener is set on every bind, replacing the one left from the holder's previous
        // position.
        holder.contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEditPrompt();
            }
        });
        ((GradientDrawable)holder.bgView.getBackground()).setColor(holder.bgView.getResources().getColor(R.color.marriage_main_color));

        //分类名
        holder.titleView.setText(category.getName());


        // getAttributes must return a non-null list; an empty one takes the else branch, which
        // shows only nothingView.
        if (category.getAttributes().size() > 0) {


            //根据类型展示数据
            if (TextUtils.equals(category.getShowType(), "Normal")) {
                bindTagOrList(category, holder);
            } else {

                // Every content view gets an explicit visibility because a recycled holder keeps
                // whatever the previous category showed.
                holder.contentView.setVisibility(View.VISIBLE);
                holder.tagContainer.setVisibility(View.GONE);
                holder.tagListView.setVisibility(View.GONE);
                holder.contentView.setText(joinAttrValues(category.getAttributes()));
            }



            holder.nothingView.setVisibility(View.GONE);

        } else {//不存在任何属性


            // Empty category: hide all content views and show the placeholder text.
            holder.contentView.setVisibility(View.GONE);
            holder.tagContainer.setVisibility(View.GONE);
            holder.tagListView.setVisibility(View.GONE);
            holder.nothingView.setVisibility(View.VISIBLE);
        }


    }

    /**
     * 绑定标签或者列表
     */
    private void bindTagOrList(MarriageUserInfoCategory category, InfoViewHolder holder) {
        holder.tagContainer.setVisibility(View.VISIBLE);
        holder.tagListView.setVisibility(View.VISIBLE);
        holder.contentView.setVisibility(View.GONE);


        // The first attribute alone decides tags or list; in tag mode only that attribute's value
        // is split and shown, and any further attributes are not drawn.
        if (category.getAttributes().get(0).getAttrType() == MarriageUserAttribute.AttrTypeEnum.COMPANYTAG
                || category.getAttributes().get(0).getAttrType() == MarriageUserAttribute.AttrTypeEnum.TAG) {//显示标签


            holder.tagContainer.setVisibility(View.VISIBLE);
            holder.tagListView.setVisibility(View.GONE);

            // Cleared first so a recycled holder does not keep the previous category's chips.
            holder.tagContainer.removeAllViews();

            String[] tags = splitTags(category.getAttributes().get(0).getAttrValue());

            // Company tags pass a fixed 0, while other tags pass i % 9, which cycles 0 to 8 as the
            // index grows (index 10 gives 1).
            for (int i  = 0; i < tags.length; i++) {
                if (category.getAttributes().get(0).getAttrType() == MarriageUserAttribute.AttrTypeEnum.COMPANYTAG) {
                    PersonDetailTextTagView tagView = PersonDetailTextTagView.createTagView(activity, null, tags[i], 0);
                    holder.tagContainer.addView(tagView);

                } else {
                    PersonDetailTextTagView tagView = PersonDetailTextTagView.createTagView(activity, false, tags[i], i % 9
                            , false);
                    holder.tagContainer.addView(tagView);
                }
            }



        } else { //不是标签展示列表


            holder.tagContainer.setVisibility(View.GONE);
            holder.tagListView.setVisibility(View.VISIBLE);

            List<MarriageUserAttribute> attrs = category.getAttributes();
            // A fresh ItemAdapter over the category's own attribute list is set on each bind.
            ItemAdapter adapter = new ItemAdapter(activity, attrs);
            holder.tagListView.setAdapter(adapter);
        }
    }

    /**
     * 分割标签
     */
    public static String[] splitTags(String str) {
        // String.split drops trailing empty pieces and the loop drops inner and leading ones, so
        // "a,,b," yields [a, b]; str must not be null.
        List<String> tags = Arrays.asList(str.split(","));
        List<String> result = new ArrayList<>();
        for (int i = 0; i < tags.size(); i++) {
            if (tags.get(i) == null || tags.get(i).equals("")) {
                continue;
            }
            result.add(tags.get(i));
        }
        String[] s = new String[result.size()];
        return result.toArray(s);
    }


    /**
     * 返回需要展示的文本，多个属性连在一起
     * 以空格分开
     */
    private String joinAttrValues(List<MarriageUserAttribute> attrs) {
        // Values are joined with four spaces and no trailing separator, so [a, b, c] becomes "a
        // b    c". An empty list gives an empty string, and a null value is appended as the text
        // null.
        String joins = "";
        for (int i = 0; i < attrs.size(); i++) {
            if (i == 0) {
                joins += attrs.get(i).getAttrValue();
            } else {
                joins += "    " + attrs.get(i).getAttrValue();
            }
        }
        return joins;
    }



    /**
     * Caches the view lookups for one inflated row so later binds reuse them.
     */
    class InfoViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout openLayout;

        public TextView titleView;

        public TextView nothingView;

        public TextView contentView;
        private ReclyListView tagListView;
        private PersionViewContainer tagContainer;
        private View bgView;


        public InfoViewHolder(BaseActivity activity, View itemView) {
            super(itemView);
            nothingView = (TextView) itemView.findViewById(R.id.info_show_item_nothing);
            openLayout = (RelativeLayout) itemView.findViewById(R.id.info_show_item_open_lyout);

            contentView = (TextView) itemView.findViewById(R.id.info_show_item_content);

            titleView = (TextView) itemView.findViewById(R.id.info_show_item_title_tv);
            bgView = itemView.findViewById(R.id.info_show_item_v);

            tagListView = (ReclyListView) itemView.findViewById(R.id.info_show_item_lv);
            tagContainer = (PersionViewContainer) itemView.findViewById(R.id.info_show_item_container);

        }
    }


}
