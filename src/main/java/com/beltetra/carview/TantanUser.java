/*
 * Holds one user's profile and photo list, readable through getters. Only the head portrait has a
 * setter. Because it is Serializable, it can be put into an Intent or Bundle.
 */
package com.beltetra.carview;

import com.britetec.qcxy_old.entity.UserInfoImg;

import java.io.Serializable;
import java.util.List;

/**
 * 配对卡片上的一个人，也是好友列表的一项；喜欢过的人先存进本地库，攒够再上传
 */
public class TantanUser implements Serializable {

    private String id;
    private String nickname;
    private String headPortrait;
    private int sex;//0：男 1：女
    private String birthDay;
    private String schoolName;
    private String departmentName;
    private String createtime;
    private int likeStatus;//1：对方已喜欢我
    /**
     * Java serialization of this object also needs UserInfoImg to be Serializable whenever the
     * list holds items.
     */
    private List<UserInfoImg> userimgs;

    public String getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    /**
     * Reads the same field as getNickname; both spellings return nickname.
     */
    public String getNickName() {
        return nickname;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public int getSex() {
        return sex;
    }

    public String getBirthDay() {
        return birthDay;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public String getCreatetime() {
        return createtime;
    }

    public int getLikeStatus() {
        return likeStatus;
    }

    public List<UserInfoImg> getUserimgs() {
        return userimgs;
    }
}
