/*
 * An image view used as one option of a radio-style group: built with a drawable and a Listener,
 * it shows the image centred inside its bounds and reports taps to the listener.
 */
package com.evvivik.evvivik.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

public class RBRadioElement extends AppCompatImageView {


    private Listener listener;

    public RBRadioElement(Context context){
        super(context);
    }
    public RBRadioElement(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public RBRadioElement(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only this constructor installs a click handler; views built through the other constructors
     * never call the listener.
     */
    public RBRadioElement(Context context, int drawableId, Listener listener) {
        this(context);
        this.listener = listener;
        setImageResource(drawableId);
        setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read at tap time, so setListener changes where later taps go.
                // The flag passed is view.isActivated(), and this class never changes that state
                // itself.
                RBRadioElement.this.listener.onSelected(RBRadioElement.this,view.isActivated());
            }
        });
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public Listener getListener() {
        return listener;
    }

    public interface Listener {
        void onSelected(RBRadioElement radioElement, boolean selected) ;
    }

}
