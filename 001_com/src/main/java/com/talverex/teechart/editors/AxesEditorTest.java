package com.talverex.teechart.editors;

import com.talverex.teechart.Chart;
import com.talverex.teechart.ChartException;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import junit.framework.TestCase;

public class AxesEditorTest extends TestCase {

	/**
	 * Opening the editor refills the format combo; the left axis keeps the format it had.
	 */
	public void testOpeningKeepsAxisLabelFormat() {
		Chart chart = new Chart();
		chart.getAxes().getLeft().getLabels().setValueFormat("0.000");

		new AxesEditor(chart);

		assertEquals("0.000", chart.getAxes().getLeft().getLabels().getValueFormat());
	}

	/**
	 * Selecting a logarithmic axis after a linear one enables its base controls again.
	 */
	public void testSelectingLogarithmicAxisEnablesBase() throws ChartException {
		Chart chart = new Chart();
		chart.getAxes().getLeft().getLabels().setValueFormat("0.0");
		chart.getAxes().getBottom().getLabels().setValueFormat("0.0");
		chart.getAxes().getBottom().setLogarithmic(true);
		AxesEditor editor = new AxesEditor(chart);

		editor.setAxis(chart.getAxes().getBottom());

		assertTrue(editor.eLogBase.isEnabled());
		assertTrue(editor.cbLogE.isEnabled());
	}

	/**
	 * A digit typed into the base field is applied with that keystroke. Swing hands a key to the
	 * listeners as typed before the field inserts it, and as released after.
	 */
	public void testTypedLogBaseAppliesAtOnce() throws ChartException {
		Chart chart = new Chart();
		chart.getAxes().getLeft().getLabels().setValueFormat("0.0");
		chart.getAxes().getLeft().setLogarithmic(true);
		chart.getAxes().getLeft().setLogarithmicBase(10);
		AxesEditor editor = new AxesEditor(chart);
		editor.eLogBase.setText("");

		long now = System.currentTimeMillis();
		for (KeyListener l : editor.eLogBase.getKeyListeners())
			l.keyTyped(new KeyEvent(editor.eLogBase, KeyEvent.KEY_TYPED, now, 0, KeyEvent.VK_UNDEFINED, '2'));
		editor.eLogBase.replaceSelection("2");
		for (KeyListener l : editor.eLogBase.getKeyListeners())
			l.keyReleased(new KeyEvent(editor.eLogBase, KeyEvent.KEY_RELEASED, now, 0, KeyEvent.VK_2, '2'));

		assertEquals(2.0, chart.getAxes().getLeft().getLogarithmicBase(), 0);
	}
}
