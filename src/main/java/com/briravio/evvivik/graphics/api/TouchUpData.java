package com.briravio.evvivik.graphics.api;

import com.briravio.evvivik.graphics.implementation.effects.TouchupPosition;

import java.util.LinkedList;

/**
 * The brush positions of an effect, stored with Gson. The field is a LinkedList because
 * TouchUpTool casts the list to one.
 */
public class TouchUpData {
    private LinkedList<TouchupPosition> allPositions = new LinkedList<>();

    public LinkedList<TouchupPosition> getAllPositions() {
        return allPositions;
    }
}
