/*
 * Swing editor for a Map series with two tabs: "Global" edits the whole map's border pen and
 * brush, and "Shapes" lists every polygon and edits the selected one's text, Z, pen, colour,
 * gradient, closed and visible flags and transparency. setSeries binds the series, refills the
 * list and adds a Grid 3D tab the first time it runs. A selection change loads the chosen polygon
 * into the Format and Values controls. Each control's listener is a small adapter class that
 * forwards to a public handler here; the handler looks up the selected polygon by list index,
 * writes the change into it and invalidates the map. Every lookup assumes list index equals
 * polygon index, which fillShapes sets up by adding polygons in index order.
 */
package com.talverex.teechart.editors.series;

import com.talverex.teechart.editors.BaseSeriesEditor;
import com.talverex.teechart.editors.BrushEditor;
import com.talverex.teechart.editors.ButtonColor;
import com.talverex.teechart.editors.ButtonPen;
import com.talverex.teechart.editors.ChartListBox;
import com.talverex.teechart.editors.ChartPenEditor;
import com.talverex.teechart.editors.GradientEditor;
import com.talverex.teechart.languages.Language;
import com.talverex.teechart.styles.Map;
import com.talverex.teechart.styles.Series;
import com.meldaro.uptime.base.util.Debug;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;

public class MapEditor extends BaseSeriesEditor
{
	ChartPenEditor penEditor = new ChartPenEditor();
	/**
	 * Series being edited, cast from the Series passed to setSeries; the handlers dereference it
	 * without a null check, so setSeries must run first.
	 */
	private Map map;
	/**
	 * True while the editor fills tbText, tbZ and spTransparency itself, so their handlers do not
	 * write those values back into the shape.
	 */
	private boolean changingText;
	/**
	 * Created on the first setSeries call only; later calls leave it bound to the series it was
	 * first given.
	 */
	private GridEditor grid3DEditor;
	JTabbedPane jTabbedPane1 = new JTabbedPane();
	BorderLayout borderLayout1 = new BorderLayout();
	JPanel jPanel1 = new JPanel();
	ButtonPen bMapBrush = new ButtonPen();
	Border border1 = BorderFactory.createEtchedBorder(0, Color.white,new Color(148, 145, 140));
	JCheckBox cbEach = new JCheckBox();
	Border border2 = BorderFactory.createBevelBorder(1, Color.white, Color.white,new Color(115, 114, 105), new Color(165, 163, 151));
	Border border3 = new TitledBorder(border2, Language.getString("Alignment"));
	Border border4 = BorderFactory.createBevelBorder(0, Color.white, Color.white,new Color(115, 114, 105), new Color(165, 163, 151));
	Border border5 = new TitledBorder(border4,Language.getString("Alignment"));
	Border border6 = BorderFactory.createBevelBorder(0, Color.white, Color.white,new Color(124, 124, 124), new Color(178, 178, 178));
	Border border7 = BorderFactory.createLineBorder(Color.white, 2);
	Border border8 = BorderFactory.createLineBorder(Color.white, 2);
	Border border9 = BorderFactory.createEtchedBorder(0, Color.white, new Color(178, 178, 178));
	Border border10 = BorderFactory.createBevelBorder(1, Color.white,Color.white, new Color(115, 114, 105), new Color(165, 163, 151));
	Border border11 = new TitledBorder(border10,Language.getString("Alignment"));
	Border border12 = BorderFactory.createBevelBorder(1, Color.white,Color.white, new Color(115, 114, 105), new Color(165, 163, 151));
	Border border13 = new TitledBorder(border12, Language.getString("Horiz_Alignment"));
	Border border14 = BorderFactory.createBevelBorder(0, Color.white,Color.white, new Color(115, 114, 105), new Color(165, 163, 151));
	Border border15 = new TitledBorder(border14,Language.getString("Horiz_Alignment"));
	Border border16 = BorderFactory.createBevelBorder(1, Color.white,Color.white, new Color(115, 114, 105), new Color(165, 163, 151));
	Border border17 = new TitledBorder(border16,Language.getString("Horiz_Alignment"));
	Border border18 = BorderFactory.createBevelBorder(0, Color.white,Color.white, new Color(115, 114, 105), new Color(165, 163, 151));
	Border border19 = new TitledBorder(border18,Language.getString("Horiz_Alignment"));
	Border border20 = BorderFactory.createBevelBorder(0, Color.white,Color.white, new Color(115, 114, 105), new Color(165, 163, 151));
	Border border21 = new TitledBorder(border20,Language.getString("Alignment"));
	Border border22 = BorderFactory.createBevelBorder(1, Color.white,Color.white, new Color(115, 114, 105), new Color(165, 163, 151));
	Border border23 = new TitledBorder(border22, Language.getString("Alignment"));
	Border border24 = BorderFactory.createBevelBorder(1, Color.white,Color.white, new Color(115, 114, 105), new Color(165, 163, 151));
	Border border25 = new TitledBorder(border24,Language.getString("Horiz_Alignment"));
	ButtonPen buttonPen1 = new ButtonPen();
	/**
	 * True while jbInit builds the UI, so the tab change events fired as tabs are added do not run
	 * fillShapes before any map is set.
	 */
	private boolean setting;
	JPanel jPanel2 = new JPanel();
	JScrollPane jScrollPane1 = new JScrollPane();
	/**
	 * Shape list; the selected row index is used directly as the polygon index and as the marks
	 * item index.
	 */
	ChartListBox chartListBox1 = new ChartListBox();
	Border border26 = BorderFactory.createEmptyBorder();
	JPanel jPanel3 = new JPanel();
	/**
	 * Format tab; enableTabs toggles every component added to it.
	 */
	JPanel jPanel4 = new JPanel();
	JTabbedPane jTabbedPane2 = new JTabbedPane();
	JLabel jLabel1 = new JLabel();
	JLabel jLabel2 = new JLabel();
	JTextField tbText = new JTextField();
	JTextField tbZ = new JTextField();
	JLabel jLabel3 = new JLabel();
	JLabel lShapeIndex = new JLabel();
	JButton jButton1 = new JButton();
	JButton jButton2 = new JButton();
	ButtonPen buttonPen2 = new ButtonPen();
	ButtonColor buttonColor1 = new ButtonColor();
	JCheckBox cbGlobalPen = new JCheckBox();
	JCheckBox cbGlobalBrush = new JCheckBox();
	JCheckBox cbClosed = new JCheckBox();
	JCheckBox cbVisible = new JCheckBox();
	JLabel jLabel4 = new JLabel();
	JSpinner spTransparency = new JSpinner();

