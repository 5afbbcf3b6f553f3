/*
 * Unit tests for TemplateParser's tag substitution. A tag set with setTag can be read back with
 * getTag. parse replaces every occurrence of every set tag in the buffer and leaves all other text
 * unchanged. Tags match as literal strings, and null tag names or values must raise
 * IllegalArgumentException. rewrite takes the text and parses it in one call. setUp creates a
 * fresh parser for each test, so tags from one test never carry into another.
 */
package com.meldaro.uptime.base.notification;

import junit.framework.TestCase;

public class TemplateParserTest extends TestCase {

	/**
	 * Null between tests; setUp assigns a new instance before each one.
	 */
	private TemplateParser template = null;
	
	public void testTagIsRetainedInInstance() {
		template.setTag("#TESTTAG#", "1234");
		String testTag = template.getTag("#TESTTAG#");
		assertNotNull(testTag);
		assertEquals("1234", testTag);
	}

	public void testManyTagsAreRetainedInInstance() {
		template.setTag("#TESTTAG1#", "1234");
		template.setTag("#TESTTAG2#", "4321");
		String testTag1 = template.getTag("#TESTTAG1#");
		assertNotNull(testTag1);
		assertEquals("1234", testTag1);

		String testTag2 = template.getTag("#TESTTAG2#");
		assertNotNull(testTag2);
		assertEquals("4321", testTag2);
	}

	public void testBufferUntouchedIfNotMatchingTags() {
		String testContent = "there are mo matching tags in this text";
	
		template.setTag("#TESTTAG1#", "1234");
		template.setTag("#TESTTAG2#", "4321");
	
		template.setBuffer(testContent);
	
		// Tags that are set but absent from the buffer leave the text identical.
		String result = template.parse();
	
		assertNotNull(result);
		assertEquals(testContent, result);
	}

	public void testTagReplacedOnce() {
		String testContent = "there are #TESTTAG1# matching tags in this text";
		String testExpected = "there are 1234 matching tags in this text";
	
		template.setTag("#TESTTAG1#", "1234");
	
		template.setBuffer(testContent);
	
		String result = template.parse();
	
		assertNotNull(result);
		assertEquals(testExpected, result);
	}

	public void testTagReplacedMoreThanOnce() {
		String testContent = "there are #TESTTAG1# matching tags in this text: #TESTTAG1#";
		String testExpected = "there are 1234 matching tags in this text: 1234";
	
		template.setTag("#TESTTAG1#", "1234");
	
		template.setBuffer(testContent);
	
		String result = template.parse();
	
		assertNotNull(result);
		assertEquals(testExpected, result);
	}

	public void testMultipleTagsReplacedMoreThanOnce() {
		String testContent = "(#TESTTAG2#) there are #TESTTAG1# matching tags in this text: #TESTTAG1#/#TESTTAG2#";
		String testExpected = "(4321) there are 1234 matching tags in this text: 1234/4321";
	
		template.setTag("#TESTTAG1#", "1234");
		template.setTag("#TESTTAG2#", "4321");
	
		template.setBuffer(testContent);
	
		String result = template.parse();
	
		assertNotNull(result);
		assertEquals(testExpected, result);
	}

	/**
	 * The tag need not start and end with the same character: "#TESTTAG1@" is replaced as a plain
	 * string.
	 */
	public void testTagReplacedWithUnbalancedName() {
		String testContent = "there are #TESTTAG1@ matching tags in this text";
		String testExpected = "there are 1234 matching tags in this text";
	
		template.setTag("#TESTTAG1@", "1234");
	
		template.setBuffer(testContent);
	
		String result = template.parse();
	
		assertNotNull(result);
		assertEquals(testExpected, result);
	}

	public void testExceptionThrownIfTagIsNull() {
		boolean exceptionThrown = false;
		
		// Passes only when setTag throws IllegalArgumentException; any other exception type
		// escapes and errors the test.
		try {
			template.setTag(null, "1234");
		} catch (IllegalArgumentException e) {
			exceptionThrown = true;
		}
		
		assertTrue("Expected exception", exceptionThrown);
	}

	public void testExceptionThrownIfTagValueIsNull() {
		boolean exceptionThrown = false;
		
		try {
			template.setTag("^SSS^", null);
		} catch (IllegalArgumentException e) {
			exceptionThrown = true;
		}
		
		assertTrue("Expected exception", exceptionThrown);
	}

	public void testConvenienceMethod() {
		String testContent = "there are #TESTTAG1# matching tags in this text: #TESTTAG1#";
		String testExpected = "there are 1234 matching tags in this text: 1234";
	
		template.setTag("#TESTTAG1#", "1234");
	
		// No setBuffer call is made; rewrite takes the text directly and gives the same
		// replacement as setBuffer followed by parse.
		String result = template.rewrite(testContent);
	
		assertNotNull(result);
		assertEquals(testExpected, result);
	}

	@Override
	protected void setUp() throws Exception {
		super.setUp();
		template = new TemplateParser();
	}

	@Override
	protected void tearDown() throws Exception {
		// Drops the reference so the next test starts from setUp's new parser.
		template = null;
		super.tearDown();
	}

}
