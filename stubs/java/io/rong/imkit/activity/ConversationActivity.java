// Stand-in for RongCloud's chat screen (the conversation that RongIM.startPrivateChat opens), not
// served by any registry: the partner's title, the talk (a tap on a message goes to the app's
// conversation listener), a text box with 发送 and a 位置 button that asks the app's location
// provider. Opening it reads the partner's messages.
package io.rong.imkit.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.LocationMessage;
import io.rong.message.TextMessage;

public class ConversationActivity extends Activity {

    private String targetId;
    private LinearLayout list;
    private EditText input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        targetId = getIntent().getData().getQueryParameter("targetId");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(getIntent().getData().getQueryParameter("title"));
        title.setTextSize(18);
        title.setPadding(24, 24, 24, 24);
        root.addView(title);
        ScrollView scroll = new ScrollView(this);
        list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(list);
        root.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout bar = new LinearLayout(this);
        input = new EditText(this);
        bar.addView(input, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(this);
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (input.getText().length() > 0) {
                    RongIM.getInstance().sendMessage(Message.obtain(targetId, Conversation.ConversationType.PRIVATE,
                            TextMessage.obtain(input.getText().toString())));
                    input.setText("");
                    show();
                }
            }
        });
        bar.addView(send);
        Button location = new Button(this);
        location.setText("位置");
        location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RongIM.getInstance().startLocation(ConversationActivity.this, targetId);
            }
        });
        bar.addView(location);
        root.addView(bar);
        setContentView(root);
    }

    @Override
    protected void onResume() {
        super.onResume();
        RongIM.getInstance().clearMessagesUnreadStatus(targetId);
        show();
    }

    private void show() {
        list.removeAllViews();
        for (final Message message : RongIM.getInstance().getHistoryMessages(targetId)) {
            // Each message becomes a plain text row, with no portrait or bubble as in RongCloud's
            // chat screen, and the whole list is rebuilt after every send and on every resume.
            TextView row = new TextView(this);
            row.setPadding(24, 12, 24, 12);
            row.setText(text(message));
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RongIM.getInstance().clickMessage(ConversationActivity.this, v, message);
                }
            });
            list.addView(row);
        }
    }

    /** "sender：body" as the chat screens show a message. */
    public static String text(Message message) {
        UserInfo sender = RongIM.getInstance().getUserInfo(message.getSenderUserId());
        String body = "";
        // Only text and location bodies are shown: any other content, such as an ImageMessage,
        // leaves the body empty and the row shows just the sender, whereas RongCloud's chat screen
        // draws images and other message types in their own bubbles.
        if (message.getContent() instanceof TextMessage) {
            body = ((TextMessage) message.getContent()).getContent();
        } else if (message.getContent() instanceof LocationMessage) {
            LocationMessage location = (LocationMessage) message.getContent();
            body = "[位置]" + (location.getPoi() == null ? location.getLat() + "," + location.getLng() : location.getPoi());
        }
        return (sender == null ? message.getSenderUserId() : sender.getName()) + "：" + body;
    }
}
