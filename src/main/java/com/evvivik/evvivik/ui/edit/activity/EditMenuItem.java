/*
 * Fixed table of the edit menu's entries. Each entry has a lookup key, a shown label, an icon
 * resource, an optional child-list resource and three flags. The five-argument constructor
 * delegates to the seven-argument one with multiEffect and touchUpCategory both false. byName
 * scans values() in declaration order and returns the first entry whose itemName equals the
 * argument, so keys must stay unique. A group is told apart from a leaf only by a non-null
 * childrenListResourceId; nothing in the enum links a leaf back to the group declared above it.
 */
package com.evvivik.evvivik.ui.edit.activity;

import com.evvivik.evvivik.R;

/**
 * Catalogue of the edit menu. itemName is the key used everywhere: for effects it is the name in
 * their EffectMetadata, for groups and categories the category name. A non-null
 * childrenListResourceId names the string-array listing the item's children (by itemName); the
 * root list is R.array.filters_list. Premium items show the badge row and need a subscription to
 * be applied. Declaration order is the menu order (favourites are sorted by it).
 */
public enum EditMenuItem {
    /**
     * FAVORITES has no child array, so its contents are not fixed by this table.
     */
    FAVORITES("Favorites", "Favorites", R.drawable.ic_menu_favorites, null, false),

    /**
     * Twelve entries carry a child-list array: BASIC, EFFECTS, FILTERS, COLOR, ARTISTIC, FRAMES,
     * TOUCHUPS, SKIN, EYE, MOUTH, THE_REST and PRO. Every other entry has null there.
     */
    BASIC("Basic", "Basic", R.drawable.ic_menu_basic, R.array.menu_basic, false),
    AUTO_FIX("Auto Fix", "Auto Fix", R.drawable.ic_menu_auto_fix, null, false),
    CROP("Crop", "Crop", R.drawable.ic_menu_crop, null, false),
    ROTATE("Rotate", "Rotate", R.drawable.ic_menu_rotate, null, false),
    RESIZE("Resize", "Resize", R.drawable.ic_menu_resize, null, false),
    /**
     * EXPOSURE, COLORS and SHARPNESS use the seven-argument constructor only to set multiEffect;
     * their touchUpCategory stays false.
     */
    EXPOSURE("Exposure", "Exposure", R.drawable.ic_menu_exposure, null, false, true, false),
    COLORS("Colors", "Colors", R.drawable.ic_menu_colors, null, false, true, false),
    SHARPNESS("Sharpness", "Sharpness", R.drawable.ic_menu_sharpness, null, false, true, false),
    ERASE("Erase", "Erase", R.drawable.ic_menu_erase, null, false),

