/*
 * Parses JDBC connection pool statistics into ConnectionPool objects, one per child of the given
 * node list that has grandchildren, each with the eight values built below.
 */
package com.meldaro.uptime.websphere.parsing;

import com.meldaro.uptime.ranged.RangedObjectValue;

import java.util.List;
import java.util.Set;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class JdbcConnectionPoolXmlParser extends WebSphereXmlParser {
	public JdbcConnectionPoolXmlParser() {
		super();
		setObjectType("ConnectionPool");
	}

	protected void buildValues(Set<RangedObjectValue> result, Document doc) {
		addNonNullValuesToResult(result, doc, "FreePoolSize", "currentValue");
		addNonNullValuesToResult(result, doc, "PercentUsed", "currentValue");
		// Paired names match normalizer entries, such as WaitTime and avgWaitTime; the two time
		// values read total while the counts and sizes read val or currentValue.
		addNonNullValuesToResult(result, doc, "WaitTime,avgWaitTime", "total");
		addNonNullValuesToResult(result, doc, "CreateCount,numCreates", "val");
		addNonNullValuesToResult(result, doc, "CloseCount,numDestroys", "val");
		addNonNullValuesToResult(result, doc, "PoolSize", "currentValue");
		addNonNullValuesToResult(result, doc, "WaitingThreadCount,concurrentWaiters", "currentValue");
		addNonNullValuesToResult(result, doc, "UseTime,avgUseTime", "total");
	}

	protected List<Node> extractDataNodes(Node node) {
		return getChildNodesWithGrandchildren(node.getChildNodes());
	}
}
