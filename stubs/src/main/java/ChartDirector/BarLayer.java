/*
 * Stand-in for the ChartDirector chart renderer (a commercial library no registry serves).
 * Plain stand-in: only the members this project calls; charts render as a blank PNG of the
 * requested size carrying their titles and texts.
 */
package ChartDirector;

public class BarLayer extends Layer {

	private String aggregateLabelFormat;
	private double barGap;
	private int barWidth;
	private int borderColor;

	BarLayer() {
	}

	public void addDataGroup(String name) {
	}

	public void setBarGap(double barGap) {
		this.barGap = barGap;
	}

	/**
	 * The sub-bar gap is ignored, unlike ChartDirector.
	 */
	public void setBarGap(double barGap, double subBarGap) {
		this.barGap = barGap;
	}

	public void setBarWidth(int barWidth) {
		this.barWidth = barWidth;
	}

	public void setBorderColor(int borderColor) {
		this.borderColor = borderColor;
	}

	public void setAggregateLabelFormat(String format) {
		this.aggregateLabelFormat = format;
	}

	public TextBox setAggregateLabelStyle(String font, double fontSize, int color) {
		TextBox style = new TextBox(null, 0, 0, color);
		style.setFontStyle(font);
		style.setFontSize(fontSize);
		return style;
	}

	public TextBox setAggregateLabelStyle(String font, double fontSize) {
		return setAggregateLabelStyle(font, fontSize, 0);
	}

	public TextBox addCustomAggregateLabel(int i, String label) {
		return new TextBox(label, 0, 0, 0);
	}

	public TextBox addCustomDataLabel(int dataSet, int i, String label) {
		return new TextBox(label, 0, 0, 0);
	}
}
