package com.meldaro.uptime.base.display.output.display;

import java.awt.Color;
import java.util.EnumSet;

/**
 * Output target that report displays write headings, charts, paragraphs and tables to.
 */
public interface ReportDisplayMethod {
	public static enum Alignment {
		OUTPUT_FORMAT_DEFAULT, LEFT, CENTER, RIGHT;
	}

	public interface ReportTableCell {
		String getText();

		Alignment getAlignment();

		ReportTableCell setAlignment(Alignment alignment);

		int getColspan();

		ReportTableCell setColspan(int colspan);

		Color getColor();

		ReportTableCell setColor(Color color);

		EnumSet<Border> getBorders();

		ReportTableCell setBorders(EnumSet<Border> borders);

		BorderThickness getBorderThickness();

		ReportTableCell setBorderThickness(BorderThickness borderThickness);

		public static enum Border {
			/**
			 * Each side appears at most once because sets of sides are EnumSets.
			 */
			TOP, BOTTOM, LEFT, RIGHT;

			/**
			 * Empty set, which means no border at all.
			 */
			public static EnumSet<Border> none() {
				return EnumSet.noneOf(Border.class);
			}

			public static EnumSet<Border> box() {
				return EnumSet.allOf(Border.class);
			}

			public static EnumSet<Border> top() {
				return EnumSet.of(TOP);
			}

			public static EnumSet<Border> bottom() {
				return EnumSet.of(BOTTOM);
			}

			public static EnumSet<Border> left() {
				return EnumSet.of(LEFT);
			}

			public static EnumSet<Border> right() {
				return EnumSet.of(RIGHT);
			}
		}

		public static enum BorderThickness {
			THIN, THICK;
		}
	}

	void open(String title);

	void close();

	void h1(String text);

	void h2(String text);

	void h3(String text);

	void chartImage(String queryString);

	/**
	 * Output a paragraph within the report.
	 * 
	 * NOTE: The user should not output html paragraphs or other text that
	 * contains html <b>unless</b> they specially format this text for the proper display
	 * <b>method</b>.
	 */
	void p(String text);

	/**
	 * Table cell and header calls apply to the table started here until endTable.
	 */
	void startTable(int columns);

	void addTableHeader(ReportTableCell cell);

	void addTableCell(ReportTableCell cell);

	void endTable();

	/**
	 * One width per column, as relative weights.
	 */
	void setColumnPercentages(int... columnWidthPercentages);

	/**
	 * HTML: label and image inline (label on left, image on right, text
	 * right-aligned). PDF: label and image as table (label in left column, image in
	 * right, text right-aligned)
	 */
	void chartImageWithLabel(String queryString, String label);
}
