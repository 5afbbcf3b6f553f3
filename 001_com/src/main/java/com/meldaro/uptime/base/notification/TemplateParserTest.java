/*
 * Pins down how TemplateParser stores tags and substitutes them. Tags are literal strings mapped
 * to values. parseBuffer replaces every occurrence of each stored tag in the buffer and leaves
 * other text as it is, and rewrite does the same for a String. setUp gives every test a fresh
 * parser, so tags never carry over between tests.
 */
package com.meldaro.uptime.base.notification;

import junit.framework.TestCase;

public class TemplateParserTest extends TestCase {
    private TemplateParser template = null;
    
    public void testTagIsRetainedInInstance() {
            // A stored value comes back unchanged from getTag under the same key.
            template.setTag("#TESTTAG#","1234");
            String testTag = template.getTag("#TESTTAG#");
            assertNotNull(testTag);
            assertEquals("1234",testTag);
    }

    public void testManyTagsAreRetainedInInstance() {
            // Several tags coexist; setting one does not replace another.
            template.setTag("#TESTTAG1#","1234");
            template.setTag("#TESTTAG2#","4321");
            String testTag1 = template.getTag("#TESTTAG1#");
            assertNotNull(testTag1);
            assertEquals("1234",testTag1);
            String testTag2 = template.getTag("#TESTTAG2#");
            assertNotNull(testTag2);
            assertEquals("4321",testTag2);
    }

    public void testBufferUntouchedIfNotMatchingTags() {
            // With no stored tag present in the text, the result equals the input.
            String testContent = "there are mo matching tags in this text";
            template.setTag("#TESTTAG1#","1234");
            template.setTag("#TESTTAG2#","4321");
            template.setBuffer(new StringBuffer(testContent));
            StringBuffer result = template.parseBuffer();
            assertNotNull(result);
            assertEquals(testContent,result.toString());
    }

    public void testTagReplacedOnce() {
            String testContent = "there are #TESTTAG1# matching tags in this text";
            String testExpected = "there are 1234 matching tags in this text";
            template.setTag("#TESTTAG1#","1234");
            template.setBuffer(new StringBuffer(testContent));
            StringBuffer result = template.parseBuffer();
            assertNotNull(result);
            assertEquals(testExpected,result.toString());
    }

    public void testTagReplacedMoreThanOnce() {
            // Both occurrences are replaced, not just the first.
            String testContent = "there are #TESTTAG1# matching tags in this text: #TESTTAG1#";
            String testExpected = "there are 1234 matching tags in this text: 1234";
            template.setTag("#TESTTAG1#","1234");
            template.setBuffer(new StringBuffer(testContent));
            StringBuffer result = template.parseBuffer();
            assertNotNull(result);
            assertEquals(testExpected,result.toString());
    }

    public void testMultipleTagsReplacedMoreThanOnce() {
            // Tags may appear in any order and interleave; each is replaced wherever it occurs.
            String testContent = "(#TESTTAG2#) there are #TESTTAG1# matching tags in this text: #TESTTAG1#/#TESTTAG2#";
            String testExpected = "(4321) there are 1234 matching tags in this text: 1234/4321";
            template.setTag("#TESTTAG1#","1234");
            template.setTag("#TESTTAG2#","4321");
            template.setBuffer(new StringBuffer(testContent));
            StringBuffer result = template.parseBuffer();
            assertNotNull(result);
            assertEquals(testExpected,result.toString());
    }

    public void testTagReplacedWithUnbalancedName() {
            // The tag is matched as a whole literal, so its opening and closing characters need
            // not match.
            String testContent = "there are #TESTTAG1@ matching tags in this text";
            String testExpected = "there are 1234 matching tags in this text";
            template.setTag("#TESTTAG1@","1234");
            template.setBuffer(new StringBuffer(testContent));
            StringBuffer result = template.parseBuffer();
            assertNotNull(result);
            assertEquals(testExpected,result.toString());
    }

    public void testExceptionThrownIfTagIsNull() {
    		boolean exceptionThrown = false;
    		try {
    			// A null tag is rejected with IllegalArgumentException when setTag is called, not
    			// later during parsing.
    			template.setTag(null, "1234");
    		}
    		catch (IllegalArgumentException e) {
    			exceptionThrown = true;
    		}
    		assertTrue("Expected exception",exceptionThrown);
    }    
 
    public void testExceptionThrownIfTagValueIsNull() {
    		boolean exceptionThrown = false;
    		try {
    			// A null value is rejected the same way, so a stored tag always has a value to
    			// substitute.
    			template.setTag("^SSS^", null);
    		}
    		catch (IllegalArgumentException e) {
    			exceptionThrown = true;
    		}
    		assertTrue("Expected exception",exceptionThrown);
    }
    
    public void testConvenienceMethod() {
            String testContent = "there are #TESTTAG1# matching tags in this text: #TESTTAG1#";
            String testExpected = "there are 1234 matching tags in this text: 1234";
            template.setTag("#TESTTAG1#","1234");
            // rewrite takes and returns a String and gives the same result as setBuffer followed
            // by parseBuffer.
            String result = template.rewrite(testContent);
            assertNotNull(result);
            assertEquals(testExpected,result);
    }

    @Override
    protected void setUp() throws Exception {
            super.setUp();
            template = new TemplateParser();
    }

    @Override
    protected void tearDown() throws Exception {
            // Clearing the field drops the parser so no state is reachable from a finished test.
            template = null;
            super.tearDown();
    }
}
