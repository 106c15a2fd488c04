/*
 * Binds the views of a FilterDialog's inflated layout to that dialog's fields and routes its
 * cancel and confirm clicks to its onClick. ButterKnife.inject calls inject, which looks up each
 * id in source through the finder, casts the view to the field's type and stores it.
 * ButterKnife.reset calls reset, which clears the same fields. inject must therefore run before
 * the dialog touches any of these views, and reset after its view hierarchy is torn down.
 */
package com.britetec.qcxy.support.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.britetec.qcxy.R;

public class FilterDialog$$ViewInjector {
  /**
   * findRequiredView throws instead of returning null when an id is absent from source, so every
   * id listed here must exist in the inflated layout. The quoted field or method name only serves
   * to make that error message readable.
   */
  public static void inject(ButterKnife.Finder finder, final com.britetec.qcxy.support.dialog.FilterDialog target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.radio_group_filter_type, "field 'mRadioGroupFilterType'");
    // The cast throws ClassCastException if the layout puts a view of another class under this id,
    // so the layout and the field types must agree.
    target.mRadioGroupFilterType = (RadioGroup) view;
    view = finder.findRequiredView(source, R.id.radio_group_filter_sex, "field 'mRadioGroupFilterSex'");
    target.mRadioGroupFilterSex = (RadioGroup) view;
    view = finder.findRequiredView(source, R.id.radio_group_filter_sort, "field 'mRadioGroupFilterSort'");
    target.mRadioGroupFilterSort = (RadioGroup) view;
    view = finder.findRequiredView(source, R.id.radio_filter_type_all, "field 'mRadioFilterTypeAll'");
    target.mRadioFilterTypeAll = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.radio_filter_type_ss, "field 'mRadioFilterTypeSs'");
    target.mRadioFilterTypeSs = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.radio_filter_type_question, "field 'mRadioFilterTypeQuestion'");
    target.mRadioFilterTypeQuestion = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.radio_filter_sex_all, "field 'mRadioFilterSexAll'");
    target.mRadioFilterSexAll = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.radio_filter_sex_boy, "field 'mRadioFilterSexBoy'");
    target.mRadioFilterSexBoy = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.radio_filter_sex_girl, "field 'mRadioFilterSexGirl'");
    target.mRadioFilterSexGirl = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.radio_filter_sort_all, "field 'mRadioFilterSortAll'");
    target.mRadioFilterSortAll = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.radio_filter_sort_new, "field 'mRadioFilterSortNew'");
    target.mRadioFilterSortNew = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.radio_filter_sort_hot, "field 'mRadioFilterSortHot'");
    target.mRadioFilterSortHot = (RadioButton) view;
    // The search box is bound only here and not in the hiding variant, because only FilterDialog
    // reads a keyword.
    view = finder.findRequiredView(source, R.id.edit_search, "field 'mEditTextSearch'");
    target.mEditTextSearch = (EditText) view;
    // The cancel and confirm views are not stored in fields. Each only receives a listener, and
    // both listeners forward to the same onClick, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.txt_cancel, "method 'onClick'");
    // A DebouncingOnClickListener ignores a second click that arrives right after the first, so
    // one quick double tap does not run onClick twice (for example dismissing twice).
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.txt_sure, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view) {
          target.onClick(view);
        }
      });
  }

  /**
   * Only the field references are cleared; the click listeners stay attached to the old views. Any
   * use of these fields between reset and the next inject hits a null.
   */
  public static void reset(com.britetec.qcxy.support.dialog.FilterDialog target) {
    target.mRadioGroupFilterType = null;
    target.mRadioGroupFilterSex = null;
    target.mRadioGroupFilterSort = null;
    target.mRadioFilterTypeAll = null;
    target.mRadioFilterTypeSs = null;
    target.mRadioFilterTypeQuestion = null;
    target.mRadioFilterSexAll = null;
    target.mRadioFilterSexBoy = null;
    target.mRadioFilterSexGirl = null;
    target.mRadioFilterSortAll = null;
    target.mRadioFilterSortNew = null;
    target.mRadioFilterSortHot = null;
    target.mEditTextSearch = null;
  }
}
