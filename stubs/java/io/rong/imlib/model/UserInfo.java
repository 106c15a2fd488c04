// Stand-in for RongCloud's UserInfo (chat service), not served by any registry: a chat user's id,
// name and portrait.
package io.rong.imlib.model;

import android.net.Uri;

public class UserInfo {

    private String userId;
    private String name;
    /**
     * Unreadable here; RongCloud has getPortraitUri.
     */
    private Uri portraitUri;

    public UserInfo(String userId, String name, Uri portraitUri) {
        this.userId = userId;
        this.name = name;
        this.portraitUri = portraitUri;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }
}
