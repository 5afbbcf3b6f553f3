/*
 * Builds a Swing panel that edits one chart series: a top row with a series picker, a type icon
 * and a color button, and a tabbed pane with Format, Marks, General and Data Source pages. The
 * no-argument constructor lays out every control and fills the fixed combo lists. AddSeriesEditor
 * then binds a series: it copies the series values into the controls and rebuilds the tabs around
 * a type-specific editor. Each control reports through a small adapter class to a handler method,
 * and the handler writes the new value straight into the bound series or its marks. The fields
 * series and marks are shared by all handlers, and the setting flag keeps the series picker quiet
 * while the constructor fills it.
 */
package com.talverex.teechart.editors;

import com.talverex.teechart.IBaseChart;
import com.talverex.teechart.editors.series.SeriesPointerEditor;
import com.talverex.teechart.languages.Language;
import com.talverex.teechart.styles.HorizontalAxis;
import com.talverex.teechart.styles.MarksStyle;
import com.talverex.teechart.styles.Series;
import com.talverex.teechart.styles.SeriesMarks;
import com.talverex.teechart.styles.VerticalAxis;
import com.meldaro.uptime.base.util.Debug;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.beans.Beans;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;

public class SeriesGeneral extends JPanel {
	private Series series;
	private SeriesMarks marks;
	/**
	 * Indices into cbDatasourceStyle. They match the order in which the constructor adds Manual,
	 * Random and Function, so reordering either side breaks the mapping used by SetTabDataSource
	 * and the data-source handler.
	 */
	private final static int DATA_MANUAL = 0;
	private final static int DATA_RANDOM = 1;
	private final static int DATA_FUNCTION = 2;

	/**
	 * jbInit appends this editor's pages to the Marks sub-tabs through addTabsTo, and
	 * AddSeriesEditor refreshes it with the bound marks.
	 */
	ShapeEditor marksEditor = new ShapeEditor();
	BorderLayout borderLayout1 = new BorderLayout();
	JPanel jPanel1 = new JPanel();
	JTabbedPane jTabbedPane1 = new JTabbedPane();
	JPanel jPanel2 = new JPanel();
	JPanel jPanel3 = new JPanel();
	JPanel jPanel4 = new JPanel();
	JPanel jPanel5 = new JPanel();
	BorderLayout borderLayout2 = new BorderLayout();
	BorderLayout borderLayout3 = new BorderLayout();
	Border border1 = BorderFactory
			.createLineBorder(SystemColor.controlText, 2);
	JCheckBox cbShowInLegend = new JCheckBox();
	BorderLayout borderLayout4 = new BorderLayout();
	JTabbedPane jTabbedPane2 = new JTabbedPane();
	JPanel jPanel6 = new JPanel();
	JPanel jPanel7 = new JPanel();
	/**
	 * Hosts marksSymbol, which edits marks.getSymbol(), as the Symbol page of the Marks sub-tabs.
	 */
	JPanel jPanelSymbol = new JPanel();
	JCheckBox cbMarksVisible = new JCheckBox();
	ButtonPen bArrowPen = new ButtonPen();
	/**
	 * Picks how the series gets its points. Its handler shows panelRandom for Random and jPanel8
	 * for Function, and hides both for Manual.
	 */
	JComboBox cbDatasourceStyle = new JComboBox<>();
	JLabel jLabel1 = new JLabel();
	JComboBox cbHorizAxis = new JComboBox<>();
	JLabel jLabel2 = new JLabel();
	JComboBox cbVertAxis = new JComboBox<>();
	ButtonColor buttonColor1 = new ButtonColor();
	JCheckBox cbColorEach = new JCheckBox();
	JPanel panelRandom = new JPanel();
	JLabel jLabel3 = new JLabel();
	/**
	 * Number of random points to generate. It keeps the default JSpinner number model, whose
	 * values are Integers, so the handlers' casts of getValue() to Integer hold.
	 */
	JSpinner spNumSample = new JSpinner();
	/**
	 * Checked and disabled while spNumSample equals the series default sample count;
	 * spNumSample_stateChanged keeps it in step.
	 */
	JCheckBox cbDefaultSample = new JCheckBox();
	JButton jButton1 = new JButton();
	JButton jButton2 = new JButton();
	JLabel labelIcon = new JLabel();
	JCheckBox cbHorizDate = new JCheckBox();
	JCheckBox cbVertDate = new JCheckBox();
	JPanel jPanel10 = new JPanel();
	Border border2 = BorderFactory.createEtchedBorder(
			javax.swing.border.EtchedBorder.RAISED, Color.white, new Color(
					148, 145, 140));
	/**
	 * Titled frame drawn around jPanel10, which groups the value-format and percent-format combos.
	 */
	Border border3 = new TitledBorder(border2, Language.getString("Formats"));
	JLabel jLabel4 = new JLabel();
	JLabel jLabel5 = new JLabel();
	JComboBox cbFormat = new JComboBox<>();
	JComboBox cbPercentFormat = new JComboBox<>();
	JLabel jLabel6 = new JLabel();
	JSpinner spDepth = new JSpinner();
	JCheckBox cbAutoDepth = new JCheckBox();
	JCheckBox cbMarksClip = new JCheckBox();
	JCheckBox cbMarksMultiline = new JCheckBox();
	JCheckBox cbAllMarks = new JCheckBox();
	JLabel jLabel7 = new JLabel();
	/**
	 * The selected index is passed to MarksStyle.fromInt, so the item order set in the constructor
	 * must follow the MarksStyle values.
	 */
	JComboBox cbMarksStyle = new JComboBox<>();
	JLabel jLabel8 = new JLabel();
	JSpinner spEvery = new JSpinner();
	JLabel jLabel9 = new JLabel();
	/**
	 * Mark angle in degrees. jbInit sets the maximum to 360 and keeps the slider's default minimum
	 * of 0.
	 */
	JSlider slAngle = new JSlider();
	ShapeEditor marksSymbol = new ShapeEditor();
	BorderLayout borderLayout5 = new BorderLayout();
	JButton jButton3 = new JButton();
	JLabel lArrowHead = new JLabel();
	JComboBox cbArrowHead = new JComboBox<>();
	JLabel jLabel10 = new JLabel();
	JSpinner spArrowSize = new JSpinner();
	JLabel jLabel11 = new JLabel();
	JSpinner spArrowLength = new JSpinner();
	JLabel jLabel12 = new JLabel();
	JSpinner spDistance = new JSpinner();
	/**
	 * The selected index is used directly as a java.awt.Cursor type, so item position must equal
	 * the cursor type number, for example position 12 for Cursor.HAND_CURSOR.
	 */
	JComboBox cbCursor = new JComboBox<>();
	JLabel jLabel13 = new JLabel();
	/**
	 * Container for the FuncEdit shown when the data source is Function. It is visible only in
	 * that case.
	 */
	JPanel jPanel8 = new JPanel();
	/**
	 * Lists every series of the chart. Picking one rebinds the whole panel through
	 * AddSeriesEditor.
	 */
	JComboBox cbSeries = new JComboBox<>();

