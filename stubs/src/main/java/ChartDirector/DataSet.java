/*
 * Stand-in for the ChartDirector chart renderer (a commercial library no registry serves).
 * Plain stand-in: only the members this project calls; charts render as a blank PNG of the
 * requested size carrying their titles and texts.
 */
package ChartDirector;

public class DataSet {

	final double[] data;
	final int color;
	final String name;
	boolean useYAxis2;

	DataSet(double[] data, int color, String name) {
		this.data = data;
		this.color = color;
		this.name = name;
	}

	public void setUseYAxis2(boolean useYAxis2) {
		this.useYAxis2 = useYAxis2;
	}
}
