/*
 * Drives editing of one marriage-profile attribute at a time. onItemClick dispatches on the
 * attribute's type to a picker dialog, a tag input dialog or another activity, and each change is
 * reported through AttrListener.onChanged. Edits done in another activity leave a ValuesCallback
 * in resultCallback, and the host must complete them by forwarding onActivityResult here. Org-tag
 * requests complete when the host passes the loaded tags to onTagsLoaded. City pickers need region
 * data supplied earlier through onSysAdministrationLoaded, and several paths cast the context to
 * Activity, so it must be one.
 */
package com.youth.weibang.marriage.attr;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.example.weibang.swaggerclient.model.EditMarriageUserAttribute;
import com.example.weibang.swaggerclient.model.ResDataGetMyTagsFromOrg;
import com.youth.weibang.R;
import com.youth.weibang.common.CityDataParser;
import com.youth.weibang.def.CityNodeDef;
import com.youth.weibang.marriage.ui.MarriageTagsActivity;
import com.youth.weibang.marriage.ui.widget.attrpicker.AttributePicker;
import com.youth.weibang.net.TagApi;
import com.youth.weibang.ui.common.SelectSchoolActivity;
import com.youth.weibang.utils.ToastUtil;
import com.youth.weibang.utils.UIHelper;
import com.youth.weibang.widget.DialogHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

import timber.log.Timber;

public class AttrEditPresenter {

    private Context context;
    private AttrListener listener;
    /**
     * True from the moment the company picker opens until a company is selected in it. While it is
     * true, setOrgId does nothing, so the picker's pending tag request and callback are not
     * replaced.
     */
    private boolean companyPicking = false;
    /**
     * Pending handler for the next result delivered through onActivityResult or onTagsLoaded. Each
     * new edit overwrites it, and every handler set in this class clears it after running, so a
     * later stray result is dropped.
     */
    private ValuesCallback resultCallback;
    private String orgId = "";
    private String userId = "";

    /**
     * Nested region lists from onSysAdministrationLoaded, passed together to the city picker. They
     * stay empty until that call, and while they are empty, CITY and TOCITIES clicks do nothing.
     */
    private ArrayList<CityNodeDef> provinceNodes = new ArrayList<>();
    private ArrayList<ArrayList<CityNodeDef>> cityNodes = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<CityNodeDef>>> areaNodes = new ArrayList<>();

    public AttrEditPresenter(Context context, String userId, AttrListener listener) {
        this.context = context;
        this.listener = listener;
        this.userId = userId;
    }

    private void showCompanyEmptyDialog() {
        DialogHelper.showConfirm((Activity) context,
                context.getString(R.string.dialog_wb_title),
                context.getString(R.string.dialog_company_empty),
                context.getString(R.string.dialog_sure_btn),
                null);
    }

    private String getUserId() {
        return userId;
    }

    private void notifyListener() {
        if (listener != null) {
            listener.onChanged();
        }
    }


    /**
     * Null input and types with no handling branch, including COMPANYTAG, are ignored. Picker
     * types notify the listener from the picker callback. STRING, SCHOOLSEARCH and the select-tag
     * types finish later through resultCallback.
     */
    public void onItemClick(EditMarriageUserAttribute ed) {

        if (ed == null) {
            return;
        }
        Timber.i("onItemClick >>> AttrTypeEnum = %s", ed.getAttrType());

        if (ed.getAttrType() == EditMarriageUserAttribute.AttrTypeEnum.STRING) {

            editStringAttr(ed);

            return;
        }

        if (ed.getAttrType() == EditMarriageUserAttribute.AttrTypeEnum.STANDARDSWITCH) {

            AttributePicker.showStandardPicker(context, ed, ()->{
                notifyListener();
            });

            return;
        }

        if (ed.getAttrType() == EditMarriageUserAttribute.AttrTypeEnum.DYNAMICSWITCH) {

            AttributePicker.showDynamicPicker(context, ed, ()->{
                notifyListener();
            });

            return;
        }

        if (ed.getAttrType() == EditMarriageUserAttribute.AttrTypeEnum.RANGE) {

            AttributePicker.showRangePicker(context, ed, ()->{
                notifyListener();
            });

            return;
        }

        if (ed.getAttrType() == EditMarriageUserAttribute.AttrTypeEnum.OBJECTSWITCH) {

            AttributePicker.showObjectPicker(context, ed, ()->{
                notifyListener();
            });

            return;
        }

        if (ed.getAttrType() == EditMarriageUserAttribute.AttrTypeEnum.TAG) {

            editTagAttr(ed);

            return;
        }

        if (ed.getAttrType() == EditMarriageUserAttribute.AttrTypeEnum.CITY) {

            editCityAttr(ed, 1);

            return;
        }

        if (ed.getAttrType() == EditMarriageUserAttribute.AttrTypeEnum.COMPANYSWITCH) {

            editCompanySwitchAttr(ed);

            return;
        }

        if (ed.getAttrType() == EditMarriageUserAttribute.AttrTypeEnum.TOCITIES) {

            editCityAttr(ed, 3);

            return;
        }

        if (ed.getAttrType() == EditMarriageUserAttribute.AttrTypeEnum.COMPANYTAG) {

            return;
        }

        if (ed.getAttrType() == EditMarriageUserAttribute.AttrTypeEnum.SCHOOLSEARCH) {

            editSchoolAttr(ed);

            return;
        }

        if (ed.getAttrType() == EditMarriageUserAttribute.AttrTypeEnum.SELECTTAG || ed.getAttrType() == EditMarriageUserAttribute.AttrTypeEnum.WHOLESELECTTAG) {

            editSelectTagAttr(ed);

            return;
        }
    }

