/*
 * Debounces auto-complete filtering: each text change cancels the pending filter message and posts
 * a new one, so the parent's filtering runs only once typing pauses for autoCompleteDelay
 * milliseconds.
 */
package am.quanoza.main.app.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

/**
 * Auto-complete text view that runs filtering only after the text has not changed for a delay.
 */
public class DelayAutoCompleteTextView extends AppCompatAutoCompleteTextView {


    private final Handler filterHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs the real filtering with the text from the last posted message; arg1 is never
            // set, so keyCode arrives as 0.
            DelayAutoCompleteTextView.super.performFiltering((CharSequence) msg.obj, msg.arg1);
        }
    };
    private int autoCompleteDelay = 500;

    public DelayAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void onFilterComplete(int count) {
        super.onFilterComplete(count);
    }

    @Override
    protected void performFiltering(CharSequence text, int keyCode) {
        // Here 500 is the message code, not the delay.
        filterHandler.removeMessages(500);
        filterHandler.sendMessageDelayed(filterHandler.obtainMessage(500, text), autoCompleteDelay);
    }

    public void setAutoCompleteDelay(int autoCompleteDelay) {
        this.autoCompleteDelay = autoCompleteDelay;
    }
}
