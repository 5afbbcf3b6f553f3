/*
 * Builds a Swing panel for editing a chart's axes and keeps its controls in step with one chosen
 * axis. The chart constructor reads the shared visible and draw-behind flags, lists the six
 * built-in axes plus any custom ones, and selects the left axis. Selecting a row makes
 * lAxes_valueChanged fetch the axis at that index, and fillAxis copies its pens, labels, scales,
 * title, ticks and positions into the controls. The public handler methods work the other way,
 * writing one control's value to the current axis or to the shared Axes object. The field axis is
 * the state they all share, so it must be set before they run. The setting flag stops the format
 * combo from writing back while it is being refilled.
 */
package com.talverex.teechart.editors;

import com.talverex.teechart.Chart;
import com.talverex.teechart.ChartException;
import com.talverex.teechart.PositionUnits;
import com.talverex.teechart.axis.Axes;
import com.talverex.teechart.axis.Axis;
import com.talverex.teechart.axis.AxisLabelAlign;
import com.talverex.teechart.axis.AxisLabelStyle;
import com.talverex.teechart.axis.AxisLabels;
import com.talverex.teechart.languages.Language;
import com.meldaro.uptime.base.util.Debug;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;

/**
 * Most handlers use axis without a null check, so the editor works only after the Chart
 * constructor has set chart, axes and axis. The no-arg constructor only builds the controls.
 */
public class AxesEditor extends JPanel {
    /**
     * First index treated as custom, both in the chart's axis collection and in the list. addAxes
     * numbers custom rows from here, and fillAxis uses the same value, written as the literal 6,
     * to enable the delete button.
     */
    private static final int initialCustomAxis = 6;

    /**
     * Chart being edited; it stays null when only the no-arg constructor has run.
     */
    private Chart chart;
    /**
     * Axis collection read once by the chart constructor. The global Visible and Behind boxes
     * write to it, and setAxisIndex compares against its built-in axes.
     */
    private Axes axes;
    /**
     * Axis that every per-axis handler reads and writes. It is replaced on each list selection and
     * by setAxis.
     */
    private Axis axis;
    /**
     * Raised only inside setAxisLabels, around the rebuild of cbFormat; it is false at every other
     * time.
     */
    private boolean setting;

    JPanel jPanel1 = new JPanel();
    JCheckBox cbBehind = new JCheckBox();
    JCheckBox cbViewAxes = new JCheckBox();
    BorderLayout borderLayout1 = new BorderLayout();
    JTabbedPane jTabbedPane1 = new JTabbedPane();
    JPanel jPanel2 = new JPanel();
    JPanel jPanel3 = new JPanel();
    JPanel jPanel4 = new JPanel();
    JPanel jPanel5 = new JPanel();
    JPanel jPanel6 = new JPanel();
    JPanel jPanel7 = new JPanel();
    JPanel jPanel8 = new JPanel();
    JLabel jLabel1 = new JLabel();
    JPanel jPanel9 = new JPanel();
    /**
     * Row i stands for chart axis i. lAxes_valueChanged passes the selected row straight to
     * getAxis, so the row order must match the order of the axis collection.
     */
    JList lAxes = new JList();
    JButton bIncrement = new JButton();
    JLabel jLabel2 = new JLabel();
    JCheckBox cbLog = new JCheckBox();
    JLabel jLabel3 = new JLabel();
    /**
     * Holds the logarithm base as text. It starts as 10, setLogarithmicBase parses it again on
     * every key release, and setAxisScales overwrites it for each axis.
     */
    JTextPane eLogBase = new JTextPane();
    JCheckBox cbLogE = new JCheckBox();
    JTabbedPane jTabbedPane2 = new JTabbedPane();
    JPanel jPanel10 = new JPanel();
    JPanel jPanel11 = new JPanel();
    JCheckBox cbAutoMin = new JCheckBox();
    JLabel lAxisMin = new JLabel();
    JButton bAxisMin = new JButton();
    JLabel jLabel5 = new JLabel();
    JSpinner spMinOff = new JSpinner();
    JLabel lAxisMax = new JLabel();
    JSpinner spMaxOff = new JSpinner();
    JButton bAxisMax = new JButton();
    JLabel jLabel7 = new JLabel();
    JCheckBox cbAutoMax = new JCheckBox();
    BorderLayout borderLayout2 = new BorderLayout();
    JTabbedPane jTabbedPane3 = new JTabbedPane();
    JPanel jPanel12 = new JPanel();
    JPanel jPanel13 = new JPanel();
    JLabel jLabel8 = new JLabel();
    JTextField eTitle = new JTextField();
    JCheckBox cbTitleVisible = new JCheckBox();
    /**
     * fillAxis enables this button only when a custom-axis row is selected.
     */
    JButton bDelete = new JButton();
    JButton bAdd = new JButton();
    ButtonPen bAxisPen = new ButtonPen();
    ButtonPen bAxisGrid = new ButtonPen();
    ButtonPen bTickPen = new ButtonPen();
    ButtonPen bTickInner = new ButtonPen();
    ButtonPen bTickMinor = new ButtonPen();
    ButtonPen bMinorGrid = new ButtonPen();
    JTabbedPane jTabbedPane4 = new JTabbedPane();
    BorderLayout borderLayout3 = new BorderLayout();
    JPanel jPanel14 = new JPanel();
    JPanel jPanel15 = new JPanel();
    JPanel jPanel16 = new JPanel();
    JCheckBox cbLabels = new JCheckBox();
    JCheckBox cbMultiline = new JCheckBox();
    JCheckBox cbRoundFirst = new JCheckBox();
    JCheckBox cbLabelOnAxis = new JCheckBox();
    JCheckBox cbAlternate = new JCheckBox();
    JCheckBox cbExpo = new JCheckBox();
    JCheckBox cbLabelAlign = new JCheckBox();
    JLabel lAxisFormat = new JLabel();
    /**
     * Editable, so the user can type a pattern that is not among the presets setAxisLabels adds.
     */
    JComboBox cbFormat = new JComboBox();
    JCheckBox cbGridCentered = new JCheckBox();
    JCheckBox cbTickOnLabels = new JCheckBox();
    JPanel jPanel17 = new JPanel();
    JCheckBox cbVisible = new JCheckBox();
    JCheckBox cbAutomatic = new JCheckBox();
    JCheckBox cbInverted = new JCheckBox();
    BorderLayout borderLayout4 = new BorderLayout();
    BorderLayout borderLayout5 = new BorderLayout();
    BorderLayout borderLayout6 = new BorderLayout();

    /**
     * Font editors on the Text tabs of Title and Labels. setAxisTitle and setAxisLabels reload
     * them with refreshControls for each newly selected axis.
     */
    private ChartFontEditor titleFont = new ChartFontEditor();
    private ChartFontEditor labelsFont = new ChartFontEditor();
    JLabel jLabel10 = new JLabel();
    JSpinner spPosition = new JSpinner();
    JLabel jLabel11 = new JLabel();
    /**
     * The constructor adds Percent at index 0 and Pixels at index 1. setAxisPositions and
     * cbUnits_actionPerformed both rely on this order.
     */
    JComboBox cbUnits = new JComboBox();
    JLabel jLabel12 = new JLabel();
    JLabel jLabel13 = new JLabel();
    JSpinner spStart = new JSpinner();
    JSpinner spEnd = new JSpinner();
    JLabel jLabel14 = new JLabel();
    JCheckBox cbOtherSide = new JCheckBox();
    JCheckBox cbHorizontal = new JCheckBox();
    JSpinner spZPos = new JSpinner();
    JLabel jLabel15 = new JLabel();
    JSpinner spMinorLength = new JSpinner();
    JLabel jLabel16 = new JLabel();
    JSpinner spMinorCount = new JSpinner();
    JLabel jLabel17 = new JLabel();
    JSpinner spTitleAngle = new JSpinner();
    JLabel jLabel18 = new JLabel();
    JSpinner spTitleSize = new JSpinner();
    JLabel jLabel19 = new JLabel();
    JSpinner spLabelsSize = new JSpinner();
    JLabel jLabel20 = new JLabel();
    JSpinner spLabelsAngle = new JSpinner();
    JLabel jLabel21 = new JLabel();
    JSpinner spMinSep = new JSpinner();
    JLabel jLabel22 = new JLabel();
    /**
     * The constructor adds Auto, None, Value, Mark and Text in that order. The index is converted
     * to and from AxisLabelStyle values in both directions, so this order must match the style
     * values.
     */
    JComboBox cbStyle = new JComboBox();
    JLabel jLabel9 = new JLabel();
    JLabel jLabel23 = new JLabel();
    JSpinner spTickLen = new JSpinner();
    JSpinner spInnerLen = new JSpinner();
    JSpinner spGridZ = new JSpinner();
    JLabel jLabel24 = new JLabel();
    /**
     * Shows the increment as text. The "(Increment)" placeholder set in jbInit is replaced each
     * time setAxisScales runs.
     */
    JLabel lAxisIncre = new JLabel();

