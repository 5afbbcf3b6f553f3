/*
 * A button that paints a small swatch of its current colour and, through ButtonModel, opens a
 * colour chooser when pressed. When the chooser returns null, chooseColor keeps the current colour
 * and returns it.
 */
package com.talverex.teechart.editors;

import com.talverex.teechart.drawing.Color;
import com.talverex.teechart.languages.Language;

import java.awt.Graphics;

import javax.swing.JButton;

public class ButtonColor extends JButton {

	private Color color;

	public ButtonColor() {
		this(Language.getString("Color"), Color.BLACK);
	}

	public ButtonColor(String text, Color value) {
		color = value;
		setText(text);
		setModel(new ButtonModel(this));
	}

	public ButtonColor(Color value) {
		this(Language.getString("Color"), value);
	}

	public Color getColor() {
		return color;
	}
	
	/**
	 * The chart Color is returned directly, which compiles only because it is a java.awt.Color
	 * subtype.
	 */
	public java.awt.Color getAWTColor() {
		return color;
	}

	public void setColor(Color value) {
		color = value;
		invalidate();
	}

	@Override
	public void paint(Graphics g) {
		super.paint(g);
		g.setColor(color);
		// The swatch covers the middle half of the height: for a button 25 pixels tall, tmp is 6,
		// which gives a 10 by 12 box starting at y 6.
		int tmp = getHeight() / 4;
		g.fillRect(5, tmp, 10, 2 * tmp);
	}

	@SuppressWarnings("deprecation")
	public Color chooseColor() {
		Color tmp = ColorEditor.choose(this, color);
		
		if (tmp!=null) {
			if (color != tmp) {
				setColor(tmp);
			}
		}
		
		return (tmp==null) ? color : tmp;
	}

}
