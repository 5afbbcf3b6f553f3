/*
 * Stand-in for the chart library (no registry serves it): the Swing chart component. It
 * holds a chart model with an AWT canvas and paints nothing itself.
 */
package com.talverex.teechart;

/**
 * Never draws its chart, because it does not override painting, unlike the library's component,
 * which paints the chart it holds; every getter here only passes through to chart.
 */
public class TChart extends javax.swing.JPanel implements com.talverex.teechart.IChart {
	private final com.talverex.teechart.Chart chart;

	public TChart() {
		chart = new com.talverex.teechart.Chart(this);
		chart.setGraphics3D(new com.talverex.teechart.drawing.Graphics3DAWT(chart));
	}

	public com.talverex.teechart.Chart getChart() {
		return chart;
	}

	public com.talverex.teechart.drawing.Graphics3D checkGraphics() {
		return (com.talverex.teechart.drawing.Graphics3D) chart.getGraphics3D();
	}

	public java.awt.Container getControl() {
		return this;
	}

	public void addChartPaintListener(com.talverex.teechart.events.ChartPaintListener l) {
		listenerList.add(com.talverex.teechart.events.ChartPaintListener.class, l);
	}

	public void chartPainted(com.talverex.teechart.events.ChartDrawEvent e) {
	}

	public com.talverex.teechart.Aspect getAspect() {
		return chart.getAspect();
	}

	public com.talverex.teechart.axis.Axes getAxes() {
		return chart.getAxes();
	}

	public com.talverex.teechart.drawing.IGraphics3D getGraphics3D() {
		return chart.getGraphics3D();
	}

	public com.talverex.teechart.Header getHeader() {
		return chart.getHeader();
	}

	public com.talverex.teechart.legend.Legend getLegend() {
		return chart.getLegend();
	}

	public com.talverex.teechart.Panel getPanel() {
		return chart.getPanel();
	}

	public com.talverex.teechart.styles.Series getSeries(int index) {
		return chart.getSeries(index);
	}

	public int getSeriesCount() {
		return chart.getSeriesCount();
	}

	public com.talverex.teechart.Walls getWalls() {
		return chart.getWalls();
	}

	public com.talverex.teechart.Zoom getZoom() {
		return chart.getZoom();
	}

	protected void processKeyEvent(java.awt.event.KeyEvent e) {
		super.processKeyEvent(e);
	}

	protected void processMouseEvent(java.awt.event.MouseEvent e) {
		super.processMouseEvent(e);
	}
}
