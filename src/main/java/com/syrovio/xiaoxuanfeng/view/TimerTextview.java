/*
 * Shows the result of CommonFinal.getTime for an end time and refreshes it every 60 seconds.
 * setEndTime stores the string, shows it at once and restarts a self-rescheduling message on the
 * Handler made in init. Each tick re-reads endtime, so a later setEndTime changes what is shown.
 * Detaching clears pending messages and stops the loop until setEndTime is called again.
 */
package com.syrovio.xiaoxuanfeng.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.widget.TextView;

import com.syrovio.xiaoxuanfeng.base.CommonFinal;

/**
 * Description :自动计时器textview
 */

public class TimerTextview extends AppCompatTextView {

    Handler handler;
    String endtime;

    public TimerTextview(Context context) {
        super(context);
        init();
    }

    public TimerTextview(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Handler() binds to the looper of the thread running the constructor, so the view must be
        // built on the UI thread for the setText calls here to be allowed.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // With a null endtime nothing is rescheduled and the refresh loop ends.
                if (null != endtime) {
                    TimerTextview.this.setText(CommonFinal.getTime(CommonFinal.getDate(endtime)));
                    handler.sendEmptyMessageDelayed(0, 60000L);
                }
            }
        };
    }


    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        super.setText(text, type);
    }

    public void setEndTime(String end) {

        endtime = end;
        setText(CommonFinal.getTime(CommonFinal.getDate(end)));
        // keep a single refresh loop running
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, 60000L);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacksAndMessages(null);
    }
}
