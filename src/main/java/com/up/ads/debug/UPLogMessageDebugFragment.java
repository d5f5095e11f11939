/*
 * Keeps an in-memory list of event lines, shows them in a vertical RecyclerView, and scrolls to
 * the newest line after each append. appendMessage can be called from any thread, because the list
 * change and redraw are posted to the main thread. It relies on onCreate for the list and
 * onCreateView for the adapter and view, so appends have to wait until the view exists.
 */
package com.up.ads.debug;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.up.ads.tool.Helper;

import java.util.ArrayList;

/**
 * 广告事件
 * 用于输出广告播放过程中的事件
 */
public class UPLogMessageDebugFragment extends Fragment {

    /**
     * Lines in arrival order; the list is created anew in each onCreate, so lines do not outlive
     * the fragment instance.
     */
    private ArrayList<String> messages;
    private LogMessageAdapter adapter;
    private RecyclerView messageList;

    public static UPLogMessageDebugFragment newInstance() {
        return new UPLogMessageDebugFragment();
    }

    /**
     * Posts the add, notify and scroll as one unit to the main thread, so the adapter is told
     * about each new size right away. For example, with 3 lines an append adds index 3 and scrolls
     * to it.
     */
    public void appendMessage(final String message) {
        Helper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                messages.add(message);
                adapter.notifyDataSetChanged();
                messageList.scrollToPosition(messages.size() - 1);
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        messages = new ArrayList<>();
        messages.clear();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The whole view is a RecyclerView built in code, with no layout file.
        messageList = new RecyclerView(getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        messageList.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        adapter = new LogMessageAdapter();
        messageList.setAdapter(adapter);
        return messageList;
    }


    /**
     * One row per message, with text bound by position from messages.
     */
    class LogMessageAdapter extends RecyclerView.Adapter {

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            bindLogMessage((LogMessageViewHolder) viewHolder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createLogMessageViewHolder(parent, viewType);
        }

        public LogMessageViewHolder createLogMessageViewHolder(ViewGroup parent, int viewType) {
            // Resolves the row layout by resource name; attachToRoot false leaves attaching to the
            // RecyclerView.
            int layoutId = Helper.getResId(getContext(), "layout", "ad_item_debug_log_view");
            View view = LayoutInflater.from(getContext()).inflate(layoutId, parent, false);
            return new LogMessageViewHolder(view);
        }

        public void bindLogMessage(final LogMessageViewHolder holder, int position) {
            holder.messageView.setText(messages.get(position));
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }

        class LogMessageViewHolder extends RecyclerView.ViewHolder {

            TextView messageView;

            public LogMessageViewHolder(View itemView) {
                super(itemView);

                // The text view's id is looked up by name inside the inflated row.
                messageView = itemView.findViewById(
                        Helper.getResId(getContext(), "id", "log_message")
                );

            }

        }
    }
}
