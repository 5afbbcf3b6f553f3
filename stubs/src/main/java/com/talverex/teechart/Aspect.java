/*
 * Stand-in for the chart library (no registry serves it): Aspect with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart;

/**
 * Holds 3D view settings in plain fields that the getters return and the setters overwrite
 * unchecked; applyZOrder has no setter so stays false, height3D and width3D are public fields, and
 * assign copies nothing.
 */
public class Aspect extends com.talverex.teechart.TeeBase {
	public int height3D;
	public int width3D;
	private boolean applyZOrder_;
	private int chart3DPercent_;
	private boolean clipPoints_;
	private int elevation_;
	private int horizOffset_;
	private int orthoAngle_;
	private boolean orthogonal_;
	private int perspective_;
	private int rotation_;
	private int tilt_;
	private int vertOffset_;
	private boolean view3D_;
	private int zoom_;
	private boolean zoomText_;
	public Aspect() {
	}
	public Aspect(com.talverex.teechart.Chart chart) {
		super(chart);
	}
	public void assign(com.talverex.teechart.Aspect source) {
	}
	public boolean getApplyZOrder() {
		return applyZOrder_;
	}
	public int getChart3DPercent() {
		return chart3DPercent_;
	}
	public boolean getClipPoints() {
		return clipPoints_;
	}
	public int getElevation() {
		return elevation_;
	}
	public int getHeight3D() {
		return height3D;
	}
	public int getHorizOffset() {
		return horizOffset_;
	}
	public int getOrthoAngle() {
		return orthoAngle_;
	}
	public boolean getOrthogonal() {
		return orthogonal_;
	}
	public int getPerspective() {
		return perspective_;
	}
	public int getRotation() {
		return rotation_;
	}
	public int getTilt() {
		return tilt_;
	}
	public int getVertOffset() {
		return vertOffset_;
	}
	public boolean getView3D() {
		return view3D_;
	}
	public int getWidth3D() {
		return width3D;
	}
	public int getZoom() {
		return zoom_;
	}
	public boolean getZoomText() {
		return zoomText_;
	}
	public void setChart3DPercent(int value) {
		this.chart3DPercent_ = value;
	}
	public void setClipPoints(boolean value) {
		this.clipPoints_ = value;
	}
	public void setElevation(int value) {
		this.elevation_ = value;
	}
	public void setHorizOffset(int value) {
		this.horizOffset_ = value;
	}
	public void setOrthoAngle(int value) {
		this.orthoAngle_ = value;
	}
	public void setOrthogonal(boolean value) {
		this.orthogonal_ = value;
	}
	public void setPerspective(int value) {
		this.perspective_ = value;
	}
	public void setRotation(int value) {
		this.rotation_ = value;
	}
	public void setTilt(int value) {
		this.tilt_ = value;
	}
	public void setVertOffset(int value) {
		this.vertOffset_ = value;
	}
	public void setView3D(boolean value) {
		this.view3D_ = value;
	}
	public void setZoom(int value) {
		this.zoom_ = value;
	}
	public void setZoomText(boolean value) {
		this.zoomText_ = value;
	}
}
