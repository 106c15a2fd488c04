/*
 * Binds the views of a FilterHidingDialog's layout to its fields and forwards its cancel and
 * confirm clicks to its onClick. ButterKnife.inject runs inject once the layout is inflated, and
 * ButterKnife.reset runs reset after the view is destroyed. The set of ids matches FilterDialog's
 * minus the search box, so the layout given to FilterHidingDialog needs no edit_search view.
 */
package com.britetec.qcxy.support.dialog;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.britetec.qcxy.R;

public class FilterHidingDialog$$ViewInjector {
  /**
   * Every id looked up here must be present in source, or findRequiredView throws with the quoted
   * name in its message. The cast after each lookup must match the view's real class.
   */
  public static void inject(ButterKnife.Finder finder, final com.britetec.qcxy.support.dialog.FilterHidingDialog target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.radio_group_filter_type, "field 'mRadioGroupFilterType'");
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
    // Both buttons get a debouncing listener that calls the same onClick, which branches on the
    // view id. Neither button is kept in a field.
    view = finder.findRequiredView(source, R.id.txt_cancel, "method 'onClick'");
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
   * The listeners set in inject are not removed here; only the dialog's references to its views
   * are cleared, so they must not be used until the next inject.
   */
  public static void reset(com.britetec.qcxy.support.dialog.FilterHidingDialog target) {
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
  }
}
