/*
 * Swing panel that edits a chart's paging: a spinner sets points per page, two check boxes set the
 * legend's current-page option and last-page scaling, and a slider picks the current page. Only
 * the Chart constructor connects it to a chart; the no-argument one just lays out the controls. A
 * spinner change alters the page count, so the page label and the slider maximum are refreshed
 * after it.
 */
package com.talverex.teechart.editors;

import com.talverex.teechart.Chart;
import com.talverex.teechart.Page;
import com.talverex.teechart.languages.Language;
import com.meldaro.uptime.base.util.Debug;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class PagingEditor extends JPanel
{
	private Chart chart;
	private Page page;
	JLabel jLabel1 = new JLabel();
	JSpinner jSpinner1 = new JSpinner();
	JCheckBox jCheckBox1 = new JCheckBox();
	JCheckBox cbScaleLast = new JCheckBox();
	JLabel labelPages = new JLabel();

	public PagingEditor()
	{
		try
		{
			jbInit();
		}
		catch (final Exception ex)
		{
			Debug.printStackTrace(ex);
		}
	}

	private final ChangeListener sMaxPoints = new ChangeListener()
	{

		@Override
		public void stateChanged(final ChangeEvent e)
		{
			// The new limit alters page.getCount(), which the next two lines re-read.
			page.setMaxPointsPerPage(((Integer)jSpinner1.getModel().getValue()).intValue());
			setLabelPages();
			sPages.setMaximum(page.getCount());
		}
	};

	JSlider sPages = new JSlider();

	public PagingEditor(final Chart chart)
	{
		this();
		this.chart = chart;
		page = chart.getPage();
		jSpinner1.setValue(new Integer(page.getMaxPointsPerPage()));
		// Attached after setValue so loading the initial value does not fire this listener and
		// write it back to the page.
		jSpinner1.addChangeListener(sMaxPoints);

		jCheckBox1.setSelected(chart.getLegend().getCurrentPage());
		cbScaleLast.setSelected(chart.getPage().getScaleLastPage());

		// jbInit already attached the slider listener, so these calls can reach
		// sPages_stateChanged and set the chart's current page; that is why chart is assigned
		// first. Pages run from 1 to the count.
		sPages.setMinimum(1);
		sPages.setMaximum(page.getCount());
		sPages.setValue(1);

		setLabelPages();
	}

	private void setLabelPages()
	{
		// Parts are joined with no separators, so spacing comes from the translated strings;
		// current 2 and count 5 give the Page text, 2, the of text, then 5.
		labelPages.setText(Language.getString("Page") + Integer.toString(page.getCurrent()) + Language.getString("of")
							+ Integer.toString(page.getCount()));
	}

	private void jbInit() throws Exception
	{
		this.setLayout(null);

		jLabel1.setDisplayedMnemonic(Language.getString("P").charAt(0));
		jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel1.setLabelFor(jSpinner1);
		jLabel1.setText(Language.getString("Points_per_page"));
		jLabel1.setBounds(new Rectangle(20, 11, 148, 29));
		jSpinner1.setBounds(new Rectangle(177, 15, 74, 25));
		jCheckBox1.setMnemonic(Language.getString("C1").charAt(0));
		jCheckBox1.setText(Language.getString("Current_page_Legend"));
		jCheckBox1.setBounds(new Rectangle(94, 67, 186, 22));
		jCheckBox1.addActionListener(new PagingEditor_jCheckBox1_actionAdapter(this));
		cbScaleLast.setMnemonic(Language.getString("S").charAt(0));
		cbScaleLast.setText(Language.getString("Scale_Last_page"));
		cbScaleLast.setBounds(new Rectangle(94, 92, 175, 23));
		cbScaleLast.addActionListener(new PagingEditor_cbScaleLast_actionAdapter(this));
		labelPages.setBounds(new Rectangle(121, 132, 176, 14));
		sPages.setPaintTicks(true);
		sPages.setBounds(new Rectangle(96, 156, 234, 40));
		sPages.addChangeListener(new PagingEditor_sPages_changeAdapter(this));

		add(jSpinner1);
		add(jCheckBox1);
		add(jLabel1);
		add(cbScaleLast);
		add(labelPages);
		add(sPages);
	}

	public void jCheckBox1_actionPerformed(final ActionEvent e)
	{
		chart.getLegend().setCurrentPage(jCheckBox1.isSelected());
	}

	public void cbScaleLast_actionPerformed(final ActionEvent e)
	{
		chart.getPage().setScaleLastPage(cbScaleLast.isSelected());
	}

	public void sPages_stateChanged(final ChangeEvent e)
	{
		// The slider value is used as the page number, 1-based like the slider minimum.
		chart.getPage().setCurrent(sPages.getValue());
		setLabelPages();
	}
}
