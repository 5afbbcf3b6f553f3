/*
 * Static helpers that apply the shared Swing look: borders, fonts, colours and, for header labels
 * and buttons, a background image loaded from the classpath. Each method changes the component
 * passed in and keeps no state of its own. Fonts are derived from the component's current font, so
 * only the style and size change and the family stays the same.
 */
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

public class UptimeSwingStyle {
	/**
	 * From the outer edge inward: 5 px of white matte, a 1 px black line, then another 5 px of
	 * white. The content therefore sits 11 px in from each side.
	 */
	public static void setUptimeContentBoxStyle(JComponent component) {
		Border outsideBorder = BorderFactory.createMatteBorder(5, 5, 5, 5, Color.WHITE);
		LineBorder insideBorder = new LineBorder(Color.BLACK, 1);
		Border uptimeBorder = BorderFactory.createCompoundBorder(outsideBorder, insideBorder);
		Border compound = BorderFactory.createCompoundBorder(uptimeBorder, outsideBorder);
		
		component.setBorder(compound);			
	}
	
	public static void setUptimeHeaderStyle(JLabelWithBackgroundImage component) {	
		// Sets bold at size 11 first; the later deriveFont at the end of the method keeps that
		// size and only reasserts bold.
		component.setFont(component.getFont().deriveFont(Font.BOLD, 11));
		Border insideBorder = BorderFactory.createEmptyBorder(0, 0, 10, 0);
		component.setBorder(insideBorder);
		
		// The leading slash resolves the image from the classpath root, not relative to this
		// class's package.
		ImageIcon backgroundImage = new ImageIcon(UptimeSwingStyle.class.getResource("/com/meldaro/uptime/applet/common/bg-footerbuttons.gif"));
		component.setBackgroundImage(backgroundImage);
		
		component.setForeground(Color.BLACK);
		component.setFont(component.getFont().deriveFont(Font.BOLD));
	}
	
	public static void setUptimeButtonStyle(JButtonWithBackgroundImage button) {
		// Non-opaque means the look and feel does not fill the bounds with the background colour,
		// so the image set below shows instead.
		button.setOpaque(false);
		button.setBackground(new Color(95, 126, 167));		
		button.setForeground(Color.WHITE);
		button.setFont(button.getFont().deriveFont(Font.BOLD, 11));
		// The colour has alpha 0, so this border adds padding of 1 top, 10 left, 2 bottom and 10
		// right without drawing anything.
		Border matteBorder = new MatteBorder(1,10,2,10, new Color(0,0,0,0));
		button.setBorder(matteBorder);
		
		ImageIcon backgroundImage = new ImageIcon(UptimeSwingStyle.class.getResource("/com/meldaro/uptime/applet/common/bg-button.gif"));
		button.setBackgroundImage(backgroundImage);
	}
	
	public static void setTextFieldStyle(JTextField field) {
		field.setBorder(new LineBorder(Color.black, 1));
		field.setFont(field.getFont().deriveFont(Font.PLAIN, 11));
	}

	public static void setComboboxStyle(JComboBox combo) {
		combo.setBorder(new LineBorder(Color.black, 1));
		// Combo boxes use a 9 point font, smaller than the 11 point used by the text field and
		// list helpers.
		combo.setFont(combo.getFont().deriveFont(Font.PLAIN, 9f));
	}

	public static void setScrollPaneStyle(JScrollPane sp) {
		// A null border removes the scroll pane's default outline, leaving any framing to the
		// enclosing component.
		sp.setBorder(null);
	}

	public static void setListStyle(JList lst) {
		lst.setFont(lst.getFont().deriveFont(Font.PLAIN, 11f));
	}
}
