package com.talverex.teechart;

/*
 * Stand-in for the chart library (no registry serves it): Rectangle with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
public class Rectangle {
	public int height;
	public int width;
	public int x;
	public int y;
	private int bottom_;
	private int left_;
	private java.awt.Point location_;
	private int right_;
	private int top_;
	public Rectangle() {
	}
	public Rectangle(int p0, int p1, int p2, int p3) {
	}
	public Rectangle(com.talverex.teechart.Rectangle p0) {
	}
	public java.awt.Point center() {
		return null;
	}
	public boolean contains(int p0, int p1) {
		return false;
	}
	public boolean contains(java.awt.Point p0) {
		return false;
	}
	public com.talverex.teechart.Rectangle copy() {
		return null;
	}
	public static com.talverex.teechart.Rectangle fromLTRB(int p0, int p1, int p2, int p3) {
		return null;
	}
	public int getBottom() {
		return bottom_;
	}
	public int getLeft() {
		return left_;
	}
	public java.awt.Point getLocation() {
		return location_;
	}
	public int getRight() {
		return right_;
	}
	public int getTop() {
		return top_;
	}
	public void grow(int p0, int p1) {
	}
	public void intersect(com.talverex.teechart.Rectangle p0) {
	}
}
