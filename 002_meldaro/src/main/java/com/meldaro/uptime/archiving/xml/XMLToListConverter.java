/*
 * Reads the archive XML format back into a list of rows, each a TreeMap from column name to the
 * column's text, plus the table name. A SAX handler builds rows as elements open and close.
 * convertFromReader copies the list and name into this object only after a parse finishes, so a
 * failed parse keeps the previous values, which start as an empty list and a null name. Errors are
 * logged, not thrown.
 */
package com.meldaro.uptime.archiving.xml;

import com.meldaro.uptime.archiving.GZipFileReader;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;
import org.xml.sax.helpers.XMLReaderFactory;

public class XMLToListConverter {

    private List<Map<String, Object>> results = new ArrayList<>();
    private String tableName;

    private static final Logger logger = LogManager.getLogger(XMLToListConverter.class);

    public void convert(final String xml) {
        convertFromReader(new StringReader(xml));
    }

    /**
     * An IOException while opening the file is logged, and the previous results are kept.
     */
    public void convert(final File file) {
        try {
            final GZipFileReader fileReader = new GZipFileReader(file);
            convertFromReader(fileReader);
        } catch (final IOException e) {
            logger.error("Unable to load the file specified: " + file.getName() + " : " + e.getMessage());
        }
    }

    private void convertFromReader(final Reader reader) {
        try {
            final XMLReader xmlReader = XMLReaderFactory.createXMLReader();
            // archive files never need external entities
            xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            final TestHandler handler = new TestHandler();
            xmlReader.setContentHandler(handler);
            xmlReader.setErrorHandler(handler);
            // A fatal error such as empty input is thrown out of parse by DefaultHandler's default
            // fatalError and caught below.
            xmlReader.parse(new InputSource(reader));
            results = handler.getResults();
            tableName = handler.getHandlerTableName();
        } catch (final Exception e) {
            logger.error("Unable to convert xml file: " + e.getMessage());
        }
    }

    public String getTableName() {
        return tableName;
    }

    public List<Map<String, Object>> getResults() {
        return results;
    }

    /**
     * Each parse gets a new handler with its own list. Elements are matched by local name, and
     * anything other than row, col and table, such as the tables root, is ignored.
     */
    private class TestHandler extends DefaultHandler {

        private final List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        private Map<String, Object> currentRow;
        private String handlerTableName;
        private StringBuilder currentColValue;
        private String currentColName;

        /**
         * Recoverable errors are only logged, so parsing continues.
         */
        @Override
        public void error(final SAXParseException e)
                throws SAXException {
            logger.error("Could not parse xml: " + e.getMessage());
        }

        @Override
        public void startElement(final String uri, final String name, final String qName, final Attributes atts) {
            if ("row".equals(name)) {
                currentRow = new TreeMap<String, Object>();
            } else if ("col".equals(name)) {
                currentColValue = new StringBuilder();
                currentColName = atts.getValue("name");
            } else if ("table".equals(name)) {
                handlerTableName = atts.getValue("name");
            }
        }

        @Override
        public void endElement(final String uri, final String name, final String qName) {
            if ("row".equals(name)) {
                // The row map is added when the row closes, so a row with no cols adds an empty
                // map.
                list.add(currentRow);
            } else if ("col".equals(name)) {
                // Values are always stored as Strings: "1" stays text, and an empty col stores "".
                currentRow.put(currentColName, currentColValue.toString());
            }
        }

        @Override
        public void characters(final char[] ch, final int start, final int length) {
            // Skips the single newline chunk the writer puts after each tag; that whitespace would
            // otherwise land in a value. Text arriving outside a col before any col has started
            // is ignored.
            if ((currentColValue == null) || ((length == 1) && (ch[start] == '\n'))) {
                return;
            }
            for (int i = start; i < (start + length); i++) {
                currentColValue.append(ch[i]);
            }
        }

        public List<Map<String, Object>> getResults() {
            return list;
        }

        public String getHandlerTableName() {
            return handlerTableName;
        }
    }
}