	/**
	 * True while the constructor fills and selects cbSeries. setModel and setSelectedItem fire its
	 * action listener, and the flag stops that from rebinding before AddSeriesEditor runs.
	 */
	private boolean setting;

	/**
	 * Runs the layout constructor first, then fills the series picker from the chart and binds the
	 * given series.
	 */
	public SeriesGeneral(Series series, ChartListBox chartListBox) {
		this();

		setting = true;

		// With no series in the chart the picker keeps its empty default model, and only the given
		// series is bound.
		if (series.getChart().getSeriesCount() > 0) {
			DefaultComboBoxModel model = new DefaultComboBoxModel<>();

			for (int i = 0; i < series.getChart().getSeriesCount(); i++) {
				model.addElement(series.getChart().getSeries(i));
			}

			cbSeries.setModel(model);
			cbSeries.setSelectedItem(series);
		}

		// The series is bound after the picker is filled, while setting is still true, so the
		// picker's own events cannot rebind a different series.
		AddSeriesEditor(series);

		setting = false;
	}

	/**
	 * Binds s to the panel: copies its values into the controls, then rebuilds the top-level tabs.
	 * Called from the constructor and whenever cbSeries changes.
	 */
	private void AddSeriesEditor(Series s) {
		// series and marks are assigned first because the control updates below fire listeners
		// that dereference them.
		series = s;
		marks = series.getMarks();
		// Dropping the old FuncEdit makes the Function data source build a new one for this series
		// instead of reusing the previous series' editor.
		functionEditor = null;

		// setSelected on a check box fires no action event, so these lines update the display
		// without writing back into the series.
		cbShowInLegend.setSelected(series.getShowInLegend());
		cbHorizDate.setSelected(series.getXValues().getDateTime());
		cbVertDate.setSelected(series.getYValues().getDateTime());

		cbMarksVisible.setSelected(marks.getVisible());
		cbAllMarks.setSelected(allMarksVisible());

		bArrowPen.setPen(marks.getArrow());
		// setSelectedIndex and the spinner setValue calls fire their listeners, which write the
		// just-read values back into the marks. Spinners and sliders fire only when the value
		// differs.
		cbArrowHead.setSelectedIndex(marks.getCallout().getArrowHead()
				.getValue());
		spArrowSize.setValue(new Integer(marks.getCallout().getArrowHeadSize()));
		spArrowLength.setValue(new Integer(marks.getArrowLength()));
		spDistance.setValue(new Integer(marks.getCallout().getDistance()));

		cbMarksClip.setSelected(marks.getClip());
		cbMarksMultiline.setSelected(marks.getMultiLine());
		// Relies on the combo order matching MarksStyle values; for example a style value of 2
		// selects the third item, Label.
		cbMarksStyle.setSelectedIndex(marks.getStyle().getValue());

		spEvery.setValue(new Integer(marks.getDrawEvery()));
		// The int cast drops any fraction, so the slider shows whole degrees only.
		slAngle.setValue((int) marks.getAngle());

		cbColorEach.setSelected(series.getColorEach());
		buttonColor1.setColor(series.getColor());
		spNumSample.setValue(new Integer(series.getNumSampleValues()));

		// Set explicitly because spNumSample.setValue fires no change event when the spinner
		// already holds that number, for instance when two series share the same default count.
		cbDefaultSample.setSelected(true);
		cbDefaultSample.setEnabled(false);

		// Under a GUI builder the panel starts on Random, otherwise on Manual. Opening the Data
		// Source tab later re-derives the choice in SetTabDataSource.
		cbDatasourceStyle.setSelectedIndex(Beans.isDesignTime() ? DATA_RANDOM
				: DATA_MANUAL);

		cbFormat.setSelectedItem(series.getValueFormat());
		cbPercentFormat.setSelectedItem(series.getPercentFormat());

		// Inverse of cbCursor_actionPerformed: the cursor's type number becomes the combo index.
		cbCursor.setSelectedIndex(series.getCursor().getType());

		cbHorizAxis.setSelectedIndex(series.getHorizontalAxis().getValue());
		cbVertAxis.setSelectedIndex(series.getVerticalAxis().getValue());

		ImageIcon i = new ImageIcon(series.getBitmapEditor());
		labelIcon.setIcon(i);

		// Marks...

		marksEditor.refreshControls(marks);
		marksSymbol.refreshControls(marks.getSymbol());

		// Remove all tabs except basic 4 tabs

		int n = com.talverex.teechart.misc.Utils.seriesTypesIndex(series
				.getClass());
		Class editorClass = Utils.seriesEditorsOf[n];
		// Clears the previous series' editor and all tabs, then AddFormatTabs restores the four
		// basic pages in a fixed order.
		jPanel2.removeAll();
		jTabbedPane1.removeAll();

		AddFormatTabs();

		// Without an editor class the Format tab is taken out again, leaving Marks, General and
		// Data Source.
		if (editorClass == null) {
			jTabbedPane1.remove(jPanel2);
		} else {
			BaseSeriesEditor editor = null;

			try {
				// A failed reflective creation is swallowed and leaves editor null, which drops
				// the Format tab below.
				editor = (BaseSeriesEditor) editorClass.newInstance();
			} catch (IllegalAccessException ex) {
			} catch (InstantiationException ex) {
			}

			if (editor == null) {
				jTabbedPane1.remove(jPanel2);
			} else {
				// The editor receives the tabbed pane as well as the series, and is then placed in
				// the Format page.
				editor.setSeries(series, jTabbedPane1);
				jPanel2.add(editor, BorderLayout.CENTER);
			}
		}
	}

	/**
	 * Adds the four top-level pages: Format, Marks, General and Data Source. The titles are
	 * localized, so setActiveTab must be given localized names.
	 */
	private void AddFormatTabs() {
		jTabbedPane1.add(jPanel2, Language.getString("Format")); // Format
																	// tab
		jTabbedPane1.add(jPanel4, Language.getString("Marks"));
		jTabbedPane1.add(jPanel3, Language.getString("General"));
		jTabbedPane1.add(jPanel5, Language.getString("Data_Source"));
	}

	/**
	 * Builds all controls through jbInit, then fills the fixed combo lists. No series is bound
	 * yet, so series and marks are still null here.
	 */
	public SeriesGeneral() {
		try {
			// A layout failure is only printed, and construction goes on to fill the combos.
			jbInit();
		} catch (Exception ex) {
			Debug.printStackTrace(ex);
		}

		// Add here the default choices
		cbDatasourceStyle.addItem(Language.getString("Manual"));
		cbDatasourceStyle.addItem(Language.getString("Random"));
		cbDatasourceStyle.addItem(Language.getString("Function"));

		// Choice1:
		cbHorizAxis.addItem(Language.getString("Top"));
		cbHorizAxis.addItem(Language.getString("Bottom"));
		cbHorizAxis.addItem(Language.getString("Top_and_Bottom"));

		// Choice2:
		cbVertAxis.addItem(Language.getString("Left"));
		cbVertAxis.addItem(Language.getString("Right"));
		cbVertAxis.addItem(Language.getString("Left_and_Right"));

		// Choice3:
		cbMarksStyle.addItem(Language.getString("Value"));
		cbMarksStyle.addItem(Language.getString("Percent4"));
		cbMarksStyle.addItem(Language.getString("Label"));
		cbMarksStyle.addItem(Language.getString("Label_and_Percent"));
		cbMarksStyle.addItem(Language.getString("Label_and_Value"));
		cbMarksStyle.addItem(Language.getString("Legend"));
		cbMarksStyle.addItem(Language.getString("Percent_Total"));
		cbMarksStyle.addItem(Language.getString("Label_and_Percent_Total"));
		cbMarksStyle.addItem(Language.getString("Xvalue"));
		cbMarksStyle.addItem(Language.getString("Xand_Y_values"));

		// Choice4:
		cbArrowHead.addItem(Language.getString("None"));
		cbArrowHead.addItem(Language.getString("Line"));
		cbArrowHead.addItem(Language.getString("Solid"));

		// Choice5:
		Utils.addCursorsToCombo(cbCursor);
	}

