/*
 * Applet that builds a styled chart from calls made on it. The constructor sets 3D depth, a
 * borderless white panel, and axis and wall colors. Callers then add line, stacked area or Gantt
 * series and feed points. setData takes text with one comma-separated record per line. Records
 * with more than three fields go to the Gantt series named by the first field; the others add a
 * date/value point. Series are addressed by chart index, so a series must exist before its points
 * arrive.
 */
package com.talverex.teechart;

import com.talverex.teechart.axis.Axis;
import com.talverex.teechart.editors.export.ExportPanel;
import com.talverex.teechart.legend.Legend;
import com.talverex.teechart.legend.LegendAlignment;
import com.talverex.teechart.legend.LegendStyle;
import com.talverex.teechart.styles.Area;
import com.talverex.teechart.styles.Gantt;
import com.talverex.teechart.styles.Line;
import com.talverex.teechart.styles.MultiAreas;
import com.talverex.teechart.styles.VerticalAxis;
import com.meldaro.uptime.base.util.Debug;

import java.awt.Color;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;

public class UptimeTeeChartApplet extends TChartApplet {
	/**
	 * Gray shades for grid, fonts, ticks and frames; each name gives the equal RGB component.
	 */
	private Color color219 = new Color(219, 219, 219);
	private Color fontGray = new Color(102, 102, 102);
	
	private Color color201 = new Color(201, 201, 201);
	private Color color239 = new Color(239, 239, 239);
	private Color color192 = new Color(192, 192, 192);	
	private Color colorWhite = new Color(255, 255, 255);

	/**
	 * Last text passed to setData; addDataPoints parses it.
	 */
	private String textarea;

	public UptimeTeeChartApplet() {
        this.chart.getAspect().setChart3DPercent(5);
        this.chart.getPanel().setColor(colorWhite);
        this.chart.getPanel().setBevel(null);
		
		configureAxisProperties();
		configureWallProperties();	
	}
	
	/**
	 * Points are appended to existing series, so parsing the same text again adds its points a
	 * second time.
	 */
	public void addDataPoints() throws IOException {
		BufferedReader reader = new BufferedReader(new StringReader(textarea));
		String line;
	
		while ((line = reader.readLine()) != null) {
			// The limit of 8 keeps commas in the eighth field, the Gantt label, inside it; e.g.
			// "0,1,2,3,4,5,6,a,b" gives text "a,b".
			String[] split = line.split(",", 8);
	
			int series = 0;
			
			try {
				// Lines whose first field is not an integer, such as blank or header lines, are
				// skipped; bad numbers in later fields throw out of the method.
				series = Integer.parseInt(split[0]);
			} catch (NumberFormatException e) {
				continue;
			}
			
			// Gantt record layout: series, start, end, value, red, green, blue, label.
			if (isGantt(split)) {
				long start = Long.parseLong(split[1]);
				long end = Long.parseLong(split[2]);
				double point = Double.parseDouble(split[3]);
				int r = Integer.parseInt(split[4]);
				int g = Integer.parseInt(split[5]);
				int b = Integer.parseInt(split[6]);
				String text = split[7];
				
				addGanttPoint(series, start, end, point, text, r, g, b);
			} else {
				// Point record layout: series, date as a long, value.
				long date = Long.parseLong(split[1]);
				double point = Double.parseDouble(split[2]);
				
				addSeriesPoint(series, date, point);
			}
		}
	}
	
	private boolean isGantt(String[] split) {
		return split.length > 3;
	}

	public void setData(String textarea) {
		this.textarea = textarea;
			
		// Only IOException is caught here; parse errors reach the caller.
		try {
			addDataPoints();
		} catch (IOException e) {
			Debug.printStackTrace(e);
		}
	}
	
	private void configureWallProperties() {
		Walls.LeftWall leftWall = chart.getWalls().getLeft();
		leftWall.setColor(color201);
		leftWall.getPen().setVisible(false);
		
		Walls.RightWall rightWall = chart.getWalls().getRight();
		rightWall.getPen().setColor(color201);
		rightWall.setColor(colorWhite);
		
		chart.getWalls().getBack().getPen().setColor(color201);
		chart.getWalls().getBottom().getPen().setColor(color201);
	}
	
	private void configureAxisProperties() {
		Axis bottom = chart.getAxes().getBottom();
		// Bottom axis shows date-time labels rotated 90 degrees.
		bottom.getLabels().setDateTimeFormat("yyyy-MM-dd HH:mm");
		bottom.getLabels().setAngle(90);
		bottom.setVisible(true);
		bottom.getGrid().setColor(color219);
		bottom.getLabels().getFont().setColor(fontGray);
		bottom.getTitle().getFont().setColor(fontGray);
		bottom.getTicks().setColor(color201);
		bottom.getMinorTicks().setColor(color201);
		bottom.getTicksInner().setColor(color201);
		bottom.getAxisPen().setVisible(false);
		
		// Both vertical axes share one style, which unlike the bottom axis hides tick marks.
		setAxisProperties(chart.getAxes().getLeft());
		setAxisProperties(chart.getAxes().getRight());
		
		chart.getAxes().getDepth().getAxisPen().setVisible(true);			
		chart.getAxes().getDepth().getLabels().getFont().setColor(fontGray);
	}
	
