/*
 * Swing panel that edits one of a chart's four titles at a time. A combo picks the header,
 * sub-header, sub-footer or footer. setTitle copies that title's properties into the Style and
 * Position tab controls. Each control's listener writes its change straight back to whichever
 * title getTitle currently returns. The initDone flag holds off both the refresh and the alignment
 * writes while the combos are first filled, and a ShapeEditor built on the same tab pane is
 * refreshed with the selected title as well.
 */
package com.talverex.teechart.editors;

import com.talverex.teechart.Chart;
import com.talverex.teechart.Title;
import com.talverex.teechart.drawing.StringAlignment;
import com.talverex.teechart.languages.Language;
import com.meldaro.uptime.base.util.Debug;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;

public class TitleEditor extends JPanel {
  /**
   * Chart whose titles are edited; it stays null when the no-argument constructor is used, so
   * getTitle and every handler need the Chart constructor.
   */
  private Chart chart;

  JPanel jPanel1 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  JComboBox<String> cbTitle = new JComboBox<String>();
  JTabbedPane jTabbedPane1 = new JTabbedPane();
  JPanel jPanel2 = new JPanel();
  JPanel jPanel3 = new JPanel();
  BorderLayout borderLayout2 = new BorderLayout();
  JPanel jPanel4 = new JPanel();
  JCheckBox cbVisible = new JCheckBox();
  JLabel jLabel1 = new JLabel();
  JCheckBox cbAdjust = new JCheckBox();
  JLabel jLabel2 = new JLabel();
  JComboBox<String> cbAlign = new JComboBox<String>();
  JScrollPane jScrollPane1 = new JScrollPane();
  JTextArea text = new JTextArea();
  JCheckBox cbCustom = new JCheckBox();
  /**
   * Stays false until both combos are filled and the first title is selected; while false,
   * setTitle and cbAlign_actionPerformed return without touching any title.
   */
  private boolean initDone;
  JLabel jLabel3 = new JLabel();
  JSpinner spLeft = new JSpinner();
  JLabel jLabel4 = new JLabel();
  JSpinner spTop = new JSpinner();
  private ShapeEditor shapeEditor;

  /**
   * Order matters: adding the first item to an empty JComboBox selects it and fires an action
   * event, so the cbTitle and cbAlign handlers run here while initDone is still false and
   * shapeEditor is still null.
   */
  public TitleEditor(Chart chart) {
    this();
    this.chart = chart;

    cbTitle.addItem(Language.getString("Title"));
    cbTitle.addItem(Language.getString("SubTitle"));
    cbTitle.addItem(Language.getString("SubFooter"));
    cbTitle.addItem(Language.getString("Footer"));

    cbAlign.addItem(Language.getString("Left"));
    cbAlign.addItem(Language.getString("Center"));
    cbAlign.addItem(Language.getString("Right"));

    // Picks the header (index 0) explicitly before initDone is set, so the first refresh shows the
    // header.
    cbTitle.setSelectedIndex(0);
    initDone = true;

    // shapeEditor must exist before setTitle runs, because setTitle calls refreshControls on it.
    shapeEditor = new ShapeEditor(jTabbedPane1, getTitle());
    setTitle();
  }

  public TitleEditor() {
    try {
      jbInit();
    } catch (Exception ex) {
      Debug.printStackTrace(ex);
    }
  }

