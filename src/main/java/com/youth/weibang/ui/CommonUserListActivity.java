/*
 * Lists the stored one-to-one contact shortcuts, and a tap opens a chat with that contact. The
 * rows are rebuilt on each resume, so the list reflects the history after returning from a chat.
 */
package com.youth.weibang.ui;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.youth.weibang.R;
import com.youth.weibang.data.UserChatSync;
import com.youth.weibang.def.PersonChatHistoryListDef;
import com.youth.weibang.def.ShortcutHistoryDef;
import com.youth.weibang.widget.CommonUserView;

import java.util.List;

/**
 * All frequent contacts, opened from the arrow of the contacts section of the "常用" tab. A tap
 * opens the chat with that contact.
 */
public class CommonUserListActivity extends BaseActivity {

    public static final String TAG = CommonUserListActivity.class.getSimpleName();

    @Override
    public String getKey() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_use_list);
        showHeaderBackBtn(true);
        setHeaderText("联系人");
    }

    @Override
    protected void onResume() {
        super.onResume();
        LinearLayout layout = (LinearLayout) findViewById(R.id.common_use_list_layout);
        // The rows are cleared first so that repeated resumes do not add duplicate rows.
        layout.removeAllViews();
        // 0 reads every stored contact shortcut.
        List<ShortcutHistoryDef> list = UserChatSync.getO2OShortcutHistory(0);
        for (final ShortcutHistoryDef item : list) {
            // The shortcut id is used as the contact's user id for both the row and the chat. The
            // entry type, entry id and entry name stored on the shortcut are passed to the chat
            // unchanged.
            layout.addView(CommonUserView.create(this, item.getShortcutId(), item.getDisplayUserName(),
                    item.getThumbUrl(), false,
                    v -> O2OSessionActivity1.start(this, item.getShortcutId(),
                            PersonChatHistoryListDef.EnterType.getType(item.getEnterType()),
                            item.getEnterId(), item.getEnterName(), ""),
                    null));
        }
    }
}
