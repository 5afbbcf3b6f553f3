package com.talverex.teechart.drawing;

import com.talverex.teechart.misc.MathUtils;

/**
 * Extended version of java.awt.Color with additional features and methods.
 */
public final class Color extends java.awt.Color 
{

	/**
	 * Keep this value stable so previously serialized colors still deserialize.
	 */
	private static final long serialVersionUID = 618526816881161077L;

	/**
	 * True if color is invisible because it was not assigned.
	 */
	private boolean empty;

	/**
	 * True if color is transparent (TRANSPARENT).
	 */
	private boolean none;

	/**
	 * Private constructor for the special colors (EMPTY and TRANSPARENT).
	 */
	private Color(boolean anEmpty, boolean aNone) {
		
		// Both special colors are transparent black, so only the flags tell them apart. The
		// inherited equals compares the ARGB value only, so EMPTY and TRANSPARENT compare equal to
		// each other.
		super(0, 0, 0, 0);
		
		// The flags are not part of the inherited equals or hashCode.
		empty = anEmpty;
		none = aNone;
		
	}

	/**
	 * Creates a new black Color.
	 */
	public Color() {
		// The single-int AWT constructor forces alpha to 255, so this black is opaque.
		super(0);
	}
	
	/**
	 * Creates a new Color with the specified red, green, blue and alpha int 
	 * components. The range is 0 to 255.
	 * @param r <code>int</code> : red component, 0..255.
	 * @param g <code>int</code> : green component, 0..255.
	 * @param b <code>int</code> : blue component, 0..255.  
	 * @param a <code>int</code> : alpha component, 0..255. 
	 */
	public Color(int r, int g, int b, int a) {
		super(r, g, b, a);
	}
	
	/**
	 * Creates a new Color with the specified red, green and blue int components.
	 * The range is 0 to 255.
	 * @param r <code>int</code> : red component, 0..255.
	 * @param g <code>int</code> : green component, 0..255.
	 * @param b <code>int</code> : blue component, 0..255.  
	 */
	public Color(int r, int g, int b) {
		// Alpha is fixed at 255. Components outside 0..255 make the AWT constructor throw
		// IllegalArgumentException.
		super(r, g, b, 255);
	}	
	
	/**
	 * Creates a new Color with the specified RGB value.
	 * @param value <code>int</code> : RGB value.
	 */
	public Color(int value) {
		// Alpha bits in value are ignored, so the result is always opaque.
		super(value);
	}
	
    /**
     *  Returns a AWT Color that contains this Color's RGB value.
     */
    public java.awt.Color toAWT() {
    	// Alpha and the empty/none flags are dropped, because only the RGB int is passed on.
    	return new java.awt.Color(getRGB());
    }	
	
	/**
	 * Creates a new teechart Color from the AWT Color attribute.
	 * @param value <code>java.awt.Color</code> : AWT Color to copy RGB value from.     
	 */
	public Color(java.awt.Color value) {
		// Only the RGB value is taken, so the alpha of value is lost and the result is opaque. A
		// null value throws NullPointerException.
		super(value.getRGB());
	}

	/**
	 * Gets if color was not assigned and therefore it will be invisible.
	 * @return True if color was not assigned.
	 */
	public boolean isEmpty() {
		return empty;
	}
	
	/**
	 * Gets if color was not assigned and therefore it will be invisible.
	 */
	public boolean getEmpty() {
		return empty;
	}	
	
	/**
	 * Sets if Color should be considered empty.
	 * @param value <code>boolean</code> : True if Color should be empty.
	 */
	public void setEmpty(boolean value) {
		// The predefined constants are shared mutable instances. Setting a flag on one, such as
		// EMPTY, changes it for every user.
		empty = value;
	}
	
	/**
	 * Gets if color is transparent.
	 */
	public boolean isNull() {
		return none;
	}
	
	/**
	 * Gets if color is transparent.
	 */
	public boolean getNone() {
		return none;
	}
	
	/**
	 * Sets if Color should be transparent.
	 * @param value <code>boolean</code> : True if Color should be transparent.
	 */
	public void setNone(boolean value) {
		none = value;
	}
	
	/**
	 * Predefined empty color.
	 */
	public static final Color EMPTY = new Color(true, false);	
	
