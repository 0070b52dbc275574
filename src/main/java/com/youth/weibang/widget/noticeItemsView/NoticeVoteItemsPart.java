/*
 * A LinearLayout holding an editable list of vote or score option rows (VoteItem), where itemType
 * chooses between text and image options. Callers fill it from a NoticeParamDef through setVoteDef
 * or setScoreDef, or build blank rows with resetItems, and the add view appends more rows. Image
 * upload results reach the matching row by uuid through setImagePath, setImageSId and
 * markUploadFailed. Before saving, checkVoteItems or checkScoreItems copies the rows back into the
 * param in display order and validates them, showing a toast on the first failure. Row events are
 * forwarded to a single ItemChangeListener.
 */
package com.youth.weibang.widget.noticeItemsView;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.youth.weibang.R;
import com.youth.weibang.def.NoticeParamDef;
import com.youth.weibang.def.ScoreItemDef;
import com.youth.weibang.def.VoteItemDef;
import com.youth.weibang.utils.ToastUtil;
import com.youth.weibang.widget.VoteItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息-创建投票分支-项
 */
public class NoticeVoteItemsPart extends LinearLayout {

    // 1 = text items, 2 = image items
    private int itemType = 1;
    /**
     * 1-based counter used only to number hints when rows are built. It grows on each add and is
     * reset by the bulk builders, but it is not lowered on delete.
     */
    private int itemCount = 0;
    /**
     * Maximum characters per option. It is applied only when rows are built or re-hinted, so
     * changing it does not alter existing rows until refreshItemHints runs.
     */
    private int textCountLimit = 500;
    /**
     * Rows are deletable only while the row count is above this value. resetItems replaces it with
     * the number of blank rows it creates.
     */
    private int deleteThreshold = 2;
    private Context context;
    /**
     * Every loop here casts each child to VoteItem, so this container must hold only VoteItem
     * rows.
     */
    private LinearLayout itemContainer;

    private ItemChangeListener listener;

    /**
     * Outward callbacks. The count passed to onItemAdded and onItemRemoved is the container's
     * child count after the change.
     */
    public interface ItemChangeListener {
        void onItemRemoved(int currentCount);
        void onTextChanged(String text);
        void onImageUploaded(String uuid, String sid);
        void onItemAdded(int currentCount);
    }

    private View addItemView;

    /**
     * Marks the first row whose UUID equals uuid as failed. No rows, an empty uuid or an unmatched
     * uuid does nothing.
     */
    public void markUploadFailed(String uuid) {

        if (itemContainer.getChildCount() <= 0 || TextUtils.isEmpty(uuid)) {
            return;
        }

        for (int i = 0; i < itemContainer.getChildCount(); i++) {
            VoteItem item = (VoteItem) itemContainer.getChildAt(i);
            if (item == null) {
                continue;
            }
            if (TextUtils.equals(item.getUUID(), uuid)) {
                item.setUploadFail();
                return;
            }
        }
    }

    /**
     * Sets the local image path on the first row with a matching UUID. Unlike markUploadFailed, an
     * empty uuid is still searched for.
     */
    public void setImagePath(String uuid, String path) {

        if (itemContainer.getChildCount() <= 0) {
            return;
        }

        for (int i = 0; i < itemContainer.getChildCount(); i++) {
            VoteItem item = (VoteItem) itemContainer.getChildAt(i);
            if (item == null) {
                continue;
            }
            if (TextUtils.equals(item.getUUID(), uuid)) {
                item.setImage(path);
                return;
            }
        }
    }

    /**
     * Stores the uploaded resource id and file name on the matching row. checkVoteItems and
     * checkScoreItems later read these back as the option's resource.
     */
    public void setImageSId(String uuid, String sid, String fileName) {

        if (itemContainer.getChildCount() <= 0) {
            return;
        }

        for (int i = 0; i < itemContainer.getChildCount(); i++) {
            VoteItem item = (VoteItem) itemContainer.getChildAt(i);
            if (item == null) {
                continue;
            }
            if (TextUtils.equals(item.getUUID(), uuid)) {
                item.setSid(sid);
                item.setFileName(fileName);
                return;
            }
        }

    }