    /**
     * Builds and lays out the controls without any chart; only the chart constructor makes the
     * editor usable.
     */
    public AxesEditor() {
        try {
            jbInit();
        } catch (Exception ex) {
            // An exception from jbInit is printed through Debug and not rethrown, so construction
            // continues with whatever controls jbInit finished setting up.
            Debug.printStackTrace(ex);
        }

        // Adding the first item to an empty combo selects it and fires the combo's action
        // listeners while axis is still null. For this reason the unit and style handlers check
        // axis for null.
        cbUnits.addItem(Language.getString("Percent"));
        cbUnits.addItem(Language.getString("Pixels"));

        cbStyle.addItem(Language.getString("Auto"));
        cbStyle.addItem(Language.getString("None"));
        cbStyle.addItem(Language.getString("Value"));
        cbStyle.addItem(Language.getString("Mark"));
        cbStyle.addItem(Language.getString("Text"));

    }

    /**
     * Calls the no-arg constructor first so every control exists, then binds to the chart and
     * selects its left axis, which loads that axis into the controls.
     */
    public AxesEditor(Chart chart) {
        this();
        this.chart = chart;
        axes = chart.getAxes();

        cbViewAxes.setSelected(axes.getVisible());
        cbBehind.setSelected(axes.getDrawBehind());

        // The list is given a DefaultListModel here because addAxes casts the model to that type.
        lAxes.setModel(new DefaultListModel());
        // Passing true adds the two depth rows, keeping rows 4 and 5 on the depth axes that
        // setAxisIndex maps there and custom rows starting at 6.
        addAxes(true);

        // setAxisIndex finds the row by comparing axis by identity, so axis is assigned first.
        // Selecting row 0 in a list with no selection fires a selection event.
        axis = axes.getLeft();
        setAxisIndex();
    }

    /**
     * Switches the editor to another axis by selecting that axis's row; the row selection is what
     * reloads the controls. Passing the axis already being edited does nothing.
     */
    public void setAxis(Axis axis) {
        if (this.axis != axis) {
            this.axis = axis;
            setAxisIndex();
        }
    }

    /**
     * Rebuilds the list: four fixed rows, two depth rows when addDepth is true, then one numbered
     * row for each axis from index 6 up to getCount() minus 1. The unchecked warning comes from
     * adding to the raw DefaultListModel.
     */
    @SuppressWarnings("unchecked")
    private void addAxes(boolean addDepth) {

        DefaultListModel l = (DefaultListModel) lAxes.getModel();
        // Clearing first means a repeated call replaces the rows instead of appending duplicates.
        l.clear();

        l.addElement(Language.getString("LeftAxis"));
        l.addElement(Language.getString("RightAxis"));
        l.addElement(Language.getString("TopAxis"));
        l.addElement(Language.getString("BottomAxis"));

        if (addDepth) {
            l.addElement(Language.getString("DepthAxis"));
            l.addElement(Language.getString("DepthTopAxis"));
        }

        // Custom rows are numbered from 0, so t minus initialCustomAxis gives the suffix. A chart
        // with 8 axes gets rows ending in 0 and 1; with six or fewer axes the loop adds nothing.
        for (int t = initialCustomAxis; t < chart.getAxes().getCount(); t++) {
            l.addElement(Language.getString("CustomAxesEditor") + Integer.toString(t - initialCustomAxis));

        }
    }

    /**
     * Maps the current axis to its list row. Each built-in axis is compared by identity with the
     * Axes getters, giving rows 0 to 5. Any other axis takes the row equal to its position in the
     * collection.
     */
    private void setAxisIndex() {
        if (axis == axes.getLeft())
            lAxes.setSelectedIndex(0);
        else if (axis == axes.getRight())
            lAxes.setSelectedIndex(1);
        else if (axis == axes.getTop())
            lAxes.setSelectedIndex(2);
        else if (axis == axes.getBottom())
            lAxes.setSelectedIndex(3);
        else if (axis == axes.getDepth())
            lAxes.setSelectedIndex(4);
        else if (axis == axes.getDepthTop())
            lAxes.setSelectedIndex(5);
        else {
            // For a custom axis the collection index doubles as the row number, because addAxes
            // lists custom rows in collection order from row 6 on.
            lAxes.setSelectedIndex(axes.indexOf(axis));
        }
    }

