/*
 * Binds the registration screen's widgets into a RegistActivity instance and clears them again.
 * inject asks the finder for each of ten view ids in turn, casts the view it gets to the field's
 * widget type and stores it on the target. reset sets the same ten fields back to null.
 * ButterKnife's findRequiredView fails with the given field description if an id is not found in
 * the source.
 */
package com.britetec.qcxy_old.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.britetec.qcxy.R;

public class RegistActivity$$ViewInjector {
    /**
     * Needs the layout to be in place first: RegistActivity calls ButterKnife.inject right after
     * setContentView. A view whose class does not match its field's type makes the cast throw a
     * ClassCastException. etSchool is stored as a TextView, not an EditText.
     */
    public static void inject(ButterKnife.Finder finder, final com.britetec.qcxy_old.activity.RegistActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.etNickName, "field 'etNickName'");
        target.etNickName = (EditText) view;
        view = finder.findRequiredView(source, R.id.etSchool, "field 'etSchool'");
        target.etSchool = (TextView) view;
        view = finder.findRequiredView(source, R.id.rbSexMale, "field 'rbSexMale'");
        target.rbSexMale = (RadioButton) view;
        view = finder.findRequiredView(source, R.id.rbSexFemale, "field 'rbSexFemale'");
        target.rbSexFemale = (RadioButton) view;
        view = finder.findRequiredView(source, R.id.tvLogin, "field 'tvLogin'");
        target.tvLogin = (TextView) view;
        view = finder.findRequiredView(source, R.id.etPassword, "field 'etPassword'");
        target.etPassword = (EditText) view;
        view = finder.findRequiredView(source, R.id.tvReadAndAgree, "field 'tvReadAndAgree'");
        target.tvReadAndAgree = (TextView) view;
        view = finder.findRequiredView(source, R.id.tvConfirm, "field 'tvConfirm'");
        target.tvConfirm = (TextView) view;
        view = finder.findRequiredView(source, R.id.rlSchool, "field 'rlSchool'");
        target.rlSchool = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.etTui, "field 'etTui'");
        target.etTui = (EditText) view;
    }

    /**
     * After this, any handler that still reads one of these fields would get a
     * NullPointerException.
     */
    public static void reset(com.britetec.qcxy_old.activity.RegistActivity target) {
        target.etNickName = null;
        target.etSchool = null;
        target.rbSexMale = null;
        target.rbSexFemale = null;
        target.tvLogin = null;
        target.etPassword = null;
        target.tvReadAndAgree = null;
        target.tvConfirm = null;
        target.rlSchool = null;
        target.etTui = null;
    }
}
