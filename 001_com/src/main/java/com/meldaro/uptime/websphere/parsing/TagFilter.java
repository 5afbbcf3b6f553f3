/*
 * Package-private yes-or-no test on a DOM node, passed to the parsers' node searches.
 */
package com.meldaro.uptime.websphere.parsing;

import org.w3c.dom.Node;

interface TagFilter {
	public boolean filter(Node node);
}
