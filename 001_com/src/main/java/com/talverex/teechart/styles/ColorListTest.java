/*
 * Checks that clearing a middle range of a ColorList through subList shifts the colors after it
 * down.
 */
package com.talverex.teechart.styles;

import com.talverex.teechart.drawing.Color;

import junit.framework.TestCase;

public class ColorListTest extends TestCase {

	/**
	 * Clearing a sub-list that starts after index zero removes exactly its own colors.
	 */
	public void testClearSubListRemovesOnlyItsRange() {
		ColorList list = new ColorList(5);
		list.setColor(0, Color.RED);
		list.setColor(1, Color.GREEN);
		list.setColor(2, Color.BLUE);
		list.setColor(3, Color.WHITE);
		list.setColor(4, Color.BLACK);

		// subList(1, 3) covers indexes 1 and 2, GREEN and BLUE; afterwards RED, WHITE and BLACK
		// remain at indexes 0 to 2.
		list.subList(1, 3).clear();

		assertEquals(3, list.getCount());
		assertEquals(Color.RED, list.getColor(0));
		assertEquals(Color.WHITE, list.getColor(1));
		assertEquals(Color.BLACK, list.getColor(2));
	}
}
