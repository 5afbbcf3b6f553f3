package com.meldaro.uptime.base.display.report.cpurunqueue;

/**
 * The bar values of a chart with the label of each bar, index for index.
 */
public class BarChartData {
	/**
	 * Both arrays are kept as passed, not copied. The caller's later changes show here.
	 */
	private double[] data;
	private String[] labels;

	public double[] getData() {
		return data;
	}

	public void setData(double[] data) {
		this.data = data;
	}

	public String[] getLabels() {
		return labels;
	}

	public void setLabels(String[] labels) {
		this.labels = labels;
	}
}
