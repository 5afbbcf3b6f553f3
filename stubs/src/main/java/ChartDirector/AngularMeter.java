/*
 * Stand-in for the ChartDirector chart renderer (a commercial library no registry serves).
 * Plain stand-in: only the members this project calls; charts render as a blank PNG of the
 * requested size carrying their titles and texts.
 */
package ChartDirector;

public class AngularMeter extends BaseChart {

	public AngularMeter(int width, int height) {
		super(width, height);
	}

	public void setMeter(int cx, int cy, int radius, double startAngle, double endAngle) {
	}

	public void setScale(double lowerLimit, double upperLimit, double majorTickInc, double minorTickInc,
			double microTickInc) {
	}

	/**
	 * Drops the edge colour and raised effect, which ChartDirector draws.
	 */
	public AngularMeter(int width, int height, int bgColor, int edgeColor, int raisedEffect) {
		super(width, height);
		setBackground(bgColor);
	}

	public void addZone(double startValue, double endValue, int startRadius, int endRadius, int color) {
	}

	public void addPointer(double value, int fillColor, int edgeColor) {
	}
}
