// Stand-in for RongCloud's ImageMessage (chat service), not served by any registry: an image body
// with the address it is served from.
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.model.MessageContent;

public class ImageMessage extends MessageContent {

    private Uri remoteUri;

    /**
     * Always null in this stub, unlike RongCloud's.
     */
    public Uri getRemoteUri() {
        return remoteUri;
    }
}
