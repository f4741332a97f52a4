/*
 * Edit text that handles the Back key before the input method does: it hides the soft keyboard,
 * drops focus, dismisses the attached dialog if one was set, and consumes the key. Other keys pass
 * through.
 */
package am.quanoza.main.app.views;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Subclass of {@link androidx.appcompat.widget.AppCompatEditText} that captures onKeyPreIme event.
 */
public class LoseFocusEditText extends AppCompatEditText {

    private Dialog alertDialog;
    /**
     * Used to look up the InputMethodManager; starts as the constructor's context and can be
     * replaced through setContext.
     */
    private Context hostContext;

    public LoseFocusEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        hostContext = context;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Return true if you have consumed the event, false if you haven't.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            InputMethodManager manager = (InputMethodManager) hostContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(this.getWindowToken(), 0);
            this.clearFocus();

            if (alertDialog != null) {
                alertDialog.dismiss();
            }

            // Consuming Back stops the input method and the window from also handling it.
            return true;
        }
        return false;
    }

    public void setAlertDialog(Dialog alertDialog) {
        this.alertDialog = alertDialog;
    }

    public void setContext(Context context) {
        this.hostContext = context;
    }
}
