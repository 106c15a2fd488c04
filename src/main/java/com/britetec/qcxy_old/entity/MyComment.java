/*
 * Read-only record of one comment by the user: the id and kind of what was commented on, the
 * author's nickname and anonymous name with an anonymity flag, avatar, text and creation time.
 */
package com.britetec.qcxy_old.entity;

/**
 * 我的评论
 */
public class MyComment {

    private String pid;//被评论的内容id
    private String type;//Task，FleaMarket，Interesting，comments，comments_in
    private String nikeName;
    private String anonymousName;
    private int isAnonymous;//是否匿名 1：匿名
    private String headPortrait;
    private String content;
    private String createtime;

    public String getPid() {
        return pid;
    }

    public String getType() {
        return type;
    }

    public String getNikeName() {
        return nikeName;
    }

    public String getAnonymousName() {
        return anonymousName;
    }

    public int getIsAnonymous() {
        return isAnonymous;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public String getContent() {
        return content;
    }

    public String getCreatetime() {
        return createtime;
    }
}
