package java.awt;

/*
 * Stand-in for the chart library (no registry serves it): Panel with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
public class Panel extends javax.swing.JPanel {
	private com.talverex.teechart.drawing.Bevel bevel_;
	private com.talverex.teechart.drawing.Gradient gradient_;
	public Panel() {
	}
	public com.talverex.teechart.drawing.Bevel getBevel() {
		if (bevel_ == null) {
			bevel_ = new com.talverex.teechart.drawing.Bevel();
		}
		return bevel_;
	}
	public com.talverex.teechart.drawing.Gradient getGradient() {
		return gradient_;
	}
	public void setColor(com.talverex.teechart.drawing.Color p0) {
	}
	public void setMarginBottom(int p0) {
	}
	public void setMarginLeft(int p0) {
	}
	public void setMarginRight(int p0) {
	}
	public void setMarginTop(int p0) {
	}
}
