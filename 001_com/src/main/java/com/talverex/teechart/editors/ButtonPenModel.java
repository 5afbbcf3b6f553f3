/*
 * Button model for a ButtonPen that, whenever an enabled button's pressed state changes, calls
 * editPen and fires PenChanged before storing the new state.
 */
package com.talverex.teechart.editors;

import javax.swing.DefaultButtonModel;

final class ButtonPenModel extends DefaultButtonModel {
	private ButtonPen button;

	public ButtonPenModel(ButtonPen source) {
		button=source;
	}

	public void setPressed(boolean value) {

		// The test is for a change in either direction, so press and release both pass when the
		// button is enabled.
		if (isPressed()!=value && isEnabled())
		{
			button.editPen();
			super.fireActionPerformed(new PenChanged(button));
			super.setPressed(value);
		}
	}
}
