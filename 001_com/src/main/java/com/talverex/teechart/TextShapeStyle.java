package com.talverex.teechart;

/**
 * Outline styles of a text shape: plain or rounded rectangle.
 */

public final class TextShapeStyle extends com.talverex.teechart.misc.Enum {
    /**
     * Private constructor: these two are the only instances, so values are compared by identity.
     */
    public static final TextShapeStyle RECTANGLE = new TextShapeStyle(0);
    public static final TextShapeStyle ROUNDRECTANGLE = new TextShapeStyle(1);

    private TextShapeStyle(int value) {
        super(value);
    }
}
