/*
 * On a change of pressed state for an enabled button, opens the chooser through chooseColor, fires
 * a ColorChanged action to the listeners, and then records the new state.
 */
package com.talverex.teechart.editors;

import javax.swing.DefaultButtonModel;

final class ButtonModel extends DefaultButtonModel {
	private ButtonColor button;

	public ButtonModel(ButtonColor button) {
		this.button = button;
	}

	@Override
	public void setPressed(boolean b) {
		if (isPressed() != b && isEnabled()) {
			button.chooseColor();
			super.fireActionPerformed(new ColorChanged(button));
			super.setPressed(b);
		}
	}
}