	public MapEditor()
	{
		try
		{
			// Any exception from building the UI is printed and swallowed, so the editor can end
			// up partly built.
			jbInit();
		}
		catch (Exception ex)
		{
			Debug.printStackTrace(ex);
		}
	}

	@Override
	public void setSeries(Series series, JTabbedPane tabs)
	{
		// A series that is not a Map throws ClassCastException here.
		this.map = (Map) series;

		// Clears a guard that may have been left set, so the next user edit is written to the
		// shape.
		changingText = false;
		if (this.map != null)
		{
			buttonPen1.setPen(this.map.getPen());
			this.fillShapes();

			// Selecting 1 and then 0 guarantees a change event even when tab 0 is already
			// selected. The shape list is refilled above, as that event refills only when the
			// list size differs from the shape count.
			this.jTabbedPane1.setSelectedIndex(1);
			this.jTabbedPane1.setSelectedIndex(0);
			this.enableTabs();

			// Shows Format first and switches back to Values only when there are shapes, so an
			// empty map is left on the Format tab with its controls disabled.
			this.jTabbedPane2.setSelectedIndex(1);

			if (this.map.getShapes().size() > 0)
			{
				this.jTabbedPane2.setSelectedIndex(0);
			}

		}

		if (this.grid3DEditor == null)
		{
			this.grid3DEditor = new GridEditor();
			this.grid3DEditor.setSeries(series, tabs);
			tabs.add(Language.getString("Grid_3D"), this.grid3DEditor);

		}
	}

	private void enableTabs()
	{
		// Enables the Format controls only when a map is bound and has at least one shape; with a
		// null map or zero shapes every control in jPanel4 is disabled. A selection is not
		// required, so they can be enabled with nothing selected.
		boolean tmp = this.map != null;

		if (tmp)
		{
			tmp = this.map.getShapes().size() > 0;
		}

		for (int i = 0; i < this.jPanel4.getComponentCount(); i++)
		{
			this.jPanel4.getComponent(i).setEnabled(tmp);
		}
	}

