/*
 * Lays out a circle or ellipse inside the chart rectangle for series drawn around a center, and
 * converts between angles, radii and pixel positions. Before values are drawn, doBeforeDrawValues
 * takes the chart rectangle, trims it to even sizes, shrinks it for marks, optionally makes it
 * round and then sets the radii that angleToPos, pointToAngle and pointToRadius use. A static weak
 * map keyed by chart saves the chart aspect when a series attaches and restores it when the series
 * detaches, is disposed or is deactivated, but only for graphics without full rotation.
 */
package com.talverex.teechart.styles;

import com.talverex.teechart.Aspect;
import com.talverex.teechart.IBaseChart;
import com.talverex.teechart.Rectangle;
import com.talverex.teechart.axis.Axis;
import com.talverex.teechart.drawing.ChartBrush;
import com.talverex.teechart.drawing.Color;
import com.talverex.teechart.drawing.Gradient;
import com.talverex.teechart.drawing.Graphics3D;
import com.talverex.teechart.drawing.IGraphics3D;
import com.talverex.teechart.languages.Language;
import com.talverex.teechart.misc.MathUtils;

import java.awt.Point;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Base class for "Circular" Series.
 */
public class Circular extends Series {

	public static final double PIDEGREE = 0.017453292519943295;
	// = (PI / 180);

	private boolean circled;
	/**
	 * Rotation in degrees, kept between -359 and 359 by setRotationAngle; rotDegree holds the same
	 * angle in radians.
	 */
	private int rotationAngle;
	/**
	 * Non-zero values replace the radius computed from the circle rectangle; zero means automatic.
	 */
	private int customXRadius;
	private int customYRadius;
	private int circleWidth, circleHeight;
	/**
	 * Current radii in pixels, set by calcRadius and read by the angle and position conversions.
	 */
	protected int iXRadius, iYRadius;
	private Color circleBackColor = Color.EMPTY;
	private Gradient circleGradient;
	/**
	 * Chart aspects saved before a Circular series changed them, shared by all instances and keyed
	 * weakly by chart so an entry does not keep its chart alive.
	 */
	private static final Map<IBaseChart, Aspect> iBack3D = new WeakHashMap<IBaseChart, Aspect>();

	protected int iCircleXCenter, iCircleYCenter;

	protected Rectangle rCircleRect;

	/**
	 * Radian form of rotationAngle, added in angleToPos and removed in pointToAngle.
	 */
	protected double rotDegree;
	private static final double HALFPI = 1.5707963267948966;

	public Circular() {
		this((IBaseChart) null);
	}

	public Circular(IBaseChart c) {
		super(c);
		// Circular series are not placed on axes and compute no visible-point range; the x values
		// hold angles.
		useAxis = false;
		calcVisiblePoints = false;
		vxValues.name = Language.getString("ValuesAngle");
	}

	/**
	 * Rounds odd sizes down to even, with a floor of 4 each, so 301 by 201 becomes 300 by 200,
	 * then records the size and the center that the other layout steps reuse.
	 */
	protected void adjustCircleRect() {
		Rectangle r = rCircleRect;

		if (r.width % 2 == 1)
			r.width--;
		if (r.height % 2 == 1)
			r.height--;

		if (r.width < 4)
			r.width = 4;
		if (r.height < 4)
			r.height = 4;

		circleWidth = r.width;
		circleHeight = r.height;
		Point tmp = rCircleRect.center();

		iCircleXCenter = tmp.x;
		iCircleYCenter = tmp.y;
	}

	/**
	 * Uses the explicit back color when set; otherwise white when printing, the series color when
	 * the back wall is opaque, and the panel color when nothing else applies.
	 */
	protected Color calcCircleBackColor() {
		Color result = circleBackColor;
		if (result.isEmpty()) {
			if (chart.getPrinting())
				result = Color.WHITE;
			else if (!chart.getWalls().getBack().getTransparent())
				result = getColor();
		}

		if (result.isEmpty())
			result = chart.getPanel().getColor();
		return result;
	}

	protected Gradient calcCircleGradient() {
		Gradient result = circleGradient;
		return result;
	}

	/**
	 * A custom radius replaces the automatic one and resets the circle size to match; the
	 * rectangle is then rebuilt around the stored center. With center x 300 and iXRadius 150, x
	 * becomes 150 and width 300.
	 */
	protected void calcRadius() {
		if (customXRadius != 0) {
			iXRadius = customXRadius;
			circleWidth = 2 * iXRadius;
		} else
			iXRadius = circleWidth / 2;

		if (customYRadius != 0) {
			iYRadius = customYRadius;
			circleHeight = 2 * iYRadius;
		} else
			iYRadius = circleHeight / 2;

		rCircleRect.x = iCircleXCenter - iXRadius;
		rCircleRect.width = 2 * iXRadius;

		rCircleRect.y = iCircleYCenter - iYRadius;
		rCircleRect.height = 2 * iYRadius;

	}

