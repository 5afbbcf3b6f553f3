package com.talverex.teechart.styles;

import com.talverex.teechart.IBaseChart;
import com.talverex.teechart.languages.Language;

/**
 * ErrorBar draws symbols representing some measure of error, simulating a bar
 * chart. Allows all error intervals directions.
 */

public class ErrorBar extends CustomError {

    public ErrorBar() {
	this(null);
    }

    public ErrorBar(IBaseChart c) {
	super(c);
	// Unlike the plain Error series, this one draws a bar and only the top whisker by default.
	bDrawBar = true;
	iErrorStyle = ErrorStyle.TOP;
    }

    public void prepareForGallery(boolean isEnabled) {
	// The wider error pen is set before the base gallery preparation runs.
	getErrorPen().setWidth(2);
	super.prepareForGallery(isEnabled);
    }

    public String getDescription() {
	return Language.getString("GalleryErrorBar");
    }
}
