/*
 * An ActionEvent whose source is a ButtonColor, which is also kept in the public button field.
 */
package com.talverex.teechart.editors;

import java.awt.event.ActionEvent;

final class ColorChanged extends ActionEvent {

	public ButtonColor button;

	protected ColorChanged(ButtonColor value) {
		super(value, 0, "");
		button = value;
	};
}
