/*
 * Checks the grandchild filter on three shapes: a childless CDATA node, an element with one child,
 * and an element whose child has a child; only the last passes.
 */
package com.meldaro.uptime.websphere.parsing;

import javax.imageio.metadata.IIOMetadataNode;

import junit.framework.TestCase;

import org.apache.xerces.dom.CDATASectionImpl;
import org.w3c.dom.Node;

public class HasGrandkidsFilterTest extends TestCase {
	public void testFilter() {
		HasGrandkidsFilter filter = new HasGrandkidsFilter();

		// Null owner document and data; used only as a node with no children.
		Node orphan = new CDATASectionImpl(null, null);
		Node parent = new IIOMetadataNode("parent");
		parent.appendChild(new IIOMetadataNode("child"));
		
		Node parent2 = new IIOMetadataNode("parent");
		parent2.appendChild(new IIOMetadataNode("child"));
		Node grandparent = new IIOMetadataNode("grandparent");
		grandparent.appendChild(parent2);

		assertFalse(filter.filter(orphan));
		assertFalse(filter.filter(parent));
		assertTrue(filter.filter(grandparent));
	}
}
