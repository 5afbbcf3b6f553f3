/*
 * Draws a line series as one continuous pen path: draw prepares the pen, caches the graphics
 * object and the 3D flag, and moves to the point before the first visible one, then drawValue
 * extends the line to each visible point in turn. drawValue relies on that cached state and on
 * old, the last position reached, to decide whether a point is drawn at all. Points that repeat
 * the previous pixel are skipped, optional stairs add a corner between points, and transparent
 * points can break the line when nulls are not ignored. clicked hit-tests by exact vertex match or
 * by distance to the segment ending at each point.
 */
package com.talverex.teechart.styles;

import com.talverex.teechart.IBaseChart;
import com.talverex.teechart.Rectangle;
import com.talverex.teechart.drawing.Color;
import com.talverex.teechart.drawing.DashStyle;
import com.talverex.teechart.drawing.IGraphics3D;
import com.talverex.teechart.editors.gallery.Gallery;
import com.talverex.teechart.languages.Language;
import com.talverex.teechart.misc.MathUtils;

import java.awt.Point;

/**
 * FastLine :
 * 
 * Draws a very fast line, optimized for high performance. Transparency is
 * allowed for the line pen.
 */

public class FastLine extends BaseLine {

    private boolean autoRepaint = true;
    /**
     * When true, a point is skipped only if it lands on exactly the previous pixel; when false,
     * any point sharing the previous point's X pixel is skipped, whatever its Y.
     */
    private boolean drawAll = true;

    /**
     * Last pixel position reached; drawValue compares each new point against it and uses it as one
     * corner of a stair step.
     */
    private transient Point old = new Point();
    /**
     * Set by draw and reused by every drawValue call that follows it.
     */
    private transient IGraphics3D internalG;

    private transient boolean internal3D;

    /**
     * With stairs on, inverted steps go vertical first through (old X, new Y); otherwise they go
     * horizontal first through (new X, old Y).
     */
    private boolean invertedStairs;
    private boolean stairs;
    /**
     * When false, a transparent-colored point breaks the line and the pen jumps to the next point
     * without drawing.
     */
    private boolean ignoreNulls = true;

    public FastLine(IBaseChart c) {
	super(c);
	getLinePen().setUsesVisible(false);
    }

    public FastLine() {
	this((IBaseChart) null);
    }

    public void setChart(IBaseChart value) {
	super.setChart(value);
	getLinePen().setChart(value);
	allowSinglePoint = false;
	drawBetweenPoints = true;
    }

    public boolean getAutoRepaint() {
	return autoRepaint;
    }

    public void setAutoRepaint(boolean value) {
	autoRepaint = value;
    }

    private void prepareCanvas() {
	prepareCanvas(chart.getGraphics3D());
    }

    private void prepareCanvas(IGraphics3D g) {
	g.setPen(linePen);
	// The series color is applied over the pen's own color each time the canvas is prepared.
	g.getPen().setColor(getColor());
    }

    /** Returns the transparency of the line pen. */
    public int getTransparency() {
	return getLinePen().getTransparency();
    }

    /** Sets the transparency of the line pen. */
    public void setTransparency(int value) {
	getLinePen().setTransparency(value);
    }

    /**
     * If false, points at the same X position as the previous drawn point are
     * skipped.
     */
    public boolean getDrawAllPoints() {
	return drawAll;
    }

    public void setDrawAllPoints(boolean value) {
	drawAll = setBooleanProperty(drawAll, value);
    }

    public void setColor(Color value) {
	super.setColor(value);
	getLinePen().setColor(value);
    }

    public int clicked(int x, int y) {
	// With no visible range there is nothing to hit, and the result is -1.
	if ((firstVisible > -1) && (lastVisible > -1)) {
	    Point p = new Point(x, y);
	    // p is the click mapped into the 2D plane at the series' middle depth and is used only for
	    // the segment test; the exact vertex test uses raw x and y.
	    if (chart != null)
		p = chart.getGraphics3D().calculate2DPosition(x, y,
			getMiddleZ());

	    int oldX = 0;
	    int oldY = 0;
	    // variable indexing inner points in the line:
	    for (int t = firstVisible; t <= lastVisible; t++) {
		int tmpX = calcXPos(t);
		int tmpY = calcYPos(t);
		// An exact vertex hit returns that index; a hit within 3 pixels of the segment ending here
		// returns t - 1, the segment's start. The t > firstVisible guard skips the first pass,
		// where oldX and oldY are still 0.
		if ((tmpX == x) && (tmpY == y))
		    return t;
		else if ((t > firstVisible)
			&& MathUtils.pointInLineTolerance(p, tmpX, tmpY, oldX,
				oldY, 3))
		    return t - 1;
		oldX = tmpX;
		oldY = tmpY;
	    }
	}

	return -1;
    }

