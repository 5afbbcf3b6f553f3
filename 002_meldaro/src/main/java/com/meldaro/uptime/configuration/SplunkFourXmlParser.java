package com.meldaro.uptime.configuration;

import java.io.StringReader;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Reads the XML answers of the Splunk 4 REST API: the session key of a login, the search id of a
 * new search job, and the error message of a rejected request.
 */
public class SplunkFourXmlParser {

	/**
	 * @return the text of &lt;sessionKey&gt; in a login response, or null
	 */
	public String parseSessionKey(String xml) {
		return getFirstElementText(xml, "sessionKey");
	}

	/**
	 * @return the text of &lt;sid&gt; in a search job response, or null
	 */
	public String parseSerchId(String xml) {
		return getFirstElementText(xml, "sid");
	}

	/**
	 * @return the text of the first &lt;msg type="ERROR"&gt; (or "FATAL") in the response, or null
	 *         when there is none
	 */
	public String getErrorMessage(String xml) {
		Document document = parse(xml);
		NodeList messages = document.getElementsByTagName("msg");
		for (int i = 0; i < messages.getLength(); i++) {
			Element message = (Element) messages.item(i);
			String type = message.getAttribute("type");
			// Matching ignores case; messages of any other type are skipped, and the first ERROR
			// or FATAL in document order wins.
			if ("ERROR".equalsIgnoreCase(type) || "FATAL".equalsIgnoreCase(type)) {
				return message.getTextContent().trim();
			}
		}
		return null;
	}

	private String getFirstElementText(String xml, String tagName) {
		NodeList elements = parse(xml).getElementsByTagName(tagName);
		if (elements.getLength() == 0) {
			return null;
		}
		// Only the first element with this tag is read, and its text is trimmed.
		return elements.item(0).getTextContent().trim();
	}

	private Document parse(String xml) {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// Secure processing is on, and external entities, external DTD loading and XInclude
			// are off, so the response text cannot make the parser fetch files or URLs.
			factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			factory.setXIncludeAware(false);
			return factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
		} catch (Exception e) {
			// Any failure, including empty or malformed text, becomes an unchecked exception that
			// carries the raw response.
			throw new RuntimeException("Could not read the Splunk response: " + xml, e);
		}
	}
}
