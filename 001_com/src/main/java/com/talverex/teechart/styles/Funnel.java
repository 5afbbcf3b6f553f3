/*
 * Draws a funnel: quotes are kept in descending order at X positions 0, 1, 2 and so on, and each
 * segment is a trapezoid between a falling top edge and a rising bottom edge whose slope comes
 * from the largest and smallest quote. defineFunnelRegion cuts each trapezoid at a height set by
 * the segment's opportunity-to-quote ratio, builds the polygon to fill and picks its color from
 * that ratio and the difference limit. reCalc sets iMax, iMin and iSlope, which all geometry
 * reads; doBeforeDrawChart runs it when autoUpdate is on. draw outlines the whole funnel and its
 * separators, while drawValue, clicked and drawMark work per segment through the shared scratch
 * point arrays. The legend shows the three color bands rather than the points.
 */
package com.talverex.teechart.styles;

import com.talverex.teechart.IBaseChart;
import com.talverex.teechart.drawing.ChartBrush;
import com.talverex.teechart.drawing.ChartPen;
import com.talverex.teechart.drawing.Color;
import com.talverex.teechart.drawing.Graphics3D;
import com.talverex.teechart.drawing.IGraphics3D;
import com.talverex.teechart.languages.Language;
import com.talverex.teechart.legend.LegendTextStyle;

import java.awt.Point;
import java.util.Random;

/**
 * Funnel
 * 
 * Draws a sorted list of values like this: |\ /| The shape of the funnel could
 * be customized to represent the ratio of one value against some previous
 * pre-valued quote (double). If the value of the axis is above the quote line,
 * the funnel region will painted with the 'AboveColor'; If the symbol is
 * painted within the percentage specified at 'DifferenceLimit', then
 * 'WithinColor' Is used to paint That region.
 */

public class Funnel extends Series {
    private Color aboveColor = Color.GREEN;
    private boolean autoUpdate = true;
    private Color belowColor = Color.RED;
    /**
     * Percentage shortfall below the quote still counted as within: with 30, a ratio of 0.75 (25%
     * short) gets the within color and 0.6 (40% short) the below color.
     */
    private double differenceLimit = 30;
    private ChartPen pen;
    private ChartPen linesPen;
    /**
     * Second value per point next to the quote; it is kept unsorted and is supplied through
     * tempValue when a segment is added.
     */
    private ValueList opportunityValues;
    /**
     * When false, each add re-sorts the quotes and renumbers X; setting it through setQuotesSorted
     * also sets iSorted, so reCalc skips its sort.
     */
    private boolean quotesSorted;
    private Color withinColor = Color.YELLOW;

    /**
     * Number of entries of iPolyPoints in use for the current segment: 3, 4 or 5.
     */
    private transient int iPolyCount;
    private transient Point[] iPolyPoints = new Point[5];
    /**
     * Corners of the current segment's trapezoid; draw reuses them for the outline of the whole
     * funnel.
     */
    private transient Point[] boundingPoints = new Point[4];
    /**
     * reCalc sorts the quotes and renumbers X only while this is false.
     */
    private transient boolean iSorted;
    private transient double iMin;
    private transient double iMax;
    /**
     * iMax and iMin are the first and last quote after the descending sort; iSlope is half their
     * spread per segment, the amount the top edge falls and the bottom edge rises at each index.
     */
    private transient double iSlope;
    private transient double iDiff;

    public Funnel(IBaseChart c) {
	super(c);

	opportunityValues = new ValueList(this, Language
		.getString("OpportunityValues"));
	opportunityValues.setOrder(ValueListOrder.NONE);
	vxValues.setOrder(ValueListOrder.NONE);

	setPercentFormat(Language.getString("FunnelPercent"));
	// Descending order puts the widest segment first and makes getFirst and getLast the maximum
	// and minimum.
	getQuoteValues().setOrder(ValueListOrder.DESCENDING);
	getYValues().name = Language.getString("QuoteValues");

	useSeriesColor = false;
    }

