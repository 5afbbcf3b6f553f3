package com.talverex.teechart.drawing;

import com.talverex.teechart.IBaseChart;
import com.talverex.teechart.Rectangle;
import com.talverex.teechart.TeeBase;

import java.awt.Point;

/** 
 * Defines the gradient parameters for the series or graphic object. 
 * Gradient shading fills an area with smooth shading that starts at one shade 
 * of color, called the "start color", and changes to a second shade of color, 
 * called the "end color". The gradient can have vertical, horizontal, backward diagonal, 
 * forward diagonal or radial orientation. Gradient can (optionally) contain 
 * a middle color which is used as an internal "end color" to comprise two gradients.
 */
public class Gradient extends TeeBase {
	
    /** 
     * Gradient Direction: vertical, horizontal, backward (up) diagonal, 
     * forward (down) diagonal or radial. 
     */
	private GradientDirection direction = GradientDirection.VERTICAL;
	
	/**
	 * Defaults to false. Subclasses can write this directly, which skips the invalidation done by
	 * setVisible.
	 */
	protected boolean visible;
	
	/**
	 * These are the default colors for a new gradient.
	 */
	private Color startColor = Color.GOLD;
	private Color middleColor = Color.GRAY;
	private Color endColor = Color.WHITE;
	
	private boolean useMiddle;
	private int transparency = 0;
	private double angle = 0;
	
	/**
	 * The X position of the radial gradient start point (highlight).
	 */
	private int radialX = 0;
	
	/**
	 * The Y position of the radial gradient start point (highlight).
	 */	
	private int radialY = 0;
	
	/**
	 * Creates a new instance of a gradient.
	 * @param parent <code>IBaseChart</code> : The parent chart.
	 */
	public Gradient(IBaseChart parent) {
		super(parent);
	}	
	
	/**
	 * Creates a new instance of a gradient.
	 */
	public Gradient()
	{		
		super(null);
	}	
	
    /**
     * Copies the gradient properties that are specified in Source object.
     * @param value <code>Gradient</code> : Object containing gradient properties to copy.
     */
	public void assign(Gradient value) {
		
		// Color references are shared, not duplicated, and the parent is not copied. No invalidate
		// is triggered here.
		angle = value.angle;
		direction = value.direction;
		startColor = value.startColor;
		middleColor = value.middleColor;
		endColor = value.endColor;
		
		radialX = value.radialX;
		radialY = value.radialY;
	    
		useMiddle = value.useMiddle;
		visible = value.visible;
		transparency = value.transparency;
	
	}
	
	/**
	 * Use this property to set the transparency percent for gradient.
	 * Transparency is a value between 0 and 100 percent.
	 * The default for this property is 0 percent which corresponds to an
	 * opaque gradient.
	 * Transparency is enabled (different than 0) by an alpha channel color
	 * specification in the start, middle and end colors of gradient.
	 */
	public int getTransparency() {
		return transparency;
	}
	
	public void setTransparency(int value) {
		transparency = setIntegerProperty(transparency, value);
	}
	
	/**
	 * Gradient Angle.
	 */
	public double getAngle() {
		return angle;
	}
	
	public void setAngle(double value)	{
		angle = setDoubleProperty(angle, value);
	}	
	
	/** 
     * Gradient Direction: vertical, horizontal, backward (up) diagonal, 
     * forward (down) diagonal or radial. 
     */
	public GradientDirection getDirection() {
		return direction;
	}

	public void setDirection(GradientDirection value) {
		
		// Reference comparison: only a different instance counts as a change and triggers a
		// repaint.
		if (direction != value) {
			direction = value;
			invalidate();
		}
	}	
	
	public Color getStartColor() {
		return startColor;
	}
	
	public void setStartColor(Color value) {		
		startColor = setColorProperty(startColor, value);
	}
	
	/**
	 * Wrapping the value drops its alpha, so the stored color is opaque.
	 */
	public void setStartColor(java.awt.Color value) {
		setStartColor(new Color(value));
	}	

	public boolean getUseMiddle() {
		return useMiddle;
	}
	
	public void setUseMiddle(boolean value) {
		useMiddle = setBooleanProperty(useMiddle, value);
	}	
	
	public Color getMiddleColor() {
		return middleColor;
	}
	
	public void setMiddleColor(Color value) {

		if (middleColor != value) {
			middleColor = value;
			// useMiddle follows the color: EMPTY turns the middle color off, and anything else
			// turns it on. A null value is stored before isEmpty throws NullPointerException.
			useMiddle = !middleColor.isEmpty();
			invalidate();
		}
	}
	
	public void setMiddleColor(java.awt.Color value) {
		setMiddleColor(new Color(value));
	}		

	public Color getEndColor() {
		return endColor;
	}
	
	public void setEndColor(Color value) {		
		endColor = setColorProperty(endColor, value);
	}
	
	public void setEndColor(java.awt.Color value) {		
		setEndColor(new Color(value));
	}	

	public boolean getVisible() {
		return visible;
	}

	public void setVisible(boolean value) {

		visible = setBooleanProperty(visible, value);
	}
	
	public int getRadialX() {
		return radialX;
	}
	
	public void setRadialX(int value) {
		radialX = setIntegerProperty(radialX, value);
	}	
	
	public int getRadialY() {
		return radialY;
	}
	
	public void setRadialY(int value) {
		radialY = setIntegerProperty(radialY, value);
	}		
	
	Color correctColor(Color color) {
		
		// At 0 the color keeps its own alpha. Otherwise alpha is replaced; for example,
		// transparency 40 gives round(60 * 2.55) = 153.
		return transparency == 0 ? color :
				  color.transparentColor(transparency);	
		
	}
	
	/**
	 * Draws a rectangle using the gradient as brush fill.
	 * @param r <code>int</code> : The position of the rectangle's right side.
	 * @param l <code>int</code> : The position of the rectangle's left side.
	 * @param t <code>int</code> : The position of the rectangle's top side.
	 * @param b <code>int</code> : The position of the rectangle's bottom side.
	 */
	public void draw(IGraphics3D g, int l, int t, int r, int b) {
		// Arguments are in left, top, right, bottom order.
		draw(g, Rectangle.fromLTRB(l, t, r, b));
	}

    /**
     * Draws the provided polygon using the gradient.
     * @param g Graphics where gradient will be drawn. 
     * @param points Vertex information defining the polygon.
     */
    public void draw(IGraphics3D g, Point[] points) {
    	
    	// This overwrites the brush's own gradient, and the brush keeps these settings after
    	// drawing.
    	g.getBrush().getGradient().assign(this);

    	// Draw the polygon gradient.
    	g.polygon(points);
    	
    }
    
    public void draw(IGraphics3D g, Rectangle rect) {
    	
    	// This overwrites the brush's own gradient, and the brush keeps these settings after
    	// drawing.
    	g.getBrush().getGradient().assign(this);

    	// Draw the rectangle gradient.
    	g.rectangle(rect);    	
    	
    }

}
