/*
 * Shows a user's editable profile attributes as rows in a RecyclerView. Every row inflates one
 * layout that holds a plain key/value section, a tag section, a city/tag section and a switch
 * section. onBindViewHolder hides all of them, then sends the item to one bind method by attribute
 * type, and that method shows its own section. Tag edits, switch slides and the restore action
 * write the new value straight into the attribute object, rebind the list and set the static
 * AttributePicker.valueChanged flag. Row taps and add-tag taps go to the EditAttrListener.
 * companyValue and restoreValue are shared across rows and decide whether company tags show the
 * restore action.
 */
package com.youth.weibang.marriage.ui.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.weibang.swaggerclient.model.EditMarriageUserAttribute;
import com.example.weibang.swaggerclient.model.HashTable;
import com.example.weibang.swaggerclient.model.SelectRuleObject;
import com.youth.weibang.R;
import com.youth.weibang.marriage.ui.widget.attrpicker.AttributePicker;
import com.youth.weibang.widget.PersionViewContainer;
import com.youth.weibang.widget.PersonDetailTextTagView;
import com.youth.weibang.widget.WBSwitchButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import timber.log.Timber;

public class EditMarriageAdapter extends RecyclerView.Adapter<EditMarriageAdapter.AttrViewHolder> {
    /**
     * Used for inflation, tag view creation and colour lookup, so it must be a themed context.
     */
    private Context context;
    /**
     * May stay null; the row click, city add button and company callback check it before calling.
     */
    private EditAttrListener editListener = null;
    /**
     * Created on the first setData call; until then getItemCount reports 0.
     */
    private List<EditMarriageUserAttribute> attributes = null;
    /**
     * Holds the first non-empty company switch value bound. Once set, bindCompany no longer
     * reports changes, so the listener hears about the company value once per adapter.
     */
    private String companyValue = "";

    /**
     * Full company tag value that the restore tag in bindCompanyTags writes back into the item;
     * empty means no restore tag is offered.
     */
    private String restoreValue = "";

    /**
     * Holds every section of the shared row layout, because one holder can be reused for any
     * attribute type.
     */
    class AttrViewHolder extends RecyclerView.ViewHolder{
        private View rootView;
        private TextView keyView;
        private TextView valueView;
        private ColorStateList valueTextColors;
        private CharSequence valueHint;
        private PersionViewContainer tagContainer;
        public PersionViewContainer cityTagContainer;
        public TextView cityKeyView;
        public TextView cityHintView;
        private LinearLayout stringRoot;
        public LinearLayout cityRoot;
        public ImageView cityArrow;
        public View infoLine;
        public View cityLine;

        private View switchLayout;
        private TextView switchTitle;
        private TextView switchDesc;
        private WBSwitchButton switchButton;

        public AttrViewHolder(Context ctx, View rootView) {
            super(rootView);

            this.rootView = rootView;
            this.keyView = (TextView) rootView.findViewById(R.id.info_edit_key);
            this.valueView = (TextView) rootView.findViewById(R.id.info_edit_value);
            // Captures the layout's default colour and hint so onBindViewHolder can restore them
            // after bindCompany has changed them on a recycled row.
            this.valueTextColors = this.valueView.getTextColors();
            this.valueHint = this.valueView.getHint();
            this.tagContainer = (PersionViewContainer) rootView.findViewById(R.id.info_edit_item_container);
            this.cityTagContainer = (PersionViewContainer) rootView.findViewById(R.id.info_city_edit_item_container);
            this.cityKeyView = (TextView) rootView.findViewById(R.id.city_info_edit_key);
            this.cityHintView = (TextView) rootView.findViewById(R.id.city_info_default_text);
            this.stringRoot = (LinearLayout) rootView.findViewById(R.id.edit_child_string_root_layout);
            this.cityRoot = (LinearLayout) rootView.findViewById(R.id.edit_child_city_root_layout);
            this.cityArrow = (ImageView) rootView.findViewById(R.id.info_city_edit_item_next_pic);
            this.infoLine = rootView.findViewById(R.id.info_edit_line);
            this.cityLine = rootView.findViewById(R.id.info_city_line);

            this.switchLayout = rootView.findViewById(R.id.simple_swtich_layout);
            this.switchTitle = (TextView) rootView.findViewById(R.id.simple_swtich_title);
            this.switchDesc = (TextView) rootView.findViewById(R.id.simple_swtich_desc);
            this.switchButton = (WBSwitchButton) rootView.findViewById(R.id.simple_swtich_btn);
        }
    }