	/**
	 * Predefined clear color.
	 */
	public static final Color transparent = new Color(false, true);
	
	/**
	 * Predefined clear color.
	 */
	public static final Color TRANSPARENT = transparent;	

	/**
	 * Creates a new opaque Color with the specified RGB value.
	 * @param value <code>int</code> : RGB value; any alpha bits are ignored.
	 * @return <code>Color</code> : A color with the specified RGB components.
	 */
	public static Color fromArgb(int value) {
		// Despite the name, any alpha in value is ignored.
		return new Color(value);
	}

	/**
	 * Creates a new Color, copying RGB components from the provided Color,
	 * but using the specified alpha transparency.
	 * @param transparency <code>int</code> : The alpha component (0..255).
	 * @param baseColor <code>Color</code> : The RGB component.
	 * @return <code>Color</code> : A Color with the specified RGB and alpha components.
	 */
	public static Color fromArgb(int transparency, Color baseColor) {
		// The empty and none flags of baseColor are not carried over.
		return new Color(baseColor.getRed(), baseColor.getGreen(), baseColor.getBlue(), transparency);
	}

	/**
	 * Creates a new Color with the specified RGB and transparency (alpha) components.
	 * @param alpha <code>int</code> : The alpha component (0..255).
	 * @param red <code>int</code> : Red component (0..255). 
	 * @param green <code>int</code> : Green component (0..255).
	 * @param blue <code>int</code> : Blue component (0..255).
	 * @return <code>Color</code> : A Color with the specified RGB and alpha components.
	 */
	public static Color fromArgb(int alpha, int red, int green, int blue) {
		return new Color(red, green, blue, alpha);
	}
	
	/**
	 * Creates a new Color with the specified RGB components.
	 * @param red <code>int</code> : Red component (0..255). 
	 * @param green <code>int</code> : Green component (0..255).
	 * @param blue <code>int</code> : Blue component (0..255).
	 */
	public static Color fromArgb(int red, int green, int blue) {
		return new Color(red, green, blue);
	}
	
	/**
	 * Returns a random color, new for each invocation.
	 * @return <code>Color</code> : New random color.
	 */
	public static Color random() {
		// nextFloat is below 1, so each component falls in 0..254 and never reaches 255.
		java.util.Random r = new java.util.Random();
		return new Color(
			(int) (255 * r.nextFloat()), (int) (255 * r.nextFloat()), (int) (255 * r.nextFloat()));
	}
	
	/* Predefined color constants. */	
	public static final Color black = new Color(java.awt.Color.black);
	/**
	 * Each upper-case name is the same instance as its lower-case twin, so == holds between them.
	 */
	public static final Color BLACK = black;
	/**
	 * This is (169,169,169), not java.awt.Color.darkGray, so darkGray here is lighter than gray
	 * (128).
	 */
	public static final Color darkGray = new Color(169, 169, 169);
	public static final Color DARK_GRAY = darkGray;
	public static final Color yellow = new Color(java.awt.Color.yellow);
	public static final Color YELLOW = yellow;	
	public static final Color red = new Color(java.awt.Color.red);
	public static final Color RED = red;
	public static final Color green = new Color(java.awt.Color.green);
	public static final Color GREEN = green;
	public static final Color blue = new Color(java.awt.Color.blue);
	public static final Color BLUE = blue;
	public static final Color silver = new Color(192, 192, 192);
	public static final Color SILVER = silver;
	public static final Color gray = new Color(java.awt.Color.gray);
	public static final Color GRAY = gray;
	public static final Color white = new Color(java.awt.Color.white);
	public static final Color WHITE = white;
	public static final Color whiteSmoke = new Color(245, 245, 245);
	public static final Color WHITE_SMOKE = whiteSmoke;
	public static final Color navy = new Color(0, 0, 128);
	public static final Color NAVY = navy;
	public static final Color gold = new Color(255, 215, 0);
	public static final Color GOLD = gold;
	public static final Color lightYellow = new Color(255, 255, 224);
	public static final Color LIGHT_YELLOW = lightYellow;
	public static final Color fuchsia = new Color(255, 0, 255);
	public static final Color FUCHSIA = fuchsia;
	public static final Color teal = new Color(0, 128, 128);
	public static final Color TEAL = teal;
	public static final Color maroon = new Color(128, 0, 0);
	public static final Color MAROON = maroon;
	public static final Color lime = new Color(0, 255, 0);
	public static final Color LIME = lime;
	public static final Color olive = new Color(128, 128, 0);
	public static final Color OLIVE = olive;
	public static final Color purple = new Color(128, 0, 128);
	public static final Color PURPLE = purple;
	public static final Color aqua = new Color(0, 255, 255);
	public static final Color AQUA = aqua;
	public static final Color greenYellow = new Color(173, 255, 47);
	public static final Color GREEN_YELLOW = greenYellow;
	public static final Color skyBlue = new Color(135, 206, 235);
	public static final Color SKY_BLUE = skyBlue;
	public static final Color bisque = new Color(255, 228, 196);
	public static final Color BISQUE = bisque;
	public static final Color indigo = new Color(75, 0, 130);
	public static final Color INDIGO = indigo;
	public static final Color pink = new Color(java.awt.Color.pink);
	public static final Color PINK = pink;
	public static final Color orange = new Color(java.awt.Color.orange);
	public static final Color ORANGE = orange;
	public static final Color magenta = new Color(java.awt.Color.magenta);
	public static final Color MAGENTA = magenta;
	public static final Color cyan = new Color(java.awt.Color.cyan);
	public static final Color CYAN = cyan;	

