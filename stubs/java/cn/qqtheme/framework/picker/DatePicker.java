// Stand-in for the qqtheme AndroidPicker DatePicker, not served by any registry: a dialog with a
// title row (取消, title, 确定), an optional line under it, and wheels for year, month and day
// within the range set. 确定 hands the date to the listener as year, two-digit month and day.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

/**
 * Builds the date dialog from three Android NumberPickers and one title row; a change to the year
 * or month wheel runs fitMonthAndDay again, so the month and day limits follow the chosen year and
 * month.
 */
public class DatePicker {

    private final Activity activity;
    private int startYear = 1970;
    private int startMonth = 1;
    private int startDay = 1;
    private int endYear = 2050;
    private int endMonth = 12;
    private int endDay = 31;
    private int selectedYear;
    private int selectedMonth;
    private int selectedDay;
    private int gravity = Gravity.BOTTOM;
    private int lineColor = 0xFF33B5E5;
    private int textColorFocused = 0xFF0288CE;
    private int textColorNormal = 0xFF999999;
    private CharSequence titleText = "";
    private int titleTextColor = 0xFF000000;
    private boolean topLineVisible = true;
    private OnYearMonthDayPickListener onDatePickListener;
    private NumberPicker yearView;
    private NumberPicker monthView;
    private NumberPicker dayView;

    /**
     * Only mode 0, year-month-day, is used.
     */
    public DatePicker(Activity activity, int mode) {
        // The mode argument is ignored, so the dialog always shows year, month and day, unlike the
        // AndroidPicker class, whose other modes show only year and month or only month and day.
        this.activity = activity;
        Calendar today = Calendar.getInstance();
        selectedYear = today.get(Calendar.YEAR);
        selectedMonth = today.get(Calendar.MONTH) + 1;
        selectedDay = today.get(Calendar.DAY_OF_MONTH);
    }

    public void setRangeStart(int year, int month, int day) {
        startYear = year;
        startMonth = month;
        startDay = day;
    }

    public void setRangeEnd(int year, int month, int day) {
        endYear = year;
        endMonth = month;
        endDay = day;
    }

    public void setSelectedItem(int year, int month, int day) {
        selectedYear = year;
        selectedMonth = month;
        selectedDay = day;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    /**
     * The colour of the line and of the 取消/确定 buttons.
     */
    public void setLineColor(int color) {
        lineColor = color;
    }

    /**
     * The colour of the chosen values, then of the labels 年, 月, 日.
     */
    public void setTextColor(int focusedColor, int normalColor) {
        textColorFocused = focusedColor;
        textColorNormal = normalColor;
    }

    public void setTitleText(CharSequence title) {
        titleText = title;
    }

    public void setTitleTextColor(int color) {
        titleTextColor = color;
    }

    public void setTopLineVisible(boolean visible) {
        topLineVisible = visible;
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
        onDatePickListener = listener;
    }

    public void show() {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = dp(12);

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);

        LinearLayout top = new LinearLayout(activity);
        top.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = button("取消");
        TextView title = new TextView(activity);
        title.setText(titleText);
        title.setTextColor(titleTextColor);
        title.setGravity(Gravity.CENTER);
        TextView submit = button("确定");
        top.addView(cancel);
        top.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        top.addView(submit);
        root.addView(top);

        View line = new View(activity);
        line.setBackgroundColor(lineColor);
        line.setVisibility(topLineVisible ? View.VISIBLE : View.GONE);
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout wheels = new LinearLayout(activity);
        wheels.setGravity(Gravity.CENTER);
        wheels.setPadding(padding, padding, padding, padding);
        yearView = wheel(wheels, "年");
        monthView = wheel(wheels, "月");
        dayView = wheel(wheels, "日");
        root.addView(wheels);

        yearView.setMinValue(startYear);
        yearView.setMaxValue(endYear);
        yearView.setValue(Math.max(startYear, Math.min(endYear, selectedYear)));
        NumberPicker.OnValueChangeListener onChange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fitMonthAndDay();
            }
        };
        yearView.setOnValueChangedListener(onChange);
        monthView.setOnValueChangedListener(onChange);
        monthView.setMinValue(1);
        monthView.setMaxValue(12);
        monthView.setValue(selectedMonth);
        dayView.setMinValue(1);
        dayView.setMaxValue(31);
        dayView.setValue(selectedDay);
        fitMonthAndDay();

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (onDatePickListener != null) {
                    onDatePickListener.onDatePicked(String.valueOf(yearView.getValue()),
                            twoDigits(monthView.getValue()), twoDigits(dayView.getValue()));
                }
            }
        });

        dialog.setContentView(root);
        dialog.getWindow().setGravity(gravity);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    /**
     * Months and days are kept within the range and within the month's length.
     */
    private void fitMonthAndDay() {
        int year = yearView.getValue();
        monthView.setMinValue(year == startYear ? startMonth : 1);
        monthView.setMaxValue(year == endYear ? endMonth : 12);
        int month = monthView.getValue();
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month - 1, 1);
        int length = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        dayView.setMinValue(year == startYear && month == startMonth ? startDay : 1);
        dayView.setMaxValue(year == endYear && month == endMonth ? Math.min(endDay, length) : length);
    }

    private NumberPicker wheel(LinearLayout parent, String label) {
        NumberPicker picker = new NumberPicker(activity);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // NumberPicker has no setTextColor before Android 10, so on older systems the focused
        // colour from setTextColor is never applied, while the AndroidPicker class colours its
        // wheel text on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            picker.setTextColor(textColorFocused);
        }
        parent.addView(picker);
        TextView text = new TextView(activity);
        text.setText(label);
        text.setTextColor(textColorNormal);
        text.setPadding(dp(4), 0, dp(8), 0);
        parent.addView(text);
        return picker;
    }

    private TextView button(String text) {
        TextView button = new TextView(activity);
        button.setText(text);
        button.setTextColor(lineColor);
        button.setPadding(dp(16), dp(12), dp(16), dp(12));
        return button;
    }

    private int dp(int value) {
        return (int) (value * activity.getResources().getDisplayMetrics().density);
    }

    private static String twoDigits(int value) {
        return String.format(Locale.US, "%02d", value);
    }

    public interface OnYearMonthDayPickListener {

        void onDatePicked(String year, String month, String day);
    }
}
