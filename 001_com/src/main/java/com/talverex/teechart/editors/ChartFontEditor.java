/*
 * Swing panel that edits a ChartFont in place. It has a Font tab with family, size, colour, fill,
 * outline, bold and italic controls, plus Shadow and Gradient tabs backed by sub-editors.
 * refreshControls copies the font's current values into the controls and hands the font's shadow
 * and gradient objects to the sub-editors. After that, listeners reached through small adapter
 * classes write each changed value straight back into the same font. The static edit method wraps
 * the panel in a modal dialog, so edits take effect live while it is open.
 */
package com.talverex.teechart.editors;

import com.talverex.teechart.drawing.ChartFont;
import com.talverex.teechart.languages.Language;
import com.meldaro.uptime.base.util.Debug;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;

public class ChartFontEditor extends JPanel {

  /**
   * Font being edited. It stays null until refreshControls or the font constructor sets it, and
   * every handler below dereferences it, so control events must not fire before then.
   */
  private ChartFont chartFont;
  ShadowEditor shadowEditor = new ShadowEditor();
  GradientEditor gradientEditor = new GradientEditor();
  ButtonColor bColor = new ButtonColor();
  Border border1 = BorderFactory.createEtchedBorder(Color.white,
      new Color(148, 145, 140));
  JLabel jLabel1 = new JLabel();
  JSpinner spSize = new JSpinner();
  ButtonPen bOutline = new ButtonPen();
  JTabbedPane jTabbedPane1 = new JTabbedPane();
  JPanel jPanel1 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  JButton jButton2 = new JButton();
  JComboBox cbFonts = new JComboBox();
  JCheckBox cbBold = new JCheckBox();
  JCheckBox cbItalic = new JCheckBox();

  /**
   * Builds the controls, then fills the family list from the fonts installed in the local graphics
   * environment. A failure inside jbInit is only printed, so the panel may come up partly built.
   */
  public ChartFontEditor() {
    try {
      jbInit();
    } catch (Exception exception) {
      Debug.printStackTrace(exception);
    }

    // add fonts list
    GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
    cbFonts.setModel(new DefaultComboBoxModel(ge.getAvailableFontFamilyNames()));
  }

  /**
   * Chains to the no-arg constructor so the family list exists before refreshControls tries to
   * select the font's name in it.
   */
  public ChartFontEditor(ChartFont font) {
    this();

    this.chartFont = font;
    this.refreshControls(this.chartFont);
  }

  /**
   * Shows a modal dialog holding an editor for font; setVisible blocks until the dialog closes.
   * The controls write into font as they change, so there is no separate apply step, and owner is
   * used only to position the dialog.
   */
  public static void edit(Container owner, ChartFont font) {
    JDialog d = new JDialog();
    d.setTitle(Language.getString("Font_Editor"));
    d.setModal(true);
    d.setSize(new Dimension(190, 180));
    ChartFontEditor f = new ChartFontEditor(font);

    d.getContentPane().add(f);
    d.setLocationRelativeTo(owner);
    d.setVisible(true);
  }

