package com.meldaro.uptime.websphere.parsing;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Accepts nodes that have at least one grandchild, that is, a child which itself has children;
 * such nodes hold statistics groups rather than single values.
 */
public class HasGrandkidsFilter implements TagFilter {
	public boolean filter(Node node) {
		if (!node.hasChildNodes()) {
			return false;
		}
		NodeList children = node.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			// A child element holding only text has a text child, so it already makes this true.
			if (children.item(i).hasChildNodes()) {
				return true;
			}
		}
		return false;
	}
}