    /**
     * Creates the layout. Most panels use a null layout with fixed setBounds, so moving a control
     * means editing its Rectangle. Each mnemonic is the first character of a localized string. The
     * left strip holds the global Visible and Behind boxes and the axis list. The centre tabs are
     * Scales, Title, Labels, Ticks, Minor and Position; Scales nests Minimum and Maximum, Title
     * nests Style and Text, and Labels nests Style, Format and Text.
     */
    private void jbInit() throws Exception {
        this.setLayout(borderLayout1);
        cbBehind.setMnemonic(Language.getString("B1").charAt(0));
        cbBehind.setText(Language.getString("Behind"));
        cbBehind.setBounds(new Rectangle(0, 23, 86, 23));
        // Listeners are attached while each control is configured, before any axis exists. Only
        // the handlers that can run that early, those for the units and style combos, test axis
        // for null.
        cbBehind.addActionListener(new AxesEditor_cbBehind_actionAdapter(this));
        cbViewAxes.setMnemonic(Language.getString("V").charAt(0));
        cbViewAxes.setText(Language.getString("Visible"));
        cbViewAxes.setBounds(new Rectangle(1, 0, 87, 23));
        cbViewAxes.addActionListener(new AxesEditor_cbViewAxes_actionAdapter(this));
        jPanel1.setMinimumSize(new Dimension(100, 60));
        jPanel1.setPreferredSize(new Dimension(90, 90));
        // The left strip uses absolute positions, so the preferred width set above is what the
        // BorderLayout WEST slot gives it.
        jPanel1.setLayout(null);
        jPanel8.setBounds(new Rectangle(5, 51, 81, 206));
        jPanel8.setLayout(null);
        jLabel1.setDisplayedMnemonic(Language.getString("X").charAt(0));
        jLabel1.setLabelFor(lAxes);
        jLabel1.setText(Language.getString("Axes"));
        jLabel1.setBounds(new Rectangle(2, 4, 34, 14));
        jPanel9.setBounds(new Rectangle(1, 171, 78, 32));
        jPanel9.setLayout(null);
        lAxes.setBounds(new Rectangle(0, 21, 81, 147));
        // This selection listener is what loads a chosen axis into the controls.
        lAxes
                .addListSelectionListener(new AxesEditor_lAxes_listSelectionAdapter(this));
        jPanel2.setLayout(borderLayout4);
        jPanel3.setLayout(borderLayout2);
        jPanel4.setLayout(borderLayout3);
        jPanel5.setLayout(null);
        jPanel6.setLayout(null);
        jPanel7.setLayout(null);
        bIncrement.setBounds(new Rectangle(9, 35, 75, 23));
        bIncrement.setMargin(new Insets(2, 14, 2, 2));
        bIncrement.setMnemonic(Language.getString("C3").charAt(0));
        bIncrement.setText(Language.getString("Change"));
        bIncrement.addActionListener(new AxesEditor_bIncrement_actionAdapter(this));
        jLabel2.setText(Language.getString("Desired_increment"));
        jLabel2.setBounds(new Rectangle(91, 40, 103, 14));
        cbLog.setMnemonic(Language.getString("L1").charAt(0));
        cbLog.setText(Language.getString("Logarithmic"));
        cbLog.setBounds(new Rectangle(5, 64, 90, 23));
        cbLog.addActionListener(new AxesEditor_cbLog_actionAdapter(this));
        jLabel3.setDisplayedMnemonic(Language.getString("O").charAt(0));
        jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel3.setLabelFor(eLogBase);
        jLabel3.setText(Language.getString("Log_Base"));
        jLabel3.setBounds(new Rectangle(106, 68, 56, 14));
        // Initial base text. setAxisScales replaces it with the axis's base as printed by
        // Double.toString, for example 10.0.
        eLogBase.setText("10");
        eLogBase.setBounds(new Rectangle(165, 64, 49, 20));
        eLogBase.addKeyListener(new AxesEditor_eLogBase_keyAdapter(this));
        cbLogE.setText(Language.getString("e"));
        cbLogE.setBounds(new Rectangle(219, 64, 37, 23));
        cbLogE.addActionListener(new AxesEditor_cbLogE_actionAdapter(this));
        cbAutoMin.setText(Language.getString("Auto"));
        cbAutoMin.setBounds(new Rectangle(8, 6, 52, 23));
        cbAutoMin
                .addActionListener(new AxesEditor_cbAutoMin_actionAdapter(this));
        jPanel10.setLayout(null);
        jPanel11.setLayout(null);
        lAxisMin.setText(Language.getString("_min"));
        lAxisMin.setBounds(new Rectangle(78, 10, 155, 14));
        bAxisMin.setBounds(new Rectangle(13, 34, 75, 23));
        bAxisMin.setMargin(new Insets(2, 14, 2, 2));
        bAxisMin.setMnemonic(Language.getString("N1").charAt(0));
        bAxisMin.setText(Language.getString("Change"));
        bAxisMin.addActionListener(new AxesEditor_bAxisMin_actionAdapter(this));
        jLabel5.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel5.setLabelFor(spMinOff);
        jLabel5.setText(Language.getString("Offset"));
        jLabel5.setBounds(new Rectangle(92, 38, 56, 14));
        spMinOff.setBounds(new Rectangle(156, 34, 55, 20));
        spMinOff
                .addChangeListener(new AxesEditor_spMinOff_changeAdapter(this));
        lAxisMax.setText(Language.getString("_max"));
        lAxisMax.setBounds(new Rectangle(78, 10, 155, 14));
        spMaxOff.setBounds(new Rectangle(156, 36, 55, 20));
        spMaxOff
                .addChangeListener(new AxesEditor_spMaxOff_changeAdapter(this));
        bAxisMax.setBounds(new Rectangle(13, 34, 75, 23));
        bAxisMax.setMargin(new Insets(2, 14, 2, 2));
        bAxisMax.setMnemonic(Language.getString("N2").charAt(0));
        bAxisMax.setText(Language.getString("Change"));
        bAxisMax.addActionListener(new AxesEditor_bAxisMax_actionAdapter(this));
        jLabel7.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel7.setLabelFor(spMaxOff);
        jLabel7.setText(Language.getString("Offset"));
        jLabel7.setBounds(new Rectangle(92, 38, 56, 14));
        cbAutoMax.setText(Language.getString("Auto"));
        cbAutoMax.setBounds(new Rectangle(8, 6, 52, 23));
        cbAutoMax
                .addActionListener(new AxesEditor_cbAutoMax_actionAdapter(this));
        jPanel12.setLayout(null);
        jLabel8.setDisplayedMnemonic(Language.getString("I1").charAt(0));
        jLabel8.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel8.setLabelFor(eTitle);
        jLabel8.setText(Language.getString("Title"));
        jLabel8.setBounds(new Rectangle(5, 18, 54, 14));
        eTitle.setBounds(new Rectangle(63, 16, 181, 20));
        eTitle.addKeyListener(new AxesEditor_eTitle_keyAdapter(this));
        eTitle.addActionListener(new AxesEditor_eTitle_actionAdapter(this));
        cbTitleVisible.setMnemonic(Language.getString("V1").charAt(0));
        cbTitleVisible.setText(Language.getString("Visible"));
        cbTitleVisible.setBounds(new Rectangle(58, 107, 81, 23));
        cbTitleVisible.addActionListener(new AxesEditor_cbTitleVisible_actionAdapter(this));
        bDelete.setBounds(new Rectangle(44, 5, 29, 23));
        bDelete.setMargin(new Insets(2, 1, 2, 1));
        bDelete.setText("-");
        bAdd.setBounds(new Rectangle(5, 5, 29, 23));
        bAdd.setMargin(new Insets(2, 1, 2, 1));
        bAdd.setText("+");
        bAxisPen.setBounds(new Rectangle(9, 12, 75, 23));
        bAxisPen.setMnemonic(Language.getString("A3").charAt(0));
        bAxisPen.setText(Language.getString("Axis"));
        bAxisGrid.setBounds(new Rectangle(9, 46, 75, 23));
        bAxisGrid.setMnemonic(Language.getString("G").charAt(0));
        bAxisGrid.setText(Language.getString("Grid"));
        bTickPen.setBounds(new Rectangle(9, 81, 75, 23));
        bTickPen.setMnemonic(Language.getString("I2").charAt(0));
        bTickPen.setText(Language.getString("Ticks"));
        bTickInner.setBounds(new Rectangle(9, 115, 75, 23));
        bTickInner.setMnemonic(Language.getString("N3").charAt(0));
        bTickInner.setText(Language.getString("Inner"));
        bTickMinor.setBounds(new Rectangle(21, 18, 91, 23));
        bTickMinor.setMnemonic(Language.getString("T1").charAt(0));
        bTickMinor.setText(Language.getString("Ticks"));
        bMinorGrid.setBounds(new Rectangle(21, 51, 91, 23));
        bMinorGrid.setMnemonic(Language.getString("G1").charAt(0));
        bMinorGrid.setText(Language.getString("Grid"));
        jPanel14.setLayout(null);
        jPanel15.setLayout(null);
        jPanel16.setLayout(borderLayout6);
        cbLabels.setMnemonic(Language.getString("I3").charAt(0));
        cbLabels.setText(Language.getString("Visible"));
        cbLabels.setBounds(new Rectangle(8, 10, 81, 23));
        cbLabels.addActionListener(new AxesEditor_cbLabels_actionAdapter(this));
        cbMultiline.setMnemonic(Language.getString("E1").charAt(0));
        cbMultiline.setText(Language.getString("Multi_line"));
        cbMultiline.setBounds(new Rectangle(8, 31, 81, 23));
        cbMultiline.addActionListener(new AxesEditor_cbMultiline_actionAdapter(this));
        cbRoundFirst.setText(Language.getString("Round_First"));
        cbRoundFirst.setBounds(new Rectangle(8, 54, 81, 23));
        cbRoundFirst.addActionListener(new AxesEditor_cbRoundFirst_actionAdapter(this));
        cbLabelOnAxis.setMnemonic(Language.getString("X1").charAt(0));
        cbLabelOnAxis.setText(Language.getString("Label_on_Axis"));
        cbLabelOnAxis.setBounds(new Rectangle(8, 78, 112, 23));
        cbLabelOnAxis.addActionListener(new AxesEditor_cbLabelOnAxis_actionAdapter(this));
        cbAlternate.setMnemonic(Language.getString("A4").charAt(0));
        cbAlternate.setText(Language.getString("Alternate"));
        cbAlternate.setBounds(new Rectangle(8, 103, 81, 23));
        cbAlternate.addActionListener(new AxesEditor_cbAlternate_actionAdapter(this));
        cbExpo.setMnemonic(Language.getString("E2").charAt(0));
        cbExpo.setText(Language.getString("Exponential"));
        cbExpo.setBounds(new Rectangle(22, 26, 94, 23));
        cbExpo.addActionListener(new AxesEditor_cbExpo_actionAdapter(this));
        cbLabelAlign.setMnemonic(Language.getString("D1").charAt(0));
        cbLabelAlign.setText(Language.getString("Default_Alignment"));
        cbLabelAlign.setBounds(new Rectangle(22, 108, 138, 23));
        lAxisFormat.setDisplayedMnemonic(Language.getString("M1").charAt(0));
        lAxisFormat.setLabelFor(cbFormat);
        lAxisFormat.setText(Language.getString("Labels_Format"));
        lAxisFormat.setBounds(new Rectangle(28, 58, 104, 14));
        cbFormat.setEditable(true);
        cbFormat.setBounds(new Rectangle(28, 73, 138, 22));
        cbFormat.addActionListener(new AxesEditor_cbFormat_actionAdapter(this));
        cbGridCentered.setMnemonic(Language.getString("E3").charAt(0));
        cbGridCentered.setText(Language.getString("Centered"));
        cbGridCentered.setBounds(new Rectangle(180, 46, 101, 23));
        cbGridCentered.addActionListener(new AxesEditor_cbGridCentered_actionAdapter(this));
        cbTickOnLabels.setMnemonic(Language.getString("Y").charAt(0));
        cbTickOnLabels.setText(Language.getString("At_Labels_Only"));
        cbTickOnLabels.setBounds(new Rectangle(180, 81, 101, 23));
        cbTickOnLabels.addActionListener(new AxesEditor_cbTickOnLabels_actionAdapter(this));
        jPanel17.setLayout(null);
        cbVisible.setMnemonic(Language.getString("V2").charAt(0));
        cbVisible.setText(Language.getString("Visible"));
        cbVisible.setBounds(new Rectangle(6, 7, 72, 23));
        cbVisible.addActionListener(new AxesEditor_cbVisible_actionAdapter(this));
        cbAutomatic.setMnemonic(Language.getString("A5").charAt(0));
        cbAutomatic.setText(Language.getString("Automatic"));
        cbAutomatic.setBounds(new Rectangle(76, 7, 91, 23));
        cbAutomatic.addActionListener(new AxesEditor_jCheckBox2_actionAdapter(this));
        cbInverted.setMnemonic(Language.getString("I4").charAt(0));
        cbInverted.setText(Language.getString("Inverted"));
        cbInverted.setBounds(new Rectangle(163, 7, 100, 23));
        cbInverted.addActionListener(new AxesEditor_jCheckBox3_actionAdapter(this));
        // Width 1 is only a placeholder: in the NORTH slot of jPanel2, BorderLayout stretches the
        // width, and only the height of 91 matters.
        jPanel17.setPreferredSize(new Dimension(1, 91));
        jPanel13.setLayout(borderLayout5);
        jLabel10.setDisplayedMnemonic(Language.getString("P1").charAt(0));
        jLabel10.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel10.setLabelFor(spPosition);
        jLabel10.setText(Language.getString("Position"));
        jLabel10.setBounds(new Rectangle(11, 19, 77, 15));
        spPosition.setBounds(new Rectangle(92, 17, 45, 20));
        spPosition
                .addChangeListener(new AxesEditor_spPosition_changeAdapter(this));
        jLabel11.setDisplayedMnemonic(Language.getString("U1").charAt(0));
        jLabel11.setLabelFor(cbUnits);
        jLabel11.setText(Language.getString("Units"));
        jLabel11.setBounds(new Rectangle(157, 5, 40, 15));
        cbUnits.setBounds(new Rectangle(156, 23, 89, 21));
        cbUnits.addActionListener(new AxesEditor_cbUnits_actionAdapter(this));
        jLabel12.setDisplayedMnemonic(Language.getString("A6").charAt(0));
        jLabel12.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel12.setLabelFor(spStart);
        jLabel12.setText(Language.getString("Start"));
        jLabel12.setBounds(new Rectangle(11, 61, 83, 15));
        jLabel13.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel13.setLabelFor(spEnd);
        jLabel13.setText(Language.getString("End"));
        jLabel13.setBounds(new Rectangle(6, 89, 88, 15));
        spStart.setBounds(new Rectangle(96, 59, 53, 20));
        spStart
                .addChangeListener(new AxesEditor_spStart_changeAdapter(this));
        spEnd.setBounds(new Rectangle(96, 86, 53, 20));
        spEnd.addChangeListener(new AxesEditor_spEnd_changeAdapter(this));
        jLabel14.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel14.setLabelFor(spZPos);
        jLabel14.setText(Language.getString("Z"));
        jLabel14.setBounds(new Rectangle(167, 74, 40, 15));
        cbOtherSide.setMnemonic(Language.getString("O1").charAt(0));
        cbOtherSide.setText(Language.getString("Other_Side"));
        cbOtherSide.setBounds(new Rectangle(53, 113, 94, 23));
        cbOtherSide.addActionListener(new AxesEditor_jCheckBox1_actionAdapter(this));
        cbHorizontal.setMnemonic(Language.getString("H").charAt(0));
        cbHorizontal.setText(Language.getString("Horizontal"));
        cbHorizontal.setBounds(new Rectangle(53, 138, 96, 23));
        cbHorizontal.addActionListener(new AxesEditor_cbHorizontal_actionAdapter(this));
        spZPos.setBounds(new Rectangle(210, 72, 47, 20));
        spZPos
                .addChangeListener(new AxesEditor_spZPos_changeAdapter(this));
        jLabel15.setDisplayedMnemonic(Language.getString("L2").charAt(0));
        jLabel15.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel15.setLabelFor(spMinorLength);
        jLabel15.setText(Language.getString("Length"));
        jLabel15.setBounds(new Rectangle(123, 21, 65, 15));
        spMinorLength.setBounds(new Rectangle(194, 19, 48, 20));
        spMinorLength.addChangeListener(new AxesEditor_spMinorLength_changeAdapter(this));
        jLabel16.setDisplayedMnemonic(Language.getString("C4").charAt(0));
        jLabel16.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel16.setLabelFor(spMinorCount);
        jLabel16.setText(Language.getString("Count"));
        jLabel16.setBounds(new Rectangle(124, 54, 64, 15));
        spMinorCount.setBounds(new Rectangle(195, 52, 46, 20));
        spMinorCount.addChangeListener(new AxesEditor_spMinorCount_changeAdapter(this));
        jLabel17.setDisplayedMnemonic(Language.getString("A7").charAt(0));
        jLabel17.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel17.setLabelFor(spTitleAngle);
        jLabel17.setText(Language.getString("Angle"));
        jLabel17.setBounds(new Rectangle(7, 50, 51, 15));
        spTitleAngle.setBounds(new Rectangle(64, 49, 51, 20));
        spTitleAngle.addChangeListener(new AxesEditor_spTitleAngle_changeAdapter(this));
        jLabel18.setDisplayedMnemonic(Language.getString("S1").charAt(0));
        jLabel18.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel18.setLabelFor(spTitleSize);
        jLabel18.setText(Language.getString("Size"));
        jLabel18.setBounds(new Rectangle(8, 81, 52, 15));
        spTitleSize.setBounds(new Rectangle(65, 79, 49, 20));
        spTitleSize.addChangeListener(new AxesEditor_spTitleSize_changeAdapter(this));
        jLabel19.setDisplayedMnemonic(Language.getString("Z1").charAt(0));
        jLabel19.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel19.setLabelFor(spLabelsSize);
        jLabel19.setText(Language.getString("Size"));
        jLabel19.setBounds(new Rectangle(131, 19, 66, 15));
        spLabelsSize.setBounds(new Rectangle(200, 17, 54, 20));
        spLabelsSize.addChangeListener(new AxesEditor_spLabelsSize_changeAdapter(this));
        jLabel20.setDisplayedMnemonic(Language.getString("A8").charAt(0));
        jLabel20.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel20.setLabelFor(spLabelsAngle);
        jLabel20.setText(Language.getString("Angle"));
        jLabel20.setBounds(new Rectangle(156, 49, 40, 15));
        spLabelsAngle.setBounds(new Rectangle(201, 47, 53, 20));
        spLabelsAngle.addChangeListener(new AxesEditor_spLabelsAngle_changeAdapter(this));
        jLabel21.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel21.setLabelFor(spMinSep);
        jLabel21.setText(Language.getString("Min_Separation"));
        jLabel21.setBounds(new Rectangle(102, 107, 99, 15));
        spMinSep.setBounds(new Rectangle(203, 105, 49, 20));
        spMinSep.addChangeListener(new AxesEditor_spMinSep_changeAdapter(this));
        jLabel22.setDisplayedMnemonic(Language.getString("S2").charAt(0));
        jLabel22.setLabelFor(cbStyle);
        jLabel22.setText(Language.getString("Style"));
        jLabel22.setBounds(new Rectangle(13, 134, 104, 15));
        cbStyle.setBounds(new Rectangle(13, 154, 120, 21));
        cbStyle.addActionListener(new AxesEditor_cbStyle_actionAdapter(this));
        jLabel9.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel9.setLabelFor(spGridZ);
        jLabel9.setText(Language.getString("Z2"));
        jLabel9.setBounds(new Rectangle(88, 50, 42, 15));
        jLabel23.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel23.setLabelFor(spInnerLen);
        jLabel23.setText(Language.getString("Len"));
        jLabel23.setBounds(new Rectangle(90, 119, 40, 15));
        spTickLen.setBounds(new Rectangle(132, 82, 42, 20));
        spTickLen.addChangeListener(new AxesEditor_spTickLen_changeAdapter(this));
        spInnerLen.setBounds(new Rectangle(132, 116, 42, 20));
        spInnerLen.addChangeListener(new AxesEditor_spInnerLen_changeAdapter(this));
        spGridZ.setBounds(new Rectangle(132, 47, 42, 20));
        spGridZ.addChangeListener(new AxesEditor_spGridZ_changeAdapter(this));
        jLabel24.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel24.setLabelFor(spTickLen);
        jLabel24.setText(Language.getString("Len"));
        jLabel24.setBounds(new Rectangle(88, 85, 42, 15));
        lAxisIncre.setText("(Increment)");
        lAxisIncre.setBounds(new Rectangle(204, 40, 60, 14));
        // The left strip goes WEST at its preferred width, and the tabbed editor takes the rest of
        // the space in CENTER.
        add(jPanel1, BorderLayout.WEST);
        add(jTabbedPane1, BorderLayout.CENTER);
        jTabbedPane1.add(jPanel2, Language.getString("Scales"));
        jTabbedPane1.add(jPanel3, Language.getString("Title"));
        jTabbedPane1.add(jPanel4, Language.getString("Labels"));
        jTabbedPane1.add(jPanel5, Language.getString("Ticks"));
        jPanel5.add(bAxisPen);
        jPanel5.add(bTickPen);
        jPanel5.add(bAxisGrid);
        jPanel5.add(bTickInner);
        jPanel5.add(jLabel23);
        jPanel5.add(spInnerLen);
        jPanel5.add(cbTickOnLabels);
        jPanel5.add(cbGridCentered);
        jPanel5.add(jLabel24);
        jPanel5.add(spTickLen);
        jPanel5.add(jLabel9);
        jPanel5.add(spGridZ);
        jTabbedPane1.add(jPanel6, Language.getString("Minor"));
        jPanel6.add(bTickMinor);
        jPanel6.add(bMinorGrid);
        jPanel6.add(jLabel15);
        jPanel6.add(spMinorLength);
        jPanel6.add(jLabel16);
        jPanel6.add(spMinorCount);
        jTabbedPane1.add(jPanel7, Language.getString("Position"));
        jPanel7.add(spPosition);
        jPanel7.add(jLabel10);
        jPanel7.add(jLabel11);
        jPanel7.add(cbUnits);
        jPanel7.add(spStart);
        jPanel7.add(spEnd);
        jPanel7.add(cbOtherSide);
        jPanel7.add(jLabel12);
        jPanel7.add(jLabel13);
        jPanel7.add(spZPos);
        jPanel7.add(jLabel14);
        jPanel7.add(cbHorizontal);
        jPanel1.add(cbBehind);
        jPanel1.add(jPanel8);
        jPanel8.add(jLabel1);
        jPanel9.add(bAdd);
        jPanel9.add(bDelete);
        jPanel1.add(cbViewAxes, null);
        jPanel8.add(lAxes);
        jPanel8.add(jPanel9);
        jPanel10.add(cbAutoMin);
        jPanel10.add(lAxisMin);
        jPanel10.add(bAxisMin);
        jPanel10.add(jLabel5);
        jPanel10.add(spMinOff);
        jTabbedPane2.add(jPanel10, Language.getString("Minimum"));
        jTabbedPane2.add(jPanel11, Language.getString("Maximum"));
        jPanel11.add(lAxisMax);
        jPanel11.add(bAxisMax);
        jPanel11.add(jLabel7);
        jPanel11.add(cbAutoMax);
        jPanel11.add(spMaxOff);
        jPanel17.add(cbAutomatic);
        jPanel17.add(cbInverted);
        jPanel17.add(bIncrement);
        jPanel17.add(cbLog);
        jPanel17.add(jLabel3);
        jPanel17.add(eLogBase);
        jPanel17.add(cbLogE);
        jPanel17.add(cbVisible);
        jPanel17.add(jLabel2);
        jPanel17.add(lAxisIncre);
        jPanel3.add(jTabbedPane3, BorderLayout.CENTER);
        jTabbedPane3.add(jPanel12, Language.getString("Style"));
        jPanel12.add(jLabel8);
        jPanel12.add(jLabel17);
        jPanel12.add(eTitle);
        jPanel12.add(spTitleAngle);
        jPanel12.add(cbTitleVisible);
        jPanel12.add(jLabel18);
        jPanel12.add(spTitleSize);
        jTabbedPane3.add(jPanel13, Language.getString("Text"));
        jPanel4.add(jTabbedPane4, BorderLayout.CENTER);
        jTabbedPane4.add(jPanel14, Language.getString("Style"));
        jPanel14.add(spLabelsSize);
        jPanel14.add(jLabel19);
        jPanel14.add(spLabelsAngle);
        jPanel14.add(jLabel20);
        jPanel14.add(cbLabels);
        jPanel14.add(cbMultiline);
        jPanel14.add(cbRoundFirst);
        jPanel14.add(cbLabelOnAxis);
        jPanel14.add(cbAlternate);
        jPanel14.add(jLabel21);
        jPanel14.add(spMinSep);
        jPanel14.add(jLabel22);
        jPanel14.add(cbStyle);
        jTabbedPane4.add(jPanel15, Language.getString("Format"));
        jPanel15.add(cbExpo);
        jPanel15.add(cbLabelAlign);
        jPanel15.add(lAxisFormat);
        jPanel15.add(cbFormat);
        jTabbedPane4.add(jPanel16, Language.getString("Text"));
        // The fixed Scales controls sit in the NORTH strip, and the Minimum and Maximum tabs fill
        // the space left below them.
        jPanel2.add(jPanel17, BorderLayout.NORTH);
        jPanel2.add(jTabbedPane2, BorderLayout.CENTER);
        // The font editors fill the Text tabs; setAxisTitle and setAxisLabels load them for each
        // axis.
        jPanel13.add(titleFont, BorderLayout.CENTER);
        jPanel16.add(labelsFont, BorderLayout.CENTER);
    }

