/*
 * Splits a character stream into tags by reading up to each '>' and matching that chunk against a
 * regex. The text before '<' becomes the tag content, a leading '/' marks a closing tag, a
 * trailing '/' marks an empty one, and the rest is parsed into name=value attributes. hasNext and
 * next share a one-tag lookahead in nextTag, and setReader must be called before either.
 */
package com.meldaro.uptime.archiving.rewrite.xml;

import java.io.IOException;
import java.io.Reader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads XML tags one at a time from a {@link Reader}.
 * 
 * <p>
 * The text preceding each tag is available as the content of the returned {@link XmlTag}.
 */
public class XmlTagIterator {

	private Reader reader;
	private XmlTag nextTag;
	/**
	 * Name and value are runs without spaces, so a="x y" yields attribute a with value x once the
	 * quotes are removed.
	 */
	private final Pattern attributePattern = Pattern.compile(" *([^ ]+ *= *[^ ]+)");
	/**
	 * matches() needs the whole chunk to end in '>', so trailing text with no closing '>' fails
	 * the match and ends the iteration.
	 */
	private final Pattern tagPattern = Pattern.compile("(.*?)<([^ ]+)(.*)>", Pattern.DOTALL);

	public XmlTagIterator() {
		super();
	}

	public XmlTagIterator(Reader sourceReader) {
		setReader(sourceReader);
	}

	public boolean hasNext() {
		if (nextTag == null) {
			nextTag = getNextTag();
		}
		return nextTag != null;
	}

	private XmlTag getNextTag() {
		StringBuilder buffer = getNextBuffer();
		Matcher matcher = tagPattern.matcher(buffer);
		XmlTag result = null;
		if (matcher.matches()) {
			result = processTag(matcher);
		}
		return result;
	}

	private XmlTag processTag(Matcher matcher) {
		String content = matcher.group(1);
		String tag = matcher.group(2);
		XmlTag nextTag = new XmlTag();
		nextTag.setContent(content);
		if (tag.startsWith("/")) {
			tag = tag.substring(1);
			nextTag.setClosing(true);
		}
		if (tag.endsWith("/")) {
			tag = tag.substring(0, tag.length() - 1);
			nextTag.setEmpty(true);
		}
		String attributes = matcher.group(3);
		if (attributes.endsWith("/")) {
			attributes = attributes.substring(0, attributes.length() - 1);
			nextTag.setEmpty(true);
		}
		nextTag.setName(tag);
		parseAttributes(nextTag, attributes);
		return nextTag;
	}

	private void parseAttributes(XmlTag nextTag, String attributes) {
		Matcher matcher = attributePattern.matcher(attributes);
		while (matcher.find()) {
			parseAttribute(nextTag, matcher.group());
		}
	}

	private void parseAttribute(XmlTag nextTag, String attribute) {
		if (attribute != null) {
			int index = attribute.indexOf('=');
			if (index >= 0) {
				String name = attribute.substring(0, index).trim();
				String value = attribute.substring(index + 1).trim().replaceAll("\"", "");
				nextTag.addAttribute(name, value);
			}
		}
	}

	private StringBuilder getNextBuffer() {
		StringBuilder buffer = new StringBuilder();
		int ch = 0;
		try {
			while (((ch = reader.read()) != '>') && (ch >= 0)) {
				buffer.append(Character.toChars(ch));
			}
			if (ch == '>') {
				buffer.append('>');
			}
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		return buffer;
	}

	public void setReader(Reader reader) {
		this.reader = reader;
	}

	/**
	 * Call hasNext first. On a fresh iterator the lookahead is empty, so next returns null and
	 * only then reads the first tag.
	 */
	public XmlTag next() {
		XmlTag result = nextTag;
		nextTag = getNextTag();

		return result;
	}
}
