/*
 * Lists the stored notice shortcuts, and a tap opens that notice's comment screen. The rows are
 * rebuilt in onResume, so coming back from a notice shows the current shortcut history. openNotice
 * looks the notice up in the local database and, if it is not found, builds a notice from the
 * shortcut's fields.
 */
package com.youth.weibang.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.youth.weibang.R;
import com.youth.weibang.def.OrgNoticeBoardListDef1;
import com.youth.weibang.def.ShortcutHistoryDef;
import com.youth.weibang.widget.CommonUseNoticeView;

import java.util.List;

/**
 * All frequent notices, opened from the arrow of the notice section of the "常用" tab. A tap
 * opens the notice's comment screen.
 */
public class CommonUseNoticeActivity extends BaseActivity {

    public static final String TAG = CommonUseNoticeActivity.class.getSimpleName();

    @Override
    public String getKey() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_use_list);
        showHeaderBackBtn(true);
        setHeaderText("公告");
    }

    @Override
    protected void onResume() {
        super.onResume();
        LinearLayout layout = (LinearLayout) findViewById(R.id.common_use_list_layout);
        // The rows are cleared before refilling so that each resume does not add a second copy of
        // them.
        layout.removeAllViews();
        List<ShortcutHistoryDef> list = ShortcutHistoryDef
                .getDbShortcutHistoryDefs(ShortcutHistoryDef.ShortcutType.NOTICE.ordinal(), 0);
        // A null list leaves the screen empty and does not fail.
        if (list == null) {
            return;
        }
        for (final ShortcutHistoryDef item : list) {
            layout.addView(CommonUseNoticeView.create(this, item, v -> openNotice(item)));
        }
    }

    private void openNotice(ShortcutHistoryDef item) {
        // The lookup uses the org id, the shortcut id and the message type, with the shortcut id
        // serving as the notice board id.
        OrgNoticeBoardListDef1 def = OrgNoticeBoardListDef1.getDbNoticeDef(item.getOrgId(), item.getShortcutId(), item.getMsgType());
        // A notice not in the database is opened from the shortcut's own fields.
        if (def == null) {
            def = new OrgNoticeBoardListDef1();
            def.setNoticeBoardId(item.getShortcutId());
            // Both the board id and the original notice id take the shortcut id, because the
            // shortcut holds only one id.
            def.setOriginalNoticeId(item.getShortcutId());
            def.setNoticeBoardType(item.getMsgType());
            def.setOrgId(item.getOrgId());
        }
        Intent intent = new Intent(this, NoticeCommentActivity3.class);
        intent.putExtra("peopledy.intent.action.NOTICE_DEF", def);
        startActivity(intent);
    }
}
