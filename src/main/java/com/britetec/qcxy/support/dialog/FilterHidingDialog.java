/*
 * A dialog fragment that offers the same type, sex and sort choices as FilterDialog, but without a
 * keyword, and reports the three values to its own three-argument RadioSelected. The String fields
 * carry the selection: they are seeded from the constructor or saved state, shown in
 * onViewCreated, updated in onCheckedChanged and passed on in onClick. After recreation the
 * callback is looked up on the host activity rather than on a parent fragment. Its saved-state
 * keys are "type", "sex" and "hot".
 */
package com.britetec.qcxy.support.dialog;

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
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.britetec.qcxy.R;

public class FilterHidingDialog extends DialogFragment implements RadioGroup.OnCheckedChangeListener {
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

    /**
     * null means "all". The non-null values are the same literals FilterDialog uses:
     * "casual"/"ask" for type, "0"/"1" for sex and "0" (newest)/"1" (hot) for hot.
     */
    private String type = null;
    private String sex = null;
    private String hot = null;

    /**
     * This listener is lost on recreation, because it is not saved. onCreate takes it back only if
     * the host activity implements this RadioSelected.
     */
    private RadioSelected mRadioSelected;

    public FilterHidingDialog(String type, String sex, String hot, RadioSelected listen) {
        this.type = type;
        this.sex = sex;
        this.hot = hot;
        this.mRadioSelected = listen;
    }

    /**
     * Used by the system when it recreates the fragment. The values come back from the saved
     * state and the callback from the host activity.
     */
    public FilterHidingDialog() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The saved-state key names must match the ones in onSaveInstanceState. A null saved for a
        // field is read back as null, so an "all" choice survives recreation.
        if (savedInstanceState != null) {
            type = savedInstanceState.getString("type");
            sex = savedInstanceState.getString("sex");
            hot = savedInstanceState.getString("hot");
        }
        // This lookup is skipped when the constructor supplied a listener. If the activity does
        // not implement the interface, confirm only dismisses.
        if (mRadioSelected == null && getActivity() instanceof RadioSelected) {
            mRadioSelected = (RadioSelected) getActivity();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("type", type);
        outState.putString("sex", sex);
        outState.putString("hot", hot);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The window feature is requested here because it has to precede the content view, which
        // DialogFragment attaches only after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        getDialog().setCanceledOnTouchOutside(true);
        // This layout must contain every id that FilterHidingDialog$$ViewInjector looks up, or the
        // inject call on the next line throws.
        View view = inflater.inflate(R.layout.dialog_filter_hiding, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Because the listeners are registered first, the setChecked calls below go through
        // onCheckedChanged. That callback rewrites each field with the value it already has.
        mRadioGroupFilterType.setOnCheckedChangeListener(this);
        mRadioGroupFilterSex.setOnCheckedChangeListener(this);
        mRadioGroupFilterSort.setOnCheckedChangeListener(this);

        // An unknown non-null value checks nothing here, but it is kept in the field and reported
        // unchanged on confirm.
        if (type == null) {
            mRadioFilterTypeAll.setChecked(true);
        } else if ("ask".equals(type)) {
            mRadioFilterTypeQuestion.setChecked(true);
        } else if ("casual".equals(type)) {
            mRadioFilterTypeSs.setChecked(true);
        }

        if(sex == null){
            mRadioFilterSexAll.setChecked(true);
        }else if("0".equals(sex)){
            mRadioFilterSexBoy.setChecked(true);
        }else if("1".equals(sex)){
            mRadioFilterSexGirl.setChecked(true);
        }

        // "1" selects hot and "0" selects newest, the opposite order from the sex group's "0"/"1".
        if(hot == null){
            mRadioFilterSortAll.setChecked(true);
        }else if("1".equals(hot)){
            mRadioFilterSortHot.setChecked(true);
        }else if("0".equals(hot)){
            mRadioFilterSortNew.setChecked(true);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The width is 85 % of the screen width, cast down to an int; for example a 720 px wide
        // screen gives 612 px. The height follows the content. This runs after super.onStart, when
        // the dialog window exists.
        getDialog().getWindow().setLayout((int) (dm.widthPixels * 0.85), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the view fields are cleared. The filter strings remain, so the next onViewCreated
        // restores the same checks.
        ButterKnife.reset(this);
    }

    @OnClick({R.id.txt_cancel, R.id.txt_sure})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.txt_cancel:
                dismiss();
                break;
            case R.id.txt_sure:
                // There is no keyboard to hide here, since this layout has no text input. The
                // current values go to the listener, if there is one, before the dialog is
                // dismissed.
                if (mRadioSelected != null) {
                    mRadioSelected.onSelected(type , sex , hot);
                }
                dismiss();
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkedId) {
        // The group is identified by reference equality. An id not listed, including -1 when a
        // group loses its check, changes nothing.
        if(radioGroup == mRadioGroupFilterType){
            switch (checkedId){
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
        } else if(radioGroup == mRadioGroupFilterSex){
            switch (checkedId){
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
        }else if(radioGroup == mRadioGroupFilterSort){
            switch (checkedId){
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
     * Gets type, sex and hot, each null for "all". This is a separate type from
     * FilterDialog.RadioSelected, so one class can implement both.
     */
    public interface RadioSelected {
        void onSelected(String type , String sex , String hot );
    }
}
