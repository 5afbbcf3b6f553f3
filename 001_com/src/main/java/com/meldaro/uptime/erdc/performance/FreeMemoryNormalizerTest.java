/*
 * Checks that FreeMemoryNormalizer multiplies free memory by 1024 only for the AIX and VIO server
 * collector classes and returns every other value unchanged. Each test sets the collector class on
 * the shared normalizer first, because the conversion decision reads that field.
 */
package com.meldaro.uptime.erdc.performance;

import java.util.HashSet;
import java.util.Set;

import junit.framework.TestCase;

public class FreeMemoryNormalizerTest extends TestCase{
    private FreeMemoryNormalizer normalizer;

    @Override
    protected void setUp() throws Exception {
        normalizer = new FreeMemoryNormalizer();
    }

    public void testNoConvertionRequired(){
        // None of these class names is in the conversion list, so 34.0 must come back equal; the
        // set only serves as something to loop over.
        Set<String> classes = new HashSet<String>();
        classes.add("ERDCfreebsd");
        classes.add("ERDChpux");
        classes.add("ERDCirix");
        classes.add("ERDClinux");
        classes.add("ERDCmacosx");
        classes.add("ERDCnovell");
        classes.add("ERDCnovellnrm");
        classes.add("ERDCsolaris");
        classes.add("ERDCtru64");
        classes.add("ERDCwindows");
        classes.add("SnmpErdc");

        Double expected = 34.0;
        Double normalizedData = null;
        // The same normalizer is reused, so each pass of the loop overwrites the class set by the
        // previous one.
        for (String clazz : classes) {
            normalizer.setErdcClass(clazz);
            normalizedData = normalizer.getNormalizedData(expected);
            assertEquals(expected, normalizedData);
        }
    }

    public void testAixAndVioFreeMem(){
        normalizer.setErdcClass("ERDCaix");
        Double baseValue = 26.0;
        Double normalizedData = normalizer.getNormalizedData(baseValue);
        // For both classes, 26.0 becomes 26624.0.
        assertEquals( 1024 * baseValue, normalizedData);

        normalizer.setErdcClass("LparVioServerErdc");
        normalizedData = normalizer.getNormalizedData(baseValue);
        assertEquals( 1024 * baseValue, normalizedData);
    }

    public void testNullErdcClassNoConvertionRequired(){
        Double expected = 34.0;
        // A null class is not in the list, so no scaling happens and no exception is expected.
        normalizer.setErdcClass(null);
        Double normalizedData = normalizer.getNormalizedData(expected);
        assertEquals(expected, normalizedData);
    }

    public void testNullDataDoesntGetConverted(){
        normalizer.setErdcClass("ERDCaix");
        // Declaring the null as a Double selects the Double overload; a bare null literal would be
        // ambiguous between the Double and Long versions.
        Double d = null;
        Double normalizedData = normalizer.getNormalizedData(d);
        assertNull(normalizedData);
    }
}