    public Funnel() {
	this((IBaseChart) null);
    }

    public int clicked(int x, int y) {
	int result = super.clicked(x, y);

	// When the base test finds nothing, each visible segment's polygon is rebuilt and tested, and
	// the first that contains the point wins; only the filled part of a segment counts, not its
	// whole trapezoid.
	if (result == -1 && (firstVisible > -1) && (lastVisible > -1)) {
	    for (int t = firstVisible; t <= lastVisible; t++) {
		defineFunnelRegion(t);
		if (Graphics3D.pointInPolygon(new Point(x, y), Graphics3D.sliceArray(iPolyPoints, iPolyCount)))
		    return t;
	    }
	}

	return result;
    }

    // Transient point arrays are recreated after deserialization.
    protected Object readResolve() {
	iPolyPoints = new Point[5];
	boundingPoints = new Point[4];

	return super.readResolve();
    }

    // Returns the color of the current region plus updates the internal
    // iPolyPoints and iPolyCount with the required values for a correct
    // "drawValue" method.
    private Color defineFunnelRegion(int index) {
	// A zero quote gives a ratio of 0 instead of dividing, which picks the below color unless
	// differenceLimit is 100 or more.
	if(getQuoteValues().getValue(index)==0.0)
	    iDiff=0.0;
	else
	    iDiff = opportunityValues.getValue(index) / getQuoteValues().getValue(index);

	// The arrays can hold nulls after construction or readResolve, so points are created before
	// coordinates are written.
	for (int t = 0; t < boundingPoints.length; t++)
	    if (boundingPoints[t] == null)
		boundingPoints[t] = new Point();

	for (int t = 0; t < iPolyPoints.length; t++)
	    if (iPolyPoints[t] == null)
		iPolyPoints[t] = new Point();

	// Segment index spans X from index - 0.5 to index + 0.5, with the top falling from iMax -
	// iSlope*index and the bottom rising from iSlope*index. Example: quotes 100 down to 20 over 4
	// points give iSlope 10, so segment 1 has top 90 to 80 and bottom 10 to 20.
	boundingPoints[0].x = calcXPosValue(index - 0.5);
	boundingPoints[0].y = calcYPosValue(iMax - iSlope * index);
	boundingPoints[1].x = calcXPosValue(index + 0.5);
	boundingPoints[1].y = calcYPosValue(iMax - iSlope * (index + 1));
	boundingPoints[2].x = boundingPoints[1].x;
	boundingPoints[2].y = calcYPosValue(iSlope * (index + 1));
	boundingPoints[3].x = boundingPoints[0].x;
	boundingPoints[3].y = calcYPosValue(iSlope * index);

	// The cut height is the ratio times the segment's left-edge height, iMax - 2*iSlope*index,
	// above its bottom. Example continued: index 1 and ratio 0.5 give 0.5*80 + 10 = 50.
	int tmpY = calcYPosValue(((iMax - 2 * iSlope * index) * iDiff)
		+ iSlope * index);

	// A cut at or past the top-left corner's pixel height fills the whole trapezoid.
	if (tmpY <= boundingPoints[0].y) {
	    // Above region:

	    iPolyCount = 4;

	    iPolyPoints[0] = boundingPoints[0];
	    iPolyPoints[1] = boundingPoints[1];
	    iPolyPoints[2] = boundingPoints[2];
	    iPolyPoints[3] = boundingPoints[3];

	} else if ((tmpY > boundingPoints[0].y) && (tmpY <= boundingPoints[1].y)) {
	    // Within region:

	    iPolyCount = 5;

	    // A cut between the two top corners' heights gives a pentagon: the cut on the left edge,
	    // the cut where it meets the falling top edge, then the right and bottom-left corners.
	    iPolyPoints[0].x = boundingPoints[0].x;
	    iPolyPoints[0].y = tmpY;

	    // Solving top-edge height = cut height gives an offset of H*(1 - iDiff)/iSlope from the
	    // left side, where H is the left-edge height.
	    int tmpX = calcXPosValue((iMax - 2 * iSlope * index)
		    * (1 - iDiff) / iSlope + index - 0.5);

	    iPolyPoints[1] = new Point();
	    iPolyPoints[1].x = tmpX;
	    iPolyPoints[1].y = tmpY;
	    iPolyPoints[2] = boundingPoints[1];
	    iPolyPoints[3] = boundingPoints[2];
	    iPolyPoints[4] = boundingPoints[3];

	} else if (tmpY > boundingPoints[2].y) {
	    // Below region:

	    iPolyCount = 3;

	    for (int t = 0; t < 2; t++)
		if (iPolyPoints[t] == null)
		    iPolyPoints[t] = new Point();

	    // A triangle from the cut on the left edge to where it meets the rising bottom edge, at
	    // offset H*iDiff/iSlope, and down to the bottom-left corner.
	    iPolyPoints[0].x = boundingPoints[0].x;
	    iPolyPoints[0].y = tmpY;

	    int tmpX = calcXPosValue((iMax - 2 * iSlope * index)
		    * iDiff / iSlope + index - 0.5);

	    iPolyPoints[1].x = tmpX;
	    iPolyPoints[1].y = tmpY;
	    iPolyPoints[2] = boundingPoints[3];
	} else {
	    // Remaining case: a four-sided band whose top is the horizontal cut from the left edge to
	    // the right edge, closed by the two right and left bottom corners.
	    iPolyCount = 4;

	    iPolyPoints[0].x = boundingPoints[0].x;
	    iPolyPoints[0].y = tmpY;
	    iPolyPoints[1].x = boundingPoints[1].x;
	    iPolyPoints[1].y = tmpY;
	    iPolyPoints[2] = boundingPoints[2];
	    iPolyPoints[3] = boundingPoints[3];
	}

	// The color depends only on the ratio, not on which polygon was built: 1 or more is above, a
	// shortfall over differenceLimit percent is below, and anything else is within.
	if (iDiff >= 1)
	    return aboveColor;
	else if (((1.0 - iDiff) * 100) > differenceLimit)
	    return belowColor;
	else
	    return withinColor;
    }

