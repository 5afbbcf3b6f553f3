/*
 * Stand-in for the ChartDirector chart renderer (a commercial library no registry serves).
 * Plain stand-in: only the members this project calls; charts render as a blank PNG of the
 * requested size carrying their titles and texts.
 */
package ChartDirector;

import java.util.ArrayList;
import java.util.List;

public class MultiChart extends BaseChart {

	private final List<BaseChart> charts = new ArrayList<BaseChart>();
	private BaseChart mainChart;

	public MultiChart(int width, int height) {
		super(width, height);
	}

	/**
	 * Added charts are never drawn here.
	 */
	public void addChart(int x, int y, BaseChart chart) {
		charts.add(chart);
	}

	public void setMainChart(BaseChart chart) {
		mainChart = chart;
	}
}