    public EditMarriageAdapter(Context ctx) {
        context = ctx;
    }

    /**
     * Rebinds every row, since any company tag row may now need to show or drop the restore tag.
     */
    public void setRestoreValue(String value) {
        this.restoreValue = value;
        notifyDataSetChanged();
    }


    public List<EditMarriageUserAttribute> getAttributes() {
        return attributes;
    }

    /**
     * Returns an empty attribute instead of throwing when the list is null, empty, or position is
     * at or beyond its size. onBindViewHolder therefore always gets an item.
     */
    protected EditMarriageUserAttribute getAttribute(int position) {
        if (attributes != null && attributes.size() > 0 && position < attributes.size()) {
            return attributes.get(position);
        }
        return new EditMarriageUserAttribute();
    }

    /**
     * onAttributeClick fires for a tap on a row or on a tag row's add button.
     * onCompanyValueChanged fires from bindCompany the first time a company value is seen.
     */
    public interface EditAttrListener{
        void onAttributeClick(EditMarriageUserAttribute item);
        void onCompanyValueChanged(String companyId);
    }

    private void bindCompany(AttrViewHolder holder, EditMarriageUserAttribute item) {

        Timber.i("initItemCompany >>> ");
        holder.stringRoot.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(item.getAttrName())) {
            holder.keyView.setText(item.getAttrName());
        }
        if (!TextUtils.isEmpty(item.getAttrDefaultText())) {
            holder.valueView.setHint(item.getAttrDefaultText());
        }
        // A non-empty value is shown by its label from the company switch rule, in black. An empty
        // value clears the text so the hint shows.
        if (!TextUtils.isEmpty(item.getAttrValue())) {
            // Only the first company value is recorded and reported; later binds, even with a
            // different value, skip this block.
            if (TextUtils.isEmpty(companyValue)) {
                companyValue = item.getAttrValue();
                if (editListener != null){
                    editListener.onCompanyValueChanged(item.getAttrValue());
                }
            }

            holder.valueView.setText(findHashValue(item.getAttrCompanySwitchRule().getSelects(), item.getAttrValue()));
            holder.valueView.setTextColor(context.getResources().getColor(R.color.black));
        } else {
            holder.valueView.setText("");
        }