    /**
     * The filter entries share one icon. Lookups go by itemName, so the shared icon never makes
     * them interchangeable.
     */
    EFFECTS("Effects", "Effects", R.drawable.ic_menu_effects, R.array.menu_effects, false),
    FILTERS("Filters", "Filters", R.drawable.ic_menu_filters, R.array.menu_filters, false),
    AMATORKA("Amatorka", "Amatorka", R.drawable.ic_menu_filters, null, false),
    BOOST("Boost", "Boost", R.drawable.ic_menu_filters, null, false),
    DAGUERREOTYPE("Daguerreotype", "Daguerreotype", R.drawable.ic_menu_filters, null, false),
    ETIKATE("Etikate", "Etikate", R.drawable.ic_menu_filters, null, false),
    MATTE("Matte", "Matte", R.drawable.ic_menu_filters, null, false),
    /**
     * Here the key and the label differ. The key is "Polaroid Filters" and the label is
     * "Polaroid", which keeps this entry apart from the frame POLAROID, whose key is "Polaroid".
     * byName("Polaroid") returns the frame.
     */
    POLAROID_FILTERS("Polaroid Filters", "Polaroid", R.drawable.ic_menu_filters, null, false),
    SOFT_ELEGANCE("Soft Elegance", "Soft Elegance", R.drawable.ic_menu_filters, null, false),
    TILT_SHIFT("Tilt Shift", "Tilt Shift", R.drawable.ic_menu_filters, null, false),
    TRI_X("Tri-X", "Tri-X", R.drawable.ic_menu_filters, null, false),
    VIGNETTE("Vignette", "Vignette", R.drawable.ic_menu_filters, null, false),
    COLOR("Color", "Color", R.drawable.ic_menu_color, R.array.menu_color, false),
    AMBROTYPE("Ambrotype", "Ambrotype", R.drawable.ic_menu_color, null, false),
    BLACK_AND_WHITE("Black & White", "Black & White", R.drawable.ic_menu_color, null, false),
    CROSS_PROCESS("Cross Process", "Cross Process", R.drawable.ic_menu_color, null, false),
    DRAMATIC_SEPIA("Dramatic Sepia", "Dramatic Sepia", R.drawable.ic_menu_color, null, false),
    DUO_TONE("Duo Tone", "Duo Tone", R.drawable.ic_menu_color, null, false),
    FIRESIDE("Fireside", "Fireside", R.drawable.ic_menu_color, null, false),
    INVERT("Invert", "Invert", R.drawable.ic_menu_color, null, false),
    PRIMAL_SCREAM("Primal Scream", "Primal Scream", R.drawable.ic_menu_color, null, false),
    SEPIA("Sepia", "Sepia", R.drawable.ic_menu_color, null, false),
    SUN_AGED("Sun Aged", "Sun Aged", R.drawable.ic_menu_color, null, false),
    TINT("Tint", "Tint", R.drawable.ic_menu_color, null, false),
    /**
     * Every entry from ARTISTIC through SKETCH is premium.
     */
    ARTISTIC("Artistic", "Artistic", R.drawable.ic_menu_artistic, R.array.menu_artistic, true),
    DOTS_AND_DOTS("Dots and Dots", "Dots and Dots", R.drawable.ic_menu_artistic, null, true),
    EMBOSS("Emboss", "Emboss", R.drawable.ic_menu_artistic, null, true),
    MOSAIC("Mosaic", "Mosaic", R.drawable.ic_menu_artistic, null, true),
    PERSPECTIVE("Perspective", "Perspective", R.drawable.ic_menu_artistic, null, true),
    // "Mirror" stands for the mirror filters below; EditImageActivity opens the first of them.
    MIRROR("Mirror", "Mirror", R.drawable.ic_menu_artistic, null, true),
    /**
     * Each of the ten mirror filters uses its filter name as itemName but shares the label
     * "Mirror". In the menu they show the same text, yet byName resolves each to a different
     * entry.
     */
    MIRROR_DOUBLE_VERTICAL_INTERIOR("MirrorDoubleVerticalInteriorFilter", "Mirror", R.drawable.ic_menu_artistic, null, true),
    MIRROR_DOUBLE_VERTICAL_EXTERIOR("MirrorDoubleVerticalExteriorFilter", "Mirror", R.drawable.ic_menu_artistic, null, true),
    MIRROR_DOUBLE_HORIZONTAL_INTERIOR("MirrorDoubleHorizontalInteriorFilter", "Mirror", R.drawable.ic_menu_artistic, null, true),
    MIRROR_DOUBLE_HORIZONTAL_EXTERIOR("MirrorDoubleHorizontalExteriorFilter", "Mirror", R.drawable.ic_menu_artistic, null, true),
    MIRROR_TRIPLE_VERTICAL_INTERIOR("MirrorTripleVerticalInteriorFilter", "Mirror", R.drawable.ic_menu_artistic, null, true),
    MIRROR_TRIPLE_VERTICAL_EXTERIOR("MirrorTripleVerticalExteriorFilter", "Mirror", R.drawable.ic_menu_artistic, null, true),
    MIRROR_TRIPLE_HORIZONTAL_INTERIOR("MirrorTripleHorizontalInteriorFilter", "Mirror", R.drawable.ic_menu_artistic, null, true),
    MIRROR_TRIPLE_HORIZONTAL_EXTERIOR("MirrorTripleHorizontalExteriorFilter", "Mirror", R.drawable.ic_menu_artistic, null, true),
    MIRROR_CROSS_PROCESS_INTERIOR("MirrorCrossProcessInteriorFilter", "Mirror", R.drawable.ic_menu_artistic, null, true),
    MIRROR_CROSS_PROCESS_EXTERIOR("MirrorCrossProcessExteriorFilter", "Mirror", R.drawable.ic_menu_artistic, null, true),
    SKETCH("Sketch", "Sketch", R.drawable.ic_menu_sketch, null, true),

