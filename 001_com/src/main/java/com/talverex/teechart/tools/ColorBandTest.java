package com.talverex.teechart.tools;

import com.talverex.teechart.drawing.Color;

import junit.framework.TestCase;

public class ColorBandTest extends TestCase {

	/**
	 * A new band has no brush yet; setting its color or reading its gradient must create the
	 * brush instead of throwing.
	 */
	public void testSetColorOnNewBand() {
		ColorBand band = new ColorBand();

		band.setColor(Color.RED);

		// Passing means neither call threw and the brush gives a gradient.
		assertNotNull(band.getGradient());
	}
}
