/*
 * Shows one tag's details and its comment list, and lets the user praise the tag or post text,
 * picture, voice and video comments. parseIntent must run before initView, because the header
 * button, source line and intro all read tag, tagType, orgId and optId. Requests go out through
 * TagApi and OrgApi. Their replies come back as WBEventBus events to onEventMainThread, which
 * sends each option to a result handler that updates the views and adapter. Picture and voice
 * comments take two steps: the file is uploaded first, and the upload reply then triggers the
 * comment post, using the desc fields stored when the file came back.
 */
package com.youth.weibang.ui;

import java.util.stream.Collectors;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.weibang.swaggerclient.model.ResBodyGetTagComments;
import com.example.weibang.swaggerclient.model.ResBodyGetTagDetail;
import com.example.weibang.swaggerclient.model.ResBodyLaunchTagComment;
import com.example.weibang.swaggerclient.model.Tag;
import com.example.weibang.swaggerclient.model.TagComment;
import com.youth.weibang.AppContext;
import com.youth.weibang.R;
import com.youth.weibang.adapter.AdapterCallbacks.CommentItemListener;
import com.youth.weibang.adapter.HeaderWrapperAdapter;
import com.youth.weibang.adapter.TagCommentAdapter;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.data.ListenerServerNotify;
import com.youth.weibang.data.OrgApi;
import com.youth.weibang.def.ImgPreviewDef;
import com.youth.weibang.def.OrgRelationDef;
import com.youth.weibang.def.UserInfoDef;
import com.youth.weibang.l.c.CompressCallback;
import com.youth.weibang.library.matisse.MatisseResultParser;
import com.youth.weibang.library.print.PrintButton;
import com.youth.weibang.net.TagApi;
import com.youth.weibang.utils.FileHashUtils;
import com.youth.weibang.utils.FileUtils;
import com.youth.weibang.utils.ImageUtils;
import com.youth.weibang.utils.JsonUtils;
import com.youth.weibang.utils.LoginPrefsUtils;
import com.youth.weibang.utils.NetworkUtil;
import com.youth.weibang.utils.StringUtils;
import com.youth.weibang.utils.ToastUtil;
import com.youth.weibang.utils.UIHelper;
import com.youth.weibang.widget.pulltorefresh.PtrClassicFrameLayout;
import com.youth.weibang.widget.pulltorefresh.PtrContentChecker;
import com.youth.weibang.widget.pulltorefresh.PtrFrameLayout;
import com.youth.weibang.widget.pulltorefresh.PtrHandler;
import com.youth.weibang.widget.pulltorefresh.loadmore.LoadMoreContainer;
import com.youth.weibang.widget.pulltorefresh.loadmore.LoadMoreHandler;
import com.youth.weibang.widget.pulltorefresh.loadmore.LoadMoreRecyclerViewContainer;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

import timber.log.Timber;

/**
 * 标签详情
 *
 * 标签概览页面，用户身份进入页面，显示用户标签。组织身份行为，显示组织标签，组织身份操作
 * tag_type 用户类型：用户标签或组织标签
 * tag 标签
 */
public class TagDetailActivity extends BaseActivity implements View.OnClickListener, CommentItemListener<TagComment> {

    /**
     * Returned by getKey as this screen's key.
     */
    public static final String TAG = TagDetailActivity.class.getSimpleName();

    private TextView sourceTextView;
    private TextView introTextView;
    private TextView commentNumTextView;
    private TextView goodNumTextView;
    /**
     * Shows the floating plus-one while goodPlusAnimation runs; the animation listener hides it
     * again when the animation ends.
     */
    private TextView goodPlusTextView;
    private PrintButton goodButton;
    private View commentEmptyView;
    /**
     * Created in initCommentInput. initView calls that before refreshTagView, because
     * refreshTagView sets this bar's hint and enables or disables its buttons.
     */
    private CommentInputBar commentInputBar;

    private PtrClassicFrameLayout pullRefreshFrame;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;//列表的排版器
    private TagCommentAdapter commentAdapter;//适配器
    private LoadMoreRecyclerViewContainer loadMoreContainer;//上拉加载更多
    /**
     * Loaded in initAnimation, which onCreate calls after initView. It is only started from a
     * praise tap, so it is set by then.
     */
    private Animation goodPlusAnimation;
    // 数据
    private int tagType = 20;  //标签的类型
    /**
     * Read from the launch intent, then replaced by the server copy in onGetTagDetailResult.
     * refreshTagView substitutes an empty Tag when it is null.
     */
    private Tag tag;//标签对象

    /**
     * Empty for launches through the short start overload. A non-empty value makes
     * onEditIntroductionResult save through the org endpoint. Together with optId it selects the
     * org relation in canSetOrgTags.
     */
    private String orgId = "";
    private String optId = "";

    /**
     * These four fields carry data from the picker or recorder result to onUploadResult, because
     * the upload reply holds only URLs, type and path. The picture picker also writes path, desc
     * and descColor here, and postPicComment reads voiceDesc and voiceDescColor.
     */
    private String voicePath = "";
    private String voiceDesc = "";
    private String voiceDescColor = "";
    private int voiceLength = 0;

    /**
     * Time of the last accepted send or media action. checkClickInterval rejects another one
     * within 10 s of it. The initial 0 lets the first action through.
     */
    private long lastClickTime = 0L;

    /**
     * Created empty in parseIntent and handed to TagCommentAdapter in initView. loadMore,
     * findCommentIndex and previewCommentImages read it directly.
     */
    private List<TagComment> commentList = null;

    /**
     * Set by updateIntroText when the intro runs past three lines. openCommentPage then opens the
     * comment page even for users who cannot edit the intro.
     */
    private boolean isIntroEllipsized = false;

    /**
     * Launches with empty org and operator ids.
     */
    public static void start(Activity activity, Tag tag, int tagType) {
        start(activity, tag, tagType, "", "");
    }

