/*
 * Reuses the io.rong.imkit conversation list fragment unchanged, adding no members.
 */
package com.britetec.qcxy.fragment;

import io.rong.imkit.fragment.ConversationListFragment;

public class MyConversationFragment extends ConversationListFragment {


}
