/*
 * Modal dialog that hosts a ChartEditorPanel above a bottom strip holding a Close button. The
 * static edit* helpers build the dialog through createChartEditor, point the panel at a page
 * (axes, axis, legend, series, series tab or tool) and then show it. Because the dialog is modal,
 * setVisible blocks until the dialog is disposed by Close or Escape. The chart is attached in the
 * constructor only after jbInit has laid out the components.
 */
package com.talverex.teechart.editors;

import com.talverex.teechart.Chart;
import com.talverex.teechart.axis.Axes;
import com.talverex.teechart.axis.Axis;
import com.talverex.teechart.languages.Language;
import com.talverex.teechart.styles.Series;
import com.talverex.teechart.tools.Tool;
import com.meldaro.uptime.base.util.Debug;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.border.Border;

/**
 * Main Chart Editor Dialog.
 */

public final class ChartEditor extends JDialog {
	/**
	 * Created along with the dialog, so jbInit can place it in the content pane before setChart is
	 * called.
	 */
	private ChartEditorPanel editor=new ChartEditorPanel();
	BorderLayout borderLayout1 = new BorderLayout();
	JPanel jPanel1 = new JPanel();
	JButton closeButton = new JButton();
	BorderLayout borderLayout2 = new BorderLayout();
	Border border1 = BorderFactory.createEmptyBorder();
	JPanel jPanel2 = new JPanel();
	BorderLayout borderLayout3 = new BorderLayout();
	JPanel contentPane;

	public ChartEditor() {
		this((JFrame)null);
	}

	public ChartEditor(JFrame frame) {
		this(frame,(Chart)null);
	}

	public ChartEditor(Chart chart) {
		this((JFrame)null,chart);
	}

	public ChartEditor(JFrame frame, Chart chart) {
		this(frame,chart,"");
	}

	public ChartEditor(Chart chart, String title) {
		this((JFrame)null,chart,title);
	}

	/**
	 * All other constructors delegate here, passing a null frame, a null chart or an empty title;
	 * the dialog is always modal.
	 */
	public ChartEditor(JFrame frame, Chart chart, String title) {
		super(frame, true);

		try {
			jbInit();
		} catch(Exception  e) {
            Debug.printStackTrace(e);
		}

		// Escape is bound on the root pane for WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, so it closes
		// the dialog from whichever child has focus. The action key is a localized string, so the
		// input map and the action map must use the same lookup.
		InputMap iMap = getRootPane().getInputMap( JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT );
	    iMap.put(KeyStroke.getKeyStroke( KeyEvent.VK_ESCAPE, 0 ), Language.getString("escape") );
	    getRootPane().getActionMap().put( Language.getString("escape"), new AbstractAction() {

			public void actionPerformed( ActionEvent ae )
			{
				// Handle the keystroke here
				closeButton_actionPerformed(null);
			}
	     });

	    // jbInit has already registered the adapter on this button, so a click reaches dispose
	    // through both listeners.
	    closeButton.addActionListener(
	            new ActionListener() {

	              public void actionPerformed(ActionEvent actionEvent)
	              {
	                  dispose();
	              }
	          });


		// The title is appended directly, so editChart(chart, "Sales") shows the Editing text
		// immediately followed by Sales; the default empty title leaves only the prefix.
		setTitle(Language.getString("Editing")+title);
		// Done after jbInit so the panel is already in the content pane; setChart selects the
		// first tree row, which fills the right side.
		editor.setChart(chart);
	}

    protected static ChartEditor createChartEditor(Chart chart, String title) {
       ChartEditor editor=new ChartEditor(chart,title);
       return editor;
   }

	public static void editChart(Chart chart) {
		// The chart's toString becomes the title, so chart must not be null here.
		editChart(chart,chart.toString());
	}

	public static void editChart(Chart chart, String title)
	{
		ChartEditor editor=createChartEditor(chart,title);
		editor.setVisible(true);
	}

	public static void editAxes(Axes axes)
	{
		// getChart is cast to Chart, so the axes must belong to a Chart instance or a
		// ClassCastException is thrown.
		editAxes(axes, ((Chart)axes.getChart()).toString());
	}

