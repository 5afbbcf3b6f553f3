package com.meldaro.uptime.archiving.rewrite.xml;

import java.util.HashMap;
import java.util.Map;

/**
 * One XML tag read by {@link XmlTagIterator}: its name, its attributes, whether it is a closing
 * tag or an empty (self-closing) one, and the text that came before it.
 */
public class XmlTag {

	private String name;
	private String content;
	/**
	 * Both flags start false, so a tag is an opening, non-empty tag until set otherwise.
	 */
	private boolean closing = false;
	private boolean empty = false;
	/**
	 * A repeated attribute name keeps only the value added last.
	 */
	private final Map<String, String> attributes = new HashMap<String, String>();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * The text between the previous tag and this one.
	 */
	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public boolean isClosing() {
		return closing;
	}

	public void setClosing(boolean closing) {
		this.closing = closing;
	}

	public boolean isEmpty() {
		return empty;
	}

	public void setEmpty(boolean empty) {
		this.empty = empty;
	}

	public void addAttribute(String attributeName, String value) {
		attributes.put(attributeName, value);
	}

	/**
	 * Null when the tag has no attribute of that name.
	 */
	public String getAttribute(String attributeName) {
		return attributes.get(attributeName);
	}

	/**
	 * True when the tag has the given name and is (or is not) a closing tag.
	 */
	public boolean matches(String expectedName, boolean expectClosing) {
		// A tag with a null name never matches, and a null expectedName throws
		// NullPointerException.
		return expectedName.equals(name) && closing == expectClosing;
	}

	public boolean matchesOpen(String expectedName) {
		return matches(expectedName, false);
	}

	public boolean matchesClose(String expectedName) {
		return matches(expectedName, true);
	}

	@Override
	public String toString() {
		// Attributes print in HashMap order, which is unspecified, so this text suits logs and not
		// comparison.
		return "<" + (closing ? "/" : "") + name + attributes + (empty ? "/" : "") + ">";
	}
}
