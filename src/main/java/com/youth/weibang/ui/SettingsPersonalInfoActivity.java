/*
 * Lets the logged-in user view and edit their own profile. This covers basic fields (sex,
 * nickname, company, hobby, profession), additional attributes (full name, birth date, political
 * status, work class, speciality, honour, marital status, commuting, administrative region), the
 * avatar, personal tags and a list of custom extension entries. onCreate loads the user's
 * UserInfoDef and UserAdditionalDef and fills the views. Edits go out through
 * UserChatSync.modifyUserAdditionalAttr or DataSyncHelper.updateUserInfo, and onEventMainThread
 * reloads the records and redraws when success events arrive. Child screens report back through
 * onActivityResult by request code. Text and extension edits first park a callback in a field that
 * the matching result branch then invokes.
 */
package com.youth.weibang.ui;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.weibang.swaggerclient.model.ResBodyGetOrgTags;
import com.example.weibang.swaggerclient.model.Tag;
import com.youth.weibang.AppContext;
import com.youth.weibang.R;
import com.youth.weibang.common.ActivityTransitions;
import com.youth.weibang.common.AppPrefs;
import com.youth.weibang.common.CityDataParser;
import com.youth.weibang.common.ImageDisplayHelper;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.data.AppSubscriptionRepository;
import com.youth.weibang.data.DataSyncHelper;
import com.youth.weibang.data.AccountSession;
import com.youth.weibang.data.LabelDataManager;
import com.youth.weibang.data.MapAttentionManager;
import com.youth.weibang.data.OrgApi;
import com.youth.weibang.data.SchemeApiHelper;
import com.youth.weibang.data.UserChatSync;
import com.youth.weibang.def.AppListDef;
import com.youth.weibang.def.CityNodeDef;
import com.youth.weibang.def.LabelRelationDef;
import com.youth.weibang.def.LabelsDef;
import com.youth.weibang.def.ListMenuItem;
import com.youth.weibang.def.OrgExtendInfoDef;
import com.youth.weibang.def.UserAdditionalDef;
import com.youth.weibang.def.UserInfoDef;
import com.youth.weibang.dialog.BaseDialog;
import com.youth.weibang.net.TagApi;
import com.youth.weibang.utils.CityPickerDialog;
import com.youth.weibang.utils.DateUtils;
import com.youth.weibang.utils.DensityUtils;
import com.youth.weibang.utils.HashUtils;
import com.youth.weibang.utils.LoginPrefsUtils;
import com.youth.weibang.utils.NetworkUtil;
import com.youth.weibang.utils.StringUtils;
import com.youth.weibang.utils.ThemeUtils;
import com.youth.weibang.utils.ToastUtil;
import com.youth.weibang.utils.UIHelper;
import com.youth.weibang.widget.CircleImageView;
import com.youth.weibang.widget.CustomExtendInfoView;
import com.youth.weibang.widget.DialogHelper;
import com.youth.weibang.widget.ListDialogs;
import com.youth.weibang.widget.WheelTimePicker;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * 个人资料设置
 */
