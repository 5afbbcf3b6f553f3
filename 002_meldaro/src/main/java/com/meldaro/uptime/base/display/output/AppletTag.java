package com.meldaro.uptime.base.display.output;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the HTML applet element that loads a chart applet: attributes on the element and one
 * param element per applet parameter, each kept in the order given.
 */
public class AppletTag {
	private final List<String[]> attributes = new ArrayList<String[]>();
	private final List<String[]> params = new ArrayList<String[]>();

	public void attribute(String name, String value) {
		attributes.add(new String[] { name, value });
	}

	public void param(String name, String value) {
		params.add(new String[] { name, value });
	}

	@Override
	public String toString() {
		StringBuilder out = new StringBuilder("<applet");
		for (String[] attribute : attributes) {
			// Attribute names are written as given; only the values are escaped.
			out.append(" ").append(attribute[0]).append("=\"").append(escape(attribute[1])).append("\"");
		}
		// Lines end in CRLF.
		out.append(">\r\n");
		for (String[] param : params) {
			out.append("  <param name=\"").append(escape(param[0])).append("\" value=\"").append(escape(param[1]))
					.append("\">\r\n");
		}
		out.append("</applet>\r\n");
		return out.toString();
	}

	private static String escape(String value) {
		// & is replaced first so that the entities added after it are not escaped again. A null
		// value throws NullPointerException.
		return value.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;");
	}
}
