package com.talverex.teechart.styles;

import com.talverex.teechart.IBaseChart;
import com.talverex.teechart.languages.Language;

/**
 * Error series draws intervals with lines and optional "cap" symbols.
 */

public class Error extends CustomError {

    public Error() {
	// Creates the series without a chart. A chart can be attached later.
	this(null);
    }

    public Error(IBaseChart c) {
	super(c);
    }

    public String getDescription() {
	return Language.getString("GalleryError");
    }
}
