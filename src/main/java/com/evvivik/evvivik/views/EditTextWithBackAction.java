/*
 * An EditText that offers the release of the back key to a listener before the input method sees
 * it.
 */
package com.evvivik.evvivik.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

public class EditTextWithBackAction extends AppCompatEditText {
    IOnBackButtonListener _listener;

    public EditTextWithBackAction(Context context) {
        super(context);
    }

    public EditTextWithBackAction(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnBackButtonListener(IOnBackButtonListener listener) {
        _listener = listener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only ACTION_UP of KEYCODE_BACK is offered to the listener. Key-down events and other
        // keys go straight to the superclass.
        if(event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
            // When the listener returns true, onKeyPreIme returns false without calling super.
            // When the listener is absent or returns false, the superclass handles the event.
            if(_listener != null)
                if (_listener.OnEditTextBackButton())
                    return false;

        }

        return super.onKeyPreIme(keyCode, event);
    }

    public interface IOnBackButtonListener {
        public boolean OnEditTextBackButton();
    }
}
