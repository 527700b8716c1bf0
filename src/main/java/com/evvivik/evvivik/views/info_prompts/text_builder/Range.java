package com.evvivik.evvivik.views.info_prompts.text_builder;

/**
 * Part [from, to) of a SimpleText, as selected by first/last.
 */
public class Range {
    public final int from;
    public final int to;

    public Range(int from, int to) {
        this.from = from;
        this.to = to;
    }
}
