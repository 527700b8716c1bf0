/*
 * A vertical block of a name label, a value label and a SeekBar, inflated from a layout into this
 * view. Every progress change, from the user or from code, goes to the listener set with
 * setOnProgressListener and then clears the locked flag. lock sets the flag and isLocked reports
 * it. The value label changes only through updateValueText.
 */
package com.evvivik.evvivik.ui.collage;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evvivik.core.functional.functional.Procedure1;
import com.evvivik.evvivik.R;

public class CollageSeekbar
        extends
            LinearLayout {
    private TextView sbValue;
    private TextView sbName;
    private SeekBar seekBar;
    /**
     * May be null. A progress change then only clears the lock.
     */
    private Procedure1<Integer> onProgressListener;
    private boolean locked;

    public CollageSeekbar(
            @NonNull Context context) {
        super(context);
        setupView();
    }

    public CollageSeekbar(
            @NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setupView();
        // Only the constructor with attributes sets the name, taken from index 0 of the
        // CollageSeekbar styleable.
        final TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CollageSeekbar, 0, 0);
        try {
            final String name = a.getString(0);
            sbName.setText(name);
        } finally {
            a.recycle();
        }
    }

    private void setupView() {
        setOrientation(VERTICAL);
        // Inflated straight into this view, so the slider and labels can be looked up on it below.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_collage_seekbar, this, true);
        seekBar = findViewById(R.id.slider);
        sbValue = findViewById(R.id.value);
        sbName = findViewById(R.id.name);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(
                    SeekBar seekBar, int progress, boolean fromUser) {
                if (onProgressListener != null) {
                    onProgressListener.run(progress);
                }
                // Cleared after the listener runs, so isLocked still returns the value set by lock
                // while the listener runs.
                unLock();
            }

            @Override
            public void onStartTrackingTouch(
                    SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(
                    SeekBar seekBar) {
            }
        });
    }

    public void setMax(int value) {
        seekBar.setMax(value);
    }

    public void setOnProgressListener(Procedure1<Integer> listener) {
        onProgressListener = listener;
    }

    public SeekBar getSeekBar() {
        return seekBar;
    }

    public void updateValueText(String text) {
        sbValue.setText(text);
    }

    public void lock() {
        locked = true;
    }

    private void unLock() {
        locked = false;
    }

    public boolean isLocked() {
        return locked;
    }
}
