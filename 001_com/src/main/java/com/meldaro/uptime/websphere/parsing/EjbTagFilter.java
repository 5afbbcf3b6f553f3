/*
 * Accepts DOM nodes whose name begins with ejb followed by a dot, case-sensitively.
 */
package com.meldaro.uptime.websphere.parsing;

import org.w3c.dom.Node;

public class EjbTagFilter implements TagFilter {
	public boolean filter(Node node) {
		String name = node.getNodeName();
		return name.matches("ejb\\..*");
	}
}
