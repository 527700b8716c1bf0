package com.evvivik.evvivik.views.info_prompts.text_builder;

/**
 * Called with the clicked text, its range and the clicked view.
 */
public interface OnTextClickListener {
    void onClicked(CharSequence text, Range range, Object data);
}