	/**
	 * Lays out every control, sets localized text and mnemonics, and wires one adapter per
	 * control. The panels that use a null layout place their children by the absolute setBounds
	 * rectangles.
	 */
	private void jbInit() throws Exception {
		border1 = BorderFactory.createLineBorder(Color.white, 1);
		this.setLayout(borderLayout1);
		jPanel1.setPreferredSize(new Dimension(10, 30));
		jPanel1.setLayout(borderLayout2);
		jPanel2.setLayout(borderLayout3);
		jPanel3.setLayout(null);
		// Each mnemonic is the first character of a localized resource, so translations choose the
		// shortcut key.
		cbShowInLegend.setMnemonic(Language.getString("S14").charAt(0));
		cbShowInLegend.setText(Language.getString("Show_in_Legend"));
		cbShowInLegend.setBounds(new Rectangle(6, 5, 131, 23));
		cbShowInLegend
				.addActionListener(new SeriesGeneral_cbShowInLegend_actionAdapter(
						this));
		jPanel4.setLayout(borderLayout4);
		cbMarksVisible.setMnemonic(Language.getString("V15").charAt(0));
		cbMarksVisible.setText(Language.getString("Visible"));
		cbMarksVisible.setBounds(new Rectangle(11, 8, 81, 23));
		cbMarksVisible
				.addActionListener(new SeriesGeneral_cbMarksVisible_actionAdapter(
						this));
		jPanel6.setLayout(null);
		jPanel7.setLayout(null);
		bArrowPen.setBounds(new Rectangle(8, 16, 91, 23));
		bArrowPen.setMnemonic(Language.getString("B9").charAt(0));
		bArrowPen.setText(Language.getString("Border"));
		jPanel5.setLayout(null);
		cbDatasourceStyle.setBounds(new Rectangle(11, 5, 168, 22));
		cbDatasourceStyle
				.addActionListener(new SeriesGeneral_cbDatasourceStyle_actionAdapter(
						this));
		jLabel1.setDisplayedMnemonic(Language.getString("H1").charAt(0));
		// setLabelFor ties the label's mnemonic to the combo, so the key moves focus there.
		jLabel1.setLabelFor(cbHorizAxis);
		jLabel1.setText(Language.getString("Horizontal_Axis"));
		jLabel1.setBounds(new Rectangle(231, 9, 137, 14));
		cbHorizAxis.setBounds(new Rectangle(231, 26, 103, 22));
		cbHorizAxis
				.addActionListener(new SeriesGeneral_cbHorizAxis_actionAdapter(
						this));
		jLabel2.setDisplayedMnemonic(Language.getString("V16").charAt(0));
		jLabel2.setText(Language.getString("Vertical_Axis"));
		jLabel2.setBounds(new Rectangle(231, 89, 149, 14));
		cbVertAxis.setBounds(new Rectangle(231, 107, 103, 22));
		cbVertAxis
				.addActionListener(new SeriesGeneral_cbVertAxis_actionAdapter(
						this));
		buttonColor1.setPreferredSize(new Dimension(22, 9));
		buttonColor1.setMargin(new Insets(2, 1, 2, 1));
		buttonColor1.setText("");
		buttonColor1
				.addActionListener(new SeriesGeneral_buttonColor1_actionAdapter(
						this));
		cbColorEach.setMnemonic(Language.getString("C15").charAt(0));
		cbColorEach.setText(Language.getString("Color_each_point"));
		cbColorEach.setBounds(new Rectangle(6, 28, 162, 23));
		cbColorEach
				.addActionListener(new SeriesGeneral_cbColorEach_actionAdapter(
						this));
		// panelRandom sits inside jPanel5 under the data-source combo and holds the sample-count
		// spinner and the Apply and Clear buttons.
		panelRandom.setBounds(new Rectangle(12, 36, 238, 138));
		panelRandom.setLayout(null);
		jLabel3.setDisplayedMnemonic(Language.getString("N7").charAt(0));
		jLabel3.setLabelFor(spNumSample);
		jLabel3.setText(Language.getString("Number_of_Sample"));
		jLabel3.setBounds(new Rectangle(12, 8, 160, 14));
		spNumSample.setBounds(new Rectangle(11, 28, 111, 20));
		spNumSample
				.addChangeListener(new SeriesGeneral_spNumSample_changeAdapter(
						this));
		cbDefaultSample.setMnemonic(Language.getString("D6").charAt(0));
		cbDefaultSample.setText(Language.getString("Default"));
		cbDefaultSample.setBounds(new Rectangle(138, 27, 81, 23));
		cbDefaultSample
				.addActionListener(new SeriesGeneral_jCheckBox1_actionAdapter(
						this));
		jButton1.setBounds(new Rectangle(11, 60, 75, 23));
		jButton1.setMnemonic(Language.getString("A16").charAt(0));
		jButton1.setText(Language.getString("Apply"));
		jButton1.addActionListener(new SeriesGeneral_jButton1_actionAdapter(
				this));
		jButton2.setBounds(new Rectangle(110, 60, 75, 23));
		jButton2.setMnemonic(Language.getString("C16").charAt(0));
		jButton2.setText(Language.getString("Clear"));
		jButton2.addActionListener(new SeriesGeneral_jButton2_actionAdapter(
				this));
		labelIcon.setPreferredSize(new Dimension(32, 0));
		cbHorizDate.setMnemonic(Language.getString("E10").charAt(0));
		cbHorizDate.setText(Language.getString("DateTime"));
		cbHorizDate.setBounds(new Rectangle(231, 54, 81, 23));
		cbHorizDate
				.addActionListener(new SeriesGeneral_cbHorizDate_actionAdapter(
						this));
		cbVertDate.setMnemonic(Language.getString("A17").charAt(0));
		cbVertDate.setText(Language.getString("DateTime"));
		cbVertDate.setBounds(new Rectangle(231, 135, 81, 23));
		cbVertDate.addActionListener(new SeriesGeneral_cbVertDate_actionAdapter(
				this));
		jPanel10.setBorder(border3);
		jPanel10.setBounds(new Rectangle(6, 118, 207, 71));
		jPanel10.setLayout(null);
		jLabel4.setDisplayedMnemonic(Language.getString("V17").charAt(0));
		jLabel4.setHorizontalAlignment(SwingConstants.TRAILING);
		jLabel4.setLabelFor(cbFormat);
		jLabel4.setText(Language.getString("Values"));
		jLabel4.setBounds(new Rectangle(10, 19, 65, 14));
		jLabel5.setDisplayedMnemonic(Language.getString("P6").charAt(0));
		jLabel5.setHorizontalAlignment(SwingConstants.TRAILING);
		jLabel5.setLabelFor(cbPercentFormat);
		jLabel5.setText(Language.getString("Percents"));
		jLabel5.setBounds(new Rectangle(10, 45, 65, 14));
		// Editable, so a typed format string becomes the selected item that
		// cbFormat_actionPerformed passes to the series.
		cbFormat.setEditable(true);
		cbFormat.setBounds(new Rectangle(79, 14, 88, 22));
		cbFormat.addActionListener(new SeriesGeneral_cbFormat_actionAdapter(
				this));
		cbPercentFormat.setEditable(true);
		cbPercentFormat.setBounds(new Rectangle(80, 40, 87, 22));
		cbPercentFormat
				.addActionListener(new SeriesGeneral_cbPercentFormat_actionAdapter(
						this));
		jLabel6.setDisplayedMnemonic(Language.getString("D7").charAt(0));
		jLabel6.setHorizontalAlignment(SwingConstants.TRAILING);
		jLabel6.setLabelFor(spDepth);
		jLabel6.setText(Language.getString("Depth"));
		jLabel6.setBounds(new Rectangle(7, 61, 49, 14));
		spDepth.setBounds(new Rectangle(61, 58, 63, 20));
		spDepth.addChangeListener(new SeriesGeneral_spDepth_changeAdapter(this));
		cbAutoDepth.setText(Language.getString("Auto"));
		cbAutoDepth.setBounds(new Rectangle(129, 56, 57, 23));
		cbMarksClip.setMnemonic(Language.getString("D8").charAt(0));
		cbMarksClip.setText(Language.getString("Clipped"));
		cbMarksClip.setBounds(new Rectangle(11, 37, 81, 23));
		cbMarksClip
				.addActionListener(new SeriesGeneral_cbMarksClip_actionAdapter(
						this));
		cbMarksMultiline.setMnemonic(Language.getString("M5").charAt(0));
		cbMarksMultiline.setText(Language.getString("Multi_line"));
		cbMarksMultiline.setBounds(new Rectangle(11, 68, 81, 23));
		cbMarksMultiline
				.addActionListener(new SeriesGeneral_cbMarksMultiline_actionAdapter(
						this));
		cbAllMarks.setMnemonic(Language.getString("A18").charAt(0));
		cbAllMarks.setText(Language.getString("All_Series_Visible"));
		cbAllMarks.setBounds(new Rectangle(132, 8, 142, 23));
		cbAllMarks
				.addActionListener(new SeriesGeneral_cbAllMarks_actionAdapter(
						this));
		jLabel7.setDisplayedMnemonic(Language.getString("S15").charAt(0));
		jLabel7.setHorizontalAlignment(SwingConstants.TRAILING);
		jLabel7.setLabelFor(cbMarksStyle);
		jLabel7.setText(Language.getString("Style"));
		jLabel7.setBounds(new Rectangle(102, 40, 64, 14));
		cbMarksStyle.setBounds(new Rectangle(173, 35, 102, 22));
		cbMarksStyle
				.addActionListener(new SeriesGeneral_cbMarksStyle_actionAdapter(
						this));
		jLabel8.setDisplayedMnemonic(Language.getString("W3").charAt(0));
		jLabel8.setHorizontalAlignment(SwingConstants.TRAILING);
		jLabel8.setLabelFor(spEvery);
		jLabel8.setText(Language.getString("Draw_every"));
		jLabel8.setBounds(new Rectangle(108, 69, 103, 14));
		spEvery.setBounds(new Rectangle(219, 66, 56, 20));
		spEvery.addChangeListener(new SeriesGeneral_spEvery_changeAdapter(this));
		jLabel9.setDisplayedMnemonic(Language.getString("N8").charAt(0));
		jLabel9.setHorizontalAlignment(SwingConstants.TRAILING);
		jLabel9.setText(Language.getString("Angle"));
		jLabel9.setBounds(new Rectangle(101, 102, 75, 14));
		slAngle.setMaximum(360);
		slAngle.setBounds(new Rectangle(185, 99, 89, 23));
		slAngle.addChangeListener(new SeriesGeneral_slAngle_changeAdapter(this));
		jPanelSymbol.setLayout(borderLayout5);
		jButton3.setBounds(new Rectangle(119, 16, 88, 23));
		jButton3.setMnemonic(Language.getString("P7").charAt(0));
		jButton3.setText(Language.getString("Pointer"));
		jButton3.addActionListener(new SeriesGeneral_jButton3_actionAdapter(
				this));
		lArrowHead.setDisplayedMnemonic(Language.getString("A19").charAt(0));
		lArrowHead.setLabelFor(cbArrowHead);
		lArrowHead.setText(Language.getString("Arrow_Head"));
		lArrowHead.setBounds(new Rectangle(8, 49, 92, 14));
		cbArrowHead.setBounds(new Rectangle(8, 68, 91, 22));
		jLabel10.setDisplayedMnemonic(Language.getString("S16").charAt(0));
		jLabel10.setLabelFor(spArrowSize);
		jLabel10.setText(Language.getString("Size"));
		jLabel10.setBounds(new Rectangle(8, 101, 78, 14));
		spArrowSize.setBounds(new Rectangle(8, 118, 56, 20));
		spArrowSize
				.addChangeListener(new SeriesGeneral_spArrowSize_changeAdapter(
						this));
		jLabel11.setDisplayedMnemonic(Language.getString("L7").charAt(0));
		jLabel11.setLabelFor(spArrowLength);
		jLabel11.setText(Language.getString("Length"));
		jLabel11.setBounds(new Rectangle(119, 49, 88, 14));
		spArrowLength.setBounds(new Rectangle(119, 68, 52, 20));
		spArrowLength
				.addChangeListener(new SeriesGeneral_spArrowLength_changeAdapter(
						this));
		jLabel12.setDisplayedMnemonic(Language.getString("D9").charAt(0));
		jLabel12.setLabelFor(spDistance);
		jLabel12.setText(Language.getString("Distance"));
		jLabel12.setBounds(new Rectangle(119, 101, 88, 14));
		spDistance.setBounds(new Rectangle(119, 118, 52, 20));
		spDistance.addChangeListener(new SeriesGeneral_spDistance_changeAdapter(
				this));
		cbCursor.setBounds(new Rectangle(61, 86, 105, 21));
		cbCursor.addActionListener(new SeriesGeneral_cbCursor_actionAdapter(
				this));
		jLabel13.setDisplayedMnemonic(Language.getString("U4").charAt(0));
		jLabel13.setHorizontalAlignment(SwingConstants.TRAILING);
		jLabel13.setLabelFor(cbCursor);
		jLabel13.setText(Language.getString("Cursor"));
		jLabel13.setBounds(new Rectangle(6, 89, 48, 15));
		jPanel8.setBorder(null);
		// jPanel8 overlaps the area of panelRandom; at most one of them is visible, as chosen by
		// cbDatasourceStyle_actionPerformed.
		jPanel8.setBounds(new Rectangle(1, 28, 343, 216));
		// borderLayout6 is declared further down, but field initializers run before the
		// constructor body, so it already exists here.
		jPanel8.setLayout(borderLayout6);
		// The tab listener refreshes the data-source choice each time the Data Source page is
		// selected.
		jTabbedPane1
				.addChangeListener(new SeriesGeneral_jTabbedPane1_changeAdapter(
						this));
		cbSeries.addActionListener(new SeriesGeneral_cbSeries_actionAdapter(
				this));
		// Top row in the north with the color button east, the icon west and the series picker
		// center; the main tabbed pane fills the rest.
		add(jPanel1, BorderLayout.NORTH);
		jPanel1.add(buttonColor1, BorderLayout.EAST);
		jPanel1.add(labelIcon, BorderLayout.WEST);
		jPanel1.add(cbSeries, BorderLayout.CENTER);
		add(jTabbedPane1, BorderLayout.CENTER);
		jPanel10.add(jLabel4, null);
		jPanel10.add(jLabel5, null);
		jPanel10.add(cbPercentFormat, null);
		jPanel10.add(cbFormat, null);
		jPanel3.add(cbColorEach, null);
		jPanel3.add(cbShowInLegend, null);
		jPanel3.add(spDepth, null);
		jPanel3.add(jLabel6, null);
		jPanel3.add(cbAutoDepth, null);
		jPanel3.add(cbCursor, null);
		jPanel3.add(jLabel13, null);
		jPanel3.add(cbVertAxis, null);
		jPanel3.add(jLabel1, null);
		jPanel3.add(cbHorizAxis, null);
		jPanel3.add(cbHorizDate, null);
		jPanel3.add(jLabel2, null);
		jPanel3.add(cbVertDate, null);
		jPanel3.add(jPanel10, null);
		// The Marks page is itself a tabbed pane holding Style, Symbol and Arrow, followed by any
		// pages marksEditor adds.
		jPanel4.add(jTabbedPane2, BorderLayout.CENTER);
		jPanel5.add(cbDatasourceStyle, null);
		jPanel5.add(panelRandom, null);
		jPanel5.add(jPanel8, null);
		panelRandom.add(jLabel3, null);
		panelRandom.add(cbDefaultSample, null);
		panelRandom.add(jButton1, null);
		panelRandom.add(jButton2, null);
		panelRandom.add(spNumSample, null);
		jPanel6.add(cbMarksVisible, null);
		jPanel6.add(cbMarksClip, null);
		jPanel6.add(cbMarksMultiline, null);
		jPanel6.add(jLabel7, null);
		jPanel6.add(cbMarksStyle, null);
		jPanel6.add(spEvery, null);
		jPanel6.add(jLabel8, null);
		jPanel6.add(jLabel9, null);
		jPanel6.add(slAngle, null);
		jPanel6.add(cbAllMarks, null);
		jPanel7.add(bArrowPen, null);
		jPanel7.add(jButton3, null);
		jPanel7.add(lArrowHead, null);
		jPanel7.add(cbArrowHead, null);
		jPanel7.add(jLabel10, null);
		jPanel7.add(spArrowSize, null);
		jPanel7.add(jLabel11, null);
		jPanel7.add(spArrowLength, null);
		jPanel7.add(jLabel12, null);
		jPanel7.add(spDistance, null);
		jTabbedPane2.add(jPanel6, Language.getString("Style"));
		jPanelSymbol.add(marksSymbol, BorderLayout.CENTER);
		jTabbedPane2.add(jPanelSymbol, Language.getString("Symbol"));
		jTabbedPane2.add(jPanel7, Language.getString("Arrow"));
		// Runs last so the shape editor's pages follow Style, Symbol and Arrow.
		marksEditor.addTabsTo(jTabbedPane2);

	}

