/*
 * A dialog fragment that lets the user pick a post type, a sex and a sort order, type a search
 * keyword, and hand all four to a RadioSelected callback on confirm. The three String fields hold
 * the current choice, with null meaning "all". The constructor or saved state seeds them,
 * onViewCreated copies them into the radio buttons, onCheckedChanged rewrites them as the user
 * taps, and onClick reads them. The callback comes from the constructor or, after recreation, from
 * a parent fragment that implements RadioSelected.
 */
package com.britetec.qcxy.support.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.britetec.qcxy.R;

public class FilterDialog extends DialogFragment implements RadioGroup.OnCheckedChangeListener{
    @InjectView(R.id.radio_group_filter_type)
    RadioGroup mRadioGroupFilterType;
    @InjectView(R.id.radio_group_filter_sex)
    RadioGroup mRadioGroupFilterSex;
    @InjectView(R.id.radio_group_filter_sort)
    RadioGroup mRadioGroupFilterSort;
    @InjectView(R.id.radio_filter_type_all)
    RadioButton mRadioFilterTypeAll;
    @InjectView(R.id.radio_filter_type_ss)
    RadioButton mRadioFilterTypeSs;
    @InjectView(R.id.radio_filter_type_question)
    RadioButton mRadioFilterTypeQuestion;
    @InjectView(R.id.radio_filter_sex_all)
    RadioButton mRadioFilterSexAll;
    @InjectView(R.id.radio_filter_sex_boy)
    RadioButton mRadioFilterSexBoy;
    @InjectView(R.id.radio_filter_sex_girl)
    RadioButton mRadioFilterSexGirl;
    @InjectView(R.id.radio_filter_sort_all)
    RadioButton mRadioFilterSortAll;
    @InjectView(R.id.radio_filter_sort_new)
    RadioButton mRadioFilterSortNew;
    @InjectView(R.id.radio_filter_sort_hot)
    RadioButton mRadioFilterSortHot;
    @InjectView(R.id.edit_search)
    EditText mEditTextSearch;

    /**
     * Allowed values are: type null, "casual" or "ask"; sex null, "0" or "1"; hot null, "0"
     * (newest) or "1" (hot). onCheckedChanged writes these literals and onViewCreated matches
     * them, so a change to one must be made in both places.
     */
    private String type = null;
    private String sex = null;
    private String hot = null;

    /**
     * This field is not saved in onSaveInstanceState. After recreation it is non-null only if the
     * parent fragment implements RadioSelected.
     */
    private RadioSelected mRadioSelected;

    /**
     * Android needs a public no-argument constructor to recreate the fragment. With it all three
     * filters start as null ("all") and there is no callback until onCreate looks for one.
     */
    public FilterDialog(){

    }