    /**
     * Set this before rows are built, because each VoteItem takes the type in its constructor.
     * Rows that already exist keep their old type.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setListener(ItemChangeListener listener) {
        this.listener = listener;
    }

    public NoticeVoteItemsPart(Context context) {
        this(context, null);
    }

    public void setTextCountLimit(int limit) {
        this.textCountLimit = limit;
    }

    public NoticeVoteItemsPart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NoticeVoteItemsPart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // Inflated with attachToRoot true, so the findViewById calls below search this view's new
        // children.
        LayoutInflater.from(context).inflate(R.layout.notice_special_item_rootview, this, true);
        addItemView = findViewById(R.id.notice_items_addview);
        itemContainer = (LinearLayout) findViewById(R.id.notice_items_container);

        addItemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap appends one blank row of the current type and wires its callbacks to
                // the outer listener. It then renumbers all rows so that deletability matches the
                // new count.
                itemCount++;
                VoteItem item = new VoteItem(context, itemContainer, itemType);
                itemContainer.addView(item);
                item.setListener(new VoteItem.OnVoteItemListener() {
                    @Override
                    public void onTextChanged(String s) {
                        if (listener != null) {
                            listener.onTextChanged(s);
                        }
                    }

                    @Override
                    public void onImageUploaded(String uuid, String sid) {
                        if (listener != null) {
                            listener.onImageUploaded(uuid, sid);
                        }
                    }

                    @Override
                    public void onDeleteItem(VoteItem i) {
                        // The row is removed before renumbering, so hints stay contiguous:
                        // deleting row 2 of 3 turns row 3 into row 2.
                        itemContainer.removeView(i);
                        refreshItemHints();
                        if (listener != null) {
                            listener.onItemRemoved(itemContainer.getChildCount());
                        }
                    }
                });
                refreshItemHints();
                if (listener != null) {
                    listener.onItemAdded(itemContainer.getChildCount());
                }
            }
        });
    }

    /**
     * 刷新item提示
     */
    private void refreshItemHints() {

        if (itemContainer.getChildCount() <= 0) {
            return;
        }

        // Hints are numbered from position, and each row's limit is reset. With deleteThreshold 2,
        // three rows are all deletable, and deleting one leaves two rows that cannot be deleted.
        for (int i = 0; i < itemContainer.getChildCount(); i++) {
            VoteItem item = (VoteItem) itemContainer.getChildAt(i);

            if (item != null) {
                item.setHintStr("选项" + (i+1) + ",最多" + textCountLimit + "字");
                item.setTextCountLimit(textCountLimit);
            }

            if (itemContainer.getChildCount() > deleteThreshold) {
                item.setDeletable(true);
            } else {
                item.setDeletable(false);
            }

        }

    }

    /**
     * Rebuilds the vote option list from the rows in display order, numbering sequences from 1,
     * and stores it with the type in the param's vote definition, replacing any earlier list. It
     * then validates: text options need text, and image options need both a resource id and a
     * description. Returns false after a toast on the first problem, including when param or its
     * vote definition is null.
     */
    public boolean checkVoteItems(NoticeParamDef param) {
        if (param != null && param.getVoteDef() != null) {
            List<VoteItemDef> itemList = new ArrayList<>();
            if (itemContainer.getChildCount() > 0) {
                int index = 0;
                for (int i = 0; i < itemContainer.getChildCount(); i++) {
                    VoteItem item = (VoteItem) itemContainer.getChildAt(i);
                    VoteItemDef def = new VoteItemDef();
                    def.setVoteItemSeq(++index);
                    // A type other than 1 or 2 fills only the sequence number, and the validation
                    // below then accepts any non-empty list.
                    switch (itemType) {
                        case 1:
                            def.setVoteItemId(item.getVoteItemId());
                            def.setTextContent(item.getText());
                            break;
                        case 2:
                            def.setVoteItemId(item.getVoteItemId());
                            def.setResourceId(item.getSid());
                            def.setPicFileName(item.getFileName());
                            def.setPicDesc(item.getPicDesc());
                    }
                    itemList.add(def);
                }
            }
            param.getVoteDef().setVoteType(itemType);
            param.getVoteDef().voteItemList = itemList;
        }

        List<VoteItemDef> voteItemList = (param != null && param.getVoteDef() != null) ? param.getVoteDef().voteItemList : null;

        if (voteItemList == null || voteItemList.size() <= 0) {
            ToastUtil.showToastMessage(context, "投票选项不能为空");
            return false;
        }

        switch (itemType) {
            case 1:
                for (VoteItemDef def : voteItemList) {
                    if (TextUtils.isEmpty(def.getTextContent())) {
                        ToastUtil.showToastMessage(context, "投票选项内容不能为空");
                        return false;
                    }
                }
                break;
            case 2:
                for (VoteItemDef def : voteItemList) {
                    if (TextUtils.isEmpty(def.getResourceId())) {
                        ToastUtil.showToastMessage(context, "投票选项图片资源不能为空");
                        return false;
                    }

                    if (TextUtils.isEmpty(def.getPicDesc())) {
                        ToastUtil.showToastMessage(context, "投票选项图片描述不能为空");
                        return false;
                    }
                }
                break;
        }
        return true;
    }

