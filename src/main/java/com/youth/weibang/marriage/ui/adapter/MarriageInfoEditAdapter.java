/*
 * Builds an expandable list for editing profile data: each group is a category and each child is
 * one attribute, drawn according to its type. getChildView hides every section of a reused row and
 * then hands the row to one bind method, which shows its own section and wires its taps. Taps that
 * need an editor go out through OnEditItemClickListener. Tag deletion, the restore action and
 * simple switches instead write straight into the attribute, call notifyDataSetChanged and set
 * AttributePicker.valueChanged. companyValue and originalCompanyValue are shared by
 * bindCompanySwitch, bindCompanyTags and setCompanyValue, and the restore action needs both of
 * them set.
 */
package com.youth.weibang.marriage.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.weibang.swaggerclient.model.EditMarriageUserAttribute;
import com.example.weibang.swaggerclient.model.EditMarriageUserAttribute.AttrTypeEnum;
import com.example.weibang.swaggerclient.model.EditMarriageUserInfoCategory;
import com.example.weibang.swaggerclient.model.HashTable;
import com.example.weibang.swaggerclient.model.SelectRuleObject;
import com.youth.weibang.R;
import com.youth.weibang.marriage.ui.widget.attrpicker.AttributePicker;
import com.youth.weibang.widget.PersionViewContainer;
import com.youth.weibang.widget.PersonDetailTextTagView;
import com.youth.weibang.widget.WBSwitchButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import timber.log.Timber;

public class MarriageInfoEditAdapter extends BaseExpandableListAdapter {
	
	private Context context;
	private LayoutInflater inflater;
	/**
	 * The list is held by reference, so tag deletion, switches and applyCompanyTag change the
	 * caller's objects directly, and getCategories returns the edited state.
	 */
	private List<EditMarriageUserInfoCategory> categories;
	
	private OnEditItemClickListener listener;
	
	/**
	 * First non-empty company switch value seen by bindCompanySwitch. It is written only while
	 * empty, so in this class it is set and announced at most once per adapter.
	 */
	private String companyValue ="";

	/**
	 *用来装载初始的企业标签, 用于恢复全部
     */
	private String originalCompanyValue ="";
	
