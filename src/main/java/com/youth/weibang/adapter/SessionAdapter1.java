/*
 * Adapter for the session list: each row shows a session's title, subtitle, last time and an
 * unread badge. The list is held by reference and replaced through setSessionList, which turns
 * null into an empty list. A badge tap reports the session's type and id to the
 * OnMarkReadListener, which is read at click time.
 */
package com.youth.weibang.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.youth.weibang.R;
import com.youth.weibang.def.SessionListDef1;
import com.youth.weibang.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the session list: title, last message, time and the unread count. A tap on the unread
 * count asks the listener to mark the session read.
 */
public class SessionAdapter1 extends BaseAdapter {

    public interface OnMarkReadListener {
        void onMarkRead(SessionListDef1.SessionType sessionType, String sessionId);
    }

    private final LayoutInflater inflater;
    private List<SessionListDef1> sessions;
    private OnMarkReadListener markReadListener;

    public SessionAdapter1(Activity activity, List<SessionListDef1> sessions) {
        this.inflater = LayoutInflater.from(activity);
        this.sessions = sessions != null ? sessions : new ArrayList<>();
    }

    public void setSessionList(List<SessionListDef1> sessions) {
        this.sessions = sessions != null ? sessions : new ArrayList<>();
    }

    public void setOnMarkReadListener(OnMarkReadListener listener) {
        this.markReadListener = listener;
    }

    @Override
    public int getCount() {
        return sessions.size();
    }

    @Override
    public Object getItem(int position) {
        return sessions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.session_list_item, parent, false);
        }
        // Held in a final local so the badge handler reports the session this row was bound to. A
        // time of 0 or less shows blank instead of a date.
        final SessionListDef1 session = sessions.get(position);

        ((TextView) convertView.findViewById(R.id.session_list_item_title_tv)).setText(session.getTitle());
        ((TextView) convertView.findViewById(R.id.session_list_item_desc_tv)).setText(session.getSubTitle());
        ((TextView) convertView.findViewById(R.id.session_list_item_time_tv)).setText(
                session.getTime() > 0 ? DateUtils.formatDateWithYear(session.getTime()) : "");

        TextView unreadTv = convertView.findViewById(R.id.session_list_item_unread_tv);
        int unread = session.getUnReadCount();
        // A count of 0 or less hides the badge. Above 99 the count is capped: 150 shows as 99+,
        // while 42 shows as 42.
        if (unread > 0) {
            unreadTv.setVisibility(View.VISIBLE);
            unreadTv.setText(unread > 99 ? "99+" : String.valueOf(unread));
            unreadTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (markReadListener != null) {
                        // The session's type code is mapped to its enum only when the badge is
                        // tapped.
                        markReadListener.onMarkRead(SessionListDef1.SessionType.getType(session.getType()), session.getSessionId());
                    }
                }
            });
        } else {
            unreadTv.setVisibility(View.GONE);
            // The listener is cleared, so a recycled row whose session has no unread messages
            // cannot report the previous session.
            unreadTv.setOnClickListener(null);
        }
        return convertView;
    }
}