    /**
     * Acts on the Axes collection rather than on the current axis.
     */
    public void cbBehind_actionPerformed(ActionEvent e) {
        axes.setDrawBehind(cbBehind.isSelected());
    }

    /**
     * Sets visibility through the collection; cbVisible_actionPerformed is the counterpart for the
     * current axis alone.
     */
    public void cbViewAxes_actionPerformed(ActionEvent e) {
        axes.setVisible(cbViewAxes.isSelected());
    }

    /**
     * Turns logarithmic scaling on or off for the current axis, and enables the base field and the
     * e box only while it is on. setLogarithmic may throw ChartException, which is dropped.
     * Because the enabling step comes after that call inside the try, the base controls then keep
     * their earlier state.
     */
    public void cbLog_actionPerformed(ActionEvent e) {
        try {
            axis.setLogarithmic(cbLog.isSelected());
            if (cbLog.isSelected()) {
                eLogBase.setEnabled(true);
                cbLogE.setEnabled(true);
            } else {
                eLogBase.setEnabled(false);
                cbLogE.setEnabled(false);
            }
        } catch (ChartException ex) {
        }
    }

    public void cbLogE_actionPerformed(ActionEvent e) {
        if (cbLogE.isSelected()) {
            // This literal equals Math.E, the natural base. Clearing the box instead reapplies
            // whatever base the text field holds, through setLogarithmicBase.
            axis.setLogarithmicBase(2.718281828459045);
        } else
            setLogarithmicBase(eLogBase.getText());
    }