  /**
   * Lays out the Font tab by absolute bounds and wires each control to its adapter. Each mnemonic
   * takes the first character of a localized string.
   */
  private void jbInit() throws Exception {
    border1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,
        new Color(148, 145, 140)),
        com.talverex.teechart.languages.Language.getString("Shadow"));
    setLayout(borderLayout1);
    bColor.setBounds(new Rectangle(96, 48, 83, 23));
    bColor
        .setMnemonic(com.talverex.teechart.languages.Language.getString("C14")
            .charAt(0));
    bColor.setText(Language.getString("Color"));
    bColor.addActionListener(new ChartFontEditor_bColor_actionAdapter(this));
    jLabel1.setDisplayedMnemonic(com.talverex.teechart.languages.Language
        .getString("S12").charAt(0));
    jLabel1.setText(Language.getString("Size"));
    jLabel1.setBounds(new Rectangle(8, 31, 64, 23));
    spSize.setBounds(new Rectangle(8, 51, 52, 20));
    spSize.addChangeListener(new ChartFontEditor_spSize_changeAdapter(this));
    bOutline.setBounds(new Rectangle(96, 80, 83, 23));
    bOutline
        .setMnemonic(com.talverex.teechart.languages.Language.getString("O5")
            .charAt(0));
    bOutline.setText(Language.getString("Outline"));
    // With a null layout, the setBounds calls on this tab's children alone decide where they
    // appear.
    jPanel1.setLayout(null);
    jButton2.setBounds(new Rectangle(8, 80, 75, 23));
    jButton2.setMnemonic(com.talverex.teechart.languages.Language
        .getString("I8").charAt(0));
    jButton2.setText(Language.getString("Fill"));
    jButton2
        .addActionListener(new ChartFontEditor_jButton2_actionAdapter(this));
    cbFonts.setBounds(new Rectangle(6, 5, 177, 22));
    cbFonts.addActionListener(new ChartFontEditor_cbFonts_actionAdapter(this));
    cbBold.setMnemonic(com.talverex.teechart.languages.Language.getString("B8")
        .charAt(0));
    cbBold.setText(Language.getString("Bold"));
    cbBold.setBounds(new Rectangle(7, 114, 65, 23));
    cbBold.addActionListener(new ChartFontEditor_cbBold_actionAdapter(this));
    cbItalic.setMnemonic(com.talverex.teechart.languages.Language.getString(
        "T9").charAt(0));
    cbItalic.setText(Language.getString("Italic"));
    cbItalic.setBounds(new Rectangle(90, 114, 81, 23));
    cbItalic
        .addActionListener(new ChartFontEditor_cbItalic_actionAdapter(this));
    jTabbedPane1.add(jPanel1, Language.getString("Font"));
    jPanel1.add(cbFonts, null);
    jPanel1.add(spSize, null);
    jPanel1.add(jLabel1, null);
    jPanel1.add(jButton2, null);
    jPanel1.add(bOutline, null);
    jPanel1.add(bColor, null);
    jPanel1.add(cbBold, null);
    jPanel1.add(cbItalic, null);
    this.add(jTabbedPane1, BorderLayout.CENTER);
    jTabbedPane1.add(shadowEditor, Language.getString("Shadow"));
    jTabbedPane1.add(gradientEditor, Language.getString("Gradient"));
  }

  /**
   * The field is assigned first because setting the spinner and the combo can fire their
   * listeners, which write back into chartFont. If the font's name is not among the installed
   * families, the uneditable combo keeps its current selection.
   */
  void refreshControls(ChartFont chartFont) {
    this.chartFont = chartFont;
    bColor.setColor(chartFont.getColor());
    spSize.setValue(new Integer(chartFont.getSize()));
    shadowEditor.refreshControls(chartFont.getShadow());
    bOutline.setPen(chartFont.getOutline());
    cbFonts.setSelectedItem(chartFont.getName());
    gradientEditor.refreshControls(chartFont.getGradient());
    cbBold.setSelected(chartFont.getBold());
    cbItalic.setSelected(chartFont.getItalic());
  }

  public void bColor_actionPerformed(ActionEvent e) {
    chartFont.setColor(bColor.getColor());
  }

  public void spSize_stateChanged(ChangeEvent e) {
    // The cast relies on the spinner's default number model, which holds Integer values.
    chartFont.setSize(((Integer) spSize.getValue()).intValue());
  }

  public void cbFonts_actionPerformed(ActionEvent e) {
    chartFont.setName((String) cbFonts.getSelectedItem());
  }

  public void jButton2_actionPerformed(ActionEvent e) {
    BrushEditor.edit(chartFont.getBrush());
  }

  public void cbBold_actionPerformed(ActionEvent e) {
    chartFont.setBold(cbBold.isSelected());
  }

  public void cbItalic_actionPerformed(ActionEvent e) {
    chartFont.setItalic(cbItalic.isSelected());
  }
}
