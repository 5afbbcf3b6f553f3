package com.talverex.teechart.styles;

/*
 * Stand-in for the chart library (no registry serves it): Map with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
public class Map extends com.talverex.teechart.styles.Series {
	private com.talverex.teechart.drawing.ChartBrush brush_;
	private com.talverex.teechart.drawing.ChartPen pen_;
	private com.talverex.teechart.styles.PolygonList shapes_;
	public Map() {
	}
	public com.talverex.teechart.drawing.ChartBrush getBrush() {
		return brush_;
	}
	public com.talverex.teechart.drawing.ChartPen getPen() {
		return pen_;
	}
	public com.talverex.teechart.styles.Map.Polygon getPolygon(int p0) {
		return null;
	}
	public com.talverex.teechart.styles.PolygonList getShapes() {
		if (shapes_ == null) {
			shapes_ = new com.talverex.teechart.styles.PolygonList();
		}
		return shapes_;
	}
	public static class Polygon {
		private boolean closed_;
		private com.talverex.teechart.drawing.Gradient gradient_;
		private int index_;
		private boolean parentBrush_;
		private boolean parentPen_;
		private com.talverex.teechart.drawing.ChartPen pen_;
		private com.talverex.teechart.styles.Points points_;
		private java.lang.String text_;
		private int transparency_;
		private double z_;
		public Polygon() {
		}
		public boolean getClosed() {
			return closed_;
		}
		public com.talverex.teechart.drawing.Color getColor(int p0) {
			return null;
		}
		public com.talverex.teechart.drawing.Gradient getGradient() {
			return gradient_;
		}
		public int getIndex() {
			return index_;
		}
		public boolean getParentBrush() {
			return parentBrush_;
		}
		public boolean getParentPen() {
			return parentPen_;
		}
		public com.talverex.teechart.drawing.ChartPen getPen() {
			return pen_;
		}
		public com.talverex.teechart.styles.Points getPoints() {
			return points_;
		}
		public java.lang.String getText() {
			return text_;
		}
		public int getTransparency() {
			return transparency_;
		}
		public double getZ() {
			return z_;
		}
		public void setClosed(boolean p0) {
			closed_ = p0;
		}
		public void setColor(java.awt.Color p0) {
		}
		public void setParentBrush(boolean p0) {
			parentBrush_ = p0;
		}
		public void setParentPen(boolean p0) {
			parentPen_ = p0;
		}
		public void setText(java.lang.String p0) {
			text_ = p0;
		}
		public void setTransparency(int p0) {
			transparency_ = p0;
		}
		public void setZ(double p0) {
			z_ = p0;
		}
		public boolean visible() {
			return false;
		}
	}

}
