/*
 * Builds a SpannableString whose parts are coloured, bolded and made clickable through chained
 * calls. first and last replace the selection with at most one Range. Each styling call then
 * writes its setting onto the TextSpan of every selected range; that span is created and attached
 * the first time its range is styled. Spans are kept in a map keyed by start and end, so styling
 * the same range again updates one span instead of stacking new ones. onClick installs
 * PressMovementMethod, which flags the touched span so it draws pressedTextColor until the touch
 * ends.
 */
package com.evvivik.evvivik.views.info_prompts.text_builder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Spannable text styled in chained calls: first/last select where a phrase occurs, and the calls
 * after them (textColor, pressedTextColor, bold, onClick) style that part, until the next
 * selection. Colours are colour resource ids. A phrase that does not occur selects nothing.
 */
public class SimpleText extends SpannableString {
    private final Context context;
    private final List<Range> selected = new ArrayList<>();
    private final Map<Long, TextSpan> spans = new HashMap<>();

    private SimpleText(CharSequence text, Context context) {
        super(text);
        this.context = context;
    }

    public static SimpleText from(CharSequence text, Context context) {
        return new SimpleText(text, context);
    }

    public SimpleText first(String phrase) {
        return select(toString().indexOf(phrase), phrase);
    }

    public SimpleText last(String phrase) {
        return select(toString().lastIndexOf(phrase), phrase);
    }

    private SimpleText select(int start, String phrase) {
        selected.clear();
        // A missing phrase gives -1. An empty phrase is dropped too, since it would otherwise
        // select zero characters at a found index.
        if (start >= 0 && !phrase.isEmpty()) {
            selected.add(new Range(start, start + phrase.length()));
        }
        return this;
    }

    public SimpleText textColor(int colorRes) {
        // The resource is resolved to a colour once, and that colour is stored on each selected
        // span.
        int color = ContextCompat.getColor(context, colorRes);
        for (Range range : selected) {
            spanFor(range).textColor = color;
        }
        return this;
    }

    public SimpleText pressedTextColor(int colorRes) {
        int color = ContextCompat.getColor(context, colorRes);
        for (Range range : selected) {
            spanFor(range).pressedTextColor = color;
        }
        return this;
    }

    /**
     * Draws the selected part in the given (bold) typeface; null makes it fake-bold instead.
     */
    public SimpleText bold(Typeface typeface) {
        for (Range range : selected) {
            TextSpan span = spanFor(range);
            span.bold = true;
            span.typeface = typeface;
        }
        return this;
    }

    /**
     * Makes the selected part clickable in textView (sets its movement method).
     */
    public SimpleText onClick(TextView textView, OnTextClickListener listener) {
        for (Range range : selected) {
            spanFor(range).listener = listener;
        }
        // A transparent highlight hides the selection background the TextView would draw on a
        // tapped span.
        textView.setHighlightColor(Color.TRANSPARENT);
        // The movement method is installed only once, so a later onClick call does not replace the
        // instance that tracks the pressed span.
        if (!(textView.getMovementMethod() instanceof PressMovementMethod)) {
            textView.setMovementMethod(new PressMovementMethod());
        }
        return this;
    }

    private TextSpan spanFor(Range range) {
        // The start goes in the high 32 bits and the end in the low ones. Example: range 5..12
        // gives 5 << 32 | 12, unique for each non-negative pair.
        long key = ((long) range.from << 32) | range.to;
        TextSpan span = spans.get(key);
        if (span == null) {
            span = new TextSpan(range);
            spans.put(key, span);
            // The span is attached only once. Later calls change its fields, which updateDrawState
            // reads at draw time.
            setSpan(span, range.from, range.to, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    private class TextSpan extends ClickableSpan {
        final Range range;
        Integer textColor;
        Integer pressedTextColor;
        Typeface typeface;
        boolean bold;
        OnTextClickListener listener;
        boolean pressed;

        TextSpan(Range range) {
            this.range = range;
        }

        @Override
        public void onClick(View widget) {
            if (listener != null) {
                // The listener gets this text's selected part, its range and the clicked view.
                listener.onClicked(subSequence(range.from, range.to), range, widget);
            }
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            // The pressed colour applies only while the span is pressed and has one. super is not
            // called, so with no colour set the paint keeps its colour, and the link underline is
            // always removed.
            if (pressed && pressedTextColor != null) {
                paint.setColor(pressedTextColor);
            } else if (textColor != null) {
                paint.setColor(textColor);
            }
            paint.setUnderlineText(false);
            if (typeface != null) {
                paint.setTypeface(typeface);
            } else if (bold) {
                paint.setFakeBoldText(true);
            }
        }
    }

    /**
     * LinkMovementMethod that also marks the span under the finger as pressed.
     */
    private static class PressMovementMethod extends LinkMovementMethod {
        private TextSpan pressedSpan;

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                setPressed(widget, spanAt(widget, buffer, event));
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                setPressed(widget, null);
            }
            return super.onTouchEvent(widget, buffer, event);
        }

        private void setPressed(TextView widget, TextSpan span) {
            if (pressedSpan != null) {
                pressedSpan.pressed = false;
            }
            pressedSpan = span;
            if (span != null) {
                span.pressed = true;
            }
            // The redraw shows the span in its new pressed or normal colour.
            widget.invalidate();
        }

        private TextSpan spanAt(TextView widget, Spannable buffer, MotionEvent event) {
            Layout layout = widget.getLayout();
            if (layout == null) {
                return null;
            }
            // Touch coordinates are turned into layout coordinates by removing the padding and
            // adding the scroll before the character offset is looked up.
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
            TextSpan[] found = buffer.getSpans(offset, offset, TextSpan.class);
            return found.length > 0 ? found[0] : null;
        }
    }
}
