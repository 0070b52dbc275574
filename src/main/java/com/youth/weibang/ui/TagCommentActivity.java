package com.youth.weibang.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.example.weibang.swaggerclient.model.Tag;
import com.youth.weibang.R;
import com.youth.weibang.def.OrgRelationDef;
import com.youth.weibang.net.TagApi;

/**
 * A tag's full introduction, opened from the introduction on TagDetailActivity (request 45, on
 * which the detail is fetched again). The owner of a personal tag (type 20), or a member allowed
 * to set the org's tags (type 21), edits it here; "save" sends it like the detail screen does.
 */
public class TagCommentActivity extends BaseActivity {

    public static final String TAG = TagCommentActivity.class.getSimpleName();

    private Tag tag;
    private String orgId = "";
    private String optId = "";
    private int tagType = 20;

    public static void start(Activity activity, Tag tag, String orgId, String optId, int tagType) {
        Intent intent = new Intent(activity, TagCommentActivity.class);
        intent.putExtra("tag", tag);
        intent.putExtra("org_id", orgId);
        intent.putExtra("opt_id", optId);
        intent.putExtra("tag_type", tagType);
        activity.startActivityForResult(intent, 45);
    }

    @Override
    public String getKey() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tag_comment);
        tag = (Tag) getIntent().getSerializableExtra("tag");
        orgId = getIntent().getStringExtra("org_id");
        optId = getIntent().getStringExtra("opt_id");
        tagType = getIntent().getIntExtra("tag_type", 20);
        if (tag == null) {
            finish();
            return;
        }
        showHeaderBackBtn(true);
        setHeaderText(tag.getTagName());
        EditText introEdit = (EditText) findViewById(R.id.tag_comment_intro_et);
        introEdit.setText(tag.getTagIntroduction());
        boolean editable = canEdit();
        introEdit.setEnabled(editable);
        if (editable) {
            setSmallSecondTextBtn("保存", v -> save(introEdit.getText().toString()));
        }
    }

    private boolean canEdit() {
        if (tagType == 21) {
            return OrgRelationDef.getDbOrgRelationDef(getMyUid(), orgId, optId)
                    .getOrgUserAuthorityToBoolean(OrgRelationDef.OrgUserAuthorityType.SET_ORG_TAGS);
        }
        return TextUtils.equals(tag.getUid(), getMyUid());
    }

    private void save(String intro) {
        // as on the detail screen, an empty introduction is sent as "null"
        String newIntro = TextUtils.isEmpty(intro) ? "null" : intro;
        if (tagType == 21) {
            TagApi.modifyOrgTag("", getMyUid(), orgId, tag.getId(), newIntro, null, null, null, null);
        } else {
            TagApi.modifyUserTag("", getMyUid(), tag.getId(), newIntro, (Integer) null);
        }
        setResult(RESULT_OK);
        finish();
    }
}
