/*
 * Swing panel for an ExtraLegend tool that holds a single button. setTool stores the tool, and
 * pressing the button opens LegendEditor.editLegend on the legend object that tool returns.
 */
package com.talverex.teechart.editors.tools;

import com.talverex.teechart.editors.LegendEditor;
import com.talverex.teechart.languages.Language;
import com.talverex.teechart.tools.ExtraLegend;
import com.talverex.teechart.tools.Tool;
import com.meldaro.uptime.base.util.Debug;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.JButton;

/**
 * @see com.talverex.teechart.tools.ExtraLegend
 */
public class ExtraLegendEditor extends ToolSeriesEditor
{
	ExtraLegend extraLegend;
	LegendEditor lEdit;

	public void setTool(Tool tool)
	{
		extraLegend=(ExtraLegend)tool;
		super.setTool(extraLegend);
	}

	public ExtraLegendEditor()
	{
		try
		{
			jbInit();
		}
		catch (Exception e)
		{
			Debug.printStackTrace(e);
		}
	}
	
	private void jbInit() throws Exception {
		this.setLayout( null );
		
		bEditLegend.setBounds(new Rectangle(55, 50, 132, 23));
		bEditLegend.setMnemonic(Language.getString("E2").charAt(0));
		bEditLegend.setText(Language.getString("Edit_Legend_"));
		bEditLegend.addActionListener(new ExtraLegendEditor_bEditLegend_actionAdapter(this));
		
		this.add( bEditLegend );
	}
	
	JButton bEditLegend = new JButton();

	public void bEditLegend_actionPerformed(ActionEvent e) {
    	// Needs setTool to have run first, since extraLegend is null until then.
    	LegendEditor.editLegend(null,extraLegend.getLegend());
	}
}
