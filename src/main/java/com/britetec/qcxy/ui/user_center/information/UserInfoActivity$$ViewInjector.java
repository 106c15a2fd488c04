/*
 * Binds the views of UserInfoActivity's layout to that activity's fields, and clears those
 * bindings again. inject looks up each view id through the ButterKnife Finder in the given source,
 * casts the view to the field's declared type and stores it on the target. reset sets the same 23
 * fields back to null. The fields are read by the activity's listener and UI code, so inject must
 * run after the layout is set and before any of those fields are used.
 */
package com.britetec.qcxy.ui.user_center.information;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.britetec.qcxy.R;

/**
 * Holds no state. Both methods are static and work only on the target that is passed in.
 */
public class UserInfoActivity$$ViewInjector {
    /**
     * Each findRequiredView call passes a description such as "field 'rb_sex_man'". If that id is
     * not found in source, ButterKnife throws an error built from this description. A view found
     * with a different class fails at the cast with a ClassCastException. In either case the
     * fields assigned earlier in this method stay set, and the later ones stay unset.
     */
    public static void inject(ButterKnife.Finder finder, final UserInfoActivity target, Object source) {
        // One local is reused for every lookup, because each view is cast and stored immediately
        // after it is found.
        View view;
        view = finder.findRequiredView(source, R.id.tv_user_info_phone_content, "field 'tv_user_info_phone_content'");
        target.tv_user_info_phone_content = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_user_info_year_content, "field 'tv_user_info_year_content'");
        target.tv_user_info_year_content = (TextView) view;
        view = finder.findRequiredView(source, R.id.rl_user_info_year, "field 'rl_user_info_year'");
        target.rl_user_info_year = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.iv_user_info_authentic_go, "field 'iv_user_info_authentic_go'");
        target.iv_user_info_authentic_go = (ImageView) view;
        view = finder.findRequiredView(source, R.id.tv_user_info_authentic_content, "field 'tv_user_info_authentic_content'");
        target.tv_user_info_authentic_content = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_user_info_name_content, "field 'tv_user_info_name_content'");
        target.tv_user_info_name_content = (TextView) view;
        // Both sex radio buttons are bound separately. The activity checks one or the other and
        // never reads them as a group.
        view = finder.findRequiredView(source, R.id.rb_sex_man, "field 'rb_sex_man'");
        target.rb_sex_man = (RadioButton) view;
        view = finder.findRequiredView(source, R.id.rb_sex_woman, "field 'rb_sex_woman'");
        target.rb_sex_woman = (RadioButton) view;
        view = finder.findRequiredView(source, R.id.tv_user_info_school_content, "field 'tv_user_info_school_content'");
        target.tv_user_info_school_content = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_user_info_major_content, "field 'tv_user_info_major_content'");
        target.tv_user_info_major_content = (TextView) view;
        view = finder.findRequiredView(source, R.id.rl_user_info_name, "field 'rl_user_info_name'");
        target.rl_user_info_name = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.rl_user_info_major, "field 'rl_user_info_major'");
        target.rl_user_info_major = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.rl_user_info_school, "field 'rl_user_info_school'");
        target.rl_user_info_school = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.rl_user_info_authentic, "field 'rl_user_info_authentic'");
        target.rl_user_info_authentic = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.iv_user_info_school_go, "field 'iv_user_info_school_go'");
        target.iv_user_info_school_go = (ImageView) view;
        view = finder.findRequiredView(source, R.id.tv_user_info_code_content, "field 'tv_user_info_code_content'");
        target.tv_user_info_code_content = (TextView) view;
        view = finder.findRequiredView(source, R.id.rl_user_info_birthday, "field 'rl_user_info_birthday'");
        target.rl_user_info_birthday = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.rl_user_info_love, "field 'rl_user_info_love'");
        target.rl_user_info_love = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.tv_user_info_love_content, "field 'tv_user_info_love_content'");
        target.tv_user_info_love_content = (TextView) view;
        // The birthday label and its content text are two distinct views, bound under separate
        // ids.
        view = finder.findRequiredView(source, R.id.tv_user_info_birthday, "field 'tv_user_info_birthday'");
        target.tv_user_info_birthday = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_user_info_birthday_content, "field 'tv_user_info_birthday_content'");
        target.tv_user_info_birthday_content = (TextView) view;
        view = finder.findRequiredView(source, R.id.rl_user_info_code, "field 'rl_user_info_code'");
        target.rl_user_info_code = (RelativeLayout) view;
        // This is the last lookup. After it, every field used by the activity's setListener and
        // updateUI is non-null.
        view = finder.findRequiredView(source, R.id.iv_user_info_major_go, "field 'iv_user_info_major_go'");
        target.iv_user_info_major_go = (ImageView) view;
    }

    /**
     * Nulls exactly the fields that inject assigned, so the activity stops holding references to
     * its views. It does not remove any listeners that were set on those views. The order of the
     * assignments has no effect.
     */
    public static void reset(UserInfoActivity target) {
        target.tv_user_info_phone_content = null;
        target.tv_user_info_year_content = null;
        target.rl_user_info_year = null;
        target.iv_user_info_authentic_go = null;
        target.tv_user_info_authentic_content = null;
        target.tv_user_info_name_content = null;
        target.rb_sex_man = null;
        target.rb_sex_woman = null;
        target.tv_user_info_school_content = null;
        target.tv_user_info_major_content = null;
        target.rl_user_info_name = null;
        target.rl_user_info_major = null;
        target.rl_user_info_school = null;
        target.rl_user_info_authentic = null;
        target.iv_user_info_school_go = null;
        target.tv_user_info_code_content = null;
        target.rl_user_info_birthday = null;
        target.rl_user_info_love = null;
        target.tv_user_info_love_content = null;
        target.tv_user_info_birthday = null;
        target.tv_user_info_birthday_content = null;
        target.rl_user_info_code = null;
        // After this line, any activity code that reads these fields will dereference null until
        // inject runs again.
        target.iv_user_info_major_go = null;
    }
}
