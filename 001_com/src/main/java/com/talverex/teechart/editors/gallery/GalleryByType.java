/*
 * Shows a dialog that lists series gallery page names in a combo box and fills a private chart
 * with one series for each gallery entry on the chosen page. A GalleryPanel then shows the
 * sub-styles of the series selected in the list box. load fills the combo box while initDialog is
 * set, so the combo's action handler ignores the events raised by filling it. It then selects the
 * first entry, which lets the handler do the first fill. Selecting a series in the list passes it
 * to the GalleryPanel through addSubCharts, and the check boxes forward to the same panel.
 */
package com.talverex.teechart.editors.gallery;

import com.talverex.teechart.Chart;
import com.talverex.teechart.editors.ChartListBox;
import com.talverex.teechart.languages.Language;
import com.talverex.teechart.misc.Utils;
import com.talverex.teechart.styles.Series;
import com.meldaro.uptime.base.util.Debug;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.KeyStroke;
import javax.swing.border.Border;
import javax.swing.event.ListSelectionEvent;

public class GalleryByType extends JDialog
{
  /**
   * Right-hand panel showing the sub-styles of the list selection; getSeriesType and getSubIndex
   * read the user's choice from it.
   */
  private GalleryPanel galleryPanel = new GalleryPanel();
  /**
   * Private chart from a fresh TChart; it backs the list box and is cleared and refilled each time
   * the page changes.
   */
  private Chart chart = new com.talverex.teechart.TChart().getChart();
  JSplitPane jSplitPane1 = new JSplitPane();
  BorderLayout borderLayout1 = new BorderLayout();
  BorderLayout borderLayout2 = new BorderLayout();
  BorderLayout borderLayout3 = new BorderLayout();
  JPanel jPanel1 = new JPanel();
  JPanel jPanel2 = new JPanel();
  JPanel jPanel3 = new JPanel();
  JPanel jPanel4 = new JPanel();
  JComboBox jComboBox1 = new JComboBox();
  private ChartListBox chartListBox1 = new ChartListBox();
  JCheckBox cbView3D = new JCheckBox();
  JCheckBox cbSmooth = new JCheckBox();
  JButton bOK = new JButton();
  JButton bCancel = new JButton();
  /**
   * True only while load runs, so combo events raised by filling the model are ignored.
   */
  private boolean initDialog;
  private JScrollPane jScrollPane1 = new JScrollPane();
  Border border1 = BorderFactory.createEmptyBorder();

	public GalleryByType()
	{
		try
		{
			jbInit();
		}
		catch (Exception ex)
		{
                    Debug.printStackTrace(ex);
		}
    
    load();

			// Make escape key work:
			final InputMap iMap = getRootPane().getInputMap(
					JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
			// Escape is routed to the Cancel handler, using the localized string as the key in
			// both the input map and the action map.
			iMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
					Language.getString("escape"));
			getRootPane().getActionMap().put(Language.getString("escape"),
					new AbstractAction() {
						@Override
						public void actionPerformed(final ActionEvent e) {
							bCancel_actionPerformed(null);
						}
					});

  }

  public Class<?> getSeriesType()
  {
    return galleryPanel.getSeriesType();
  }

  public int getSubIndex()
  {
    return galleryPanel.getSubIndex();
  }


  /**
   * Displays the Series gallery window.
   * Currently always returns null.
   */
  public static Series createNew(Chart chart)
  {
    return createNew(null, chart);
  }

  /**
   * Builds the dialog, sizes it to 528 by 355, positions it relative to owner and shows it.
   */
  public static Series createNew(Container owner, Chart chart)
  {
    GalleryByType gallery=new GalleryByType();
    gallery.setSize(528, 355);
    gallery.setLocationRelativeTo(owner);
    gallery.setVisible(true);

    return null;
  }
  
	private void load()
	{
		initDialog = true;
		// checkGraphics is called on the chart's parent before the list box is bound to the chart.
		chart.getParent().checkGraphics();
		final DefaultComboBoxModel items = (DefaultComboBoxModel)jComboBox1.getModel();

		// Only the first 46 entries with a positive seriesGalleryCount count, and each page name
		// is added once; for example, two entries mapping to the same page give one combo item.
		for (int t=0; t < 46; t++)
			if (Utils.seriesGalleryCount[t] > 0)
			{
				final String tmpPage = GalleryPanel.galleryPages(Utils.seriesGalleryPage[t]);
				if (items.getIndexOf(tmpPage) == -1)
				{
					items.addElement(tmpPage);
				}
			}

		// The 3D box starts from the private chart's aspect, while the smooth box keeps its
		// default.
		cbView3D.setSelected(chart.getAspect().getView3D());
		chartListBox1.setChart(chart);
		initDialog = false;
		// With the guard off, selecting index 0 lets the combo handler build the first page.
		jComboBox1.setSelectedIndex(0);
	}


