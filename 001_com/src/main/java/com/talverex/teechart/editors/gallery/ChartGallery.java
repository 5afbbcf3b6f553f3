/*
 * Shows a modal gallery dialog and turns the user's pick into a new series. It has two outer tabs,
 * one for series and one for functions, and each holds an inner tab for every distinct gallery
 * page name. The constructor builds the widgets in jbInit, then fills the inner tabs with
 * GalleryPanel pages. The static entry points create a dialog and block in showModal until OK,
 * Cancel, Escape or a chart pick disposes it. They then copy the first series of the selected
 * gallery chart through changeSeriesType and attach the copy to the target chart. Check box, tab
 * and resize events reach the visible GalleryPanel through small adapter classes.
 */
package com.talverex.teechart.editors.gallery;

import com.talverex.teechart.Chart;
import com.talverex.teechart.IBaseChart;
import com.talverex.teechart.functions.Function;
import com.talverex.teechart.languages.Language;
import com.talverex.teechart.misc.Utils;
import com.talverex.teechart.styles.Series;
import com.meldaro.uptime.base.util.Debug;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;
import javax.swing.event.ChangeEvent;

/**
 * Standard Series Gallery dialog box.
 * Creates Series and Functions charts.
 */
public final class ChartGallery extends JDialog
{
	// select also a sub-index here
	int subIndex=0;

	/**
	 * Outer tabs: index 0 holds tabSeries and index 1 holds tabFunctions, and getGallery depends
	 * on that order.
	 */
	JTabbedPane jTabbedPane1 = new JTabbedPane();
  JPanel jPanel1 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  JCheckBox cb3D = new JCheckBox();
  JCheckBox cbSmooth = new JCheckBox();
  JButton jButton1 = new JButton();
  JButton jButton2 = new JButton();
  JPanel tabSeries = new JPanel();
  JPanel tabFunctions = new JPanel();
  BorderLayout borderLayout2 = new BorderLayout();
  BorderLayout borderLayout3 = new BorderLayout();
  
  JList jList1 = new JList();
  /**
   * Each page added here is a GalleryPanel, because getGallery casts the selected component to
   * that type.
   */
  JTabbedPane tabSeriesPage = new JTabbedPane();
  JTabbedPane tabFunctionsPage = new JTabbedPane();
  /**
   * Set to true by the OK path and to false by Cancel or Escape; showModal returns it once the
   * modal dialog closes, so closing with the window frame leaves the default false.
   */
  boolean result;

	public ChartGallery()
	{
		try
		{
			jbInit();
		}
		catch (Exception ex)
		{
                    // A failure in jbInit is only printed, and construction carries on with
                    // whatever was built.
                    Debug.printStackTrace(ex);
		}

		setSize(400, 350);

		// Adding function pages can fire change events while the series tabs are still empty;
		// getGallery then returns null, which is why the stateChanged handlers check for null.
		addFunctionTabs();
		tabFunctionsPage.setSelectedIndex(0);
		addSeriesTabs();
		tabSeriesPage.setSelectedIndex(0);

		// Make escape key work:
		final InputMap iMap = getRootPane().getInputMap(
				JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		// Escape is bound for any focused descendant of the root pane and routed to the Cancel
		// handler; the localized string serves as the action key, so both maps must use the same
		// lookup.
		iMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
				Language.getString("escape"));
		getRootPane().getActionMap().put(Language.getString("escape"),
				new AbstractAction() {
					@Override
					public void actionPerformed(final ActionEvent e) {
						jButton2_actionPerformed(null);
					}
				});


	}

	/**
	 * Empty ActionListener base, subclassed anonymously in tryAddPage to give each GalleryPanel
	 * its chart-selection callback.
	 */
	abstract class GalleryActionAdapter implements ActionListener
	{
	}

	/**
	 * Adds a tab only when no tab already has that title, so several gallery entries that share a
	 * page name produce one tab; a chart pick on the page calls the OK handler and closes the
	 * dialog as accepted.
	 */
	private void tryAddPage(JTabbedPane tabs, String name, boolean functions)
	{
		if (tabs.indexOfTab(name) == -1)
		{
			GalleryPanel gallery = new GalleryPanel();
			tabs.add(gallery, name);
			gallery.createGalleryPage(name, functions);
			gallery.onSelectedChart = new GalleryActionAdapter()
			{
				@Override
				public void actionPerformed(ActionEvent e)
				{
					jButton1_actionPerformed(null);
				}
			};
		}
	}

	private void addFunctionTabs()
	{
		tabFunctionsPage.removeAll();

		// Walks the first 32 entries of Utils.functionGalleryPage, mapping each to a page name
		// with GalleryPanel.galleryPages.
		for (int t = 0; t < 32; t++)
		{
			final String tmpPage = GalleryPanel.galleryPages(Utils.functionGalleryPage[t]);
			tryAddPage(tabFunctionsPage, tmpPage, true);
		}

	}

