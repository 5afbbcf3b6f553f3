/*
 * Stand-in for the chart library (no registry serves it): Zoom with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart;

public class Zoom extends com.talverex.teechart.TeeBase {
	public int animatedFactor;
	public int x0;
	public int x1;
	public int y0;
	public int y1;
	private boolean active_;
	private boolean allow_;
	private boolean animated_;
	private int animatedSteps_;
	private com.talverex.teechart.ZoomDirections direction_;
	private int minPixels_;
	private int mouseButton_;
	public Zoom() {
	}
	public Zoom(com.talverex.teechart.Chart chart) {
		super(chart);
	}
	public void activate(int x, int y) {
	}
	public void calcZoomPoints() {
	}
	public void draw() {
	}
	public boolean getActive() {
		return active_;
	}
	public boolean getAllow() {
		return allow_;
	}
	public boolean getAnimated() {
		return animated_;
	}
	public int getAnimatedSteps() {
		return animatedSteps_;
	}
	public com.talverex.teechart.ZoomDirections getDirection() {
		return direction_ == null ? com.talverex.teechart.ZoomDirections.VERTICAL : direction_;
	}
	public int getMinPixels() {
		return minPixels_;
	}
	public int getMouseButton() {
		return mouseButton_;
	}
	public void setActive(boolean value) {
		this.active_ = value;
	}
	public void setAnimated(boolean value) {
		this.animated_ = value;
	}
	public void setZoomed(boolean value) {
	}
	public void undo() {
	}
}
