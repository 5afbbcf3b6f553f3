/*
 * A panel that shows a chart's data in a scrollable ChartGrid. The no-argument constructor only
 * installs a BorderLayout, and the chart constructor depends on that layout being in place before
 * it adds the grid.
 */
package com.talverex.teechart.editors;

import com.talverex.teechart.Chart;
import com.meldaro.uptime.base.util.Debug;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class DataEditor extends JPanel {
	
	public DataEditor(Chart chart) {
		// this() runs first so the BorderLayout exists before the scroll pane is added; JPanel's
		// default FlowLayout would ignore the CENTER constraint.
		this();
		jTable1 = new ChartGrid(chart);
		JScrollPane scrollPane = new JScrollPane(jTable1);
		add(scrollPane, BorderLayout.CENTER);
	}

	public DataEditor() {
		try {
			jbInit();
		} catch (Exception e) {
			Debug.printStackTrace(e);
		}
	}

	private void jbInit() throws Exception {
		this.setLayout(borderLayout1);
	}

	BorderLayout borderLayout1 = new BorderLayout();
	ChartGrid jTable1;
	}