	private void addSeriesTabs()
	{
		tabSeriesPage.removeAll();

		// Same walk over the first 46 series gallery entries, with repeated page names skipped by
		// tryAddPage.
		for (int t = 0; t < 46; t++)
		{
			final String tmpPage = GalleryPanel.galleryPages(Utils.seriesGalleryPage[t]);
			tryAddPage(tabSeriesPage, tmpPage, false);
		}

	}

	public ChartGallery(Container owner)
	{
		this();

		setLocationRelativeTo(owner);
	}

	/**
	 * Blocks in setVisible(true) until a handler disposes the dialog, then reports the flag that
	 * handler left behind.
	 */
	public boolean showModal()
	{
		setModal(true);
		setVisible(true); // modal, waits while visible

		return result;
	}

	public static Series createNew(Chart chart)
	{
		return createNew(null, chart);
	}

	/**
	 * Carries the created series and the gallery sub-index back from doCreateNew; series stays
	 * null when the dialog is cancelled.
	 */
	private static class SeriesSubIndex
	{
		Series series;
		int subIndex;
	}


	/**
	 * Converts one existing series into a new series with other style
	 * (TeeChart Gallery Special Function)
	 */
	public static Series changeSeriesType(Series series, Class<? extends Series> newClass)
	{
		return changeSeriesType(series, newClass, 0);
	}

	/**
	 * Converts one existing series into a new series with other style
	 * (TeeChart Gallery Special Function)
	 */
	public static Series changeSeriesType(Series series, Class<? extends Series> newClass, int subType)
	{
		Class<? extends Series> type = newClass;
		// The new series keeps the function class of the source series, or none when the source
		// has no function, and Series.createNewSeries builds it on the same chart with newClass
		// and subType.
		Function tmpFunction = series.getFunction();
		Class<? extends Function> function = (tmpFunction==null) ? null : tmpFunction.getClass();
		try
		{
			return Series.createNewSeries(series.getChart(), type, function, subType);
		}
		catch (IllegalAccessException ex)
		{
			return null;
		}
		catch (InstantiationException ex)
		{
			return null;
		}
	}

	/**
	 * Displays the Gallery. If user selects a new one, the series is converted to the new type.
	 */
	public static Series changeSeriesDialog(Container owner, Series series)
	{
		final SeriesSubIndex tmp = doCreateNew(owner, series, series.getChart(), false, true);

		// On acceptance, assignDispose swaps in the new series and its result is returned, and a
		// sub-index of -1 is not applied; on cancel the original series comes back unchanged.
		if (tmp.series!=null)
		{
			series = Series.assignDispose(series, tmp.series);

			if (tmp.subIndex!=-1)
				series.setSubGallery(tmp.subIndex);
		}

		return series;
	}

	public static Series createNew(Dialog owner, IBaseChart chart)
	{
		final SeriesSubIndex tmp = doCreateNew(owner, null, chart, false, true);
		return tmp==null ? null : tmp.series;
	}

	/**
	 * On acceptance, the first series of the selected gallery chart is copied by its own class,
	 * with the dialog's subIndex as the sub-type, and then moved onto chart.
	 */
	private static SeriesSubIndex doCreateNew(Container owner, Series series, IBaseChart chart, boolean allowSameType, boolean checkSeries)
	{
		final ChartGallery gallery = new ChartGallery(owner);
		final SeriesSubIndex result = new SeriesSubIndex();

		if (gallery.showModal())
		{
			// The dialog is already disposed here, but its components still hold the selected page
			// and chart.
			Series tmp = gallery.getSelectedChart().getSeries(0);
			result.series = changeSeriesType(tmp, tmp.getClass(), gallery.subIndex);
			result.series.setChart(chart);

			result.subIndex = gallery.subIndex;
		}

		return result;
	}

	/**
	 * Resolves through getGallery, so the result follows whichever outer and inner tabs are
	 * showing.
	 */
	public Chart getSelectedChart()
	{
		return getGallery().selectedChart.getChart();
	}


