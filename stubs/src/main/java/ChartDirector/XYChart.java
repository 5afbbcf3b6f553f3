/*
 * Stand-in for the ChartDirector chart renderer (a commercial library no registry serves).
 * Plain stand-in: only the members this project calls; charts render as a blank PNG of the
 * requested size carrying their titles and texts.
 */
package ChartDirector;

/**
 * Layers built here stay detached from the chart, and plot-area, swap and line calls do nothing,
 * whereas ChartDirector draws all of them.
 */
public class XYChart extends BaseChart {

	private final Axis xAxis = new Axis();
	private final Axis yAxis = new Axis();
	private final Axis yAxis2 = new Axis();

	public XYChart(int width, int height) {
		super(width, height);
	}

	public Axis xAxis() {
		return xAxis;
	}

	public Axis yAxis() {
		return yAxis;
	}

	public Axis yAxis2() {
		return yAxis2;
	}

	public void setPlotArea(int x, int y, int width, int height) {
	}

	public void setPlotArea(int x, int y, int width, int height, int bgColor, int altBgColor, int edgeColor) {
	}

	public void setClipping() {
	}

	public void swapXY() {
	}

	public void swapXY(boolean b) {
	}

	public LineLayer addLineLayer(double[] data) {
		LineLayer layer = new LineLayer();
		layer.addDataSet(data);
		return layer;
	}

	public LineLayer addLineLayer2() {
		return new LineLayer();
	}

	public AreaLayer addAreaLayer(double[] data, int color, String name, int depth) {
		AreaLayer layer = new AreaLayer();
		layer.addDataSet(data, color, name);
		return layer;
	}

	public AreaLayer addAreaLayer2() {
		return new AreaLayer();
	}

	public BarLayer addBarLayer(double[] data, int color) {
		BarLayer layer = new BarLayer();
		layer.addDataSet(data, color);
		return layer;
	}

	public BarLayer addBarLayer2(int dataCombineMethod) {
		return new BarLayer();
	}

	public BarLayer addBarLayer2(int dataCombineMethod, int depth) {
		return new BarLayer();
	}

	public BarLayer addBarLayer3(double[] data, int[] colors) {
		BarLayer layer = new BarLayer();
		layer.addDataSet(data);
		return layer;
	}

	public TrendLayer addTrendLayer(double[] data, int color, String name) {
		TrendLayer layer = new TrendLayer();
		layer.addDataSet(data, color, name);
		return layer;
	}

	public XYChart(int width, int height, int bgColor) {
		super(width, height);
		setBackground(bgColor);
	}

	public void addLine(int x1, int y1, int x2, int y2, int color, int lineWidth) {
	}

	/**
	 * xData is dropped and only yData is stored, unlike ChartDirector, which places each point by
	 * its x value.
	 */
	public ScatterLayer addScatterLayer(double[] xData, double[] yData, String name, int symbol, int symbolSize,
			int fillColor) {
		ScatterLayer layer = new ScatterLayer();
		layer.addDataSet(yData, fillColor, name);
		return layer;
	}

	public void setPlotArea(int x, int y, int width, int height, int bgColor, int altBgColor, int edgeColor,
			int hGridColor, int vGridColor) {
	}
}
