/*
 * Stand-in for the ChartDirector chart renderer (a commercial library no registry serves).
 * Plain stand-in: only the members this project calls; charts render as a blank PNG of the
 * requested size carrying their titles and texts.
 */
package ChartDirector;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Layer {

	final List<DataSet> dataSets = new ArrayList<DataSet>();
	Date[] xData;
	int lineWidth = 1;

	Layer() {
	}

	public DataSet addDataSet(double[] data) {
		return addDataSet(data, -1, null);
	}

	public DataSet addDataSet(double[] data, int color) {
		return addDataSet(data, color, null);
	}

	public DataSet addDataSet(double[] data, int color, String name) {
		DataSet dataSet = new DataSet(data, color, name);
		dataSets.add(dataSet);
		return dataSet;
	}

	public DataSet getDataSet(int i) {
		return dataSets.get(i);
	}

	public void setXData(Date[] xData) {
		this.xData = xData;
	}

	public void setLineWidth(int lineWidth) {
		this.lineWidth = lineWidth;
	}

	/**
	 * The 3D depth is ignored, unlike ChartDirector.
	 */
	public void set3D(int depth, int gap) {
	}

	public void set3D() {
	}
}
