/*
 * Stand-in for the chart library (no registry serves it): Custom3DPalette with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.styles;

public class Custom3DPalette extends com.talverex.teechart.styles.Custom3D {
	public java.lang.Object iPaletteSteps;
	public com.talverex.teechart.styles.SeriesMarks marks;
	public int middleZ;
	public int startZ;
	public com.talverex.teechart.styles.ValueList vzValues;
	private com.talverex.teechart.drawing.ChartBrush brush_;
	private com.talverex.teechart.drawing.Color endColor_;
	private com.talverex.teechart.drawing.Color midColor_;
	private int paletteSteps_;
	private com.talverex.teechart.styles.PaletteStyle paletteStyle_;
	private com.talverex.teechart.drawing.ChartPen pen_;
	private com.talverex.teechart.drawing.Color startColor_;
	private boolean useColorRange_;
	private boolean usePalette_;
	public Custom3DPalette() {
	}
	public Custom3DPalette(com.talverex.teechart.IBaseChart chart) {
		super(chart);
	}
	public void add(int x, double y, int z) {
	}
	protected void addSampleValues(int numValues) {
	}
	public int calcZPos(int valueIndex) {
		return 0;
	}
	public boolean canAddRandomPoints() {
		return false;
	}
	public void createDefaultPalette(java.lang.Object numSteps) {
	}
	public void createSubGallery(com.talverex.teechart.editors.gallery.Gallery gallery) {
	}
	public com.talverex.teechart.drawing.ChartBrush getBrush() {
		if (brush_ == null) {
			brush_ = new com.talverex.teechart.drawing.ChartBrush((com.talverex.teechart.IBaseChart) chart);
		}
		return brush_;
	}
	public com.talverex.teechart.drawing.Color getEndColor() {
		return endColor_ == null ? com.talverex.teechart.drawing.Color.EMPTY : endColor_;
	}
	public com.talverex.teechart.drawing.Color getMidColor() {
		return midColor_ == null ? com.talverex.teechart.drawing.Color.EMPTY : midColor_;
	}
	public int getMiddleZ() {
		return middleZ;
	}
	public int getPaletteSteps() {
		return paletteSteps_;
	}
	public com.talverex.teechart.styles.PaletteStyle getPaletteStyle() {
		return paletteStyle_ == null ? com.talverex.teechart.styles.PaletteStyle.PALE : paletteStyle_;
	}
	public com.talverex.teechart.drawing.ChartPen getPen() {
		if (pen_ == null) {
			pen_ = new com.talverex.teechart.drawing.ChartPen();
		}
		return pen_;
	}
	public com.talverex.teechart.drawing.Color getStartColor() {
		return startColor_ == null ? com.talverex.teechart.drawing.Color.EMPTY : startColor_;
	}
	public boolean getUseColorRange() {
		return useColorRange_;
	}
	public boolean getUsePalette() {
		return usePalette_;
	}
	public com.talverex.teechart.drawing.Color getValueColorValue(double value) {
		return null;
	}
	protected int numSampleValues() {
		return 0;
	}
	/**
	 * This stub ignores the count, so getPaletteSteps stays 0, unlike the library, which stores
	 * it.
	 */
	public void setPaletteSteps(java.lang.Integer paletteSteps) {
	}
	public void setPaletteStyle(com.talverex.teechart.styles.PaletteStyle paletteStyle) {
		this.paletteStyle_ = paletteStyle;
	}
	public void setUseColorRange(boolean useColorRange) {
		this.useColorRange_ = useColorRange;
	}
	public void setUsePalette(boolean usePalette) {
		this.usePalette_ = usePalette;
	}
}
