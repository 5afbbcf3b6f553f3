package com.talverex.teechart.styles;

import com.talverex.teechart.IBaseChart;
import com.talverex.teechart.languages.Language;

/**
 * Donut :
 * 
 * A Pie Series that draws the slices with a hole in its center. The
 * size of the hole is dependant on the Pie DonutPercent property.
 */

public class Donut extends Pie {
    static final int DEFAULTDONUTPERCENT = 50;

    public Donut() {
	this((IBaseChart) null);
    }

    public Donut(IBaseChart c) {
	super(c);
	// Every Donut starts with a hole of 50 percent. The value goes through the Pie setter, so the
	// same handling as for any Pie applies.
	setDonutPercent(DEFAULTDONUTPERCENT);
    }

    public void galleryChanged3D(boolean is3D) {
	super.galleryChanged3D(is3D);
	// The base call runs first, so a Donut stays circled whether the gallery switches to 3D or
	// back.
	setCircled(true);
    }

    public int getDonutPercent() {
	return iDonutPercent;
    }

    public void setDonutPercent(int value) {
	super.setDonutPercent(value);
    }

    public String getDescription() {
	return Language.getString("GalleryDonut");
    }
}
