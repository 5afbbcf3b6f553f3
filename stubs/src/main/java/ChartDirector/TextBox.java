/*
 * Stand-in for the ChartDirector chart renderer (a commercial library no registry serves).
 * Plain stand-in: only the members this project calls; charts render as a blank PNG of the
 * requested size carrying their titles and texts.
 */
package ChartDirector;

public class TextBox {

	String text;
	int x;
	int y;
	int color;
	int alignment;
	int background = Chart.Transparent;
	double fontSize = 8;
	double fontAngle;
	String fontStyle = "";

	TextBox(String text, int x, int y, int color) {
		this.text = text;
		this.x = x;
		this.y = y;
		this.color = color;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setPos(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public void setAlignment(int alignment) {
		this.alignment = alignment;
	}

	public void setBackground(int color) {
		this.background = color;
	}

	public void setFontSize(double fontSize) {
		this.fontSize = fontSize;
	}

	public void setFontAngle(double fontAngle) {
		this.fontAngle = fontAngle;
	}

	public void setFontStyle(String fontStyle) {
		this.fontStyle = fontStyle;
	}

	public int getWidth() {
		// Estimated width: 10 characters at size 8 give 48, not measured.
		return text == null ? 0 : (int) (text.length() * fontSize * 0.6);
	}

	public int getHeight() {
		return (int) (fontSize * 1.5);
	}

	public void setFontColor(int color) {
		this.color = color;
	}

	public void setBackground(int color, int edgeColor) {
		this.background = color;
	}

	public void setBackground(int color, int edgeColor, int raisedEffect) {
		this.background = color;
	}
}