    public FilterDialog(String type , String sex , String hot , RadioSelected listen){
        this.type = type;
        this.sex = sex;
        this.hot = hot;
        this.mRadioSelected = listen;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The key names must match the ones in onSaveInstanceState. A value saved as null comes
        // back as null and restores the "all" choice.
        if (savedInstanceState != null) {
            type = savedInstanceState.getString("filter_type");
            sex = savedInstanceState.getString("filter_sex");
            hot = savedInstanceState.getString("filter_hot");
        }
        // This lookup only runs when no listener was passed in. If the parent does not implement
        // the interface, the field stays null, and confirm then only dismisses.
        if (mRadioSelected == null && getParentFragment() instanceof RadioSelected) {
            mRadioSelected = (RadioSelected) getParentFragment();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("filter_type", type);
        outState.putString("filter_sex", sex);
        outState.putString("filter_hot", hot);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // requestWindowFeature must run before the dialog's content view is set. DialogFragment
        // sets that view from the returned view only after onCreateView returns, so this is the
        // last safe point.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A fully transparent window background lets the layout's own background and corners show
        // instead of the default dialog frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        getDialog().setCanceledOnTouchOutside(true);
        View view = inflater.inflate(R.layout.dialog_filter_talk, container, false);
        // The annotated fields are null until this call fills them through
        // FilterDialog$$ViewInjector. Anything that reads them must therefore run afterwards, such
        // as onViewCreated.
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The listeners are attached before the setChecked calls below, so each of those calls
        // fires onCheckedChanged. That callback only writes back the value the field already
        // holds.
        mRadioGroupFilterType.setOnCheckedChangeListener(this);
        mRadioGroupFilterSex.setOnCheckedChangeListener(this);
        mRadioGroupFilterSort.setOnCheckedChangeListener(this);

        // A non-null value outside the known literals matches no branch. For example, type "news"
        // leaves this group with whatever check the layout declares, while the field keeps "news"
        // and passes it on unchanged at confirm.
        if (type == null) {
            mRadioFilterTypeAll.setChecked(true);
        } else if ("ask".equals(type)) {
            mRadioFilterTypeQuestion.setChecked(true);
        } else if ("casual".equals(type)) {
            mRadioFilterTypeSs.setChecked(true);
        }

        if (sex == null) {
            mRadioFilterSexAll.setChecked(true);
        } else if ("0".equals(sex)) {
            mRadioFilterSexBoy.setChecked(true);
        } else if ("1".equals(sex)) {
            mRadioFilterSexGirl.setChecked(true);
        }

        // The mapping here is the reverse of the sex group's: "1" checks the hot button and "0"
        // checks the newest one.
        if (hot == null) {
            mRadioFilterSortAll.setChecked(true);
        } else if ("1".equals(hot)) {
            mRadioFilterSortHot.setChecked(true);
        } else if ("0".equals(hot)) {
            mRadioFilterSortNew.setChecked(true);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The width is set after super.onStart so that the dialog's window exists and is showing.
        // It is 85 % of the screen width, truncated; for example a 1080 px screen gives (int)
        // 918.0 = 918 px, and the height wraps the content.
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        getDialog().getWindow().setLayout((int) (dm.widthPixels * 0.85), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The reset clears only the view fields. type, sex and hot survive, so a view created
        // again is checked from them.
        ButterKnife.reset(this);
    }

    @OnClick({R.id.txt_cancel, R.id.txt_sure})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.txt_cancel:
                dismiss();
                break;
            case R.id.txt_sure:
                // The keyboard the search box may have opened is closed before dismissing, using
                // the box's window token.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mEditTextSearch.getWindowToken(), 0);
                //搜索关键字
                String key = mEditTextSearch.getText().toString();
                if (mRadioSelected != null) {
                    // The callback receives the values current at the tap, with null for any "all"
                    // choice, before the dialog is dismissed.
                    mRadioSelected.onSelected(type , sex , hot , key);
                }
                dismiss();
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkedId) {
        // The groups are compared by reference to find which group fired. A checkedId outside the
        // cases, such as -1 after the group is cleared, leaves the field unchanged.
        if (radioGroup == mRadioGroupFilterType) {
            switch (checkedId) {
                case R.id.radio_filter_type_all:
                    type = null;
                    break;
                case R.id.radio_filter_type_ss:
                    type = "casual";
                    break;
                case R.id.radio_filter_type_question:
                    type = "ask";
                    break;
            }
        } else if (radioGroup == mRadioGroupFilterSex) {
            switch (checkedId) {
                case R.id.radio_filter_sex_all:
                    sex = null;
                    break;
                case R.id.radio_filter_sex_boy:
                    sex = "0";
                    break;
                case R.id.radio_filter_sex_girl:
                    sex = "1";
                    break;
            }
        } else if (radioGroup == mRadioGroupFilterSort) {
            switch (checkedId) {
                case R.id.radio_filter_sort_all:
                    hot = null;
                    break;
                case R.id.radio_filter_sort_new:
                    hot = "0";
                    break;
                case R.id.radio_filter_sort_hot:
                    hot = "1";
                    break;
            }
        }

    }
    
    /**
     * Receives the chosen filters, each null for "all", and the search keyword. FilterHidingDialog
     * declares its own interface of the same name with three parameters, so the two are not
     * interchangeable.
     */
    public interface RadioSelected{
        void onSelected(String type , String sex , String hot , String key);
    }
}
