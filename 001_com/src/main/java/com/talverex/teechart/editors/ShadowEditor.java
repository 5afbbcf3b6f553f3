/*
 * Swing panel that edits a chart Shadow: a visible check box, a color button, horizontal and
 * vertical size spinners, and a Fill button that opens the brush editor. jbInit places every
 * control at a fixed pixel position. refreshControls binds a shadow and copies its values into the
 * controls. Each control has its own listener adapter, which calls back a handler here, and the
 * handler writes the new value straight to the bound shadow.
 */
package com.talverex.teechart.editors;

import com.talverex.teechart.Shadow;
import com.talverex.teechart.languages.Language;
import com.meldaro.uptime.base.util.Debug;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;

public class ShadowEditor extends JPanel {

    /**
     * Set only by refreshControls, and every handler dereferences it, so a panel built with the
     * no-argument constructor must be refreshed before any control event can arrive.
     */
    private Shadow shadow;

    ButtonColor buttonColor1 = new ButtonColor();
    JPanel jPanel1 = new JPanel();
    Border border1 = BorderFactory.createEtchedBorder(Color.white,
            new Color(148, 145, 140));
    Border border2 = new TitledBorder(border1, Language.getString("Size"));
    JLabel jLabel1 = new JLabel();
    JLabel jLabel2 = new JLabel();
    JSpinner spHoriz = new JSpinner();
    JSpinner spVert = new JSpinner();
    JCheckBox cbVisible = new JCheckBox();
    JButton jButton1 = new JButton();

    /**
     * If jbInit throws, the stack trace is printed and construction still completes, leaving a
     * partly built panel.
     */
    public ShadowEditor() {
        try {
            jbInit();
        } catch (Exception e) {
            Debug.printStackTrace(e);
        }
    }

    public ShadowEditor(Shadow shadow) {
        this();
        this.refreshControls(shadow);
    }

    /**
     * Builds an editor already bound to the shadow and passes it to BaseEditorDialog; the handlers
     * apply changes to the shadow as the user edits.
     */
    public static void showModal(Shadow shadow) {
        ShadowEditor shadowEdit = new ShadowEditor(shadow);
        BaseEditorDialog.showModal(shadowEdit);
    }

    private void jbInit() throws Exception {
        // With a null layout every child needs explicit bounds, and the preferred size is set by
        // hand at the end because the layout cannot compute one.
        this.setLayout(null);
        buttonColor1.setBounds(new Rectangle(10, 33, 75, 23));
        buttonColor1.setMnemonic(Language.getString("C17").charAt(0));
        buttonColor1.setText(Language.getString("Color"));
        buttonColor1.addActionListener(new ShadowEditor_buttonColor1_actionAdapter(this));
        // The titled border groups the two size spinners; jPanel1 also has a null layout, so its
        // children's bounds are relative to the panel, not to the editor.
        jPanel1.setBorder(border2);
        jPanel1.setBounds(new Rectangle(8, 59, 146, 73));
        jPanel1.setLayout(null);
        jLabel1.setDisplayedMnemonic(Language.getString("H2").charAt(0));
        jLabel1.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel1.setLabelFor(spHoriz);
        jLabel1.setText(Language.getString("Horizontal"));
        jLabel1.setBounds(new Rectangle(9, 20, 62, 14));
        jLabel2.setDisplayedMnemonic(Language.getString("V18").charAt(0));
        jLabel2.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel2.setLabelFor(spVert);
        jLabel2.setText(Language.getString("Vertical"));
        jLabel2.setBounds(new Rectangle(9, 46, 62, 14));
        spHoriz.setBounds(new Rectangle(82, 15, 51, 22));
        spHoriz.addChangeListener(new ShadowEditor_spHoriz_changeAdapter(this));
        spVert.setBounds(new Rectangle(82, 43, 50, 22));
        spVert.addChangeListener(new ShadowEditor_spVert_changeAdapter(this));
        cbVisible.setMnemonic(Language.getString("V19").charAt(0));
        cbVisible.setText(Language.getString("Visible"));
        cbVisible.setBounds(new Rectangle(9, 5, 99, 23));
        cbVisible.addActionListener(new ShadowEditor_cbVisible_actionAdapter(this));
        jButton1.setBounds(new Rectangle(99, 33, 68, 22));
        jButton1.setMnemonic(Language.getString("F2").charAt(0));
        jButton1.setText(Language.getString("Fill"));
        jButton1.addActionListener(new ShadowEditor_jButton1_actionAdapter(this));
        jPanel1.add(jLabel1);
        jPanel1.add(spHoriz);
        jPanel1.add(jLabel2);
        jPanel1.add(spVert);
        this.add(cbVisible);
        this.add(buttonColor1);
        this.add(jPanel1);
        this.add(jButton1);
        this.setPreferredSize(new Dimension(180, 140));
    }

    public void cbVisible_actionPerformed(ActionEvent e) {
        shadow.setVisible(cbVisible.isSelected());
    }

    public void spHoriz_stateChanged(ChangeEvent e) {
        // The cast holds because the default JSpinner model carries Integer values and
        // refreshControls stores Integers; the model sets no bounds, so any integer, negative
        // included, is passed on.
        shadow.setWidth(((Integer) spHoriz.getValue()).intValue());
    }

    public void spVert_stateChanged(ChangeEvent e) {
        shadow.setHeight(((Integer) spVert.getValue()).intValue());
    }

    /**
     * Copies the button's current color to the shadow each time the button fires its action.
     */
    public void buttonColor1_actionPerformed(ActionEvent e) {
        shadow.setColor(buttonColor1.getColor());
    }

    void refreshControls(Shadow shadow) {
        this.shadow = shadow;
        this.buttonColor1.setColor(shadow.getColor());
        this.cbVisible.setSelected(shadow.getVisible());
        // JSpinner.setValue fires a change event, so spHoriz_stateChanged and spVert_stateChanged
        // run here and write the same width and height back; assigning shadow first keeps those
        // handlers from reading null.
        this.spHoriz.setValue(new Integer(shadow.getWidth()));
        this.spVert.setValue(new Integer(shadow.getHeight()));
    }

    /**
     * Hands fill editing to BrushEditor with the shadow's brush; this panel holds no fill settings
     * of its own.
     */
    void jButton1_actionPerformed(ActionEvent e) {
        BrushEditor.edit(this.shadow.getBrush());
    }
}