    /**
     * Color of the region above the "cutting quotes" line segment.
     */
    public Color getAboveColor() {
	return aboveColor;
    }

    public void setAboveColor(Color value) {
	aboveColor = setColorProperty(aboveColor, value);
    }

    /**
     * Color of the region between the "cutting quotes" line segment and the
     * "difference limit" percentage.
     */
    public Color getWithinColor() {
	return withinColor;
    }

    public void setWithinColor(Color value) {
	withinColor = setColorProperty(withinColor, value);
    }

    /**
     * Color of the region below the "difference limit" percentage.
     */
    public Color getBelowColor() {
	return belowColor;
    }

    public void setBelowColor(Color value) {
	belowColor = setColorProperty(belowColor, value);
    }

    /**
     * Pen for drawing the outline border of the Series.
     */
    public ChartPen getPen() {
	if (pen == null)
	    pen = new ChartPen(chart, Color.BLACK);
	return pen;
    }

    /**
     * Series border of intermediate segments.
     */
    public ChartPen getLinesPen() {
	if (linesPen == null)
	    linesPen = new ChartPen(chart, Color.BLACK);
	return linesPen;
    }

    /**
     * Brush used for painting the funnel segments.
     */
    public ChartBrush getBrush() {
	return bBrush;
    }

    public void setChart(IBaseChart c) {
	super.setChart(c);
	// Pens that already exist follow the series to the new chart; the lazy getters build later
	// pens with the chart current at that time.
	if (linesPen != null)
	    linesPen.setChart(chart);
	if (pen != null)
	    pen.setChart(chart);
    }

