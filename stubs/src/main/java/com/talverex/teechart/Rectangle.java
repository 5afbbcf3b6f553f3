/*
 * Stand-in for the chart library (no registry serves it): Rectangle with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart;

public class Rectangle extends java.awt.Rectangle {
	public Rectangle() {
	}

	public Rectangle(int x, int y, int width, int height) {
		super(x, y, width, height);
	}

	public Rectangle(java.awt.Rectangle r) {
		super(r);
	}

	public static Rectangle fromLTRB(int left, int top, int right, int bottom) {
		return new Rectangle(left, top, right - left, bottom - top);
	}

	public int getLeft() {
		return x;
	}

	public int getTop() {
		return y;
	}

	public int getRight() {
		return x + width;
	}

	public int getBottom() {
		return y + height;
	}

	public void setLeft(int value) {
		width += x - value;
		x = value;
	}

	public void setTop(int value) {
		height += y - value;
		y = value;
	}

	public void setRight(int value) {
		width = value - x;
	}

	public void setBottom(int value) {
		height = value - y;
	}

	public java.awt.Point center() {
		return new java.awt.Point(x + width / 2, y + height / 2);
	}

	public Rectangle copy() {
		return new Rectangle(x, y, width, height);
	}

	public void intersect(java.awt.Rectangle r) {
		java.awt.Rectangle i = intersection(r);
		setBounds(i.x, i.y, Math.max(0, i.width), Math.max(0, i.height));
	}
}
