/*
 * Xmlable whose write adds nothing to the XmlWriter, for use where an Xmlable is required but no
 * output is wanted.
 */
package com.meldaro.uptime.base.display.report.inventory;

import com.meldaro.uptime.base.util.XmlWriter;

public class NullXmlable implements Xmlable {

	@Override
	public void write(XmlWriter xml) {
		
	}
	
}
