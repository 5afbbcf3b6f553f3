/*
 * Builds a Swing panel that exports a Chart as an image, a template or series data, with one tab
 * for each and two buttons, Copy and Save, that act on whichever tab is visible. The constructor
 * fills the image format list from the ImageIO writer names that match supportedImgFormats.
 * imageFormats_valueChanged then calls createFormat, which replaces exportEditor and the
 * ImageWriteParam in format and shows that editor's options panel. Image output applies
 * exportEditor.setOptions(format) before rendering, templates go through the chart's template
 * export, and data goes through a DataExportFormat rebuilt from the data tab's controls on every
 * call. The width and height spinners follow the chart's aspect ratio only after editorLoaded is
 * set at the end of the chart constructor.
 */
package com.talverex.teechart.editors.export;

import com.talverex.teechart.Chart;
import com.talverex.teechart.drawing.Graphics3DAWT;
import com.talverex.teechart.editors.BaseEditorDialog;
import com.talverex.teechart.exports.DataExportFormat;
import com.talverex.teechart.exports.ExcelFormat;
import com.talverex.teechart.exports.HTMLFormat;
import com.talverex.teechart.exports.TextFormat;
import com.talverex.teechart.exports.XMLFormat;
import com.talverex.teechart.exports.editors.BMPOptions;
import com.talverex.teechart.languages.Language;
import com.talverex.teechart.styles.Series;
import com.meldaro.uptime.base.util.Debug;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.HeadlessException;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Transparency;
import java.awt.color.ColorSpace;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.image.BufferedImage;
import java.awt.image.ColorConvertOp;
import java.awt.image.RenderedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Arrays;
import java.util.Iterator;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.plugins.jpeg.JPEGImageWriteParam;
import javax.imageio.stream.ImageOutputStream;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.filechooser.FileFilter;

/**
 * Implements ClipboardOwner so setClipboard can register this panel as owner of the template text
 * it places on the system clipboard.
 */
public class ExportPanel extends JPanel implements ClipboardOwner {

	/**
	 * Set only by the chart constructor or setChart, and every Copy, Save and template-size path
	 * dereferences it, so a panel built with the no-argument constructor needs setChart before
	 * use.
	 */
	private Chart chart;

	BorderLayout borderLayout1 = new BorderLayout();

	JPanel jPanel1 = new JPanel();

	JButton bCopy = new JButton();

	JButton bSave = new JButton();

	JTabbedPane tabs = new JTabbedPane();

	JPanel imageTab = new JPanel();

	JPanel templateTab = new JPanel();

	JPanel dataTab = new JPanel();

	BorderLayout borderLayout2 = new BorderLayout();

	JPanel jPanel5 = new JPanel();

	BorderLayout borderLayout3 = new BorderLayout();

	JScrollPane jScrollPane1 = new JScrollPane();

	Border border1 = BorderFactory.createEmptyBorder();

	JList imageFormats = new JList();

	JTabbedPane jTabbedPane2 = new JTabbedPane();

	JPanel jPanel6 = new JPanel();

	JPanel jPanel7 = new JPanel();

	Border border2 = BorderFactory.createEmptyBorder();

	Border border3 = new TitledBorder(border2, Language
			.getString("Format"));

	JLabel jLabel1 = new JLabel();

	JSpinner spWidth = new JSpinner();

	JLabel jLabel2 = new JLabel();

	JSpinner spHeight = new JSpinner();

	JCheckBox jCheckBox1 = new JCheckBox();

	JCheckBox cbData = new JCheckBox();

	JCheckBox cbXML = new JCheckBox();

	/**
	 * Replaced by createFormat on every format selection; the image branches of Copy and Save call
	 * setOptions on it, so a format must have been selected first.
	 */
	ExportEditors exportEditor = null;

	/**
	 * Write parameters handed to ImageWriter.write in saveImage; createFormat leaves it null for
	 * BMP.
	 */
	ImageWriteParam format = null;

	/**
	 * Options panel taken from exportEditor and placed into the Options subtab by addPanel.
	 */
	JPanel options = null;

	/**
	 * Only ImageIO writer names equal to one of these, ignoring case, are listed; the list order
	 * follows ImageIO, not this array.
	 */
	String[] supportedImgFormats = new String[] { "BMP", "JPEG", "PNG" };

	/**
	 * Holds the last format name the constructor added to the list.
	 */
	String fmtString = null;

	/**
	 * Stays false until the chart constructor finishes, so the change events raised by its spinner
	 * setValue calls do not trigger aspect-ratio adjustments.
	 */
	boolean editorLoaded = false;

