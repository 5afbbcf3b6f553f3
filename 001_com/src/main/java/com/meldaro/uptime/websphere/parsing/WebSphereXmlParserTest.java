/*
 * Checks the base parser's DOM helpers against the ejb.xml fixture through an anonymous subclass
 * whose hooks do nothing, and checks that null or empty input makes parse return null.
 */
package com.meldaro.uptime.websphere.parsing;

import com.meldaro.uptime.ranged.RangedObjectValue;

import java.util.List;
import java.util.Set;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class WebSphereXmlParserTest extends WebSphereXmlParseTestBase {

	private String xml;

	@Override
	protected void setUp() throws Exception {
		xml = slurpXml("testing/ejb.xml");
		// These tests never reach the stub hooks: they call the helpers directly or pass input
		// that parse rejects before walking any servers.
		parser = new WebSphereXmlParser() {

			@Override
			protected void buildValues(Set<RangedObjectValue> result, Document doc) {
			}

			@Override
			protected List<Node> extractDataNodes(Node node) {
				return null;
			}

		};
	}

	public void testGetWebsphereNodes() {
		List<Node> nodeList = parser.getWebsphereNodes(parser.removeDoctypeTag(xml));
		assertEquals(1, nodeList.size());
	}

	public void testNodeNameFromDocument() {
		Document doc = parser.getDocument(parser.removeDoctypeTag(xml));
		Node result = parser.filteredNodeFromDocument(doc, new NodeNameFilter("ShoppingCart"));
		assertNotNull(result);
	}

	public void testNullDocument() {
		assertNull(parser.parse(null));
	}

	public void testEmptyDocument() {
		assertNull(parser.parse(""));
	}
}
