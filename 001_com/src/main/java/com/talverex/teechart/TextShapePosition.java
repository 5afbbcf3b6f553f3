/*
 * Adds a custom-position flag to a text shape. When the flag is set, its left, top, right and
 * bottom bounds are reported as worth serializing, and Title skips its automatic placement.
 */
package com.talverex.teechart;

public class TextShapePosition extends TextShape {
    protected boolean bCustomPosition;

    public TextShapePosition(IBaseChart c) {
	    super(c);
	}
	
	public boolean getCustomPosition()
	{
		return bCustomPosition;
	}
	
    public void setCustomPosition(boolean value) {
    	bCustomPosition = setBooleanProperty(bCustomPosition, value);
	}
	
    protected boolean shouldSerializeLeft() {
        return bCustomPosition;
	}

    protected boolean shouldSerializeTop() {
        return bCustomPosition;
	}
	
    protected boolean shouldSerializeRight() {
        return bCustomPosition;
	}
	
    protected boolean shouldSerializeBottom() {
        return bCustomPosition;
	}
}