	/**
	 * Chart width divided by height in double arithmetic, e.g. 800 by 400 gives 2.0; a zero height
	 * gives Infinity rather than an exception.
	 */
	private double widthHeightRatio;

	JCheckBox jCheckBox2 = new JCheckBox();

	JLabel labelSize = new JLabel();

	BorderLayout borderLayout4 = new BorderLayout();

	JLabel jLabel3 = new JLabel();

	JComboBox cbSeries = new JComboBox();

	JPanel jPanel2 = new JPanel();

	Border border4 = BorderFactory.createEtchedBorder(EtchedBorder.RAISED,
			Color.white, new Color(148, 145, 140));

	Border border5 = new TitledBorder(border4, Language
			.getString("Format"));

	JRadioButton rbText = new JRadioButton();

	JRadioButton rbXML = new JRadioButton();

	JRadioButton rbHTML = new JRadioButton();

	JPanel jPanel3 = new JPanel();

	Border border6 = BorderFactory.createEtchedBorder(EtchedBorder.RAISED,
			Color.white, new Color(148, 145, 140));

	Border border7 = new TitledBorder(border6, Language
			.getString("Include"));

	JCheckBox cbPointIndex = new JCheckBox();

	JCheckBox cbPointLabels = new JCheckBox();

	JCheckBox cbHeader = new JCheckBox();

	JLabel jLabel4 = new JLabel();

	JComboBox cbDelimiter = new JComboBox();

	JTextField eCustom = new JTextField();

	JRadioButton rbExcel = new JRadioButton();

	/**
	 * Lays out the controls and fills the format list and delimiter choices, but sets no chart; a
	 * failure inside jbInit is only logged, and construction goes on with a partial layout.
	 */
	public ExportPanel() {
		try {
			jbInit();
		} catch (Exception e) {
			Debug.printStackTrace(e);
		}

		// For each writer name, the inner loop stops at the first supported name that matches;
		// indexOf keeps out duplicates when ImageIO reports a name in several cases, such as "png"
		// and "PNG", which both become "PNG".
		DefaultListModel model = new DefaultListModel();

		String[] formats = ImageIO.getWriterFormatNames();

		for (int i = 0; i < formats.length; i++) {
			for (int j = 0; j < supportedImgFormats.length; j++) {
				String upper = formats[i].toUpperCase();

				if (upper.equals(supportedImgFormats[j].toUpperCase())) {
					if (model.indexOf(upper) == -1) {
						model.addElement(upper);
						fmtString = upper;
					}
					break;
				}
			}
		}

		imageFormats.setModel(model);

		// Selecting the first entry raises a selection event for the listener added in jbInit, so
		// a format and its editor exist before any button is pressed.
		if (model.getSize() > 0) {
			imageFormats.setSelectedIndex(0);
		}

		// The insertion order defines the indices that getDelimiter maps: 0 space, 1 tab, 2 comma,
		// 3 colon, 4 custom text.
		cbDelimiter.addItem(Language.getString("Space"));
		cbDelimiter.addItem(Language.getString("Tab"));
		cbDelimiter.addItem(Language.getString("Comma"));
		cbDelimiter.addItem(Language.getString("Colon"));
		cbDelimiter.addItem(Language.getString("Custom"));

		// Makes the four data formats mutually exclusive; getDataFormat tests them in a fixed
		// order and falls back to HTML.
		ButtonGroup group = new ButtonGroup();
		group.add(rbHTML);
		group.add(rbText);
		group.add(rbXML);
		group.add(rbExcel);
	}

	/**
	 * Runs the layout constructor first, then binds the chart, sizes the spinners to the chart and
	 * fills the series list.
	 */
	public ExportPanel(Chart chart) {
		this();

		this.chart = chart;

		spWidth.setValue(Integer.valueOf(chart.getWidth()));
		spHeight.setValue(Integer.valueOf(chart.getHeight()));

		widthHeightRatio = (double) chart.getWidth() / chart.getHeight();

		// Entry 0 stands for all series; chart series i ends up at index i + 1, which
		// getDataFormat relies on when it tests for an index above 0.
		cbSeries.addItem(Language.getString("AllSeries"));

		for (int i = 0; i < chart.getSeriesCount(); i++) {
			cbSeries.addItem(chart.getSeries(i));
		}

		rbText.setSelected(true);

		// Index 1 is the tab delimiter in the order added by the layout constructor.
		cbDelimiter.setSelectedIndex(1);

		// Set last so the setValue calls above cannot reach setAspectRatio through the spinner
		// listeners.
		editorLoaded = true;
	}

