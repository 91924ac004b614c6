package com.ixsazo.utils;

import android.animation.ValueAnimator;
import android.text.format.DateUtils;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public class Utilities {

    /**
     * Counts the view's text up from initialValue to finalValue over two seconds.
     */
    public static void animateTextView(int initialValue, int finalValue, final TextView textview) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(initialValue, finalValue);
        valueAnimator.setDuration(2000);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                textview.setText(animation.getAnimatedValue().toString());
            }
        });
        valueAnimator.start();
    }

    /**
     * Whole days from the first "yyyy-MM-dd" date to the second, negative when the second is
     * earlier. A date that does not parse throws.
     */
    public static int getDifferenceDates(String fromDate, String toDate) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // In UTC every day has 24 hours, so a daylight saving change cannot cut a day short.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        long difference = format.parse(toDate).getTime() - format.parse(fromDate).getTime();
        return (int) (difference / DateUtils.DAY_IN_MILLIS);
    }

    /**
     * Decimal hours as hours:minutes, e.g. "3.5" gives "3:30", "3.0" gives "3:00" and "-1.5"
     * gives "-1:30".
     */
    public static String getConvertedDecimalToHours(String decimalHours) {
        double hours = Double.parseDouble(decimalHours);
        long minutes = Math.round(Math.abs(hours) * 60);
        return (hours < 0 ? "-" : "") + minutes / 60 + ":" + String.format(Locale.US, "%02d", minutes % 60);
    }
}