    public void cbAutoMin_actionPerformed(ActionEvent e) {
        axis.setAutomaticMinimum(cbAutoMin.isSelected());
    }

    /**
     * The cast holds because a default JSpinner uses a SpinnerNumberModel holding Integer, and
     * fillAxis only sets Integer values.
     */
    public void spMinOff_stateChanged(ChangeEvent e) {
        Integer i = (Integer) spMinOff.getModel().getValue();
        axis.setMinimumOffset(i.intValue());
    }

    public void cbAutoMax_actionPerformed(ActionEvent e) {
        axis.setAutomaticMaximum(cbAutoMax.isSelected());
    }

    /**
     * Same Integer cast as for the minimum offset, applied to the maximum end.
     */
    public void spMaxOff_stateChanged(ChangeEvent e) {
        Integer i = (Integer) spMaxOff.getModel().getValue();
        axis.setMaximumOffset(i.intValue());
    }

    /**
     * Runs when Enter is pressed in the title field; eTitle_keyReleased already applies the same
     * text on each released key.
     */
    public void eTitle_actionPerformed(ActionEvent e) {
        axis.getTitle().setText(eTitle.getText());
    }

    public void cbTitleVisible_actionPerformed(ActionEvent e) {
        axis.getTitle().setVisible(cbTitleVisible.isSelected());
    }