  /**
   * The split pane puts the page combo above the scrollable series list on the left, and the
   * GalleryPanel above a null-layout button strip on the right; the divider starts at 120 pixels.
   */
  private void jbInit() throws Exception
	{
		getContentPane().setLayout(borderLayout1);
    jPanel1.setMinimumSize(new Dimension(100, 10));
    jPanel1.setPreferredSize(new Dimension(100, 10));
    jPanel1.setLayout(borderLayout2);
    jPanel2.setMinimumSize(new Dimension(10, 36));
    jPanel2.setPreferredSize(new Dimension(10, 36));
    jPanel2.setLayout(null);
    jComboBox1.setMinimumSize(new Dimension(125, 20));
    jComboBox1.setPreferredSize(new Dimension(129, 22));
    jComboBox1.setBounds(new Rectangle(5, 5, 107, 22));
    jComboBox1.addActionListener(new GalleryByType_jComboBox1_actionAdapter(this));
    jPanel4.setMinimumSize(new Dimension(10, 40));
    jPanel4.setPreferredSize(new Dimension(10, 40));
    jPanel4.setLayout(null);
    cbView3D.setMnemonic('3');
    cbView3D.setText(Language.getString("View_3D"));
    cbView3D.setBounds(new Rectangle(6, 9, 81, 23));
    cbView3D.addActionListener(new GalleryByType_cbView3D_actionAdapter(this));
    cbSmooth.setMnemonic(Language.getString("S26").charAt(0));
    cbSmooth.setText(Language.getString("Smooth"));
    cbSmooth.setBounds(new Rectangle(89, 9, 81, 23));
    cbSmooth.addActionListener(new GalleryByType_cbSmooth_actionAdapter(this));
    bOK.setBounds(new Rectangle(217, 9, 75, 23));
    bOK.setEnabled(false);
    bOK.setText(Language.getString("OK"));
    bOK.addActionListener(new GalleryByType_bOK_actionAdapter(this));
    bCancel.setBounds(new Rectangle(307, 9, 75, 23));
    bCancel.setText(Language.getString("Cancel"));
    bCancel.addActionListener(new GalleryByType_bCancel_actionAdapter(this));
    chartListBox1.addListSelectionListener(new GalleryByType_chartListBox1_listSelectionAdapter(this));
		
		this.getContentPane().add(jSplitPane1, BorderLayout.CENTER);
    jPanel1.add(jPanel2, BorderLayout.NORTH);
    jPanel1.add(jScrollPane1, BorderLayout.CENTER);
    jScrollPane1.getViewport().add(chartListBox1);
    chartListBox1.setBorder(border1);
    jPanel2.add(jComboBox1, null);
    jSplitPane1.add(jPanel1, "left");
    jPanel3.setLayout(borderLayout3);
    jPanel3.add(jPanel4, BorderLayout.SOUTH);
    jPanel4.add(cbView3D, null);
    jPanel4.add(cbSmooth, null);
    jPanel4.add(bOK, null);
    jPanel4.add(bCancel, null);
    jPanel3.add(galleryPanel, BorderLayout.CENTER);
    jSplitPane1.add(jPanel3, "right");
    jSplitPane1.setDividerLocation(120);
	}

  /**
   * Rebuilds the private chart for the chosen page. All series are cleared, then one series of
   * Utils.seriesTypesOf[t] is added for each entry whose page name matches, titled with its
   * description. A reflection failure leaves that entry out.
   */
  public void jComboBox1_actionPerformed(ActionEvent e)
  {
    if (!initDialog)
		{
			chart.getSeries().clear();

			for (int t=0; t < 46; t++)
				if (Utils.seriesGalleryCount[t] > 0)
				{
					final String tmpPage = GalleryPanel.galleryPages(Utils.seriesGalleryPage[t]);

					// Matching compares the combo item's text with the page name built the same
					// way in load, so both must come from GalleryPanel.galleryPages.
					if (jComboBox1.getSelectedItem().toString().equals(tmpPage))
					{
						Series s = null;

						try
						{
							s = chart.getSeries().add(Utils.seriesTypesOf[t]);
						}
						catch (IllegalAccessException ex)
						{
						}
						catch (InstantiationException ex)
						{
						}

						if (s != null)
							s.setTitle(s.getDescription());
					}
				}

			// The selection handler is called directly afterwards, so the GalleryPanel follows the
			// new first row without waiting for a list event.
			chartListBox1.setSelectedIndex(0);
			chartListBox1.repaint();
			chartListBox1_valueChanged(null);
		}
  }

  public void cbView3D_actionPerformed(ActionEvent e)
  {
		galleryPanel.setView3D(cbView3D.isSelected());
  }

  public void cbSmooth_actionPerformed(ActionEvent e)
  {
		galleryPanel.setSmooth(cbSmooth.isSelected());
  }

  /**
   * Hands the list box's current series to the GalleryPanel through addSubCharts and disables OK
   * again.
   */
  public void chartListBox1_valueChanged(ListSelectionEvent e)
  {
		Series s=chartListBox1.getSeries();

		galleryPanel.addSubCharts(s);
    bOK.setEnabled(false);
  }

	/**
	 * OK and Cancel both just dispose; the choice can still be read afterwards through
	 * getSeriesType and getSubIndex.
	 */
	public void bCancel_actionPerformed(ActionEvent e)
	{
		dispose();
	}

  public void bOK_actionPerformed(ActionEvent e)
  {

    dispose();
  }
}
