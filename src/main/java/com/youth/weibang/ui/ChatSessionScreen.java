package com.youth.weibang.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.youth.weibang.R;
import com.youth.weibang.adapter.MultiTypeAdapter;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import timber.log.Timber;

/**
 * What the 1:1, group, activity and tag-group chat screens share: the message list (MultiTypeAdapter
 * over the stored history rows), the input bar, paging back through older history when the list is
 * scrolled to its top, and a reload on every event of a message sent or received.
 */
public abstract class ChatSessionScreen extends BaseActivity {

    protected RecyclerView recyclerView;
    protected MultiTypeAdapter adapter;
    protected CommentInputBar inputBar;
    protected final List<Object> items = new ArrayList<>();
    protected int pageIndex = 0;

    /** The newest page of stored messages, oldest first. */
    protected abstract List<?> loadLastPage();

    /** An older page (1 = the page before the newest), oldest first; empty when there is none. */
    protected abstract List<?> loadPage(int pageIndex);

    protected abstract void sendText(String text);

    protected abstract String getChatTitle();

    /** The MultiTypeAdapter type of this chat. */
    protected int getAdapterType() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_session_layout);
        readIntent();
        ((TextView) findViewById(R.id.chat_session_title_tv)).setText(getChatTitle());

        recyclerView = findViewById(R.id.chat_session_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MultiTypeAdapter(this, getAdapterType(), items);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                if (dy < 0 && !rv.canScrollVertically(-1)) {
                    loadOlder();
                }
            }
        });

        inputBar = new CommentInputBar(this, (LinearLayout) findViewById(R.id.chat_session_input_layout));
        inputBar.setListener(new InputListener());

        EventBus.getDefault().register(this);
        reload();
    }

    protected abstract void readIntent();

    /** Shows the newest page again. */
    public void reload() {
        pageIndex = 0;
        List<?> page = loadLastPage();
        items.clear();
        if (page != null) {
            items.addAll(page);
        }
        adapter.notifyDataSetChanged();
        if (items.size() > 0) {
            recyclerView.scrollToPosition(items.size() - 1);
        }
    }

    /** Puts the page before the ones shown above them; returns how many rows it added. */
    public int loadOlder() {
        List<?> page = loadPage(pageIndex + 1);
        if (page == null || page.isEmpty()) {
            return 0;
        }
        pageIndex++;
        items.addAll(0, page);
        adapter.notifyDataSetChanged();
        return page.size();
    }

    public int getItemCount() {
        return items.size();
    }

    public void onEventMainThread(WBEventBus event) {
        Timber.i("onEventMainThread >>> option = %s", event.getOption());
        String name = String.valueOf(event.getOption());
        if (name.startsWith("WB_SEND_") || name.equals("WB_REFRESH_MSG_VIEW")
                || name.equals("WB_REFRESH_SESSION_VIEW") || name.startsWith("WB_REVOKE")
                || name.startsWith("WB_DELETE")) {
            reload();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private class InputListener implements CommentInputBar.CommentInputListener {
        @Override
        public void onSendClick() {
            String text = inputBar.getInputText();
            if (TextUtils.isEmpty(text.trim())) {
                ToastUtil.showToastMessage(ChatSessionScreen.this, "发送的消息不能为空");
                return;
            }
            sendText(text);
            inputBar.clearInput();
        }

        @Override
        public void onPicClick() {
        }

        @Override
        public void onVoiceClick() {
        }

        @Override
        public void onVideoClick() {
        }

        @Override
        public void onCallClick() {
        }

        @Override
        public void onUrlClick() {
        }

        @Override
        public void onLocateClick() {
        }

        @Override
        public void onRoseClick() {
        }

        @Override
        public void onFileClick() {
        }

        @Override
        public void onEmojiSelected(String emoji) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }
}
