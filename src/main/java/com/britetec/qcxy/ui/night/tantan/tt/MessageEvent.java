/*
 * Carries an index and an image path into CardFragment.onMesssageEvent.
 */
package com.britetec.qcxy.ui.night.tantan.tt;

public class MessageEvent {
    public int index;
    public String path;
}