	/**
	 * Wraps a new panel bound to the given chart in the shared modal editor dialog.
	 */
	public static void showModal(Chart chart) {
		BaseEditorDialog.showModal(new ExportPanel(chart));
	}

	/**
	 * Unlike the chart constructor, this updates only the spinners and the ratio; the series list
	 * and editorLoaded keep their current state, and the ratio is recomputed only after both
	 * spinners are set.
	 */
	public void setChart(Chart chart) {
		this.chart = chart;

		spWidth.setValue(Integer.valueOf(chart.getWidth()));
		spHeight.setValue(Integer.valueOf(chart.getHeight()));

		widthHeightRatio = (double) chart.getWidth() / chart.getHeight();
	}

	/**
	 * Most inner panels use absolute positioning with setBounds; each mnemonic is the first
	 * character of a localized string, so the key follows the active language.
	 */
	private void jbInit() throws Exception {
		this.setLayout(borderLayout1);

		jPanel1.setPreferredSize(new Dimension(10, 40));
		jPanel1.setLayout(null);

		bCopy.setBounds(new Rectangle(10, 8, 75, 23));
		bCopy.setMnemonic(Language.getString("C30").charAt(0));
		bCopy.setText(Language.getString("Copy"));
		bCopy.addActionListener(new com.talverex.teechart.editors.export.ExportEditor_bCopy_actionAdapter(
				this));

		bSave.setBounds(new Rectangle(105, 8, 75, 23));
		bSave.setMnemonic(Language.getString("S29").charAt(0));
		bSave.setText(Language.getString("Save"));
		bSave.addActionListener(new com.talverex.teechart.editors.export.ExportEditor_bSave_actionAdapter(
				this));

		imageTab.setLayout(borderLayout2);

		jPanel5.setBorder(border3);
		jPanel5.setPreferredSize(new Dimension(100, 10));
		jPanel5.setLayout(borderLayout3);

		jScrollPane1.setBorder(border1);

		jLabel1.setDisplayedMnemonic(Language.getString("W8").charAt(0));
		jLabel1.setHorizontalAlignment(SwingConstants.TRAILING);
		jLabel1.setLabelFor(spWidth);
		jLabel1.setText(Language.getString("Width"));
		jLabel1.setBounds(new Rectangle(17, 15, 58, 14));

		jPanel7.setLayout(null);
		spWidth.setBounds(new Rectangle(81, 13, 67, 20));
		spWidth
				.addChangeListener(new com.talverex.teechart.editors.export.ExportEditor_spWidth_changeAdapter(
						this));
		jLabel2.setDisplayedMnemonic(Language.getString("H2").charAt(0));
		jLabel2.setHorizontalAlignment(SwingConstants.TRAILING);
		jLabel2.setLabelFor(spHeight);
		jLabel2.setText(Language.getString("Height"));
		jLabel2.setBounds(new Rectangle(17, 46, 58, 14));
		spHeight.setBounds(new Rectangle(81, 43, 67, 20));
		spHeight
				.addChangeListener(new com.talverex.teechart.editors.export.ExportEditor_spHeight_changeAdapter(
						this));
		jCheckBox1.setMnemonic(Language.getString("K").charAt(0));
		jCheckBox1.setSelected(true);
		jCheckBox1.setText(Language.getString("Keep_aspect_ratio"));
		jCheckBox1.setBounds(new Rectangle(25, 84, 138, 23));
		jCheckBox1
				.addItemListener(new com.talverex.teechart.editors.export.ExportEditor_jCheckBox1_itemAdapter(
						this));
		cbData.setMnemonic(Language.getString("I14").charAt(0));
		cbData.setSelected(true);
		cbData.setText(Language.getString("Include_Series_Data"));
		cbData.setBounds(new Rectangle(15, 10, 201, 23));
		cbData
				.addActionListener(new com.talverex.teechart.editors.export.ExportEditor_cbData_actionAdapter(
						this));
		templateTab.setLayout(null);
		cbXML.setMnemonic(Language.getString("X3").charAt(0));
		cbXML.setText(Language.getString("XML_format"));
		cbXML.setBounds(new Rectangle(15, 43, 121, 23));
		cbXML
				.addActionListener(new com.talverex.teechart.editors.export.ExportEditor_cbXML_actionAdapter(
						this));
		jPanel6.setToolTipText("");
		jPanel6.setLayout(borderLayout4);
		// Registered before the constructor fills and selects the model, so that first selection
		// already reaches the handler.
		imageFormats
				.addListSelectionListener(new com.talverex.teechart.editors.export.ExportEditor_imageFormats_listSelectionAdapter(
						this));
		jCheckBox2.setText(Language.getString("Size"));
		jCheckBox2.setBounds(new Rectangle(15, 76, 122, 23));
		jCheckBox2
				.addActionListener(new com.talverex.teechart.editors.export.ExportEditor_jCheckBox2_actionAdapter(
						this));
		labelSize.setText(Language.getString("0bytes"));
		labelSize.setBounds(new Rectangle(164, 76, 114, 23));
		dataTab.setLayout(null);
		jLabel3.setDisplayedMnemonic(Language.getString("S30").charAt(0));
		jLabel3.setText(Language.getString("Series"));
		jLabel3.setBounds(new Rectangle(11, 12, 115, 15));
		cbSeries.setBounds(new Rectangle(12, 32, 169, 21));
		jPanel2.setBorder(border5);
		jPanel2.setBounds(new Rectangle(10, 60, 172, 116));
		jPanel2.setLayout(null);
		rbText.setMnemonic(Language.getString("T22").charAt(0));
		rbText.setSelected(true);
		rbText.setText(Language.getString("Text"));
		rbText.setBounds(new Rectangle(13, 14, 91, 23));
		rbXML.setMnemonic(Language.getString("X4").charAt(0));
		rbXML.setText(Language.getString("XML"));
		rbXML.setBounds(new Rectangle(13, 37, 91, 23));
		rbHTML.setMnemonic(Language.getString("H1").charAt(0));
		rbHTML.setText(Language.getString("HTML_Table"));
		rbHTML.setBounds(new Rectangle(13, 61, 91, 23));
		jPanel3.setBorder(border7);
		jPanel3.setBounds(new Rectangle(199, 10, 151, 100));
		jPanel3.setLayout(null);
		cbPointIndex.setMnemonic(Language.getString("I15").charAt(0));
		cbPointIndex.setText(Language.getString("Point_Index"));
		cbPointIndex.setBounds(new Rectangle(10, 18, 130, 23));
		cbPointLabels.setMnemonic(Language.getString("L").charAt(0));
		cbPointLabels.setSelected(true);
		cbPointLabels.setText(Language.getString("Point_Labels"));
		cbPointLabels.setBounds(new Rectangle(10, 41, 130, 23));
		cbHeader.setMnemonic(Language.getString("E28").charAt(0));
		cbHeader.setSelected(true);
		cbHeader.setText(Language.getString("Header"));
		cbHeader.setBounds(new Rectangle(10, 65, 134, 23));
		jLabel4.setDisplayedMnemonic(Language.getString("D22").charAt(0));
		jLabel4.setLabelFor(cbDelimiter);
		jLabel4.setText(Language.getString("Delimiter"));
		jLabel4.setBounds(new Rectangle(206, 121, 142, 15));
		cbDelimiter.setBounds(new Rectangle(206, 140, 78, 21));
		eCustom.setBounds(new Rectangle(291, 140, 43, 21));
		// The Excel button uses a fixed mnemonic and label instead of localized strings.
		rbExcel.setMnemonic('E');
		rbExcel.setText("Excel");
		rbExcel.setBounds(new Rectangle(13, 85, 93, 23));
		this.add(jPanel1, java.awt.BorderLayout.SOUTH);
		jPanel1.add(bCopy, null);
		jPanel1.add(bSave, null);
		this.add(tabs, java.awt.BorderLayout.CENTER);
		tabs.add(imageTab, Language.getString("Image"));
		tabs.add(templateTab, Language.getString("Template"));
		templateTab.add(cbData, null);
		templateTab.add(cbXML, null);
		templateTab.add(jCheckBox2, null);
		templateTab.add(labelSize, null);
		tabs.add(dataTab, Language.getString("Data"));
		dataTab.add(jLabel3, null);
		dataTab.add(cbSeries, null);
		jPanel2.add(rbHTML, null);
		jPanel2.add(rbExcel, null);
		jPanel2.add(rbXML, null);
		jPanel2.add(rbText, null);
		dataTab.add(jPanel3);
		jPanel3.add(cbPointIndex, null);
		jPanel3.add(cbPointLabels, null);
		jPanel3.add(cbHeader, null);
		dataTab.add(jLabel4);
		dataTab.add(cbDelimiter);
		dataTab.add(eCustom);
		dataTab.add(jPanel2);
		imageTab.add(jTabbedPane2, java.awt.BorderLayout.CENTER);
		imageTab.add(jPanel5, java.awt.BorderLayout.WEST);
		jPanel5.add(jScrollPane1, java.awt.BorderLayout.CENTER);
		jScrollPane1.getViewport().add(imageFormats, null);
		jPanel7.add(spWidth, null);
		jPanel7.add(jLabel1, null);
		jPanel7.add(jLabel2, null);
		jPanel7.add(spHeight, null);
		jPanel7.add(jCheckBox1, null);

		// The Options subtab is index 0, which imageFormats_valueChanged selects on every format
		// change.
		jTabbedPane2.add(jPanel6, Language.getString("Options"));
		jTabbedPane2.add(jPanel7, Language.getString("Size"));

		setPreferredSize(new Dimension(350, 250));
	}