    /**
     * Packs the extras that parseIntent reads back under the same keys. The tag is read back with
     * getSerializableExtra.
     */
    public static void start(Activity activity, Tag tag, int tagType, String orgId, String optId) {
        Intent intent = new Intent(activity, TagDetailActivity.class);
        intent.putExtra("tag_type", tagType);
        intent.putExtra("tag", tag);
        intent.putExtra("org_id", orgId);
        intent.putExtra("opt_id", optId);
        activity.startActivity(intent);
    }

    /**
     * EventBus calls this on the main thread for every posted WBEventBus once onCreate has
     * registered the activity. Events are dropped unless this activity is
     * AppContext.currentActivity, so an instance lower in the back stack does not act on replies.
     * Each branch treats code 200 as success and otherwise toasts the server message.
     */
    public void onEventMainThread(WBEventBus event) {

        if (AppContext.currentActivity != this) {

            return;
        }

        if (WBEventBus.WBEventOption.SWG_GET_TAG_DETAIL == event.getOption()) {

            if (event.getCode() != 200) {
                ToastUtil.showToastWithDefault(this, event.getMessage(), "");

            } else {
                if (event.getData() != null) {
                    onGetTagDetailResult((ResBodyGetTagDetail)event.getData());
                }
            }

        } else if (WBEventBus.WBEventOption.WB_UPLOAD_RES_API == event.getOption()) {
            if (event.getCode() != 200) {
                ToastUtil.showToastWithDefault(this, event.getMessage(), "");
            } else {
                if (event.getData() != null) {
                    onUploadResult((JSONObject) event.getData());
                }
            }
        } else if (WBEventBus.WBEventOption.SWG_GET_TAG_COMMENTS == event.getOption()) {

            // Ends the pull-to-refresh spinner on any comments reply, success or failure, so a
            // failed reply does not leave the header spinning.
            stopRefresh();

            if (event.getCode() != 200) {
                ToastUtil.showToastWithDefault(this, event.getMessage(), "");
            } else {
                if (event.getData() != null) {
                    onGetTagCommentsResult((ResBodyGetTagComments)event.getData());
                }
            }

            updateEmptyView();

        } else if (WBEventBus.WBEventOption.SWG_LAUNCH_TAG_COMMENT == event.getOption()) {

            if (event.getCode() != 200) {
                ToastUtil.showToastWithDefault(this, event.getMessage(), "");

            } else {

                if (event.getData() != null) {
                    onLaunchCommentResult(event.getData());
                }
            }

        } else if (WBEventBus.WBEventOption.SWG_MODIFY_USER_TAG == event.getOption()
                || WBEventBus.WBEventOption.SWG_MODIFY_ORG_TAG == event.getOption()) {

            if (event.getCode() != 200) {
                ToastUtil.showToastWithDefault(this, event.getMessage(), "");
            } else {
                // After a successful intro edit, the detail is fetched again so the screen shows
                // the server's saved tag, not only the text set locally.
                requestTagDetail();
            }

        } else if (WBEventBus.WBEventOption.SWG_PRAISE_TAG == event.getOption()) {
            // On 200 the shown count goes up by one (7 becomes 8) and the tag id is remembered
            // locally. On 610 only the id is remembered and the count is left unchanged. Any other
            // code toasts the message. The count is parsed from the TextView, because the tag
            // object is not updated here.
            switch (event.getCode()) {
                case 200:
                    goodNumTextView.setText(""+((int) (StringUtils.toInt(goodNumTextView.getText().toString())) + 1) +"");
                    LoginPrefsUtils.addMyParisedTagId(this, tag.getId());
                    break;
                case 610:
                    LoginPrefsUtils.addMyParisedTagId(this, tag.getId());
                    break;
                default:
                    ToastUtil.showToastWithDefault(this, event.getMessage(), "");
                    break;
            }
        }
    }

    /**
     * Calls refreshComplete only while a refresh is running, so replies to loadMore or the first
     * load leave an idle header alone.
     */
    private void stopRefresh() {

        if (pullRefreshFrame.isRefreshing()) {
            pullRefreshFrame.refreshComplete();
        }
    }

    /**
     * Fetches the first page of comments again. The reply replaces the list through
     * notifyCommentsAppended.
     */
    private void reloadData() {

        int count = commentAdapter.getItemCount();
        if (count <= 0) {
            requestComments();

        } else {
            requestComments();
        }
    }

