/*
 * Reads archive XML back into rows. A SAX parse feeds TestHandler, which builds one TreeMap per
 * row element from its col elements and records the table element's name attribute. results and
 * tableName are replaced only after a parse finishes without an exception. If the parse throws,
 * the error is logged and the earlier values stay. Every value comes back as a String, so a Long
 * or Double that was written out returns as its text.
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
    private List<Map<String, Object>> results = new ArrayList<Map<String, Object>>();
    private String tableName;
    private Logger logger = LogManager.getLogger(getClass());

    public void convert(String xml) {
        convertFromReader(new StringReader(xml));
    }

    /**
     * An IOException while opening or reading the file is logged with the file's name. results and
     * tableName then keep their earlier values.
     */
    public void convert(File file) {
        try {
            GZipFileReader fileReader = new GZipFileReader(file);
            convertFromReader(fileReader);
        } catch (IOException e) {
            logger.error("Unable to load the file specified: " + file.getName() + " : " + e.getMessage());

        }
    }

    /**
     * Every exception from creating the reader, setting its features or parsing is logged here,
     * not thrown. Callers can only see the outcome through the getters.
     */
    private void convertFromReader(Reader reader) {
        XMLReader xmlReader;
        try {
            xmlReader = XMLReaderFactory.createXMLReader();
            // archive content is not trusted, so external entities are not resolved
            xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            TestHandler handler = new TestHandler();
            xmlReader.setContentHandler(handler);
            xmlReader.setErrorHandler(handler);
            xmlReader.parse(new InputSource(reader));
            // These are assigned only after parse returns normally, so a failure partway through
            // discards the handler's partial rows.
            results = handler.getResults();
            tableName = handler.getHandlerTableName();
        } catch (Exception e) {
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
     * A new handler is made for every parse, so its state never carries over between conversions.
     */
    private class TestHandler extends DefaultHandler {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        private TreeMap<String, Object> currentRow;
        String handlerTableName;
        private StringBuffer currentColValue;
        private String currentColName;

        /**
         * Recoverable errors are only logged, and parsing goes on. Fatal errors keep
         * DefaultHandler's behaviour of throwing, which ends the parse in convertFromReader's
         * catch.
         */
        public void error(SAXParseException e) throws SAXException {
            logger.error("Could not parse xml: " + e.getMessage());
        }

        /**
         * Matches on the local name, which XMLReaderFactory readers fill in because SAX2 namespace
         * processing is on by default. With several table elements, rows from all of them go into
         * one list and only the last name is kept.
         */
        public void startElement(String uri, String name,
                                 String qName, Attributes atts) {

            if ("row".equals(name)) {
                currentRow = new TreeMap<String, Object>();
            } else if ("col".equals(name)) {
                currentColValue = new StringBuffer();
                currentColName = atts.getValue("name");
            } else if ("table".equals(name)) {
                handlerTableName = atts.getValue("name");
            }
        }

        /**
         * A col element stores its collected text under its name, so a repeated name within one
         * row keeps only the later value.
         */
        public void endElement(String uri, String name, String qName) {
            if ("row".equals(name)) {
                list.add(currentRow);
            } else if ("col".equals(name)) {
                currentRow.put(currentColName, currentColValue.toString());
            }
        }

        @Override
        public void characters(char[] ch, int start, int length) {
            // Skips a chunk that is exactly one newline, which is the separator between elements.
            // This relies on the parser delivering such text as its own chunk. Text seen before
            // any col element is ignored, because the buffer is not created
            // yet.
            if (currentColValue != null && !(length == 1 && ch[start] == '\n')) {
                for (int i = start; i < start + length; i++) {
                    currentColValue.append(ch[i]);
                }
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
