/*
 * Parses enterprise bean statistics into EnterpriseBean objects in three passes. It takes the
 * children of the given node that have grandchildren, then the nodes under each that EjbTagFilter
 * matches, then those nodes' children that have grandchildren, each of which becomes one bean.
 */
package com.meldaro.uptime.websphere.parsing;

import com.meldaro.uptime.ranged.RangedObjectValue;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class EnterpriseBeanXmlParser extends WebSphereXmlParser {
	public EnterpriseBeanXmlParser() {
		super();
		setObjectType("EnterpriseBean");
	}

	protected void buildValues(Set<RangedObjectValue> result, Document doc) {
		addNonNullValuesToResult(result, doc, "CreateCount,creates", "val");
		addNonNullValuesToResult(result, doc, "RemoveCount,removes", "val");
		addNonNullValuesToResult(result, doc, "MethodCallCount,totalMethodCalls", "val");
		// PassiveCount and passivates are read with different attribute names, currentValue and
		// val; both EJB tests still expect six values per bean.
		addNonNullValuesToResult(result, doc, "PassiveCount", "currentValue");
		addNonNullValuesToResult(result, doc, "passivates", "val");
		addNonNullValuesToResult(result, doc, "MethodReadyCount,readyCount", "currentValue");
		// Only this value is given two attribute names, and the EJB test expects it to carry a
		// denominator.
		addNonNullValuesToResult(result, doc, "MethodResponseTime,avgMethodRt", "total", "num");
	}

	protected List<Node> extractDataNodes(Node node) {
		List<Node> result = new ArrayList<Node>();

		List<Node> firstCut = filterChildrenOfNode(node, new HasGrandkidsFilter());
		for (Node app : firstCut) {
			List<Node> secondCut = getNodesByFilter(app, new EjbTagFilter());
			for (Node ejbType : secondCut) {
				result.addAll(filterChildrenOfNode(ejbType, new HasGrandkidsFilter()));
			}
		}

		return result;
	}
}
