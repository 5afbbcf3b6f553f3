/*
 * Stand-in for the chart library (no registry serves it): Aspect with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart;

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
	public Aspect(com.talverex.teechart.Chart p0) {
		super(p0);
	}
	public void assign(com.talverex.teechart.Aspect p0) {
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
	public void setChart3DPercent(int p0) {
		this.chart3DPercent_ = p0;
	}
	public void setClipPoints(boolean p0) {
		this.clipPoints_ = p0;
	}
	public void setElevation(int p0) {
		this.elevation_ = p0;
	}
	public void setHorizOffset(int p0) {
		this.horizOffset_ = p0;
	}
	public void setOrthoAngle(int p0) {
		this.orthoAngle_ = p0;
	}
	public void setOrthogonal(boolean p0) {
		this.orthogonal_ = p0;
	}
	public void setPerspective(int p0) {
		this.perspective_ = p0;
	}
	public void setRotation(int p0) {
		this.rotation_ = p0;
	}
	public void setTilt(int p0) {
		this.tilt_ = p0;
	}
	public void setVertOffset(int p0) {
		this.vertOffset_ = p0;
	}
	public void setView3D(boolean p0) {
		this.view3D_ = p0;
	}
	public void setZoom(int p0) {
		this.zoom_ = p0;
	}
	public void setZoomText(boolean p0) {
		this.zoomText_ = p0;
	}
}
