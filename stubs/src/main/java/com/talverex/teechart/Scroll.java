/*
 * Stand-in for the chart library (no registry serves it): Scroll with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart;

public class Scroll extends com.talverex.teechart.TeeBase {
	public int x1;
	public int y1;
	private boolean active_;
	private com.talverex.teechart.ScrollMode allow_;
	private int mouseButton_;
	public Scroll() {
	}
	public Scroll(com.talverex.teechart.Chart chart) {
		super(chart);
	}
	public void activate(java.awt.Point point) {
	}
	public void check() {
	}
	public boolean getActive() {
		return active_;
	}
	public com.talverex.teechart.ScrollMode getAllow() {
		return allow_ == null ? com.talverex.teechart.ScrollMode.NONE : allow_;
	}
	public int getMouseButton() {
		return mouseButton_;
	}
	public void setActive(boolean value) {
		this.active_ = value;
	}
}
