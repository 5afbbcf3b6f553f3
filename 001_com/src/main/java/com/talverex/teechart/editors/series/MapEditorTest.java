package com.talverex.teechart.editors.series;

import junit.framework.TestCase;

public class MapEditorTest extends TestCase {

	/**
	 * Clicking the shape's Brush button while no shape is selected does nothing instead of
	 * throwing.
	 */
	public void testBrushWithNoShapeSelected() {
		MapEditor editor = new MapEditor();

		editor.jButton1.doClick();
	}
}
