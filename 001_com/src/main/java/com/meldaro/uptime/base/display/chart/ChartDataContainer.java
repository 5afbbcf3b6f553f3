/*
 * Extends the graph data container with an ordered list of rendered charts. Generators that draw
 * one chart per disk or mount point can then return all of them together.
 */
package com.meldaro.uptime.base.display.chart;

import ChartDirector.BaseChart;

import com.meldaro.uptime.base.display.graph.GraphDataContainer;

import java.util.ArrayList;
import java.util.List;

public class ChartDataContainer extends GraphDataContainer {

	private ArrayList<BaseChart> chartList = new ArrayList<BaseChart>();
	
	/**
	 * Charts come back in the order they were added. An index outside the list throws
	 * IndexOutOfBoundsException.
	 */
	public BaseChart getChart(int index) {
		return (BaseChart) chartList.get(index);
	}
	
	public List<BaseChart> getChartList() {
		return chartList;
	}
	
	public void addChart(BaseChart chart) {
		chartList.add(chart);
	}
}
