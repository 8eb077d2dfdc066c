/*
 * Shows a whole-second countdown in a text view, driven by a CountDownTimer. init builds a timer
 * for the given number of seconds and sets the counter. start begins it, and each tick writes the
 * current count and then lowers it. On finish the text is cleared, the view is made clickable and
 * the listener is told. init must run before start, or mCountDownTimer is null; cancel zeroes the
 * counter and stops the timer without calling the listener.
 */
package com.jaltalor.pocketbuild.models;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class AdCountDownTextView extends AppCompatTextView {
    /**
     * Count still to show. onTick reads and lowers it, so getRemainingSeconds returns the value
     * left after the last tick.
     */
    long mSeconds = 0;
    MyCountDownTimer mCountDownTimer;
    String mStrFormat;
    private OnFinishListener mListener;

    public AdCountDownTextView(Context context) {
        super(context);
    }

    public AdCountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdCountDownTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void init(long seconds) {
        mStrFormat = "%s";
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        // A repeat init cancels the earlier timer first, so only one timer writes the text;
        // init(5) gives a 5000 ms timer that ticks every 1000 ms.
        mCountDownTimer = new MyCountDownTimer(seconds * 1000, 1000);
        mSeconds = seconds;
    }

    public void start() {
        mCountDownTimer.start();
    }

    public long getRemainingSeconds() {
        return mSeconds;
    }

    public void cancel() {
        mSeconds = 0;
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    public void setOnFinishListener(OnFinishListener listener) {
        this.mListener = listener;
    }

    public interface OnFinishListener {
        void onFinish();
    }

    private class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Once the counter hits zero any further tick only blanks the text; after init(3)
            // successive ticks show 3, 2, 1.
            if (mSeconds <= 0) {
                setText("");
            } else {
                setText(String.valueOf(mSeconds));
                mSeconds--;
            }
        }

        @Override
        public void onFinish() {
            mSeconds = 0;
            setText("");
            setClickable(true);

            if (mListener != null) {
                mListener.onFinish();
            }
        }
    }
}
