package com.talverex.teechart.editors;

import com.talverex.teechart.drawing.Color;
import com.talverex.teechart.languages.Language;

import java.awt.Component;

import javax.swing.JColorChooser;

/** A dialog to pick an AWT color.<br>
 */
public class ColorEditor extends JColorChooser {

	/** Displays the ColorEditor dialog, returning the result value.
	 *  @param c : The parent component for the color editor dialog.
	 *  @param aColor : The initial color value.
	 *  @return The color selected from the ColorEditor dialog, or the initial color if cancelled
	 */
	public static Color choose(Component c, java.awt.Color aColor) {
		java.awt.Color tmp=ColorEditor.showDialog(c,Language.getString("Choose_a_color"),aColor) ;
		// showDialog returns null when the user cancels or closes the chooser, so the initial
		// color is kept.
		if (tmp==null)
			tmp=aColor;
		// Wraps the AWT color in the chart's own Color type.
		return new Color(tmp);
	}
}
