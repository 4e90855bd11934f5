package com.quaratra.praise.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.DatePicker;

import com.quaratra.praise.common_util.R;
import com.quaratra.praise.utils.DateFormatUtils;

import java.util.Calendar;

/** A date dialog between two moments; confirming reports the chosen day's start in milliseconds. */
public class CustomDatePicker {
    public interface Callback {
        void onTimeSelected(long timestamp);
    }

    private final Dialog dialog;
    private final DatePicker picker;

    /**
     * beginTimestamp and endTimestamp, in milliseconds, bound the days that can be picked.
     */
    public CustomDatePicker(Context context, Callback callback, long beginTimestamp, long endTimestamp) {
        dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_date_picker);
        picker = dialog.findViewById(R.id.dp_date);
        picker.setMinDate(beginTimestamp);
        picker.setMaxDate(endTimestamp);
        dialog.findViewById(R.id.tv_date_cancel).setOnClickListener(v -> dialog.dismiss());
        dialog.findViewById(R.id.tv_date_confirm).setOnClickListener(v -> {
            Calendar day = Calendar.getInstance();
            // clear drops the current time and fields, so the result is midnight of the chosen day
            // in the device's time zone.
            day.clear();
            day.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
            dialog.dismiss();
            callback.onTimeSelected(day.getTimeInMillis());
        });
    }

    /** Opens on that day ("yyyy-MM-dd"). */
    public void show(String date) {
        Calendar day = Calendar.getInstance();
        // A date that does not parse gives 0, so the picker opens on the epoch's day unless the
        // min and max hold it back.
        day.setTimeInMillis(DateFormatUtils.str2Long(date, false));
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    /** Hours and minutes are not picked here: days only. */
    public void setCanShowPreciseTime(boolean canShowPreciseTime) {
    }

    /** The day wheels of the platform picker do not loop. */
    public void setScrollLoop(boolean canLoop) {
    }

    /** The dialog shows without an animation. */
    public void setCanShowAnim(boolean canShowAnim) {
    }
}
