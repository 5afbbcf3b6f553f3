/*
 * Turns an XML string into a DOM Document using the Xerces JAXP factory, with external entity and
 * external DTD loading turned off. Null input is logged and returns null. Any configuration or
 * parse failure is rethrown wrapped in a RuntimeException.
 */
package com.meldaro.uptime.erdc.nrm;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;

import org.apache.log4j.Logger;
import org.apache.xerces.jaxp.DocumentBuilderFactoryImpl;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;

public class NrmXmlParser {
    private static Logger logger = Logger.getLogger(NrmXmlParser.class);

    protected Document parseIntoDocument(String xml) {
		// A new factory is made on each call, so feature settings never carry over between calls.
		DocumentBuilderFactoryImpl impl = new DocumentBuilderFactoryImpl();

		// Parse the XML into a Document 
        try {
			// The null check runs before any features are set, so null input returns without
			// building a parser.
			if (xml == null) {
				logger.info("NrmXmlParser received a null string instead of a valid xml document");
				return null;
			}
			// Do not resolve external entities or DTDs
			impl.setFeature("http://xml.org/sax/features/external-general-entities", false);
			impl.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			impl.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            DocumentBuilder parser = impl.newDocumentBuilder();
            StringReader reader = new StringReader(xml);
			InputSource source = new InputSource(reader);
			return parser.parse(source);
    	} catch (Exception e) {
    		// Callers get an unchecked exception for malformed XML, with the original exception
    		// kept as its cause.
    		throw new RuntimeException(e);
    	}
    }
}
