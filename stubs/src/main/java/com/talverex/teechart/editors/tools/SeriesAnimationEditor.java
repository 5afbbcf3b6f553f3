/*
 * Stand-in for the chart library (no registry serves it): SeriesAnimationEditor with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.editors.tools;

public class SeriesAnimationEditor extends com.talverex.teechart.editors.BaseToolsEditor {
	public SeriesAnimationEditor() {
	}
}