	private void jbInit() throws Exception
	{
		this.setLayout(this.borderLayout1);
		this.setting = true;
		// jPanel1 to jPanel4 use null layouts, so every control below is placed by its absolute
		// bounds; moving or resizing one means editing these rectangles.
		this.jPanel1.setLayout(null);
		this.bMapBrush.setBounds(new Rectangle(19, 36, 75, 23));
		// Each mnemonic is the first character of a localized string, so an empty string there
		// would throw StringIndexOutOfBoundsException.
		this.bMapBrush.setMnemonic(Language.getString("R5").charAt(0));
		this.bMapBrush.setText(Language.getString("Brush"));
		this.bMapBrush.addActionListener(new MapEditor_bMapBrush_actionAdapter(this));
		this.cbEach.setMnemonic(Language.getString("E10").charAt(0));
		this.cbEach.setText(Language.getString("Color_each"));
		this.cbEach.setBounds(new Rectangle(6, 6, 81, 23));
		this.buttonPen1.setBounds(new Rectangle(18, 9, 76, 23));
		this.buttonPen1.setMnemonic(Language.getString("B7").charAt(0));
		this.buttonPen1.setText(Language.getString("Border"));
		this.buttonPen1.addActionListener(new MapEditor_buttonPen1_actionAdapter(this));

		this.jPanel2.setLayout(null);
		this.chartListBox1.setBorder(BorderFactory.createLoweredBevelBorder());
		this.chartListBox1.addListSelectionListener(new MapEditor_chartListBox1_listSelectionAdapter(this));
		this.jScrollPane1.setViewportBorder(this.border26);
		this.jScrollPane1.setBounds(new Rectangle(3, 2, 93, 192));
		this.jLabel1.setDisplayedMnemonic(Language.getString("T5").charAt(0));
		this.jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
		this.jLabel1.setText(Language.getString("Text"));
		this.jLabel1.setBounds(new Rectangle(23, 18, 34, 15));
		this.jPanel3.setLayout(null);
		this.jLabel2.setDisplayedMnemonic(Language.getString("Z6").charAt(0));
		this.jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
		this.jLabel2.setText(Language.getString("Z5"));
		this.jLabel2.setBounds(new Rectangle(23, 42, 34, 17));
		this.tbText.setBounds(new Rectangle(67, 17, 90, 20));
		this.tbText.addKeyListener(new MapEditor_tbText_keyAdapter(this));
		this.tbText.addActionListener(new MapEditor_tbText_actionAdapter(this));
		this.tbZ.setText("0");
		this.tbZ.setHorizontalAlignment(SwingConstants.RIGHT);
		this.tbZ.setBounds(new Rectangle(68, 40, 89, 20));
		this.tbZ.addActionListener(new MapEditor_tbZ_actionAdapter(this));
		this.jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
		this.jLabel3.setText(Language.getString("Shape_Index"));
		this.jLabel3.setBounds(new Rectangle(18, 76, 86, 15));
		this.lShapeIndex.setText("0");
		this.lShapeIndex.setBounds(new Rectangle(117, 73, 68, 21));
		this.jButton1.setBounds(new Rectangle(17, 39, 79, 23));
		this.jButton1.setMnemonic(Language.getString("U2").charAt(0));
		this.jButton1.setText(Language.getString("Brush"));
		this.jButton1.addActionListener(new MapEditor_jButton1_actionAdapter(this));

		this.jButton2.setBounds(new Rectangle(193, 13, 81, 23));
		this.jButton2.setMnemonic(Language.getString("G3").charAt(0));
		this.jButton2.setText(Language.getString("Gradient"));
		this.jButton2.addActionListener(new MapEditor_jButton2_actionAdapter(this));

		this.jPanel4.setLayout(null);
		this.buttonPen2.setBounds(new Rectangle(17, 13, 79, 23));
		this.buttonPen2.setMnemonic(Language.getString("B8").charAt(0));
		this.buttonPen2.setText(Language.getString("Border"));
		this.buttonPen2.addActionListener(new MapEditor_buttonPen2_actionAdapter(this));

		this.buttonColor1.setBounds(new Rectangle(18, 65, 78, 23));
		this.buttonColor1.setMnemonic(Language.getString("C10").charAt(0));
		this.buttonColor1.setText(Language.getString("Color"));
		this.buttonColor1.addActionListener(new MapEditor_buttonColor1_actionAdapter(this));

		this.cbGlobalPen.setMnemonic(Language.getString("O12").charAt(0));
		this.cbGlobalPen.setText(Language.getString("Global"));
		this.cbGlobalPen.setBounds(new Rectangle(102, 13, 83, 23));
		this.cbGlobalPen.addActionListener(new MapEditor_cbGlobalPen_actionAdapter(this));

		this.cbGlobalBrush.setMnemonic(Language.getString("B9").charAt(0));
		this.cbGlobalBrush.setText(Language.getString("Global"));
		this.cbGlobalBrush.setBounds(new Rectangle(102, 39, 83, 23));
		this.cbGlobalBrush.addActionListener(new MapEditor_cbGlobalBrush_actionAdapter(this));

		this.cbClosed.setMnemonic(Language.getString("S8").charAt(0));
		this.cbClosed.setText(Language.getString("Closed"));
		this.cbClosed.setBounds(new Rectangle(193, 39, 83, 23));
		this.cbClosed.addActionListener(new MapEditor_cbClosed_actionAdapter(this));

		this.cbVisible.setMnemonic(Language.getString("V3").charAt(0));
		this.cbVisible.setText(Language.getString("Visible"));
		this.cbVisible.setBounds(new Rectangle(193, 65, 83, 23));
		this.cbVisible.addActionListener(new MapEditor_cbVisible_actionAdapter(this));

		this.jLabel4.setDisplayedMnemonic(Language.getString("T6").charAt(0));
		this.jLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
		this.jLabel4.setLabelFor(this.spTransparency);
		this.jLabel4.setText(Language.getString("Transparency"));
		this.jLabel4.setBounds(new Rectangle(92, 98, 97, 15));
		this.spTransparency.setBounds(new Rectangle(197, 94, 54, 21));
		this.spTransparency.addChangeListener(new MapEditor_spTransparency_changeAdapter(this));

		// Registered before the tabs are added, so adding them fires this listener while setting
		// is still true.
		this.jTabbedPane1.addChangeListener(new MapEditor_jTabbedPane1_changeAdapter(this));
		this.jTabbedPane2.setBounds(new Rectangle(100, 0, 295, 274));
		this.jPanel1.add(this.buttonPen1);
		this.jPanel1.add(this.bMapBrush);
		this.jTabbedPane1.add(this.jPanel2, Language.getString("Shapes"));
		this.jTabbedPane1.add(this.jPanel1, Language.getString("Global"));
		this.add(this.jTabbedPane1, BorderLayout.CENTER);

		this.jTabbedPane2.add(this.jPanel3, Language.getString("Values"));
		this.jPanel3.add(this.jLabel1, null);
		this.jPanel3.add(this.tbText, null);
		this.jPanel3.add(this.tbZ, null);
		this.jPanel3.add(this.jLabel2, null);
		this.jPanel3.add(this.jLabel3, null);
		this.jPanel3.add(this.lShapeIndex, null);

		this.jPanel4.add(this.buttonPen2, null);
		this.jPanel4.add(this.jButton2, null);
		this.jPanel4.add(this.jButton1, null);
		this.jPanel4.add(this.buttonColor1, null);
		this.jPanel4.add(this.cbGlobalPen, null);
		this.jPanel4.add(this.cbGlobalBrush, null);
		this.jPanel4.add(this.cbClosed, null);
		this.jPanel4.add(this.cbVisible, null);
		this.jPanel4.add(this.spTransparency, null);
		this.jPanel4.add(this.jLabel4, null);

		this.jPanel2.add(this.jScrollPane1, null);
		this.jScrollPane1.getViewport().add(this.chartListBox1, null);
		this.jTabbedPane2.add(this.jPanel4, Language.getString("Format"));
		this.jPanel2.add(this.jTabbedPane2, null);

		this.setting = false;
	}