	/**
	 * Uses the platform system clipboard and names this panel as owner.
	 */
	private void setClipboard(Transferable contents) {
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(contents,
				this);
	}

	/**
	 * Dispatches on the visible tab: the image is rendered at the spinner size after the editor
	 * options are pushed into format, the template is copied as XML text, and any other tab copies
	 * data through a freshly built DataExportFormat.
	 */
	public void bCopy_actionPerformed(ActionEvent e) {
		if (tabs.getSelectedComponent() == imageTab) {
			exportEditor.setOptions(format);

			chart.getExport().getImage().copyToClipboard(getImageWidth(),
					getImageHeight());
		} else if (tabs.getSelectedComponent() == templateTab) {
			setClipboard(new StringSelection(chart.getExport().getTemplate()
					.getXML()));
		} else {// data
			getDataFormat().copyToClipboard();
		}
	}

	/**
	 * Casts the spinner value to Integer; the spinners only ever receive Integer values from this
	 * class.
	 */
	private int getImageHeight() {
		return ((Integer) spHeight.getValue()).intValue();
	}

	private int getImageWidth() {
		return ((Integer) spWidth.getValue()).intValue();
	}

	/**
	 * Does nothing unless keep-ratio is ticked; with ratio 2.0, a width of 601 sets the height to
	 * (int)(601 / 2.0) = 300, and a height of 250 sets the width to 500, with truncation toward
	 * zero.
	 */
	private void setAspectRatio(boolean horiz) {
		if (jCheckBox1.isSelected()) {
			if (horiz) {
				ChangeListener[] listeners = spHeight.getChangeListeners();
				// The first registered change listener of the spinner being changed is taken off
				// around setValue and added back afterwards.
				spHeight.removeChangeListener(listeners[0]);

				spHeight.setValue(Integer
						.valueOf((int) (((Integer) spWidth.getValue())
								.intValue() / widthHeightRatio)));

				spHeight.addChangeListener(listeners[0]);
			} else {
				ChangeListener[] listeners = spWidth.getChangeListeners();
				spWidth.removeChangeListener(listeners[0]);

				spWidth.setValue(Integer
						.valueOf((int) (((Integer) spHeight.getValue())
								.intValue() * widthHeightRatio)));

				spWidth.addChangeListener(listeners[0]);
			}
		}
	}

