/*
 * Stand-in for the ChartDirector chart renderer (a commercial library no registry serves).
 * Plain stand-in: only the members this project calls; charts render as a blank PNG of the
 * requested size carrying their titles and texts.
 */
package ChartDirector;

public class DrawArea {

	int width;
	int height;
	int bgColor = 0xffffff;

	DrawArea(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public void setSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public void setBgColor(int bgColor) {
		this.bgColor = bgColor;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