	/**
	 * Applies the check box state to the series' legend visibility.
	 */
	public void cbShowInLegend_actionPerformed(ActionEvent e) {
		series.setShowInLegend(cbShowInLegend.isSelected());
	}

	/**
	 * Selects the top-level tab whose title equals tabName. Titles are localized, and a name with
	 * no matching tab is ignored.
	 */
	public void setActiveTab(String tabName) {
		int tmpIndex = jTabbedPane1.indexOfTab(tabName);

		if (tmpIndex != -1) {
			jTabbedPane1.setSelectedIndex(tmpIndex);
		}
	}

	/**
	 * Returns true only if every series in the chart has visible marks. A chart with no series
	 * returns true, because the loop never runs.
	 */
	private boolean allMarksVisible() {
		IBaseChart tmp = series.getChart();

		for (int t = 0; t < tmp.getSeriesCount(); t++) {
			if (!tmp.getSeries(t).getMarks().getVisible()) {
				return false;
			}
		}

		return true;
	}

	/**
	 * Sets this series' marks visibility, then recomputes the all-series box, which may turn off
	 * when this series hides its marks.
	 */
	public void cbMarksVisible_actionPerformed(ActionEvent e) {
		marks.setVisible(cbMarksVisible.isSelected());
		cbAllMarks.setSelected(allMarksVisible());
	}