	/**
	 * Divides the given ratio by the screen's width-to-height ratio, and returns it unchanged when
	 * the screen height is zero.
	 */
	private static double adjustRatio(double aRatio, IGraphics3D g) {

		int tmpH = Graphics3D.getScreenHeight();
		int tmpW = Graphics3D.getScreenWidth();

		double result = aRatio;

		if ( tmpH != 0 ) {
			double tmpRatio = (double)1 * tmpW / tmpH;
			if ( tmpRatio != 0 )
				result = (double)(1 * aRatio) / tmpRatio;
		}

		return result;
	}

	/**
	 * Shrinks the longer side so the radii follow the ratio. With a ratio of 1 and radii 200 by
	 * 150, 150 is below 200, so dif is 50: x moves right by 50 and the width of 400 drops by 100,
	 * leaving 300 by 300.
	 */
	private void calcCircledRatio() {

		double ratio;
		int dif;

		ratio = adjustRatio( (  (double)1 * Graphics3D.getScreenWidth() / Graphics3D.getScreenHeight()), chart.getGraphics3D());

		calcRadius();

		if ( MathUtils.round(ratio * iYRadius) < iXRadius) {
			dif = iXRadius - MathUtils.round(ratio * iYRadius);
			rCircleRect.x = rCircleRect.x + dif;
			rCircleRect.width = rCircleRect.width - dif * 2;
		} else {
			dif = iYRadius - MathUtils.round(1 * iXRadius / ratio);
			rCircleRect.y = rCircleRect.y + dif;
			rCircleRect.height = rCircleRect.height - dif * 2;
		}

		// Run again so circleWidth, circleHeight and the center follow the trimmed rectangle.
		adjustCircleRect();
	}

	/**
	 * Reserves room for marks on each side: vertically one font height plus the callout length
	 * and, with a visible mark border, twice its width; horizontally the widest mark plus one
	 * character and the same frame.
	 */
	private void adjustCircleMarks() {

		int tmpW, tmpH;
		int tmpFrame;

		tmpFrame = getMarks().getCallout().getLength();
		if (getMarks().getPen().getVisible())
			tmpFrame += MathUtils.round(2 * getMarks().getPen().getWidth());

		// The font is set first so the height and width below are measured in the marks' font.
		chart.getGraphics3D().setFont(getMarks().getFont());
		tmpH = chart.getGraphics3D().getFontHeight() + tmpFrame;
		rCircleRect.y += tmpH;
		rCircleRect.height -= 2 * tmpH;

		tmpW = MathUtils.round(maxMarkWidth() + chart.getGraphics3D().textWidth(Language.getString("CharForHeight")) + tmpFrame);
		rCircleRect.x += tmpW;
		rCircleRect.width -= 2 * tmpW;

		adjustCircleRect();
	}

	protected void doBeforeDrawValues() {

		super.doBeforeDrawValues();

		// Each step edits rCircleRect, so the order counts: chart rectangle, even trim, room for
		// marks, roundness when circled, and radii last.
		rCircleRect = chart.getChartRect();
		adjustCircleRect();

		if (getMarks().getVisible()) {
			adjustCircleMarks();
		}

		if (circled)
			calcCircledRatio();

		// Computed last so the radii come from the final circle size and any custom radius.
		calcRadius();
	}

	protected void prepareLegendCanvas(IGraphics3D g, int valueIndex,
			Color backColor, ChartBrush aBrush) {
		backColor = calcCircleBackColor();
	}

	public void setActive(boolean value) {
		// Deactivating restores the saved chart aspect; activating saves it again and applies the
		// circular view.
		super.setActive(value);
		setParentProperties(!bActive);
	}

	public void onDisposing() {
		// Restores the chart aspect when the series is disposed.
		setParentProperties(true);
	}

	public void setChart(IBaseChart value) {

		// Detaching restores the old chart's aspect before the reference changes; attaching to a
		// different chart saves and adjusts that chart's aspect.
		if (value == null)
			setParentProperties(true);

		if (value != chart) {
			super.setChart(value);

			if (chart != null)
				setParentProperties(false);
		}

	}

	/**
	 * Acts only when the chart's graphics lack full rotation or are missing. true restores and
	 * forgets the saved aspect; false saves it once per chart, turns an orthogonal view into a
	 * rotated 3D view and clears the tilt.
	 */
	protected void setParentProperties(boolean enableParentProps) {
		IGraphics3D g;

		if (chart != null) {
			g = chart.getGraphics3D();
			boolean tmp = g == null ? true : !g.getSupportsFullRotation();

			if (tmp) {
				if (enableParentProps) {
					Aspect saved = iBack3D.remove(chart);
					if (saved != null)
						chart.getAspect().assign(saved);
				} else {
					// The chart aspect is saved once per chart in a static map shared by all
					// Circular instances. Enabling parent properties restores it and removes the
					// entry, so the save and restore calls must be paired.
					if (!iBack3D.containsKey(chart)) {
						Aspect saved = new Aspect();
						iBack3D.put(chart, saved);
						Aspect a = chart.getAspect();
						saved.assign(a);

						// Only orthogonal views are converted, to rotation 360, elevation 315 and
						// no perspective; the tilt is reset in both cases.
						if (a.getOrthogonal()) {
							a.setOrthogonal(false);
							a.setRotation(360);
							a.setElevation(315);
							a.setPerspective(0);
						}

						a.setTilt(0);
					}
				}
			}
		}
	}

