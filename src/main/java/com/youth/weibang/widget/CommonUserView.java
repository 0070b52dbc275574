/*
 * Shows one user as an avatar, a name and an optional locate icon, with the avatar style and the
 * name colour chosen from the user's online status. Both setAravarUrl and setNameStr look that
 * status up from userId, so the id must be set before them, which is the order create follows
 * before it attaches the click and long-click listeners. setTheme recolours the locate icon's
 * background to the main colour of the given skin.
 */
package com.youth.weibang.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.youth.weibang.R;
import com.youth.weibang.data.DataSyncHelper;
import com.youth.weibang.data.SchemeApiHelper;
import com.youth.weibang.def.UserInfoDef;
import com.youth.weibang.library.print.PrintButton;
import com.youth.weibang.utils.FrescoImageLoader;
import com.youth.weibang.utils.ThemeUtils;

public class CommonUserView extends RelativeLayout {

		private String avatarUrl;
		private int themeRes;
		private String userId;
		private String nameStr;

		private Context context;
		private SimpleDraweeView avatarView;
		private ImageView bgView;
		private PrintButton locateIcon;
		private TextView nameView;

		private View rootView;

		/**
		 * Builds a ready view in one call; the setter order matters because the avatar and name
		 * setters read userId.
		 */
		public static CommonUserView create(Context context,String userId, String nameStr, String avatarUrl,
											boolean showLocateIcon, OnClickListener listener, OnLongClickListener longClickListener){
				CommonUserView commonUserView = new CommonUserView(context);
				commonUserView.setUserId(userId);
				commonUserView.setNameStr(nameStr);
				commonUserView.setAravarUrl(avatarUrl);
				commonUserView.setShowLocateIcon(showLocateIcon); // 显示定位图标
				commonUserView.setOnClickListener(listener);
				commonUserView.setOnLongClickListener(longClickListener);
				return commonUserView;
		}

	/**
	 * 获取用户在线状态
	 */
		private int getUserOnlinestatus(){
				// A missing user record falls back to an empty UserInfoDef, so the status passed
				// on comes from a blank record rather than a null.
				UserInfoDef infoDef = DataSyncHelper.loadUserInfo(userId);
				if (infoDef == null) infoDef = new UserInfoDef();

				return SchemeApiHelper.getOnlineStatusOrDefault(context, infoDef.getStatus());
		}

		public String getAravarUrl() {
				return avatarUrl;
		}

		public String getNameStr() {
				return nameStr;
		}

		public String getUserId() {
				return userId;
		}

		public void setAravarUrl(String avatarUrl) {
			this.avatarUrl = avatarUrl;
			// The status is looked up again on each call, and any value other than 0 sets the
			// loader's last argument to true.
			FrescoImageLoader.loadUserAvatar(context, avatarView, avatarUrl, getUserOnlinestatus() != 0);
		}

		public void setNameStr(String nameStr) {
			this.nameStr = nameStr;
			nameView.setText(nameStr);

			// Only status 1 gets the theme colour; every other value, including one from a missing
			// record, gets the middle text colour.
			if (getUserOnlinestatus() == 1) {
					nameView.setTextColor(ThemeUtils.getColorStateListFromAttr(context, R.attr.theme_color));
			} else {
					nameView.setTextColor(getResources().getColor(R.color.middle_text_color));
			}
		}

		public void setShowLocateIcon(boolean show) {
				if (show) {
						locateIcon.setVisibility(View.VISIBLE);
				} else {
						locateIcon.setVisibility(View.GONE);
				}
		}

		public void setTheme(int theme) {
				themeRes = theme;
				// mutate gives this view its own drawable state, so the colour change does not
				// reach other views that share the same background resource. The background has to
				// be a GradientDrawable for the cast to work.
				GradientDrawable gradientDrawable = (GradientDrawable) locateIcon.getBackground().mutate();
				gradientDrawable.setColor(context.getResources().getColor(ThemeUtils.getMainColorIdBySkin(themeRes)));
		}

		public void setUserId(String userId) {
				this.userId = userId;
		}
		public CommonUserView(Context context) {
				this(context, null);
		}

		public CommonUserView(Context context, AttributeSet attrs) {
				this(context, attrs, 0);
		}

		public CommonUserView(Context context, AttributeSet attrs, int defStyleAttr) {
				super(context, attrs, defStyleAttr);
				this.context = context;

				initViews();
		}

		private void initViews(){
				// Default skin for the locate icon colour until setTheme is called.
				themeRes = R.style.youth_weibang_Skin_Weibang5;
				rootView = LayoutInflater.from(context).inflate(R.layout.user_item_layout,this,true);
				avatarView = (SimpleDraweeView) rootView.findViewById(R.id.user_item_avatar);
				bgView = (ImageView) rootView.findViewById(R.id.user_item_bg);
				locateIcon = (PrintButton) rootView.findViewById(R.id.user_item_location_icon);
				nameView = (TextView) rootView.findViewById(R.id.user_item_textview);
				GradientDrawable gradientDrawable = (GradientDrawable) locateIcon.getBackground();
				gradientDrawable.setColor(context.getResources().getColor(ThemeUtils.getMainColorIdBySkin(themeRes)));

		}
}
