/*
 * Maps a SeekBar's integer progress, from 0 to maxValue, onto a float range from min to max and
 * keeps a formatted display string bound to the view. Both constructors turn a default value into
 * progress, and every change goes through setProgress, which asks the Listener to format the value
 * and then reports it as an int.
 */
package com.evvivik.evvivik.ui.edit.model;

import android.widget.SeekBar;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

public class RBSeekBarViewModel extends BaseObservable {
    public Listener listener;
    @Bindable
    public int progress;
    @Bindable
    public String name;
    public String value;
    @Bindable
    public int maxValue = 1000;

    private String unit;
    private float max;
    private float min;

    /**
     * The first maxValue sets the progress scale, and maxValue1 is the top of the value range. The
     * listener is assigned before setProgress runs because setProgress calls it.
     */
    public RBSeekBarViewModel(int maxValue, String name, String unit, int minValue, int maxValue1, int defaultValue, Listener listener) {
        this.maxValue = maxValue;
        this.name = name;
        this.unit = unit;
        this.min = minValue;
        this.max = maxValue1;
        this.listener = listener;

        float relMax = maxValue1 - minValue;
        float relDefault = defaultValue - minValue;
        setProgress(Math.round(relDefault / relMax * this.maxValue));
    }

    /**
     * Uses the 1000-step scale: a range of 0 to 100 with default 50 gives round(50/100*1000) =
     * 500. If min equals max, relMax is zero and the float division gives NaN or infinity.
     */
    public RBSeekBarViewModel(String name, String unit, int minValue, int maxValue, int defaultValue, Listener listener) {
        this.name = name;
        this.unit = unit;
        this.min = minValue;
        this.max = maxValue;
        this.listener = listener;

        float relMax = maxValue - minValue;
        float relDefault = defaultValue - minValue;
        setProgress(Math.round(relDefault / relMax * this.maxValue));
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        setProgress(progress);
    }

    /**
     * Reverses the mapping: progress 250 of 1000 over the range -100 to 100 gives 0.25*200-100 =
     * -50. The int cast truncates toward zero, so -49.8 is reported as -49.
     */
    public void setProgress(int progress) {
        this.progress = progress;

        float percent = ((float) progress / (float) maxValue);
        float absValue = percent * (max - min) + min;
        setValue(listener.formatDisplayValue(absValue, unit));
        listener.onProgressChanged((int) absValue, this);
    }

    public void setValue(String value) {
        this.value = value;
        notifyPropertyChanged(105);
    }

    @Bindable
    public String getValue() {
        return value;
    }

    public interface Listener {
        void onBarTouchStarted(SeekBar seekBar);
        void onBarTouchStoped(SeekBar seekBar);
        void onProgressChanged(int v, RBSeekBarViewModel viewModel);
        String formatDisplayValue(float v, String unit);
    }
}
