/*
 * Parses servlet session statistics into ServletSession objects, one per child of the given node
 * that has grandchildren, each holding only the live session count, named LiveCount or
 * liveSessions.
 */
package com.meldaro.uptime.websphere.parsing;

import com.meldaro.uptime.ranged.RangedObjectValue;

import java.util.List;
import java.util.Set;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class ServletSessionXmlParser extends WebSphereXmlParser {
	public ServletSessionXmlParser() {
		super();
		setObjectType("ServletSession");
	}

	protected List<Node> extractDataNodes(Node node) {
		return filterChildrenOfNode(node, new HasGrandkidsFilter());
	}

	protected void buildValues(Set<RangedObjectValue> result, Document doc) {
		addNonNullValuesToResult(result, doc, "LiveCount,liveSessions", "currentValue");
	}
}
