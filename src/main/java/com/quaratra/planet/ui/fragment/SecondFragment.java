/*
 * Caps a date picker at the current moment and opens it on 1 January 2000. The button reads the
 * picked date and hands the formatted string to the listener the host set through
 * setOnIdClickListener; with no listener set, the click does nothing.
 */
package com.quaratra.planet.ui.fragment;

import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quaratra.planet.R;
import com.quaratra.planet.base.BaseFragment;
import com.quaratra.planet.ui.adapter.OnIdClickListener;

import java.util.Calendar;
import java.util.Locale;

/** Sign-up's birthday step: a date, then the next button reports it as yyyy-MM-dd. */
public class SecondFragment extends BaseFragment {
    @BindView(R.id.buttom_boy)
    TextView buttomBoy;
    private OnIdClickListener mItemClickListener;

    @Override
    public int initLayoutId() {
        return R.layout.fragment_two;
    }

    @Override
    public void initView() {
        DatePicker picker = findView(R.id.date_picker);
        // The maximum is the current moment, so a birthday in the future cannot be picked.
        picker.setMaxDate(Calendar.getInstance().getTimeInMillis());
        picker.updateDate(2000, Calendar.JANUARY, 1);
    }

    @OnClick(R.id.buttom_boy)
    public void onViewClicked(View view) {
        DatePicker picker = findView(R.id.date_picker);
        // getMonth is zero-based, hence the +1, and Locale.ROOT keeps ASCII digits: year 2000,
        // month 0, day 1 gives 2000-01-01.
        String birthday = String.format(Locale.ROOT, "%04d-%02d-%02d",
                picker.getYear(), picker.getMonth() + 1, picker.getDayOfMonth());
        if (mItemClickListener != null) mItemClickListener.onItemClick(view, birthday);
    }

    public void setOnIdClickListener(OnIdClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }
}
