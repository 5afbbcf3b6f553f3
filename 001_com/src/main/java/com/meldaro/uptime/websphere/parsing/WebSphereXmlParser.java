/*
 * Turns a WebSphere performance XML string into a list of RangedObject records. parse strips the
 * DOCTYPE, builds a DOM, walks PerformanceMonitor to Node to Server, and hands each Server to the
 * subclass hook extractDataNodes to pick its data nodes. Each element data node becomes one object
 * in domain "websphere", typed by the objectType field and named by its tag; its values come from
 * copying the node into a fresh Document and passing that to the subclass hook buildValues.
 * Subclasses add values through addNonNullValuesToResult, which stamps each value with the
 * sampleTime field, so objectType and sampleTime should be set before parse or nulls are stored.
 */
package com.meldaro.uptime.websphere.parsing;

import com.meldaro.uptime.ranged.RangedObject;
import com.meldaro.uptime.ranged.RangedObjectValue;
import com.meldaro.uptime.websphere.WebSphereDataNameNormalizer;

import java.io.Reader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public abstract class WebSphereXmlParser {

	//////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	//	START code that drives parser
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	public List<RangedObject> parse(
		String xml) {
		// Null, empty or whitespace-only input yields null rather than an empty list, so callers
		// must handle both outcomes.
		if (xml == null || xml.trim().length() == 0) {
			return null;
		}

		List<RangedObject> results = getEmptyResultList();
		
		xml = removeDoctypeTag(xml);

		// results is filled in place, one group of objects per Node element, in document order.
		parseWebSphereNodes(xml, results);
		
		return results;
	}

	protected String removeDoctypeTag(String xml) {
		// the XML is not validated, so the DOCTYPE declaration is stripped before parsing
		return xml.replaceAll("<!DOCTYPE[^>]*>", "");
	}

	private void parseWebSphereNodes(
		String xml, List<RangedObject> results) {
		List<Node> nodes = getWebsphereNodes(xml);
		for (Node node : nodes) {
			String nodeName = getAttributeValue(node, "name");

			// Only direct Server children of the Node are taken; Server elements nested deeper are
			// not reached here.
			List<Node> servers = filterChildrenOfNode(node, new NodeNameFilter("Server"));
			results.addAll(parseServers(nodeName, servers));
		}
	}

	public List<Node> getWebsphereNodes(
		String xml) {
		Document doc = getDocument(xml);

		List<Node> topLevel = filterChildrenOfNode(doc, new NodeNameFilter("PerformanceMonitor"));
		// Only the first PerformanceMonitor child of the document is used; with none, get(0)
		// throws IndexOutOfBoundsException.
		return filterChildrenOfNode(topLevel.get(0), new NodeNameFilter("Node"));
	}

	/**
	 * Looks one level down only, unlike getNodesByFilter, and keeps the children in document
	 * order.
	 */
	protected List<Node> filterChildrenOfNode(Node root, TagFilter filter) {
		NodeList nodes = root.getChildNodes();
		List<Node> result = new ArrayList<Node>();
		for (int i = 0; i < nodes.getLength(); i++) {
			Node node = nodes.item(i);
			if (filter.filter(node)) {
				result.add(node);
			}
		}
		return result;
	}

	protected Document getDocument(
		String xml) {
		try {
			DocumentBuilder builder = getDocumentBuilder();
			Reader xmlreader = new StringReader(xml);
			return builder.parse(new InputSource(xmlreader));
		} catch (Exception e) {
			// Any parse or configuration failure surfaces as an unchecked RuntimeException
			// wrapping the cause, so parse declares no checked exceptions.
			throw new RuntimeException(e);
		}
	}

	private DocumentBuilder getDocumentBuilder() {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setValidating(false);
		// never resolve external entities or DTDs
		try {
			// These calls share one try block: the first unsupported feature throws and the
			// remaining setFeature calls in the block are skipped.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		} catch (ParserConfigurationException e) {
			// parser does not support these features; keep its defaults
		}
		factory.setExpandEntityReferences(false);

		DocumentBuilder builder = null;
		try {
			builder = factory.newDocumentBuilder();
		} catch (ParserConfigurationException e) {
			return null;
		}
		return builder;
	}

	private String getAttributeValue(
		Node node, String attributeName) {
		// getNamedItem returns null when the attribute is absent, so a missing attribute ends in
		// NullPointerException; every Node and Server element must carry a name attribute.
		return node.getAttributes().getNamedItem(attributeName).getNodeValue();
	}

	private Set<RangedObjectValue> parseValuesFromNode(Node dataNode) {
		Set<RangedObjectValue> result = new HashSet<RangedObjectValue>();

		Document dataDocument = getDocumentBuilder().newDocument();
		// importNode with deep set to true copies the data node and its subtree into a new
		// standalone Document, so buildValues searches only this data node and never its siblings
		// in the source tree.
		dataDocument.appendChild(dataDocument.importNode(dataNode, true));

		buildValues(result, dataDocument);
		return result;

	}

	/**
	 * Subclass hook that adds one RangedObjectValue per metric found in doc, normally through
	 * addNonNullValuesToResult.
	 */
	protected abstract void buildValues(Set<RangedObjectValue> result, Document doc);

	private List<RangedObject> parseServers(
		String nodeName, List<Node> servers) {
		List<RangedObject> results = getEmptyResultList();
		for (Node server : servers) {
			List<RangedObject> parsedStats = parseServerNode(nodeName, server);
			results.addAll(parsedStats);
		}
		return results;
	}

	private List<RangedObject> parseServerNode(
		String nodeName, Node server) {
		String serverName = getAttributeValue(server, "name");
		List<Node> dataNodes = extractDataNodes(server);

		List<RangedObject> parsedStats = parseDataSource(nodeName, serverName, dataNodes);
		return parsedStats;
	}

	/**
	 * Subclass hook choosing which nodes under a Server become objects; non-element nodes in the
	 * returned list are skipped by parseDataSource.
	 */
	protected abstract List<Node> extractDataNodes(Node node);

	/**
	 * Collects, for each node in the list, the children accepted by HasGrandkidsFilter and
	 * flattens them into one list in order; a null list gives an empty result.
	 */
	public List<Node> getChildNodesWithGrandchildren(
		NodeList nodes) {
		List<Node> result = new ArrayList<Node>();

		if (nodes == null) {
			return result;
		}

		for (int i = 0; i < nodes.getLength(); i++) {
			List<Node> tempNodes = filterChildrenOfNode(nodes.item(i), new HasGrandkidsFilter());
			result.addAll(tempNodes);
		}
		return result;
	}

	private List<RangedObject> parseDataSource(
		String node, String server, List<Node> dataNodes) {
		List<RangedObject> results = getEmptyResultList();
		for (Node dataNode : dataNodes) {
			// Text, comment and whitespace nodes are skipped, so only element data nodes produce
			// objects.
			if (dataNode.getNodeType() == Node.ELEMENT_NODE) {
				RangedObject stat = new RangedObject();
				stat.setDomain("websphere");
				stat.setObjectType(objectType);
				// The element's tag is the object name; for example a ShoppingCart element yields
				// objectName ShoppingCart.
				stat.setObjectName(dataNode.getNodeName());
				stat.setValues(parseValuesFromNode(dataNode));
				results.add(stat);
			}
		}
		return results;
	}

	/**
	 * Finds the first node matched by a depth-first search and picks an element from its children
	 * through getFirstElement; returns null when nothing matches.
	 */
	protected Node filteredNodeFromDocument(
		Node node, TagFilter filter) {
		Node firstElementNode = getFirstElementNodeByFilter(node, filter);
		if (firstElementNode == null) {
			return null;
		}
		NodeList childNodes = firstElementNode.getChildNodes();
		return getFirstElement(childNodes);
	}

	private Node getFirstElementNodeByFilter(
		Node node, TagFilter filter) {
		List<Node> accumulator = getNodesByFilter(node, filter);
		if (accumulator.isEmpty()) {
			return null;
		}
		return accumulator.get(0);
	}

	protected List<Node> getNodesByFilter(
		Node node, TagFilter filter) {
		List<Node> accumulator = new ArrayList<Node>();
		getNodesByFilter(filter, node, accumulator);
		return accumulator;
	}

	/**
	 * Depth-first in document order; a matching node is collected and its subtree is not searched,
	 * so matches nested inside a match are never returned.
	 */
	private void getNodesByFilter(
		TagFilter filter, Node node, List<Node> accumulator) {
		NodeList children = node.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			Node childNode = children.item(i);
			if (filter.filter(childNode)) {
				accumulator.add(childNode);
			} else {
				getNodesByFilter(filter, childNode, accumulator);
			}
		}
	}

	private Node getFirstElement(
		NodeList childList) {
		Node item = null;

		for (int i = 0; i < childList.getLength(); i++) {
			Node child = childList.item(i);
			if (child.getNodeType() == Node.ELEMENT_NODE) {
				item = child;
			}
		}
		return item;
	}

	private List<RangedObject> getEmptyResultList() {
		return new ArrayList<RangedObject>();
	}

	//////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	//	START Class Getter / Setter
	//////////////////////


	private String objectType;
	/**
	 * Copied onto every value built by populateValueFromAttribute.
	 */
	private Date sampleTime;

	public void setObjectType(String objectType) {
		this.objectType = objectType;
	}

	public String getObjectType() {
		return objectType;
	}

	public void setSampleTime(Date sampleTime) {
		this.sampleTime = sampleTime;
	}

	public Date getSampleTime() {
		return sampleTime;
	}

	//////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	//	 population utils 
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	private RangedObjectValue populateValueFromAttribute(
		Document doc, String[] nodeNames, String attributeName, String denominatorName) {
		// nodeNames come from a comma-split string, so the filter accepts any of several tag names
		// and the first match found decides the value.
		Node node = filteredNodeFromDocument(doc, new NodeNameFilter(nodeNames));
		if (node == null) {
			return null;
		}
		RangedObjectValue value = new RangedObjectValue();
		
		// The returned node is a child of the matched element, so its parent's tag is the matched
		// element's name, normalized before use.
		String name = normalizeName(node.getParentNode().getNodeName());
		// Names listed in isCounterValue, such as WaitTime or CreateCount, are flagged as
		// counters; the match ignores case.
		if (isCounterValue(name)) {
			value.setCounterValue(true);
		}
		value.setName(name);
		value.setSampleTime(getSampleTime());
		
		// The attribute must exist and parse as a double; otherwise a NullPointerException or
		// NumberFormatException reaches the caller.
		value.setValue(extractDoubleAttribute(node, attributeName));

		// Without a denominator name no denominator is set, which is what the four-argument
		// overload relies on.
		if (denominatorName != null) {
			value.setDenominator(extractDoubleAttribute(node, denominatorName));
		}

		return value;
	}

	private boolean isCounterValue(String name) {
		return "WaitTime".equalsIgnoreCase(name) ||
		"UseTime".equalsIgnoreCase(name) ||
		"CreateCount".equalsIgnoreCase(name) ||  
		"CloseCount".equalsIgnoreCase(name) ||
		"MethodCallCount".equalsIgnoreCase(name) ||
		"PassiveCount".equalsIgnoreCase(name) ||
		"CommittedCount".equalsIgnoreCase(name) ||
		"RolledbackCount".equalsIgnoreCase(name) ||
		"RemoveCount".equalsIgnoreCase(name); 
	}

	private String normalizeName(String name) {
		WebSphereDataNameNormalizer normalizer = new WebSphereDataNameNormalizer();
		return normalizer.normalize(name);
	}

	/**
	 * For example an attribute value of "12.5" gives 12.5, boxed as a Double.
	 */
	protected Double extractDoubleAttribute(Node node, String atttributeName) {
		return Double.parseDouble(getAttributeValue(node, atttributeName));
	}

	protected void addNonNullValuesToResult(
		Set<RangedObjectValue> result, Document doc, String elementName, String attributeName, String denominatorName) {
		// Allows alternate tag names in one string: "a,b" searches for either a or b; spaces are
		// kept, so "a, b" would look for " b".
		String[] elementNames = elementName.split(",");
		RangedObjectValue value = populateValueFromAttribute(doc, elementNames, attributeName, denominatorName);
		// A null value means no matching element was found, so absent metrics are left out of the
		// set without error.
		if (value != null) {
			result.add(value);
		}
	}

	protected void addNonNullValuesToResult(
		Set<RangedObjectValue> result, Document doc, String elementName, String attributeName) {
		addNonNullValuesToResult(result, doc, elementName, attributeName, null);
	}
}
