/*
 * Tabbed Swing panel that edits a chart panel's background, borders, gradient and shadow. The
 * no-argument constructor builds the four tabs and mounts the gradient and shadow sub-editors; the
 * Chart constructor loads the controls from the chart's panel and creates the bevel and
 * image-bevel editors, which wrap that panel's objects. Each adapter calls one handler here, which
 * writes its control's value straight to the panel. The bevel combo box chooses between the plain
 * and image bevel, showing or hiding the image bevel and enabling the matching sub-editor.
 */
package com.talverex.teechart.editors;

import com.talverex.teechart.Chart;
import com.talverex.teechart.Panel;
import com.talverex.teechart.languages.Language;
import com.meldaro.uptime.base.util.Debug;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class PanelEditor extends JPanel
{
	JTabbedPane jTabbedPane1 = new JTabbedPane();
	JPanel jPanel1 = new JPanel();
	JPanel jPanel2 = new JPanel();
	JPanel jPanel3 = new JPanel();
	ButtonColor bColor = new ButtonColor();
	JCheckBox cbDefault = new JCheckBox();
	private Panel panel;
	BorderLayout borderLayout2 = new BorderLayout();
	BorderLayout borderLayout1 = new BorderLayout();
	JPanel jPanel4 = new JPanel();
	BorderLayout borderLayout3 = new BorderLayout();
	JCheckBox cbTransp = new JCheckBox();
	GradientEditor gradient = new GradientEditor();
	ShadowEditor shadow = new ShadowEditor();
	JButton jButton1 = new JButton();
	JPanel jPanel5 = new JPanel();
	Border border1 = BorderFactory.createEmptyBorder();
	Border border2 = new TitledBorder(border1, Language.getString("Bevel"));
	JPanel jPanel6 = new JPanel();
	Border border3 = BorderFactory.createEmptyBorder();
	Border border4 = new TitledBorder(border3, Language.getString("Image_Bevel"));
	ButtonPen button10 = new ButtonPen();
	JComboBox cbBevel = new JComboBox();
	private BevelEditor bevelEditor;
	BorderLayout borderLayout4 = new BorderLayout();
	/**
	 * Etched titled borders that frame the bevel and image-bevel editor panels on the Borders tab.
	 */
	Border border5 = BorderFactory.createEtchedBorder(0, Color.white, new Color(165, 163, 151));
	Border border6 = new TitledBorder(border5, Language.getString("Image_Bevel"));
	Border border7 = BorderFactory.createEtchedBorder(0, Color.white, new Color(165, 163, 151));
	Border border8 = new TitledBorder(border7, Language.getString("Bevel"));
	private BevelImageEditor bevelImageEditor;
	BorderLayout borderLayout5 = new BorderLayout();

	public PanelEditor()
	{
		try
		{
			jbInit();
		}
		catch (final Exception exception)
		{
			Debug.printStackTrace(exception);
		}

		// Done after jbInit has given jPanel3 and jPanel4 their BorderLayouts, so each sub-editor
		// fills its tab.
		jPanel3.add(gradient, BorderLayout.CENTER);
		jPanel4.add(shadow, BorderLayout.CENTER);
	}

	public PanelEditor(final Chart chart)
	{
		this();
		panel = chart.getPanel();
		gradient.refreshControls(panel.getGradient());
		// Default is ticked when the colour equals the system control colour, the value the
		// Default handler writes.
		cbDefault.setSelected(panel.getColor().equals(SystemColor.control));

		bColor.setColor(panel.getColor());

		shadow.refreshControls(panel.getShadow());

		cbTransp.setSelected(panel.getTransparent());

		button10.setPen(panel.getPen());

		// Created here rather than in jbInit because each needs a bevel object taken from the
		// chart's panel.
		bevelEditor = new BevelEditor(panel.getBevel());
		jPanel5.add(bevelEditor, BorderLayout.CENTER);

		bevelImageEditor = new BevelImageEditor(panel.getImageBevel());
		jPanel6.add(bevelImageEditor, BorderLayout.CENTER);

		// Read before the items are added: adding the first item selects it, which fires cbBevel's
		// listener and hides the image bevel, so a later read would see false.
		final boolean imageBevelVisible = panel.getImageBevel().getVisible();
		cbBevel.addItem(Language.getString("Bevel"));
		cbBevel.addItem(Language.getString("Image_Bevel"));

		// Selecting index 1 fires the handler again, making the image bevel visible and enabling
		// only its editor; index 0 is already selected, so the else branch fires no new event.
		if (imageBevelVisible)
		{
			cbBevel.setSelectedIndex(1);
		}
		else
		{
			cbBevel.setSelectedIndex(0);
		}
	}

	private void jbInit() throws Exception
	{
		jTabbedPane1.setPreferredSize(new Dimension(5, 50));
		bColor.setBounds(new Rectangle(7, 14, 85, 23));
		bColor.setMnemonic(Language.getString("C19").charAt(0));
		bColor.setText(Language.getString("Color"));
		bColor.addActionListener(new PanelEditor_bColor_actionAdapter(this));
		// Background and Borders tabs use absolute bounds; Gradient and Shadow tabs use
		// BorderLayout so their sub-editor fills them.
		jPanel1.setLayout(null);
		cbDefault.setMnemonic(Language.getString("D10").charAt(0));
		cbDefault.setText(Language.getString("Default"));
		cbDefault.setBounds(new Rectangle(102, 15, 81, 23));
		cbDefault.addActionListener(new PanelEditor_jCheckBox1_actionAdapter(this));
		this.setLayout(borderLayout2);
		jPanel3.setLayout(borderLayout1);
		jPanel4.setLayout(borderLayout3);
		cbTransp.setMnemonic(Language.getString("T12").charAt(0));
		cbTransp.setText(Language.getString("Transparent"));
		cbTransp.setBounds(new Rectangle(203, 15, 167, 23));
		cbTransp.addActionListener(new PanelEditor_cbTransp_actionAdapter(this));
		jButton1.setBounds(new Rectangle(7, 46, 85, 25));
		jButton1.setMnemonic(Language.getString("P9").charAt(0));
		jButton1.setText(Language.getString("Pattern"));
		jButton1.addActionListener(new PanelEditor_jButton1_actionAdapter(this));
		jPanel2.setLayout(null);
		jPanel5.setBorder(border8);
		jPanel5.setBounds(new Rectangle(1, 53, 200, 143));
		jPanel5.setLayout(borderLayout4);
		jPanel6.setBorder(border6);
		jPanel6.setBounds(new Rectangle(199, 53, 157, 143));
		jPanel6.setLayout(borderLayout5);
		button10.setBounds(new Rectangle(23, 9, 80, 25));
		button10.setMnemonic(Language.getString("B10").charAt(0));
		button10.setText(Language.getString("Border"));
		cbBevel.setBounds(new Rectangle(136, 10, 105, 23));
		cbBevel.addActionListener(new PanelEditor_cbBevel_actionAdapter(this));
		jPanel1.add(cbTransp, null);
		jPanel1.add(cbDefault, null);
		jPanel1.add(bColor, null);
		jPanel1.add(jButton1, null);
		add(jTabbedPane1, BorderLayout.CENTER);
		jTabbedPane1.add(jPanel1, Language.getString("Background"));
		jPanel2.add(button10, null);
		jPanel2.add(cbBevel, null);
		jPanel2.add(jPanel5, null);
		jPanel2.add(jPanel6, null);
		jTabbedPane1.add(jPanel2, Language.getString("Borders"));
		jTabbedPane1.add(jPanel3, Language.getString("Gradient"));
		jTabbedPane1.add(jPanel4, Language.getString("Shadow"));
	}

	public void jCheckBox1_actionPerformed(final ActionEvent e)
	{
		// Writes the system control colour, the value the Chart constructor compares with to tick
		// this box.
		panel.setColor(SystemColor.control);

		bColor.invalidate();
	}

	public void bColor_actionPerformed(final ActionEvent e)
	{
		panel.setColor(bColor.getColor());

		// Re-syncs Default so it is ticked only while the chosen colour is the system control
		// colour.
		cbDefault.setSelected(panel.getColor().equals(SystemColor.control));
	}

	public void cbTransp_actionPerformed(final ActionEvent e)
	{
		panel.setTransparent(cbTransp.isSelected());
	}

	public void jButton1_actionPerformed(final ActionEvent e)
	{
		BrushEditor.edit(panel.getBrush());
	}

	public void cbBevel_actionPerformed(final ActionEvent e)
	{
		// Index 0 is the plain bevel and 1 the image bevel, the order the Chart constructor adds
		// them; any other index changes nothing.
		switch (cbBevel.getSelectedIndex())
		{
			case 0:
				// Only the image bevel's visibility is toggled; for the plain bevel just its
				// editor's controls are enabled or disabled.
				panel.getImageBevel().setVisible(false);
				bevelEditor.doEnableControls(true);
				bevelImageEditor.doEnableControls(false);

				break;
			case 1:
				panel.getImageBevel().setVisible(true);
				bevelEditor.doEnableControls(false);
				bevelImageEditor.doEnableControls(true);
				break;
		}
	}
}
