/*
 * Interface holding string keys for the name, text action, text objects and original entries.
 */
package com.briravio.evvivik.graphics.implementation.effects;

public interface ProjectFrameConsts {
    String PF_NAME = "Name";
    String PF_TEXTACTION = "TextAction";
    String PF_TEXTOBJS = "TextObjs";
    String PF_TEXTACTION_TYPE = "TextActionType";
    String PF_ORIGINAL = "Original";
}
