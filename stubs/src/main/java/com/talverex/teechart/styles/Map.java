/*
 * Stand-in for the chart library (no registry serves it): Map with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.styles;

/**
 * The series' brush, pen and shape list, and each polygon's pen and points, are built on first
 * request and then reused. Polygon keeps closed, parent brush, parent pen, text, transparency and
 * Z as they are set. Its gradient and index are never set, setColor ignores its argument, and
 * getColor, getPolygon and visible return fixed null or false.
 */
public class Map extends com.talverex.teechart.styles.Series {
	private com.talverex.teechart.drawing.ChartBrush brush_;
	private com.talverex.teechart.drawing.ChartPen pen_;
	private com.talverex.teechart.styles.PolygonList shapes_;
	public Map() {
	}
	public com.talverex.teechart.drawing.ChartBrush getBrush() {
		if (brush_ == null) {
			brush_ = new com.talverex.teechart.drawing.ChartBrush((com.talverex.teechart.IBaseChart) chart);
		}
		return brush_;
	}
	public com.talverex.teechart.drawing.ChartPen getPen() {
		if (pen_ == null) {
			pen_ = new com.talverex.teechart.drawing.ChartPen();
		}
		return pen_;
	}
	public com.talverex.teechart.styles.Map.Polygon getPolygon(int index) {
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
		public com.talverex.teechart.drawing.Color getColor(int index) {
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
			if (pen_ == null) {
				pen_ = new com.talverex.teechart.drawing.ChartPen();
			}
			return pen_;
		}
		public com.talverex.teechart.styles.Points getPoints() {
			if (points_ == null) {
				points_ = new com.talverex.teechart.styles.Points();
			}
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
		public void setClosed(boolean closed) {
			this.closed_ = closed;
		}
		public void setColor(java.awt.Color color) {
		}
		public void setParentBrush(boolean parentBrush) {
			this.parentBrush_ = parentBrush;
		}
		public void setParentPen(boolean parentPen) {
			this.parentPen_ = parentPen;
		}
		public void setText(java.lang.String text) {
			this.text_ = text;
		}
		public void setTransparency(int transparency) {
			this.transparency_ = transparency;
		}
		public void setZ(double z) {
			this.z_ = z;
		}
		public boolean visible() {
			return false;
		}
	}

}