	/**
	 * Pushes the color button's current color into the series.
	 */
	public void buttonColor1_actionPerformed(ActionEvent e) {
		series.setColor(buttonColor1.getColor());
	}

	/**
	 * Toggles per-point coloring on the series.
	 */
	public void cbColorEach_actionPerformed(ActionEvent e) {
		series.setColorEach(cbColorEach.isSelected());
	}

	// Random data
	public void jButton2_actionPerformed(ActionEvent e) {
		series.clear();
		cbDatasourceStyle.setSelectedIndex(0);
	}

	/**
	 * Fills the series with random points. For example a spinner value of 25 calls
	 * fillSampleValues(25), while 0 calls the no-argument form and leaves the count to the series.
	 */
	public void jButton1_actionPerformed(ActionEvent actionEvent) {
		int tmp = ((Integer) spNumSample.getValue()).intValue();

		if (tmp == 0) {
			series.fillSampleValues();
		} else {
			series.fillSampleValues(tmp);
		}

		// Once points are generated with the chosen count, the Default box no longer claims the
		// default count is in use.
		cbDefaultSample.setSelected(false);
	}

	/**
	 * Checking Default resets the spinner to the series default count. That setValue fires
	 * spNumSample_stateChanged, which also checks and disables the box; unchecking does nothing.
	 */
	public void jCheckBox1_actionPerformed(ActionEvent actionEvent) {
		if (cbDefaultSample.isSelected()) {
			spNumSample.setValue(new Integer(series.getNumSampleValues()));
			cbDefaultSample.setEnabled(false);
		}
	}