    /**
     * Performs the same read-back and checks as checkVoteItems, but fills ScoreItemDef entries in
     * the param's score definition and stores the resource id through setResId.
     */
    public boolean checkScoreItems(NoticeParamDef param) {
        if (param != null && param.getScoreDef() != null) {
            List<ScoreItemDef> itemList = new ArrayList<>();
            if (itemContainer.getChildCount() > 0) {
                int index = 0;
                for (int i = 0; i < itemContainer.getChildCount(); i++) {
                    VoteItem item = (VoteItem) itemContainer.getChildAt(i);
                    ScoreItemDef def = new ScoreItemDef();
                    def.setScoreSeq(++index);
                    switch (itemType) {
                        case 1:
                            def.setTextContent(item.getText());
                            def.setScoreItemId(item.getVoteItemId());
                            break;
                        case 2:
                            def.setScoreItemId(item.getVoteItemId());
                            def.setResId(item.getSid());
                            def.setPicFileName(item.getFileName());
                            def.setPicDesc(item.getPicDesc());
                    }
                    itemList.add(def);
                }
            }
            param.getScoreDef().setScoreType(itemType);
            param.getScoreDef().scoreItemList = itemList;
        }

        List<ScoreItemDef> scoreItemList = (param != null && param.getScoreDef() != null) ? param.getScoreDef().scoreItemList : null;

        if (scoreItemList == null || scoreItemList.size() <= 0) {
            ToastUtil.showToastMessage(context, "评分选项不能为空");
            return false;
        }

        switch (itemType) {
            case 1:
                for (ScoreItemDef def : scoreItemList) {
                    if (TextUtils.isEmpty(def.getTextContent())) {
                        ToastUtil.showToastMessage(context, "评分选项内容不能为空");
                        return false;
                    }
                }
                break;
            case 2:
                for (ScoreItemDef def : scoreItemList) {
                    if (TextUtils.isEmpty(def.getResId())) {
                        ToastUtil.showToastMessage(context, "评分选项图片资源不能为空");
                        return false;
                    }

                    if (TextUtils.isEmpty(def.getPicDesc())) {
                        ToastUtil.showToastMessage(context, "评分选项图片描述不能为空");
                        return false;
                    }
                }
                break;
        }

        return true;
    }

    /**
     * Replaces all rows with ones built from items in order, copying id, text, thumbnail URL, file
     * name, resource id and description. A null or empty list leaves the current rows unchanged.
     */
    public void setVoteItems(List<VoteItemDef> items) {

        if (items == null || items.size() <= 0) {
            return;
        }

        // Reset so the hints of the new rows are numbered from 1.
        itemCount = 0;
        itemContainer.removeAllViews();
        for (VoteItemDef def : items) {
            itemCount++;
            VoteItem item = new VoteItem(context, itemContainer, itemType);
            item.setSid(def.getResourceId());
            item.setFileName(def.getPicFileName());
            item.setImageUrl(def.getPicThumUrl());
            item.setText(def.getTextContent());
            item.setPicDesc(def.getPicDesc());
            item.setVoteItemId(def.getVoteItemId());
            item.setHintStr("选项" + itemCount + ",最多" + textCountLimit + "字");
            item.setTextCountLimit(textCountLimit);
            item.setListener(new VoteItem.OnVoteItemListener() {
                @Override
                public void onTextChanged(String s) {
                    if (listener != null) {
                        listener.onTextChanged(s);
                    }
                }

                @Override
                public void onImageUploaded(String uuid, String sid) {
                    if (listener != null) {
                        listener.onImageUploaded(uuid, sid);
                    }
                }

                @Override
                public void onDeleteItem(VoteItem i) {
                    itemContainer.removeView(i);
                    refreshItemHints();
                    if (listener != null) {
                        listener.onItemRemoved(itemContainer.getChildCount());
                    }
                }
            });

            // Deletability here depends on whether more than two items were given, not on
            // deleteThreshold, and it stays that way until refreshItemHints next runs.
            if (items.size() > 2) {
                item.setDeletable(true);
            } else {
                item.setDeletable(false);
            }
            itemContainer.addView(item);
        }
    }