public class SettingsPersonalInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Camera folder on external storage. TAKE_PICTURE results are written here under a timestamped
     * name, and onCreate builds photoUri from this same directory.
     */
    private static final File photoDir = new File(Environment.getExternalStorageDirectory() + "/DCIM/Camera");

    /**
     * Replaced on every successful WB_USER_INFO_UPDATE event and read by selectHobby and the
     * avatar menu.
     */
    private UserInfoDef userInfo = null;                        // 当前登录用户信息对象
    /**
     * Must be non-null whenever fillUserInfo, renderExtendInfos or the region picker run, because
     * each of them dereferences it directly. It is reloaded after user-info and
     * additional-attribute success events.
     */
    private UserAdditionalDef userAdditional = null;            // 当前登录用户附加信息

    private CircleImageView avatarView = null;                  // 头像

    /**
     * The five label lists are filled by loadLabels. refreshLabels merges their names into
     * hobbyNames, and these lists are read nowhere else.
     */
    private List<LabelRelationDef> hobbyLabels;//兴趣标签
    private List<LabelRelationDef> tutorSupplyLabels; // 我的义教课程
    private List<LabelRelationDef> tutorDemandLabels; // 需求义教课程
    private List<LabelRelationDef> goodAtLabels;      // 擅长
    private List<LabelRelationDef> needLabels;        // 需求

    private TextView sexText;                         // 性别
    private TextView companyText;                     // 公司
    private TextView nicknameText;                    // 昵称
    private TextView jobText;                         // 个人的职业
    private TextView birthdayText;                    // 生日
    private TextView politicsText;                    // 政治面貌
    private TextView workClassText;                   // 工种
    private TextView goodAtText;                      // 特长
    private TextView honourText;                      // 最高荣誉
    private TextView marriedText;                     // 婚否
    private TextView commutingText;                   // 异地通勤
    private TextView hobbyText;                       // 兴趣爱好标签
    private TextView cityText;                        // 城市行政区域
    private View cityView;                            // 城市行政区域
    private View nameView;                            // 姓名
    private TextView nameText;                        // 姓名
    private TextView routeText;                       // 个人行程轨迹

    /**
     * Duplicate-free union of the names in the five label lists, in list order. When the user has
     * no personal tags yet, these names are offered as suggestions from the hobby row.
     */
    private List<String> hobbyNames;                  // 各类标签名汇总

    private ScrollView scrollView;

    /**
     * Set when an existing extension row is tapped. RESULT_EXTEND_INFO_EDIT calls it for any
     * result that is not routed to extendCallback.
     */
    private ExtendInfoEditCallback pendingExtendCallback = null; // 扩展信息编辑回调
    /**
     * Set when a new extension entry is being added. It takes precedence in
     * RESULT_EXTEND_INFO_EDIT, but only for results whose type extra is 0.
     */
    private AddExtendActivity.ExtendInfoCallback extendCallback = null; // 添加扩展信息回调
    private TextView addExtendText;            //添加扩展信息
    private LinearLayout customInfoLayout;

    /**
     * Personal tags from the latest tag event. It stays null or empty until that reply arrives,
     * and the hobby row uses its emptiness to choose between the suggestion dialog and the tag
     * manager.
     */
    private List<Tag> tags;//个性标签
    private LinearLayout unsubscribeLayout;

    /**
     * Receives the edited title, content, entry id and visibility flag for one existing extension
     * entry.
     */
    private interface ExtendInfoEditCallback {
        void onExtendInfoEdited(String name, String value, String id, int showForAll);
    }

    /**
     * initView must run before fillUserInfo, because fillUserInfo writes into the views it binds.
     * userAdditional must also be loaded before fillUserInfo, which dereferences it. Registering
     * on EventBus here means replies to the requests sent from onResume are delivered to
     * onEventMainThread.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_personal_info_setting);

        EventBus.getDefault().register(this);

        initView();
        userInfo = UserInfoDef.getDbUserDef(getMyUid());
        userAdditional = UserAdditionalDef.getDbUserAdditionalDef(getMyUid());
        fillUserInfo(userInfo);

        // Read by the REQUEST_CODE_TAKE_PIC branch (as an upload path) and by the
        // REQUEST_CROP_PHOTO branch (as the crop source and target).
        photoUri = Uri.fromFile(photoDir);
    }


    /**
     * Binds every field view and tints the three section markers with the skin colour. It also
     * installs the listeners that need activity state: the hobby tags row, the phone change, the
     * QR card, the full name, the region and adding an extension entry.
     */
    private void initView() {
        setHeaderText("编辑资料");
        showHeaderBackBtn(true);

        sexText = (TextView) findViewById(R.id.personal_info_sex_tv);
        companyText = (TextView) findViewById(R.id.personal_info_setting_company_tv);
        nicknameText = (TextView) findViewById(R.id.personal_info_nickname_tv);
        jobText = (TextView) findViewById(R.id.personal_info_setting_job_tv);
        avatarView = (CircleImageView) findViewById(R.id.perssonal_info_setting_h_img);
        // A skin-dependent placeholder stays until fillUserInfo or an avatar update event loads
        // the real picture.
        avatarView.setImageResource(ThemeUtils.getDefaultAvatarId(LoginPrefsUtils.getSkinStyleDefault(this), true));
        avatarView.setOnClickListener(this);
        // Both the round image and the row around it lead to onClick, which shows the same avatar
        // menu for either id.
        findViewById(R.id.perssonal_info_setting_lyout).setOnClickListener(this);
        birthdayText = (TextView) findViewById(R.id.personal_info_setting_birthday_tv);
        politicsText = (TextView) findViewById(R.id.personal_info_setting_politics_status_tv);
        workClassText = (TextView) findViewById(R.id.personal_info_setting_work_class_tv);
        goodAtText = (TextView) findViewById(R.id.personal_info_setting_goodat_tv);
        honourText = (TextView) findViewById(R.id.personal_info_setting_honour_tv);
        marriedText = (TextView) findViewById(R.id.personal_info_setting_married_tv);
        commutingText = (TextView) findViewById(R.id.personal_info_setting_yiditongqin_tv);
        hobbyText = (TextView)findViewById(R.id.personal_info_setting_hobby_tv);
        cityText = (TextView) findViewById(R.id.use_info_settings_city_tv);
        cityView = findViewById(R.id.use_info_settings_city_view);
        nameView = findViewById(R.id.use_info_settings_name_view);
        nameText = (TextView) findViewById(R.id.use_info_settings_name_tv);
        routeText = (TextView) findViewById(R.id.personal_info_setting_My_Routey_tv);
        scrollView = (ScrollView) findViewById(R.id.person_info_scrollView);

        addExtendText = (TextView) findViewById(R.id.PersonDetail_info_manager_add_extendAttribute_tv);
        customInfoLayout = (LinearLayout) findViewById(R.id.persion_custom_info_layout);

        unsubscribeLayout = (LinearLayout)findViewById(R.id.personalinfo_modify_unsubscribe_layout);
        unsubscribeLayout.setOnClickListener(this);

        //地图关注模块是否隐藏
        View footprintView = findViewById(R.id.personalinfo_footprint_layout);
        // The footprint (map attention) row is shown only when the MAP_ATTEN app type is
        // subscribed. Otherwise it is GONE and takes no space.
        if (AppSubscriptionRepository.isAppTypeSubscribed(AppListDef.AppType.MAP_ATTEN)) {
            footprintView.setVisibility(View.VISIBLE);
        } else {
            footprintView.setVisibility(View.GONE);
        }

        //设置左侧小标签的颜色
        GradientDrawable gradientDrawable = (GradientDrawable) findViewById(R.id.persion_detail_left__first_v).getBackground();
        // Each of the three marker backgrounds is cast to GradientDrawable, so those layout
        // backgrounds must be shape drawables or the cast throws. The same main skin colour is set
        // on all three.
        gradientDrawable.setColor(getResources().getColor(ThemeUtils.getMainColorIdBySkin(getAppTheme())));

        GradientDrawable gradientDrawable_two = (GradientDrawable) findViewById(R.id.persion_detail_left_two_v).getBackground();
        gradientDrawable_two.setColor(getResources().getColor(ThemeUtils.getMainColorIdBySkin(getAppTheme())));

        GradientDrawable gradientDrawable_three = (GradientDrawable) findViewById(R.id.persion_detail_left_three_v).getBackground();
        gradientDrawable_three.setColor(getResources().getColor(ThemeUtils.getMainColorIdBySkin(getAppTheme())));

        findViewById(R.id.personal_info_setting_hobby_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The suggestion dialog appears only when there are no personal tags, some label
                // names exist and the one-time preference flag is still false. Every other case
                // opens the tag manager directly. For example, a user with hobby labels and no
                // tags sees the dialog on the first tap and goes straight to the tag manager on
                // every later tap.
                if (tags == null || tags.size() <= 0) {
                    if (hobbyNames != null && hobbyNames.size() > 0) {

                        if (!AppPrefs.getBooleanPrefDefaultFalse(getApplicationContext(), AppPrefs.USER_PREFS_NAME, "user_show_dlg_hobby_other_tags")) {
                            // The flag is saved before the dialog is shown, so the dialog appears
                            // at most once for this preferences store, however it is dismissed.
                            AppPrefs.saveBooleanPref(getApplicationContext(), AppPrefs.USER_PREFS_NAME, "user_show_dlg_hobby_other_tags", true);
                            DialogHelper.showTagAddDialog(SettingsPersonalInfoActivity.this,
                                    "您还未设置个人标签，是否使用您的兴趣爱好、就近家教、志愿者中的标签。",
                                    hobbyNames, getAppTheme(), new DialogHelper.TagSelectCallback() {
                                        @Override
                                        public void onTagsChosen(List<String> names) {
                                            // The chosen label names are added as personal tags
                                            // for the current user. A SWG_ADD_USER_TAG reply then
                                            // rebuilds hobbyText, provided this page is still
                                            // current.
                                            TagApi.addUserTags("", getMyUid(), names);
                                        }
                                    }, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The dialog's other button skips the suggestions and
                                            // opens the tag manager instead.
                                            TagManageMactivity.start(SettingsPersonalInfoActivity.this,"",20);
                                        }
                                    });

                        } else {
                            TagManageMactivity.start(SettingsPersonalInfoActivity.this,"",20);
                        }

                    } else {
                        TagManageMactivity.start(SettingsPersonalInfoActivity.this,"",20);
                    }
                } else {
                    TagManageMactivity.start(SettingsPersonalInfoActivity.this,"",20);
                }
            }
        });

        // 点击修改手机号码
        findViewById(R.id.personalinfo_modify_phone_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 先输入密码验证身份
                DialogHelper.showTextInputDialog(SettingsPersonalInfoActivity.this, "输入登录密码", "", "", "", "",
                        129, true, new DialogHelper.InputConfirmListener() {
                            @Override
                            public void onClick(String linkStr) {
                                // Only the sha1Sha256Digest of the typed password is sent or kept.
                                // The digest is stored before the request so the
                                // WB_VALIDATE_PASSWORD_API branch can forward it to
                                // ChangePhoneNumActivity.
                                String pwdSha = HashUtils.sha1Sha256Digest(linkStr);
                                validatedPasswordSha = pwdSha;
                                OrgApi.validatePassword(getMyUid(), pwdSha);
                            }
                        }, null);
            }
        });

        //二维码名片
        findViewById(R.id.personal_info_setting_code_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyTwoDimenCodeActivity.start(SettingsPersonalInfoActivity.this,true);
            }
        });

        //姓名
        nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is stored before the input screen starts, and the
                // REQUEST_CODE_INPUT result passes it the typed text under "string". Each text
                // editor overwrites this single field, so only the most recently opened editor
                // receives the result.
                pendingValuesCallback = new ValuesCallback() {
                    @Override
                    public void onValuesSet(ContentValues values) {
                        String fullName = values.getAsString("string");
                        nameText.setText(fullName);

                        // The text is added under full_name to the ContentValues built by the
                        // input result, and the whole set is passed to modifyUserAdditionalAttr.
                        values.put("full_name", fullName);
                        UserChatSync.modifyUserAdditionalAttr(getMyUid(), values);
                    }
                };

                // The input screen is prefilled with the current name and capped at 20 characters.
                UIHelper.startInputActivity(SettingsPersonalInfoActivity.this, "姓名", nameText.getText().toString().toString(), "请输入您的姓名(20字以内)", 20, 0, true);
            }
        });

        //行政区域
        cityView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the row does not open a picker. It asks for the administration
                // collection, and the picker appears only when
                // WB_GET_SYS_ADMINISTRATION_COLLECTION_BY_MARRIAGE arrives with data.
                UserChatSync.requestSysAdministrationCollection(getMyUid());
            }
        });

        //添加扩展信息
        addExtendText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The limit of 30 is counted from the rows currently in customInfoLayout. At 30
                // the user gets a toast and no screen is opened.
                if (null != customInfoLayout && customInfoLayout.getChildCount() >= 30) {
                    ToastUtil.showToastMessage(SettingsPersonalInfoActivity.this, "最多只能添加30个自定义信息");
                    return;
                }
                // Rebuilds the whole entry list from userAdditional's stored JSON, starting from
                // an empty list when parsing yields null. It appends the new entry and sends the
                // full list serialized as custom_attribute, so entries already saved are kept.
                extendCallback = new AddExtendActivity.ExtendInfoCallback() {
                    @Override
                    public void onExtendInfoSaved(String name, String value, String id, int showForAll) {
                        List<OrgExtendInfoDef> extendInfoDefList = OrgExtendInfoDef.getOrgExtendInfoDefOfJson(userAdditional.getExtendAttributeJson());
                        if (extendInfoDefList == null) {
                            extendInfoDefList = new ArrayList<OrgExtendInfoDef>();
                        }
                        extendInfoDefList.add(OrgExtendInfoDef.newDef(id, name, value,showForAll));
                        ContentValues values = new ContentValues();
                        values.put("custom_attribute", OrgExtendInfoDef.ListDeftoString(extendInfoDefList));

                        UserChatSync.modifyUserAdditionalAttr(getMyUid(), values);
                    }
                };
                // A new entry starts with an empty title and value and a fresh random UUID as its
                // id, which later edits and deletes use to find it. Edits from renderExtendInfos
                // pass 1 in the place of the 0 here.
                AddExtendActivity.start(SettingsPersonalInfoActivity.this, "", "", 0, UUID.randomUUID().toString(), 2);
            }
        });

    }

    /**
     * 进入我的行程设置
     *
     * @param view
     */
    public void enterMyRoute(View view) {
        // routeText is not updated here. It changes when a WB_GET_MAP_ATTENTION_USER_COLLECTION
        // reply arrives, which loadLabels requests on every resume.
        MapAttentionSetting.start(SettingsPersonalInfoActivity.this);
    }

    // 请求码
    private static final int RESULT_LOAD_IMAGE = 4104;
    /**
     * selectHobby and selectJob use the literal request codes 0 and 1, so the codes here must not
     * take those values.
     */
    private static final int TAKE_PICTURE = 6;
    /**
     * A REQUEST_CROP_PHOTO result launches the crop with code 4, which is REQUEST_CODE_TAKE_PIC.
     * The cropped result therefore lands in the branch that uploads photoUri's path.
     */
    private static final int REQUEST_CROP_PHOTO = 2;
    private static final int REQUEST_CODE_TAKE_PIC = 4;
    private static final int REQUEST_CODE_GET_ADMINISTRATION = 25;

    private static final int REQUEST_CODE_IMG_PICKER = 27;

    private static final int RESULT_EXTEND_INFO_EDIT = 47;//扩展信息编辑回调

    private static final int REQUEST_CODE_INPUT = 258;

    private Uri photoUri;

    /** Digest of the password last sent to validate_password; the phone change sends it with its code request. */
    private String validatedPasswordSha;

    /**
     * The branch is chosen by requestCode alone and resultCode is never consulted. Each branch
     * guards itself with its own null check of data, photoUri or the parsed list, where it has
     * one.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case RESULT_LOAD_IMAGE:
                // 选择头像
                if (data != null) {
                    // The preset-avatar chooser returns the chosen URL under avatar_url, and it is
                    // sent as the user's default avatar.
                    String avatarImgUrl = data.getStringExtra("avatar_url");
                    UserChatSync.uploadDefaultUserAvatar(getMyUid(), avatarImgUrl);
                }
                break;
            case TAKE_PICTURE:
                // 返回的图片数据保存后上传
                if (data != null) {
                    // The bitmap from the "data" extra is written as a timestamped JPEG under
                    // photoDir. It is uploaded only when saveBitmap reports success, and an
                    // IOException from closing the stream is only printed.
                    Bitmap bitmap = data.getParcelableExtra("data");
                    File saveFilePath = new File(photoDir, newPhotoFileName());
                    try {
                        if (saveBitmap(bitmap, saveFilePath)) {
                            // 上传头像
                            DataSyncHelper.updateUserAvatar(getMyUid(), getMyUid(), saveFilePath.getPath());
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                break;
            case REQUEST_CODE_TAKE_PIC:
                if (photoUri != null) {
                    DataSyncHelper.updateUserAvatar(getMyUid(), getMyUid(), photoUri.getPath());
                }
                break;
            case REQUEST_CROP_PHOTO:
                // The crop is square at 256 by 256 and writes back to photoUri.
                cropImage(photoUri, 256, 256, 4);
                break;
            case REQUEST_CODE_IMG_PICKER:
                // The parsed selection goes to listenOnSelectImgResult, which uploads only the
                // first image.
                listenOnSelectImgResult(com.youth.weibang.library.matisse.MatisseResultParser.parseResult(data));
                break;
            case 0:
                // 更新兴趣爱好
                if (data != null) {
                    String curhobby = data.getStringExtra("curhobby");
                    TextView preferenceText = (TextView) findViewById(R.id.personal_info_setting_preference_tv);
                    // Nothing is sent when the chooser returns the hobby already shown. Otherwise
                    // the view, the cached userInfo and the server are updated together.
                    if (curhobby != null && !curhobby.equals(preferenceText.getText().toString())) {
                        preferenceText.setText(curhobby);
                        userInfo.setHobby(curhobby);
                        updateHobby(curhobby);
                    }
                }
                break;
            case 1:
                // 更新行业
                if (data != null) {
                    String curProfession = data.getStringExtra("curProfession");
                    if (curProfession != null) {
                        // Only the displayed profession changes here; this branch makes no update
                        // call.
                        jobText.setText(curProfession);
                    }
                }
                break;
            case REQUEST_CODE_GET_ADMINISTRATION:
                //选择行政区域
                if (data != null) {
                    CityNodeDef nodeDef = data.getParcelableExtra("peopledy.intent.action.CITY_NODE_DEF");
                    String splitTwo = UIHelper.getCityNodeName(nodeDef);

                    // A "无" name clears the text, and an empty name leaves the old text in place.
                    // In all cases where data exists, the node value is still sent as
                    // administration.
                    if (!TextUtils.isEmpty(splitTwo)) {
                        if (!splitTwo.equals("无")) {
                            cityText.setText(splitTwo);
                        } else {
                            cityText.setText("");
                        }
                    }
                    //发送更改

                    ContentValues values = new ContentValues();
                    values.put("administration", UIHelper.getCityNodeValue(nodeDef));

                    UserChatSync.modifyUserAdditionalAttr(getMyUid(), values);
                }

                break;

            case RESULT_EXTEND_INFO_EDIT:
                if (data != null) {
                    String name = data.getStringExtra("name");
                    String content = data.getStringExtra("value");
                    // A missing type extra defaults to 0 and a missing showforall extra defaults
                    // to 2.
                    int valueType = data.getIntExtra("type", 0);
                    String id = data.getStringExtra("id");
                    int showForAll = data.getIntExtra("showforall",2);
                    // A type-0 result with extendCallback set is treated as a new entry and
                    // returns at once. Any other type, or type 0 when extendCallback is null, goes
                    // to pendingExtendCallback if one exists.
                    if (valueType == 0 && null != extendCallback) {
                        extendCallback.onExtendInfoSaved(name, content, id, showForAll);
                        return;
                    }

                    if (null != pendingExtendCallback) {
                        pendingExtendCallback.onExtendInfoEdited(name, content, id,showForAll);
                    }
                }

                break;
            case REQUEST_CODE_INPUT:
                // 文本输入返回
                if (data != null && pendingValuesCallback != null) {
                    // The typed text is wrapped under the key "string". The pending callback
                    // chooses the attribute key it is saved under.
                    String inputContent = data.getStringExtra("input_content");
                    ContentValues values = new ContentValues();
                    values.put("string", inputContent);
                    pendingValuesCallback.onValuesSet(values);
                }
                break;
        }
    }

    /**
     * 免打扰设置
     *
     * @param v
     */
    public void setDisturbing(View v) {
        startActivity(new Intent(this, SettingDisturbActivity.class));
    }

    public void updpwd(View v) {
        startActivity(new Intent(this, UpdatePasswdActivity.class));
        ActivityTransitions.slideRightIn(this);
    }

    public void selectHobby(View view) {
        Intent intent = new Intent(this, ChoicePreferenceActivity.class);
        // The current hobby is passed as the preselection, and the answer returns as request code
        // 0.
        intent.putExtra("hobby", this.userInfo.getHobby());
        startActivityForResult(intent, 0);
        ActivityTransitions.slideRightIn(this);
    }

    public void selectJob(View view) {
        Intent intent2 = new Intent(SettingsPersonalInfoActivity.this,ChoiceIndustryActivity.class);
        // The displayed profession is passed as the current value, and the answer returns as
        // request code 1.
        intent2.putExtra("curVal", jobText.getText().toString());
        startActivityForResult(intent2, 1);
        ActivityTransitions.slideRightIn(this);
    }

    /**
     * 选择生日日期
     *
     * @param view
     */
    public void selectBirthday(View view) {
        WheelTimePicker wtp = new WheelTimePicker(this);
        // The birthday text, in yyyy-MM-dd form, is parsed into milliseconds to preset the wheel.
        long mills = DateUtils.parseToMillis(birthdayText.getText().toString(), "yyyy-MM-dd");
        wtp.bindDate("选择出生日期", mills);
        wtp.setCallback(new WheelTimePicker.OnWheelTimeListener() {
            @Override
            public void onConfirm(long time) {
                Timber.i("onSelect >>> time = %s", time);
                birthdayText.setText(DateUtils.formatDate(time, "yyyy-MM-dd"));

                //发送更改
                ContentValues values = new ContentValues();
                // The confirmed time is sent in milliseconds under date_of_birth, and the text
                // shows the same value formatted as yyyy-MM-dd.
                values.put("date_of_birth", time);

                UserChatSync.modifyUserAdditionalAttr(getMyUid(), values);
            }

            @Override
            public void onCancel() {
                // Cancelling clears the birthday rather than just closing the picker. It sends -1,
                // which fillUserInfo shows as blank because it only displays values above 0 or
                // below -1.
                birthdayText.setText("");
                //发送更改
                ContentValues values = new ContentValues();
                values.put("date_of_birth", -1);

                UserChatSync.modifyUserAdditionalAttr(getMyUid(), values);
            }
        });
    }

    /**
     * 政治面貌
     *
     * @param v
     */
    public void setZhengzhiMianMao(View v) {
        // Uses the same pending-callback pattern as the full-name row. The text is saved as
        // political_status with a 20-character cap.
        pendingValuesCallback = new ValuesCallback() {
            @Override
            public void onValuesSet(ContentValues values) {
                String politicalStatus = values.getAsString("string");
                politicsText.setText(politicalStatus);

                values.put("political_status", politicalStatus);
                UserChatSync.modifyUserAdditionalAttr(getMyUid(), values);
            }
        };

        UIHelper.startInputActivity(SettingsPersonalInfoActivity.this, "政治面貌", politicsText.getText().toString(), "请填写政治面貌(20字以内)", 20, 0, true);
    }

    /**
     * 工种
     *
     * @param v
     */
    public void setWorkClass(View v) {
        // The text is saved as branch_of_work with a 50-character cap.
        pendingValuesCallback = new ValuesCallback() {
            @Override
            public void onValuesSet(ContentValues values) {
                String workClass = values.getAsString("string");
                workClassText.setText(workClass);

                values.put("branch_of_work", workClass);
                UserChatSync.modifyUserAdditionalAttr(getMyUid(), values);
            }
        };

        UIHelper.startInputActivity(SettingsPersonalInfoActivity.this, "工种", workClassText.getText().toString(), "请填写工种(50字以内)", 50, 0, true);
    }

    /**
     * 特长
     *
     * @param v
     */
    public void setGoodAt(View v) {
        // The text is saved as speciality with a 300-character cap.
        pendingValuesCallback = new ValuesCallback() {
            @Override
            public void onValuesSet(ContentValues values) {
                String goodAt = values.getAsString("string");
                goodAtText.setText(goodAt);

                values.put("speciality", goodAt);
                UserChatSync.modifyUserAdditionalAttr(getMyUid(), values);
            }
        };

        UIHelper.startInputActivity(SettingsPersonalInfoActivity.this, "特长", goodAtText.getText().toString(), "请填写特长(300字以内)", 300, 0, true);
    }

    /**
     * 最高荣誉
     *
     * @param v
     */
    public void setHonour(View v) {
        // The text is saved as blue_ribbon with a 500-character cap.
        pendingValuesCallback = new ValuesCallback() {
            @Override
            public void onValuesSet(ContentValues values) {
                String honour = values.getAsString("string");
                honourText.setText(honour);

                values.put("blue_ribbon", honour);
                UserChatSync.modifyUserAdditionalAttr(getMyUid(), values);
            }
        };

        UIHelper.startInputActivity(SettingsPersonalInfoActivity.this, "最高荣誉", honourText.getText().toString(), "请填写最高荣誉(500字以内)", 500, 0, true);
    }

    /**
     * 婚否设置
     */
    public void setMarried(View v) {

        // The current text decides which option is pre-checked. The codes sent (1 unmarried, 2
        // married, 3 divorced, 0 none) are the same ones fillUserInfo maps back to text.
        String married = marriedText.getText().toString();

        // 婚姻状况选项：未婚、已婚、离异
        List<ContentValues> mItems = new ArrayList<ContentValues>();

        ContentValues unmarriedValues = new ContentValues();
        unmarriedValues.put("item_str", "未婚");
        unmarriedValues.put("item_checked", TextUtils.equals(married, "未婚"));
        unmarriedValues.put("type_int", 1);

        mItems.add(unmarriedValues);

        ContentValues marriedValues = new ContentValues();
        marriedValues.put("item_str", "已婚");
        marriedValues.put("item_checked", TextUtils.equals(married, "已婚"));
        marriedValues.put("type_int", 2);

        mItems.add(marriedValues);

        ContentValues divorceValues = new ContentValues();
        divorceValues.put("item_str", "离异");
        divorceValues.put("item_checked", TextUtils.equals(married, "离异"));
        divorceValues.put("type_int", 3);

        mItems.add(divorceValues);


        DialogHelper.showBottomMultiMenu(this, mItems, false, new DialogHelper.ContentListCallback() {
            @Override
            public void onListLoaded(List<ContentValues> choseItems) {
                ContentValues values = new ContentValues();

                // Only the first chosen item counts. An empty or null choice clears the text and
                // sends 0.
                if (null != choseItems && choseItems.size() > 0) {
                    String result = choseItems.get(0).getAsString("item_str");

                    marriedText.setText(result);

                    if (TextUtils.equals(result, "已婚")) {
                        values.put("marital_status", 2);
                    } else if (TextUtils.equals(result, "未婚")) {
                        values.put("marital_status", 1);
                    } else if (TextUtils.equals(result, "离异")) {
                        values.put("marital_status", 3);
                    } else {
                        values.put("marital_status", 0);
                    }

                } else {
                    marriedText.setText("");
                    values.put("marital_status", 0);
                }

                UserChatSync.modifyUserAdditionalAttr(getMyUid(), values);
            }
        }, new DialogHelper.ClearClickListener() {

            @Override
            public void onClearClick() {
            }
        });
    }

    /**
     * 异地通勤
     *
     * @param view
     */
    public void setYidiTongqin(View view) {

        // Same shape as setMarried, with codes 1 for yes, 2 for no and 0 for none or cleared.
        // fillUserInfo maps these codes back to text.
        String commText = commutingText.getText().toString();

        List<ContentValues> mItems = new ArrayList<ContentValues>();

        ContentValues yesValues = new ContentValues();
        yesValues.put("item_str", "是");
        yesValues.put("item_checked", TextUtils.equals(commText, "是"));
        yesValues.put("type_int", 1);

        mItems.add(yesValues);

        ContentValues noValues = new ContentValues();
        noValues.put("item_str", "否");
        noValues.put("item_checked", TextUtils.equals(commText, "否"));
        noValues.put("type_int", 2);

        mItems.add(noValues);

        DialogHelper.showBottomMultiMenu(this, mItems, false, new DialogHelper.ContentListCallback() {
            @Override
            public void onListLoaded(List<ContentValues> choseItems) {
                ContentValues values = new ContentValues();

                if (null != choseItems && choseItems.size() > 0) {
                    String result = choseItems.get(0).getAsString("item_str");

                    commutingText.setText(result);

                    if (TextUtils.equals(result, "是")) {
                        values.put("whether_elsewhere_commuting", 1);
                    } else if (TextUtils.equals(result, "否")) {
                        values.put("whether_elsewhere_commuting", 2);
                    } else {
                        values.put("whether_elsewhere_commuting", 0);
                    }

                } else {
                    commutingText.setText("");
                    values.put("whether_elsewhere_commuting", 0);
                }

                UserChatSync.modifyUserAdditionalAttr(getMyUid(), values);
            }
        }, new DialogHelper.ClearClickListener() {

            @Override
            public void onClearClick() {
            }
        });
    }

    /**
     * 更改昵称
     *
     * @param view
     */
    public void showDialogUpdateNick(View view) {
        // The screen is started without expecting a result. nicknameText changes only when
        // fillUserInfo runs again, for example after WB_USER_INFO_UPDATE.
        Intent intentModifyNick = new Intent(this, SettingsModifyActivity.class);
        intentModifyNick.putExtra("peopledy.intent.modify.type", 100);
        intentModifyNick.putExtra("peopledy.intent.modify.name", nicknameText.getText().toString());
        startActivity(intentModifyNick);
        ActivityTransitions.slideRightIn(this);
    }

    /**
     * 更改性别
     *
     * @param view
     */
    public void showDialogUpdatesex(View view) {

        // This is a single-choice list, so the callback gets one item or null. type_int is read
        // back as a string and sent as the sex value.
        String sexes = sexText.getText().toString();

        List<ContentValues> mItems = new ArrayList<ContentValues>();

        ContentValues maleValues = new ContentValues();
        maleValues.put("item_str", "男");
        maleValues.put("item_checked", TextUtils.equals(sexes, "男"));
        maleValues.put("type_int", 1);

        mItems.add(maleValues);

        ContentValues femaleValues = new ContentValues();
        femaleValues.put("item_str", "女");
        femaleValues.put("item_checked", TextUtils.equals(sexes, "女"));
        femaleValues.put("type_int", 2);

        mItems.add(femaleValues);

        DialogHelper.showBottomListMenu(this, mItems, new DialogHelper.ContentValuesCallback() {
            @Override
            public void onValuesLoaded(ContentValues values) {

                // For example, choosing 女 gives type_int 2, so updateSex sends "2". fillUserInfo
                // later shows 女 for "2".
                if (null != values) {
                    String sex = values.getAsString("item_str");
                    sexText.setText(sex);

                    String type = values.getAsString("type_int");

                    updateSex(type);

                } else {
                    // Only the displayed text is cleared; no update call is made in this branch.
                    sexText.setText("");
                    values = new ContentValues();
                    values.put("marital_status", 0);
                }
            }
        });


    }

    /**
     * 更改公司
     *
     * @param view
     */
    public void showDialogUpdateCompany(View view) {
        // Like the nickname row, this relies on a later fillUserInfo to show the saved company.
        Intent inputCompany = new Intent(this, SettingsModifyActivity.class);
        inputCompany.putExtra("peopledy.intent.modify.type", 101);
        inputCompany.putExtra("peopledy.intent.modify.name", companyText.getText().toString());
        startActivity(inputCompany);
        ActivityTransitions.slideRightIn(this);
    }

    /**
     * 事件总线回调：用户信息、头像、标签等更新
     *
     * @param event
     */
    public void onEventMainThread(WBEventBus event) {

        // Dispatches on the event option; only one branch runs per event. Most branches act only
        // on result code 200. Code 1 shows a failure toast for user info and avatar updates, and
        // other codes are ignored.
        if (WBEventBus.WBEventOption.WB_USER_INFO_UPDATE == event.getOption()) {

            if (event.getResultCode() == 200) {
                Timber.i("on WB_USER_INFO_UPDATE");
                // Both records are reloaded so that fillUserInfo, which also reads userAdditional,
                // sees fresh data.
                userInfo = DataSyncHelper.getLoginUserInfo();
                userAdditional = UserAdditionalDef.getDbUserAdditionalDef(getMyUid());
                if (userInfo != null) {
                    fillUserInfo(userInfo);
                } else {
                    Timber.i("mUserInfo = null.");
                }
            } else if (event.getResultCode() == 1) {
                ToastUtil.showToastMessage(this, "更新失败");
            }
        } else if (WBEventBus.WBEventOption.WB_USER_AVATAR_UPDATE == event.getOption()) {

            if (event.getResultCode() == 200) {
                UserInfoDef uDef = DataSyncHelper.getLoginUserInfo();
                Timber.i("wb_user_avatar_update uDef.getAvatar() = %s", uDef != null ? uDef.getAvatarUrl() : null);
                if (uDef != null && !TextUtils.isEmpty(uDef.getAvatarUrl())) {
                    // The image is refreshed only when the reloaded record has a non-empty avatar
                    // URL.
                    ImageDisplayHelper.displayWithIcon(1, uDef.getAvatarUrl(), avatarView);
                }
            } else if (event.getResultCode() == 1) {
                ToastUtil.showToastMessage(this, "更新头像失败");
            }
        } else if (WBEventBus.WBEventOption.WB_GET_LABELS == event.getOption()) { // 标签数据拉取返回

            if (event.getResultCode() == 200) {

                // 机构用户时刷新兴趣标签
                if (1 == userInfo.getIsOrg()) {
                    // Only the hobby list is reloaded here; hobbyNames keeps its old contents
                    // until refreshLabels runs in loadLabels.
                    hobbyLabels = LabelDataManager.getDbUserLabels("", LabelsDef.LabelType.HOBBY); // 我的兴趣爱好
                }
            }

        } else if (WBEventBus.WBEventOption.WB_VALIDATE_PASSWORD_API == event.getOption()) {

            // Any code other than 200 shows the password error dialog. Success opens the phone
            // change screen with the digest saved when the password was submitted.
            if (event.getResultCode() != 200) {
                showPasswordError();
            } else {
                // 跳转到修改手机号码界面
                startActivity(new Intent(SettingsPersonalInfoActivity.this, ChangePhoneNumActivity.class)
                        .putExtra(ChangePhoneNumActivity.EXTRA_PASSWORD_SHA1, validatedPasswordSha));
            }
            return;
        } else if (WBEventBus.WBEventOption.WB_MODIFY_USER_ADDITIONAL_ATTR_API == event.getOption()) {
            if (event.getResultCode() == 200) {
                // Only userAdditional and the extension rows are refreshed here; the other
                // attribute views keep the text the editors already set.
                userAdditional = UserAdditionalDef.getDbUserAdditionalDef(getMyUid());
                renderExtendInfos();
                Timber.i("initPageData >>> getPoliticalStatus = %s, getBranchWork = %s, getSpeciality = %s",
                        userAdditional.getPoliticalStatus(), userAdditional.getBranchWork(), userAdditional.getSpeciality());
            }
            return;
        } else if (WBEventBus.WBEventOption.WB_GET_MAP_ATTENTION_USER_COLLECTION == event.getOption()) {
            if (event.getResultCode() == 200) {
                // Shows whether the logged-in user is currently being map-attended.
                boolean isAttention = MapAttentionManager.isAttentioningUser(AccountSession.getLoginUid());
                if (isAttention) {
                    routeText.setText("已开启");
                } else {
                    routeText.setText("已关闭");
                }
            }
            return;
        }
        else if (WBEventBus.WBEventOption.SWG_GET_USER_TAGS == event.getOption()
        || WBEventBus.WBEventOption.SWG_ADD_USER_TAG == event.getOption()) {
            // Tag replies are ignored unless this page is current. The key compared is the same
            // simple class name that getKey returns.
            if (!TextUtils.equals("SettingsPersonalInfoActivity",AppContext.currentPageKey)){
                return;
            }
            if (event.getResultCode() == 200) {
                if (null == event.getData()) {
                    return;
                }
                if (tags != null)
                    tags.clear();
                // The event data is assumed to be a ResBodyGetOrgTags, and its tag list replaces
                // the field before the text is rebuilt.
                tags = ((ResBodyGetOrgTags) event.getData()).getData().getTags();

                refreshHobbyText();
            }
        } else if (WBEventBus.WBEventOption.WB_GET_SYS_ADMINISTRATION_COLLECTION_BY_MARRIAGE == event.getOption()) {
            if (null == event.getData()) {
                return;
            }
            try {
                // A JSONException while parsing is only printed, and no picker is shown.
                showAdministrationPicker((JSONObject) event.getData());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume so that labels, tags and the route status changed in child screens
        // show up when the user returns.
        if (userInfo != null) {
            // 主动即时刷新一下我的标签数据
            loadLabels();
        }

    }

    /**
     * Copies both cached records into the views. It returns early when the user record is null or
     * has an empty uid. Sex, marital status and commuting are written only for known codes, so any
     * other value leaves the previous text in place.
     */
    private void fillUserInfo(UserInfoDef uDef) {

        if (uDef == null || TextUtils.isEmpty(uDef.getUid())) {
            Timber.i("initPageData userinfo = null.");
            return;
        }

        companyText.setText(uDef.getCompany());
        nicknameText.setText(uDef.getNickname());
        jobText.setText(uDef.getProfession());
        ((TextView) findViewById(R.id.personal_info_setting_preference_tv)).setText(uDef.getHobby());

        if ("1".equals(uDef.getSex())) {
            sexText.setText("男");
        } else if ("2".equals(uDef.getSex())) {
            sexText.setText("女");
        }

        if (!StringUtils.isNullOrEmpty(uDef.getMiddleAvatarUrl())) {
            // The online-status value chooses the indicator, and the full avatar URL is what gets
            // displayed.
            ImageDisplayHelper.displayWithIcon(SchemeApiHelper.getOnlineStatusOrDefault(this,
                    uDef.getStatus()), uDef.getAvatarUrl(), avatarView);
        }

        // 设置个人附加信息
        Timber.i("initPageData >>> getPoliticalStatus = %s, getBranchWork = %s, getSpeciality = %s ,getFullName = %s",
                userAdditional.getPoliticalStatus(), userAdditional.getBranchWork(), userAdditional.getSpeciality(),
                userAdditional.getFullName());

        //设置行政区域
        if (TextUtils.isEmpty(userAdditional.getAdministration()) || TextUtils.equals("无", userAdditional.getAdministration())) {
            // An empty or "无" administration is shown blank. Any other value is formatted by
            // UIHelper for display.
            cityText.setText("");
        } else {
            cityText.setText(UIHelper.formatAdministration(userAdditional.getAdministration()));
        }

        // Zero and -1 both mean no birthday. Values below -1 are still shown as dates, for example
        // a negative millisecond value for a date before 1970.
        if (userAdditional.getDateBirth() > 0 || userAdditional.getDateBirth() < -1) {
            birthdayText.setText(DateUtils.formatDate(userAdditional.getDateBirth(), "yyyy-MM-dd"));
        } else {
            birthdayText.setText("");
        }
        politicsText.setText(userAdditional.getPoliticalStatus());
        workClassText.setText(userAdditional.getBranchWork());
        goodAtText.setText(userAdditional.getSpeciality());
        honourText.setText(userAdditional.getBlueRibbon());
        if (userAdditional.getMaritalStatus() == 0) {
            marriedText.setText("");
        } else if (1 == userAdditional.getMaritalStatus()) {
            marriedText.setText("未婚");
        } else if (2 == userAdditional.getMaritalStatus()) {
            marriedText.setText("已婚");
        } else if (3 == userAdditional.getMaritalStatus()) {
            marriedText.setText("离异");
        }

        if (userAdditional.getMultiCommuting() == 0) {
            commutingText.setText("");
        } else if (1 == userAdditional.getMultiCommuting()) {
            commutingText.setText("是");
        } else if (2 == userAdditional.getMultiCommuting()) {
            commutingText.setText("否");
        }

        nameText.setText(userAdditional.getFullName());

        Timber.i("initPageData >>> fullName = %s", userAdditional.getFullName());

        // Rebuilds the extension rows from the same userAdditional.
        renderExtendInfos();
    }

    /**
     * The sex code is sent as a one-field JSON object. A JSONException is only printed and nothing
     * is sent.
     */
    private void updateSex(String sex) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sex", sex);
            DataSyncHelper.updateUserInfo(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Joins the non-empty tag names with "、", treating null names as empty. For example, tags "a",
     * "", "b" give "a、" then "a、b". With no tags the text is cleared.
     */
    private void refreshHobbyText() {
        if (tags != null && tags.size() > 0) {
            String info = "";

            for (int i = 0; i < tags.size(); i++) {

                String name = "";
                if (tags.get(i).getTagName() == null) {
                    name = "";
                } else {
                    name = tags.get(i).getTagName();
                }

                if (i == tags.size() - 1) {

                    if (!TextUtils.isEmpty(name)) {
                        info = info + name;
                    }

                } else {
                    if (!TextUtils.isEmpty(name)) {
                        info += name + "、";

                    }
                }
            }
            if (!TextUtils.isEmpty(info)) {
                hobbyText.setText(info);
            } else {
                hobbyText.setText("");
            }
        } else {
            hobbyText.setText("");
        }

    }

    /**
     * 显示修改头像菜单
     */
    private void showAvatarMenu() {

        // Without a network connection only a toast is shown, and neither picking option is
        // offered.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            ToastUtil.showToastMessage(this, "请检查网络连接");
            return;
        }

        List<ListMenuItem> listMenuItems = new ArrayList<ListMenuItem>();

        listMenuItems.add(new ListMenuItem("从相册中选择", new ListMenuItem.ListMenuItemCallback() {
            @Override
            public void onItemClick() {
                UIHelper.startImagePicker(SettingsPersonalInfoActivity.this);
            }
        }));

        listMenuItems.add(new ListMenuItem("预设头像", new ListMenuItem.ListMenuItemCallback() {
            @Override
            public void onItemClick() {
                // The current avatar URL is passed along. The preset chooser's answer returns in
                // the RESULT_LOAD_IMAGE branch.
                UIHelper.startSelectAvatar(SettingsPersonalInfoActivity.this, userInfo.getAvatarUrl(), 0, SelectAvatarActivity.TYPE_USER_AVATAR);
            }
        }));

        ListDialogs.showListMenu(SettingsPersonalInfoActivity.this, "修改头像", listMenuItems);
    }

    /**
     * 刷新兴趣爱好、就近家教和义教中的标签名列表
     */
    private void refreshLabels() {

        // The existing list is cleared and reused rather than replaced. Names are merged in the
        // order hobby, tutor supply, tutor demand, good at, need, and a name keeps the position of
        // its first occurrence.
        if (hobbyNames == null) {
            hobbyNames = new ArrayList<String>();
        } else {
            hobbyNames.clear();
        }

        collectLabelNames(hobbyNames, hobbyLabels);
        collectLabelNames(hobbyNames, tutorSupplyLabels);
        collectLabelNames(hobbyNames, tutorDemandLabels);
        collectLabelNames(hobbyNames, goodAtLabels);
        collectLabelNames(hobbyNames, needLabels);
    }

    /**
     * 获取拍得的图片的名字
     */
    private String newPhotoFileName() {
        // The quoted IMG is literal, so the name is IMG_ followed by
        // year-month-day-hour-minute-second joined by hyphens, plus .jpg. Two shots within the
        // same second get the same name.
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat format = new SimpleDateFormat("'IMG'_yyyy-MM-dd-HH-mm-ss");
        String fileName = format.format(date);
        return fileName + ".jpg";
    }


    /**
     * Reads all five label types, then sends the tag and map-attention requests. Their results are
     * applied later by the tag and map-attention branches of onEventMainThread. hobbyNames is
     * rebuilt right away from the lists just read.
     */
    private void loadLabels() {
        hobbyLabels = LabelDataManager.getDbUserLabels("", LabelsDef.LabelType.HOBBY); // 我的兴趣爱好

        goodAtLabels = LabelDataManager.getDbUserLabels("", LabelsDef.LabelType.GOODAT); // 我的擅长
        needLabels = LabelDataManager.getDbUserLabels("", LabelsDef.LabelType.NEED); // 我的需求

        tutorDemandLabels = LabelDataManager.getDbUserLabels("", LabelsDef.LabelType.TUTOR_DEMAND); // 需求义教课程
        tutorSupplyLabels = LabelDataManager.getDbUserLabels("", LabelsDef.LabelType.TUTOR_SUPPLY); // 我的义教课程

        // 请求我的个性标签
        TagApi.getUserTags("", getMyUid(), getMyUid());
        MapAttentionManager.fetchMapAttentionUserCollection();

        refreshLabels();
    }

    /**
     * 渲染扩展信息列表
     */
    private void renderExtendInfos() {
        // Rebuilds one editable row per stored extension entry. If the stored JSON yields null, it
        // returns before removeAllViews, so any existing rows stay. All rows share the single
        // extendInfos list captured here, and their edit and delete handlers change that list and
        // send the whole of it as custom_attribute.
        final List<OrgExtendInfoDef> extendInfos = OrgExtendInfoDef.getOrgExtendInfoDefOfJson(userAdditional.getExtendAttributeJson());

        if (extendInfos == null)
            return;

        customInfoLayout.removeAllViews();

        for (OrgExtendInfoDef orgExtendInfoDef : extendInfos) {
            LinearLayout parentView = customInfoLayout;
            CustomExtendInfoView.Builder builder = new CustomExtendInfoView.Builder(this, false);
            builder.setName(orgExtendInfoDef.getTitle());
            builder.setShowForAll2(orgExtendInfoDef.getShowForAll());
            builder.setEditable(true);
            builder.setNameTextSize(14);
            builder.setValueTextSize(14);
            builder.setValueColor(R.color.dark_gray_text_color);
            builder.setNameLayoutWidth(DensityUtils.dip2px(100.0F, this));
            builder.setValue(orgExtendInfoDef.getContent());
            builder.setItemCallback(new CustomExtendInfoView.ItemCallback() {
                @Override
                public void onItemClick(CustomExtendInfoView view) {
                    pendingExtendCallback = new ExtendInfoEditCallback() {
                        @Override
                        public void onExtendInfoEdited(String name, String value, String uid, int showForAll) {
                            // Every entry whose id equals the edited row's id gets the new title,
                            // content and visibility before the full list is sent.
                            for (int x = 0; x < extendInfos.size(); x++){
                                if (extendInfos.get(x).getExtendId().equals(uid)) {
                                    extendInfos.get(x).setContent(value);
                                    extendInfos.get(x).setTitle(name);
                                    extendInfos.get(x).setShowForAll(showForAll);
                                }
                            }
                            final ContentValues values = new ContentValues();
                            values.put("custom_attribute", OrgExtendInfoDef.ListDeftoString(extendInfos));

                            UserChatSync.modifyUserAdditionalAttr(getMyUid(), values);
                        }
                    };
                    // The row's current name, value and id prefill the edit screen, and its answer
                    // comes back through RESULT_EXTEND_INFO_EDIT.
                    AddExtendActivity.start(SettingsPersonalInfoActivity.this,view.getName(),view.getValue(),1,view.getUid(),2);
                }

                @Override
                public void onDeleteClick(CustomExtendInfoView view) {
                    confirmDeleteExtend(extendInfos,view);
                }
            });
            // setUid2 attaches the entry id to the row and returns the view that is added. That id
            // is what the edit and delete handlers match against.
            parentView.addView(builder.setUid2(orgExtendInfoDef.getExtendId()));
        }
    }


    @Override
    public void onClick(View v) {
        // Both the avatar image and its row open the same avatar menu. Any other id is ignored.
        switch (v.getId()) {
            case R.id.perssonal_info_setting_h_img:
                showAvatarMenu();
                break;
            case R.id.perssonal_info_setting_lyout:
                showAvatarMenu();
                break;
            case R.id.personalinfo_modify_unsubscribe_layout:
                openUnsubscribe();
                break;
            default:
                break;
        }
    }

    private void openUnsubscribe() {
        UnsubscribeActivity.start(this);
    }

    /**
     * 启动密码错误提示框
     */
    private void showPasswordError() {
        // The custom layout is set on the dialog's window after show(). Tapping outside the dialog
        // or tapping its button dismisses it.
        final BaseDialog dialog = new BaseDialog(this);
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);

        final Window window = dialog.getWindow();
        window.setContentView(R.layout.confirm_dialog_without_title);

        TextView tv = (TextView) window.findViewById(R.id.dialog_without_title_content_tv);
        tv.setText("温馨提示：密码输入错误");

        window.findViewById(R.id.dialog_without_title_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Plain launcher with no extras and no result expected.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, SettingsPersonalInfoActivity.class);
        activity.startActivity(intent);
    }


    /**
     * 调用系统裁剪功能
     *
     * @param uri
     */
    private void cropImage(Uri uri, int outputX, int outputY, int requestCode) {
        // Requests a square crop of the given size and has it written back to the same uri instead
        // of returned in the intent. The result comes back under requestCode.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, requestCode);
    }

    /**
     * 保存裁剪之后的图片数据
     *
     * @param bitmap
     * @param saveFilePath
     * @return
     */
    public boolean saveBitmap(Bitmap bitmap, File saveFilePath) throws IOException {
        // Writes the bitmap as JPEG at quality 100 and returns compress's own result. A failure to
        // open the file or a null bitmap is caught and printed, giving false. Only an IOException
        // from flush or close in the finally block is thrown to the caller.
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(saveFilePath);
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (outputStream != null) {
                outputStream.flush();
                outputStream.close();
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        // Matches the registration in onCreate; after this point no events reach
        // onEventMainThread.
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    @Override
    public String getKey() {
        // The string returned is the same simple class name the tag branch compares with
        // AppContext.currentPageKey.
        return SettingsPersonalInfoActivity.class.getSimpleName();
    }

    private void collectLabelNames(List<String> result, List<LabelRelationDef> labels) {
        // Null or empty lists add nothing. Each label name is appended only if result does not
        // already hold it, and every relation is expected to carry a label definition.
        if (null != labels && labels.size() > 0) {
            for (LabelRelationDef relation : labels) {
                if (!result.contains(relation.getLabelDef().getLabelName())) {
                    result.add(relation.getLabelDef().getLabelName());
                }
            }
        }
    }

    /**
     * app图片选择回调
     *
     * @param images
     */
    private void listenOnSelectImgResult(List<ContentValues> images) {
        Timber.i("onSelectImgResult >>> images = %s", images);
        // A null or empty selection is ignored. Otherwise the first image's path is uploaded as
        // the avatar.
        if (null != images && images.size() > 0) {

            //上传头像
            String url = images.get(0).getAsString("path");
            DataSyncHelper.updateUserAvatar(getMyUid(), getMyUid(), url);
        }

    }

    /**
     * Shared by the full name, political status, work class, speciality and honour editors. Each
     * assignment replaces the previous callback.
     */
    private ValuesCallback pendingValuesCallback;

    /**
     * Receives the input screen's text under the key "string" and saves it under its own attribute
     * key.
     */
    private interface ValuesCallback {
        void onValuesSet(ContentValues values);
    }

    /**
     * Parses the region collection into province, city and district lists and opens a picker
     * preselected with the saved administration. On selection it shows a short label and stores
     * the full path with any 不限 placeholders removed. On cancel it clears both.
     */
    private void showAdministrationPicker(JSONObject administration) throws JSONException {
        CityDataParser cityParser = new CityDataParser();
        cityParser.parseWithDefaultLabel(administration);

        CityPickerDialog.showCityPicker(this, cityParser.getProvinces(), cityParser.getCities(), cityParser.getDistricts(), userAdditional.getAdministration(),true, new CityPickerDialog.CityPickListener() {
            @Override
            public void onCitySelected(String provinceId, String cityId, String districtId, String districtName) {
                String contain = "";
                // For a province whose name contains 市, all three parts are shown. Otherwise the
                // most specific part that is set and not 不限 is shown, checking district, then
                // city, then province.
                if (provinceId.contains("市")) {
                    contain = provinceId + "," + cityId + "," + districtId;
                } else {

                    if (!TextUtils.isEmpty(districtId) && !districtId.equals("不限")) {
                        contain = cityId + "," + districtId;
                    } else if (!TextUtils.isEmpty(cityId) && !cityId.equals("不限")) {
                        contain = cityId;
                    } else {
                        contain = provinceId;
                    }
                }
                contain = contain.replace("不限,","").replace(",不限","");


                // The stored value always starts from all three parts. For example, province P,
                // city C and district 不限 display as "C" and are stored as "P,C" once ",不限" is
                // removed.
                String ceshi = provinceId + "," + cityId + "," + districtId;
                ceshi = ceshi.replace("不限,","").replace(",不限","");

                cityText.setText(contain);
                ContentValues values = new ContentValues();
                values.put("administration", ceshi);

                UserChatSync.modifyUserAdditionalAttr(getMyUid(), values);

                // The local copy is updated at once, so reopening the picker preselects the new
                // region before any reload.
                userAdditional.setAdministration(ceshi);
            }

            @Override
            public void onCancel() {
                // Cancelling clears the region and sends an empty administration.
                cityText.setText("");

                ContentValues values = new ContentValues();
                values.put("administration", "");

                UserChatSync.modifyUserAdditionalAttr(getMyUid(), values);

                userAdditional.setAdministration("");
            }
        });
    }


    /**
     * 修改兴趣爱好
     *
     * @param hobby
     */
    private void updateHobby(String hobby) {
        // Same pattern as updateSex, sending a one-field JSON object under "hobby". A
        // JSONException is only printed.
        JSONObject data = new JSONObject();
        try {
            data.put("hobby", hobby);
            DataSyncHelper.updateUserInfo(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * After confirmation, removes the entry whose id matches the row's uid from the list shared by
     * the rendered rows. It then sends the remaining list as custom_attribute.
     */
    private void confirmDeleteExtend(final List<OrgExtendInfoDef> extendInfos, final CustomExtendInfoView customExtendInfoView) {

        DialogHelper.showTextDialog(this, "温馨提示", "确定删除该信息", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for (int x = 0; x < extendInfos.size(); x++){
                    if (extendInfos.get(x).getExtendId().equals(customExtendInfoView.getUid())) {
                        extendInfos.remove(x);
                    }
                }
                final ContentValues values = new ContentValues();
                values.put("custom_attribute", OrgExtendInfoDef.ListDeftoString(extendInfos));

                UserChatSync.modifyUserAdditionalAttr(getMyUid(), values);
            }
        });
    }


}
