// Stands in for the Arad framework (com.beanu.arad), which no registry serves: the loading states.
package com.beanu.arad.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beanu.arad.R;

/**
 * Shows loading, empty or error in place of the view with the id arad_content: that view is hidden
 * and a state view takes its slot in the same parent. A layout without arad_content shows none.
 */
class ContentState {

    private View content;
    private View stateView;
    private View progress;
    private TextView text;

    ContentState(View root) {
        content = root == null ? null : root.findViewById(R.id.arad_content);
    }

    void loading() {
        show(true, "加载中...");
    }

    void empty() {
        show(false, "暂无数据");
    }

    /**
     * A tap on the error brings the content back, so that it can be pulled to refresh again.
     */
    void error() {
        show(false, "加载失败");
        if (stateView != null) {
            stateView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    complete();
                }
            });
        }
    }

    void complete() {
        if (content == null) {
            return;
        }
        content.setVisibility(View.VISIBLE);
        if (stateView != null) {
            stateView.setVisibility(View.GONE);
        }
    }

    private void show(boolean loading, String message) {
        if (content == null || !(content.getParent() instanceof ViewGroup)) {
            return;
        }
        if (stateView == null) {
            ViewGroup parent = (ViewGroup) content.getParent();
            stateView = LayoutInflater.from(content.getContext()).inflate(R.layout.arad_content_state, parent, false);
            progress = stateView.findViewById(R.id.arad_state_progress);
            text = (TextView) stateView.findViewById(R.id.arad_state_text);
            parent.addView(stateView, parent.indexOfChild(content) + 1, content.getLayoutParams());
        }
        stateView.setOnClickListener(null);
        stateView.setClickable(false);
        progress.setVisibility(loading ? View.VISIBLE : View.GONE);
        text.setText(message);
        content.setVisibility(View.GONE);
        stateView.setVisibility(View.VISIBLE);
    }
}
