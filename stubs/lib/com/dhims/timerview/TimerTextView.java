// Stand-in for the TimerView library, which no registry here serves: a TextView that counts down, once a second,
// to the time given to setEndTime, as HH:MM:SS, and stays at 00:00:00 when it gets there.
package com.dhims.timerview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

public class TimerTextView extends TextView {

    private long endTime;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long left = Math.max(0, (endTime - System.currentTimeMillis() + 999) / 1000);
            setText(String.format(Locale.US, "%02d:%02d:%02d", left / 3600, left / 60 % 60, left % 60));
            if (left > 0) postDelayed(this, 1000);
        }
    };

    public TimerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
        removeCallbacks(tick);
        tick.run();
    }
}