	/**
	 * Compares the spinner with the series default. With a default of 10, entering 15 enables and
	 * unchecks Default, and going back to 10 checks and disables it.
	 */
	public void spNumSample_stateChanged(ChangeEvent changeEvent) {
		boolean defaultSamples = ((Integer) spNumSample.getValue()).intValue() == series
				.getNumSampleValues();
		cbDefaultSample.setEnabled(!defaultSamples);
		cbDefaultSample.setSelected(defaultSamples);
	}

	/**
	 * Switches the series' X values between plain numbers and date-time values.
	 */
	public void cbHorizDate_actionPerformed(ActionEvent e) {
		( series.getXValues()).setDateTime(
				cbHorizDate.isSelected());
	}

	/**
	 * Switches the series' Y values between plain numbers and date-time values.
	 */
	public void cbVertDate_actionPerformed(ActionEvent e) {
		( series.getYValues()).setDateTime(
				cbVertDate.isSelected());
	}

	BorderLayout borderLayout6 = new BorderLayout();

	/**
	 * Shows panelRandom only for Random and jPanel8 only for Function; for Manual both are hidden.
	 */
	public void cbDatasourceStyle_actionPerformed(ActionEvent actionEvent) {
		panelRandom
				.setVisible(cbDatasourceStyle.getSelectedIndex() == DATA_RANDOM);

		// This is the function tab:
		if (cbDatasourceStyle.getSelectedIndex() == DATA_FUNCTION) {
			// The function editor is created for the series current at that moment, and reused
			// until another series is picked in cbSeries.
			if (functionEditor == null) {
				functionEditor = new FuncEdit(series);
			}

			jPanel8.removeAll();
			jPanel8.add(functionEditor);
		}

		jPanel8.setVisible(cbDatasourceStyle.getSelectedIndex() == DATA_FUNCTION);
	}

	/**
	 * getSelectedItem is the picked list entry or the typed text, and its string form becomes the
	 * series value format.
	 */
	public void cbFormat_actionPerformed(ActionEvent actionEvent) {
		series.setValueFormat(cbFormat.getSelectedItem().toString());
	}

	/**
	 * Same as cbFormat_actionPerformed, for the format used for percentages.
	 */
	public void cbPercentFormat_actionPerformed(ActionEvent actionEvent) {
		series.setPercentFormat(cbPercentFormat.getSelectedItem().toString());
	}

	/**
	 * The null check covers events fired while the constructor fills the combo, before any series
	 * is bound.
	 */
	public void cbHorizAxis_actionPerformed(ActionEvent actionEvent) {
		if (series != null) {
			series.setHorizontalAxis(HorizontalAxis.fromInt(cbHorizAxis
					.getSelectedIndex()));
		}
	}

	public void cbVertAxis_actionPerformed(ActionEvent actionEvent) {
		if (series != null) {
			series.setVerticalAxis(VerticalAxis.fromInt(cbVertAxis
					.getSelectedIndex()));
		}
	}

	/**
	 * Writes the spinner value as the series depth.
	 */
	public void spDepth_stateChanged(ChangeEvent e) {
		series.setDepth(((Integer) spDepth.getValue()).intValue());
	}

	public void cbMarksClip_actionPerformed(ActionEvent e) {
		marks.setClip(cbMarksClip.isSelected());
	}

	public void cbMarksMultiline_actionPerformed(ActionEvent e) {
		marks.setMultiLine(cbMarksMultiline.isSelected());
	}

	/**
	 * Applies the box to the marks of every series in the chart, then mirrors it into
	 * cbMarksVisible. setSelected fires no action event, so marks.setVisible is not run a second
	 * time.
	 */
	public void cbAllMarks_actionPerformed(ActionEvent e) {
		if (canModifySeries()) {
			for (int t = 0; t < series.getChart().getSeriesCount(); t++) {
				series.getChart().getSeries(t).getMarks()
						.setVisible(cbAllMarks.isSelected());
			}

			cbMarksVisible.setSelected(cbAllMarks.isSelected());
		}
	}

	private boolean canModifySeries() {
		return series != null;
	}

	/**
	 * The null check covers the item adds in the constructor, which fire this handler before marks
	 * exists.
	 */
	public void cbMarksStyle_actionPerformed(ActionEvent actionEvent) {
		if (series != null) {
			marks.setStyle(MarksStyle.fromInt(cbMarksStyle.getSelectedIndex()));
		}
	}

	/**
	 * Sets how often marks are drawn along the series from the spinner value.
	 */
	public void spEvery_stateChanged(ChangeEvent e) {
		marks.setDrawEvery(((Integer) spEvery.getValue()).intValue());
	}

	/**
	 * Sets the marks angle from the slider, in the 0 to 360 range the slider allows.
	 */
	public void slAngle_stateChanged(ChangeEvent e) {
		marks.setAngle(slAngle.getValue());
	}

	/**
	 * Opens the pointer editor for the marks' callout, with this panel as the owner component.
	 */
	public void jButton3_actionPerformed(ActionEvent e) {
		SeriesPointerEditor.edit(this, marks.getCallout());
	}

	/**
	 * Sets the callout arrow-head size from the spinner.
	 */
	public void spArrowSize_stateChanged(ChangeEvent e) {
		marks.getCallout().setArrowHeadSize(
				((Integer) spArrowSize.getValue()).intValue());
	}

	/**
	 * Sets the length of the arrow that joins each mark to its point.
	 */
	public void spArrowLength_stateChanged(ChangeEvent e) {
		marks.setArrowLength(((Integer) spArrowLength.getValue()).intValue());
	}

	/**
	 * Sets the callout distance from the spinner.
	 */
	public void spDistance_stateChanged(ChangeEvent e) {
		marks.getCallout()
				.setDistance(((Integer) spDistance.getValue()).intValue());
	}

	/**
	 * Builds an AWT cursor whose type is the combo index and assigns it to the series.
	 */
	public void cbCursor_actionPerformed(ActionEvent e) {
		if (series != null) {
			series.setCursor(new Cursor(cbCursor.getSelectedIndex()));
		}
	}

	/**
	 * Only selecting the Data Source page refreshes the data-source choice; other tab changes are
	 * ignored.
	 */
	public void jTabbedPane1_stateChanged(ChangeEvent e) {
		if (jTabbedPane1.getSelectedComponent() == jPanel5) {
			SetTabDataSource();
		}
	}

	/**
	 * Derives the data-source combo choice from the series state. The selection fires
	 * cbDatasourceStyle_actionPerformed, which shows the matching panel.
	 */
	private void SetTabDataSource() {
		// A function on the series takes precedence over every other case.
		if (series.getFunction() != null) {
			cbDatasourceStyle.setSelectedIndex(DATA_FUNCTION);
		} else if (series.getDataSource() == null) {
			// With no data source, existing points that were not entered manually count as random
			// data; an empty series or manually entered data counts as Manual.
			if (series.getCount() > 0 && !series.manualData)
			// it has random data
			{
				cbDatasourceStyle.setSelectedIndex(DATA_RANDOM);
			} else {
				cbDatasourceStyle.setSelectedIndex(DATA_MANUAL);
			}
		} else if (series.getDataSource() == series) {
			cbDatasourceStyle.setSelectedIndex(DATA_FUNCTION);
		}
	}