	/**
	 * The list is stored, not copied, so later changes the caller makes to it appear after the
	 * next notifyDataSetChanged.
	 */
	public MarriageInfoEditAdapter(Context context, List<EditMarriageUserInfoCategory> categories) {
		this.context = context;
		this.categories = categories;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	/**
	 * Ids are plain positions and hasStableIds returns false, so rows are not tracked by id across
	 * data changes.
	 */
	@Override
	public long getChildId(int groupPosition , int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(final int groupPosition , final int childPosition , boolean isLastChild , View convertView , ViewGroup parent) {
		
		// getChild returns Object, so this cast requires every category's attribute list to hold
		// EditMarriageUserAttribute items.
		final EditMarriageUserAttribute attr = (EditMarriageUserAttribute) getChild(groupPosition , childPosition);
		final AttrTypeEnum type = attr.getAttrType();
		ChildViewHolder childViewHolder;
		// Rows are recycled: a new row is inflated and its holder stored as the view's plain tag,
		// while a reused row brings back the holder it was built with.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.info_edit_child_item , null);
			childViewHolder = new ChildViewHolder();
			initChildView(convertView, childViewHolder);
			convertView.setTag(childViewHolder);
		} else {
			childViewHolder = (ChildViewHolder) convertView.getTag();
		}
		
		// The color is reset here because bindCompanySwitch can turn the value gray for a hidden
		// attribute on an earlier use of this recycled row.
		childViewHolder.valueText.setTextColor(context.getResources().getColor(R.color.black));
		
		// Only the last child of a group hides its divider; with 4 children, only childPosition 3
		// hides it.
		if (childPosition == getChildrenCount(groupPosition) - 1) {
			childViewHolder.lineView.setVisibility(View.GONE);
		} else {
			childViewHolder.lineView.setVisibility(View.VISIBLE);
		}
		
		//全部隐藏
		childViewHolder.rootLayout.setVisibility(View.GONE);
		// Every section is hidden before dispatch so a recycled row shows only the sections that
		// the current type's bind method turns back on. Otherwise, for example, a tag container
		// from an earlier use would stay visible under a plain text row.
		childViewHolder.tagsContainer.setVisibility(View.GONE);
		childViewHolder.cityRoot.setVisibility(View.GONE);
		childViewHolder.cityNextPic.setVisibility(View.GONE);
		childViewHolder.cityDefaultText.setVisibility(View.GONE);
		childViewHolder.cityLineView.setVisibility(View.GONE);
		childViewHolder.tagsText.setVisibility(View.GONE);
		childViewHolder.switchLayout.setVisibility(View.GONE);

		// Clears any row click left over from an earlier use. TAG, TOCITIES, COMPANYTAG,
		// WHOLESELECTTAG and SIMPLESWITCH rows set no row click of their own.
		convertView.setOnClickListener(null);
		
		// These six types are shown as key and value text, and a tap anywhere on the row reports
		// onAttributeClick with the child index. Types without a branch of their own reach the
		// same text binding at the end, but they get no row click.
		if (type == AttrTypeEnum.STRING ||
				type == AttrTypeEnum.STANDARDSWITCH ||
                type == AttrTypeEnum.DYNAMICSWITCH ||
                type == AttrTypeEnum.RANGE ||
                type == AttrTypeEnum.SCHOOLSEARCH ||
                type == AttrTypeEnum.SELECTTAG
				) {
			bindPlainText(childViewHolder, attr);
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (listener != null) {
						listener.onAttributeClick(attr, childPosition);
					}
				}
			});

		}
		else if (type == AttrTypeEnum.COMPANYSWITCH){
			// Drawn like plain text, but the value is translated through the company switch rule,
			// and the first non-empty value is reported to the listener.
			bindCompanySwitch(childViewHolder, getGroup(groupPosition), attr);
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (listener != null) {
						listener.onAttributeClick(attr, childPosition);
					}
				}
			});
		}
		else if (type == AttrTypeEnum.CITY) {
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					listener.onAttributeClick(attr, childPosition);
				}
			});

			// A CITY row shows its stored value unchanged, with no translation and no comma
			// replacement.
			bindStringItem(childViewHolder, attr, childPosition, type);
			
		}else if (type == AttrTypeEnum.TAG) {
			// Taps in TAG, TOCITIES and COMPANYTAG rows are handled by their own tag views and add
			// buttons, not by the row.
			bindTags(childViewHolder, attr, childPosition);
			
		}else if (type == AttrTypeEnum.TOCITIES) {
			bindCityList(childViewHolder, attr, childPosition, type);
			
		}else if (type == AttrTypeEnum.COMPANYTAG) {
			bindCompanyTags(childViewHolder, attr, childPosition, type);
			
		}else if (type == AttrTypeEnum.OBJECTSWITCH) {
			// The stored value is a key, and it is shown as the matching text from the object
			// switch rule.
			bindObjectSwitch(childViewHolder, attr);
			convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (listener != null) {
					listener.onAttributeClick(attr, childPosition);
				}
			}
		});
		}else if (type == AttrTypeEnum.WHOLESELECTTAG) {
			bindWholeSelectTags(childViewHolder, attr, childPosition);

		}else if (type == AttrTypeEnum.SIMPLESWITCH) {
			// A simple switch edits the model in place from its slide listener and never sends
			// onAttributeClick.
			bindSimpleSwitch(childViewHolder, attr);

		}else {
			bindPlainText(childViewHolder, attr);
		}

		//标记
		convertView.setTag(R.id.expandable_list_view_is_group_view, false);
		// These keyed tags are separate from the holder stored with the plain setTag. They let
		// code holding only the view tell a child row from a group row and recover its group and
		// child positions.
		convertView.setTag(R.id.expandable_list_view_child_pos, childPosition);
		convertView.setTag(R.id.expandable_list_view_group_pos, groupPosition);
		
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// The count comes straight from the live attribute list, so a deletion made through the
		// model shows up after notifyDataSetChanged.
		return categories.get(groupPosition).getAttributes().size();
	}

	@Override
	public Object getChild(int groupPosition , int childPosition) {
		return categories.get(groupPosition).getAttributes().get(childPosition);
	}

	@Override
	public EditMarriageUserInfoCategory getGroup(int groupPosition) {
		return categories.get(groupPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public int getGroupCount() {
		// A null category list gives zero groups rather than an error.
		return categories != null ? categories.size() : 0;
	}

	@Override
	public View getGroupView(int groupPosition , boolean isExpanded , View convertView , ViewGroup parent) {

		GroupViewHolder groupViewHolder = null;
		
		if (convertView == null) {
			groupViewHolder = new GroupViewHolder();
			convertView = inflater.inflate(R.layout.info_edit_layout_group_title , null);
			groupViewHolder.titleText = (TextView) convertView.findViewById(R.id.info_edit_item_title_tv);
			groupViewHolder.openText = (TextView) convertView.findViewById(R.id.info_edit_item_open_tv);
			groupViewHolder.dividerView = (View) convertView.findViewById(R.id.info_edit_item_v);
			groupViewHolder.firstDividerView = convertView.findViewById(R.id.edit_group_first_dirvder);
			convertView.setTag(groupViewHolder);
		} else {
			groupViewHolder = (GroupViewHolder) convertView.getTag();
		}

		((GradientDrawable)groupViewHolder.dividerView.getBackground()).setColor(context.getResources().getColor(R.color.marriage_main_color));
		
		//标记
		convertView.setTag(R.id.expandable_list_view_is_group_view, true);
		// Marks this as a group row, in the same keyed way as child rows. The divider's background
		// must be a GradientDrawable, or the color cast above fails.
		convertView.setTag(R.id.expandable_list_view_group_pos, groupPosition);
        
        // When there is no category the type stays empty, which falls through to the expand or
        // collapse label.
        String type = "";
        final EditMarriageUserInfoCategory dd = getGroup(groupPosition);
        if (dd != null) {
        	groupViewHolder.titleText.setText(dd.getName());
			type = dd.getType();
		}
        
        // Categories whose type is "manage" show a fixed label whatever their expansion state;
        // other categories show a label that follows isExpanded.
        if (TextUtils.equals(type, "manage")) {
        	groupViewHolder.openText.setText("管理");
		} else {
			if (isExpanded) {
				groupViewHolder.openText.setText("收起");
			} else {
				groupViewHolder.openText.setText("展开");
			}
		}
        
        // The top divider is shown on every group except the first.
        if (groupPosition != 0) {
        	groupViewHolder.firstDividerView.setVisibility(View.VISIBLE);
		}else {
			groupViewHolder.firstDividerView.setVisibility(View.GONE);
		}
        
        // The handler sits on the label only, and what a category click does is left to the
        // listener.
        groupViewHolder.openText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onCategoryClick(dd, groupPosition);
				}
			}
		});
		
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition , int childPosition) {
		return false;
	}
    
    /**
     * 初始化子View的各个控件
     * @param view
     * @param viewHolder
     */
	private void initChildView(View view, ChildViewHolder viewHolder) {
		// All sections share one layout, so every section's views are looked up once per inflated
		// row and later binds only change visibility and content.
		viewHolder.keyText = (TextView) view.findViewById(R.id.info_edit_key);
		viewHolder.valueText = (TextView) view.findViewById(R.id.info_edit_value);
		viewHolder.tagsContainer = (PersionViewContainer) view.findViewById(R.id.info_edit_item_container);
		
		//城市
		viewHolder.cityContainer = (PersionViewContainer) view.findViewById(R.id.info_city_edit_item_container);
		viewHolder.cityKeyText = (TextView) view.findViewById(R.id.city_info_edit_key);
		viewHolder.cityDefaultText = (TextView) view.findViewById(R.id.city_info_default_text);
		viewHolder.rootLayout = (LinearLayout) view.findViewById(R.id.edit_child_string_root_layout);
		viewHolder.cityRoot = (LinearLayout) view.findViewById(R.id.edit_child_city_root_layout);
		viewHolder.cityNextPic = (ImageView) view.findViewById(R.id.info_city_edit_item_next_pic);
		viewHolder.lineView = (View) view.findViewById(R.id.info_edit_line);
		viewHolder.cityLineView = (View) view.findViewById(R.id.info_city_line);
		viewHolder.tagsText = (TextView) view.findViewById(R.id.item_tags_text);
		viewHolder.switchLayout = view.findViewById(R.id.simple_swtich_layout);
		viewHolder.switchTitle = (TextView) view.findViewById(R.id.simple_swtich_title);
		viewHolder.switchDesc = (TextView) view.findViewById(R.id.simple_swtich_desc);
		viewHolder.switchButton = (WBSwitchButton) view.findViewById(R.id.simple_swtich_btn);
	}
	
	/**
	 * Holds the views of every section of the shared child layout. The city views are reused by
	 * both the TOCITIES and COMPANYTAG bindings.
	 */
	class ChildViewHolder {
		public TextView keyText;
		public TextView valueText;
		public LinearLayout rootLayout;
		public TextView tagsText;

		public PersionViewContainer tagsContainer;
		public LinearLayout cityRoot;
		public TextView cityKeyText;
		public View lineView;
		public View cityLineView;
		public PersionViewContainer cityContainer;
		public TextView cityDefaultText;
		public ImageView cityNextPic;

		//普通开关
		private View switchLayout;
		private TextView switchTitle;
		private TextView switchDesc;
		private WBSwitchButton switchButton;
	}
	
	class GroupViewHolder {
		TextView titleText;
		TextView openText;
		View dividerView;
		View firstDividerView;
	}
	
	/**
	 * Callbacks out of the adapter: taps on a category header's label, taps on attributes that
	 * need an editor, and the first company value read from a company switch.
	 */
	public interface OnEditItemClickListener {
		void onCategoryClick(EditMarriageUserInfoCategory category, int position);
		/**
		 * position is the child's index within its group, not a position in the flattened list.
		 */
		void onAttributeClick(EditMarriageUserAttribute attr, int position);

		//初始化企业链接
		void onCompanyValueChanged(String companyValue);
	}
	
	public void setOnEditItemClickListener(OnEditItemClickListener listener) {
		this.listener = listener;
	}
	
	/**
	 * 绑定对象开关
	 * @param childViewHolder
	 * @param attr
	 */
	private void bindObjectSwitch(ChildViewHolder childViewHolder, EditMarriageUserAttribute attr) {
		if (attr == null) {
			return;
		}
		/*
		 * 设置默认文字
		 */
		childViewHolder.rootLayout.setVisibility(View.VISIBLE);
		if (!TextUtils.isEmpty(attr.getAttrName())) {
			childViewHolder.keyText.setText(attr.getAttrName());
		}
		if (!TextUtils.isEmpty(attr.getAttrValue())) {
			// The value is a key looked up in the selects of the rule's first option. For example,
			// value "2" with selects {1:A, 2:B} shows B, and a value with no match shows empty
			// text. The first option must be a SelectRuleObject.
			String chinese = lookupOptionValue(
					((SelectRuleObject) attr.getAttrObjectSwitchRule().getOptions().get(0)).getSelects(),
					attr.getAttrValue());
			childViewHolder.valueText.setText(chinese);
		}else {
			childViewHolder.valueText.setText("");
		}
		if (!TextUtils.isEmpty(attr.getAttrDefaultText())) {
			childViewHolder.valueText.setHint(attr.getAttrDefaultText());
		}
	}

	/**
	 * 绑定普通开关
	 * @param childViewHolder
	 * @param attr
	 */
	private void bindSimpleSwitch(ChildViewHolder childViewHolder, EditMarriageUserAttribute attr) {
		Timber.i("initSimpleSwitchItem >>> ");
		childViewHolder.switchLayout.setVisibility(View.VISIBLE);
		childViewHolder.switchTitle.setText(attr.getAttrName());
		childViewHolder.switchDesc.setText(attr.getAttrPromptText());
		// Only the exact string "1" shows the switch as on; any other value, including null, shows
		// it as off.
		childViewHolder.switchButton.setState(TextUtils.equals("1", attr.getAttrValue()));
		// The slide listener writes "1" or "0" straight into the attribute and raises the shared
		// changed flag.
		childViewHolder.switchButton.setSlideListener(bool -> {
			Timber.i("initSimpleSwitchItem >>> bool = %s", bool);
			attr.setAttrValue(bool ? "1" : "0");
			AttributePicker.valueChanged = true;
		});
	}

	/**
	 * 绑定城市列表
	 * @param childViewHolder
	 * @param attr
	 * @param childPosition
	 * @param type
	 */
	private void bindCityList(ChildViewHolder childViewHolder, EditMarriageUserAttribute attr,
			final int childPosition , final AttrTypeEnum type) {
		
		// Unlike company tags, the city section also shows its divider line.
		childViewHolder.cityRoot.setVisibility(View.VISIBLE);
		childViewHolder.cityLineView.setVisibility(View.VISIBLE);
		childViewHolder.cityKeyText.setText(attr.getAttrName());

		// The container is cleared first because a recycled row may still hold tag views from an
		// earlier bind.
		childViewHolder.cityContainer.removeAllViews();
		childViewHolder.cityContainer.setMAXLINES(3);
		// The split drops empty parts, so "a;;b" gives two tags. A null or empty value gives null
		// and leads to the branch with only the add button.
		final String[] tags = splitBySemicolon(attr.getAttrValue());

		if (tags != null && tags.length > 0) {
			final View[] childs = new View[tags.length];
			childViewHolder.cityContainer.setVisibility(View.VISIBLE);
			for (int i = 0; i < tags.length; i++) {
				if (!TextUtils.isEmpty(tags[i])) {
					PersonDetailTextTagView v =PersonDetailTextTagView.createTagView(context, tags[i]);
					final int index = i;
					v.setMarriageLabelDelListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// Drops the tag at index from the captured array and joins the rest.
							// For example, tags [X,Y,Z] at index 0 become "Y;Z", which is stored
							// before the whole list is bound again.
							String str = removeTagBySemicolonIndex(index, tags);
							attr.setAttrValue(str);
							MarriageInfoEditAdapter.this.notifyDataSetChanged();
							AttributePicker.valueChanged = true;
						}
					});
					childs[i] = v;
					childViewHolder.cityContainer.addView(v);
				}
			}
			
			// The add button appears only while fewer than three cities are set: two cities show
			// it, three do not.
			if (tags.length < 3) {
				RelativeLayout rl = PersonDetailTextTagView.createAddLayout(context);
				rl.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						listener.onAttributeClick(attr, childPosition);
					}
				});
				childViewHolder.cityContainer.addView(rl);
			}
			
		}else {
			// With no cities stored, the container holds only the add button.
			RelativeLayout rl = PersonDetailTextTagView.createAddLayout(context);
			rl.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					listener.onAttributeClick(attr, childPosition);
				}
			});
			childViewHolder.cityContainer.addView(rl);
		}
	}

	/**
	 * 绑定公司标签窗口
	 * @param childViewHolder
	 * @param attr
	 * @param childPosition
	 * @param type
	 */
	private void bindCompanyTags(ChildViewHolder childViewHolder, EditMarriageUserAttribute attr,
			final int childPosition , final AttrTypeEnum type) {

		// Reuses the city section with up to ten lines and comma-separated values. There is no add
		// button here, only deletion by tapping a tag and the restore action.
		childViewHolder.cityRoot.setVisibility(View.VISIBLE);
		childViewHolder.cityKeyText.setText(attr.getAttrName());

		childViewHolder.cityContainer.removeAllViews();
		childViewHolder.cityContainer.setMAXLINES(10);
		final String[] tags = splitByComma(attr.getAttrValue());

		if (tags != null && tags.length > 0) {
			childViewHolder.cityContainer.setVisibility(View.VISIBLE);
			childViewHolder.cityDefaultText.setVisibility(View.GONE);
			for (int i = 0; i < tags.length; i++) {
				if (!TextUtils.isEmpty(tags[i])) {
					final int index = i;
					PersonDetailTextTagView v = PersonDetailTextTagView.createTagView(context, tags[i]);
					// Tapping anywhere on the tag removes it.
					v.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							String[] tag = tags;
							String attrValue = attr.getAttrValue();
							// Only the tag at this index is removed, and the rest are joined
							// with commas. For example, "A,B,C" minus B becomes "A,C".
							String str = removeTagByCommaIndex(index, tag);
							attr.setAttrValue(str);
							MarriageInfoEditAdapter.this.notifyDataSetChanged();
							AttributePicker.valueChanged = true;
						}
					});
					v.setBackCricleColor(R.drawable.tag_marriage_company_shape);
					childViewHolder.cityContainer.addView(v);
				}
			}
		}

		//初始的标签恢复功能
		if (!TextUtils.isEmpty(originalCompanyValue)
				&& !TextUtils.isEmpty(companyValue) ) {

			//当原始标签与现在的不同的时候，出现“恢复全部”按钮
			if(!TextUtils.equals(attr.getAttrValue(), originalCompanyValue)) {
				// The restore action is considered only when both the original and the recorded
				// company values are non-empty, and it is shown while the current value differs
				// from the original. For example, original "A,B" with current "A" shows it.
				PersonDetailTextTagView v = PersonDetailTextTagView.createActionTagView(context, "恢复全部");

				v.setBackCricleColor(R.drawable.tag_marriage_shpae);
				v.setTextColor(R.color.marriage_main_color);
				v.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The original string is written back whole, so every tag removed since
						// setCompanyValue returns in its original order.
						attr.setAttrValue(originalCompanyValue);
						MarriageInfoEditAdapter.this.notifyDataSetChanged();
						AttributePicker.valueChanged = true;
					}
				});

				childViewHolder.cityContainer.addView(v);
			}
		}else{
			// When either company value is empty, the container is hidden even if tags were added
			// above. The attribute's default text, or a fixed fallback hint, is shown in its
			// place.
			childViewHolder.cityDefaultText.setHint(TextUtils.isEmpty(attr.getAttrDefaultText()) ? "暂无组织标签" : attr.getAttrDefaultText());
			childViewHolder.cityContainer.setVisibility(View.GONE);
			childViewHolder.cityDefaultText.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 绑定公司开关
	 * @param childViewHolder
	 * @param group
	 * @param attr
	 */
	private void bindCompanySwitch(ChildViewHolder childViewHolder, EditMarriageUserInfoCategory group, EditMarriageUserAttribute attr) {
		if (attr == null) {
			return;
		}
		childViewHolder.rootLayout.setVisibility(View.VISIBLE);
		if (!TextUtils.isEmpty(attr.getAttrName())) {
			childViewHolder.keyText.setText(attr.getAttrName());
		}
		if (!TextUtils.isEmpty(attr.getAttrDefaultText())) {
			childViewHolder.valueText.setHint(attr.getAttrDefaultText());
		}

		if (!TextUtils.isEmpty(attr.getAttrValue())) {

			// Only the first non-empty value is recorded and reported; later binds leave
			// companyValue alone even when they carry a different value. The listener must be set
			// before this first bind reaches here.
			if(TextUtils.isEmpty(companyValue)) {
				companyValue =attr.getAttrValue();

				this.listener.onCompanyValueChanged(attr.getAttrValue());
			}

			//商务工作状况
			String search = lookupOptionValue(attr.getAttrCompanySwitchRule().getSelects(),
					attr.getAttrValue());
			childViewHolder.valueText.setText(search);
			childViewHolder.valueText.setTextColor(context.getResources().getColor(R.color.black));
		}else {
			childViewHolder.valueText.setText("");
		}
		
		// A hidden attribute shows its hide description in gray instead of the value, overriding
		// the text set above. getIsHide must not return null, because intValue is called on it.
		if (attr.getIsHide().intValue() == 1) {
			childViewHolder.valueText.setText(attr.getHideDesc());
			childViewHolder.valueText.setTextColor(context.getResources().getColor(R.color.dark_gray_text_color));
		}
		
	}
	
	/**
	 * 绑定普通字符串
	 * @param childViewHolder
	 * @param attr
	 * @param childPosition
	 * @param type
	 */
	private void bindStringItem(final ChildViewHolder childViewHolder, final EditMarriageUserAttribute attr,
			final int childPosition , final AttrTypeEnum type) {

		// Shows the stored value exactly as it is, whereas bindPlainText replaces commas with
		// spaces.
		childViewHolder.rootLayout.setVisibility(View.VISIBLE);
		if (!TextUtils.isEmpty(attr.getAttrName())) {
			childViewHolder.keyText.setText(attr.getAttrName());
		}
		if (!TextUtils.isEmpty(attr.getAttrValue())) {
			childViewHolder.valueText.setText(attr.getAttrValue());
		}else {
			childViewHolder.valueText.setText("");
		}

		if (!TextUtils.isEmpty(attr.getAttrDefaultText())) {
			childViewHolder.valueText.setHint(attr.getAttrDefaultText());
		}
	}

	/**
	 * 删除标签
	 * @param index
	 * @param tags
	 * @return
     */
	private String removeTagByCommaIndex(int index, String[] tags) {
		// Shifts each entry after index one slot to the left in the caller's array, then joins the
		// first length-1 entries with commas. For example, [A,B,C] at index 2 shifts nothing and
		// gives "A,B", and a single tag gives "". index must lie between 0 and length-1.
		for(int i=index;i<tags.length;i++){
			if(i!=tags.length-1){
				tags[i]=tags[i+1];
			}else{
				tags[i]=tags[i];
			}
		}
		String str="";
		for(int i=0;i<tags.length-1;i++){
			if(i==0){
				str=str+tags[i];
			}else{
				str=str+","+tags[i];
			}
		}
		return str;
	}

	/**
	 * 删除标签
	 * @param index
	 * @param tags
	 * @return
	 */
	private String removeTagBySemicolonIndex(int index, String[] tags) {
		// Same shift and join as removeTagByCommaIndex, but with semicolons. For example, [A,B,C]
		// at index 1 becomes [A,C,C] and gives "A;C". The array passed in is changed.
		for(int i=index;i<tags.length;i++){
			if(i!=tags.length-1){
				tags[i]=tags[i+1];
			}else{
				tags[i]=tags[i];
			}
		}
		String str="";
		for(int i=0;i<tags.length-1;i++){
			if(i==0){
				str=str+tags[i];
			}else{
				str=str+";"+tags[i];
			}
		}
		return str;
	}

	
	/**
	 * 绑定全选标签
	 * @param childViewHolder
	 * @param attr
	 * @param i
	 */
	private void bindWholeSelectTags(ChildViewHolder childViewHolder, EditMarriageUserAttribute attr, final int i) {

		// Shows every tag on one line as plain text: "a,b" is shown as "a b", and an empty value
		// shows a fixed prompt in a light color.
		childViewHolder.tagsText.setVisibility(View.VISIBLE);


		String str = "";
		if (!TextUtils.isEmpty(attr.getAttrValue())){
			str = attr.getAttrValue().replace(",", " ");
		}

		if(TextUtils.isEmpty(str)) {
			childViewHolder.tagsText.setTextColor(context.getResources().getColor(R.color.lightest_blue_gray_text_color));
			str = "你还没有添加标签";
		}else {
			childViewHolder.tagsText.setTextColor(Color.BLACK);
		}

		childViewHolder.tagsText.setText(str);
	}
	
	/**
	 * 绑定标签
	 * @param childViewHolder
	 * @param attr
	 * @param i
	 */
	private void bindTags(ChildViewHolder childViewHolder, EditMarriageUserAttribute attr, final int i) {
		childViewHolder.tagsContainer.setVisibility(View.VISIBLE);
		childViewHolder.cityNextPic.setVisibility(View.VISIBLE);
		childViewHolder.tagsContainer.removeAllViews();
		childViewHolder.tagsContainer.setMAXLINES(10);
		// A null or empty value, or one made only of commas, leads to the branch that shows just
		// the add button.
		final String[] tags = splitByComma(attr.getAttrValue());

		if (tags != null && tags.length > 0) {
			final View[] childs = new View[tags.length];
			childViewHolder.tagsContainer.setVisibility(View.VISIBLE);

			for (int j = 0; j < tags.length; j++) {
				if (!TextUtils.isEmpty(tags[j])) {
					// Tag styles cycle through nine codes by position, so the tenth tag (j = 9)
					// gets the same code as the first.
					int code = j % 9;
					final int index = j;
					PersonDetailTextTagView v =PersonDetailTextTagView.createTagView(context,false,tags[j],code,true);
					v.setMarriageLabelDelListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							String[] tag = tags;
							String str = removeTagByCommaIndex(index, tag);
							attr.setAttrValue(str);
							MarriageInfoEditAdapter.this.notifyDataSetChanged();
							AttributePicker.valueChanged = true;
						}
					});
					childs[j] = v;
					childViewHolder.tagsContainer.addView(v);
				}
			}
			// Unlike the city list, the add button is appended here however many tags exist.
			RelativeLayout rl = PersonDetailTextTagView.createAddLayout(context);
			rl.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					listener.onAttributeClick(attr, i);
				}
			});
			childViewHolder.tagsContainer.addView(rl);
		}else {
			RelativeLayout rl = PersonDetailTextTagView.createAddLayout(context);
			rl.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					listener.onAttributeClick(attr, i);
				}
			});
			childViewHolder.tagsContainer.addView(rl);
		}
	}
	
	/**
	 * 绑定普通文字
	 * @param childViewHolder
	 * @param attr
	 */
	private void bindPlainText(ChildViewHolder childViewHolder, EditMarriageUserAttribute attr) {

		if (attr == null) {
			return;
		}
		childViewHolder.rootLayout.setVisibility(View.VISIBLE);

		/*
		 * 设置默认文字
		 */
		if (!TextUtils.isEmpty(attr.getAttrName())) {
			childViewHolder.keyText.setText(attr.getAttrName());
		}
		String str = "";
		if (!TextUtils.isEmpty(attr.getAttrValue())) {
			// Commas become spaces for display only; the stored value keeps its commas.
			str = attr.getAttrValue().replace(",", " ");
		}
		childViewHolder.valueText.setText(str);

		if (!TextUtils.isEmpty(attr.getAttrDefaultText())) {
			childViewHolder.valueText.setHint(attr.getAttrDefaultText());
		}
	}

	/**
	 * 分割逗号","
	 * @param str
	 * @return
	 */
	public static String[] splitByComma(String str) {
		// Returns null, not an empty array, for null or empty input, and drops empty parts. For
		// example, ",a,,b" gives [a,b], and ",,," gives an empty array, which callers treat like
		// null.
		if (TextUtils.isEmpty(str)) {
			return null;
		}
		List<String> items = Arrays.asList(str.split(","));
		List<String> result = new ArrayList<String>();
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i) != null && !items.get(i).equals("")) {
				result.add(items.get(i));
			}
		}
		return (String[]) result.toArray(new String[result.size()]);
	}

	/**
	 * 分割分号";"
	 * @param str
	 * @return
	 */
	public static String[] splitBySemicolon(String str) {
		// Same contract as splitByComma but splits on semicolons: ";x;;y" gives [x,y].
		if (TextUtils.isEmpty(str)) {
			return null;
		}
		List<String> items = Arrays.asList(str.split(";"));
		List<String> result = new ArrayList<String>();
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i) != null && !items.get(i).equals("")) {
				result.add(items.get(i));
			}
		}
		return (String[]) result.toArray(new String[result.size()]);
	}
	
	/**
	 * 根据值，找到对应的中文
	 * @param list
	 * @param value
	 * @return
	 */
	private String lookupOptionValue(List<HashTable> list, String value) {
		// Scans the whole list without stopping early, so when keys repeat the last match wins. No
		// match gives an empty string, and a null key in the list throws.
		String returnValue = "";
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getKey().equals(value)){
				returnValue = list.get(i).getValue();
			}
		}
		return returnValue;
	}

	/**
	 * 获取属性集合
	 * @return
     */
	public List<EditMarriageUserInfoCategory> getCategories(){
		// Returns the live list, including every edit made through the adapter.
		return this.categories;
	}

	/**
	 * 设置设为原初始标签
	 * @param value
     */
	public void setCompanyValue(String value){
		// The baseline is stored before the attribute is updated and the list rebinds, so the next
		// bindCompanyTags compares the current value against this new original.
		this.originalCompanyValue =value;
		//更新工作状态
		applyCompanyTag(value);
		notifyDataSetChanged();

	}

	/**
	 * 更新公司标签到角色属性
	 * @param value
     */
	private void applyCompanyTag(String value){
		// Finds the first category whose name equals a fixed name, then the attribute inside it
		// whose name equals a fixed name. Only that first matching category is searched, and the
		// method returns after it whether or not the attribute was found.
		if(this.categories != null && this.categories.size() > 0){

			for(EditMarriageUserInfoCategory category : this.categories){
				Timber.i("setAttrValueByOrgTag >>> category.getName() = %s", category.getName());

				if(TextUtils.equals(category.getName(), "工作状况")){

					if(category.getAttributes() != null && category.getAttributes().size() > 0){
						for(EditMarriageUserAttribute attr : category.getAttributes()){
							Timber.i("setAttrValueByOrgTag >>> attr.getAttrName() = %s", attr.getAttrName());

							if(TextUtils.equals(attr.getAttrName(), "单位标签")){

								// Overwrites the company tag value in place, so it becomes equal
								// to originalCompanyValue and the restore action is hidden until a
								// tag is removed.
								attr.setAttrValue(value);
								return;
							}

						}
					}
					//只处理第一个匹配的分类
					return;
				}
			}
		}
	}

}
