/*
 * Swing panel that edits a DragPoint tool: three mutually exclusive radio buttons pick the drag
 * style, one combo box picks the mouse button and another the cursor. The constructor places every
 * control at fixed pixel bounds and wires each one to an adapter class that calls a matching
 * handler here. setTool then loads the tool's current style and button into the controls. Each
 * handler writes the user's change straight back to the tool.
 */
package com.talverex.teechart.editors.tools;

import com.talverex.teechart.editors.Utils;
import com.talverex.teechart.languages.Language;
import com.talverex.teechart.tools.DragPoint;
import com.talverex.teechart.tools.DragPointStyle;
import com.talverex.teechart.tools.Tool;
import com.meldaro.uptime.base.util.Debug;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class DragPointEditor extends ToolSeriesEditor
{
	/**
	 * Tool being edited. It is null until setTool runs, so setTool must be called before any
	 * handler below can run.
	 */
	DragPoint dragPoint;
	
    public void setTool(Tool tool)
	{
		// The cast throws ClassCastException for any tool that is not a DragPoint.
		dragPoint=(DragPoint)tool;
		
		super.setTool(dragPoint);

		// Any style other than X or Y, BOTH for example, selects the third button. setSelected on
		// a radio button fires no action event, so the tool's style is not written back here.
		if (dragPoint.getStyle()==DragPointStyle.X)
			radioButton1.setSelected(true);
		else
			if (dragPoint.getStyle()==DragPointStyle.Y)
				radioButton2.setSelected(true);
			else radioButton3.setSelected(true);
			
        Utils.addCursorsToCombo(cbCursor);
        // The combo index is the tool's button number minus one: button 1 selects index 0, the
        // Left entry, and button 5 selects index 4. JComboBox fires an action event here, so
        // cbButton_actionPerformed stores the same number back on the tool.
        cbButton.setSelectedIndex(dragPoint.getButton()-1);
  	}
  
	public DragPointEditor()
	{
		try
		{
			jbInit();
		}
		catch (Exception e)
		{
			// A failure while building the controls is only logged, so the panel is still created,
			// possibly incomplete.
			Debug.printStackTrace(e);
		}
	}
	
	private void jbInit() throws Exception {
		// With no layout manager, each control appears only inside the rectangle given to its
		// setBounds call.
		this.setLayout( null );
		
		// Items are added before the listener is attached, so filling the list calls no handler.
		// Their order must match the one-based button numbers used in setTool and
		// cbButton_actionPerformed.
		cbButton.addItem(Language.getString("Left"));
		cbButton.addItem(Language.getString("Middle1"));
		cbButton.addItem(Language.getString("Right"));
		cbButton.addItem(Language.getString("XButton_11"));
		cbButton.addItem(Language.getString("XButton_21"));
		
		jPanel1.setBorder(border4);
		jPanel1.setBounds(new Rectangle(64, 46, 105, 94));
		jPanel1.setLayout(null);
		
		// Each mnemonic is the first character of the localized string.
		radioButton1.setMnemonic(Language.getString("X2").charAt(0));
		radioButton1.setText(Language.getString("X3"));
		radioButton1.setBounds(new Rectangle(9, 13, 91, 23));
		radioButton1.addActionListener(new DragPointEditor_radioButton1_actionAdapter(this));
		
		radioButton2.setMnemonic(Language.getString("Y2").charAt(0));
		radioButton2.setText(Language.getString("Y3"));
		radioButton2.setBounds(new Rectangle(9, 38, 91, 23));
		radioButton2.addActionListener(new DragPointEditor_radioButton2_actionAdapter(this));
		
		radioButton3.setMnemonic(Language.getString("B4").charAt(0));
		radioButton3.setText(Language.getString("Both2"));
		radioButton3.setBounds(new Rectangle(9, 64, 91, 23));
		radioButton3.addActionListener(new DragPointEditor_radioButton3_actionAdapter(this));
		
		jLabel1.setDisplayedMnemonic(Language.getString("B5").charAt(0));
		jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel1.setLabelFor(cbButton);
		jLabel1.setText(Language.getString("Mouse_Button_1"));
		jLabel1.setBounds(new Rectangle(2, 163, 83, 15));
		
		jLabel2.setDisplayedMnemonic(Language.getString("C3").charAt(0));
		jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel2.setLabelFor(cbCursor);
		jLabel2.setText(Language.getString("Cursor_3"));
		jLabel2.setBounds(new Rectangle(17, 193, 62, 15));
		
		cbButton.setBounds(new Rectangle(93, 159, 82, 23));
	    cbButton.addActionListener(new DragPointEditor_cbButton_actionAdapter(this));
		cbCursor.setBounds(new Rectangle(93, 189, 82, 23));
		cbCursor.addActionListener(new DragPointEditor_cbCursor_actionAdapter(this));

		this.add( cbCursor );
		this.add( jPanel1 );
		
		// The group lets only one of the three style buttons be selected at a time.
		ButtonGroup group=new ButtonGroup();
		group.add(radioButton1);
		group.add(radioButton2);
		group.add(radioButton3);
		
		jPanel1.add(radioButton1);
		jPanel1.add(radioButton2);
		jPanel1.add(radioButton3);
		
		this.add(cbButton);
		this.add(jLabel2);
		this.add(jLabel1);
	}
	
	/**
	 * Field initializers run before the constructor body, so these controls already exist when
	 * jbInit uses them, even though they are declared after it.
	 */
	JPanel jPanel1 = new JPanel();
	Border border1 = BorderFactory.createBevelBorder(BevelBorder.LOWERED,new Color(255, 255, 255),new Color(255, 255, 255),new Color(115, 114, 105),new Color(165, 163, 151));
	Border border2 = new TitledBorder(border1,Language.getString("Styles_"));
	Border border3 = BorderFactory.createEtchedBorder(Color.white,new Color(165, 163, 151));
	Border border4 = new TitledBorder(border3,Language.getString("Style"));
	JRadioButton radioButton1 = new JRadioButton();
	JRadioButton radioButton2 = new JRadioButton();
	JRadioButton radioButton3 = new JRadioButton();
	JLabel jLabel1 = new JLabel();
	JLabel jLabel2 = new JLabel();
	JComboBox cbButton = new JComboBox();
	JComboBox cbCursor = new JComboBox();

	/**
	 * Each style handler stores its style on the tool at once, with no confirm step.
	 */
	public void radioButton1_actionPerformed(ActionEvent e) {
		dragPoint.setStyle(DragPointStyle.X);
	}

	public void radioButton2_actionPerformed(ActionEvent e) {
		dragPoint.setStyle(DragPointStyle.Y);
	}

	public void radioButton3_actionPerformed(ActionEvent e) {
		dragPoint.setStyle(DragPointStyle.BOTH);
	}

	public void cbCursor_actionPerformed(ActionEvent e) {
		// The selected index is passed as a java.awt.Cursor type code, so index 0 gives
		// Cursor.DEFAULT_CURSOR. The combo's order therefore decides which cursor each entry
		// means.
		dragPoint.setCursor(new Cursor(cbCursor.getSelectedIndex()));
	}

	public void cbButton_actionPerformed(ActionEvent e) {
		// This is the inverse of the mapping in setTool: index 2, the Right entry, stores button
		// 3.
		dragPoint.setButton(cbButton.getSelectedIndex()+1);
	}
}
