/*
 * Feeds a sample autoload script, joined without newlines, to the convertor. The tests check that
 * a class is found and that a directory value is read correctly.
 */
package com.meldaro.uptime.base.util.php;

import java.util.Map;

import junit.framework.TestCase;

public class PhpToJavaMapConvertorTest extends TestCase {
	private String classLoaderFileContent;

	@Override
	protected void setUp() throws Exception {
		super.setUp();
		// Entries have tabs and spaces around "=>", and the last entry is followed by " );". This
		// exercises the end-delimiter search and the trimming to quotes.
		classLoaderFileContent = "<?php" 
			+ "\tfunction __autoload( $className ){" 
			+ "\t\t$classToDirectoryMap = array(" 
			+ "\t\t\t\t\"AckMonitorStatus\" => \"css/uptimeCss/\"," 
			+ "\t\t\t\t\"AgentPerformance\" => \"\"," 
			+ "\t\t\t\t\"Application\" => \"\"," 
			+ "\t\t\t\t\t\"DatabaseBasicCheck\" => \"\"," 
			+ "\t\t\t\t\"VirtualCenter\" => \"vmware/\" );" 
			+ "\t\t$baseClassDir = $_SERVER['DOCUMENT_ROOT'] . \"/classes/\"; " 
			+ "\t\t$fileToLoad = $baseClassDir . $classToDirectoryMap[$className] . $className .\".inc\"; " 
			+ "\t\trequire_once($fileToLoad); " 
			+ "\t}"
			+ "?>";
	}

	public void testClassLoaded() {
		// DatabaseBasicCheck maps to an empty string, which still counts as defined because only
		// null fails the check.
		assertClassIsDefined("DatabaseBasicCheck");
	}

	public void testClassPathCorrect() {
		PhpToJavaMapConvertor convertor = new PhpToJavaMapConvertor();
		Map<String, String> resultMap = convertor.get(classLoaderFileContent);
		// Checks that the value is extracted without its surrounding quotes.
		assertTrue("css/uptimeCss/".equals(resultMap.get("AckMonitorStatus")));
	}

	private void assertClassIsDefined(String classname) {
		PhpToJavaMapConvertor convertor = new PhpToJavaMapConvertor();
		Map<String, String> resultMap = convertor.get(classLoaderFileContent);
		assertTrue(resultMap.get(classname) != null);
	}
}