    /**
     * FRAMES and the seven frame entries after it are all free (premium false).
     */
    FRAMES("Frames", "Frames", R.drawable.ic_menu_frames, R.array.menu_frames, false),
    BORDER("Border", "Border", R.drawable.ic_menu_border, null, false),
    MIRRORED_FRAME("Mirrored Frame", "Mirrored Frame", R.drawable.ic_menu_mirrored_frame, null, false),
    MUSEUM_MATTE("Museum Matte", "Museum Matte", R.drawable.ic_menu_museum_matte, null, false),
    POLAROID("Polaroid", "Polaroid", R.drawable.ic_menu_polaroid, null, false),
    POSTAGE_STAMP("Postage Stamp", "Postage Stamp", R.drawable.ic_menu_postage_stamp, null, false),
    REFLECTION("Reflection", "Reflection", R.drawable.ic_menu_reflection, null, false),
    ROUND_EDGES("Round Edges", "Round Edges", R.drawable.ic_menu_round_edges, null, false),

    /**
     * The key is "Touchups" but the label is "Touch Up". byName must be given the key:
     * byName("Touch Up") returns null.
     */
    TOUCHUPS("Touchups", "Touch Up", R.drawable.ic_menu_touchups, R.array.menu_touchups, true),
    /**
     * SKIN, EYE, MOUTH and THE_REST use the seven-argument constructor to set touchUpCategory.
     * TOUCHUPS itself uses the five-argument one, so its flag stays false.
     */
    SKIN("Skin", "Skin", R.drawable.ic_menu_skin, R.array.menu_touchups_skin, true, false, true),
    AIRBRUSH("Airbrush", "Airbrush", R.drawable.ic_menu_skin, null, true),
    BLUSH("Blush", "Blush", R.drawable.ic_menu_skin, null, true),
    PLASTIC_SURGERY("Plastic Surgery", "Plastic Surgery", R.drawable.ic_menu_skin, null, true),
    WRINKLE_REMOVER("Wrinkle Remover", "Wrinkle Remover", R.drawable.ic_menu_skin, null, true),
    EYE("Eye", "Eye", R.drawable.ic_menu_eye, R.array.menu_touchups_eye, true, false, true),
    EYE_COLOR("Eye Color", "Eye Color", R.drawable.ic_menu_eye, null, true),
    EYE_SHADOW("Eye Shadow", "Eye Shadow", R.drawable.ic_menu_eye, null, true),
    RED_EYE_REMOVAL("Red Eye Removal", "Red Eye Removal", R.drawable.ic_menu_eye, null, true),
    MOUTH("Mouth", "Mouth", R.drawable.ic_menu_mouth, R.array.menu_touchups_mouth, true, false, true),
    LIP_COLOR("Lip Color", "Lip Color", R.drawable.ic_menu_mouth, null, true),
    TEETH_WHITEN("Teeth Whiten", "Teeth Whiten", R.drawable.ic_menu_mouth, null, true),
    /**
     * The key "The rest" has a lower-case r, while the label is "The Rest". Because byName uses
     * case-sensitive equals, byName("The Rest") returns null.
     */
    THE_REST("The rest", "The Rest", R.drawable.ic_menu_the_rest, R.array.menu_touchups_rest, true, false, true),
    /**
     * Here too the key "Touchup Highlights" differs from the shown label "Highlights".
     */
    TOUCHUP_HIGHLIGHTS("Touchup Highlights", "Highlights", R.drawable.ic_menu_the_rest, null, true),
    INSTA_THIN("Insta-Thin", "Insta-Thin", R.drawable.ic_menu_the_rest, null, true),