	/**
	 * Rebinds the panel to the picked series unless the constructor is still filling the picker.
	 */
	public void cbSeries_actionPerformed(ActionEvent e) {
		if (!setting) {
			AddSeriesEditor((Series) cbSeries.getSelectedItem());
		}
	}

	/**
	 * Cached function editor for the Function data source. AddSeriesEditor resets it to null on
	 * each rebinding.
	 */
	FuncEdit functionEditor;
}

/**
 * Forwards clicks on cbShowInLegend to the panel. Each adapter below holds its panel and forwards
 * one control's events to a single handler method.
 */
class SeriesGeneral_cbShowInLegend_actionAdapter implements
		java.awt.event.ActionListener {
	SeriesGeneral adaptee;

	SeriesGeneral_cbShowInLegend_actionAdapter(SeriesGeneral adaptee) {
		this.adaptee = adaptee;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		adaptee.cbShowInLegend_actionPerformed(e);
	}
}

/**
 * Forwards clicks on cbMarksVisible to cbMarksVisible_actionPerformed.
 */
class SeriesGeneral_cbMarksVisible_actionAdapter implements
		java.awt.event.ActionListener {
	SeriesGeneral adaptee;

	SeriesGeneral_cbMarksVisible_actionAdapter(SeriesGeneral adaptee) {
		this.adaptee = adaptee;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		adaptee.cbMarksVisible_actionPerformed(e);
	}
}

/**
 * Forwards actions of the top-row color button to buttonColor1_actionPerformed.
 */
class SeriesGeneral_buttonColor1_actionAdapter implements
		java.awt.event.ActionListener {
	SeriesGeneral adaptee;

	SeriesGeneral_buttonColor1_actionAdapter(SeriesGeneral adaptee) {
		this.adaptee = adaptee;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		adaptee.buttonColor1_actionPerformed(e);
	}
}

/**
 * Forwards clicks on cbColorEach to cbColorEach_actionPerformed.
 */
class SeriesGeneral_cbColorEach_actionAdapter implements
		java.awt.event.ActionListener {
	SeriesGeneral adaptee;

	SeriesGeneral_cbColorEach_actionAdapter(SeriesGeneral adaptee) {
		this.adaptee = adaptee;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		adaptee.cbColorEach_actionPerformed(e);
	}
}

/**
 * Forwards value changes of the sample-count spinner, including those caused by setValue calls, to
 * spNumSample_stateChanged.
 */
class SeriesGeneral_spNumSample_changeAdapter implements
		javax.swing.event.ChangeListener {
	SeriesGeneral adaptee;

	SeriesGeneral_spNumSample_changeAdapter(SeriesGeneral adaptee) {
		this.adaptee = adaptee;
	}

	@Override
	public void stateChanged(ChangeEvent e) {
		adaptee.spNumSample_stateChanged(e);
	}
}

/**
 * Forwards clicks on the Default sample box to jCheckBox1_actionPerformed.
 */
class SeriesGeneral_jCheckBox1_actionAdapter implements
		java.awt.event.ActionListener {
	SeriesGeneral adaptee;

	SeriesGeneral_jCheckBox1_actionAdapter(SeriesGeneral adaptee) {
		this.adaptee = adaptee;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		adaptee.jCheckBox1_actionPerformed(e);
	}
}

/**
 * Forwards presses of the Apply button to jButton1_actionPerformed.
 */
class SeriesGeneral_jButton1_actionAdapter implements
		java.awt.event.ActionListener {
	SeriesGeneral adaptee;

	SeriesGeneral_jButton1_actionAdapter(SeriesGeneral adaptee) {
		this.adaptee = adaptee;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		adaptee.jButton1_actionPerformed(e);
	}
}

/**
 * Forwards presses of the Clear button to jButton2_actionPerformed.
 */
class SeriesGeneral_jButton2_actionAdapter implements
		java.awt.event.ActionListener {
	SeriesGeneral adaptee;

	SeriesGeneral_jButton2_actionAdapter(SeriesGeneral adaptee) {
		this.adaptee = adaptee;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		adaptee.jButton2_actionPerformed(e);
	}
}

/**
 * Forwards clicks on the horizontal date-time box to cbHorizDate_actionPerformed.
 */
class SeriesGeneral_cbHorizDate_actionAdapter implements
		java.awt.event.ActionListener {
	SeriesGeneral adaptee;

	SeriesGeneral_cbHorizDate_actionAdapter(SeriesGeneral adaptee) {
		this.adaptee = adaptee;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		adaptee.cbHorizDate_actionPerformed(e);
	}
}

/**
 * Forwards clicks on the vertical date-time box to cbVertDate_actionPerformed.
 */
class SeriesGeneral_cbVertDate_actionAdapter implements
		java.awt.event.ActionListener {
	SeriesGeneral adaptee;

	SeriesGeneral_cbVertDate_actionAdapter(SeriesGeneral adaptee) {
		this.adaptee = adaptee;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		adaptee.cbVertDate_actionPerformed(e);
	}
}

/**
 * Forwards clicks on the all-series marks box to cbAllMarks_actionPerformed.
 */
class SeriesGeneral_cbAllMarks_actionAdapter implements
		java.awt.event.ActionListener {
	SeriesGeneral adaptee;

	SeriesGeneral_cbAllMarks_actionAdapter(SeriesGeneral adaptee) {
		this.adaptee = adaptee;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		adaptee.cbAllMarks_actionPerformed(e);
	}
}

/**
 * Forwards selections in the marks style combo, including those made by setSelectedIndex, to
 * cbMarksStyle_actionPerformed.
 */
class SeriesGeneral_cbMarksStyle_actionAdapter implements
		java.awt.event.ActionListener {
	SeriesGeneral adaptee;

	SeriesGeneral_cbMarksStyle_actionAdapter(SeriesGeneral adaptee) {
		this.adaptee = adaptee;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		adaptee.cbMarksStyle_actionPerformed(e);
	}
}

/**
 * Forwards value changes of the draw-every spinner to spEvery_stateChanged.
 */
class SeriesGeneral_spEvery_changeAdapter implements
		javax.swing.event.ChangeListener {
	SeriesGeneral adaptee;

	SeriesGeneral_spEvery_changeAdapter(SeriesGeneral adaptee) {
		this.adaptee = adaptee;
	}

	@Override
	public void stateChanged(ChangeEvent e) {
		adaptee.spEvery_stateChanged(e);
	}
}

/**
 * Forwards slider movements, including each step of a drag, to slAngle_stateChanged.
 */
class SeriesGeneral_slAngle_changeAdapter implements
		javax.swing.event.ChangeListener {
	SeriesGeneral adaptee;

	SeriesGeneral_slAngle_changeAdapter(SeriesGeneral adaptee) {
		this.adaptee = adaptee;
	}

	@Override
	public void stateChanged(ChangeEvent e) {
		adaptee.slAngle_stateChanged(e);
	}
}

