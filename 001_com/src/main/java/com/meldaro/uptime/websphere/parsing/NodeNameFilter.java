/*
 * Accepts a DOM node whose name equals any name given at construction; duplicate names collapse
 * into one entry in the TreeSet.
 */
package com.meldaro.uptime.websphere.parsing;

import java.util.Set;
import java.util.TreeSet;

import org.w3c.dom.Node;

public class NodeNameFilter implements TagFilter {
	private Set<String> names = new TreeSet<String>();

	public NodeNameFilter(String name) {
		names.add(name);
	}

	public NodeNameFilter(String[] nameArray) {
		for (String name : nameArray) {
			names.add(name);
		}
	}

	public boolean filter(Node node) {
		String nodeName = node.getNodeName();
		for (String name : names) {
			// Case is ignored, so poolsize matches a filter built with PoolSize.
			if (name.equalsIgnoreCase(nodeName)) {
				return true;
			}
		}
		return false;
	}
}
