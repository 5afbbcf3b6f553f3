package com.meldaro.uptime.base.display.output.display;

import com.meldaro.uptime.base.util.Parameters;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Read-only view of one element of a report's XML, for displays that walk the report in code.
 * Lookups by name look at the element's direct children, except getMembersInNode.
 */
public class ReportXmlNode {
	private final Node element;

	private ReportXmlNode(Node element) {
		this.element = element;
	}

	/**
	 * Parses the report XML and returns the document, so the caller asks for the document element
	 * by name.
	 */
	public static ReportXmlNode getRoot(String xmlString) {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// Malformed XML or a parser set-up failure comes out as IllegalArgumentException, with
			// the cause kept.
			return new ReportXmlNode(factory.newDocumentBuilder().parse(new InputSource(new StringReader(xmlString))));
		} catch (Exception e) {
			throw new IllegalArgumentException("Unable to parse report XML", e);
		}
	}

	/**
	 * The first child element with this name, or null when there is none.
	 */
	public ReportXmlNode getNode(String name) {
		for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
			// Only element children are matched; text and comment nodes are skipped. The factory
			// is not namespace aware, so a prefixed name must be given with its prefix.
			if (child instanceof Element && name.equals(child.getNodeName())) {
				return new ReportXmlNode(child);
			}
		}
		return null;
	}

	/**
	 * All child elements with this name, in document order; empty when there are none.
	 */
	public List<ReportXmlNode> allNodes(String name) {
		List<ReportXmlNode> nodes = new ArrayList<ReportXmlNode>();
		for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child instanceof Element && name.equals(child.getNodeName())) {
				nodes.add(new ReportXmlNode(child));
			}
		}
		return nodes;
	}

	/**
	 * All elements with this name anywhere under this one, in document order; empty when there are none.
	 */
	public List<ReportXmlNode> getMembersInNode(String name) {
		// Document and Element both declare getElementsByTagName, but no common type does. Nodes
		// here are only ever the parsed document or an element child, so the Element cast holds.
		NodeList found = element instanceof Document ? ((Document) element).getElementsByTagName(name) : ((Element) element).getElementsByTagName(name);
		List<ReportXmlNode> nodes = new ArrayList<ReportXmlNode>();
		for (int i = 0; i < found.getLength(); i++) {
			nodes.add(new ReportXmlNode(found.item(i)));
		}
		return nodes;
	}

	/**
	 * The attribute's value, or null when the element does not have it.
	 */
	public String getAttribute(String name) {
		// DOM's getAttribute gives "" for a missing attribute; the hasAttribute check makes
		// missing return null. On the document node it is always null.
		if (!(element instanceof Element) || !((Element) element).hasAttribute(name)) {
			return null;
		}
		return ((Element) element).getAttribute(name);
	}

	public String getText() {
		// This is the text of all descendants joined. For the document node, DOM returns null.
		return element.getTextContent();
	}

	/**
	 * The child elements as name to text, for an element holding one value per child.
	 */
	public Parameters getDictionary() {
		Parameters dictionary = new Parameters();
		NodeList children = element.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			Node child = children.item(i);
			if (child instanceof Element) {
				// The value includes the text of the child's own descendants, not just its direct
				// text.
				dictionary.put(child.getNodeName(), child.getTextContent());
			}
		}
		return dictionary;
	}

	/**
	 * One dictionary per child element with this name.
	 */
	public List<Parameters> getDictionaryList(String name) {
		List<Parameters> dictionaries = new ArrayList<Parameters>();
		for (ReportXmlNode node : allNodes(name)) {
			dictionaries.add(node.getDictionary());
		}
		return dictionaries;
	}
}
