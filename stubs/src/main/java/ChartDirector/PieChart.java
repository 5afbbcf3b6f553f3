/*
 * Stand-in for the ChartDirector chart renderer (a commercial library no registry serves).
 * Plain stand-in: only the members this project calls; charts render as a blank PNG of the
 * requested size carrying their titles and texts.
 */
package ChartDirector;

public class PieChart extends BaseChart {

	private double[] data;
	private String[] labels;

	public PieChart(int width, int height) {
		super(width, height);
	}

	public void setPieSize(int x, int y, int r) {
	}

	/**
	 * Stored only; no pie is drawn here.
	 */
	public void setData(double[] data, String[] labels) {
		this.data = data;
		this.labels = labels;
	}

	public void set3D() {
	}

	public void setLabelFormat(String format) {
	}

	public TextBox setLabelStyle(String font, double fontSize, int color) {
		TextBox style = new TextBox(null, 0, 0, color);
		style.setFontStyle(font);
		style.setFontSize(fontSize);
		return style;
	}

	public void setLabelLayout(int layoutMethod, int pos) {
	}
}
