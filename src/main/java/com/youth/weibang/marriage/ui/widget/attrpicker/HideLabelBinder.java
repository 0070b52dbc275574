/*
 * Wires the company picker's custom layout: shows prompt text when present, turns the cancel
 * button into a hide button handled by HideClickListener, and makes confirm call returnData and
 * then dismiss the shared picker. Its fields keep the attribute, the callbacks and the isHide
 * value at opening for HideClickListener to read.
 */
package com.youth.weibang.marriage.ui.widget.attrpicker;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.example.weibang.swaggerclient.model.EditMarriageUserAttribute;
import com.bigkoo.pickerview.listener.CustomListener;
import com.youth.weibang.R;

final class HideLabelBinder implements CustomListener {

    final EditMarriageUserAttribute attribute;
    final AttributePicker.ValueChangeCallback valueCallback;
    final int hidden;
    final AttributePicker.DismissCallback dismissCallback;

    HideLabelBinder(EditMarriageUserAttribute attribute, AttributePicker.ValueChangeCallback valueCallback, int hidden, AttributePicker.DismissCallback dismissCallback) {
        this.attribute = attribute;
        this.valueCallback = valueCallback;
        this.hidden = hidden;
        this.dismissCallback = dismissCallback;
    }

    @Override
    public void customLayout(View v) {

        final TextView tvWeiboPromptText = (TextView) v.findViewById(R.id.tv_attrPromptText);

        if(!TextUtils.isEmpty(attribute.getAttrPromptText())){
            tvWeiboPromptText.setText(attribute.getAttrPromptText());
            tvWeiboPromptText.setVisibility(View.VISIBLE);
        }

        final TextView tvAdd = (TextView) v.findViewById(R.id.tv_add);

        final TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);
        if (attribute.getIsMust() == 1){
            tvCancel.setVisibility(View.GONE);
        }else {
            tvCancel.setVisibility(View.VISIBLE);
        }
        // The final setVisibility overrides the isMust branch above, so the hide button shows even
        // for required attributes.
        tvCancel.setText("隐藏");
        tvCancel.setVisibility(View.VISIBLE);
        tvCancel.setOnClickListener(new HideClickListener(this));
        tvAdd .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // returnData sends the wheel position to the company selection listener before the
                // picker closes.
                AttributePicker.pickerView.returnData();
                AttributePicker.pickerView.dismiss();
            }
        });

    }
}
