/*
 * Tabbed Swing panel that edits a chart TextShape. It has a Format page for visibility, color,
 * frame pen, pattern, rounded frame, transparent flag and transparency, plus pages that host font,
 * gradient, shadow and bevel sub-editors. jbInit builds the pages, and the constructor then places
 * each sub-editor in its page. refreshControls binds a shape and pushes its parts into every
 * control and sub-editor, and the handlers write each change straight back to the bound shape.
 * addTabsTo lets a host move the pages into its own tabbed pane.
 */
package com.talverex.teechart.editors;

import com.talverex.teechart.TextShape;
import com.talverex.teechart.TextShapeStyle;
import com.talverex.teechart.languages.Language;
import com.meldaro.uptime.base.util.Debug;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;

public class ShapeEditor extends JPanel {

    BorderLayout borderLayout1 = new BorderLayout();
    JTabbedPane jTabbedPane1 = new JTabbedPane();
    JPanel jPanel1 = new JPanel();
    JPanel jPanel2 = new JPanel();
    JPanel jPanel3 = new JPanel();
    JPanel jPanel4 = new JPanel();
    /**
     * Set by the constructors, setShape and refreshControls, and every handler dereferences it, so
     * a panel built without a shape must be given one before any control event arrives.
     */
    private TextShape shape;
    BorderLayout borderLayout2 = new BorderLayout();
    /**
     * Each sub-editor is created once with the panel and is only rebound, never rebuilt, when
     * refreshControls gets a new shape.
     */
    private GradientEditor gradient = new GradientEditor();
    private ShadowEditor shadow = new ShadowEditor();
    private ChartFontEditor fontEditor = new ChartFontEditor();
    private BevelEditor bevelEditor = new BevelEditor();
    BorderLayout borderLayout3 = new BorderLayout();
    BorderLayout borderLayout4 = new BorderLayout();
    ButtonColor buttonColor1 = new ButtonColor();
    ButtonPen buttonPen1 = new ButtonPen();
    JButton jButton1 = new JButton();
    JCheckBox cbRoundFrame = new JCheckBox();
    JCheckBox cbTransparent = new JCheckBox();
    JLabel jLabel1 = new JLabel();
    JSpinner spTransp = new JSpinner();
    JCheckBox cbVisible = new JCheckBox();
    JPanel jPanel5 = new JPanel();
    BorderLayout borderLayout5 = new BorderLayout();

    /**
     * The sub-editors are added after jbInit because their host pages only get a BorderLayout
     * there, and the CENTER constraint relies on it. A failure in jbInit is printed and
     * construction goes on.
     */
    public ShapeEditor() {
        try {
            jbInit();
        } catch (Exception e) {
            Debug.printStackTrace(e);
        }
        jPanel2.add(fontEditor, BorderLayout.CENTER);
        jPanel3.add(gradient, BorderLayout.CENTER);
        jPanel4.add(shadow, BorderLayout.CENTER);
        jPanel5.add(bevelEditor, BorderLayout.CENTER);
    }

    public ShapeEditor(TextShape shape) {
        this();
        this.shape = shape;
        refreshControls(shape);
    }

    /**
     * Builds and binds the editor, then moves all its pages into aTabs, leaving this panel's own
     * tabbed pane empty.
     */
    public ShapeEditor(JTabbedPane aTabs, TextShape shape) {
        this(shape);
        addTabsTo(aTabs);
    }

    public static void showModal(TextShape shape) {
        BaseEditorDialog.showModal(new ShapeEditor(shape));
    }

    /**
     * Rebinds the editor, including all four sub-editors, to another shape without rebuilding any
     * control.
     */
    public void setShape(TextShape aShape) {
        shape = aShape;
        refreshControls(aShape);
    }

    /**
     * Each pass takes index 0, so the order is kept: the five pages are appended to aTabs after
     * its existing tabs, in the order jbInit added them, with their titles.
     */
    void addTabsTo(JTabbedPane aTabs) {
        // Adding a page to the other pane removes it from this one.
        while (jTabbedPane1.getTabCount() > 0) {
            aTabs.add(jTabbedPane1.getComponentAt(0),
                    jTabbedPane1.getTitleAt(0));
        }
    }

    public void refreshControls(TextShape shape) {
        this.shape = shape;
        this.cbVisible.setSelected(shape.getVisible());
        this.buttonColor1.setColor(shape.getColor());
        this.buttonPen1.setPen(shape.getPen());
        // Each sub-editor is rebound to the matching part returned by the shape's getters, so
        // those tabs then edit that font, gradient, shadow and bevel.
        this.fontEditor.refreshControls(shape.getFont());
        this.gradient.refreshControls(shape.getGradient());
        this.shadow.refreshControls(shape.getShadow());
        this.bevelEditor.refreshControls(shape.getBevel());
        // Only ROUNDRECTANGLE checks the box. Any other style shows unchecked, and clicking the
        // box afterwards sets either ROUNDRECTANGLE or RECTANGLE, never the earlier style.
        this.cbRoundFrame.setSelected(shape.getShapeStyle() ==
                TextShapeStyle.ROUNDRECTANGLE);
        this.cbTransparent.setSelected(shape.getTransparent());
        // JSpinner.setValue fires a change event, so spTransp_stateChanged writes this same
        // transparency back to the shape; shape is assigned at the top of the method so that
        // handler does not read null.
        this.spTransp.setValue(new Integer(shape.getTransparency()));
    }

