/*
 * Base for the XML parsers: turns a string into a DOM document, with a new factory on every call.
 */
package com.meldaro.uptime.erdc.nrm;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;

import org.apache.log4j.Logger;
import org.apache.xerces.jaxp.DocumentBuilderFactoryImpl;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;

public class NrmXmlParser {
    private static final Logger logger = Logger.getLogger(NrmXmlParser.class);

    /**
     * Null input is logged and returns null, which subclasses treat as no data. Any other failure,
     * malformed XML included, is rethrown unchecked to the caller.
     */
    protected Document parseIntoDocument(final String xml) {
        DocumentBuilderFactoryImpl impl = new DocumentBuilderFactoryImpl();

        if (xml == null) {
            logger.info("NrmXmlParser received a null string instead of a valid xml document");
            return null;
        }

        try {
            // the XML comes from a remote server, so external entities and DTDs are not resolved
            impl.setFeature("http://xml.org/sax/features/external-general-entities", false);
            impl.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            impl.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            impl.setExpandEntityReferences(false);
            final DocumentBuilder parser = impl.newDocumentBuilder();
            final StringReader reader = new StringReader(xml);
            final InputSource source = new InputSource(reader);
            // The InputSource reads characters from a StringReader, so the document's encoding
            // declaration is not used to decode bytes.
            final Document doc = parser.parse(source);
            return doc;
        } catch (final Exception e) {
            throw new RuntimeException(e);
        }
    }

}
