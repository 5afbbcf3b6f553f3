package com.talverex.teechart.editors.series;

import com.talverex.teechart.styles.Candle;

import junit.framework.TestCase;

public class CandleEditorTest extends TestCase {

	/**
	 * Loading a candle series binds the High-Low button to the pen that draws its high-low lines.
	 */
	public void testHighLowButtonEditsSeriesPen() {
		Candle candle = new Candle();
		CandleEditor editor = new CandleEditor();

		editor.setSeries(candle, null);

		assertSame(candle.getPen(), editor.bHighLow.getPen());
	}
}
