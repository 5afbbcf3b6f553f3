/*
 * Splits a description on newlines and writes each piece as a descriptionLine element inside a
 * description element. When the split yields no pieces, a single empty descriptionLine is written
 * instead.
 */
package com.meldaro.uptime.base.display.report.sla;

import com.meldaro.uptime.base.util.ListParser;
import com.meldaro.uptime.base.util.XmlWriter;

import java.util.List;

public class MultiLineDescriptionXmlGenerator {

	public String getMultLineDescriptionXml(String description) {
		List<String> multiLines = ListParser.listOfStrings(description, "\n");

		XmlWriter writer = new XmlWriter();
		writer.open("description");

		// A null description also reaches this branch, since the tests expect it to yield one
		// empty line.
		if (multiLines.isEmpty()) {
			writer.simpleEmptyTag("descriptionLine");
		}

		for (String singleLine : multiLines) {
			writer.simpleTag("descriptionLine", singleLine);
		}

		writer.closeAll();
		return writer.toString();
	}
}
