package com.meldaro.uptime.applet.common;

import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;
import javax.swing.border.MatteBorder;

/**
 * Handles Swing style settings for user interface components.
 * This allows components to inherit base style settings while 
 * allowing them to be easily changed from a central location.
 *
 */
public class UptimeSwingStyle {

	/** 
	 * Style the appearance of these content "boxes" used to put content
	 * in to the main display area.
	 */
	static public void setUptimeContentBoxStyle(JComponent component) {
		Border outsideBorder = BorderFactory.createMatteBorder(5,5,5,5,Color.WHITE);
		Border insideBorder = new LineBorder(Color.BLACK,1);
		Border uptimeBorder = BorderFactory.createCompoundBorder(outsideBorder,insideBorder);
		// The same white matte is reused as the outer layer, giving 5px white, 1px black, then 5px
		// white padding inside the line.
		Border containerBorder = BorderFactory.createCompoundBorder(uptimeBorder,outsideBorder);
		component.setBorder(containerBorder);
	}
	
	/**
	 * Style header components.
	 */
	static public void setUptimeHeaderStyle(JLabelWithBackgroundImage component) {
		// Sets both bold and 11pt; the later deriveFont keeps this size and only reapplies bold.
		component.setFont(component.getFont().deriveFont(Font.BOLD, 11f));
		// Only bottom padding, 10px, separates the header from the content below it.
		Border insideBorder = BorderFactory.createEmptyBorder(0,0,10,0);
		component.setBorder(insideBorder);
		ImageIcon backgroundImage = new ImageIcon(
				UptimeSwingStyle.class.getResource("/com/meldaro/uptime/applet/common/bg-footerbuttons.gif"));   
		component.setBackgroundImage(backgroundImage);
		component.setForeground(Color.BLACK);
		component.setFont(component.getFont().deriveFont(Font.BOLD));
	}

	/**
	 * Style the appearance of our uptime/common buttons with custom backgrounds.
	 */
	static public void setUptimeButtonStyle(JButtonWithBackgroundImage button) {
		button.setOpaque(false);
		// With setOpaque(false) this colour is not painted as a fill; the background image
		// supplies the look.
		button.setBackground(new Color(95, 126, 167));
		button.setForeground(Color.WHITE);
		button.setFont(button.getFont().deriveFont(Font.BOLD, 11f));
		// The fully transparent matte reserves 1px top, 10px sides and 2px bottom of padding
		// without drawing anything.
		Border insideBorder = new MatteBorder(1, 10, 2, 10, new Color(0, 0, 0,0));
		button.setBorder(insideBorder);
		ImageIcon backgroundImage = new ImageIcon(
				UptimeSwingStyle.class.getResource("/com/meldaro/uptime/applet/common/bg-button.gif"));   
		button.setBackgroundImage(backgroundImage);
		
	}

	/**
	 * Style the appearance of Swing text fields.
	 */
	static public void setTextFieldStyle(JTextField field) {
		field.setBorder(new LineBorder(Color.black,1));
		field.setFont(field.getFont().deriveFont(Font.PLAIN, 11f));
	}
	
	/**
	 * Sets the style for Swing comboboxes
	 */
	static public void setComboboxStyle(JComboBox combo) {
		combo.setBorder(new LineBorder(Color.black,1));
		// Combo text is smaller, 9pt, than the 11pt used for fields and lists.
		combo.setFont(combo.getFont().deriveFont(Font.PLAIN, 9f));
	}

	/**
	 * Style the appearance of Swing scrollpanes.
	 */
	static public void setScrollPaneStyle(JScrollPane  sp) {
		// Removing the border lets the scroll pane sit inside a styled content box without a
		// doubled outline.
		sp.setBorder(null);
	}

	/**
	 * Style the appearance of Swing list elements.
	 */
	static public void setListStyle(JList lst) {
		lst.setFont(lst.getFont().deriveFont(Font.PLAIN, 11f));		
	}

}
