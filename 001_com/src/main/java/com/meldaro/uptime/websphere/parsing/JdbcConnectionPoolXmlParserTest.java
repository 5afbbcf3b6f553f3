/*
 * Tests the connection pool parser in two ways: on hand-built IIOMetadataNode trees for
 * getChildNodesWithGrandchildren, and on a full parse of testing/connectionPool.xml with the
 * sample time fixed at the epoch. The parse must give three pools in a fixed order, each holding
 * eight values.
 */
package com.meldaro.uptime.websphere.parsing;

import com.meldaro.uptime.ranged.RangedObject;
import com.meldaro.uptime.ranged.RangedObjectValue;

import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.Set;

import javax.imageio.metadata.IIOMetadataNode;

import org.w3c.dom.Node;

public class JdbcConnectionPoolXmlParserTest extends WebSphereXmlParseTestBase {
	private Date sampleTime = new Date(0);

	@Override
	protected void setUp() throws Exception {
		parser = new JdbcConnectionPoolXmlParser();
	}

	public void testGetChildNodesWithGrandchildren() {
		// A null node list must still give a non-null list.
		assertNotNull(parser.getChildNodesWithGrandchildren(null));

		// IIOMetadataNode implements NodeList as well as Element, so its children can be passed
		// where a NodeList is expected.
		IIOMetadataNode nodeList = new IIOMetadataNode();
		nodeList.appendChild(getNodeWithGrandGrandchildren());
		nodeList.appendChild(getNodeWithNoGrandchildren());
		nodeList.appendChild(getNodeWithNoGrandchildren());
		nodeList.appendChild(getNodeWithGrandGrandchildren());

		List<Node> children = parser.getChildNodesWithGrandchildren(nodeList);

		// Of the four children only the two deep branches count, and each contributes a node named
		// grandparent, one level below the appended grandgrandparent.
		assertEquals(2, children.size());
		for (Node node : children) {
			assertEquals("grandparent", node.getNodeName());
		}
	}

	private Node getNodeWithNoGrandchildren() {
		Node parent = new IIOMetadataNode("parent");
		parent.appendChild(new IIOMetadataNode("child"));

		return parent;
	}

	private Node getNodeWithGrandGrandchildren() {
		Node parent = new IIOMetadataNode("parent");
		parent.appendChild(new IIOMetadataNode("child"));

		Node grandparent = new IIOMetadataNode("grandparent");
		grandparent.appendChild(parent);

		Node grandgrandparent = new IIOMetadataNode("grandgrandparent");
		grandgrandparent.appendChild(grandparent);

		return grandgrandparent;
	}

	public void testGoodData() throws IOException {
		parser.setSampleTime(this.sampleTime);
		List<RangedObject> results = parser.parse(getGoodDataExample());

		assertNotNull(results);
		assertEquals(3, results.size());

		// Zero serves both as the index of the first pool and, further down, as the third pool's
		// expected PercentUsed.
		int percentUsed = 0;
		RangedObject first = results.get(percentUsed);
		assertEquals("ConnectionPool",     first.getObjectType());
		assertEquals("DefaultDatasource",  first.getObjectName());

		Set<RangedObjectValue> values = first.getValues();
		assertValuesAreCorrect(values);

		RangedObject second = results.get(1);
		assertEquals("jdbc_DefaultEJBTimerDataSource", second.getObjectName());
		values = second.getValues();
		assertValuesAreCorrect(values);

		RangedObject third = results.get(2);
		assertEquals("jdbc_PlantsByWebSphereDataSource", third.getObjectName());
		values = third.getValues();
		// Only the third pool has nonzero expectations: free pool size 9 and wait time 19877.
		assertValuesAreCorrect(values, 9, percentUsed, 19877);
	}

	/**
	 * The Set has no order, so values are matched by name; only FreePoolSize, PercentUsed and
	 * WaitTime are checked, the other five only through the count.
	 */
	private void assertValuesAreCorrect(Set<RangedObjectValue> values, int freePoolSize, int percentUsed, int waitTime) {
		assertEquals(8, values.size());
		
		for(RangedObjectValue value : values) {
			if ("FreePoolSize".equals(value.getName())) {
				checkNameAndValueForItem(value, "FreePoolSize", freePoolSize);
			} else if("PercentUsed".equals(value.getName())) {
				checkNameAndValueForItem(value, "PercentUsed", percentUsed);
			} else if("WaitTime".equals(value.getName())) {
				checkNameAndValueForItem(value, "WaitTime", waitTime);
			}
		}
	}

	private void assertValuesAreCorrect(Set<RangedObjectValue> values) {
		assertValuesAreCorrect(values, 0, 0, 0);
	}

	/**
	 * Each checked value must also carry the sample time set before parsing.
	 */
	private void checkNameAndValueForItem(RangedObjectValue item, String name, double value) {
		assertEquals(name, item.getName());
		assertEquals(value, item.getValue());
		assertEquals(sampleTime, item.getSampleTime());
	}

	private String getGoodDataExample() throws IOException {
		return slurpXml("testing/connectionPool.xml");
	}
}
