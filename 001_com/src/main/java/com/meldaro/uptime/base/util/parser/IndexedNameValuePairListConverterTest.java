/*
 * Checks that unindexed lines merge into one object: a and b parsed from "a=alpha\nb=beta\n" both
 * land on the first result. The anonymous subclass maps the pair names a and b to setters and
 * ignores any other name.
 */
package com.meldaro.uptime.base.util.parser;

import java.util.List;

import junit.framework.TestCase;

public class IndexedNameValuePairListConverterTest extends TestCase {

    private IndexedNameValuePairListConverter<BogusObject> converter;

    @Override
    protected void setUp() throws Exception {
        converter = new IndexedNameValuePairListConverter<BogusObject>() {

            @Override
            protected void setAttributeFromLine(BogusObject instance, IndexedNameValuePair pair) {
                String value = pair.getValue();

                if (pair.matchesName("a")) {
                    instance.setA(value);
                } else if (pair.matchesName("b")) {
                    instance.setB(value);
                }
            }

            @Override
            protected BogusObject getNewInstance() {
                return new BogusObject();
            }
        };
    }

    public void testConvertUnindexedValues() {
        String input = "a=alpha\nb=beta\n";
        // Parses real text first, so the sequence parser and the converter are exercised together.
        IndexedNameValuePairSequenceParser parser = new IndexedNameValuePairSequenceParser();
        List<IndexedNameValuePair> pairs = parser.parse(input);
        List<BogusObject> result = converter.convert(pairs);
        // Neither pair has an index, so both share the unindexed instance, which buildResultList
        // puts first.
        BogusObject obj = result.get(0);
        assertEquals("alpha", obj.getA());
        assertEquals("beta", obj.getB());
    }

    /**
     * Minimal target type with two string fields, one per recognised pair name.
     */
    private class BogusObject {

        private String a;
        private String b;

        public String getA() {
            return a;
        }

        public void setA(String a) {
            this.a = a;
        }

        public String getB() {
            return b;
        }

        public void setB(String b) {
            this.b = b;
        }
    }
}