    /**
     * Mirrors setVoteItems for score options, taking the resource id from getResId and the row id
     * from getScoreItemId.
     */
    public void setScoreItems(List<ScoreItemDef> items) {

        if (items == null || items.size() <= 0) {
            return;
        }

        itemCount = 0;
        itemContainer.removeAllViews();
        for (ScoreItemDef def : items) {
            itemCount++;
            VoteItem item = new VoteItem(context, itemContainer, itemType);
            item.setSid(def.getResId());
            item.setFileName(def.getPicFileName());
            item.setImageUrl(def.getPicThumUrl());
            item.setText(def.getTextContent());
            item.setPicDesc(def.getPicDesc());
            item.setVoteItemId(def.getScoreItemId());
            item.setHintStr("选项" + itemCount + ",最多" + textCountLimit + "字");
            item.setTextCountLimit(textCountLimit);
            item.setListener(new VoteItem.OnVoteItemListener() {
                @Override
                public void onTextChanged(String s) {
                    if (listener != null) {
                        listener.onTextChanged(s);
                    }
                }

                @Override
                public void onImageUploaded(String uuid, String sid) {
                    if (listener != null) {
                        listener.onImageUploaded(uuid, sid);
                    }
                }

                @Override
                public void onDeleteItem(VoteItem i) {
                    itemContainer.removeView(i);
                    refreshItemHints();
                    if (listener != null) {
                        listener.onItemRemoved(itemContainer.getChildCount());
                    }
                }
            });

            if (items.size() > 2) {
                item.setDeletable(true);
            } else {
                item.setDeletable(false);
            }
            itemContainer.addView(item);
        }
    }

    /**
     * Clears all rows, adds threshold blank ones and makes threshold the new delete limit, so
     * later deletes cannot go below that count. A threshold of zero or less leaves the container
     * empty.
     */
    public void resetItems(int threshold) {

        if (itemContainer == null) {
            return;
        }

        itemCount = 0;
        deleteThreshold = threshold;
        itemContainer.removeAllViews();
        for (int i =0; i < threshold; i++) {
            itemCount++;
            VoteItem item = new VoteItem(context, itemContainer, itemType);
            item.setHintStr("选项" + itemCount + ",最多" + textCountLimit + "字");
            item.setTextCountLimit(textCountLimit);
            item.setListener(new VoteItem.OnVoteItemListener() {
                @Override
                public void onTextChanged(String s) {
                    if (listener != null) {
                        listener.onTextChanged(s);
                    }
                }

                @Override
                public void onImageUploaded(String uuid, String sid) {
                    if (listener != null) {
                        listener.onImageUploaded(uuid, sid);
                    }
                }

                @Override
                public void onDeleteItem(VoteItem i) {
                    itemContainer.removeView(i);
                    refreshItemHints();
                    if (listener != null) {
                        listener.onItemRemoved(itemContainer.getChildCount());
                    }
                }
            });

            if (threshold > deleteThreshold) {
                item.setDeletable(true);
            } else {
                item.setDeletable(false);
            }
            itemContainer.addView(item);
        }
    }


    /**
     * Without a vote definition, this starts a blank text vote with two rows. Otherwise it sets
     * the type first so rows are built with it, then loads the stored options; an empty stored
     * list keeps whatever rows were there.
     */
    public void setVoteDef(NoticeParamDef def) {
        if (def == null || def.getVoteDef() == null) {
            setItemType(1);
            resetItems(2);
            return;
        }

        setItemType(def.getVoteDef().getVoteType());
        setVoteItems(def.getVoteDef().voteItemList);
    }

    /**
     * Without a score definition, this starts a blank text score with one row, which also sets the
     * delete limit to one. Otherwise it applies the stored type before loading the stored options.
     */
    public void setScoreDef(NoticeParamDef def) {
        if (def == null || def.getScoreDef() == null) {
            setItemType(1);
            resetItems(1);
            return;
        }

        setItemType(def.getScoreDef().getScoreType());
        setScoreItems(def.getScoreDef().scoreItemList);
    }



}