	/**
	 * Returns the polygon at the list's selected index, or null when the selection is -1.
	 */
	private Map.Polygon SelectedShape()
	{
		Map.Polygon result = null;

		int index = this.chartListBox1.getSelectedIndex();
		if (index >= 0)
		{
			result = this.map.getPolygon(index);
		}

		return result;
	}

	public void buttonPen1_actionPerformed(ActionEvent e)
	{
		// Copies the edited pen's settings into the map's own pen rather than replacing the pen
		// object.
		this.map.getPen().assign(this.buttonPen1.getPen());
	}

	public void chartListBox1_valueChanged(ListSelectionEvent e)
	{
		this.enableTabs();

		Map.Polygon tmpPol;
		tmpPol = this.SelectedShape();

		if (tmpPol != null)
		{
			this.lShapeIndex.setText(Integer.toString(tmpPol.getIndex()));
			this.buttonPen2.setPen(tmpPol.getPen());

			// With the series brush in use, shows the series colour for this polygon's index;
			// otherwise it shows the polygon's own points colour.
			if (tmpPol.getParentBrush())
			{
				this.buttonColor1.setColor(tmpPol.getColor(tmpPol.getIndex()));
			} else
			{
				this.buttonColor1.setColor(tmpPol.getPoints().getColor());
			}

			this.cbGlobalPen.setSelected(tmpPol.getParentPen());
			this.cbGlobalBrush.setSelected(tmpPol.getParentBrush());

			this.changingText = true;

			this.tbText.setText(tmpPol.getText());
			this.tbZ.setText(Double.toString(tmpPol.getZ()));

			this.changingText = false;

			this.cbClosed.setSelected(tmpPol.getClosed());
			this.cbVisible.setSelected(tmpPol.visible());

			this.changingText = true;
			// Boxed as Integer to match the spinner's number model; the guard keeps
			// spTransparency_stateChanged from writing this value back and marking the brush
			// custom.
			this.spTransparency.setValue(new Integer(tmpPol.getTransparency()));
			this.changingText = false;

		} else
		{
			// Clears only the index, border pen, text and Z; the colour, checkboxes and
			// transparency keep the previous shape's values.
			this.lShapeIndex.setText("");

			this.buttonPen2.setPen(null);

			this.changingText = true;
			this.tbText.setText("");
			this.tbZ.setText("0");
			this.changingText = false;
		}
	}

