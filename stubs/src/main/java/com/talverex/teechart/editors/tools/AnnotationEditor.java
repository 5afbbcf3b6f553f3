/*
 * Stand-in for the chart library (no registry serves it): AnnotationEditor with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.editors.tools;

public class AnnotationEditor extends com.talverex.teechart.editors.BaseToolsEditor {
	public AnnotationEditor() {
	}
}