	/** 
	 * Returns the current color, with a new transparency.
	 * @param value <code>int</code> : Transparency value (0-100).
	 * @return <code>Color</code> : A new color, with the same RGB value, but the specified transparency. 
	 */
    public Color transparentColor(int value) {
    	
    	// 2.55 = 255/100
    	return new Color(getRed(), getGreen(), getBlue(), MathUtils.round((100 - value) * 2.55));

    }
    
	/**
	 * Gets the transparency value (0..100) of the specified color.
	 * @param color <code>Color</code> : The color from which to get the transparency value.
	 * @return <code>int</code> : The transparency value (0..100).
	 */
	public static int transparencyOf(Color color) {
		
		int alpha = color.getAlpha();		
		
		// Alpha 255 and 0 map exactly to 0 and 100. Between them, 0.39216 is roughly 100/255 and
		// the result is truncated. For example, alpha 128 gives 0.39216 * 127 = 49.8, which
		// becomes 49.
		return alpha == 255 ? 0 : 
		  alpha == 0 ? 100 : (int) (0.39216 * (255 - alpha));
		
	}		

	/**
	 * Returns a new darker color, decreasing the R-G-B components until zero.
	 * @param howMuch <code>int</code> : The amount of darkness applied, reducing the equivalent R-G-B values. 
	 * @return <code>Color</code> : A new Color with decreased R-G-B components.
	 */
	public Color applyDark(int howMuch) {
		
		// Each component is clamped at 0. howMuch is expected to be non-negative; a negative value
		// raises the components, and past 255 the constructor throws.
		int r = getRed();
		
		// Red.
		if (r > howMuch)
			r -= howMuch;
		else
			r = 0;

		// Green.
		int g = getGreen();
		
		if (g > howMuch)
			g -= howMuch;
		else
			g = 0;

		// Blue.
		int b = getBlue();
			
		if (b > howMuch)
			b -= howMuch;
		else
			b = 0;

		// Alpha is preserved; the empty and none flags are not.
		return new Color(r, g, b, getAlpha());
		
	}
	
	/**
	 * Returns a new brighter color, increasing the R-G-B components up to 255.
	 * @param howMuch <code>int</code> : The amount of brightness applied, increasing the equivalent R-G-B values. 
	 * @return <code>Color</code> : A new Color with increased R-G-B components.
	 */
	public Color applyBright(int howMuch) {
		
		// A sum of up to 255 is kept, and anything higher is clamped. For example, 200 + 60 = 260
		// gives 255.
		int r = getRed();
		
		// Red.
		if (r + howMuch < 256)
			r += howMuch;
		else
			r = 0xFF;

		// Green.
		int g = getGreen();
		
		if (g + howMuch < 256)
			g += howMuch;
		else
			g = 0xFF;

		// Blue.
		int b = getBlue();
			
		if (b + howMuch < 256)
			b += howMuch;
		else
			b = 0xFF;

		// Alpha is preserved; the empty and none flags are not.
		return new Color(r, g, b, getAlpha());
		
	}

}