	/**
	 * Same lookup as SelectedShape; the handlers below call it several times per event, one list
	 * lookup each time.
	 */
	private Map.Polygon selectedShape()
	{
		if (this.chartListBox1.getSelectedIndex() >= 0)
		{
			return this.map.getPolygon(this.chartListBox1.getSelectedIndex());
		} else
		{
			return null;
		}
	}

	public void bMapBrush_actionPerformed(ActionEvent e)
	{
		BrushEditor.edit(this, this.map.getBrush());
	}

	private void fillShapes()
	{
		DefaultListModel<Object> model = new DefaultListModel<Object>();

		if (this.map != null)
		{
			// Detaches and clears the list before the new model goes in; the model then holds each
			// polygon's points in order t = 0..getCount()-1, so row t is polygon t.
			this.chartListBox1.clear();
			this.chartListBox1.setChart(null);

			for (int t = 0; t < this.map.getCount(); t++)
			{
				model.addElement(this.map.getShapes().getPolygon(t).getPoints());
			}

			this.chartListBox1.setModel(model);
		}
	}

	public void jTabbedPane1_stateChanged(ChangeEvent e)
	{
		if (!this.setting)
		{
			// Refills only when the counts differ; for example, 3 rows against 4 shapes triggers a
			// refill, but replacing one shape with another keeps the old rows.
			if (this.chartListBox1.getModel().getSize() != this.map.getShapes().size())
			{
				this.fillShapes();
			}
		}
	}

	public void buttonPen2_actionPerformed(ActionEvent e)
	{
		if (this.selectedShape() != null)
		{
			// Copies the button's pen into the shape's pen, then marks the shape as no longer
			// using the map pen.
			this.selectedShape().getPen().assign(this.buttonPen2.getPen());
			this.setCustomPen();
		}
	}

	/**
	 * Needs a selected shape. Clears the shape's parent-pen flag, syncs the checkbox, then
	 * invalidates the map and repaints the list so both show the change.
	 */
	private void setCustomPen()
	{
		this.selectedShape().setParentPen(false);
		this.cbGlobalPen.setSelected(false);

		this.map.invalidate();
		this.chartListBox1.repaint();
	}

	public void buttonColor1_actionPerformed(ActionEvent e)
	{
		if (this.selectedShape() != null)
		{
			// Stores the picked colour and then marks the brush custom; setCustomBrush reads the
			// colour back from the points to refresh the button.
			this.selectedShape().setColor(this.buttonColor1.getColor());
			this.setCustomBrush();
		}
	}

	private void setDefaultPen()
	{
		this.selectedShape().setParentPen(true);
		this.cbGlobalPen.setSelected(true);

		// Passes null before the shape's pen so the button is given the pen again, then refreshes
		// it.
		this.buttonPen2.setPen(null);
		this.buttonPen2.setPen(this.selectedShape().getPen());
		this.buttonPen2.invalidate();

		this.map.invalidate();

		this.chartListBox1.repaint();
	}

	/**
	 * Needs a selected shape. Sets the parent-brush flag so the shape follows the series brush,
	 * then refreshes the map, the list and the colour button.
	 */
	private void setDefaultBrush()
	{
		this.selectedShape().setParentBrush(true);
		this.selectedShape().getPoints().setColor(this.selectedShape().getPoints().getColor());
		this.cbGlobalBrush.setSelected(true);

		this.map.invalidate();
		this.chartListBox1.repaint();
		this.buttonColor1.setColor(this.selectedShape().getPoints().getColor());
	}