    /**
     * The selected row is passed straight to getAxis, relying on the row order built by addAxes,
     * and then every control is reloaded from that axis.
     */
    public void lAxes_valueChanged(ListSelectionEvent e) {
        axis = chart.getAxes().getAxis(lAxes.getSelectedIndex());
        fillAxis();
    }

    /**
     * Copies every property of the current axis into the controls: pens first, then each tab
     * group. The spinner and combo setters called here fire their listeners, so values just read
     * may be written back to the axis. Only the format combo is shielded from this, by the setting
     * flag inside setAxisLabels.
     */
    private void fillAxis() {

        // Hands each ButtonPen the matching pen object of the axis: grid, minor ticks, inner
        // ticks, ticks, axis line and minor grid.
        bAxisGrid.setPen(axis.getGrid());
        bTickMinor.setPen(axis.getMinorTicks());
        bTickInner.setPen(axis.getTicksInner());
        bTickPen.setPen(axis.getTicks());
        bAxisPen.setPen(axis.getAxisPen());
        bMinorGrid.setPen(axis.getMinorGrid());

        setAxisLabels();
        setAxisScales();
        setAxisTitle();
        setAxisTicks();
        setAxisMinorTicks();
        setAxisPositions();

        // Rows 0 to 5 are the built-in axes, so only custom rows enable the delete button.
        bDelete.setEnabled(lAxes.getSelectedIndex() >= 6);

    }


    /**
     * Positions are cast to int for the integer spinners, so a fractional value shows truncated;
     * 12.7 appears as 12. The units' numeric value is used as the combo index, matching the order
     * Percent then Pixels.
     */
    private void setAxisPositions() {
        spPosition.setValue(new Integer((int) axis.getRelativePosition()));

        cbUnits.setSelectedIndex(axis.getPositionUnits().getValue());

        spStart.setValue(new Integer((int) axis.getStartPosition()));
        spEnd.setValue(new Integer((int) axis.getEndPosition()));

        spZPos.setValue(new Integer((int) axis.getZPosition()));

        cbOtherSide.setSelected(axis.getOtherSide());
        cbHorizontal.setSelected(axis.getHorizontal());
        // Only custom axes get editable side and orientation boxes. For built-in axes the boxes
        // show the value but are disabled.
        cbOtherSide.setEnabled(axis.isCustom());
        cbHorizontal.setEnabled(axis.isCustom());

    }

    /**
     * Loads the Minor tab with the minor tick pen's length and the number of minor ticks.
     */
    private void setAxisMinorTicks() {
        spMinorLength.setValue(new Integer(axis.getMinorTicks().getLength()));
        spMinorCount.setValue(new Integer(axis.getMinorTickCount()));
    }

    /**
     * Loads the Ticks tab: the labels-only and centred-grid flags, the grid Z position cast to
     * int, and the lengths of the outer and inner tick pens.
     */
    private void setAxisTicks() {

        cbTickOnLabels.setSelected(axis.getTickOnLabelsOnly());
        cbGridCentered.setSelected(axis.getGrid().getCentered());
        spGridZ.setValue(new Integer((int) axis.getGrid().getZPosition()));

        spTickLen.setValue(new Integer(axis.getTicks().getLength()));
        spInnerLen.setValue(new Integer(axis.getTicksInner().getLength()));
    }

    /**
     * Reads the caption with getCaption, while the handlers write it with setText. Angle and
     * custom size go to the spinners, and the font goes to the Title Text editor.
     */
    private void setAxisTitle() {
        eTitle.setText(axis.getTitle().getCaption());
        spTitleAngle.setValue(new Integer(axis.getTitle().getAngle()));
        spTitleSize.setValue(new Integer(axis.getTitle().getCustomSize()));
        cbTitleVisible.setSelected(axis.getTitle().getVisible());

        titleFont.refreshControls(axis.getTitle().getFont());

    }

    /**
     * Refreshes the Scales tab; the increment and min/max dialogs also call it after a change.
     * AxisIncrement builds the increment text from the increment, the date-time flag, the
     * exact-date flag and the value format. The boxing suppression covers passing the offsets
     * straight to setValue.
     */
    @SuppressWarnings("boxing")
	private void setAxisScales() {

        lAxisIncre.setText(AxisIncrement.getIncrementText(axis.getIncrement(),
                axis.isDateTime(), axis.getLabels().getExactDateTime(),
                axis.getLabels().getValueFormat()));
                
        // Min and max are shown as numbers only for axes that are not date-time, using the value
        // format as a DecimalFormat pattern; pattern 0.0 shows 3.14159 as 3.1. For a date-time
        // axis the two labels keep their earlier text.
        if (!axis.isDateTime()) {
            lAxisMin.setText(new DecimalFormat(axis.getLabels().getValueFormat())
                    .format(axis.getMinimum()));
            lAxisMax.setText(new DecimalFormat(axis.getLabels().getValueFormat())
                    .format(axis.getMaximum()));
        }

        cbAutomatic.setSelected(axis.getAutomatic());

        cbAutoMax.setSelected(axis.getAutomaticMaximum());
        cbAutoMin.setSelected(axis.getAutomaticMinimum());

        // setValue fires the spinner's change listeners whenever the new value differs from the
        // one already shown.
        spMaxOff.setValue(axis.getMaximumOffset());
        spMinOff.setValue(axis.getMinimumOffset());		

        cbLog.setSelected(axis.getLogarithmic());
        // The base controls are enabled only for a logarithmic axis, as in cbLog_actionPerformed.
        if (!axis.getLogarithmic()) {
            eLogBase.setEnabled(false);
            cbLogE.setEnabled(false);
        } else {
            eLogBase.setEnabled(true);
            cbLogE.setEnabled(true);
        }

        // Double.toString always prints a decimal point, so a base of 10 shows as 10.0. This text
        // is what setLogarithmicBase parses again when the e box is cleared.
        eLogBase.setText(Double.toString(axis.getLogarithmicBase()));
        cbInverted.setSelected(axis.getInverted());

        cbVisible.setSelected(axis.getVisible());
    }

