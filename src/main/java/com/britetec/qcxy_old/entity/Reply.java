package com.britetec.qcxy_old.entity;

/**
 * Models one entry in a comment thread: its kind, the writer's image id, name and school, its
 * floor number, time and text, and the quoted text of the floor it answers. Unlike the other
 * entities it does not implement Serializable, so it can't be written through Java object
 * serialization.
 */
public class Reply {
    /**
     * The default 0 is the plain-comment case, so a Reply built without setType counts as a
     * comment.
     */
    private int type;//0:评论,1:回复别人的名(楼主),2:回复别人的名(学员)
    private int userImageId;
    private String userName;
    private int floorNo;
    private String currentTime;
    private String fromSchool;
    private String content;
    private String replyFloorContent;

    public void setReplyFloorContent(String replyFloorContent) {
        this.replyFloorContent = replyFloorContent;
    }

    public String getReplyFloorContent() {
        return replyFloorContent;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public int getUserImageId() {
        return userImageId;
    }

    public String getUserName() {
        return userName;
    }

    public int getFloorNo() {
        return floorNo;
    }

    public String getCurrentTime() {
        return currentTime;
    }

    public String getFromSchool() {
        return fromSchool;
    }

    public String getContent() {
        return content;
    }

    public void setUserImageId(int userImageId) {
        this.userImageId = userImageId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setFloorNo(int floorNo) {
        this.floorNo = floorNo;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    public void setFromSchool(String fromSchool) {
        this.fromSchool = fromSchool;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
