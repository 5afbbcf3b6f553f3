/*
 * Stand-in for the chart library (no registry serves it): ToolMouseListener with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.events;

public interface ToolMouseListener extends java.util.EventListener {
	public default void toolClicked(java.awt.event.MouseEvent e) {
	}
}
