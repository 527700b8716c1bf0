/*
 * A five-star rating card with a main button and a skip button. Until a star is tapped, the main
 * button only shows a toast asking for a rating. Tapping a star fills it and every star before it,
 * and rebinds the button: four or five stars lead to the rate-us callback, one to three to the
 * send-feedback callback. The three Procedure0 callbacks are checked for null only when a button
 * is tapped, so they can be set after the view is built.
 */
package com.evvivik.evvivik.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evvivik.core.functional.functional.Procedure0;
import com.evvivik.evvivik.R;

public class RateUsView extends LinearLayout {

    private TextView btnRate;
    private TextView btnSkip;
    private ImageView[] stars = new ImageView[5];
    private Procedure0 onRateUsListener;
    private Procedure0 onSkipListener;
    private Procedure0 onSendFeedbackListener;

    public RateUsView(Context context) {
        super(context);
        setupView();
    }

    public RateUsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView();
    }

    private void setupView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_rate_us_view, this, true);
        setBackgroundResource(R.drawable.bg_rounded_corners_dark_blue);

        setBackgroundColor(Color.parseColor("#192028"));
        setOrientation(VERTICAL);

        btnRate = findViewById(R.id.btnOk);
        btnSkip = findViewById(R.id.btn_skip);
        stars[0] = findViewById(R.id.iv1);
        stars[1] = findViewById(R.id.iv2);
        stars[2] = findViewById(R.id.iv3);
        stars[3] = findViewById(R.id.iv4);
        stars[4] = findViewById(R.id.iv5);

        // onNoRatingChangedListener is a field initializer, which runs before the constructor body
        // calls setupView, so it is already non-null here.
        btnRate.setOnClickListener(onNoRatingChangedListener);

        for (int i = 0; i < 5; i++) {
            // The lambda needs an effectively final copy of the loop index.
            int finalI = i;
            stars[i].setOnClickListener((view) -> {
                for (int j = 0; j < 5; j++) {
                    // Fills stars up to and including the tapped one: tapping index 2, the third
                    // star, makes stars 0 to 2 blue and 3 to 4 grey.
                    if (finalI >= j) {
                        stars[j].setImageResource(R.drawable.ic_favorite_blue);
                    } else {
                        stars[j].setImageResource(R.drawable.ic_favorite_grey);
                    }
                    // Index 3 or 4 leads to Rate, while index 2 or lower gives Send feedback. Each
                    // new tap replaces the button's handler, and the toast handler is not
                    // restored.
                    if (finalI > 2) {
                        btnRate.setText("Rate");
                        btnRate.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (onRateUsListener != null) {
                                    onRateUsListener.run();
                                }
                            }
                        });
                    } else {
                        btnRate.setText("Send feedback");
                        btnRate.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (onSendFeedbackListener != null) {
                                    onSendFeedbackListener.run();
                                }
                            }
                        });
                    }
                }
            });
        }
        btnSkip.setOnClickListener((view) -> {
            if (onSkipListener != null) {
                onSkipListener.run();
            }
        });
    }


    private OnClickListener onNoRatingChangedListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            Toast.makeText(getContext(), "Please select a rating", Toast.LENGTH_SHORT).show();
        }
    };

    public void setOnRateUsListener(Procedure0 onRateUsListener) {
        this.onRateUsListener = onRateUsListener;
    }

    public void setOnSkipListener(Procedure0 onSkipListener) {
        this.onSkipListener = onSkipListener;
    }

    public void setOnSendFeedbackListener(Procedure0 onSendFeedbackListener) {
        this.onSendFeedbackListener = onSendFeedbackListener;
    }
}