	public static void editAxes(Axes axes, String title)
	{
		ChartEditor editor=createChartEditor((Chart)axes.getChart(),title);
		editor.getEditor().selectAxes();
		editor.setVisible(true);
	}

	public static void editAxis(Axis axis)
	{
		editAxis(axis,((Chart)axis.getChart()).toString());
	}

	public static void editAxis(Axis axis, String title)
	{
		ChartEditor editor=createChartEditor((Chart)axis.getChart(),title);
		editor.getEditor().selectAxis(axis);
		editor.setVisible(true);
	}

	public static void editLegend(Chart chart)
	{
		editLegend(chart,chart.toString());
	}

	public static void editLegend(Chart chart, String title)
	{
		ChartEditor editor=createChartEditor(chart,title);
		editor.getEditor().selectLegend();
		editor.setVisible(true);
	}

	public static void editSeries(Series series)
	{
		editSeries(series, ((Chart)series.getChart()).toString());
	}

	public static void editSeries(Series series, String title)
	{
		editSeries(series, title,"");
	}

	/**
	 * selectSeries changes the tree selection, and the tree listener then places a SeriesGeneral
	 * panel for that series; only after that can the requested tab be activated. An empty
	 * focusedTabTitle is still passed on to setActiveTab.
	 */
	public static void editSeries(Series series,String title, String focusedTabTitle)
	{
		ChartEditor editor=createChartEditor((Chart)series.getChart(),title);
		editor.getEditor().selectSeries(series);

		//if the tab is prescribed, activate it
		Component tmpPanel = editor.getEditor().getActiveComponent();
		// This is an exact class comparison, so a subclass of SeriesGeneral would not get its tab
		// set.
		if(tmpPanel.getClass() == SeriesGeneral.class)
		{
			((SeriesGeneral)tmpPanel).setActiveTab(focusedTabTitle);
		}

		//display the editor
		editor.setVisible(true);
	}

	public static void editSeriesDatasource(Series series)
	{
		editSeriesDatasource(series, ((Chart)series.getChart()).toString());
	}

	public static void editSeriesDatasource(Series series, String title)
	{
		// The tab title passed on is the localized Data_Source string.
		editSeries(series, title,Language.getString("Data_Source"));
	}

	public static void editSeriesMarks(Series series)
	{
		editSeriesMarks(series, ((Chart)series.getChart()).toString());
	}

	public static void editSeriesMarks(Series series, String title)
	{
		editSeries(series, title, Language.getString("Marks"));
	}

	public static void editTool(Tool tool)
	{
		editTool(tool,((Chart)tool.getChart()).toString());
	}

	public static void editTool(Tool tool, String title)
	{
		ChartEditor editor=createChartEditor((Chart)tool.getChart(),title);
		editor.getEditor().selectTool(tool);
		editor.setVisible(true);
	}

	public ChartEditorPanel getEditor()
	{
		return editor;
	}

	private void jbInit() throws Exception {
		contentPane = (JPanel) getContentPane();
		contentPane.setLayout(borderLayout1);
		contentPane.add(editor, BorderLayout.CENTER);
		jPanel1.setPreferredSize(new Dimension(220, 40));
		jPanel1.setLayout(borderLayout3);
		// Absolute bounds take effect because jPanel2 is given a null layout below.
		closeButton.setBounds(new Rectangle(11, 9, 84, 23));
		closeButton.setSelected(true);
		closeButton.setText(Language.getString("Close"));
		closeButton.addActionListener(new ChartEditor_closeButton_actionAdapter(this));
		jPanel2.setLayout(null);
		jPanel2.setPreferredSize(new Dimension(110, 41));
		contentPane.add(jPanel1, BorderLayout.SOUTH);
		jPanel1.add(jPanel2,  BorderLayout.EAST);
		jPanel2.add(closeButton);
		// pack then resizes the dialog to its preferred sizes, replacing the 500 by 350 size.
		// Centring uses the parent frame, or the screen when the parent is null.
		setSize(500, 350);
		this.pack();
		this.setLocationRelativeTo(this.getParent());

	}

	/**
	 * Target of both the button adapter and the Escape action; the Escape action passes null.
	 */
	public void closeButton_actionPerformed(ActionEvent e) {
		dispose();
	}



}
