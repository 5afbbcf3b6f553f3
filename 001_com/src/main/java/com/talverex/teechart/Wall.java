package com.talverex.teechart;

import com.talverex.teechart.drawing.IGraphics3D;

/**
 * A class for defining a 3D wall on the chart surface.
 * 
 * @see Walls
 */
public class Wall extends Shape {

	protected int iSize;

	protected boolean bApplyDark = true;

	protected boolean getShouldDark() {
		// Dark shading needs a brush that exists and is visible, besides bApplyDark.
		return bApplyDark && bBrush != null && getBrush().getVisible();
	}
	
	/**
	 * Set if dark 3D shading is applied for this wall.
	 */
	public boolean getApplyDark() {
		return bApplyDark;
	}

	public void setApplyDark(boolean value) {
		bApplyDark = setBooleanProperty(bApplyDark, value);
	}

	public Wall(IBaseChart c) {
		super(c);
	}

	public int getSize() {
		return iSize;
	}

	public void setSize(int value) {
		iSize = setIntegerProperty(iSize, value);
	}

	/**
	 * Common pen and brush initializing
	 * 
	 * @param g
	 */
	protected void prepareGraphics(IGraphics3D g) {
		if (bTransparent)
			g.getBrush().setVisible(false);
		else
			g.setBrush(getBrush()); // <-- brush

		// The pen is always set, so edges are drawn even on transparent walls.
		g.setPen(getPen()); // <-- pen
	}
}
