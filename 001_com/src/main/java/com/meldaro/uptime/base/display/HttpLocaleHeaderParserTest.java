/*
 * Unit tests for HttpLocaleHeaderParser: null or empty headers give null, and otherwise the first
 * language tag becomes a Locale.
 */
package com.meldaro.uptime.base.display;

import java.util.Locale;

import junit.framework.TestCase;

public class HttpLocaleHeaderParserTest extends TestCase {

    private HttpLocaleHeaderParser parser;

    @Override
    protected void setUp() throws Exception {
        parser = new HttpLocaleHeaderParser();
    }

    public void testGetNullLocaleWithNoHeader() {
        Locale locale = parser.parse(null);
        assertNull(locale);
    }

    public void testGetNullLocaleWithEmptyHeader() {
        Locale locale = parser.parse("");
        assertNull(locale);
    }

    public void testGetLocaleWithOnlyLanguage() {
        String header = "fr";
        Locale locale = parser.parse(header);

        Locale french = Locale.FRENCH;
        assertEquals(french, locale);
    }

    /**
     * "fr-ca" is split on the hyphen, giving language "fr" and country upper-cased to "CA", which
     * equals CANADA_FRENCH.
     */
    public void testGetLocaleWithLanguageAndCountry() {
        String header = "fr-ca";
        Locale locale = parser.parse(header);

        Locale frenchCanada = Locale.CANADA_FRENCH;
        assertEquals(frenchCanada, locale);
    }

    /**
     * Only the part before the first comma counts, so the "en;q=0.5" entry is ignored.
     */
    public void testGetLocaleWithHttpLanguageHeader() {
        String header = "en-us,en;q=0.5";
        Locale locale = parser.parse(header);

        Locale enUS = Locale.US;
        assertEquals(enUS, locale);
    }

    /**
     * The first listed locale is chosen regardless of the q weights on the later entries.
     */
    public void testGetLocaleWithHttpLanguageHeaderWithMultipleLocales() {
        String header = "fr-ca,en-us;q=0.7,en;q=0.3";
        Locale locale = parser.parse(header);

        Locale frenchCanada = Locale.CANADA_FRENCH;
        assertEquals(frenchCanada, locale);
    }
}
