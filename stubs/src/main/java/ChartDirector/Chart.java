/*
 * Stand-in for the ChartDirector chart renderer (a commercial library no registry serves).
 * Plain stand-in: only the members this project calls; charts render as a blank PNG of the
 * requested size carrying their titles and texts.
 */
package ChartDirector;

import java.awt.Color;

public class Chart {

	/** Colour value meaning "draw nothing" (alpha byte 0xff). */
	public static final int Transparent = 0xff000000;

	/** Alignment: centre. */
	public static final int Center = 5;

	/** Output format code for PNG. */
	public static final int PNG = 0;

	private static String licenseCode;

	protected Chart() {
	}

	public static void setLicenseCode(String code) {
		licenseCode = code;
	}

	/**
	 * Converts an AWT colour into the renderer's ARGB integer, whose alpha byte counts
	 * transparency (0 = opaque).
	 */
	public static int CColor(Color color) {
		return ((255 - color.getAlpha()) << 24) | (color.getRGB() & 0xffffff);
	}
}