  /**
   * Lays the controls out with absolute bounds on null layouts and registers one adapter per
   * control; each mnemonic is the first character of a localized string.
   */
  private void jbInit() throws Exception {
    this.setLayout(borderLayout1);
    jPanel1.setPreferredSize(new Dimension(10, 30));
    jPanel1.setLayout(null);
    cbTitle.setBounds(new Rectangle(10, 4, 132, 22));
    cbTitle.addActionListener(new TitleEditor_cbTitle_actionAdapter(this));
    jPanel2.setLayout(borderLayout2);
    jPanel4.setPreferredSize(new Dimension(10, 50));
    jPanel4.setLayout(null);
    cbVisible.setMnemonic(Language.getString("V8").charAt(0));
    cbVisible.setText(Language.getString("Visible"));
    cbVisible.setBounds(new Rectangle(8, 6, 81, 23));
    cbVisible.addActionListener(new TitleEditor_cbVisible_actionAdapter(this));
    jLabel1.setDisplayedMnemonic(Language.getString("T4").charAt(0));
    jLabel1.setLabelFor(text);
    jLabel1.setText(Language.getString("Text"));
    jLabel1.setBounds(new Rectangle(6, 32, 34, 14));
    cbAdjust.setMnemonic(Language.getString("A11").charAt(0));
    cbAdjust.setText(Language.getString("Adjust_frame"));
    cbAdjust.setBounds(new Rectangle(98, 6, 94, 23));
    cbAdjust.addActionListener(new TitleEditor_cbAdjust_actionAdapter(this));
    jLabel2.setDisplayedMnemonic(Language.getString("N6").charAt(0));
    jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel2.setLabelFor(cbAlign);
    jLabel2.setText(Language.getString("Alignment"));
    jLabel2.setBounds(new Rectangle(195, 10, 72, 14));
    cbAlign.setBounds(new Rectangle(265, 6, 87, 22));
    cbAlign.addActionListener(new TitleEditor_cbAlign_actionAdapter(this));
    jPanel3.setLayout(null);
    cbCustom.setMnemonic(Language.getString("C9").charAt(0));
    cbCustom.setText(Language.getString("Custom"));
    cbCustom.setBounds(new Rectangle(22, 16, 81, 23));
    cbCustom.addActionListener(new TitleEditor_cbCustom_actionAdapter(this));
    jLabel3.setDisplayedMnemonic(Language.getString("L4").charAt(0));
    jLabel3.setHorizontalAlignment(SwingConstants.TRAILING);
    jLabel3.setLabelFor(spLeft);
    jLabel3.setText(Language.getString("Left"));
    jLabel3.setBounds(new Rectangle(35, 57, 57, 14));
    spLeft.setBounds(new Rectangle(100, 54, 61, 20));
    // The Left and Top spinners start disabled; cbCustom_actionPerformed enables them only while
    // Custom is checked.
    spLeft.setEnabled(false);
    spLeft.addChangeListener(new TitleEditor_spLeft_changeAdapter(this));
    jLabel4.setDisplayedMnemonic(Language.getString("T5").charAt(0));
    jLabel4.setHorizontalAlignment(SwingConstants.TRAILING);
    jLabel4.setText(Language.getString("Top"));
    jLabel4.setBounds(new Rectangle(32, 83, 60, 14));
    spTop.setBounds(new Rectangle(100, 80, 61, 20));
    spTop.setEnabled(false);
    spTop.addChangeListener(new TitleEditor_spTop_changeAdapter(this));
    this.add(jPanel1, BorderLayout.NORTH);
    jPanel1.add(cbTitle, null);
    this.add(jTabbedPane1, BorderLayout.CENTER);
    jTabbedPane1.add(jPanel2, Language.getString("Style"));
    jPanel2.add(jPanel4, BorderLayout.NORTH);
    jPanel4.add(cbVisible, null);
    jPanel4.add(jLabel1, null);
    jPanel4.add(cbAdjust, null);
    jPanel4.add(jLabel2, null);
    jPanel4.add(cbAlign, null);
    jTabbedPane1.add(jPanel3, Language.getString("Position"));
    jPanel3.add(cbCustom, null);
    jPanel3.add(jLabel3, null);
    jPanel3.add(spLeft, null);
    jPanel3.add(jLabel4, null);
    jPanel3.add(spTop, null);
    jPanel2.add(jScrollPane1, BorderLayout.CENTER);

    jScrollPane1.getViewport().add(text);
  }

  public void cbVisible_actionPerformed(ActionEvent e) {
    getTitle().setVisible(cbVisible.isSelected());
  }

  /**
   * Maps the cbTitle index to a chart title: 0 is the header, 1 the sub-header, 2 the sub-footer,
   * and anything else the footer, so both 3 and -1 (no selection) give the footer.
   */
  Title getTitle() {
    switch (cbTitle.getSelectedIndex()) {

    case 0:
      return chart.getHeader();
    case 1:
      return chart.getSubHeader();
    case 2:
      return chart.getSubFooter();
    default:
      return chart.getFooter();
    }
  }

  /**
   * Copies the selected title's properties into the controls, then refreshes the shape editor.
   * Setting a control here can fire its listener, which writes the same value back to the same
   * title.
   */
  private void setTitle() {
    if (initDone) {
      Title tmp = getTitle();
      cbVisible.setSelected(tmp.getVisible());
      cbAdjust.setSelected(tmp.getAdjustFrame());
      // The alignment enum's value is used directly as the combo index, and
      // cbAlign_actionPerformed reads it back through fromValue, so the items Left, Center, Right
      // must stay in the enum's value order.
      cbAlign.setSelectedIndex(tmp.getAlignment().getValue());
      cbCustom.setSelected(tmp.getCustomPosition());
      text.setText(tmp.getText());
      text.getDocument().addDocumentListener(new TextAreaListener(this));
      // The spinners hold Integer values, which the two stateChanged handlers cast back.
      spLeft.setValue(new Integer(tmp.getLeft()));
      spTop.setValue(new Integer(tmp.getTop()));
      shapeEditor.refreshControls(tmp);
    }
  }

  public void cbTitle_actionPerformed(ActionEvent e) {
    setTitle();
  }

  public void cbAdjust_actionPerformed(ActionEvent e) {
    getTitle().setAdjustFrame(cbAdjust.isSelected());
  }

  /**
   * Guarded by initDone because filling cbAlign in the constructor fires this before any title is
   * shown.
   */
  public void cbAlign_actionPerformed(ActionEvent e) {
    if (initDone) {
      getTitle()
      .setAlignment(StringAlignment.fromValue(cbAlign.getSelectedIndex()));
    }
  }

  /**
   * The custom-position flag and both spinners follow one checkbox state, so Left and Top can be
   * edited only while Custom is selected.
   */
  public void cbCustom_actionPerformed(ActionEvent e) {
    getTitle().setCustomPosition(cbCustom.isSelected());
    spLeft.setEnabled(cbCustom.isSelected());
    spTop.setEnabled(cbCustom.isSelected());
  }

  /**
   * The cast to Integer matches the Integer values setTitle puts in the spinner; the default
   * JSpinner number model also yields Integer.
   */
  public void spLeft_stateChanged(ChangeEvent e) {
    getTitle().setLeft(((Integer) spLeft.getValue()).intValue());
  }

  public void spTop_stateChanged(ChangeEvent e) {
    getTitle().setTop(((Integer) spTop.getValue()).intValue());
  }
}
