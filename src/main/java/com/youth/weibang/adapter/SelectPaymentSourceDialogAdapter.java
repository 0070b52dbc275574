/*
 * Adapter for choosing which account pays. Each row shows the account's name, its balance in yuan
 * and a radio button bound to the account's checked flag. The checked state lives on the
 * AccountInfoDef objects themselves, so it is shared with whoever passed the list in. The full
 * notifyDataSetChanged also tells the data-change listener and re-reports the checked account; a
 * row tap redraws through the base class and reports only the new choice.
 */
package com.youth.weibang.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.youth.weibang.R;
import com.youth.weibang.def.AccountInfoDef;
import com.youth.weibang.def.GroupListDef;
import com.youth.weibang.def.OrgListDef;

import java.util.List;

/**
 * Rows of the payment-source dialog (DialogHelper.showPaymentSourceDialog): one account per row
 * (my wallet, an org's or a group's wallet) with its balance; exactly one account is checked, the
 * first one when none is. Checking a row tells the OnItemCheckedListener; a new list tells the
 * OnDataChangeListener.
 */
public class SelectPaymentSourceDialogAdapter extends BaseAdapter {

    public interface OnDataChangeListener {
        void onDataChanged();
    }

    public interface OnItemCheckedListener {
        void onItemChecked(AccountInfoDef accountInfoDef);
    }

    private final Context context;
    private List<AccountInfoDef> accountList;
    private OnDataChangeListener onDataChangeListener;
    private OnItemCheckedListener onItemCheckedListener;

    public SelectPaymentSourceDialogAdapter(List<AccountInfoDef> accountList, Context context) {
        this.context = context;
        // Goes through setAccountList, so the constructor also checks the first account when none
        // is checked.
        setAccountList(accountList);
    }

    public void setAccountList(List<AccountInfoDef> accountList) {
        this.accountList = accountList;
        // Acts only when nothing is checked yet. If the second of three accounts is already
        // checked, nothing changes.
        if (accountList != null && !accountList.isEmpty() && getCheckedAccount() == null) {
            accountList.get(0).setChecked(true);
        }
    }

    public void setOnDataChangeListener(OnDataChangeListener listener) {
        this.onDataChangeListener = listener;
    }

    /** The listener hears at once about the account already checked, so the dialog shows its price. */
    public void setOnItemCheckedListener(OnItemCheckedListener listener) {
        this.onItemCheckedListener = listener;
        notifyItemChecked();
    }

    /** The checked account, or null when the list is empty. */
    public AccountInfoDef getCheckedAccount() {
        // Returns the first checked account in list order. It is null for a null or empty list,
        // and also when no account is checked.
        if (accountList != null) {
            for (AccountInfoDef def : accountList) {
                if (def.isChecked()) {
                    return def;
                }
            }
        }
        return null;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        if (onDataChangeListener != null) {
            onDataChangeListener.onDataChanged();
        }
        // Runs after the data-change listener, so the checked account is reported for the list as
        // it now stands.
        notifyItemChecked();
    }

    private void notifyItemChecked() {
        AccountInfoDef checked = getCheckedAccount();
        // Nothing is reported while no listener is set or no account is checked.
        if (onItemCheckedListener != null && checked != null) {
            onItemCheckedListener.onItemChecked(checked);
        }
    }

    @Override
    public int getCount() {
        return accountList == null ? 0 : accountList.size();
    }

    @Override
    public AccountInfoDef getItem(int position) {
        return accountList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_select_payment_source, parent, false);
        final AccountInfoDef def = getItem(position);
        ((TextView) view.findViewById(R.id.select_pay_source_item_name_tv)).setText(getAccountName(def));
        // An empty or null balance shows as 0.00; any other string, such as 12.5, is shown
        // unchanged.
        String balance = TextUtils.isEmpty(def.getAccountBalance()) ? "0.00" : def.getAccountBalance();
        ((TextView) view.findViewById(R.id.select_pay_source_item_balance_tv)).setText("余额：" + balance + " 元");
        RadioButton checkView = (RadioButton) view.findViewById(R.id.select_pay_source_item_rb);
        checkView.setChecked(def.isChecked());

        view.setOnClickListener(v -> {
            // Clears every account before checking the tapped one, so exactly one stays checked.
            for (AccountInfoDef account : accountList) {
                account.setChecked(false);
            }
            def.setChecked(true);
            // Uses the base redraw rather than this class's override. The data-change listener is
            // therefore not called for a mere change of choice, and the checked account is
            // reported only once, by the next line.
            super.notifyDataSetChanged();
            notifyItemChecked();
        });
        return view;
    }

    private static String getAccountName(AccountInfoDef def) {
        // Account types other than user and org, including unknown ones, are named as group
        // wallets. A group with no database record leaves only the prefix.
        AccountInfoDef.AccountType type = AccountInfoDef.AccountType.getType(def.getAccountType());
        if (type == AccountInfoDef.AccountType.USER) {
            return "个人钱包";
        } else if (type == AccountInfoDef.AccountType.ORG) {
            return "组织钱包 " + OrgListDef.getOrgDisplayName(def.getRelationId());
        }
        GroupListDef group = GroupListDef.getDbGroupDef(def.getRelationId());
        return "群钱包 " + (group != null ? group.getGroupName() : "");
    }
}
