/*
 * An edit text that tells its listener false when the Back key is released, before the input
 * method handles the key. setKeyEvent must be called first, because onKeyPreIme calls backListener
 * directly.
 */
package com.velradex.neonbackgroundchanger.drip.photogallery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

import app.frame.ToggleListener;

public class EditTextBackEvent extends AppCompatEditText {
    public ToggleListener backListener;

    public void setKeyEvent(ToggleListener toggleListener) {
        this.backListener = toggleListener;
    }

    public EditTextBackEvent(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public final boolean onKeyPreIme(int i, KeyEvent keyEvent) {
        // Key code 4 is KEYCODE_BACK and action 1 is ACTION_UP, so only the key release fires the
        // listener.
        if (keyEvent.getKeyCode() == 4 && keyEvent.getAction() == 1) {
            this.backListener.onToggled(false);
        }
        return super.dispatchKeyEvent(keyEvent);
    }
}