    /**
     * Loads the Labels tabs, rebuilds the format presets to suit the axis kind, and then selects
     * the axis's current pattern.
     */
    @SuppressWarnings("boxing")
	private void setAxisLabels() {

        AxisLabels l = axis.getLabels();

        cbLabels.setSelected(l.getVisible());
        cbMultiline.setSelected(l.getMultiLine());
        cbRoundFirst.setSelected(l.getRoundFirstLabel());

        cbLabelOnAxis.setSelected(l.getOnAxis());
        cbAlternate.setSelected(l.getAlternate());

        cbLabelAlign.setSelected(l.getAlign() == AxisLabelAlign.DEFAULT);
        // The default alignment box is editable only for vertical axes that are not depth axes.
        // For other axes it shows the state but is disabled.
        cbLabelAlign.setEnabled(!axis.getHorizontal() && !axis.isDepthAxis);

        labelsFont.refreshControls(l.getFont());

        // The style's numeric value is used directly as the combo index, so it must match the
        // Auto, None, Value, Mark, Text order.
        cbStyle.setSelectedIndex(l.getStyle().getValue());
        spLabelsSize.setValue(l.getCustomSize());
        spLabelsAngle.setValue(l.getAngle());
        spMinSep.setValue(l.getSeparation());

        // Clearing and refilling the combo fires cbFormat_actionPerformed (the first preset
        // added gets selected). The setting flag makes it skip those events, so the axis keeps
        // its format.
        setting = true;
        cbFormat.removeAllItems();

        // tmp ends up holding the pattern to select: the axis's own format, or a default when that
        // format is empty.
        String tmp = "";

        if (axis.isDateTime()) {
            // A span of at most 1 between minimum and maximum offers time patterns, and a wider
            // span offers date patterns. For example, minimum 0 with maximum 0.5 gives the time
            // list, while 0 to 30 gives the date list.
            if ((axis.getMaximum() - axis.getMinimum()) <= 1) {
                // The locale's short and long time patterns come first. The cast to
                // SimpleDateFormat gives access to toPattern, which returns them as pattern
                // strings.
                cbFormat
                .addItem(((SimpleDateFormat) DateFormat
                        .getTimeInstance(DateFormat.SHORT)).toPattern());
                cbFormat
                .addItem(((SimpleDateFormat) DateFormat
                        .getTimeInstance(DateFormat.LONG)).toPattern());
                cbFormat.addItem(Language.getString("hh_nn"));
                cbFormat.addItem(Language.getString("hh_nn_ss"));
                cbFormat.addItem(Language.getString("hh_nn_ss_zzz"));

            } else {
                // The locale's short and long date patterns lead the list, followed by localized
                // preset strings.
                cbFormat
                .addItem(((SimpleDateFormat) DateFormat
                        .getDateInstance(DateFormat.SHORT)).toPattern());
                cbFormat
                .addItem(((SimpleDateFormat) DateFormat
                        .getDateInstance(DateFormat.LONG)).toPattern());
                cbFormat.addItem(Language.getString("yyyy_mm_dd"));
                cbFormat.addItem(Language.getString("mm_dd_yyyy"));
                cbFormat.addItem(Language.getString("dd_mm_yyyy"));
                cbFormat.addItem(Language.getString("ddd"));
                cbFormat.addItem(Language.getString("dddd"));
                cbFormat.addItem(Language.getString("mmm"));
                cbFormat.addItem(Language.getString("mmmm"));
            }

            lAxisFormat.setText(Language.getString("DateTimeFormat"));
            tmp = axis.getLabels().getDateTimeFormat();
            // An empty stored date format is replaced by the default the axis chooses for its
            // span, so the combo shows a concrete pattern.
            if (tmp.length() == 0)
                tmp = axis.dateTimeDefaultFormat(
                        axis.getMaximum() - axis.getMinimum()).toString();
        } else {
            // Value axes reuse the shared list of number presets.
            addDefaultValueFormats(cbFormat);

            lAxisFormat.setText(Language.getString("ValuesFormat"));
            tmp = axis.getLabels().getValueFormat();
            if (tmp.length() == 0)
                tmp = Language.getString("DefValueFormat");
        }

        // A pattern that is not among the presets is appended so it appears in the list. One that
        // is already there is not added twice.
        if (((DefaultComboBoxModel) cbFormat.getModel()).getIndexOf(tmp) == -1)
            cbFormat.addItem(tmp);

        cbFormat.setSelectedItem(tmp);
        // The flag is cleared only after the final selection, so that selection does not write
        // back either.
        setting = false;
    }

    /**
     * Adds the number-format presets to any combo; being static, it needs no editor instance. The
     * literal entries are DecimalFormat patterns. 0 rounds to whole numbers, 0.0 always shows one
     * decimal, 0.# shows at most one, and #.# also drops a leading zero, so 0.5 becomes .5. The
     * last pattern wraps negatives in parentheses, so -1234.5 becomes (1,234.50).
     */
    public static void addDefaultValueFormats(JComboBox combo) {
        combo.addItem(Language.getString("DefValueFormat"));
        combo.addItem("0");
        combo.addItem("0.0");
        combo.addItem("0.#");
        combo.addItem("#.#");
        combo.addItem("#,##0.00;(#,##0.00)");
        combo.addItem(Language.getString("00e_0"));
        combo.addItem(Language.getString("_0_x10_E_0"));
        combo.addItem(Language.getString("_x10E"));
    }

    public void cbLabels_actionPerformed(ActionEvent e) {
        axis.getLabels().setVisible(cbLabels.isSelected());
    }

    public void cbMultiline_actionPerformed(ActionEvent e) {
        axis.getLabels().setMultiLine(cbMultiline.isSelected());
    }

    public void cbRoundFirst_actionPerformed(ActionEvent e) {
        axis.getLabels().setRoundFirstLabel(cbRoundFirst.isSelected());
    }

    public void cbLabelOnAxis_actionPerformed(ActionEvent e) {
        axis.getLabels().setOnAxis(cbLabelOnAxis.isSelected());
    }

    /**
     * Alternate labels also call invalidate on the axis, as bIncrement_actionPerformed does after
     * changing the increment.
     */
    public void cbAlternate_actionPerformed(ActionEvent e) {
        axis.getLabels().setAlternate(cbAlternate.isSelected());
        axis.invalidate();
    }

    public void cbGridCentered_actionPerformed(ActionEvent e) {
        axis.getGrid().setCentered(cbGridCentered.isSelected());
    }

    public void cbTickOnLabels_actionPerformed(ActionEvent e) {
        axis.setTickOnLabelsOnly(cbTickOnLabels.isSelected());
    }

    /**
     * Per-axis visibility, separate from the global flag set by cbViewAxes_actionPerformed.
     */
    public void cbVisible_actionPerformed(ActionEvent e) {
        axis.setVisible(cbVisible.isSelected());
    }

    /**
     * Reads cbAutomatic, despite the method's name, and sets the axis's automatic flag from it.
     */
    public void jCheckBox2_actionPerformed(ActionEvent e) {
        axis.setAutomatic(cbAutomatic.isSelected());
    }

    /**
     * Reads cbInverted, despite the method's name, and sets the axis's inverted flag from it.
     */
    public void jCheckBox3_actionPerformed(ActionEvent e) {
        axis.setInverted(cbInverted.isSelected());
    }

    /**
     * Sent as an int; whether it means percent or pixels follows the units chosen in cbUnits.
     */
    public void spPosition_stateChanged(ChangeEvent e) {
        axis.setRelativePosition(((Integer) spPosition.getValue()).intValue());
    }

    /**
     * axis is null until the chart constructor picks one, and the constructor fills this combo
     * before that, so the check skips those early calls. Index 0 maps to percent, and any other
     * index maps to pixels.
     */
    public void cbUnits_actionPerformed(ActionEvent e) {
        if (axis != null) {
            boolean tmp = (cbUnits.getSelectedIndex() == 0);
            axis.setPositionUnits(tmp ? PositionUnits.PERCENT : PositionUnits.PIXELS);
        }
    }

    /**
     * Editable only for custom axes; see setAxisPositions.
     */
    public void cbOtherSide_actionPerformed(ActionEvent e) {
        axis.setOtherSide(cbOtherSide.isSelected());
    }

    public void cbHorizontal_actionPerformed(ActionEvent e) {
        axis.setHorizontal(cbHorizontal.isSelected());
    }