    public String getMarkText(int valueIndex) {
	// The mark is the opportunity as a percent of the quote; 45 against 60 formats 75.
	return percentDecimal
		.format((100.0 * opportunityValues.getValue(valueIndex) / getQuoteValues()
		                .getValue(valueIndex)));
    }

    public void doBeforeDrawChart() {
	super.doBeforeDrawChart();
	if (autoUpdate)
	    reCalc();
	// The vertical axis is hidden each time a visible funnel is prepared for drawing.
	if ((getVisible() == true) && (getVertAxis() != null))
	    getVertAxis().setVisible(false);
    }

    public int getCountLegendItems() {
	// Three fixed legend entries; index 0 maps to above, 1 to within and any other index to below.
	return 3;
    }

    public Color legendItemColor(int legendIndex) {
	switch (legendIndex) {
	    case 0:
		return aboveColor;
	    case 1:
		return withinColor;
	    default:
		return belowColor;
	}
    }

    public String getLegendString(int legendIndex,
	    LegendTextStyle legendTextStyle) {
	switch (legendIndex) {
	    case 0:
		return Language.getString("FunnelExceed");
	    case 1:
		return percentDecimal.format(getDifferenceLimit())
	    	        + Language.getString("FunnelWithin");
	    default:
		return percentDecimal.format(getDifferenceLimit())
			+ Language.getString("FunnelBelow");
	}
    }

    public int add(double aQuote, double aOpportunity, String aLabel,
	    Color aColor, boolean aFunnel) {
	// The opportunity reaches its list through tempValue, not as an argument to add; aFunnel is
	// not read.
	opportunityValues.tempValue = aOpportunity;
	int result = add(aQuote, aLabel, aColor);

	// Without quotesSorted, every add re-sorts the quotes and renumbers X from 0, so adding n
	// points sorts n times.
	if (quotesSorted == false) {
	    getYValues().sort();
	    getXValues().fillSequence();
	    iSorted = true;
	}

	return result;
    }

    protected void addSampleValues(int numValues) {
	Random r = new Random();

	for (int t = 0; t < numValues; t++) {
	    int tt = t + 1;
	    // Quotes grow with t and the re-sort makes them descending; opportunities are random
	    // factors above 0.3 and up to 2.3 of numValues*(t + 2).
	    add(2.3 * numValues * (t + 1), (2.3 - 2.0 * r.nextDouble()) * numValues * (t + 2),
		    Language.getString("FunnelSegment") + Double.toString(tt),
		    Color.EMPTY, true);
	}

	reCalc();
    }

    protected void drawMark(int valueIndex, String st,
	    SeriesMarksPosition aPosition) {
	// Marks are centered on the segment's X and at iMax * 0.5, the funnel's middle height.
	aPosition.leftTop.x = calcXPosValue(valueIndex) - aPosition.width / 2;
	aPosition.leftTop.y = calcYPosValue(iMax * 0.5) - aPosition.height / 2;

	super.drawMark(valueIndex, st, aPosition);
    }

    /**
     * Values for painting the boundary the between Above and Within regions of
     * the Funnel Segment.
     */
    public ValueList getQuoteValues() {
	return mandatory;
    }

    public double getDifferenceLimit() {
	return differenceLimit;
    }

    public void setDifferenceLimit(double value) {
	differenceLimit = value;
	if (autoUpdate == true)
	    reCalc();
	invalidate();
    }

    /**
     * The axis ranges follow the funnel's geometry: Y starts at 0 and X runs from -0.5 to count -
     * 0.5, so every segment's half-width fits.
     */
    public double getMinYValue() {
	return 0;
    }

    public double getMaxXValue() {
	return getCount() - 0.5;
    }

    public double getMinXValue() {
	return -0.5;
    }