	private void setAxisProperties(Axis axis) {
		axis.setVisible(true);
		axis.getGrid().setColor(color219);
		axis.getLabels().getFont().setColor(fontGray);
		axis.getTitle().getFont().setColor(fontGray);
		axis.getMinorTicks().setColor(color201);
		axis.getTicks().setColor(color201);
		axis.getTicks().setVisible(false);
		axis.getTicksInner().setColor(color201);
		axis.getAxisPen().setVisible(false);
	}

	public void setHeaderLines(String line1, String line2) {
		Header header = chart.getHeader();
		header.getFont().setColor(fontGray);
		header.getFont().setName("Verdana");
		header.getFont().setSize(10);		
		
		// The literal string "null" marks a missing line; e.g. ("CPU", "null") gives one header
		// line and two "null"s give none.
		boolean line1Null = line1.equals("null");
		boolean line2Null = line2.equals("null");
	
		if (line1Null && line2Null) {
			header.setLines(new String[0]);
			return;
		}
			
		if (!line1Null && !line2Null) {
			header.setLines(new String[] { line1, line2});
			return;
		}
		
		if (!line1Null && line2Null) {
			header.setLines(new String[] { line1 });
			return;
		}
		
		if (line1Null && !line2Null) {
			header.setLines(new String[] { line2 });
			return;
		}
		
	}
	
	public void redraw() {
		this.chart.invalidate();
	}
	
	public void showExport() {
		ExportPanel.showModal(chart);
	}

	public void addGanttPoint(int series, long start, long end, double point, String text, int r, int g, int b) {
		// The series at that index must be a Gantt, or the cast fails.
		Gantt gantt = (Gantt) this.chart.getSeries(series);
		gantt.add(start, end, point, text, getColour(r, g, b));
	}

	public void addGanttSeries(String name, int r, int g, int b, int vertSize) {
		com.talverex.teechart.drawing.Color color = this.getColour(r, g, b);
		
		Gantt area = new Gantt();
		area.setColor(color);
		area.getLinePen().setColor(color.darker());
		area.getMarks().setVisible(false);
		area.setTitle(name);
        area.getPointer().setVertSize(vertSize);

		this.chart.addSeries(area);		
	}
	
	public void addStackedAreaSeries(String name, int r, int g, int b) {
		com.talverex.teechart.drawing.Color color = this.getColour(r, g, b);

		Area area = new Area();
		area.setColor(color);
		area.getLinePen().setColor(color.darker());
		area.getMarks().setVisible(false);
		area.setTitle(name);
		
		// Each stacked area is drawn on top of the ones before it.
		area.setMultiArea(MultiAreas.STACKED);
		area.getAreaLines().setVisible(false);
		
		this.chart.addSeries(area);
	}
	
	/**
	 * Builds the chart library's Color, which the series setters take, rather than java.awt.Color.
	 */
	private com.talverex.teechart.drawing.Color getColour(int r, int g, int b) {
		com.talverex.teechart.drawing.Color color = new com.talverex.teechart.drawing.Color(r, g, b);
		return color;
	}

	public void addLineSeries(String name, int r, int g, int b) {
		com.talverex.teechart.drawing.Color color = getColour(r, g, b);

		Line line = new Line();
		// Stairs draws steps between points instead of slopes.
		line.setStairs(true);
		line.setColor(color);
		line.getLinePen().setColor(color.darker());
		line.getMarks().setVisible(false);
		line.setTitle(name);
		
		this.chart.addSeries(line);		
	}
	
	public void addSeriesPoint(int series, long date, double point) {
		// The long becomes a DateTime x value, matching the date-time labels on the bottom axis.
		this.chart.getSeries(series).add(new DateTime(date), point);
	}

	public void setSeriesVerticalAxis(int series, int axis) {
		this.chart.getSeries(series).setVerticalAxis(VerticalAxis.fromInt(axis));
	}
	
	public void showLegend(int position) {
		Legend legend = chart.getLegend();
		legend.setColor(color239);
		legend.getFont().setName("Verdana");
		legend.getFont().setColor(fontGray);
		legend.setHorizMargin(10);
		legend.setLegendStyle(LegendStyle.SERIES);
		legend.getShadow().setColor(color192);
		legend.getShadow().setHorizSize(4);
		legend.getShadow().setVertSize(4);
		legend.setTop(12);
		legend.setCheckBoxes(true);
		legend.getFrame().setColor(color201);
		// position is an id that LegendAlignment maps to a legend placement.
		legend.setAlignment(LegendAlignment.getLegendById(position));
		legend.setVisible(true);
	}		
	
	public void hideLegend() {
		chart.getLegend().setVisible(false);
	}
	
	public void setLeftAxisAutomaticMax(boolean auto) {
		chart.getAxes().getLeft().setAutomaticMaximum(auto);
	}
	
	public void setLeftAxisAutomaticMin(boolean auto) {
		chart.getAxes().getLeft().setAutomaticMinimum(auto);
	}
	
	public void setLeftAxisMin(int min) {
		// -1 leaves the current minimum; any other value, including other negatives, is applied.
		if (min != -1)
			chart.getAxes().getLeft().setMinimum(min);
	}
	
	public void setLeftAxisMax(int max) {
		if (max != -1)
			chart.getAxes().getLeft().setMaximum(max);
	}
	
	/**
	 * -1 leaves the current increment unchanged.
	 */
	public void setLeftAxisIncrement(double increment) {
		if (increment != -1)
			chart.getAxes().getLeft().setIncrement(increment);
	}
	
	public void setLeftAxisTitle(String title) {
		chart.getAxes().getLeft().getTitle().setText(title);
	}

}
