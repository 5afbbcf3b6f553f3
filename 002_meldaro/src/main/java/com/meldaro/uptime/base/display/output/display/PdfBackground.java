/*
 * Paints one fixed image, stretched over the whole rectangle of any PDF table cell that carries
 * this event when iText lays the cell out.
 */
package com.meldaro.uptime.base.display.output.display;

import com.lowagie.text.DocumentException;
import com.lowagie.text.Image;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPCellEvent;
import com.meldaro.uptime.base.util.StackLogger;

class PdfBackground implements PdfPCellEvent {
	private final Image image;

	public PdfBackground(Image image) {
		this.image = image;
	}

	public void cellLayout(PdfPCell cell, Rectangle position, PdfContentByte[] canvases) {
		// Index 1 is the table background canvas, so the image lies under the cell's borders and
		// text.
		PdfContentByte canvas = canvases[1];

		try {
			// The matrix scales the image to the cell's width and height and moves it to the
			// cell's lower-left corner. A failure is only logged, which leaves the cell without a
			// background.
			canvas.addImage(image, position.getWidth(), 0, 0, position.getHeight(), position.getLeft(), position.getBottom());
		} catch (DocumentException e) {
			StackLogger.debug(this, e, "Error laying out PDF background.");
		}
	}
}