    private void jbInit() throws Exception {
        // The panel and the Text, Gradient, Shadow and Bevels pages use BorderLayout so that a
        // sub-editor fills its page; the Format page (jPanel1) uses absolute bounds.
        this.setLayout(borderLayout1);
        jPanel3.setLayout(borderLayout2);
        jPanel2.setLayout(borderLayout3);
        jPanel4.setLayout(borderLayout4);
        buttonColor1.setBounds(new Rectangle(5, 30, 91, 23));
        buttonColor1.setMnemonic(Language.getString("C18").charAt(0));
        buttonColor1.setText(Language.getString("Color"));
        buttonColor1.addActionListener(new ShapeEditor_buttonColor1_actionAdapter(this));
        jPanel1.setLayout(null);
        buttonPen1.setBounds(new Rectangle(5, 61, 91, 23));
        buttonPen1.setMnemonic(Language.getString("F4").charAt(0));
        buttonPen1.setText(Language.getString("Frame"));
        jButton1.setBounds(new Rectangle(5, 92, 91, 23));
        jButton1.setMnemonic(Language.getString("P8").charAt(0));
        jButton1.setText(Language.getString("Pattern"));
        jButton1.addActionListener(new ShapeEditor_jButton1_actionAdapter(this));
        cbRoundFrame.setMnemonic(Language.getString("R5").charAt(0));
        cbRoundFrame.setText(Language.getString("Round_frame"));
        cbRoundFrame.setBounds(new Rectangle(129, 30, 126, 23));
        cbRoundFrame.addActionListener(new ShapeEditor_cbRoundFrame_actionAdapter(this));
        cbTransparent.setMnemonic(Language.getString("T11").charAt(0));
        cbTransparent.setText(Language.getString("Transparent"));
        cbTransparent.setBounds(new Rectangle(129, 61, 128, 23));
        cbTransparent.addActionListener(new ShapeEditor_cbTransparent_actionAdapter(this));
        jLabel1.setDisplayedMnemonic(Language.getString("A20").charAt(0));
        jLabel1.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel1.setLabelFor(spTransp);
        jLabel1.setText(Language.getString("Transparency"));
        jLabel1.setBounds(new Rectangle(46, 129, 101, 14));
        spTransp.setBounds(new Rectangle(150, 126, 53, 20));
        spTransp.addChangeListener(new ShapeEditor_spTransp_changeAdapter(this));
        cbVisible.setMnemonic(Language.getString("V21").charAt(0));
        cbVisible.setText(Language.getString("Visible"));
        cbVisible.setBounds(new Rectangle(5, 4, 108, 23));
        cbVisible.addActionListener(new ShapeEditor_cbVisible_actionAdapter(this));
        jPanel5.setLayout(borderLayout5);
        // The order of the add calls fixes the tab order, which is also the order addTabsTo moves
        // the pages.
        this.add(jTabbedPane1, BorderLayout.CENTER);
        jTabbedPane1.add(jPanel1, Language.getString("Format"));
        jPanel1.add(buttonColor1);
        jPanel1.add(buttonPen1);
        jPanel1.add(jButton1);
        jPanel1.add(cbVisible);
        jPanel1.add(cbRoundFrame);
        jPanel1.add(cbTransparent);
        jPanel1.add(spTransp);
        jPanel1.add(jLabel1);
        jTabbedPane1.add(jPanel2, Language.getString("Text"));
        jTabbedPane1.add(jPanel3, Language.getString("Gradient"));
        jTabbedPane1.add(jPanel4, Language.getString("Shadow"));
        jTabbedPane1.add(jPanel5, Language.getString("Bevels"));
        this.setPreferredSize(new Dimension(250, 200));
    }

    public void jButton1_actionPerformed(ActionEvent e) {
        // Hands pattern editing to BrushEditor with the shape's brush; this panel holds no brush
        // settings.
        BrushEditor.edit(shape.getBrush());
    }

    public void buttonColor1_actionPerformed(ActionEvent e) {
        shape.setColor(buttonColor1.getColor());
    }

    public void cbRoundFrame_actionPerformed(ActionEvent e) {
        // Checked gives ROUNDRECTANGLE and unchecked gives RECTANGLE; no other style can be chosen
        // from here.
        shape.setShapeStyle(cbRoundFrame.isSelected() ?
                TextShapeStyle.ROUNDRECTANGLE :
                TextShapeStyle.RECTANGLE);
    }

    public void cbTransparent_actionPerformed(ActionEvent e) {
        shape.setTransparent(cbTransparent.isSelected());
    }

    /**
     * The cast holds because the default JSpinner model carries Integer values and refreshControls
     * stores Integers; no bounds are set, so any integer is passed to setTransparency.
     */
    public void spTransp_stateChanged(ChangeEvent e) {
        shape.setTransparency(((Integer) spTransp.getValue()).intValue());
    }

    public void cbVisible_actionPerformed(ActionEvent e) {
        shape.setVisible(cbVisible.isSelected());
    }
}