	/**
	 * Replaces the Options content only when the given panel is not already its first child;
	 * toggling visibility off and on makes the container lay out and repaint the new child.
	 */
	private void addPanel(JPanel panel) {
		if ((jPanel6.getComponentCount() == 0)
				|| (jPanel6.getComponent(0) != panel)) {
			jPanel6.removeAll();
			jPanel6.add(panel);

			panel.setVisible(true);

			jPanel6.setVisible(false);
			jPanel6.setVisible(true);
		}
	}

	/**
	 * The index is the position in the imageFormats list, whose order comes from ImageIO; the
	 * format name at that position selects the case. BMP returns no write param, so the
	 * writer uses its defaults.
	 */
	public ImageWriteParam createFormat(int index) {
		// A negative index passes through unchanged and lands in default; otherwise the selected
		// name's position in this fixed list picks the case, e.g. a selected "BMP" gives 0 and a
		// name missing from the list gives -1, which also goes to default.
		switch (index < 0 ? index : Arrays.asList("BMP", "PNG", "JPEG", "GIF").indexOf(
				imageFormats.getModel().getElementAt(index))) {
		case 0: // BMP
			exportEditor = new BMPEditor();
			return null;

		case 1: // PNG
			exportEditor = new PNGEditor();
			return new JPEGImageWriteParam(this.getLocale());
			
		case 2: // JPEG/JPG
			exportEditor = new JPEGEditor();
			return new JPEGImageWriteParam(this.getLocale());
			
		case 3: // GIF
			exportEditor = new GIFEditor();
			return new JPEGImageWriteParam(this.getLocale());
			
		default:
			exportEditor = new JPEGEditor();
			return new JPEGImageWriteParam(this.getLocale());
		}
	}