/**
 * Forwards presses of the Pointer button to jButton3_actionPerformed.
 */
class SeriesGeneral_jButton3_actionAdapter implements
		java.awt.event.ActionListener {
	SeriesGeneral adaptee;

	SeriesGeneral_jButton3_actionAdapter(SeriesGeneral adaptee) {
		this.adaptee = adaptee;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		adaptee.jButton3_actionPerformed(e);
	}
}

/**
 * Forwards value changes of the arrow-head size spinner to spArrowSize_stateChanged.
 */
class SeriesGeneral_spArrowSize_changeAdapter implements
		javax.swing.event.ChangeListener {
	SeriesGeneral adaptee;

	SeriesGeneral_spArrowSize_changeAdapter(SeriesGeneral adaptee) {
		this.adaptee = adaptee;
	}

	@Override
	public void stateChanged(ChangeEvent e) {
		adaptee.spArrowSize_stateChanged(e);
	}
}

/**
 * Forwards value changes of the arrow length spinner to spArrowLength_stateChanged.
 */
class SeriesGeneral_spArrowLength_changeAdapter implements
		javax.swing.event.ChangeListener {
	SeriesGeneral adaptee;

	SeriesGeneral_spArrowLength_changeAdapter(SeriesGeneral adaptee) {
		this.adaptee = adaptee;
	}

	@Override
	public void stateChanged(ChangeEvent e) {
		adaptee.spArrowLength_stateChanged(e);
	}
}

/**
 * Forwards value changes of the callout distance spinner to spDistance_stateChanged.
 */
class SeriesGeneral_spDistance_changeAdapter implements
		javax.swing.event.ChangeListener {
	SeriesGeneral adaptee;

	SeriesGeneral_spDistance_changeAdapter(SeriesGeneral adaptee) {
		this.adaptee = adaptee;
	}

	@Override
	public void stateChanged(ChangeEvent e) {
		adaptee.spDistance_stateChanged(e);
	}
}

/**
 * Forwards selections in the cursor combo to cbCursor_actionPerformed.
 */
class SeriesGeneral_cbCursor_actionAdapter implements
		java.awt.event.ActionListener {
	SeriesGeneral adaptee;

	SeriesGeneral_cbCursor_actionAdapter(SeriesGeneral adaptee) {
		this.adaptee = adaptee;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		adaptee.cbCursor_actionPerformed(e);
	}
}

/**
 * Forwards tab switches of the main tabbed pane, including those caused by adding and removing
 * tabs, to jTabbedPane1_stateChanged.
 */
class SeriesGeneral_jTabbedPane1_changeAdapter implements
		javax.swing.event.ChangeListener {
	SeriesGeneral adaptee;

	SeriesGeneral_jTabbedPane1_changeAdapter(SeriesGeneral adaptee) {
		this.adaptee = adaptee;
	}

	@Override
	public void stateChanged(ChangeEvent e) {
		adaptee.jTabbedPane1_stateChanged(e);
	}
}

/**
 * Forwards selections in the data-source combo, whether made by the user or by code, to
 * cbDatasourceStyle_actionPerformed.
 */
class SeriesGeneral_cbDatasourceStyle_actionAdapter implements
		java.awt.event.ActionListener {
	SeriesGeneral adaptee;

	SeriesGeneral_cbDatasourceStyle_actionAdapter(SeriesGeneral adaptee) {
		this.adaptee = adaptee;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		adaptee.cbDatasourceStyle_actionPerformed(e);
	}
}

/**
 * Forwards selections and typed entries of the value-format combo to cbFormat_actionPerformed.
 */
class SeriesGeneral_cbFormat_actionAdapter implements
		java.awt.event.ActionListener {
	SeriesGeneral adaptee;

	SeriesGeneral_cbFormat_actionAdapter(SeriesGeneral adaptee) {
		this.adaptee = adaptee;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		adaptee.cbFormat_actionPerformed(e);
	}
}

/**
 * Forwards selections and typed entries of the percent-format combo to
 * cbPercentFormat_actionPerformed.
 */
class SeriesGeneral_cbPercentFormat_actionAdapter implements
		java.awt.event.ActionListener {
	SeriesGeneral adaptee;

	SeriesGeneral_cbPercentFormat_actionAdapter(SeriesGeneral adaptee) {
		this.adaptee = adaptee;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		adaptee.cbPercentFormat_actionPerformed(e);
	}
}

/**
 * Forwards selections in the horizontal axis combo to cbHorizAxis_actionPerformed.
 */
class SeriesGeneral_cbHorizAxis_actionAdapter implements
		java.awt.event.ActionListener {
	SeriesGeneral adaptee;

	SeriesGeneral_cbHorizAxis_actionAdapter(SeriesGeneral adaptee) {
		this.adaptee = adaptee;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		adaptee.cbHorizAxis_actionPerformed(e);
	}
}

/**
 * Forwards selections in the vertical axis combo to cbVertAxis_actionPerformed.
 */
class SeriesGeneral_cbVertAxis_actionAdapter implements
		java.awt.event.ActionListener {
	SeriesGeneral adaptee;

	SeriesGeneral_cbVertAxis_actionAdapter(SeriesGeneral adaptee) {
		this.adaptee = adaptee;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		adaptee.cbVertAxis_actionPerformed(e);
	}
}

/**
 * Forwards value changes of the depth spinner to spDepth_stateChanged.
 */
class SeriesGeneral_spDepth_changeAdapter implements
		javax.swing.event.ChangeListener {
	SeriesGeneral adaptee;

	SeriesGeneral_spDepth_changeAdapter(SeriesGeneral adaptee) {
		this.adaptee = adaptee;
	}

	@Override
	public void stateChanged(ChangeEvent e) {
		adaptee.spDepth_stateChanged(e);
	}
}

/**
 * Forwards clicks on the Clipped box to cbMarksClip_actionPerformed.
 */
class SeriesGeneral_cbMarksClip_actionAdapter implements
		java.awt.event.ActionListener {
	SeriesGeneral adaptee;

	SeriesGeneral_cbMarksClip_actionAdapter(SeriesGeneral adaptee) {
		this.adaptee = adaptee;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		adaptee.cbMarksClip_actionPerformed(e);
	}
}

/**
 * Forwards clicks on the Multi-line box to cbMarksMultiline_actionPerformed.
 */
class SeriesGeneral_cbMarksMultiline_actionAdapter implements
		java.awt.event.ActionListener {
	SeriesGeneral adaptee;

	SeriesGeneral_cbMarksMultiline_actionAdapter(SeriesGeneral adaptee) {
		this.adaptee = adaptee;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		adaptee.cbMarksMultiline_actionPerformed(e);
	}
}

/**
 * Forwards selections in the series picker to cbSeries_actionPerformed, which ignores them while
 * the setting flag is raised.
 */
class SeriesGeneral_cbSeries_actionAdapter implements
		java.awt.event.ActionListener {
	SeriesGeneral adaptee;

	SeriesGeneral_cbSeries_actionAdapter(SeriesGeneral adaptee) {
		this.adaptee = adaptee;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		adaptee.cbSeries_actionPerformed(e);
	}
}
