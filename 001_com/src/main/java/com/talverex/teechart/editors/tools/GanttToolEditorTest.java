package com.talverex.teechart.editors.tools;

import com.talverex.teechart.tools.GanttTool;

import java.awt.Cursor;

import junit.framework.TestCase;

public class GanttToolEditorTest extends TestCase {

	private Cursor dragCursor;

	/**
	 * Picking the second entry of the drag cursor combo (Crosshair) hands that cursor to the tool.
	 */
	public void testPickedDragCursorReachesTool() {
		GanttToolEditor editor = new GanttToolEditor();
		// The override captures the cursor the editor sets.
		editor.setTool(new GanttTool() {
			@Override
			public void setCursorDrag(Cursor value) {
				dragCursor = value;
			}
		});

		// Relies on the combo's order: index 1 must be Crosshair.
		editor.cbCursorDrag.setSelectedIndex(1);

		assertEquals(Cursor.CROSSHAIR_CURSOR, dragCursor.getType());
	}
}