    /**
     * Start and end positions come from the spinners as whole numbers.
     */
    public void spStart_stateChanged(ChangeEvent e) {
        axis.setStartPosition(((Integer) spStart.getValue()).intValue());
    }

    public void spEnd_stateChanged(ChangeEvent e) {
        axis.setEndPosition(((Integer) spEnd.getValue()).intValue());
    }

    /**
     * The axis's Z position is set from the spinner's int value.
     */
    public void spZPos_stateChanged(ChangeEvent e) {
        axis.setZPosition(((Integer) spZPos.getValue()).intValue());
    }

    /**
     * Auto-unboxing of the Integer value supplies the int length.
     */
    public void spMinorLength_stateChanged(ChangeEvent e) {
        axis.getMinorTicks().setLength((Integer) spMinorLength.getValue());
    }

    /**
     * The minor tick count is taken from the spinner as an unboxed Integer.
     */
    public void spMinorCount_stateChanged(ChangeEvent e) {
        axis.setMinorTickCount((Integer) spMinorCount.getValue());
    }

    public void spTitleAngle_stateChanged(ChangeEvent e) {
        axis.getTitle().setAngle((Integer) spTitleAngle.getValue());
    }

    public void spTitleSize_stateChanged(ChangeEvent e) {
        axis.getTitle().setCustomSize((Integer) spTitleSize.getValue());
    }

    /**
     * Same null check as in cbUnits_actionPerformed, because the constructor fills this combo
     * before an axis exists. The index is turned back into a style with AxisLabelStyle.fromValue.
     */
    public void cbStyle_actionPerformed(ActionEvent e) {
        if (axis != null)
            axis.getLabels().setStyle(AxisLabelStyle.fromValue(cbStyle.getSelectedIndex()));
    }

    /**
     * The labels' custom size, angle and separation below are each taken unboxed from their
     * spinners.
     */
    public void spLabelsSize_stateChanged(ChangeEvent e) {
        axis.getLabels().setCustomSize((Integer) spLabelsSize.getValue());
    }

    public void spLabelsAngle_stateChanged(ChangeEvent e) {
        axis.getLabels().setAngle((Integer) spLabelsAngle.getValue());
    }

    public void spMinSep_stateChanged(ChangeEvent e) {
        axis.getLabels().setSeparation((Integer) spMinSep.getValue());
    }

    /**
     * Sets the labels' exponent option from cbExpo.
     */
    public void cbExpo_actionPerformed(ActionEvent e) {
        axis.getLabels().setExponent(cbExpo.isSelected());
    }

    /**
     * Writes the chosen pattern to the date-time format or the value format, whichever the axis
     * uses. Events fired while setAxisLabels refills the combo are skipped.
     */
    public void cbFormat_actionPerformed(ActionEvent e) {
        String s = (String) cbFormat.getSelectedItem();
        // A null selection, as when the combo is empty, is skipped along with every event raised
        // while setting is true.
        if (s != null && !setting)
            if (axis.isDateTime())
                axis.getLabels().setDateTimeFormat(s);
            else
                axis.getLabels().setValueFormat(s);
    }

    /**
     * The outer and inner tick lengths are each set from their own spinner.
     */
    public void spTickLen_stateChanged(ChangeEvent e) {
        axis.getTicks().setLength((Integer) spTickLen.getValue());
    }

    public void spInnerLen_stateChanged(ChangeEvent e) {
        axis.getTicksInner().setLength((Integer) spInnerLen.getValue());
    }

    /**
     * The grid's Z position is set from the spinner's int value.
     */
    public void spGridZ_stateChanged(ChangeEvent changeEvent) {
        axis.getGrid().setZPosition(((Integer) spGridZ.getValue()).intValue());
    }

    /**
     * Parses s as the base. Text that cannot be parsed falls back to the axis's current base, so
     * that base is simply applied again. Values 0 and 1 are rejected, since a logarithm to either
     * base is undefined. For 2.5 the base becomes 2.5 and the e box is cleared and enabled; for
     * abc the old base is kept.
     */
    private void setLogarithmicBase(String s) {
        double tmp = 0;

        try {
            tmp = Double.parseDouble(s);
        } catch (NumberFormatException ex) {
            tmp = axis.getLogarithmicBase();
        }

        if ((tmp != 1) && (tmp != 0)) {
            axis.setLogarithmicBase(tmp);
            // The e box follows the stored base: checked and disabled when the base equals e
            // exactly, cleared and enabled otherwise.
            cbLogE.setSelected(axis.getLogarithmicBase() == 2.718281828459045);
            cbLogE.setEnabled(!cbLogE.isSelected());
        }
    }

    /**
     * Reapplies the base on each released key, so a partial entry such as "1" is ignored by the
     * 0/1 rule until more is typed.
     */
    public void eLogBase_keyReleased(KeyEvent keyEvent) {
        setLogarithmicBase(eLogBase.getText());
    }

    /**
     * Updates the title on each released key, so the chart follows typing without waiting for
     * Enter.
     */
    public void eTitle_keyReleased(KeyEvent e) {
        axis.getTitle().setText(eTitle.getText());
    }

    /**
     * Opens the increment dialog filled with the current date-time flag, exact-date flag,
     * increment and matching date-time step. A return value of 0 from showModal is taken as
     * acceptance; only then are the increment and exact flag written back, the Scales text
     * refreshed and the axis invalidated. The dialog is disposed either way.
     */
    public void bIncrement_actionPerformed(ActionEvent e) {

        AxisIncrement dialog = new AxisIncrement();

        dialog.isDateTime = axis.isDateTime();
        dialog.isExact = axis.getLabels().getExactDateTime();
        dialog.dIncrement = axis.getIncrement();
        // The date-time step is derived from the increment before the dialog opens.
        dialog.iStep = Axis.findDateTimeStep(dialog.dIncrement);

        // Fixed 400 by 170 size, modal, and centred on this panel.
        dialog.setSize(400, 170);
        dialog.setModal(true);
        dialog.setLocationRelativeTo(this);

        if (dialog.showModal() == 0) {

            axis.setIncrement(dialog.dIncrement);
            axis.getLabels().setExactDateTime(dialog.isExact);

            // The Scales tab is refreshed before invalidate so the increment label shows the value
            // just chosen.
            setAxisScales();
            axis.invalidate();
        }
        dialog.dispose();
    }

    /**
     * Edits the minimum, paired with the Auto box of the Minimum tab.
     */
    public void bAxisMin_actionPerformed(ActionEvent e) {
        editAxisMaxMin(Language.getString("Minimum"), cbAutoMin, false);
    }

    /**
     * Shared by the Minimum and Maximum Change buttons. isMax chooses which end is read into and
     * written from the dialog, and checkBox is the matching Auto box. The dialog title joins
     * aTitle with the axis's title or name.
     */
    private void editAxisMaxMin(String aTitle, JCheckBox checkBox, boolean isMax) {

        AxisMaxMin dialog = new AxisMaxMin();

        dialog.setTitle(aTitle + " " + axis.titleOrName());
        dialog.isDateTime = axis.isDateTime();
        if (isMax)
            dialog.maxMin = axis.getMaximum();
        else
            dialog.maxMin = axis.getMinimum();

        dialog.setSize(300, 115);
        dialog.setModal(true);
        dialog.setLocationRelativeTo(this);

        // A return of 0 from showModal accepts the value; any other result leaves the axis
        // untouched.
        if (dialog.showModal() == 0) {

            if (isMax)
                axis.setMaximum(dialog.maxMin);
            else
                axis.setMinimum(dialog.maxMin);

            // setSelected does not fire the box's action listener, so this only updates the box.
            // The axis's automatic flag is left as setMinimum or setMaximum set it.
            checkBox.setSelected(false);

            // Reloads the Scales tab so the min and max labels show the new value.
            setAxisScales();

        }
    }

    /**
     * Same flow as the minimum button, with isMax true and cbAutoMax as the box to clear.
     */
    public void bAxisMax_actionPerformed(ActionEvent e) {
        editAxisMaxMin(Language.getString("Maximum"), cbAutoMax, true);
    }
}