    private void editSchoolAttr(final EditMarriageUserAttribute ed) {
        resultCallback = values -> {
            ed.setAttrValue(values.getAsString("string"));
            notifyListener();
            resultCallback = null;
            // Sets the static AttributePicker.valueChanged flag; this class only ever sets it to
            // true.
            AttributePicker.valueChanged = true;
        };
        String defaultVal = ed.getAttrDefaultText();
        String in = ed.getAttrValue();
        // The chosen school comes back through onActivityResult, which hands it to the callback
        // above under the "string" key.
        SelectSchoolActivity.start(((Activity) context),
                ed.getAttrName(),
                defaultVal,
                in, ed.getIsMust() != 0);
    }

    /**
     * 编辑选择标签类型的属性
     */
    private void editSelectTagAttr(final EditMarriageUserAttribute ed) {
        resultCallback = new ValuesCallback() {
            @Override
            public void onResult(ContentValues values) {
                String str = values.getAsString("string");
                ed.setAttrValue(str);
                notifyListener();
                resultCallback = null;
                AttributePicker.valueChanged = true;
            }
        };
        // The tags activity's result reaches the callback above through onActivityResult as the
        // "string" value, which replaces the attribute value whole.
        MarriageTagsActivity.start(context, ed.getAttrValue());
    }

    /**
     * 编辑公司
     */
    private void editCompanySwitchAttr(final EditMarriageUserAttribute ed) {
        // With no selectable companies the user only sees a notice; no picker opens and no tag
        // request is made.
        if (ed == null || ed.getAttrCompanySwitchRule() == null || ed.getAttrCompanySwitchRule().getSelects() == null || ed.getAttrCompanySwitchRule().getSelects().size() <= 0) {
            showCompanyEmptyDialog();
            return;
        }
        // Set only once the picker opens, so with no selectable companies setOrgId keeps its request.
        companyPicking = true;

        // The first callback reports a changed value. The second runs on selection: it takes the
        // chosen org id from the attribute's value, arms resultCallback and requests that org's
        // tags, so onTagsLoaded later passes the comma-joined tags to onOrgSelected.
        AttributePicker.showCompanyPicker(context, ed, () -> {

            notifyListener();

        }, () -> {

            orgId = ed.getAttrValue();
            resultCallback = new ValuesCallback() {
                @Override
                public void onResult(ContentValues values) {
                    String str = values.getAsString("string");
                    if (listener != null) {
                        listener.onOrgSelected(str);
                    }
                    notifyListener();
                    resultCallback = null;
                }
            };
            Timber.i("onSelected >>> orgId = %s", orgId);
            TagApi.requestMyTagsFromOrg("", getUserId(), orgId);
            companyPicking = false;
        });
    }

    /**
     * 编辑城市
     */
    private void editCityAttr(EditMarriageUserAttribute ed, int type) {
        // Silently does nothing until onSysAdministrationLoaded has filled the province list.
        if (provinceNodes != null && provinceNodes.size() > 0) {
            AttributePicker.showCityPicker(context, ed, provinceNodes, cityNodes, areaNodes, type, ()->{
                notifyListener();
            });
        }
    }


    //region 处理编辑标签

    /**
     * 编辑标签属性
     */
    private void editTagAttr(final EditMarriageUserAttribute ed) {
        // Existing tags are split once, when the dialog opens, so the duplicate check compares
        // against the value at that moment.
        final String[] tags = splitTags(ed.getAttrValue());
        DialogHelper.showAddTagDialog((Activity) context, new DialogHelper.InputConfirmListener() {
            @Override
            public void onClick(String tag) {
                if (tags != null && tags.length > 0) { // 防止重复添加

                    for (int i = 0; i < tags.length; i++) {

                        // Exact, case-sensitive match. On a duplicate a toast is shown and the
                        // dialog stays open.
                        if (tags[i].equals(tag)) {
                            ToastUtil.showToastMessage(context, "该标签已存在");
                            return;
                        }
                    }
                }
                DialogHelper.dismissTagDialog();
                // Appends with a leading comma, so an empty value "" plus tag "a" becomes ",a".
                // splitTags skips the empty piece when the value is read back.
                ed.setAttrValue(ed.getAttrValue() + "," + tag); // 保存起来
                notifyListener();
                AttributePicker.valueChanged = true;
            }
        });
    }

