package com.meldaro.uptime.base.display.output.display;

import java.awt.Color;
import java.util.EnumSet;

/**
 * One table cell for a ReportDisplayMethod: its text with alignment, column span, text colour and
 * borders. Setters return the cell so calls can be chained.
 */
public class TableCell implements ReportDisplayMethod.ReportTableCell {
	private String text;
	private ReportDisplayMethod.Alignment alignment = ReportDisplayMethod.Alignment.OUTPUT_FORMAT_DEFAULT;
	private int colspan = 1;
	private Color color;
	private EnumSet<Border> borders = Border.none();
	private BorderThickness borderThickness = BorderThickness.THIN;

	public TableCell(String text) {
		this.text = text;
	}

	/**
	 * A cell with the given text and every other attribute copied from another cell.
	 */
	public TableCell(String text, ReportDisplayMethod.ReportTableCell copyFrom) {
		this.text = text;
		this.alignment = copyFrom.getAlignment();
		this.colspan = copyFrom.getColspan();
		this.color = copyFrom.getColor();
		// The set is copied, so changing either cell's borders later does not touch the other.
		this.borders = EnumSet.copyOf(copyFrom.getBorders());
		this.borderThickness = copyFrom.getBorderThickness();
	}

	public String getText() {
		return text;
	}

	public ReportDisplayMethod.Alignment getAlignment() {
		return alignment;
	}

	public TableCell setAlignment(ReportDisplayMethod.Alignment alignment) {
		this.alignment = alignment;
		return this;
	}

	public int getColspan() {
		return colspan;
	}

	/**
	 * A cell always takes at least one column, so 0 counts as 1.
	 */
	public TableCell setColspan(int colspan) {
		// Negative values become 1 as well; -3 gives 1.
		this.colspan = Math.max(1, colspan);
		return this;
	}

	/**
	 * Null means the output format's default colour.
	 */
	public Color getColor() {
		return color;
	}

	public TableCell setColor(Color color) {
		this.color = color;
		return this;
	}

	public EnumSet<Border> getBorders() {
		// This returns the cell's own set, so a caller changing it changes the cell.
		return borders;
	}

	public TableCell setBorders(EnumSet<Border> borders) {
		// A null argument throws NullPointerException here.
		this.borders = EnumSet.copyOf(borders);
		return this;
	}

	public BorderThickness getBorderThickness() {
		return borderThickness;
	}

	public TableCell setBorderThickness(BorderThickness borderThickness) {
		this.borderThickness = borderThickness;
		return this;
	}
}