    /**
     * Binds the views and wires pull-to-refresh and load-more before sending the first requests.
     * initRightHeaderButton reads tag and tagType, so parseIntent must already have run.
     * initCommentInput must come before refreshTagView, which configures the input bar. It ends by
     * requesting the detail and the first page of comments.
     */
    private void initView() {
        showHeaderBackBtn(true);
        initRightHeaderButton();
        sourceTextView = (TextView)findViewById(R.id.tag_detail_source_tv);
        introTextView = (TextView)findViewById(R.id.tag_detail_myself_introduction);
        introTextView.setOnClickListener(this);
        commentNumTextView = (TextView)findViewById(R.id.tag_detail_comment_num_textview);
        goodButton = (PrintButton)findViewById(R.id.tag_detail_good_btn);
        goodNumTextView = (TextView)findViewById(R.id.tag_detail_good_num_textview);
        goodPlusTextView = (TextView)findViewById(R.id.tag_detail_good_plus_tv);
        commentEmptyView = findViewById(R.id.tag_detail_comment_empty_tv);
        pullRefreshFrame = (PtrClassicFrameLayout)findViewById(R.id.ptr_recyclerView_frame);
        pullRefreshFrame.setLastUpdateTimeRelateObject(this);
        pullRefreshFrame.setBackgroundColor(Color.WHITE);

        pullRefreshFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {

                // The Handler is created on the UI thread, so reloadData runs there 500 ms after
                // the pull is released.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        reloadData();
                    }
                }, 500);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {

                // recyclerView is assigned below, after this handler is set. That works because
                // this check only runs during a pull, by which time the field is set.
                return PtrContentChecker.checkContentCanBePulledDown(frame, recyclerView, header); //是否刷新检测
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.ptr_recyclerView);

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setPadding(0, 0, 0, 0);
        recyclerView.setBackgroundColor(Color.WHITE);
        recyclerView.setLayoutManager(layoutManager);

        // commentList is shared with the adapter. Reply pages reach it through updateComments, and
        // single new comments through addComment.
        commentAdapter = new TagCommentAdapter(this, commentList);
        HeaderWrapperAdapter headerAdapter = new HeaderWrapperAdapter(commentAdapter);
        recyclerView.setAdapter(headerAdapter);

        loadMoreContainer = (LoadMoreRecyclerViewContainer) findViewById(R.id.ptr_recyclerView_loadmore_layout);
        loadMoreContainer.useDefaultFooter();
        loadMoreContainer.getFooterView().setBackgroundColor(Color.parseColor("#fafafa"));
        // With auto load on, reaching the footer calls loadMore, which asks for comments older
        // than the last one shown.
        loadMoreContainer.setAutoLoadMore(true);
        loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                loadMore();
            }
        });
        initCommentInput();
        initListeners();
        // Draws the tag from the intent at once. The detail reply redraws it with server data.
        refreshTagView();
        requestTagDetail(); //请求标签详情
        requestComments();
    }

    //初始化头部最右按钮
    private  void initRightHeaderButton() {
        // Shows the settings button only to someone allowed to change the tag. For type 20 that is
        // the owner, matched by uid against the current user. For type 21 it is a member whose org
        // relation grants SET_ORG_TAGS. Everyone else has the button hidden, and any other tagType
        // leaves the header as it was. Settings opens TagSwitchSetActivity with the current tag,
        // org id and type.
        Timber.i("initRightHeadBtn  getmyuid-->%s,taguid-->%s,tagId-->%s",getMyUid(),tag.getUid(),tag.getId());

        switch (tagType){
                case 20://20-个人标签
                    if (!TextUtils.equals(tag.getUid(),getMyUid()))//非创建者进入
                    {
                        dismissRightBtn();
                    }else{
                        setsecondImageView(R.string.wb_title_setting, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                TagSwitchSetActivity.start(TagDetailActivity.this,tag,orgId,tagType);

                            }
                        });
                    }
                    break;
                case 21://21-组织标签 type
                    if (!canSetOrgTags()){
                        dismissRightBtn();
                    }else{
                        setsecondImageView(R.string.wb_title_setting, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                TagSwitchSetActivity.start(TagDetailActivity.this,tag,orgId,tagType);
                            }
                        });
                    }
                    break;
        }
    }

    /**
     * Praise state is kept locally by tag id. It is filled when a praise reply returns 200 or 610,
     * not read from the tag.
     */
    private boolean isTagPraised() {

        return LoginPrefsUtils.isMyParised(this, tag.getId());
    }

    /**
     * Allows one send or media action per 10 s. If the last accepted one was 4 s ago, it toasts
     * and returns false without resetting the timer, so the user can retry 6 s later. Only a
     * passing check updates lastClickTime.
     */
    private boolean checkClickInterval() {

        if (System.currentTimeMillis() - lastClickTime < 10 * 1000) {
            ToastUtil.showToastMessage(this, "您操作过于频繁，请10秒后重试");
            return false;
        }

        lastClickTime = System.currentTimeMillis();
        return true;
    }

    /**
     * Pages backwards using the last shown comment's sync tag and mode clientHistory.
     * notifyCommentsAppended appends a reply only when its client command id is clientHistory.
     * With no comments loaded there is no anchor, so it just closes the footer as empty.
     */
    private void loadMore() {
        Timber.i("loadMore >>>");

        if (null != commentList && commentList.size() > 0) {
            int size = commentList.size();
            TagComment lastComment = commentList.get(size - 1);

            TagApi.getTagComments("", getMyUid(), tag.getId(),
                    "", "", "clientHistory",
                    lastComment.getSyncTag());

        } else {
            onLoadMoreFinished(true, false);
        }
    }

    /**
     * Redraws everything derived from tag, at start and after each detail reply. For type 20 the
     * source line shows only for the owner, and only if updateSourceText accepted the source type.
     * For type 21 with source info it shows for members who may set org tags, even when
     * updateSourceText hid it, and is hidden for others. Comments are closed when getUnalbeComment
     * is 1. The praise button is locked if this tag was praised before.
     */
    private void refreshTagView() {
        if (tag == null) {
            tag = new Tag();
        }
        setHeaderText(tag.getTagName());

        switch (tagType) {
            case 20:
                if (!hasSourceInfo()) {
                    sourceTextView.setVisibility(View.GONE);
                }else {
                    updateSourceText();
                    if (!TextUtils.equals(tag.getUid(), getMyUid())) {
                        sourceTextView.setVisibility(View.GONE);
                    }
                }

                break;
            case 21: //Tag类型为21表示组织标签

                if (!hasSourceInfo()) {
                    sourceTextView.setVisibility(View.GONE);

                }else {
                    updateSourceText();
                    if (canSetOrgTags()) {
                        sourceTextView.setVisibility(View.VISIBLE);
                    }else {
                        sourceTextView.setVisibility(View.GONE);
                    }
                }
                break;
        }
        updateIntroText();

        goodNumTextView.setText(String.valueOf(tag.getPraiseCount()));
        if(tag.getUnalbeComment()==1){
            commentInputBar.setHint("该标签已禁止评论");
            commentInputBar.setButtonsEnabled(false);
        }else{
            commentInputBar.setHint("点此输入评论");
            commentInputBar.setButtonsEnabled(true);
        }
        updatePraiseButton(isTagPraised());
    }

    /**
     * Scrolls to position 0 when the adapter has items. New comments are inserted at index 0, so
     * that is where a fresh post appears.
     */
    private void moveToTop() {
        Timber.i("moveToTop >>> ");

        int count = commentAdapter.getItemCount();
        if (count > 0) {
            recyclerView.scrollToPosition(0);
        }
    }

    private void initListeners(){

        // Plays the plus-one animation and sets the thumbs-up icon before the request is sent. The
        // visual feedback shows even if the server rejects the praise, while the count only
        // changes on a 200 reply.
        goodButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goodPlusTextView.setVisibility(View.VISIBLE);
                goodPlusTextView.clearAnimation();
                goodPlusTextView.setAnimation(goodPlusAnimation);
                goodPlusTextView.startAnimation(goodPlusAnimation);
                goodButton.setIconText(R.string.wb_icon_thumbs_up);
                praiseTag();
            }
        });

        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch-down on the list closes the keyboard and input panels. Returning false
                // still lets the list scroll and handle clicks.
                if (event.getAction() == MotionEvent.ACTION_DOWN){
                    Timber.i("initView >>> listview onTouch action = %s", event.getAction());
                    commentInputBar.hideKeyboard();
                    commentInputBar.hideInputPanels();

                    return false;
                }

                return false;
            }
        });
    }

    private void updateEmptyView() {

        if (commentAdapter.getItemCount() <= 0) {
            commentEmptyView.setVisibility(View.GONE);
        } else {
            commentEmptyView.setVisibility(View.GONE);
        }
    }

    /**
     * A non-empty introduction from the first source entry takes precedence over the tag's own.
     * Over three lines, the text is cut to three with an ellipsis and isIntroEllipsized is set.
     * Otherwise up to four lines are allowed and the flag is cleared.
     */
    private void updateIntroText() {
        if(tag!=null){
            introTextView.setText(tag.getTagIntroduction());
        }
        if(tag.getBeFromInfos()!=null&&tag.getBeFromInfos().size()>0
                &&!TextUtils.isEmpty(tag.getBeFromInfos().get(0).getBeFromTagIntroduction())){
            introTextView.setText(tag.getBeFromInfos().get(0).getBeFromTagIntroduction());
        }

        if(introTextView.getLineCount()>3){
            isIntroEllipsized = true;
            introTextView.setEllipsize(TextUtils.TruncateAt.END);
            introTextView.setMaxLines(3);
        }else{
            isIntroEllipsized = false;
            introTextView.setEllipsize(null);
            introTextView.setMaxLines(4);
        }

    }

    /**
     * Uses only the first source entry. Type 2 shows 来源：【组织】 plus the source name, and types 3 and
     * 4 show 来源：【上级组织】 plus the name. Any other type hides the line. The type is turned into a
     * string first, so an int 3 matches "3".
     */
    private void updateSourceText() {
        if (tag != null && null != tag.getBeFromInfos() && tag.getBeFromInfos().size() > 0) {

            String beFromType = "" + tag.getBeFromInfos().get(0).getBeFromType();
            String beFromName = tag.getBeFromInfos().get(0).getBeFromName();
            sourceTextView.setVisibility(View.VISIBLE);
            sourceTextView.setText("来源：【上级组织】"+tag.getBeFromInfos().get(0).getBeFromName());
            if(TextUtils.equals(beFromType, "2")){
                sourceTextView.setText("来源：【组织】"+beFromName);
            }else if(TextUtils.equals("" + beFromType, "3") || TextUtils.equals("" + beFromType, "4")){
                sourceTextView.setText("来源：【上级组织】"+beFromName);
            }else{
                sourceTextView.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Takes the count from the label, not a field. After a reply reporting 12 comments, a new post
     * shows 13 until the next comments reply resets it from getAllCount.
     */
    private void increaseCommentCount() {

        int count = StringUtils.toInt(commentNumTextView.getText().toString()) + 1;
        setCommentCount(count);
    }

    @Override
    public String getKey() {
        return TAG;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Timber.i("onActivityResult >>> ");
        // The result code is not examined. The voice, video and text branches return early on null
        // data, and onSelectPicResult returns on a null or empty list.
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {

            case 27: // 选择图片

                List<ContentValues> imagesSelect = MatisseResultParser.parseResult(data);

                onSelectPicResult(imagesSelect);
                break;
            case 1004: // 录制视频

                onRecordVideoResult(data);
                break;
            case 1008: // 录制语音

                onRecordVoiceResult(data);
                break;
            case 44: // 编辑文字

                // Only a returned intent carries text; without data nothing changes.
                if (null != data) {
                    String text = data.getStringExtra("peopledy.intent.action.outputList");
                    onEditIntroductionResult(text);
                }
                break;
            case 45: // 标签设置返回

                // Back from tag settings, the detail is fetched again, since the tag may have been
                // changed there.
                requestTagDetail();

                break;
        }
    }

    @Override
    public void onClick(View v) {

        // Only the intro text view is given this listener, in initView.
        switch (v.getId()) {
            case R.id.tag_detail_myself_introduction: openCommentPage(); break;
        }
    }

    /**
     * Decides whether tapping the intro opens TagCommentActivity. Editors of a tag without source
     * info always go there: the owner of a type 20 tag, or a SET_ORG_TAGS member for type 21.
     * Everyone else, including editors of tags with source info, goes only when the intro was cut
     * to three lines.
     */
    private void openCommentPage() {

        switch (tagType) {
            case 20:
                if ((TextUtils.equals(tag.getUid(), getMyUid()) && !hasSourceInfo())) {

                    TagCommentActivity.start(this, tag, orgId, optId,tagType);

                } else {
                    if(isIntroEllipsized){
                        TagCommentActivity.start(this, tag, orgId, optId,tagType);
                    }
                }
                break;
            case 21:
                if(canSetOrgTags()&&!hasSourceInfo()){

                    TagCommentActivity.start(this, tag, orgId, optId,tagType);
                }else{
                    if(isIntroEllipsized){
                        TagCommentActivity.start(this, tag, orgId, optId,tagType);
                    }
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tag_details);

        // Registers before initView so the replies to the requests initView sends can be
        // delivered. parseIntent must precede initView because it sets tag and creates
        // commentList.
        EventBus.getDefault().register(this);

        parseIntent(getIntent());
        initView();
        initAnimation();
    }

    @Override
    protected void onDestroy() {
        // Matches the registration in onCreate, so a destroyed activity no longer receives events.
        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    @Override
    protected void onPause() {
        HeadsetReceiverManager.getInstance().release();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * 添加评论数据
     * @param comment 评论
     */
    private void notifyCommentAdded(TagComment comment) {
        Timber.i("notifyDataAddItem >>> ");

        // Skips a comment whose id is already in commentList, so a post delivered twice is shown
        // once. New comments go at index 0. A comment with an empty id always counts as new,
        // because findCommentIndex returns -1 for it.
        if (null != comment) {
            int itemIdx = findCommentIndex(comment.getCommentId());
            Timber.i("notifyDataAddItem >>> itemIndex = %s", itemIdx);
            if (itemIdx < 0) {
                commentAdapter.addComment(comment, 0);
            }
        }
        moveToTop();
        updateEmptyView();
    }

    /**
     * 发送文本评论
     * @param inputText 输入
     */
    private void postTextComment(String inputText) {
        // Sends the current user's nickname and avatar from the local user record along with the
        // text. The anonymous flag is 1 when the input bar's anonymous box is checked. The new
        // comment comes back as SWG_LAUNCH_TAG_COMMENT and is inserted by onLaunchCommentResult.
        Timber.i("apiTextCommentPostAsync >>> text = %s", inputText);
        UserInfoDef userInfoDef = UserInfoDef.getDbUserDef(getMyUid());
        String tagNickName = userInfoDef.getNickname();
        String headPicUrl = userInfoDef.getAvatarThumbnailUrl();
        int isAnonymous = commentInputBar.isAnonymousChecked() ? 1 : 0;
        TagApi.launchTextComment("", getMyUid(), tag.getId(), 0, 0, "", tagNickName, "", isAnonymous, inputText, "", headPicUrl, "");
    }

    /**
     * 设置标签评论数量
     *
     * @param commentCount 评论数量
     */
    private void setCommentCount(int commentCount) {

        commentNumTextView.setText(String.valueOf(commentCount));
    }


    /**
     * 查找指定id的评论对应的item的index
     * @param msgId 指定id
     * @return index
     */
    private int findCommentIndex(String msgId) {
        // Scans from the end and returns the last matching index. It returns -1 for an empty id or
        // no match. For ids [a, b, a] and msgId a it returns 2.
        Timber.i("getItemIndexExistInDataList >>> msgId = %s", msgId);
        if (TextUtils.isEmpty(msgId)) {
            return -1;
        }

        if (null != commentList && commentList.size() > 0) {

            for (int i = commentList.size() - 1; i >= 0; i--) {
                TagComment commentRes = commentList.get(i);
                if (!TextUtils.isEmpty(msgId) && TextUtils.equals(commentRes.getCommentId(), msgId)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * 打开文字编辑页面结果
     * @param result 文字信息
     */
    private void onEditIntroductionResult(String result) {
        // Shows the new text at once, then saves it. A non-empty orgId means an org tag and goes
        // to modifyOrgTag; otherwise the text goes to modifyUserTag. A successful save event
        // refetches the detail.
        Timber.i("onEditIntroductionResult >>> text = %s, mOrgId = %s", result, orgId);
        introTextView.setText(result);

        if (!TextUtils.isEmpty(orgId)) {
            postOrgTagIntroduction(result);
        } else {
            postUserTagIntroduction(result);
        }
    }

    /**
     * 请求评论
     */
    private void requestComments() {
        Timber.i("apiGetTagCommentsPostAsync >>> ");
        // Asks for the first page with mode clientFirst and no sync tag. The reply replaces the
        // list in notifyCommentsAppended.
        TagApi.getTagComments("", getMyUid(), tag.getId(), "", "", "clientFirst", "");
    }

    private void requestTagDetail() {
        Timber.i("tagGetTagDetailPostAsync >>> ");
        // The reply arrives as SWG_GET_TAG_DETAIL and replaces tag in onGetTagDetailResult.
        TagApi.getTagDetail("", getMyUid(), tag.getId());
    }

    private void praiseTag() {
        Timber.i("tagGetTagDetailPostAsync >>> ");
        // The reply arrives as SWG_PRAISE_TAG and is handled by the switch in onEventMainThread.
        TagApi.praiseTag("", getMyUid(), tag.getId());
    }


    /**
     * 打开文字编辑器
     */
    private void openTextEditor() {
        // Opens the editor only when a network is available, and seeds it with the input bar's
        // filtered text.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            ToastUtil.showToastMessage(this, "请检查网络连接");
            return;
        }

        UIHelper.startTextEditActivity(this, true, commentInputBar.getFilteredInputText());
    }

    /**
     * 标签是否有上级组织的说明
     */
    private boolean hasSourceInfo() {
        // True only for a non-null tag with at least one source entry. The intro, source line and
        // edit rules all depend on it.
        boolean hasOrgSourceInfo = false;

        if (null != tag) {

            if (null != tag.getBeFromInfos() && tag.getBeFromInfos().size() > 0) {
                hasOrgSourceInfo = true;
            }
        }

        return hasOrgSourceInfo;
    }

    /**
     * 是否可设置组织标签
     */
    private boolean canSetOrgTags() {
        // Reads the SET_ORG_TAGS authority from the stored org relation of the current user for
        // orgId and optId.
        OrgRelationDef orgRelation = OrgRelationDef.getDbOrgRelationDef(getMyUid(), orgId, optId);

        return orgRelation.getOrgUserAuthorityToBoolean(OrgRelationDef.OrgUserAuthorityType.SET_ORG_TAGS);
    }

    private void initAnimation() {
        // The plus-one label is hidden when the translate-up animation ends, so it shows only
        // while moving.
        goodPlusAnimation = AnimationUtils.loadAnimation(this, R.anim.translate_up);
        goodPlusAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                goodPlusTextView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    private void initCommentInput() {

        // Builds the input bar inside the comment input container and applies message type layout
        // 7. The picture, emoji, camera and remaining hooks do nothing here. Text editing, voice
        // and video each pass through the 10 s interval check. Voice and video also require a
        // network and hand the current input text to their recorders.
        LinearLayout rootView = (LinearLayout)findViewById(R.id.tag_detail_comment_input_layout);

        commentInputBar = new CommentInputBar(this, rootView);
        commentInputBar.applyMsgTypeLayout(7);
        commentInputBar.setListener(new CommentInputBar.CommentInputListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void onPicClick() {

            }

            @Override
            public void onEmojiSelected(String emoji) {

            }

            public void onTextEditClick() {
                if (!checkClickInterval()) {
                    return;
                }
                openTextEditor();
            }

            @Override
            public void onVoiceClick() {
                if (!NetworkUtil.isNetworkAvailable(TagDetailActivity.this)) {
                    ToastUtil.showToastMessage(TagDetailActivity.this, "请检查您的网络连接");
                    return;
                }

                if (!checkClickInterval()) {
                    return;
                }
                UIHelper.startVoiceRecordActivity(TagDetailActivity.this, TagDetailActivity.class.getCanonicalName(), commentInputBar.getFilteredInputText());
            }

            public void onCameraClick() {

            }

            public void onPanelShown() {

            }

            public void onPanelHidden() {

            }

            @Override
            public void onVideoClick() {
                if (!NetworkUtil.isNetworkAvailable(TagDetailActivity.this)) {
                    ToastUtil.showToastMessage(TagDetailActivity.this, "请检查您的网络连接");
                    return;
                }
                if (!checkClickInterval()) {
                    return;
                }
                UIHelper.startVideoRecordActivity(TagDetailActivity.this, TagDetailActivity.class.getCanonicalName(), commentInputBar.getFilteredInputText());
            }

            @Override
            public void onSendClick() {

                // Whitespace-only input is rejected before the network and interval checks, so
                // such taps do not start the 10 s cooldown.
                final String inputText = commentInputBar.getInputText();

                if (TextUtils.isEmpty(inputText.trim())) {
                    ToastUtil.showToastMessage(TagDetailActivity.this, "发送的消息不能为空");
                } else {

                    if (!NetworkUtil.isNetworkAvailable(TagDetailActivity.this)) {
                        ToastUtil.showToastMessage(TagDetailActivity.this, "请检查您的网络连接");
                        return;
                    }

                    if (!checkClickInterval()) {
                        return;
                    }

                    // The input is cleared and the panels hidden right away. inputText already
                    // holds the text, and the post is sent 500 ms later on the UI thread.
                    commentInputBar.clearInput();
                    commentInputBar.hideInputPanels();
                    moveToTop();

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            postTextComment(inputText);
                        }
                    }, 500);
                }
            }

            public void onKeyboardShown() {

            }

            @Override
            public void onCallClick() {
            }

            @Override
            public void onUrlClick() {
            }

            @Override
            public void onLocateClick() {
            }

            @Override
            public void onRoseClick() {
            }

            @Override
            public void onFileClick() {
            }
        });
    }

    /**
     * 压缩并上传文件
     *
     * @param path 图片路径
     */
    private void compressAndUpload(String path) {

        // Compresses the picture and uploads the result as pic. A missing output file drops the
        // upload without notice, and a compression error shows a toast.
        ImageUtils.compressImage(this, path, new CompressCallback() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(File file) {
                if (file == null || !file.exists()) {
                    return;
                }
                uploadFile(file,"pic");
            }

            @Override
            public void onError(Throwable e) {
                Timber.e(e, "compressAndUpload >>> %s", path);
                ToastUtil.showToastMessage(TagDetailActivity.this, "文件解析失败。");
            }
        });
    }

    private void onLaunchCommentResult(Object object) {

        // Replies of any other type are ignored. The returned comment is inserted at the top and
        // the shown count goes up by one.
        if (object instanceof ResBodyLaunchTagComment) {

            TagComment comment = ((ResBodyLaunchTagComment)object).getData();

            notifyCommentAdded(comment);
            increaseCommentCount();
        }
    }

    /**
     * Handles both first pages and history pages. hasMore is 1 while more comments remain, and the
     * count label takes the server's total. After the update, the footer is told the result is
     * empty when the adapter holds five items or fewer: 3 items gives empty true, 12 gives false.
     * 暂无评论 is toasted when nothing is shown.
     */
    private void onGetTagCommentsResult(ResBodyGetTagComments resBodyGetTagComments) {

        Timber.i("onGetTagCommentsResult >>> ");

        if (null != resBodyGetTagComments && null != resBodyGetTagComments.getData()) {

            final boolean isLoadMoreFinished = 1 == resBodyGetTagComments.getData().getHasMore();
            setCommentCount(resBodyGetTagComments.getData().getAllCount());

            notifyCommentsAppended(resBodyGetTagComments.getClientCmdId(), resBodyGetTagComments.getData().getComments());

            onLoadMoreFinished(commentAdapter.getItemCount() <= 5, isLoadMoreFinished);

            if(commentAdapter.getItemCount() <= 0) {
                ToastUtil.showToastMessage(this, "暂无评论");
            }

        }
    }

    /**
     * Each upload gets a fresh random UUID as its id, under the tagComments category. fileType is
     * pic or voice, and onUploadResult reads type from the reply to choose which comment to post.
     */
    private void uploadFile(File file, String fileType) {
        Timber.i("apiUploadRes >>> ");
        String fileId = UUID.randomUUID().toString();
        // The path of the given file is uploaded, so the name and hash describe the same file.
        OrgApi.simpleUploadRes(getMyUid(), fileId, 1, "tagComments", file.getName(), FileHashUtils.getFileHash(file), file.getPath(), fileType, null);
    }

    /**
     * For pic, posts a picture comment with the o and b URLs. For voice, posts a voice comment
     * with the o URL and the voice fields stored earlier. The file name comes from the returned
     * path. Any other type is ignored.
     */
    private void onUploadResult(JSONObject data) {
        Timber.i("onUploadResResult >>> ");
        if (null == data) {
            return;
        }

        String oUrl = JsonUtils.optString(data, "o_url");
        String bUrl = JsonUtils.optString(data, "b_url");

        String fileType = JsonUtils.optString(data, "type");
        String fileName = FileUtils.getFileName(JsonUtils.optString(data, "path"));

        if (TextUtils.equals("pic", fileType)) {
            postPicComment(oUrl, bUrl, fileName);
        } else if (TextUtils.equals("voice", fileType)) {
            postVoiceComment(oUrl, fileName, voiceDesc, voiceDescColor, voiceLength);
        }

    }

    /**
     * Runs from the upload reply rather than a tap, checks the network again, and takes desc and
     * color from the fields that onSelectPicResult filled.
     */
    private void postPicComment(String oImage, String bImage, String fileName) {

        Timber.i("apiPicCommentPostAsync >>> oImageUrl = %s, fileName = %s", oImage, fileName);

        if (!NetworkUtil.isNetworkAvailable(this)) {
            ToastUtil.showToastMessage(this, "请检查您的网络连接");
            return;
        }
        commentInputBar.clearInput();

        UserInfoDef userInfoDef = UserInfoDef.getDbUserDef(getMyUid());
        String tagNickName = userInfoDef.getNickname();
        String headPicUrl = userInfoDef.getAvatarThumbnailUrl();
        int isAnonymous = commentInputBar.isAnonymousChecked() ? 1 : 0;
        TagApi
                .launchPicComment("", getMyUid(), tag.getId(), 0, 0,"", tagNickName, "", isAnonymous, oImage, bImage, fileName, voiceDesc, voiceDescColor, headPicUrl, "");
    }

    /**
     * The length goes out as a string, so 15 seconds is sent as "15".
     */
    private void postVoiceComment(String oUrl, String fileName, String voiceDesc, String voiceDescColor, int voiceLength) {
        Timber.i("apiVoiceCommentPostAsync >>> fileName = %s", fileName);

        if (!NetworkUtil.isNetworkAvailable(this)) {
            ToastUtil.showToastMessage(this, "请检查您的网络连接");
            return;
        }
        commentInputBar.clearInput();

        UserInfoDef userInfoDef = UserInfoDef.getDbUserDef(getMyUid());
        String tagNickName = userInfoDef.getNickname();
        String headPicUrl = userInfoDef.getAvatarThumbnailUrl();
        int isAnonymous = commentInputBar.isAnonymousChecked() ? 1 : 0;
        TagApi
                .launchVoiceComment("", getMyUid(), tag.getId(), 0, 0,"", tagNickName, "", isAnonymous, oUrl, fileName , voiceDesc, voiceDescColor,""+voiceLength, headPicUrl, "");
    }

    /**
     * Receives the recorder's video URL in fileName and posts it directly; video has no upload
     * step here.
     */
    private void postVideoComment(String fileName, String voiceDesc, String voiceDescColor) {
        Timber.i("apiVoiceCommentPostAsync >>> ");

        if (!NetworkUtil.isNetworkAvailable(this)) {
            ToastUtil.showToastMessage(this, "请检查您的网络连接");
            return;
        }
        commentInputBar.clearInput();

        UserInfoDef userInfoDef = UserInfoDef.getDbUserDef(getMyUid());
        String tagNickName = userInfoDef.getNickname();
        String headPicUrl = userInfoDef.getAvatarThumbnailUrl();
        int isAnonymous = commentInputBar.isAnonymousChecked() ? 1 : 0;
        TagApi
                .launchVideoComment("", getMyUid(), tag.getId(), 0, 0,"", tagNickName, "", isAnonymous, fileName, voiceDesc, voiceDescColor, headPicUrl, "");
    }

    /**
     * Uses only the first selected image. Its path, desc and descColor are stored in the voice
     * fields, and postPicComment later reads desc and color from there.
     */
    private void onSelectPicResult(List<ContentValues> images) {

        Timber.i("onSelectPicResult >>> images = %s", images);
        if (images == null || images.size() <= 0) {
            return;
        }

        ContentValues uriPairs = images.get(0);

        voicePath = uriPairs.getAsString("path");
        voiceDesc = uriPairs.getAsString("desc");
        voiceDescColor = uriPairs.getAsString("descColor");
        compressAndUpload(voicePath);
    }



    /**
     * Stores the recording's path, desc, color and length (0 when absent), then uploads the file
     * as voice. onUploadResult reads those fields back.
     */
    private void onRecordVoiceResult(Intent data) {
        Timber.i("onRecordVoiceResult >>> data = %s", data);

        if (null == data) {
            return;
        }

        voicePath = data.getStringExtra("peopledy.intent.action.VOICE_PATH");
        voiceDesc = data.getStringExtra("peopledy.intent.action.VOICE_DESC");
        voiceDescColor = data.getStringExtra("peopledy.intent.action.VOICE_DESC_COLOR");
        voiceLength = data.getIntExtra("peopledy.intent.action.VOICE_LENGTH", 0);

        uploadFile(new File(voicePath), "voice");
    }

    private void onRecordVideoResult(Intent data) {
        Timber.i("onRecordVideoResult >>> data = %s", data);

        if (null == data) {
            return;
        }

        String videoUrl = data.getStringExtra("peopledy.intent.action.VIDEO_URL");
        String videoDesc = data.getStringExtra("peopledy.intent.action.VIDEO_DESC");
        String videoDescColor = data.getStringExtra("peopledy.intent.action.VIDEO_DESC_COLOR");

        postVideoComment(videoUrl, videoDesc, videoDescColor);
    }

    /**
     * tag is kept when the reply is null. refreshTagView runs either way and swaps a null data
     * field for an empty Tag.
     */
    private void onGetTagDetailResult(ResBodyGetTagDetail resBodyTagGetTagDetail) {

        if (null != resBodyTagGetTagDetail) {
            tag = resBodyTagGetTagDetail.getData();
        }

        refreshTagView();
    }

    /**
     * Tells the footer whether the result was empty and whether more pages remain, which controls
     * what it shows next.
     */
    private void onLoadMoreFinished(boolean isEmptyResult, boolean hasMore) {
        Timber.i("loadMoreFinish >>> emptyResult = %s, hasMore = %s", isEmptyResult, hasMore);

        if (null != loadMoreContainer) {
            loadMoreContainer.loadMoreFinish(isEmptyResult, hasMore);
        }
    }

    /**
     * A clientHistory reply is appended after the current items. Any other flag, including
     * clientFirst, replaces the list from position 0.
     */
    private void notifyCommentsAppended(String dataFlag, List<TagComment> dataList) {
        Timber.i("notifyDataAppendChanged >>> getType = %s", dataFlag);

        if (TextUtils.equals("clientHistory", dataFlag)) {
            commentAdapter.updateComments(dataList, true, commentAdapter.getItemCount());
        } else {
            commentAdapter.updateComments(dataList, false, 0);
        }
    }

    /**
     * Only ever locks the button: true sets the thumbs-up icon and makes it unclickable. false
     * changes nothing, so a button locked earlier stays locked.
     */
    private void updatePraiseButton(Boolean isCheck){

        if (isCheck) {
            goodButton.setIconText(R.string.wb_icon_thumbs_up);
            goodButton.setClickable(false);
        }
    }

    /**
     * An empty intro is sent as the string "null".
     */
    private void postUserTagIntroduction(String newIntro) {
        Timber.i("apiTagModifyUserTagPostAsync >>> text = %s", newIntro);
        if(TextUtils.isEmpty(newIntro)){
            newIntro = "null";
        }
        TagApi.modifyUserTag("", getMyUid(), tag.getId(), newIntro, (Integer) null);
    }

    /**
     * Uses the same empty-text rule as the user version. The text is sent with orgId and null for
     * the remaining fields.
     */
    private void postOrgTagIntroduction(String newIntro) {
        Timber.i("apiTagModifyUserTagPostAsync >>> text = %s", newIntro);
        if(TextUtils.isEmpty(newIntro)){
            newIntro = "null";
        }
        TagApi.modifyOrgTag("", getMyUid(), orgId, tag.getId(), newIntro, null, null, null, null);
    }

    /**
     * tagType falls back to 20 when the extra is missing. commentList is created even without an
     * intent, because initView passes it to the adapter.
     */
    private void parseIntent(Intent intent) {
        if (intent != null) {
            tagType = intent.getIntExtra("tag_type", 20);
            tag = (Tag) intent.getSerializableExtra("tag");
            orgId = intent.getStringExtra("org_id");
            optId = intent.getStringExtra("opt_id");
        }
        commentList = new ArrayList<TagComment>();
    }

    /**
     * A comment whose original URL ends in .gif (case-insensitive) opens the single GIF viewer.
     * Other pictures open a gallery of every picture comment.
     */
    @Override
    public void onImgPreview(TagComment commentDef, View view) {
        Timber.i("onImgPreview >>> ");

        if (null == commentDef) {
            return;
        }

        if (commentDef.getOImageUrl().toLowerCase().endsWith(".gif")) {
            openGifPreview(commentDef);
        } else {
            previewCommentImages(commentDef, view);
        }
    }

    public void openGifPreview(TagComment commentDef) {
        GifPreviewActivity.start(
                this,
                ImgPreviewDef.newInsDef(0, "", 0, "", commentDef.getOImageUrl())
        );

    }

    /**
     * 预览图片
     * @param commentDef 被点击的评论
     * @param viewClicked 被点击的视图
     */
    public void previewCommentImages(TagComment commentDef, View viewClicked) {

        // Builds the gallery from every picture comment with a non-empty original URL, in list
        // order, and starts at the clicked one. position is the gallery size just before the match
        // is added, so for pictures [p1, p2, p3] with p2 clicked it is 1. If the same URL appears
        // twice, the later index wins.
        List<String> picUrlList = null;
        int position = 0;

        if (null != commentList && commentList.size() > 0) {

            picUrlList = new ArrayList<>();

            for (int i = 0, size = commentList.size(); i < size; i++) {
                TagComment tagComment = commentList.get(i);

                ListenerServerNotify.MessageType msgType = ListenerServerNotify.MessageType.getType(tagComment.getMsgType());

                if (ListenerServerNotify.MessageType.MSG_TAG_COMMENT_PIC == msgType) {

                    if (!TextUtils.isEmpty(tagComment.getOImageUrl()) && TextUtils.equals(tagComment.getOImageUrl(), commentDef.getOImageUrl())) {
                        position = picUrlList.size();
                    }

                    if (!TextUtils.isEmpty(tagComment.getOImageUrl())) {
                        picUrlList.add(tagComment.getOImageUrl());
                    }
                }
            }
        }

        if (null != picUrlList && picUrlList.size() > 0) {
            ImagePreviewSampleActivity.start(this, picUrlList.stream().map(u -> ImgPreviewDef.newInsDef(0, "", 0, u, u)).collect(Collectors.toList()), position);
        }
    }


    @Override
    public RecyclerView.ViewHolder onGetVisibleViewHolder(int position) {
        Timber.i("onGetVisibleViewHolder >>> position = %s", position);
        // Returns null when that position is not currently laid out, as RecyclerView does for
        // off-screen items.
        return recyclerView.findViewHolderForAdapterPosition(position);
    }
}