    //endregion

    /**
     * 编辑字符串属性
     */
    private void editStringAttr(final EditMarriageUserAttribute ed) {
        resultCallback = new ValuesCallback() {
            @Override
            public void onResult(ContentValues values) {
                String str = values.getAsString("string");
                ed.setAttrValue(str);
                AttributePicker.valueChanged = true;
                notifyListener();
                resultCallback = null;
            }
        };
        // Without a string rule the limit stays 0, and the hint becomes the default text followed
        // by "(0字以内)".
        int maxLength = 0;
        if (ed.getAttrStringRule() != null) {
            maxLength = ed.getAttrStringRule().getMaxLength();
        }

        UIHelper.startInputActivity(((Activity) context), ed.getAttrName(), ed.getAttrValue(), ed.getAttrDefaultText() + "(" +maxLength+"字以内)", maxLength, 0, ed.getIsMust() != 1);
    }

    //region 定义回调

    /**
     * 结果回调
     */
    private interface ValuesCallback {

        /**
         * Every handler reads its result from the "string" key.
         */
        void onResult(ContentValues values);
    }

    /**
     * onChanged fires after an edited value is stored. onOrgSelected receives the comma-joined
     * tags of the chosen org, or "" when none came back.
     */
    public interface AttrListener {

        void onChanged();

        void onOrgSelected(String str);
    }
    //endregion

    //region Activity结果

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each handled request code reads a different string extra but hands it on the same way,
        // under "string", to the pending callback. Unknown codes, a null Intent or no pending
        // callback are ignored.
        String temp = null;
        ContentValues values = null;
        switch (requestCode) {
            case 258: // 输入
                if (data == null || resultCallback == null) {
                    return;
                }
                temp = data.getStringExtra("input_content");
                values = new ContentValues();
                values.put("string", temp);
                resultCallback.onResult(values);
                break;
            case 0x00033:
                if (data == null || resultCallback == null) {
                    return;
                }
                temp = data.getStringExtra("peopledy.intent.action.ContentValues");
                values = new ContentValues();
                values.put("string", temp);
                resultCallback.onResult(values);
                break;
            case 0xC4:
                if (data == null || resultCallback == null) {
                    return;
                }
                temp = data.getStringExtra("peopledy.intent.extra.EXTRA_TEXT");
                values = new ContentValues();
                values.put("string", temp);
                resultCallback.onResult(values);
                break;
        }
    }
    //endregion

    private String[] splitTags(String in) {
        // Splits on commas and drops empty pieces: "a,,b" gives [a, b] and ",a" gives [a]. Null or
        // empty input gives null, which editTagAttr treats as having no existing tags.
        if (TextUtils.isEmpty(in)) {
            return null;
        }
        List<String> list = new ArrayList<>(Arrays.asList(in.split(",")));
        List<String> temp = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) != null && !list.get(i).equals("")) {
                temp.add(list.get(i));
            }
        }
        return temp.toArray(new String[temp.size()]);
    }

    /**
     * 行政单位
     */
    public void onSysAdministrationLoaded(JSONObject jsonObject) {
        // Null input leaves the previous region lists in place. Parse exceptions are logged, not
        // thrown.
        if (jsonObject == null) {
            return;
        }

        try {
            CityDataParser data = new CityDataParser();
            data.parseWithDefaultLabel(jsonObject);
            provinceNodes = data.getProvinces();
            cityNodes = data.getCities();
            areaNodes = data.getDistricts();
        } catch (Exception e) {
            Timber.i("onGetSysAdministrationCollectionByPersonApi >>> e = %s", e.getMessage());
        }
    }

    /**
     * 组织标签信息加载后
     */
    public void onTagsLoaded(ResDataGetMyTagsFromOrg data) {
        // Joins the tags with commas, so [x, y] becomes "x,y"; null data yields "". The string
        // goes only to the pending callback, so tags that arrive with none armed are dropped.
        String str = "";
        if (data != null) {
            if (data.getTags().size() > 0) {
                List<String> tags = data.getTags();
                for (int i = 0; i < tags.size(); i++) {
                    if (TextUtils.isEmpty(str)) {
                        str = tags.get(i);
                    } else {
                        str += "," + tags.get(i);
                    }
                }
            }
        }
        if (resultCallback == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("string", str);
        resultCallback.onResult(values);
    }

    /**
     * Ignored while the company picker is open. Otherwise it arms a callback that passes the org's
     * tags to onOrgSelected, without calling onChanged, and requests those tags.
     */
    public void setOrgId(String id) {
        Timber.i("setOrgID >>> id = %s", id);
        if (!companyPicking) {
            resultCallback = new ValuesCallback() {
                @Override
                public void onResult(ContentValues values) {
                    String str = values.getAsString("string");
                    if (listener != null) {
                        listener.onOrgSelected(str);
                    }
                    resultCallback = null;
                }
            };
            TagApi.requestMyTagsFromOrg("", getUserId(), id);
        }
    }
}
