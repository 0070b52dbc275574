/*
 * Shows one organisation notice with its comment list and a box for sending a text comment.
 * onCreate resolves the notice's org id, notice id and type, either from a serialized NOTICE_DEF
 * or from separate extras, and prefers the stored row. It then builds the header, marks the notice
 * read and asks for the notice's full detail and for its comments. The chosen comment tab decides
 * which request loads the comments and which answer is accepted. onEventMainThread first forwards
 * every event to the header widget and to each row view, then refreshes the header, the list or
 * the input; the adapter reads the comments list, which showComments replaces as a whole.
 */
package com.youth.weibang.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.youth.weibang.R;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.data.AccountSession;
import com.youth.weibang.data.DataSyncHelper;
import com.youth.weibang.data.OrgApi;
import com.youth.weibang.def.NoticeCommentsDef;
import com.youth.weibang.def.OrgNoticeBoardListDef1;
import com.youth.weibang.def.OrgUserListDefRelational;
import com.youth.weibang.notice.base.OnCommentTabListener;
import com.youth.weibang.utils.JsonUtils;
import com.youth.weibang.utils.ToastUtil;
import com.youth.weibang.widget.NoticeBoardWidget;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import de.greenrobot.event.EventBus;
import timber.log.Timber;

/**
 * 公告详情与评论: the notice's header part (chosen by its type through NoticeBoardWidget), marks
 * the notice read, lists its comments (each row a NoticeCommentView) by the header's comment tab
 * and sends a text comment. The notice comes as its ids or, from the common-use shortcuts, as
 * NOTICE_DEF.
 */
public class NoticeCommentActivity3 extends BaseActivity implements OnCommentTabListener {

    public static final String TAG = NoticeCommentActivity3.class.getSimpleName();
    public static final int REQUEST_COMMENT = 4097;
    /**
     * start fills only the three id extras; NOTICE_DEF is read only in onCreate, where a
     * serialized notice takes precedence over them.
     */
    private static final String EXTRA_ORG_ID = "peopledy.intent.action.ORG_ID";
    private static final String EXTRA_NOTICE_ID = "peopledy.intent.action.NOTICE_ID";
    private static final String EXTRA_NOTICE_TYPE = "peopledy.intent.action.NOTICE_TYPE";
    private static final String EXTRA_NOTICE_DEF = "peopledy.intent.action.NOTICE_DEF";
    /** The header's comment tabs; a tab's index is the type its comments are asked with ("mine" has its own route). */
    private static final int[] COMMENT_TABS = {R.id.notice_comm_radio_time, R.id.notice_comm_radio_praise,
            R.id.notice_comm_radio_reply, R.id.notice_comm_radio_hot, R.id.notice_comm_radio_rose, R.id.notice_comm_radio_mine};
    /** Prefix of the per-notice key the comment list comes back under, so a screen takes only its own notice's list. */
    private static final String COMMENTS_TAG = "notice_comments_";

    /**
     * These start empty, but a missing extra can leave them null after onCreate, and the requests
     * then receive null.
     */
    private String orgId = "";
    private String noticeId = "";
    /**
     * This is an index into COMMENT_TABS, starting at 0 for the first tab; onCommentTabSelected
     * moves it.
     */
    private int commentTab = 0;
    private OrgNoticeBoardListDef1 notice;
    private NoticeBoardWidget headerWidget;
    private FrameLayout headerLayout;
    private EditText inputEt;
    /**
     * showComments clears and refills this list, and CommentAdapter reads it for its count and
     * rows.
     */
    private final List<NoticeCommentsDef> comments = new ArrayList<>();
    /**
     * Holds every row view the adapter has created, recycled or not, so that bus events can reach
     * the rows.
     */
    private final List<NoticeCommentView> commentViews = new ArrayList<>();
    private CommentAdapter adapter;

    public static void start(Activity activity, OrgNoticeBoardListDef1 def) {
        Intent intent = new Intent(activity, NoticeCommentActivity3.class);
        intent.putExtra(EXTRA_ORG_ID, def.getOrgId());
        intent.putExtra(EXTRA_NOTICE_ID, def.getNoticeBoardId());
        intent.putExtra(EXTRA_NOTICE_TYPE, def.getNoticeBoardType());
        activity.startActivity(intent);
    }