	/**
	 * Needs a selected shape. Clears the parent-brush flag, so the shape's own colour, gradient
	 * and transparency are drawn, then refreshes the map, the list and the colour button.
	 */
	private void setCustomBrush()
	{
		this.selectedShape().setParentBrush(false);
		this.cbGlobalBrush.setSelected(false);

		this.map.invalidate();
		this.chartListBox1.repaint();
		this.buttonColor1.setColor(this.selectedShape().getPoints().getColor());
	}

	public void tbText_actionPerformed(ActionEvent e)
	{}

	public void tbZ_actionPerformed(ActionEvent e)
	{
		if (!this.changingText)
		{
			// Runs on Enter; text that parseDouble rejects throws NumberFormatException out of the
			// handler and leaves Z as it was. For example, "2.5" against a current Z of 2.5
			// changes nothing and skips the repaint.
			double tmp = Double.parseDouble(this.tbZ.getText());

			if (this.selectedShape() != null && this.selectedShape().getZ() != tmp)
			{
				this.selectedShape().setZ(tmp);
				this.map.invalidate();
			}
		}
	}

	public void jButton1_actionPerformed(ActionEvent e)
	{
		if (this.selectedShape() != null)
		{
			// Only switches the shape to its own brush; no brush dialog is opened here.
			this.setCustomBrush();
		}
	}

	public void cbGlobalPen_actionPerformed(ActionEvent e)
	{
		// The checkbox has already toggled when this runs, so checked means return to the map pen
		// and unchecked means keep a custom one.
		if (this.cbGlobalPen.isSelected())
		{
			this.setDefaultPen();
		} else
		{
			this.setCustomPen();
		}
	}

	public void cbGlobalBrush_actionPerformed(ActionEvent e)
	{
		if (this.cbGlobalBrush.isSelected())
		{
			this.setDefaultBrush();

		} else
		{
			this.setCustomBrush();
		}
	}

	public void jButton2_actionPerformed(ActionEvent e)
	{
		if (this.selectedShape() != null)
		{
			// Edits the selected shape's gradient in a dialog, then marks the brush custom so the
			// gradient is drawn.
			GradientEditor.edit(this, this.SelectedShape().getGradient());
			this.setCustomBrush();
		}
	}

	public void cbClosed_actionPerformed(ActionEvent e)
	{
		if (this.selectedShape() != null)
		{
			this.selectedShape().setClosed(this.cbClosed.isSelected());
		}
	}

	public void cbVisible_actionPerformed(ActionEvent e)
	{
		if (this.selectedShape() != null)
		{
			this.selectedShape().getPoints().setVisible(this.cbVisible.isSelected());
			// Hides or shows the shape's points and the mark at the same list index together, so
			// the mark hides with its polygon.
			this.map.getMarks().getItems().getItem(this.chartListBox1.getSelectedIndex()).setVisible(this.cbVisible.isSelected());
		}
	}

	public void spTransparency_stateChanged(ChangeEvent e)
	{
		Object value = this.spTransparency.getValue();
		int tmp = 0;

		// Accepts either an Integer or a Double spinner value; a Double is truncated, so 42.7
		// becomes 42, and any other type gives 0.
		if (value instanceof Double)
		{
			tmp = ((Double) value).intValue();
		} else if (value instanceof Integer)
		{
			tmp = (Integer) value;
		}

		// The value is read on every change, but it is written only for a user edit on a selected
		// shape; loads done by the editor are skipped.
		if (!this.changingText && this.selectedShape() != null)
		{
			this.selectedShape().setTransparency(tmp);
			this.setCustomBrush();
		}
	}

	public void tbText_keyReleased(KeyEvent e)
	{
		if (!this.changingText && this.selectedShape() != null)
		{
			String tmp = this.selectedShape().getText();
			// Writes on each key release, but only when the text really differs, so keys such as
			// arrows that leave the text unchanged trigger no repaint.
			if (!this.tbText.getText().equals(tmp))
			{
				this.selectedShape().setText(this.tbText.getText());

				this.chartListBox1.invalidate();
				// Paints the list at once rather than waiting for the queued repaint, so it keeps
				// pace with typing.
				this.chartListBox1.paintImmediately(this.chartListBox1.getBounds());
				this.map.invalidate();
			}
		}
	}
}
