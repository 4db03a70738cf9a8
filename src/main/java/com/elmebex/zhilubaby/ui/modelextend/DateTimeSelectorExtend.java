/*
 * Lets the user pick a calendar day on year, month and day wheels and posts it as epoch
 * milliseconds on the library EventBus under the tag "date". init injects the views and then fills
 * the wheels from the DATE extra or the current day; confirm_click turns the wheel values into a
 * valid day, posts it and closes the screen.
 */
package com.elmebex.zhilubaby.ui.modelextend;

import android.content.Context;
import android.widget.NumberPicker;

import com.elmebex.zhilubaby.R;
import com.pelroria.commonlibrary.AbstractModelExtend;
import com.pelroria.commonlibrary.annotation.view.GetView;
import com.pelroria.commonlibrary.annotation.view.Inject;
import com.pelroria.commonlibrary.annotation.view.OnClick;
import com.pelroria.commonlibrary.eventbus.EventBus;
import com.pelroria.commonlibrary.view.modelview.ModelBaseView;

import java.util.Calendar;

/**
 * 时间选择器 (date_time_selector_model, opened by BaseDataUtils.selectDate): shows the DATE extra,
 * or today, on three wheels; confirm posts the picked day (epoch milliseconds) under "date".
 */
public class DateTimeSelectorExtend extends AbstractModelExtend {
	@GetView(R.id.year)
	NumberPicker year;
	@GetView(R.id.month)
	NumberPicker month;
	@GetView(R.id.day)
	NumberPicker day;

	@Override
	public void init(Context context, ModelBaseView modelBaseView) {
		super.init(context, modelBaseView);
		Inject.init(this).initView().initClick();
		Calendar date = Calendar.getInstance();
		int thisYear = date.get(Calendar.YEAR);
		// 0, also the value when the extra is absent, means no date was given, and the calendar
		// keeps the current time.
		long given = mIntent.getLongExtra("DATE", 0);
		if (given != 0) {
			date.setTimeInMillis(given);
		}
		year.setMinValue(1950);
		// The top year is this year, or the given year if that is later, so a future date can
		// still be shown.
		year.setMaxValue(Math.max(thisYear, date.get(Calendar.YEAR)));
		year.setValue(date.get(Calendar.YEAR));
		month.setMinValue(1);
		month.setMaxValue(12);
		month.setValue(date.get(Calendar.MONTH) + 1);
		day.setMinValue(1);
		day.setMaxValue(31);
		day.setValue(date.get(Calendar.DAY_OF_MONTH));
	}

	@OnClick(R.id.confirm)
	public void confirm_click() {
		Calendar date = Calendar.getInstance();
		// clear() resets every field, so the result is local midnight; day 1 comes first so
		// getActualMaximum measures the picked month, and a February 31 in a non-leap year becomes
		// the 28th.
		date.clear();
		date.set(year.getValue(), month.getValue() - 1, 1);
		date.set(Calendar.DAY_OF_MONTH, Math.min(day.getValue(), date.getActualMaximum(Calendar.DAY_OF_MONTH)));
		EventBus.getInstance().post(date.getTimeInMillis(), "date");
		finish();
	}
}
