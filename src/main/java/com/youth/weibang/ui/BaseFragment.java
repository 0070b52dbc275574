package com.youth.weibang.ui;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.youth.weibang.R;
import com.youth.weibang.data.AccountSession;
import com.youth.weibang.def.PopMenuItem;
import com.youth.weibang.library.print.PrintButton;
import com.youth.weibang.widget.PopMenuHelper;
import com.youth.weibang.widget.WaitingDialogHelper;

import java.util.List;

import timber.log.Timber;

/**
 * Base of the app's fragments: the fragment's tag, the logged-in uid, the waiting dialog and the
 * header bar inside the fragment's own layout (R.layout.ui_base_header included there).
 */
public class BaseFragment extends Fragment {

    private WaitingDialogHelper waitingDialog;

    /** Tag of this fragment, used for logging and to match the answers of its own requests. */
    protected String getFragmentTag() {
        return getClass().getSimpleName();
    }

    @Override
    public void onResume() {
        super.onResume();
        Timber.i("onResume >>> %s", getFragmentTag());
    }

    @Override
    public void onDestroyView() {
        hideWaitingDialog();
        super.onDestroyView();
    }

    public String getMyUid() {
        return AccountSession.getLoginUid();
    }

    public void finishActivity() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    // ---------------------------------------------------------------- waiting dialog

    public void showWaitingDialog(String message) {
        hideWaitingDialog();
        if (getActivity() == null) {
            return;
        }
        waitingDialog = new WaitingDialogHelper(getActivity(), message);
        waitingDialog.show2();
    }

    public void hideWaitingDialog() {
        if (waitingDialog != null) {
            waitingDialog.dismiss();
            waitingDialog = null;
        }
    }

    // ---------------------------------------------------------------- header bar

    /** Sets the header's background colour (a colour resource). */
    public void setHeaderBackgroundColor(View rootView, int colorRes) {
        View header = rootView.findViewById(R.id.header_relativelayout);
        if (header != null) {
            header.setBackgroundColor(getResources().getColor(colorRes));
        }
    }

    /** Shows the right-most icon button (glyph from iconTextRes). */
    public void setHeaderRightButton(View rootView, int iconTextRes, View.OnClickListener listener) {
        showIconButton(rootView.findViewById(R.id.header_right_iv), iconTextRes, listener);
    }

    /** Shows the icon button left of the right-most one (glyph from iconTextRes). */
    public void setHeaderRightSecondIcon(View rootView, int iconTextRes, View.OnClickListener listener) {
        showIconButton(rootView.findViewById(R.id.header_right_second_iv), iconTextRes, listener);
    }

    /** Shows the extra icon button left of the right buttons; its dot is showDot / hideDot. */
    public void setHeaderExtraButton(View rootView, int iconTextRes, View.OnClickListener listener) {
        View layout = rootView.findViewById(R.id.header_right_btn3_layout);
        if (layout != null) {
            layout.setVisibility(View.VISIBLE);
        }
        showIconButton(rootView.findViewById(R.id.header_right_btn3), iconTextRes, listener);
    }

    public void hideHeaderRightIcon() {
        setHeaderViewVisibility(R.id.header_right_iv, View.GONE);
    }

    public void hideHeaderRightSecondIcon() {
        setHeaderViewVisibility(R.id.header_right_second_iv, View.GONE);
    }

    /** Shows the red dot on the header's extra button. */
    public void showDot(View rootView) {
        View dot = rootView.findViewById(R.id.header_right_dot);
        if (dot != null) {
            dot.setVisibility(View.VISIBLE);
        }
    }

    public void hideDot(View rootView) {
        View dot = rootView.findViewById(R.id.header_right_dot);
        if (dot != null) {
            dot.setVisibility(View.GONE);
        }
    }

    /** Drops the pop menu of menuItems down from anchor. */
    public void showPopMenu(View anchor, List<PopMenuItem> menuItems) {
        if (getActivity() == null) {
            return;
        }
        PopMenuHelper.showPopupMenu(getActivity(), anchor, menuItems);
    }

    private void showIconButton(View view, int iconTextRes, View.OnClickListener listener) {
        if (!(view instanceof PrintButton)) {
            return;
        }
        PrintButton button = (PrintButton) view;
        button.setIconText(iconTextRes);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(listener);
    }

    private void setHeaderViewVisibility(int id, int visibility) {
        View root = getView();
        if (root == null) {
            return;
        }
        View view = root.findViewById(id);
        if (view != null) {
            view.setVisibility(visibility);
        }
    }
}
