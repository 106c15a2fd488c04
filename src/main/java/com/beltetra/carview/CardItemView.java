/*
 * Inflates card_item into this LinearLayout, keeps references to its child views, and lets
 * fillData copy one TantanUser into them. The image count, age, school and department each show or
 * hide their view depending on whether that data is present.
 */
package com.beltetra.carview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.Calendar;

@SuppressLint("NewApi")
public class CardItemView extends LinearLayout {
    /**
     * Public so callers can reach the inner views, including the like and dislike icons that
     * fillData leaves untouched.
     */
    public ImageView imageView;
    public TextView userNameTv, userSchool, userAge, userCollege;
    public ImageView likeIcon, dislikeIcon;
    public TextView userPicNum;

    public CardItemView(Context context) {
        this(context, null);
    }

    public CardItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Must run first, because each findViewById below searches the card_item layout that was
        // just attached.
        inflate(context, R.layout.card_item, this);

        imageView = (ImageView) findViewById(R.id.card_image_view);
        userNameTv = (TextView) findViewById(R.id.card_user_name);
        userSchool = (TextView) findViewById(R.id.card_school);
        userAge = (TextView) findViewById(R.id.card_age);
        userCollege = (TextView) findViewById(R.id.card_college);
        likeIcon = (ImageView) findViewById(R.id.card_like_icon);
        dislikeIcon = (ImageView) findViewById(R.id.card_dislike_icon);
        userPicNum = (TextView) findViewById(R.id.card_pic_num);
    }

    public void fillData(TantanUser itemData) {
        // Only the first image is loaded, and the count text is hidden when the user has no
        // images.
        if (itemData.getUserimgs().size() > 0) {
            Glide.with(getContext()).load(itemData.getUserimgs().get(0).getUrl()).dontAnimate().into(imageView);
            userPicNum.setText(itemData.getUserimgs().size() + "");
        } else{
            userPicNum.setVisibility(GONE);
        }
        userNameTv.setText(itemData.getNickname());

        if (!TextUtils.isEmpty(itemData.getBirthDay())) {
            String birthDay = itemData.getBirthDay();
            Integer year;
            // Keeps the text before the first 年 when that character appears after position 0; text
            // without 年 is parsed whole.
            int index = birthDay.indexOf("年");
            if (birthDay.length() > 0 && index > 0)
                birthDay = birthDay.substring(0, index);// 提取年份
            try {
                // The age is the current calendar year minus the parsed year; non-numeric text
                // throws, is printed, and leaves the age view unchanged.
                year = Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(birthDay);
                userAge.setText(year + "");
                // Sex 1 also gets the girl tag background; values other than 0 or 1 set the text
                // without changing its visibility.
                if (itemData.getSex() == 0) {
                    userAge.setVisibility(VISIBLE);
                } else if (itemData.getSex() == 1) {
                    userAge.setBackgroundResource(R.drawable.tantan_user_tag_girl);
                    userAge.setVisibility(VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            userAge.setVisibility(GONE);
        }

        if (!TextUtils.isEmpty(itemData.getSchoolName())) {
            userSchool.setText(itemData.getSchoolName());
            userSchool.setVisibility(VISIBLE);
        } else {
            userSchool.setVisibility(GONE);
        }
        if (!TextUtils.isEmpty(itemData.getDepartmentName())) {
            userCollege.setText(itemData.getDepartmentName());
            userCollege.setVisibility(VISIBLE);
        } else {
            userCollege.setVisibility(GONE);
        }
    }
}