	private void jbInit() throws Exception
	{
		this.getContentPane().setLayout(borderLayout1);
		jPanel1.setMinimumSize(new Dimension(10, 10));
		jPanel1.setPreferredSize(new Dimension(10, 32));
		// A null layout means the check boxes and buttons keep the absolute bounds set below,
		// inside a strip 32 pixels high.
		jPanel1.setLayout(null);
		// Each mnemonic is the first character of a localized string.
		cb3D.setMnemonic(Language.getString("V6").charAt(0));
		cb3D.setSelected(true);
		cb3D.setText(Language.getString("View_3D"));
		cb3D.setBounds(new Rectangle(8, 2, 83, 23));
		cb3D.addActionListener(new ChartGallery_jCheckBox1_actionAdapter(this));
		cbSmooth.setMnemonic(Language.getString("S27").charAt(0));
		cbSmooth.setText(Language.getString("Smooth"));
		cbSmooth.setBounds(new Rectangle(93, 4, 105, 18));
		cbSmooth.addActionListener(new ChartGallery_cbSmooth_actionAdapter(this));
		jButton1.setBounds(new Rectangle(223, 4, 70, 23));
		jButton1.setPreferredSize(new Dimension(67, 25));
		jButton1.setText(Language.getString("OK"));
		jButton1.addActionListener(new ChartGallery_jButton1_actionAdapter(this));
		jButton2.setBounds(new Rectangle(303, 4, 80, 23));
		jButton2.setText(Language.getString("Cancel"));
		jButton2.addActionListener(new ChartGallery_jButton2_actionAdapter(this));
		this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		this.setModal(true);
		this.setTitle(Language.getString("TeeChart_Gallery"));
		tabSeries.setLayout(borderLayout2);
		tabFunctions.setLayout(borderLayout3);

		tabSeriesPage.addComponentListener(new ChartGallery_tabSeriesPage_componentAdapter(this));
		tabSeriesPage.addChangeListener(new ChartGallery_tabSeriesPage_changeAdapter(this));
		tabFunctionsPage.addComponentListener(new ChartGallery_tabFunctionsPage_componentAdapter(this));
		tabFunctionsPage.addChangeListener(new ChartGallery_tabFunctionsPage_changeAdapter(this));
		jTabbedPane1.addChangeListener(
				new ChartGallery_jTabbedPane1_changeAdapter(this));
		this.getContentPane().add(jPanel1, BorderLayout.SOUTH);
		jPanel1.add(cb3D, null);
		jPanel1.add(cbSmooth, null);
		jPanel1.add(jButton1, null);
		jPanel1.add(jButton2, null);
		this.getContentPane().add(jTabbedPane1, BorderLayout.CENTER);
		jTabbedPane1.add(tabSeries, Language.getString("Series"));
		jTabbedPane1.add(tabFunctions, Language.getString("Functions"));
		tabSeries.add(tabSeriesPage, BorderLayout.CENTER);
		tabFunctions.add(tabFunctionsPage, BorderLayout.CENTER);

		// The Container constructor calls setLocationRelativeTo(owner) afterwards, which overrides
		// this placement.
		setLocationRelativeTo(getParent());
	}

  /**
   * Outer index 0 picks the series pane and any other index picks the functions pane; the result
   * is null while that pane has no tabs.
   */
  private GalleryPanel getGallery()
  {
	  JTabbedPane tab=(jTabbedPane1.getSelectedIndex()==0) ? tabSeriesPage : tabFunctionsPage;
	  return (GalleryPanel)tab.getSelectedComponent();
  }

	/**
	 * Only the visible page is changed; other pages pick up the box state when they are selected
	 * in the stateChanged handlers.
	 */
	public void jCheckBox1_actionPerformed(ActionEvent e)
	{
		getGallery().setView3D(cb3D.isSelected());
	}

	public void cbSmooth_actionPerformed(ActionEvent e)
	{
		getGallery().setSmooth(cbSmooth.isSelected());
	}

	public void jButton2_actionPerformed(ActionEvent e)
	{
		result=false;
		dispose();
	}

	public void jButton1_actionPerformed(ActionEvent e)
	{
		result=true;
		dispose();
	}

	public void tabSeriesPage_componentResized(ComponentEvent e)
	{
		getGallery().resizeCharts();
	}

	public void tabSeriesPage_stateChanged(ChangeEvent e)
	{
		// The check boxes act only on the visible page, so each newly selected page is resized and
		// gets both box states again.
		GalleryPanel g=getGallery();
		if (g!=null)
		{
			g.resizeCharts();
			g.setView3D(cb3D.isSelected());
			g.setSmooth(cbSmooth.isSelected());
		}
	}

	public void tabFunctionsPage_componentResized(ComponentEvent e)
	{
		getGallery().resizeCharts();
	}

	public void tabFunctionsPage_stateChanged(ChangeEvent e)
	{
    GalleryPanel g=getGallery();
    if (g!=null)
    {
      g.resizeCharts();
      g.setView3D(cb3D.isSelected());
      g.setSmooth(cbSmooth.isSelected());
    }
	}

	public void jTabbedPane1_stateChanged(ChangeEvent e)
	{
    // Switching outer tabs only resizes the page that becomes visible; its 3D and smooth settings
    // are not reapplied here.
    if (getGallery()!=null)
    getGallery().resizeCharts();
	}

}
