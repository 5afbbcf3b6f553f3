/*
 * Builds a Swing panel that edits a FastLine series: its line pen, its stairs and inverted-stairs
 * flags, its draw-all-points and ignore-nulls flags, and its color-each flag. jbInit places the
 * checkboxes at fixed pixel positions and wires each one to a handler through an adapter class.
 * The constructor then embeds the pen editor's panel. setSeries binds the series and copies its
 * pen and flags into the controls. From then on, each handler writes its checkbox state straight
 * into the bound series.
 */
package com.talverex.teechart.editors.series;

import com.talverex.teechart.editors.BaseSeriesEditor;
import com.talverex.teechart.editors.ChartPenEditor;
import com.talverex.teechart.languages.Language;
import com.talverex.teechart.styles.FastLine;
import com.talverex.teechart.styles.Series;
import com.meldaro.uptime.base.util.Debug;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * Editor for FastLine series.
 */
public class FastLineEditor extends BaseSeriesEditor
{
    /**
     * FastLine series bound by setSeries. It is null before then, and every checkbox handler
     * writes through it.
     */
    private FastLine fast;

    JPanel jPanel1 = new JPanel();
    /**
     * Pen editor whose penPanel the constructor embeds in jPanel1, with the editor's visibility
     * checkbox hidden.
     */
    ChartPenEditor penEditor = new ChartPenEditor();
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel jPanel2 = new JPanel();
    Border border1 = BorderFactory.createEtchedBorder(0,Color.white,new Color(148,145,140));
    Border border2 = new TitledBorder(border1,Language.getString("Line_mode"));
    JCheckBox cbStairs = new JCheckBox();
    JCheckBox cbInverted = new JCheckBox();
    JCheckBox cbEach = new JCheckBox();
    JCheckBox cbDrawAll = new JCheckBox();
    JCheckBox cbIgnoreNulls = new JCheckBox();
    Border border3 = BorderFactory.createEtchedBorder(0,Color.white,new Color(148,145,140));

    public FastLineEditor()
    {
        try
        {
            jbInit();
        }
        catch (Exception ex)
        {
            Debug.printStackTrace(ex);
        }
        // Runs after jbInit, so jPanel1 already uses borderLayout1 and the pen panel fills its
        // centre. Hiding cbVisible removes the pen's visibility toggle from this editor.
        penEditor.cbVisible.setVisible(false);
        jPanel1.add(penEditor.penPanel, BorderLayout.CENTER);
    }

    public void setSeries(Series series, JTabbedPane tabs)
    {
        // The cast fails for any series that is not a FastLine. The setSelected calls below fire
        // no action events, so loading values does not write back to the series.
        fast = (FastLine) series;

        penEditor.refreshControls(fast.getLinePen());
        cbStairs.setSelected(fast.getStairs());
        cbInverted.setSelected(fast.getInvertedStairs());
        cbDrawAll.setSelected(fast.getDrawAllPoints());
        cbIgnoreNulls.setSelected(fast.getIgnoreNulls());
        cbEach.setSelected(fast.getColorEach());
    }

    private void jbInit() throws Exception
    {
        this.setLayout(null);
        jPanel1.setBorder(border3);
        jPanel1.setBounds(new Rectangle(6, 3, 269, 131));
        jPanel1.setLayout(borderLayout1);
        jPanel2.setBorder(border2);
        jPanel2.setBounds(new Rectangle(6, 137, 106, 68));
        jPanel2.setLayout(null);
        cbStairs.setMnemonic(Language.getString("S23").charAt(0));
        cbStairs.setText(Language.getString("Stairs"));
        cbStairs.setBounds(new Rectangle(7, 14, 81, 23));
        cbStairs.addActionListener(new FastLineEditor_cbStairs_actionAdapter(this));
        // Inverted starts disabled, and only the Stairs handler enables it.
        cbInverted.setEnabled(false);
        cbInverted.setMnemonic(Language.getString("I12").charAt(0));
        cbInverted.setText(Language.getString("Inverted"));
        cbInverted.setBounds(new Rectangle(7, 35, 81, 23));
        cbInverted.addActionListener(new FastLineEditor_cbInverted_actionAdapter(this));
        cbEach.setMnemonic(Language.getString("E3").charAt(0));
        cbEach.setText(Language.getString("Color_each"));
        cbEach.setBounds(new Rectangle(137, 148, 81, 23));
        cbEach.addActionListener(new FastLineEditor_cbEach_actionAdapter(this));
        cbDrawAll.setMnemonic(Language.getString("A2").charAt(0));
        // Checked by default here, and setSeries replaces this with the series' own value, as it
        // does for Ignore_Nulls.
        cbDrawAll.setSelected(true);
        cbDrawAll.setText(Language.getString("Draw_all_points"));
        cbDrawAll.setBounds(new Rectangle(9, 209, 103, 23));
        cbDrawAll.addActionListener(new FastLineEditor_cbDrawAll_actionAdapter(this));
        cbIgnoreNulls.setMnemonic(Language.getString("N").charAt(0));
        cbIgnoreNulls.setSelected(true);
        cbIgnoreNulls.setText(Language.getString("Ignore_Nulls"));
        cbIgnoreNulls.setBounds(new Rectangle(137, 210, 112, 23));
        cbIgnoreNulls.addActionListener(new FastLineEditor_cbIgnoreNulls_actionAdapter(this));
        jPanel2.add(cbInverted);
        jPanel2.add(cbStairs);
        this.add(cbDrawAll);
        this.add(cbIgnoreNulls);
        this.add(cbEach);
        this.add(jPanel1);
        this.add(jPanel2);
    }

    public void cbStairs_actionPerformed(ActionEvent e)
    {
        fast.setStairs(cbStairs.isSelected());
        // The Inverted box is enabled exactly while Stairs is checked. Unchecking Stairs leaves
        // Inverted's checked state and the series' inverted flag unchanged.
        cbInverted.setEnabled(cbStairs.isSelected());
    }

    public void cbInverted_actionPerformed(ActionEvent e)
    {
        fast.setInvertedStairs(cbInverted.isSelected());
    }

    public void cbDrawAll_actionPerformed(ActionEvent e)
    {
        fast.setDrawAllPoints(cbDrawAll.isSelected());
    }

    public void cbIgnoreNulls_actionPerformed(ActionEvent e)
    {
        fast.setIgnoreNulls(cbIgnoreNulls.isSelected());
    }

    public void cbEach_actionPerformed(ActionEvent e)
    {
        fast.setColorEach(cbEach.isSelected());
    }
}
