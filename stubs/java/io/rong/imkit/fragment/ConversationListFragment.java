// Stand-in for RongCloud's ConversationListFragment (chat screens), not served by any registry: the
// stand-in chat service holds no conversations, so the list shows nothing.
package io.rong.imkit.fragment;

import android.support.v4.app.Fragment;

public class ConversationListFragment extends Fragment {
}
