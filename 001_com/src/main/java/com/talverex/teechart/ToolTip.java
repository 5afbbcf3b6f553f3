/*
 * Wraps the Swing component that hosts a chart so tooltip text can be set and read on it. The
 * constructor keeps the chart's parent control only if it is a JComponent; without one, setText
 * does nothing and getText returns null. hide and show toggle a flag that makes setText clear the
 * tooltip. getActive and the delay accessors use Swing's shared ToolTipManager.
 */
package com.talverex.teechart;

import java.awt.Container;

import javax.swing.JComponent;
import javax.swing.ToolTipManager;

public class ToolTip {
	private transient JComponent component;
	private boolean active = true;

	public void setToolTip(JComponent component, String text) {
		if (component != null)
			component.setToolTipText(text);
	}

	public void hide() {
		active = false;
	}

	public void show() {
		active = true;
	}

	public String getText() {
		if (component == null)
			return null;
		
        String s = component.getToolTipText();
        // A component without a tooltip gives an empty string, unlike the null returned when there
        // is no component.
        return s == null ? "" : s;
	}

	public void setText(String value) {
		// While inactive, any text is replaced by null, which clears the tooltip.
		if (active == false)
			value = null;

		setToolTip(component, value);
	}

	public ToolTip(IBaseChart value) {
		// Find in the chart object the component:
        Container c = value.getParent().getControl();
		
		if (c instanceof JComponent)
			this.component = (JComponent) c;
	}
	
	public boolean getActive() {
	    return ToolTipManager.sharedInstance().isEnabled();
	}
	
	public void setActive(boolean value) {
		if (value == true)
			show();
		else
			hide();
	}

	public int getInitialDelay() {
	    return ToolTipManager.sharedInstance().getInitialDelay();
	}
	
	/**
	 * Sets the number of milliseconds the toolTip manager waits before showing the tool tip.
	 * @param value
	 */
	public void setInitialDelay(int value) {
	    ToolTipManager.sharedInstance().setInitialDelay(value);
	}
	
	
	
	
}