    public void drawValue(int valueIndex) {
	IGraphics3D g = chart.getGraphics3D();

	g.setBrush(getBrush());
	// defineFunnelRegion both returns the color and fills iPolyPoints and iPolyCount, so it has to
	// run before the points are read below.
	g.getBrush().setColor(defineFunnelRegion(valueIndex));
	g.getBrush().setVisible(true);

	Point[] points = iPolyPoints;

	if (chart.getAspect().getView3D())
	    g.polygon(getStartZ(), Graphics3D.sliceArray(points, iPolyCount));
	else
	    g.polygon(Graphics3D.sliceArray(points, iPolyCount));
    }

    public boolean getQuotesSorted() {
	return quotesSorted;
    }

    public void setQuotesSorted(boolean value) {
	// Declaring the quotes sorted also tells reCalc they are sorted, so neither add nor reCalc
	// sorts them.
	quotesSorted = value;
	iSorted = quotesSorted;
    }

    public void setOpportunityValues(ValueList value) {
	opportunityValues = value;
    }

    public ValueList getOpportunityValues() {
	return opportunityValues;
    }

    public boolean getAutoUpdate() {
	return autoUpdate;
    }

    public void setAutoUpdate(boolean value) {
	autoUpdate = value;
	if (autoUpdate)
	    reCalc();
    }

    public void reCalc() {
	// Example: quotes 100, 60 and 20 give iMax 100, iMin 20 and iSlope 0.5*80/3 ≈ 13.3; with no
	// points the previous values stay.
	if (iSorted == false) {
	    getQuoteValues().sort();
	    vxValues.fillSequence();
	    iSorted = true;
	}
	if (getCount() > 0) {
	    iMax = getQuoteValues().getFirst();
	    iMin = getQuoteValues().getLast();
	    iSlope = 0.5 * (iMax - iMin) / getCount();
	}
    }

    public int addSegment(double aQuote, double aOpportunity, String aLabel,
	    Color aColor) {
	opportunityValues.tempValue = aOpportunity;
	// Same steps as the five-argument add: the opportunity is staged through tempValue, then the
	// quotes are re-sorted unless quotesSorted.
	int result = add(aQuote, aLabel, aColor);

	if (quotesSorted == false) {
	    getYValues().sort();
	    getXValues().fillSequence();
	    iSorted = true;
	}

	return result;
    }

    protected void draw() {
	super.draw();

	IGraphics3D g = chart.getGraphics3D();

	g.setPen(getPen());
	g.getBrush().setVisible(false);

	// The outline's left edge runs from iMax down to 0 at X -0.5, and its right edge from
	// (iMax+iMin)/2 down to (iMax-iMin)/2, the segment edges at index count.
	boundingPoints[0].x = calcXPosValue(-0.5);
	boundingPoints[0].y = calcYPosValue(iMax);

	boundingPoints[1].x = calcXPosValue(getCount() - 0.5);
	boundingPoints[1].y = calcYPosValue((iMax + iMin) * 0.5);
	boundingPoints[2].x = boundingPoints[1].x;
	boundingPoints[2].y = calcYPosValue((iMax - iMin) * 0.5);
	boundingPoints[3].x = boundingPoints[0].x;
	boundingPoints[3].y = calcYPosValue(0);
	g.polygon(getStartZ(), boundingPoints);

	// Separators stand at each boundary between visible segments, X t + 0.5, from the top edge to
	// the bottom edge at t + 1; none is drawn after the last visible segment.
	if ((linesPen != null) && (linesPen.getVisible())) {
	    g.setPen(linesPen);
	    for (int t = firstVisible; t < lastVisible; t++)
		g.verticalLine(calcXPosValue(t + 0.5), calcYPosValue(iMax
			- iSlope * (t + 1)), calcYPosValue(iSlope * (t + 1)),
			getStartZ());
	}
    }

    public String getDescription() {
	return Language.getString("FunnelSeries");
    }
}