    /**
     * PRO and its two entries, CLONE and CURVES, are all premium.
     */
    PRO("Pro", "Pro", R.drawable.ic_menu_pro, R.array.menu_pro, true),
    CLONE("Clone", "Clone", R.drawable.ic_menu_clone, null, true),
    CURVES("Curves", "Curves", R.drawable.ic_menu_curves, null, true),

    TEXT("Text", "Text", R.drawable.ic_menu_text, null, false),
    // The watermark (sticker) item opens the image import; erasing a sticker is premium.
    WATERMARK("Watermark", "Watermark", R.drawable.ic_menu_watermark, null, true),
    // Category of effects outside the menu (Auto Fix); only looked up by name.
    GENERAL("General", "General", R.drawable.ic_menu_basic, null, false),
    UPGRADE("Upgrade", "Upgrade", R.drawable.ic_menu_upgrade, null, false);

    /**
     * All fields are final and set once by the constructor. The resource ids are boxed Integer so
     * that a missing child list can be stored as null.
     */
    private final String itemName;
    private final String displayName;
    private final Integer itemIconResourceId;
    private final Integer childrenListResourceId;
    private final boolean premium;
    private final boolean multiEffect;
    private final boolean touchUpCategory;

    EditMenuItem(String itemName, String displayName, Integer itemIconResourceId,
                 Integer childrenListResourceId, boolean premium) {
        this(itemName, displayName, itemIconResourceId, childrenListResourceId, premium, false, false);
    }

    EditMenuItem(String itemName, String displayName, Integer itemIconResourceId,
                 Integer childrenListResourceId, boolean premium, boolean multiEffect,
                 boolean touchUpCategory) {
        this.itemName = itemName;
        this.displayName = displayName;
        this.itemIconResourceId = itemIconResourceId;
        this.childrenListResourceId = childrenListResourceId;
        this.premium = premium;
        this.multiEffect = multiEffect;
        this.touchUpCategory = touchUpCategory;
    }

    /**
     * The item whose itemName equals name, or null.
     */
    public static EditMenuItem byName(String name) {
        // A null name never matches, because equals on a non-null itemName returns false, so
        // byName(null) returns null. The cost is one comparison per constant until a match.
        for (EditMenuItem item : values()) {
            if (item.itemName.equals(name)) {
                return item;
            }
        }
        return null;
    }

    public String getItemName() {
        return itemName;
    }

    public String getDisplayName() {
        return displayName;
    }

    /**
     * This is non-null for every constant declared here, even though it is typed as Integer.
     */
    public Integer getItemIconResourceId() {
        return itemIconResourceId;
    }

    /**
     * This is null for leaf entries. Check it before passing it where an int resource id is
     * expected, because unboxing null throws NullPointerException.
     */
    public Integer getChildrenListResourceId() {
        return childrenListResourceId;
    }

    public boolean isPremium() {
        return premium;
    }

    /** Premium items carry the badge row in the menu. */
    public boolean isHasBadgeRow() {
        return premium;
    }

    /**
     * True only for EXPOSURE, COLORS and SHARPNESS.
     */
    public boolean isMultiEffect() {
        return multiEffect;
    }

    /**
     * True only for SKIN, EYE, MOUTH and THE_REST.
     */
    public boolean isTouchUpCategory() {
        return touchUpCategory;
    }
}
