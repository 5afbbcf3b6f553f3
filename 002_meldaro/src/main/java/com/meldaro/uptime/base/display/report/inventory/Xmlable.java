package com.meldaro.uptime.base.display.report.inventory;

import com.meldaro.uptime.base.util.XmlWriter;

/**
 * A part of the inventory report that writes itself as XML.
 */
public interface Xmlable {

	/**
	 * Writes this part's XML to the given writer.
	 */
	void write(XmlWriter xml);

}
