// Small stand-in for iwgang's CountdownView, written for this app, with only the members the app
// calls.
package cn.iwgang.countdownview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;

/**
 * A TextView that counts down: start(millis) shows the time left as "hh:mm:ss", or
 * "d天 hh:mm:ss" while a day or more is left, and updates it every second until 00:00:00.
 */
public class CountdownView extends AppCompatTextView {
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** SystemClock.elapsedRealtime() at which the count reaches zero; 0 when not counting. */
    private long endTime;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            update();
        }
    };

    public CountdownView(Context context) {
        super(context);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Counts down from millis milliseconds, replacing any count already running. */
    public void start(long millis) {
        handler.removeCallbacks(tick);
        endTime = SystemClock.elapsedRealtime() + Math.max(millis, 0);
        update();
    }

    private void update() {
        handler.removeCallbacks(tick);
        long left = Math.max(endTime - SystemClock.elapsedRealtime(), 0);
        // Whole seconds, rounded up, so the text reads 00:00:00 only when time is up.
        long seconds = (left + 999) / 1000;
        long days = seconds / 86400;
        long hours = seconds / 3600 % 24;
        long minutes = seconds / 60 % 60;
        long secs = seconds % 60;
        if (days > 0) {
            setText(String.format(Locale.US, "%d天 %02d:%02d:%02d", days, hours, minutes, secs));
        } else {
            setText(String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, secs));
        }
        if (left == 0) {
            endTime = 0;
        } else if (isAttachedToWindow()) {
            // While detached nothing is posted; attaching again picks the count up.
            long delay = left % 1000;
            handler.postDelayed(tick, delay == 0 ? 1000 : delay);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (endTime != 0) {
            update();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(tick);
    }
}