    private Point calcPosition(int index) {
	// Converts the point's X and Y values to pixels through the series' own horizontal and
	// vertical axes.
	return new Point(getHorizAxis().calcXPosValue(getXValues().value[index]),
		         getVertAxis().calcYPosValue(getYValues().value[index]));
    }

    protected void draw() {
	this.prepareCanvas();

	int tmp = firstVisible;

	// First, draw without painting any pixel (like a "moveTo"):
	old = calcPosition((tmp > 0) ? tmp - 1 : 0);
	internalG = chart.getGraphics3D();
	internal3D = chart.getAspect().getView3D();

	doMove(old);

	// Second, draw all values in the fastest possible way:
	if (tmp >= 0)
	    drawValue(tmp);

	for (int t = tmp + 1; t <= lastVisible; t++)
	    drawValue(t);
    }

    private void doMove(Point p) {
	if (internal3D)
	    internalG.moveTo(p, middleZ);
	else
	    internalG.moveTo(p);
    }

    public void drawValue(int index) {
	Point p = calcPosition(index);

	if (internalG == null)
	    internalG = chart.getGraphics3D();

	// A point is drawn when it is transparent or its pixel differs from old, in X only unless
	// drawAll is set. Example: drawAll false, old (10,40), p (10,55) draws nothing and old stays
	// (10,40).
	if ( (p.x != old.x || (drawAll && p.y != old.y)) || 
		(getValueColor(index) == Color.TRANSPARENT) ) {

	    // A transparent point with ignoreNulls off moves the pen to the next point without
	    // drawing, leaving a gap; at the last point it returns before old is updated.
	    if (!ignoreNulls && (getValueColor(index) == Color.TRANSPARENT)) {
		if (index + 1 >= getCount())
		    return;
		else
		    doMove(calcPosition(index + 1));
	    } else {
		// Only the pen color changes, so the segment ending at this point takes this point's
		// color.
		if (bColorEach) {
		    internalG.getPen().setColor(getValueColor(index));
		}

		if (internal3D) {
		    // A stair step draws two segments through a corner. Example: old (10,50), p (20,30)
		    // goes through (20,50) normally and through (10,30) when inverted.
		    if (stairs)
			if (invertedStairs)
			    internalG.lineTo(old.x, p.y, middleZ);
			else
			    internalG.lineTo(p.x, old.y, middleZ);
		    internalG.lineTo(p, middleZ);
		} else {
		    if (stairs)
			if (invertedStairs)
			    internalG.lineTo(old.x, p.y);
			else
			    internalG.lineTo(p.x, old.y);
		    internalG.lineTo(p);
		}
	    }
	    // old takes this point even after a gap move, so the next comparison uses this point
	    // although the pen stands at the next one.
	    old.x = p.x;
	    old.y = p.y;
	}
    }

    protected void drawMark(int valueIndex, String st,
	    SeriesMarksPosition aPosition) {
	getMarks().applyArrowLength(aPosition);
	super.drawMark(valueIndex, st, aPosition);
    }

    protected void drawLegendShape(IGraphics3D g, int valueIndex, Rectangle rect) {
	prepareCanvas(g);
	// The legend shape is a horizontal line across the middle of the legend rectangle, drawn in
	// the series pen and color.
	g.horizontalLine(rect.x, rect.getRight(), (rect.y + rect.getBottom()) / 2);
    }

    public void createSubGallery(Gallery addSubChart) {
	super.createSubGallery(addSubChart);
	addSubChart.createSubChart(Language.getString("Marks"));
	addSubChart.createSubChart(Language.getString("Dotted"));
	addSubChart.createSubChart(Language.getString("Stairs"));
    }

    /**
     * Cases 1 to 3 turn on marks, a dotted pen and stairs; any other index changes nothing here.
     */
    public void setSubGallery(int index) {
	switch (index) {
	case 1:
	    getMarks().setVisible(true);
	    break;
	case 2:
	    getLinePen().setStyle(DashStyle.DOT);
	    break;
	case 3:
	    setStairs(true);
	    break;
	}
    }

    public boolean getStairs() {
	return stairs;
    }

    public void setStairs(boolean value) {
	stairs = setBooleanProperty(stairs, value);
    }

    public boolean getInvertedStairs() {
	return invertedStairs;
    }

    public void setInvertedStairs(boolean value) {
	invertedStairs = setBooleanProperty(invertedStairs, value);
    }

    public boolean getIgnoreNulls() {
	return ignoreNulls;
    }

    public void setIgnoreNulls(boolean value) {
	ignoreNulls = setBooleanProperty(ignoreNulls, value);
    }

    public String getDescription() {
	return Language.getString("GalleryFastLine");
    }
}