	public int getRotationAngle() {
		return rotationAngle;
	}

	public void setRotationAngle(int value) {
		// Java's % keeps the sign, so -30 stays -30 and 450 becomes 90.
		rotationAngle = setIntegerProperty(rotationAngle, value % 360);
		rotDegree = rotationAngle * PIDEGREE;
	}

	/**
	 * The angle is in radians, counter-clockwise from the positive x direction after the rotation
	 * is added; y is subtracted because screen y grows downward. With rotation 0 and angle 0 the
	 * point is at center x plus aXRadius, center y.
	 */
	public Point angleToPos(double angle, double aXRadius, double aYRadius) {
		
		Point result = new Point(0, 0);

		double tmpSin = Math.sin(rotDegree + angle);
		double tmpCos = Math.cos(rotDegree + angle);

		result.x = iCircleXCenter + MathUtils.round( aXRadius * tmpCos);
		result.y = iCircleYCenter - MathUtils.round( aYRadius * tmpSin);

		return result;
	}

	/**
	 * Reports association with any axis passed in.
	 */
	public boolean associatedToAxis(Axis a) {
		return true;
	}

	/**
	 * Reverses angleToPos: offsets are divided by the radii so an ellipse maps like a circle, the
	 * result is brought into 0 to 2π, the rotation is removed, and the result is wrapped again.
	 */
	public double pointToAngle(int x, int y) {

		double result;

		// On the vertical through the center atan2 is skipped: a point above gives π/2, and a
		// point below gives -π/2, which becomes 3π/2.
		if (x - iCircleXCenter == 0) {
			if (y > iCircleYCenter)
				result = -HALFPI;
			else
				result = HALFPI;
		} else {
			if (iYRadius == 0 || iYRadius == 0)
				result = 0;
			else
				result = MathUtils.atan2((iCircleYCenter - y) / (double)iYRadius,
						(x - iCircleXCenter) / (double)iXRadius);
		}

		if (result < 0.0)
			result += 2 * Math.PI;

		result -= rotDegree;

		if (result < 0.0)
			result += 2 * Math.PI;

		return result;

	}

	/**
	 * Maps a pixel to a value on the vertical axis: each offset is scaled by axis range over its
	 * radius, the distance is taken and the axis minimum added. Range 100, iXRadius 200 and a
	 * point 100 pixels right of center give 50 plus the minimum. A missing axis or a zero range
	 * gives 0.
	 */
	public double pointToRadius(int x, int y) {
		if (getVertAxis() != null) {
			double range = getVertAxis().getMaximum() - getVertAxis().getMinimum();
			if (range == 0.0)
				return 0.0;
			else {
				double dx = x - iCircleXCenter;
				double dy = y - iCircleYCenter;
				dx *= range / iXRadius;
				dy *= range / iYRadius;
				return Math.sqrt(dx * dx + dy * dy) + getVertAxis().getMinimum();
			}
		}
		return 0.0;
	}

	/**
	 * Adds to the current angle; setRotationAngle wraps the sum again.
	 */
	public void rotate(int angle) {
		setRotationAngle((rotationAngle + angle) % 360);
	}

	public int getXRadius() {
		return iXRadius;
	}

	public int getYRadius() {
		return iYRadius;
	}

	public int getCircleXCenter() {
		return iCircleXCenter;
	}

	public int getCircleYCenter() {
		return iCircleYCenter;
	}

	public int getCircleWidth() {
		return circleWidth;
	}

	public int getCircleHeight() {
		return circleHeight;
	}

	public Rectangle getCircleRect() {
		return rCircleRect;
	}

	/**
	 * The back color is serialized only when one was set explicitly.
	 */
	protected boolean shouldSerializeCircleBackColor() {
		return !circleBackColor.isEmpty();
	}

	public Color getCircleBackColor() {
		return circleBackColor;
	}

	/**
	 * With a transparent brush the value gets that transparency and is stored directly, without
	 * going through setColorProperty.
	 */
	public void setCircleBackColor(Color value) {
		if (bBrush.getTransparency() != 0)
			circleBackColor = value.transparentColor(bBrush.getTransparency());
		else
			circleBackColor = setColorProperty(circleBackColor, value);
	}

	public Gradient getCircleGradient() {

		// Created on first access for the current chart.
		if (circleGradient == null)
			circleGradient = new Gradient(chart);
		return circleGradient;
	}

	public boolean getCircled() {
		return circled;
	}

	public void setCircled(boolean value) {
		circled = setBooleanProperty(circled, value);
	}

	public int getCustomXRadius() {
		return customXRadius;
	}

	public void setCustomXRadius(int value) {
		customXRadius = setIntegerProperty(customXRadius, value);
	}

	public int getCustomYRadius() {
		return customYRadius;
	}

	public void setCustomYRadius(int value) {
		customYRadius = setIntegerProperty(customYRadius, value);
	}

}