	/**
	 * Each selection brings the Options subtab forward, builds a new editor and write parameter
	 * through createFormat, and shows that editor's options panel.
	 */
	public void imageFormats_valueChanged(ListSelectionEvent e) {
		jTabbedPane2.setSelectedIndex(0);
		jTabbedPane2.invalidate();

		if (options != null) {
			options = null;
		}

		format = createFormat(imageFormats.getSelectedIndex());

		if (exportEditor != null) {
			options = exportEditor.getOptions();
		}

		addPanel(options);
	}

	/**
	 * Uses the same tab dispatch as Copy; the template branch catches its I/O errors here, while
	 * saveImage and saveData catch their own.
	 */
	public void bSave_actionPerformed(ActionEvent e) {
		if (tabs.getSelectedComponent() == imageTab) {
			saveImage();
		} else if (tabs.getSelectedComponent() == templateTab) {
			try {
				saveTemplate();
			} catch (FileNotFoundException ex) {
				Debug.printStackTrace(ex);
			} catch (IOException ex) {
				Debug.printStackTrace(ex);
			}
		} else {
			saveData();
		}
	}

	/**
	 * File chooser filter for templates: directories pass so the user can navigate, and other
	 * files pass on the lower-cased name's ending.
	 */
	private final class TemplateFilter extends FileFilter {
		// Accepts directories and template or XML files
		@Override
		public boolean accept(File f) {
			String name = f.getName().toLowerCase();
			return f.isDirectory() ? true
					: name.endsWith(Language.getString("TeeFilesExtension"))
							|| name.endsWith("xml");
		}

		// The description of this filter
		@Override
		public String getDescription() {
			return Language.getString("TeeFiles");
		}
	}

	/**
	 * A cancelled chooser returns null and nothing is written; a chosen name ending in the
	 * localized "xml" string is written as XML, and any other name is written in the native
	 * template form.
	 */
	private void saveTemplate() throws FileNotFoundException, IOException {
		File outFile = getSaveFile(Language.getString("TeeFilesExtension"),
				Language.getString("SaveChart"), new TemplateFilter());

		if (outFile != null) {
			if (outFile.getName().toLowerCase().endsWith(
					Language.getString("xml"))) {
				chart.getExport().getTemplate().toXML(outFile.getPath());
			} else {
				chart.getExport().getTemplate().toFile(outFile.getPath());
			}
		}
	}

	/**
	 * Index 4 (custom) and -1 (no selection) both read the custom text field, which may be empty.
	 */
	private String getDelimiter() {
		switch (cbDelimiter.getSelectedIndex()) {
		case 0:
			return " ";

		case 1:
			return "\t";

		case 2:
			return ",";

		case 3:
			return ":";

		default:
			return eCustom.getText();
		}
	}

	/**
	 * Builds a new exporter on each call, so Copy and Save always use the current state of the
	 * radio buttons, include boxes, delimiter and series choice.
	 */
	private DataExportFormat getDataFormat() {
		DataExportFormat result = null;

		if (rbText.isSelected()) {
			result = new TextFormat(chart);
		} else if (rbXML.isSelected()) {
			result = new XMLFormat(chart);
		} else if (rbExcel.isSelected()) {
			result = new ExcelFormat(chart);
		} else {
			result = new HTMLFormat(chart);
		}

		result.setIncludeIndex(cbPointIndex.isSelected());
		result.setIncludeHeader(cbHeader.isSelected());
		result.setIncludeLabels(cbPointLabels.isSelected());

		// The delimiter is applied only when the result is a TextFormat.
		if (result instanceof TextFormat) {
			((TextFormat) result).textDelimiter = getDelimiter();
		}

		// Index 0 is the all-series entry, so setSeries is skipped and the exporter keeps its own
		// default series scope.
		if (cbSeries.getSelectedIndex() > 0) {
			result.setSeries((Series) cbSeries.getSelectedItem());
		}

		return result;
	}

