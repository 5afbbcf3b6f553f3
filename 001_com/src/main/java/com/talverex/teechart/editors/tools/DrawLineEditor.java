/*
 * Swing panel that edits a DrawLine tool. It offers a pen button, a mouse-button combo box,
 * checkboxes that enable drawing and selection, and a button that clears every line already drawn.
 * The constructor places the controls at fixed bounds and wires each one to an adapter that calls
 * the matching handler. setTool loads the tool's settings into the controls while the setting flag
 * is raised, so the handlers that write to the tool ignore the events that loading causes.
 */
package com.talverex.teechart.editors.tools;

import com.talverex.teechart.editors.ButtonPen;
import com.talverex.teechart.languages.Language;
import com.talverex.teechart.tools.DrawLine;
import com.talverex.teechart.tools.Tool;
import com.meldaro.uptime.base.util.Debug;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * @see com.talverex.teechart.tools.DrawLine
 */
public class DrawLineEditor extends ToolSeriesEditor
{
	/**
	 * True only while setTool fills the controls. The combo and checkbox handlers skip writing to
	 * the tool while it is set.
	 */
	boolean setting;
	DrawLine drawLine;

  	public void setTool(Tool tool)
	{
    	setting=true;

  		// Null until this point, so handlers depend on setTool having run first.
  		drawLine=(DrawLine)tool;
		super.setTool(drawLine);

		// JComboBox fires an action event on setSelectedIndex, and the raised setting flag keeps
		// it from reaching the tool. The index is the button number minus one, so button 3 selects
		// index 2, Right.
		cbButton.setSelectedIndex(drawLine.getButton()-1);
		cbEnableDraw.setSelected(drawLine.getEnableDraw());
		cbEnableSelect.setSelected(drawLine.getEnableSelect());

		// Remove All is enabled only when the tool holds at least one line; an empty list leaves
		// it disabled.
		bRemoveAll.setEnabled(drawLine.getLines().size()>0);

		bPen.setPen(drawLine.getPen());

    	// The flag is cleared only after every control is loaded, so later user changes reach the
    	// tool.
    	setting=false;
	}

	public DrawLineEditor()
	{
		try
		{
			jbInit();
		}
		catch (Exception e)
		{
			// Errors while building the controls are logged, and the panel is still created.
			Debug.printStackTrace(e);
		}
	}

	private void jbInit() throws Exception {
		this.setLayout( null );
		
		// Order must match the one-based button numbers: index 0 is button 1, index 4 is button 5.
		cbButton.addItem(Language.getString("Left"));
		cbButton.addItem(Language.getString("Middle2"));
		cbButton.addItem(Language.getString("Right"));
		cbButton.addItem(Language.getString("XButton_12"));
		cbButton.addItem(Language.getString("XButton_22"));
		
		bPen.setBounds(new Rectangle(64, 49, 75, 23));
		bPen.setMnemonic(Language.getString("P5").charAt(0));
		bPen.setText(Language.getString("Pen"));

		jLabel1.setDisplayedMnemonic(Language.getString("B8").charAt(0));
		jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel1.setLabelFor(cbButton);
		jLabel1.setText(Language.getString("Button_"));
		jLabel1.setBounds(new Rectangle(54, 88, 47, 15));
		
		cbButton.setBounds(new Rectangle(109, 84, 91, 23));
		cbButton.addActionListener(new DrawLineEditor_cbButton_actionAdapter(this));
		
		cbEnableDraw.setMnemonic(Language.getString("D9").charAt(0));
		cbEnableDraw.setText(Language.getString("Enable_Draw"));
		cbEnableDraw.setBounds(new Rectangle(109, 116, 128, 23));
		cbEnableDraw.addActionListener(new DrawLineEditor_cbEnableDraw_actionAdapter(this));
		
		cbEnableSelect.setMnemonic(Language.getString("E8").charAt(0));
		cbEnableSelect.setText(Language.getString("Enable_Select"));
		cbEnableSelect.setBounds(new Rectangle(109, 140, 128, 23));
		cbEnableSelect.addActionListener(new DrawLineEditor_cbEnableSelect_actionAdapter(this));
		
		bRemoveAll.setBounds(new Rectangle(112, 170, 93, 23));
		bRemoveAll.setMnemonic(Language.getString("A9").charAt(0));
		bRemoveAll.setText(Language.getString("Remove_All"));
		bRemoveAll.addActionListener(new DrawLineEditor_bRemoveAll_actionAdapter(this));
		
		this.add( cbButton );
		this.add( cbEnableDraw );
		this.add( cbEnableSelect );
		this.add( bRemoveAll );
		this.add( bPen );
		this.add(jLabel1);
	}
	
	ButtonPen bPen = new ButtonPen();
	JLabel jLabel1 = new JLabel();
	JComboBox cbButton = new JComboBox();
	JCheckBox cbEnableDraw = new JCheckBox();
	JCheckBox cbEnableSelect = new JCheckBox();
	JButton bRemoveAll = new JButton();

	public void cbButton_actionPerformed(ActionEvent e) {
		if (!setting)
			drawLine.setButton(cbButton.getSelectedIndex()+1);
	}
	
	public void cbEnableDraw_actionPerformed(ActionEvent e) {
		if (!setting)
			drawLine.setEnableDraw(cbEnableDraw.isSelected());
	}  

	public void cbEnableSelect_actionPerformed(ActionEvent e) {
		if (!setting)
			drawLine.setEnableSelect(cbEnableSelect.isSelected());
	}

	/**
	 * Empties the tool's own line list in place, then disables the button since nothing is left to
	 * remove. No setting check is needed, because setEnabled in setTool raises no action event.
	 */
	public void bRemoveAll_actionPerformed(ActionEvent e) {
		drawLine.getLines().clear();
		bRemoveAll.setEnabled(false);
	}
}
