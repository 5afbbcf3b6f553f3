/*
 * Builds a Swing panel that edits a CustomError series: its error style (six side choices), its
 * error width and width unit, its error pen and its color-each flag. jbInit places every control
 * at fixed pixel positions and wires each one to a handler through a small adapter class.
 * setSeries must then be called to bind the series, load its values into the controls and group
 * the radio buttons. After that, each handler writes the control's new state straight into the
 * bound series, with no separate apply step.
 */
package com.talverex.teechart.editors.series;

import com.talverex.teechart.editors.BaseSeriesEditor;
import com.talverex.teechart.editors.ButtonPen;
import com.talverex.teechart.languages.Language;
import com.talverex.teechart.styles.CustomError;
import com.talverex.teechart.styles.ErrorStyle;
import com.talverex.teechart.styles.ErrorWidthUnit;
import com.talverex.teechart.styles.Series;
import com.meldaro.uptime.base.util.Debug;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;

/**
 * Editor for Custom_Error series.
 */
public class ErrBarEditor extends BaseSeriesEditor
{
    Border border1 = BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140));
    Border border2 = new TitledBorder(border1,Language.getString("Candle"));
    /**
     * Series bound by setSeries. It is null until then, so no handler may fire before setSeries
     * runs, because each one dereferences it.
     */
    private CustomError customError;
    JPanel jPanel2 = new JPanel();
    Border border3 = BorderFactory.createEtchedBorder(0,Color.white,new Color(148, 145, 140));
    Border border4 = new TitledBorder(border3,Language.getString("Multiple_Candles"));
    /**
     * Style buttons. Left, Right and Left_and_Right form the first column of the Style panel, and
     * Top, Bottom and Top_and_Bottom form the second. setSeries puts all six into one ButtonGroup.
     */
    JRadioButton rbLeft = new JRadioButton();
    JRadioButton rbRight = new JRadioButton();
    JRadioButton rbLeftRight = new JRadioButton();
    Border border5 = BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140));
    Border border6 = new TitledBorder(border5,Language.getString("Color"));
    Border border7 = BorderFactory.createEtchedBorder(0,Color.white,new Color(148, 145, 140));
    Border border8 = BorderFactory.createEtchedBorder(0,Color.white,new Color(148, 145, 140));
    Border border9 = new TitledBorder(border8,Language.getString("Style"));
    JRadioButton rbTop = new JRadioButton();
    /**
     * Created with the default JSpinner model, which holds Integer values and has no minimum or
     * maximum. That keeps the Integer casts in this class valid, and it lets any integer reach
     * setErrorWidth.
     */
    JSpinner spBarWidth = new JSpinner();
    JLabel jLabel3 = new JLabel();
    ButtonPen bPen = new ButtonPen();
    JCheckBox cbColorEach = new JCheckBox();
    JRadioButton rbBottom = new JRadioButton();
    JRadioButton rbTopBottom = new JRadioButton();
    JPanel jPanel1 = new JPanel();
    Border border10 = BorderFactory.createEtchedBorder(0,Color.white,new Color(165, 163, 151));
    Border border11 = BorderFactory.createEtchedBorder(0,Color.white,new Color(165, 163, 151));
    Border border12 = new TitledBorder(border11,Language.getString("Width_Units"));
    Border border13 = BorderFactory.createBevelBorder(1,Color.white,Color.white,new Color(115, 114, 105),new Color(165, 163, 151));
    Border border14 = new TitledBorder(border13,Language.getString("Width_Units"));
    Border border15 = BorderFactory.createEtchedBorder(Color.white,new Color(165, 163, 151));
    Border border16 = new TitledBorder(border15,Language.getString("Width_Units"));
    Border border17 = BorderFactory.createEtchedBorder(0,Color.white,new Color(165, 163, 151));
    Border border18 = new TitledBorder(border17,Language.getString("Width_Units"));
    Border border19 = BorderFactory.createEtchedBorder(0,Color.white,new Color(148, 145, 140));
    Border border20 = new TitledBorder(border19,Language.getString("Style"));
    Border border21 = BorderFactory.createEtchedBorder(0,Color.white,new Color(165, 163, 151));
    Border border22 = new TitledBorder(border21,Language.getString("Width_Units"));
    /**
     * Unit buttons that live inside jPanel1. setSeries groups this pair so that only one of them
     * can be selected.
     */
    JRadioButton rbPercent = new JRadioButton();
    JRadioButton rbPixels = new JRadioButton();

    /**
     * Builds the controls only; the editor shows default values until setSeries binds a series.
     */
    public ErrBarEditor()
    {
        try
        {
            jbInit();
        }
        catch (Exception ex)
        {
            // A failure in jbInit is only printed, so the editor is still created, possibly with
            // only some of its controls placed.
            Debug.printStackTrace(ex);
        }
    }

    public void spBarWidth_stateChanged(ChangeEvent e)
    {
        // Fires on every value change, including the one setSeries makes when it loads the width,
        // which writes that same width back to the series.
        customError.setErrorWidth(((Integer)spBarWidth.getValue()).intValue());
    }

    public void cbColorEach_actionPerformed(ActionEvent e)
    {
        customError.setColorEach(cbColorEach.isSelected());
    }

    /**
     * The unit handlers store only the chosen unit and leave the spinner value as it is. A width
     * of 10 therefore means 10 percent or 10 pixels, depending on which button is chosen.
     */
    public void rbPercent_actionPerformed(ActionEvent e)
    {
        customError.setErrorWidthUnits(ErrorWidthUnit.PERCENT);
    }

    public void rbPixels_actionPerformed(ActionEvent e)
    {
        customError.setErrorWidthUnits(ErrorWidthUnit.PIXELS);
    }

    public void setSeries(Series series,JTabbedPane tabs)
    {
        // Assigned first because the spinner update below fires spBarWidth_stateChanged, which
        // writes through customError. The cast throws ClassCastException for any series that is
        // not a CustomError.
        customError = (CustomError) series;
        // setSelected fires no action events, so loading the unit here and the checkbox below does
        // not call back into the series.
        if (customError.getErrorWidthUnits()==ErrorWidthUnit.PERCENT) rbPercent.setSelected(true); else rbPixels.setSelected(true);
        bPen.setPen(customError.getErrorPen());
        spBarWidth.setValue(new Integer(customError.getErrorWidth()));
        cbColorEach.setSelected(customError.getColorEach());
        // The groups make the six style buttons, and separately the two unit buttons, mutually
        // exclusive when the user clicks them.
        ButtonGroup group=new ButtonGroup();
        group.add(rbLeft);
        group.add(rbRight);
        group.add(rbLeftRight);
        group.add(rbTop);
        group.add(rbBottom);
        group.add(rbTopBottom);
        ButtonGroup group2=new ButtonGroup();
        group2.add(rbPercent);
        group2.add(rbPixels);
        // Only the button that matches the current style receives true, and inside the group that
        // call moves the selection off any other button. A false call leaves a grouped button
        // unchanged.
        rbLeft.setSelected(customError.getErrorStyle()==ErrorStyle.LEFT);
        rbRight.setSelected(customError.getErrorStyle()==ErrorStyle.RIGHT);
        rbLeftRight.setSelected(customError.getErrorStyle()==ErrorStyle.LEFTRIGHT);
        rbTop.setSelected(customError.getErrorStyle()==ErrorStyle.TOP);
        rbBottom.setSelected(customError.getErrorStyle()==ErrorStyle.BOTTOM);
        rbTopBottom.setSelected(customError.getErrorStyle()==ErrorStyle.TOPBOTTOM);
    }

    private void jbInit() throws Exception
    {
        // With a null layout, every control is placed by an explicit setBounds rectangle, so
        // moving or resizing a control means editing its Rectangle.
        this.setLayout(null);
        jPanel2.setBorder(border20);
        jPanel2.setBounds(new Rectangle(11, 104, 233, 89));
        jPanel2.setLayout(null);
        // Each mnemonic is the first character of the looked-up string. Each button is wired to
        // its handler through its own adapter instance.
        rbLeft.setMnemonic(Language.getString("L12").charAt(0));
        rbLeft.setText(Language.getString("Left"));
        rbLeft.setBounds(new Rectangle(11, 16, 93, 23));
        rbLeft.addActionListener(new ErrBarEditor_rbLeft_actionAdapter(this));
        rbRight.setMnemonic(Language.getString("R10").charAt(0));
        rbRight.setText(Language.getString("Right"));
        rbRight.setBounds(new Rectangle(11, 38, 93, 23));
        rbRight.addActionListener(new ErrBarEditor_rbRight_actionAdapter(this));
        rbLeftRight.setMnemonic(Language.getString("A9").charAt(0));
        rbLeftRight.setText(Language.getString("Left_and_Right"));
        rbLeftRight.setBounds(new Rectangle(11, 60, 101, 23));
        rbLeftRight.addActionListener(new ErrBarEditor_rbLeftRight_actionAdapter(this));
        // Top, Bottom and Top_and_Bottom sit in a second column, at x of about 113, inside the
        // same Style panel.
        rbTop.setMnemonic(Language.getString("T12").charAt(0));
        rbTop.setText(Language.getString("Top"));
        rbTop.setBounds(new Rectangle(113, 16, 104, 23));
        rbTop.addActionListener(new ErrBarEditor_rbTop_actionAdapter(this));
        spBarWidth.setBounds(new Rectangle(81, 47, 53, 23));
        spBarWidth.addChangeListener(new ErrBarEditor_spBarWidth_changeAdapter(this));
        jLabel3.setDisplayedMnemonic(Language.getString("O34").charAt(0));
        jLabel3.setHorizontalAlignment(SwingConstants.TRAILING);
        // Links the label to the spinner, so the label's mnemonic moves focus to the spinner.
        jLabel3.setLabelFor(spBarWidth);
        jLabel3.setText(Language.getString("Error_Width"));
        jLabel3.setBounds(new Rectangle(5, 51, 70, 14));
        bPen.setBounds(new Rectangle(16, 15, 75, 23));
        bPen.setMnemonic(Language.getString("B20").charAt(0));
        bPen.setText(Language.getString("Border"));
        cbColorEach.setMnemonic(Language.getString("C22").charAt(0));
        cbColorEach.setText(Language.getString("color_each"));
        cbColorEach.setBounds(new Rectangle(16, 77, 92, 23));
        cbColorEach.addActionListener(new ErrBarEditor_cbColorEach_actionAdapter(this));
        rbBottom.setText(Language.getString("Bottom"));
        rbBottom.setBounds(new Rectangle(113, 38, 93, 23));
        rbBottom.setMnemonic(Language.getString("B21").charAt(0));
        rbBottom.addActionListener(new ErrBarEditor_rbBottom_actionAdapter(this));
        rbTopBottom.setMnemonic(Language.getString("O35").charAt(0));
        rbTopBottom.setText(Language.getString("Top_and_Bottom"));
        rbTopBottom.setBounds(new Rectangle(112, 60, 114, 23));
        rbTopBottom.addActionListener(new ErrBarEditor_rbTopBottom_actionAdapter(this));
        // jPanel1 holds the unit buttons in the upper right. jPanel2 holds the style buttons below
        // the pen, width and color-each controls.
        jPanel1.setBorder(border22);
        jPanel1.setBounds(new Rectangle(153, 13, 92, 76));
        jPanel1.setLayout(null);
        rbPercent.setMnemonic(Language.getString("E20").charAt(0));
        rbPercent.setText(Language.getString("Percent"));
        rbPercent.setBounds(new Rectangle(10, 19, 63, 23));
        rbPercent.addActionListener(new ErrBarEditor_rbPercent_actionAdapter(this));
        rbPixels.setMnemonic(Language.getString("I10").charAt(0));
        rbPixels.setText(Language.getString("Pixels"));
        rbPixels.setBounds(new Rectangle(10, 46, 63, 23));
        rbPixels.addActionListener(new ErrBarEditor_rbPixels_actionAdapter(this));
        // The style buttons go into jPanel2 rather than the editor itself, so their bounds are
        // relative to that panel.
        jPanel2.add(rbRight);
        jPanel2.add(rbLeft);
        jPanel2.add(rbLeftRight);
        jPanel2.add(rbTopBottom);
        jPanel2.add(rbTop);
        jPanel2.add(rbBottom);
        this.add(jLabel3);
        this.add(spBarWidth);
        this.add(cbColorEach);
        this.add(jPanel1);
        jPanel1.add(rbPercent);
        jPanel1.add(rbPixels);
        this.add(bPen);
        this.add(jPanel2);
    }

    /**
     * Each style handler stores one fixed ErrorStyle value, and the ButtonGroup keeps the other
     * five buttons cleared.
     */
    public void rbLeft_actionPerformed(ActionEvent e)
    {
        customError.setErrorStyle(ErrorStyle.LEFT);
    }

    public void rbRight_actionPerformed(ActionEvent e)
    {
        customError.setErrorStyle(ErrorStyle.RIGHT);
    }

    public void rbLeftRight_actionPerformed(ActionEvent e)
    {
        customError.setErrorStyle(ErrorStyle.LEFTRIGHT);
    }

    public void rbTop_actionPerformed(ActionEvent e)
    {
        customError.setErrorStyle(ErrorStyle.TOP);
    }

    public void rbBottom_actionPerformed(ActionEvent e)
    {
        customError.setErrorStyle(ErrorStyle.BOTTOM);
    }

    public void rbTopBottom_actionPerformed(ActionEvent e)
    {
        customError.setErrorStyle(ErrorStyle.TOPBOTTOM);
    }
}