        // Checked after the value so the hide description replaces any label, drawn in grey.
        if (item.getIsHide() == 1) {
            holder.valueView.setText(item.getHideDesc());
            holder.valueView.setTextColor(context.getResources().getColor(R.color.dark_gray_text_color));
        }
    }

    public void setEditListener(EditAttrListener listener) {
        editListener = listener;
    }

    /**
     * A null or empty list is ignored in both modes, so a replace with no items keeps the old
     * rows. Appending to 3 rows with 2 new ones inserts at 3 and notifies a range of 2. A replace
     * notifies a full data change.
     */
    public void setData(List<EditMarriageUserAttribute> list, boolean isAppend) {
        if (attributes == null) {
            attributes = new ArrayList<>();
        }

        if (list != null && list.size() > 0) {

            Timber.i("bindingData >>> size = %s", list.size());

            if (isAppend) {
                int count = attributes.size();
                attributes.addAll(count, list);

                notifyItemRangeInserted(count, list.size());

            } else {
                attributes.clear();
                attributes.addAll(list);

                notifyDataSetChanged();
            }
        }
    }

    @Override
    public AttrViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AttrViewHolder(context, LayoutInflater.from(context).inflate(R.layout.info_edit_child_item, parent, false));
    }

    @Override
    public int getItemCount() {
        // Gives 0 when the list was never created.
        return attributes != null && attributes.size() > 0 ? attributes.size() : 0;
    }


    /**
     * Scans the whole table and keeps the last entry whose key equals attrValue. For example, keys
     * "1","2" with value "2" give the second entry's value. With no match it gives "".
     */
    private String findHashValue(List<HashTable> tables, String attrValue) {
        String value = "";
        for (int i = 0; i < tables.size(); i++) {
            if (tables.get(i).getKey().equals(attrValue)) {
                value = tables.get(i).getValue();
            }
        }
        return value;
    }



    private void bindObjectSwitch(AttrViewHolder holder, EditMarriageUserAttribute item) {
        Timber.i("initItemObjectSwitch >>> ");
        holder.stringRoot.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(item.getAttrName())) {
            holder.keyView.setText(item.getAttrName());
        }

        if (!TextUtils.isEmpty(item.getAttrValue())) {

            // Only the first option's selects are searched. If there are no options, the text
            // stays the raw value set in onBindViewHolder.
            List<SelectRuleObject> objects = item.getAttrObjectSwitchRule().getOptions();
            if (objects != null && objects.size() > 0) {
                holder.valueView.setText(findHashValue(objects.get(0).getSelects(), item.getAttrValue()));
            }
        } else {
            holder.valueView.setText("");
        }

        if (!TextUtils.isEmpty(item.getAttrDefaultText())) {
            holder.valueView.setHint(item.getAttrDefaultText());
        }
    }

    private void bindCommonItem(AttrViewHolder holder, EditMarriageUserAttribute item) {

        Timber.i("initCommonItem >>> ");

        holder.stringRoot.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(item.getAttrName())) {
            holder.keyView.setText(item.getAttrName());
        }

        String value = "";
        if (!TextUtils.isEmpty(item.getAttrValue())) {
            // Comma-joined multi-values are shown space-separated, so "a,b" becomes "a b".
            value =  item.getAttrValue().replace(",", " ");
        }
        holder.valueView.setText(value);
        if (!TextUtils.isEmpty(item.getAttrDefaultText())) {
            holder.valueView.setHint(item.getAttrDefaultText());
        }
    }

    private void bindSimpleSwitch(AttrViewHolder holder, EditMarriageUserAttribute item) {

        Timber.i("initSimpleSwitchItem >>> ");

        holder.switchLayout.setVisibility(View.VISIBLE);
        holder.switchTitle.setText(item.getAttrName());
        holder.switchDesc.setText(item.getAttrPromptText());
        // Only the exact value "1" counts as on; null, "0" or anything else shows off.
        holder.switchButton.setState(TextUtils.equals("1", item.getAttrValue()));
        // The slide only updates the item and the shared changed flag; no rebind is requested,
        // since the button already shows the new state.
        holder.switchButton.setSlideListener((boolean bool) -> {
            Timber.i("initSimpleSwitchItem >>> bool = %s", bool);
            item.setAttrValue(bool ? "1" : "0");
            AttributePicker.valueChanged = true;
        });
    }

    /**
     * Returns null for a null or empty input, otherwise the non-empty pieces. For example, "a,,b"
     * gives ["a","b"].
     */
    public String[] splitCommaValues(String values) {
        if (TextUtils.isEmpty(values)) {
            return null;
        }
        List<String> list = Arrays.asList(values.split(","));
        List<String> m = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) != null && !list.get(i).equals("")) {
                m.add(list.get(i));
            }
        }
        return m.toArray(new String[m.size()]);
    }

    /**
     * Same as splitCommaValues but splits on ';', so "x;;y" gives ["x","y"].
     */
    public String[] splitSemicolonValues(String values) {
        if (TextUtils.isEmpty(values)) {
            return null;
        }
        List<String> list = Arrays.asList(values.split(";"));
        List<String> m = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) != null && !list.get(i).equals("")) {
                m.add(list.get(i));
            }
        }
        return m.toArray(new String[m.size()]);
    }

    // Shifts the tags after index left and joins all but the last entry
    private String removeCommaTagAt(int index, String[] tagArray) {
        // Works on the caller's array in place. Removing index 1 from ["a","b","c"] turns it into
        // ["a","c","c"] and returns "a,c".
        for (int i = index; i < tagArray.length; i++) {
            if (i != tagArray.length - 1) {
                tagArray[i] = tagArray[i + 1];
            } else {
                tagArray[i] = tagArray[i];
            }
        }
        String value = "";
        for (int i = 0; i < tagArray.length - 1; i++) {
            if (i == 0) {
                value = value + tagArray[i];
            } else {
                value = value + "," + tagArray[i];
            }
        }
        return value;
    }


    /**
     * Same shift and join as removeCommaTagAt with ';'. Index 0 of ["x","y"] returns "y".
     */
    private String removeSemicolonTagAt(int index, String[] tagArray) {
        for (int i = index; i < tagArray.length; i++) {
            if (i != tagArray.length - 1) {
                tagArray[i] = tagArray[i + 1];
            } else {
                tagArray[i] = tagArray[i];
            }
        }
        String value = "";
        for (int i = 0; i < tagArray.length - 1; i++) {
            if (i == 0) {
                value = value + tagArray[i];
            } else {
                value = value + ";" + tagArray[i];
            }
        }
        return value;
    }

    private void bindTag(AttrViewHolder holder, EditMarriageUserAttribute item) {
        Timber.i("initItemTag >>> ");
        holder.tagContainer.setVisibility(View.VISIBLE);
        holder.cityArrow.setVisibility(View.VISIBLE);

        // Clears tag views left from an earlier bind of this recycled holder before adding the
        // current ones.
        holder.tagContainer.removeAllViews();

            // Tags come from the comma-separated value; the add button is appended after them, or
            // shown alone when there are none.
            final String[] tagArray = splitCommaValues(item.getAttrValue());
            if (tagArray != null && tagArray.length > 0) {
                View tags[] = new View[tagArray.length];
                holder.tagContainer.setVisibility(View.VISIBLE);
                for (int j = 0; j < tagArray.length; j++) {
                    if (!TextUtils.isEmpty(tagArray[j])) {
                        PersonDetailTextTagView detailTextTagView = PersonDetailTextTagView.createTagView(context, false, tagArray[j], j % 9, true);
                        final int index = j;
                        detailTextTagView.setMarriageLabelDelListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The captured index and array belong to this bind; the rebind
                                // that follows splits the new value again, so later deletes use
                                // fresh indexes.
                                item.setAttrValue(removeCommaTagAt(index, tagArray));
                                notifyDataSetChanged();
                                AttributePicker.valueChanged = true;
                            }
                        });
                        tags[j] = detailTextTagView;
                        holder.tagContainer.addView(detailTextTagView);
                    }
                }

                RelativeLayout addLayout = PersonDetailTextTagView.createAddLayout(context);
                addLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        editListener.onAttributeClick(item);
                    }
                });
                holder.tagContainer.addView(addLayout);
            } else {
                RelativeLayout addLayout = PersonDetailTextTagView.createAddLayout(context);
                addLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        editListener.onAttributeClick(item);
                    }
                });
                holder.tagContainer.addView(addLayout);
            }

    }

    private void bindCity(AttrViewHolder holder, EditMarriageUserAttribute item) {
        holder.cityRoot.setVisibility(View.VISIBLE);
        holder.cityLine.setVisibility(View.VISIBLE);
        holder.cityKeyView.setText(item.getAttrName());

        holder.cityTagContainer.removeAllViews();

        // City tags are capped at three lines here, while company tags use ten.
        holder.cityTagContainer.setMAXLINES(3);

        // Destinations are stored separated by ';', unlike the comma-separated tag types.
        final String[] tagArray = splitSemicolonValues(item.getAttrValue());
        if (tagArray != null && tagArray.length > 0) {
            View tags[] = new View[tagArray.length];
            holder.cityTagContainer.setVisibility(View.VISIBLE);
            for (int j = 0; j < tagArray.length; j++) {
                if (!TextUtils.isEmpty(tagArray[j])) {
                    PersonDetailTextTagView detailTextTagView = PersonDetailTextTagView.createTagView(context, tagArray[j]);
                    final int index = j;
                    detailTextTagView.setMarriageLabelDelListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            item.setAttrValue(removeSemicolonTagAt(index, tagArray));
                            notifyDataSetChanged();
                            AttributePicker.valueChanged = true;
                        }
                    });
                    tags[j] = detailTextTagView;
                    holder.cityTagContainer.addView(detailTextTagView);
                }
            }

            // The add button appears only while fewer than three entries exist, so "a;b;c" shows
            // no add button.
            if (tagArray.length < 3) {
                RelativeLayout addLayout = PersonDetailTextTagView.createAddLayout(context);
                addLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (editListener != null) {
                            editListener.onAttributeClick(item);
                        }
                    }
                });
                holder.cityTagContainer.addView(addLayout);
            }

        } else {
            RelativeLayout addLayout = PersonDetailTextTagView.createAddLayout(context);
            addLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (editListener != null) {
                        editListener.onAttributeClick(item);
                    }
                }
            });
            holder.cityTagContainer.addView(addLayout);
        }
    }

    private void bindCompanyTags(AttrViewHolder holder, EditMarriageUserAttribute item) {
        holder.cityRoot.setVisibility(View.VISIBLE);
        holder.cityLine.setVisibility(View.GONE);
        holder.cityKeyView.setText(item.getAttrName());

        holder.cityTagContainer.removeAllViews();

        holder.cityTagContainer.setMAXLINES(10);

        // Company tags are comma-separated, and tapping a tag removes it; no separate delete
        // listener is used.
        final String[] tagArray = splitCommaValues(item.getAttrValue());

        if (tagArray != null && tagArray.length > 0) {
            holder.cityTagContainer.setVisibility(View.VISIBLE);
            holder.cityHintView.setVisibility(View.GONE);
            for (int j = 0; j < tagArray.length; j++) {
                if (!TextUtils.isEmpty(tagArray[j])) {
                    PersonDetailTextTagView textTag = PersonDetailTextTagView.createTagView(context, tagArray[j]);
                    final int index = j;

                    // Tapping a tag removes that tag from the value, e.g. "a,b" minus "a"
                    // becomes "b".
                    textTag.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String value = removeCommaTagAt(index, tagArray);
                            item.setAttrValue(value);
                            notifyDataSetChanged();
                            AttributePicker.valueChanged = true;
                        }
                    });
                    textTag.setBackCricleColor(R.drawable.tag_marriage_company_shape);
                    holder.cityTagContainer.addView(textTag);
                }
            }
        }

        // Offer a tag that restores the full value once some tags were removed
        if (!TextUtils.isEmpty(restoreValue) && !TextUtils.isEmpty(companyValue)) {
            // The restore tag appears only when the current value differs from restoreValue, so it
            // disappears once everything has been restored.
            if (!TextUtils.equals(item.getAttrValue(), restoreValue)) {

                PersonDetailTextTagView textTag = PersonDetailTextTagView.createActionTagView(context, "恢复全部");
                textTag.setBackCricleColor(R.drawable.tag_marriage_shpae);
                textTag.setTextColor(R.color.marriage_main_color);

                textTag.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        item.setAttrValue(restoreValue);
                        notifyDataSetChanged();
                        AttributePicker.valueChanged = true;
                    }
                });
                holder.cityTagContainer.addView(textTag);
            }
        } else {
            // When either restoreValue or companyValue is empty, the tag container is hidden and
            // the hint is shown in its place, using the item's default text or a fixed fallback.
            holder.cityHintView.setHint(TextUtils.isEmpty(item.getAttrDefaultText()) ? "暂无组织标签" : item.getAttrDefaultText());
            holder.cityTagContainer.setVisibility(View.GONE);
            holder.cityHintView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBindViewHolder(AttrViewHolder holder, int position) {

        EditMarriageUserAttribute item = getAttribute(position);

        // Resets every section first, because a recycled holder may still show the views of a
        // different attribute type. Each bind method then turns on only its own section.
        holder.keyView.setText(item.getAttrName());
        holder.valueView.setText(item.getAttrValue());
        holder.valueView.setTextColor(holder.valueTextColors);
        holder.valueView.setHint(holder.valueHint);
        holder.stringRoot.setVisibility(View.GONE);
        holder.tagContainer.setVisibility(View.GONE);
        holder.cityRoot.setVisibility(View.GONE);
        holder.cityArrow.setVisibility(View.GONE);
        holder.cityHintView.setVisibility(View.GONE);
        holder.cityLine.setVisibility(View.GONE);

        holder.switchLayout.setVisibility(View.GONE);

        EditMarriageUserAttribute.AttrTypeEnum attrType = item.getAttrType();

        Timber.i("onBindViewHolder >>> position = %s, style = %s", position, attrType);


        // Type dispatch. Most types, and any type not listed, use the plain key/value row; company
        // switch, tag, object switch, destination cities, company tag and simple switch have their
        // own binders.
        if (attrType == EditMarriageUserAttribute.AttrTypeEnum.STRING) {

            bindCommonItem(holder, item);

        } else if (attrType == EditMarriageUserAttribute.AttrTypeEnum.STANDARDSWITCH ||
                attrType == EditMarriageUserAttribute.AttrTypeEnum.DYNAMICSWITCH) {

            bindCommonItem(holder, item);
        } else if (attrType == EditMarriageUserAttribute.AttrTypeEnum.RANGE) {
            bindCommonItem(holder, item);
        } else if (attrType == EditMarriageUserAttribute.AttrTypeEnum.CITY) {
            bindCommonItem(holder, item);
        } else if (attrType == EditMarriageUserAttribute.AttrTypeEnum.COMPANYSWITCH) {
            bindCompany(holder, item);

        } else if (attrType == EditMarriageUserAttribute.AttrTypeEnum.SCHOOLSEARCH) {
            bindCommonItem(holder, item);

        } else if (attrType == EditMarriageUserAttribute.AttrTypeEnum.TAG) {
            bindTag(holder, item);

        } else if (attrType == EditMarriageUserAttribute.AttrTypeEnum.OBJECTSWITCH) {
            bindObjectSwitch(holder, item);
        } else if (attrType == EditMarriageUserAttribute.AttrTypeEnum.TOCITIES) {
            bindCity(holder, item);
        }else if (attrType == EditMarriageUserAttribute.AttrTypeEnum.SELECTTAG) {
            bindCommonItem(holder, item);
        }
        else if (attrType == EditMarriageUserAttribute.AttrTypeEnum.COMPANYTAG) {

            bindCompanyTags(holder, item);

        } else if (attrType == EditMarriageUserAttribute.AttrTypeEnum.SIMPLESWITCH) {

            bindSimpleSwitch(holder, item);

        } else {
            bindCommonItem(holder, item);
        }

        // Every row, whatever its type, forwards a tap on its root to the listener with the bound
        // item.
        holder.rootView.setOnClickListener((View v) -> {
            if (editListener != null){
                editListener.onAttributeClick(item);
            }
        });

    }
}
