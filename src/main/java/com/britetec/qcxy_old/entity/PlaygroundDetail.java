/*
 * Holds the full detail of one post: author and text fields much like the feed item, plus a
 * deleted flag, whether the viewer follows the author, a share link, and lists of images,
 * rewarders and likers. Unlike the feed item it has no setters, so every value is fixed once
 * filled. The lists are not initialised here and stay null unless filled in.
 */
package com.britetec.qcxy_old.entity;

import java.util.List;

/**
 * 说说详情
 */
public class PlaygroundDetail {

    private String id;
    private String type;//casual：随便说说，ask：问
    private String userId;
    private String nickName;
    private String anonymousName;
    private int isAnonymous;//是否匿名 0：否，1：匿名
    private int sex;
    private String grade;
    private String headPortrait;
    private String schoolName;
    private String title;
    private String createtime;
    private int likeTimes;
    private int messageTimes;
    private int isLike;//是否点赞 0：否
    private int isDel;//是否已删除 0：否
    private int follow;//是否关注 1：是，0：否
    private String shareUrl;
    /**
     * Uses PlaygroundDetailImg, a separate type from the feed's PlaygroundImg although both hold a
     * full path and a small path.
     */
    private List<PlaygroundDetailImg> imgList;
    /**
     * Rewarders and likers share PlaygroundDetailReward, which carries only an avatar path, so
     * both lists yield nothing but head portraits.
     */
    private List<PlaygroundDetailReward> rewardList;//打赏的人
    private List<PlaygroundDetailReward> interestingList;//点赞的人

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAnonymousName() {
        return anonymousName;
    }

    public int getIsAnonymous() {
        return isAnonymous;
    }

    public int getSex() {
        return sex;
    }

    public String getGrade() {
        return grade;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getTitle() {
        return title;
    }

    public String getCreatetime() {
        return createtime;
    }

    public int getLikeTimes() {
        return likeTimes;
    }

    public int getMessageTimes() {
        return messageTimes;
    }

    public int getIsLike() {
        return isLike;
    }

    public int getIsDel() {
        return isDel;
    }

    public int getFollow() {
        return follow;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public List<PlaygroundDetailImg> getImgList() {
        return imgList;
    }

    public List<PlaygroundDetailReward> getRewardList() {
        return rewardList;
    }

    public List<PlaygroundDetailReward> getInterestingList() {
        return interestingList;
    }
}
