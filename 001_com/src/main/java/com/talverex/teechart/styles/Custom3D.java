/*
 * Serves as the base for series whose points carry a Z value beside X and Y, kept in a third value
 * list. Each single-point add overload stages Z in the Z list's tempValue and then passes X or
 * date, Y, text and color to an add overload it inherits, so Z must be staged before that call.
 * The Z values then decide where marks are placed in depth, give the series its Z range and back
 * the XYZ point objects.
 */
package com.talverex.teechart.styles;

import com.talverex.teechart.DateTime;
import com.talverex.teechart.IBaseChart;
import com.talverex.teechart.drawing.ChartBrush;
import com.talverex.teechart.drawing.Color;
import com.talverex.teechart.drawing.IGraphics3D;
import com.talverex.teechart.languages.Language;

import java.util.ArrayList;

public abstract class Custom3D extends Series {
	protected ValueList vzValues;

	/**
	 * Maximum Z order that calcZOrder passes to the chart after the inherited calculation; it
	 * defaults to 3.
	 */
	private int timesZOrder = 3;

	protected Custom3D() {
		this(null);
	}

	protected Custom3D(IBaseChart c) {
		super(c);

		hasZValues = true;
		calcVisiblePoints = false;

		vzValues = new ValueList(this, Language.getString("ValuesZ")); //$NON-NLS-1$
		// X values keep the order they were added in rather than being sorted.
		vxValues.setOrder(ValueListOrder.NONE);
	}

	@Override
	public void calcZOrder() {
		super.calcZOrder();
		chart.setMaxZOrder(timesZOrder);
	}

	@Override
	protected void drawMark(int valueIndex, String s, SeriesMarksPosition position) {
		// Each mark is moved to its point's depth before the base class draws it.
		getMarks().setZPosition( calcZPos(valueIndex) );
		getMarks().applyArrowLength(position);
		super.drawMark(valueIndex, s, position);
	}

	@Override
	protected void prepareLegendCanvas(IGraphics3D g, int valueIndex, Color backColor, ChartBrush aBrush) {
		super.prepareLegendCanvas(g, valueIndex, backColor, aBrush);

		if (chart.getLegend().getSymbol().getContinuous())
			g.getPen().setVisible(false);
	}

	public ValueList getZValues() {
		return vzValues;
	}

	/**
	 * Add method overloads.
	 * Space is allocated for X, Y, Z values and whole array is filled
	 * with the values of xArray, yArray and zArray.
	 */
	public void add(ArrayList xValues, ArrayList yValues, ArrayList zValues) {
		// Resize to the same size of Y array:
		int numPoints = yValues.size();
		// The Z count follows the size of the Y list and convertArray is asked for that many
		// entries, so Z matches Y in length; statsOk is cleared so the stored minimum and maximum
		// are not trusted.
		vzValues.count = numPoints;

		vzValues.value = convertArray(zValues, numPoints);
		vzValues.statsOk = false;

		add(xValues, yValues);
	}

	public int add(double x, double y, double z) {
		return add(x, y, z, "", Color.EMPTY); //$NON-NLS-1$
	}

	public int add(double x, double y, double z, Color color) {
		return add(x, y, z, "", color); //$NON-NLS-1$
	}

	public int add(double x, double y, double z, String text) {
		return add(x, y, z, text, Color.EMPTY);
	}

	public int add(double x, double y, double z, String text, Color color) {
		// Z is staged here because the inherited add, which appends the point, takes no Z
		// argument.
		vzValues.tempValue = z;
		return add(x, y, text, color);
	}

	public int add(DateTime aDate, double y, double z, String text, Color color) {
		vzValues.tempValue = z;
		return add(aDate, y, text, color);
	}

	protected int calcZPos(int valueIndex) {
		// The point's Z value is turned into a screen position by the depth axis, which is queried
		// through its Y-position method.
		return chart.getAxes().getDepth().calcYPosValue(vzValues.value[valueIndex]);
	}

	@Override
	public boolean isValidSourceOf(Series value) {
		// A series of any subclass of this 3D base can act as a data source.
		return value instanceof Custom3D;
	}

	@Override
	public double getMaxZValue() {
		return vzValues.getMaximum();
	}

	@Override
	public double getMinZValue() {
		return vzValues.getMinimum();
	}

	public int getTimesZOrder() {
		return timesZOrder;
	}

	public void setTimesZOrder(int value) {
		// The stored value is whatever setIntegerProperty returns.
		timesZOrder = setIntegerProperty(timesZOrder, value);
	}

	@Override
	public SeriesXYPoint getPoint(int index) {
		return new SeriesXYZPoint(this, index);
	}
}
