// Stand-in for the TimerView library, which no registry here serves: a TextView that counts down, once a second,
// to the time given to setEndTime, as HH:MM:SS, and stays at 00:00:00 when it gets there.
package com.dhims.timerview;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

public class TimerTextView extends TextView {

    /** The end, on the clock that counts time since boot, so that changing the wall clock moves no timer. */
    private long end;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long left = Math.max(0, (end - SystemClock.elapsedRealtime() + 999) / 1000);
            setText(String.format(Locale.US, "%02d:%02d:%02d", left / 3600, left / 60 % 60, left % 60));
            if (left > 0) postDelayed(this, 1000);
        }
    };

    public TimerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** endTime: in System.currentTimeMillis() terms. */
    public void setEndTime(long endTime) {
        end = SystemClock.elapsedRealtime() + endTime - System.currentTimeMillis();
        removeCallbacks(tick);
        tick.run();
    }
}
