/*
 * Stand-in for the ChartDirector chart renderer (a commercial library no registry serves).
 * Plain stand-in: only the members this project calls; charts render as a blank PNG of the
 * requested size carrying their titles and texts.
 */
package ChartDirector;

public class Mark extends TextBox {

	private final double value;
	private int lineWidth = 1;

	Mark(double value, int color, String text) {
		super(text, 0, 0, color);
		this.value = value;
	}

	public void setLineWidth(int lineWidth) {
		this.lineWidth = lineWidth;
	}
}
