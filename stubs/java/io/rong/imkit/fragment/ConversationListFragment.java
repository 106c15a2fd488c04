// Stand-in for RongCloud's ConversationListFragment (chat screens), not served by any registry: the
// logged-in user's conversations in the stand-in chat service, latest first, each with the
// partner's name, the last message and the unread count; a tap opens the chat.
package io.rong.imkit.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imkit.activity.ConversationActivity;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

public class ConversationListFragment extends Fragment {

    private LinearLayout list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scroll = new ScrollView(getActivity());
        list = new LinearLayout(getActivity());
        list.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(list);
        return scroll;
    }

    @Override
    public void onResume() {
        super.onResume();
        list.removeAllViews();
        for (final String partner : RongIM.getInstance().getConversationList()) {
            UserInfo userInfo = RongIM.getInstance().getUserInfo(partner);
            final String name = userInfo == null ? partner : userInfo.getName();
            List<Message> history = RongIM.getInstance().getHistoryMessages(partner);
            int unread = RongIM.getInstance().getUnreadCount(partner);
            TextView row = new TextView(getActivity());
            row.setPadding(24, 24, 24, 24);
            // Each row is plain text with no portrait or time, unlike RongCloud's list, which
            // shows the partner's portrait beside each conversation.
            row.setText(name + (unread > 0 ? " (" + unread + ")" : "") + "\n"
                    + ConversationActivity.text(history.get(history.size() - 1)));
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RongIM.getInstance().startPrivateChat(getActivity(), partner, name);
                }
            });
            list.addView(row);
        }
    }
}
