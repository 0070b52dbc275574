/*
 * Adapter for a notice's graphic-live entries. Each row shows the author (org remark, else
 * nickname) with a formatted creation time, then either a picture or coloured text, depending on
 * the entry's message type. The caller owns the list and sets the hasOld flag. Picture clicks and
 * row long presses go to the OnItemActionListener, which is read at event time, so it may be set
 * or replaced later.
 */
package com.youth.weibang.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.youth.weibang.R;
import com.youth.weibang.common.ImageDisplayHelper;
import com.youth.weibang.data.ListenerServerNotify;
import com.youth.weibang.def.GraphicLiveDef;
import com.youth.weibang.utils.DateUtils;
import com.youth.weibang.utils.ThemeUtils;

import java.util.List;

/**
 * Rows of a notice's graphic live (shorthand) list: who wrote it and when, then its text or its
 * picture. A long press offers the row's menu; a picture click opens the picture.
 */
public class PTLiveAdapter extends BaseAdapter {

    private final Context context;
    private final List<GraphicLiveDef> items;
    private final boolean isAdmin;
    /**
     * Read only for position 0 in getView; setting it does not itself redraw any row.
     */
    private boolean hasOld = false;
    private OnItemActionListener listener;

    public PTLiveAdapter(Context context, List<GraphicLiveDef> items, boolean isAdmin) {
        this.context = context;
        this.items = items;
        this.isAdmin = isAdmin;
    }

    public void setOnItemActionListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * Whether older entries are left to load; the first row then says so.
     */
    public void setHasOld(boolean hasOld) {
        this.hasOld = hasOld;
    }

    @Override
    public int getCount() {
        // A null list shows no rows.
        return items != null ? items.size() : 0;
    }

    @Override
    public GraphicLiveDef getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.pt_live_list_item, parent, false);
        }
        final GraphicLiveDef item = getItem(position);
        TextView oldTv = convertView.findViewById(R.id.pt_live_item_old_tv);
        TextView nameTv = convertView.findViewById(R.id.pt_live_item_name_tv);
        TextView textTv = convertView.findViewById(R.id.pt_live_item_text_tv);
        // On the first bind of a text view, its original colour list is kept in its tag. Later
        // entries with no colour restore it, so a recycled row never keeps another entry's custom
        // colour.
        if (textTv.getTag() == null) {
            textTv.setTag(textTv.getTextColors());
        }
        ImageView picIv = convertView.findViewById(R.id.pt_live_item_pic_iv);

        // Only the first row shows the older-entries hint, and only while hasOld is true.
        oldTv.setVisibility(hasOld && position == 0 ? View.VISIBLE : View.GONE);
        String name = !TextUtils.isEmpty(item.getOrgRemark()) ? item.getOrgRemark() : item.getNickName();
        nameTv.setText(name + "  " + DateUtils.formatSmartDate(item.getCreateTime()));

        // Entries whose message type maps to the picture-shorthand type show the picture. Every
        // other type, including unknown ones, is shown as text.
        if (ListenerServerNotify.MessageType.MSG_NOTICE_PIC_SHORTHAND
                == ListenerServerNotify.MessageType.getType(item.getMsgType())) {
            textTv.setVisibility(View.GONE);
            picIv.setVisibility(View.VISIBLE);
            ImageDisplayHelper.displayWithPic(1, item.getOriginUrl(), picIv);
            picIv.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onImageClick(item.getOriginUrl());
                }
            });
        } else {
            picIv.setVisibility(View.GONE);
            textTv.setVisibility(View.VISIBLE);
            textTv.setText(item.getText());
            if (!TextUtils.isEmpty(item.getTextColor())) {
                textTv.setTextColor(ThemeUtils.parseColorString(item.getTextColor()));
            } else {
                textTv.setTextColor((ColorStateList) textTv.getTag());
            }
        }
        // Returning true consumes the long press even when no listener is set, so it is not also
        // handled as a click.
        convertView.setOnLongClickListener(v -> {
            if (listener != null) {
                listener.onItemLongClick(item);
            }
            return true;
        });
        return convertView;
    }

    public interface OnItemActionListener {
        void onItemLongClick(GraphicLiveDef item);

        void onImageClick(String imageUrl);
    }
}