	/**
	 * Accepts every file; its description is read from data, so data must be assigned before the
	 * chooser shows the filter, as saveData does immediately.
	 */
	private class DataFileFilter extends FileFilter {
		public DataExportFormat data;

		// Accepts every file
		@Override
		public boolean accept(File f) {
			return true;
		}

		// The description of this filter
		@Override
		public String getDescription() {
			return data.getFilterFiles();
		}
	}

	/**
	 * The exporter chosen here provides both the proposed extension and the chooser description,
	 * and then writes the file; write errors are only logged.
	 */
	private void saveData() {
		DataFileFilter filter = new DataFileFilter();

		filter.data = getDataFormat();

		File outFile = getSaveFile(filter.data.getFileExtension(), Language
				.getString("Save_Chart_data_to"), filter);

		if (outFile != null) {
			try {
				filter.data.save(outFile.getPath());
			} catch (IOException e) {
				Debug.printStackTrace(e);
			}
		}
	}

	/**
	 * The trimmed header text becomes the proposed file's base name, e.g. " Sales " gives
	 * "Sales.png"; an empty header gives just ".png".
	 */
	private String getChartName() {
		return chart.getHeader().getText().trim();
	}

	/**
	 * Proposes chartName.extension in the process's current directory and returns the chosen file
	 * unchanged, so the extension is not re-added if the user removes it.
	 */
	private File getSaveFile(String extension, String title, FileFilter filter) {
		String filename = getChartName() + "." + extension;

		File proposedFile = new File(filename);

		JFileChooser fc = new JFileChooser();
		fc.setDialogTitle(title);
		fc.setCurrentDirectory(new File(".")); // Set default to current
		// directory
		fc.setSelectedFile(proposedFile);
		fc.setFileFilter(filter);

		// Show the SAVE file dialog box; nothing is saved when it is cancelled
		if (fc.showSaveDialog(this) != JFileChooser.APPROVE_OPTION) {
			// Both a cancel and a dialog error return null, which every caller treats as "do not
			// save".
			return null;
		}

		return fc.getSelectedFile();
	}

	/**
	 * The selected format name is lower-cased to form the proposed extension, e.g. "JPEG" proposes
	 * "Sales.jpeg".
	 */
	private void saveImage() {
		File outFile = getSaveFile(imageFormats.getSelectedValue().toString()
				.toLowerCase(), Language.getString("Save_Chart_image_to"),
				new ImageFilter());

		if (outFile != null) {
			// The editor's current settings are pushed into the write parameter before the image
			// is rendered and written.
			exportEditor.setOptions(format);
			try {

				Image img = chart.getExport().getImage().image(getImageWidth(),
						getImageHeight());

				// The cast requires the rendered Image to also be a RenderedImage; a
				// ClassCastException is not caught by the IOException handler below.
				RenderedImage rendImage = (RenderedImage) img;

				// Only BMP output consults its editor options; any non-zero color reduction
				// converts the image to grayscale through CS_GRAY, whatever the exact reduction
				// value, while 0 writes the rendered image unchanged.
				if (imageFormats.getSelectedValue().equals(
						Language.getString("BMP"))) {

					BMPOptions ops = (BMPOptions) exportEditor.options;

					if (ops.getColorReduction() == 0) {
						rendImage = (RenderedImage) img;
					} else {
						BufferedImage logoCopy = toBufferedImage(img);

						ColorSpace cs = ColorSpace
								.getInstance(ColorSpace.CS_GRAY);
						ColorConvertOp op = new ColorConvertOp(cs, null);
						logoCopy = op.filter(logoCopy, null);

						img = Toolkit.getDefaultToolkit().createImage(
								logoCopy.getSource());
						rendImage = logoCopy;
					}
				}

				// Takes the first writer ImageIO offers for the listed name; the list contains
				// only names reported by ImageIO itself.
				Iterator<?> iter = ImageIO
						.getImageWritersByFormatName(imageFormats
								.getSelectedValue().toString());

				ImageWriter writer = (ImageWriter) iter.next();
				ImageOutputStream ios = ImageIO.createImageOutputStream(outFile);
				writer.setOutput(ios);

				// No metadata or thumbnails are written; a null parameter (BMP) makes the writer
				// use its defaults.
				writer.write(null, new IIOImage(rendImage, null, null), format);

				ios.flush();
				writer.dispose();
				ios.close();

			} catch (IOException error) {
				Debug.printStackTrace(error);
			}
		}
	}

