/*
 * Treats each Server element as one data node, so its whole subtree becomes a single parsed
 * object.
 */
package com.meldaro.uptime.websphere.parsing;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Node;

public abstract class UnrangedWebSphereXmlParser extends WebSphereXmlParser {

	@Override
	protected List<Node> extractDataNodes(Node node) {
		List<Node> result = new ArrayList<Node>();
		result.add(node);
		return result;
	}
}
