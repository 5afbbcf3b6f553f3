/*
 * Stand-in for the chart library (no registry serves it): DragListener with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.events;

public interface DragListener extends java.util.EventListener {
	public default void dragFinished(javax.swing.event.ChangeEvent e) {
	}
	public default void dragMoving(javax.swing.event.ChangeEvent e) {
	}
}