    @Override
    public String getKey() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_comment3);
        EventBus.getDefault().register(this);

        // When a NOTICE_DEF extra is present it supplies all three ids; otherwise each id comes
        // from its own extra, and the type defaults to 0.
        OrgNoticeBoardListDef1 given = (OrgNoticeBoardListDef1) getIntent().getSerializableExtra(EXTRA_NOTICE_DEF);
        orgId = given != null ? given.getOrgId() : getIntent().getStringExtra(EXTRA_ORG_ID);
        noticeId = given != null ? given.getNoticeBoardId() : getIntent().getStringExtra(EXTRA_NOTICE_ID);
        int type = given != null ? given.getNoticeBoardType() : getIntent().getIntExtra(EXTRA_NOTICE_TYPE, 0);
        notice = OrgNoticeBoardListDef1.getDbNoticeDef(orgId, noticeId, type);
        // When no stored row exists, the passed-in def or a blank one is used, and the resolved
        // ids are set on it so the header and later requests see them.
        if (notice == null) {
            notice = given != null ? given : new OrgNoticeBoardListDef1();
            notice.setOrgId(orgId);
            notice.setNoticeBoardId(noticeId);
            notice.setNoticeBoardType(type);
        }

        headerLayout = findViewById(R.id.notice_comment3_header_layout);
        inputEt = findViewById(R.id.notice_comment3_input_et);
        ListView listView = findViewById(R.id.notice_comment3_lv);
        adapter = new CommentAdapter();
        listView.setAdapter(adapter);
        findViewById(R.id.notice_comment3_send_btn).setOnClickListener(v -> sendTextComment());

        // The header is built from what is at hand now; the detail request answers with
        // WB_GET_ORG_NOTICE_BOARD_DETAIL, and that answer rebuilds the header with the fresh def.
        showHeader();
        DataSyncHelper.markNoticeBoardRead(orgId, noticeId);
        DataSyncHelper.loadOrgNoticeBoardDetail(orgId, noticeId);
        loadComments();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void showHeader() {
        // Each call creates a new widget and replaces the header layout's contents; once
        // headerWidget is reassigned, only the new widget receives events.
        headerWidget = new NoticeBoardWidget(this);
        headerWidget.initWidget(notice.getNoticeBoardType());
        headerWidget.bindDef(notice);
        headerWidget.refreshWidget();
        headerLayout.removeAllViews();
        View view = headerWidget.getWidgetView();
        // A widget that gives no view leaves the header empty.
        if (view != null) {
            headerLayout.addView(view);
        }
    }

    private boolean isMineTab() {
        // The mine tab is matched by its view id, not by position, so the check still works if the
        // array is reordered; today it is index 5.
        return COMMENT_TABS[commentTab] == R.id.notice_comm_radio_mine;
    }

    private void loadComments() {
        if (isMineTab()) {
            // The user's own comments come from a separate API, whose answer arrives as
            // WB_GET_MY_NOTICE_COMMENTS_API.
            OrgApi.getMyNoticeComments(getMyUid(), noticeId, "", false);
        } else {
            // The tab index goes in as the type, and the answer is keyed COMMENTS_TAG plus the
            // notice id, so the handler can take only this notice's list.
            DataSyncHelper.getCommentsByNoticeId(noticeId, orgId, commentTab, 0, 20, COMMENTS_TAG + noticeId, null, "", "", "");
        }
    }

    @SuppressWarnings("unchecked")
    private void showComments(Object list) {
        // Anything other than a List, including null, leaves the list empty instead of keeping the
        // old rows.
        comments.clear();
        if (list instanceof List) {
            comments.addAll((List<NoticeCommentsDef>) list);
        }
        adapter.notifyDataSetChanged();
    }

    private void sendTextComment() {
        String content = inputEt.getText().toString().trim();
        // The text is trimmed first, so a comment of only spaces is refused with a toast.
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToastMessage(this, "请输入评论内容");
            return;
        }
        OrgUserListDefRelational relational = DataSyncHelper.findOrgUserRelational(getMyUid(), orgId);
        // The sender's level in the organisation goes with the comment; without a membership
        // record the level is NONE.
        OrgUserListDefRelational.OrgUserLevels level = relational != null
                ? OrgUserListDefRelational.OrgUserLevels.getType(relational.getOrgUserLevel())
                : OrgUserListDefRelational.OrgUserLevels.NONE;
        DataSyncHelper.sendTextCommentByNoticeId(true, orgId, level, noticeId, content, false, "", "", "", "");
    }

    @Override
    public void onCommentTabSelected(int checkedId) {
        // An id that is not in COMMENT_TABS leaves commentTab unchanged, but the comments are
        // still reloaded for the current tab.
        for (int i = 0; i < COMMENT_TABS.length; i++) {
            if (COMMENT_TABS[i] == checkedId) {
                commentTab = i;
            }
        }
        loadComments();
    }

    @SuppressWarnings("unchecked")
    public void onEventMainThread(WBEventBus event) {
        // Every event is handed on before any filtering, so the header and the rows can react to
        // answers on their own; headerWidget stays null until showHeader first runs.
        if (headerWidget != null) {
            headerWidget.onEvent(event);
        }
        // Recycled row views stay in commentViews, so every created view receives each event, even
        // one scrolled out of sight.
        for (NoticeCommentView view : commentViews) {
            view.onEvent(event);
        }
        switch (event.getOption()) {
            case WB_GET_ORG_NOTICE_BOARD_DETAIL:
                if (event.getCode() == 200 && event.getData() instanceof Map) {
                    Object def = ((Map<String, Object>) event.getData()).get("notice_def");
                    if (def instanceof OrgNoticeBoardListDef1
                            && TextUtils.equals(noticeId, ((OrgNoticeBoardListDef1) def).getNoticeBoardId())) {
                        notice = (OrgNoticeBoardListDef1) def;
                        showHeader();
                    }
                }
                break;
            case WB_GET_COMMENTS_BY_NOTICE_ID:
                // The answer is ignored while the mine tab is chosen, and only the entry under
                // this notice's key is taken, so an answer for another notice never overwrites the
                // list.
                if (event.getCode() == 200 && !isMineTab() && event.getData() instanceof Map
                        && ((Map<String, Object>) event.getData()).containsKey(COMMENTS_TAG + noticeId)) {
                    showComments(((Map<String, Object>) event.getData()).get(COMMENTS_TAG + noticeId));
                }
                break;
            case WB_GET_MY_NOTICE_COMMENTS_API:
                // The my-comments answer is a JSON string, and its data object is parsed into the
                // comment list.
                if (event.getCode() == 200 && isMineTab() && event.getData() instanceof String) {
                    JSONObject data = JsonUtils.optJsonObject((String) event.getData(), "data");
                    showComments(DataSyncHelper.parseNoticeCommentsList(data));
                }
                break;
            case WB_SEND_TEXT_COMMENT_BY_NOTICE_ID:
                // On success the input is cleared and the current tab is reloaded, so the new
                // comment appears.
                if (event.getCode() == 200) {
                    inputEt.setText("");
                    loadComments();
                    // the header's reply counts (NoticeBoardItemBinder takes the answer)
                    OrgApi.getNoticeFrequentRefreshData(orgId, noticeId);
                } else {
                    // On failure the server message is shown, or 评论失败 when it has none, and the
                    // typed text stays in the box.
                    ToastUtil.showToastWithDefault(this, event.getMessage(), "评论失败");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Each row stands for one entry in comments, and the item id is simply the position.
     */
    private class CommentAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return comments.size();
        }

        @Override
        public Object getItem(int position) {
            return comments.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            NoticeCommentView commentView;
            // A new row view is made only when the list has none to recycle; it is kept in the
            // view's tag for reuse and added to commentViews for events.
            if (convertView == null) {
                convertView = LayoutInflater.from(NoticeCommentActivity3.this)
                        .inflate(R.layout.notice_comment_item3, parent, false);
                commentView = new NoticeCommentView(NoticeCommentActivity3.this, convertView, getMyUid());
                commentView.setActionListener(new NoticeCommentView.CommentActionListener() {
                    @Override
                    public void onPraise(String noticeId, String commentId) {
                        // When a row reports no notice id, the praise falls back to this screen's
                        // notice id.
                        DataSyncHelper.praiseNoticeComment(true,
                                TextUtils.isEmpty(noticeId) ? NoticeCommentActivity3.this.noticeId : noticeId, commentId);
                    }

                    @Override
                    public void onImageClicked(String picUrl) {
                        // Image taps are only logged.
                        Timber.i("onImageClicked >>> %s", picUrl);
                    }
                });
                commentViews.add(commentView);
                convertView.setTag(commentView);
            } else {
                commentView = (NoticeCommentView) convertView.getTag();
            }
            // bind runs on every call, for new and recycled rows alike, so a reused row always
            // shows the comment at its current position.
            commentView.bind(comments.get(position), false);
            return convertView;
        }
    }
}