	/**
	 * Ticking or unticking the box recomputes the height from the width; setAspectRatio ignores
	 * the call when the box ends up unticked.
	 */
	public void jCheckBox1_itemStateChanged(ItemEvent e) {
		if (editorLoaded) {
			setAspectRatio(true);
		}
	}

	/**
	 * A width change adjusts the height, and a height change below adjusts the width, both only
	 * after construction.
	 */
	public void spWidth_stateChanged(ChangeEvent e) {
		if (editorLoaded) {
			setAspectRatio(true);
		}
	}

	public void spHeight_stateChanged(ChangeEvent e) {
		if (editorLoaded) {
			setAspectRatio(false);
		}
	}

	/**
	 * Shows or clears the template size whenever the Size box is toggled.
	 */
	public void jCheckBox2_actionPerformed(ActionEvent actionEvent) {
		displayTemplateSize();
	}

	/**
	 * Serializes the whole template into memory just to count its bytes, in XML or native form to
	 * match the XML box; an IOException from the native stream is ignored and the bytes written so
	 * far are counted.
	 */
	private int templateSize() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();

		if (cbXML.isSelected()) {
			chart.getExport().getTemplate().toXML(out);
		} else {
			try {
				chart.getExport().getTemplate().toStream(out);
			} catch (IOException ex) {
			}
		}

		try {
			// Closing a ByteArrayOutputStream has no effect on its contents, so size() is still
			// valid afterwards.
			out.close();
		} catch (IOException closeEx) {
		}

		return out.size();
	}

	/**
	 * The label shows a number only while the Size box is ticked, and each refresh serializes the
	 * template again.
	 */
	private void displayTemplateSize() {
		if (jCheckBox2.isSelected()) {
			labelSize.setText(Integer.toString(templateSize())
					+ Language.getString("bytes"));
		} else {
			labelSize.setText("");
		}
	}

	/**
	 * Required by ClipboardOwner; nothing is held that would need releasing when another
	 * application takes the clipboard.
	 */
	@Override
	public void lostOwnership(Clipboard clipboard, Transferable contents) {

	}

	/**
	 * Both template option boxes only refresh the size label, which stays blank unless the Size
	 * box is ticked.
	 */
	public void cbData_actionPerformed(ActionEvent actionEvent) {
		displayTemplateSize();
	}

	public void cbXML_actionPerformed(ActionEvent actionEvent) {
		displayTemplateSize();
	}

	/**
	 * Returns the same instance when the argument is already a BufferedImage, without copying;
	 * otherwise it draws the image into a new one with matching dimensions.
	 */
	public static BufferedImage toBufferedImage(Image image) {
		if (image instanceof BufferedImage) {
			return (BufferedImage) image;
		}

		// This code ensures that all the pixels in the image are loaded.
		image = new ImageIcon(image).getImage();

		// Only the presence of alpha is tested: the screen-compatible path uses BITMASK
		// transparency, so partly transparent pixels end up fully opaque or fully transparent,
		// while the fallback TYPE_INT_ARGB keeps partial alpha.
		boolean hasAlpha = Graphics3DAWT.hasAlpha(image);

		// Create a buffered image with a format that's compatible with the
		// screen
		BufferedImage bimage = null;
		// On a headless system the screen lookup throws HeadlessException, which is caught so the
		// fallback below creates the image instead.
		GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();

		try {
			// Determine the type of transparency of the new buffered image
			int transparency = Transparency.OPAQUE;

			if (hasAlpha) {
				transparency = Transparency.BITMASK;
			}

			// Create the buffered image
			GraphicsDevice gs = ge.getDefaultScreenDevice();
			GraphicsConfiguration gc = gs.getDefaultConfiguration();
			bimage = gc.createCompatibleImage(image.getWidth(null), image
					.getHeight(null), transparency);
		} catch (HeadlessException e) {
			// The system does not have a screen
		}

		// Reached when no screen-compatible image could be made, e.g. headless, and picks ARGB or
		// RGB from the alpha check.
		if (bimage == null) {
			// Create a buffered image using the default color model
			int type = BufferedImage.TYPE_INT_RGB;
			if (hasAlpha) {
				type = BufferedImage.TYPE_INT_ARGB;
			}

			bimage = new BufferedImage(image.getWidth(null),
					image.getHeight(null), type);
		}

		// Copy image to buffered image
		Graphics g = bimage.createGraphics();

		// Paint the image onto the buffered image
		g.drawImage(image, 0, 0, null);
		// Releases the Graphics created for the copy; the returned image holds the pixels.
		g.dispose();

		return bimage;
	}
}
