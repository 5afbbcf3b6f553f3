/*
 * Parses thread pool statistics into ThreadPool objects, one per child of the given node that has
 * grandchildren, each holding a single pool size value.
 */
package com.meldaro.uptime.websphere.parsing;

import com.meldaro.uptime.ranged.RangedObjectValue;

import java.util.List;
import java.util.Set;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class ThreadPoolXmlParser extends WebSphereXmlParser {
	public ThreadPoolXmlParser() {
		super();
		setObjectType("ThreadPool");
	}

	protected List<Node> extractDataNodes(Node node) {
		return filterChildrenOfNode(node, new HasGrandkidsFilter());
	}

	@Override
	protected void buildValues(Set<RangedObjectValue> result, Document dataDocument) {
		RangedObjectValue value = new RangedObjectValue();

		Node poolSize = filteredNodeFromDocument(dataDocument, new NodeNameFilter("PoolSize"));
		// The value takes its name from the matched node's parent, not from the filter text; the
		// thread pool test expects PoolSize.
		value.setName(poolSize.getParentNode().getNodeName());
		value.setSampleTime(getSampleTime());
		value.setValue(extractDoubleAttribute(poolSize, "currentValue"));

		result.add(value);
	}
}
