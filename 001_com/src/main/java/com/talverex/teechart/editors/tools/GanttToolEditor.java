/*
 * Swing panel that edits a GanttTool. It has checkboxes that allow dragging and resizing, a
 * spinner for the resize pixel value, and one cursor combo box for drag and one for resize. The
 * constructor places the controls at fixed bounds and wires each one to an adapter that calls the
 * matching handler. setTool loads the two flags and the pixel value from the tool and then fills
 * both cursor lists. Every handler writes its control's value straight to the tool.
 */
package com.talverex.teechart.editors.tools;

import com.talverex.teechart.editors.Utils;
import com.talverex.teechart.languages.Language;
import com.talverex.teechart.tools.GanttTool;
import com.talverex.teechart.tools.Tool;
import com.meldaro.uptime.base.util.Debug;

import java.awt.Cursor;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;

/**
 * @see com.talverex.teechart.tools.GanttTool
 */
public class GanttToolEditor extends ToolSeriesEditor
{
	/**
	 * Null until setTool runs, and every handler writes through it.
	 */
	GanttTool ganttTool;
	
	public void setTool(Tool tool)
	{
		ganttTool=(GanttTool)tool;
		super.setTool(ganttTool);
		
        cbAllowDrag.setSelected(ganttTool.getAllowDrag());
        cbAllowResize.setSelected(ganttTool.getAllowResize());
        // setValue fires a change event when the value differs, so spMinPixels_stateChanged stores
        // that same number back on the tool.
        spMinPixels.setValue(new Integer(ganttTool.getMinPixels()));

        // Both cursor lists are filled here, after jbInit has already attached their listeners.
        Utils.addCursorsToCombo(cbCursorDrag);
        Utils.addCursorsToCombo(cbCursorResize);
	}
	
	public GanttToolEditor()
	{
		try
		{
			jbInit();
		}
		catch (Exception e)
		{
			// A failure while building the controls is only logged, and the panel is still
			// created.
			Debug.printStackTrace(e);
		}
	}

	private void jbInit() throws Exception {
		this.setLayout( null );
		
		// Each mnemonic is the first character of its localized string.
		cbAllowDrag.setMnemonic(Language.getString("D1").charAt(0));
		cbAllowDrag.setText(Language.getString("Allow_Drag"));
		cbAllowDrag.setBounds(new Rectangle(14, 86, 97, 23));
		cbAllowDrag.addActionListener(new GanttToolEditor_cbAllowDrag_actionAdapter(this));
		
		cbAllowResize.setMnemonic(Language.getString("R").charAt(0));
		cbAllowResize.setText(Language.getString("Allow_Resize"));
		cbAllowResize.setBounds(new Rectangle(14, 139, 106, 23));
		cbAllowResize.addActionListener(new GanttToolEditor_cbAllowResize_actionAdapter(this));
		
		jLabel1.setToolTipText("");
		jLabel1.setDisplayedMnemonic(Language.getString("T").charAt(0));
		jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel1.setLabelFor(spMinPixels);
		jLabel1.setText(Language.getString("Resize_pixels"));
		jLabel1.setBounds(new Rectangle(10, 60, 123, 15));
		
		spMinPixels.setBounds(new Rectangle(142, 55, 51, 22));
		spMinPixels.addChangeListener(new GanttToolEditor_spMinPixels_changeAdapter(this));
		
		jLabel2.setDisplayedMnemonic(Language.getString("C").charAt(0));
		jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel2.setLabelFor(cbCursorDrag);
		jLabel2.setText(Language.getString("Cursor"));
		jLabel2.setBounds(new Rectangle(42, 116, 49, 15));
		
		jLabel3.setDisplayedMnemonic(Language.getString("U").charAt(0));
		jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel3.setLabelFor(cbCursorResize);
		jLabel3.setText(Language.getString("Cursor"));
		jLabel3.setBounds(new Rectangle(42, 172, 49, 15));
		
		// Each cursor combo sits just below the checkbox it belongs to: drag at y 112 under Allow
		// Drag, resize at y 165 under Allow Resize.
		cbCursorDrag.setBounds(new Rectangle(98, 112, 95, 23));
		cbCursorDrag.addActionListener(new GanttToolEditor_cbCursorDrag_actionAdapter(this));
		
		cbCursorResize.setBounds(new Rectangle(98, 165, 95, 23));
		cbCursorResize.addActionListener(new GanttToolEditor_cbCursorResize_actionAdapter(this));
		
		this.add(cbCursorResize);
		this.add( cbAllowDrag );
		this.add( cbCursorDrag );
		this.add( cbAllowResize );
		this.add( jLabel1 );
		this.add( spMinPixels );
		this.add( jLabel3 );
		this.add( jLabel2 );
	}
	
	JCheckBox cbAllowDrag = new JCheckBox();
	JCheckBox cbAllowResize = new JCheckBox();
	JLabel jLabel1 = new JLabel();
	/**
	 * The default JSpinner model holds Integer values with no minimum or maximum, which is why the
	 * cast in spMinPixels_stateChanged holds. Negative values pass through to the tool as well.
	 */
	JSpinner spMinPixels = new JSpinner();
	JLabel jLabel2 = new JLabel();
	JLabel jLabel3 = new JLabel();
	JComboBox cbCursorDrag = new JComboBox();
	JComboBox cbCursorResize = new JComboBox();

	public void spMinPixels_stateChanged(ChangeEvent e) {
		ganttTool.setMinPixels(((Integer)spMinPixels.getValue()).intValue());
	}  

	public void cbAllowDrag_actionPerformed(ActionEvent e) {
		ganttTool.setAllowDrag(cbAllowDrag.isSelected());
	}

	public void cbAllowResize_actionPerformed(ActionEvent e) {
		ganttTool.setAllowResize(cbAllowResize.isSelected());
	}

	public void cbCursorDrag_actionPerformed(ActionEvent e) {
		// The selected index becomes a java.awt.Cursor type code; for example, index 0 gives
		// Cursor.DEFAULT_CURSOR.
		ganttTool.setCursorDrag(new Cursor(cbCursorDrag.getSelectedIndex()));
	}

	public void cbCursorResize_actionPerformed(ActionEvent e) {
		// Same index-to-cursor mapping as the drag combo, applied to the resize cursor.
		ganttTool.setCursorResize(new Cursor(cbCursorResize.getSelectedIndex()));
	}	

}
