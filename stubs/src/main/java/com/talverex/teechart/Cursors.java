/*
 * Stand-in for the chart library (no registry serves it): Cursors with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart;

public class Cursors {
	public static final java.awt.Cursor DEFAULT = java.awt.Cursor.getDefaultCursor();
	public static final java.awt.Cursor HAND = java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.HAND_CURSOR);
	public static final java.awt.Cursor CROSS = java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.CROSSHAIR_CURSOR);
	public static final java.awt.Cursor NO = java.awt.Cursor.getDefaultCursor();

}
