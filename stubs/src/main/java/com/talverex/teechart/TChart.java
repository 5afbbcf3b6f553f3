package com.talverex.teechart;

/*
 * Stand-in for the chart library (no registry serves it): TChart with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
public class TChart extends javax.swing.JPanel implements com.talverex.teechart.IChart {
	private com.talverex.teechart.Aspect aspect_;
	private com.talverex.teechart.axis.Axes axes_;
	private com.talverex.teechart.Chart chart_;
	private com.talverex.teechart.drawing.IGraphics3D graphics3D_;
	private com.talverex.teechart.Header header_;
	private int height_;
	private com.talverex.teechart.legend.Legend legend_;
	private com.talverex.teechart.Panel panel_;
	private int seriesCount_;
	private com.talverex.teechart.Walls walls_;
	private com.talverex.teechart.Zoom zoom_;
	public TChart() {
	}
	public void addChartPaintListener(com.talverex.teechart.events.ChartPaintListener p0) {
	}
	public void chartPainted(com.talverex.teechart.events.ChartDrawEvent p0) {
	}
	public com.talverex.teechart.Aspect getAspect() {
		if (aspect_ == null) {
			aspect_ = new com.talverex.teechart.Aspect();
		}
		return aspect_;
	}
	public com.talverex.teechart.axis.Axes getAxes() {
		if (axes_ == null) {
			axes_ = new com.talverex.teechart.axis.Axes();
		}
		return axes_;
	}
	public com.talverex.teechart.Chart getChart() {
		return chart_;
	}
	public com.talverex.teechart.drawing.IGraphics3D getGraphics3D() {
		return graphics3D_;
	}
	public com.talverex.teechart.Header getHeader() {
		return header_;
	}
	public int getHeight() {
		return height_;
	}
	public com.talverex.teechart.legend.Legend getLegend() {
		return legend_;
	}
	public com.talverex.teechart.Panel getPanel() {
		return panel_;
	}
	public com.talverex.teechart.styles.Series getSeries(int p0) {
		return null;
	}
	public int getSeriesCount() {
		return seriesCount_;
	}
	public com.talverex.teechart.Walls getWalls() {
		if (walls_ == null) {
			walls_ = new com.talverex.teechart.Walls();
		}
		return walls_;
	}
	public com.talverex.teechart.Zoom getZoom() {
		if (zoom_ == null) {
			zoom_ = new com.talverex.teechart.Zoom();
		}
		return zoom_;
	}
	protected void processKeyEvent(java.awt.event.KeyEvent p0) {
	}
	protected void processMouseEvent(java.awt.event.MouseEvent p0) {
	}
	public void repaint() {
	}
	public void requestFocus() {
	}
}
