/*
 * Tests the matcher on two maps that each start with the same single entry. Each test adds
 * entries, builds the expected errors in the order matchClasses emits its groups, and compares the
 * lists with equals. Both the content and the order must therefore match.
 */
package com.meldaro.uptime.base.util.php;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import junit.framework.TestCase;

public class ClassesMatcherTest extends TestCase {

	private Map<String, String> defined;
	private Map<String, String> loaded;

	@Override
	protected void setUp() throws Exception {
		super.setUp();

		defined = new HashMap<String, String>();
		// Shared baseline: the same class and path in both maps, so this entry never produces an
		// error.
		defined.put("ActionProfileByHostCheckRender", "directory/subdirectory/");

		loaded = new HashMap<String, String>();
		loaded.put("ActionProfileByHostCheckRender", "directory/subdirectory/");
	}
	
	/**
	 * Runs the matcher on the baseline with the arguments in both orders and expects no errors
	 * either way.
	 */
	public void testDefinedVsLoadedClasses() {
		assertDefinedClassesMatch();
		assertLoadedClassesMatch();
	}

	public void testPathMismatch() {
		defined.put("CrossSiteScriptingDetector", "directory/");
		loaded.put("CrossSiteScriptingDetector", "css/abc/");
		List<String> expectedErrors = new ArrayList<String>();
		expectedErrors.add("CrossSiteScriptingDetector has path mismatch error - Defined path: \"directory/\" doesn't match Loaded path: \"css/abc/\"");
		
		assertMismatchedClassesError(expectedErrors);
	}
	
	public void testMissingDefinedClasses() {
		defined.put("CrossSiteScriptingDetector", "directory/");
		List<String> expectedErrors = new ArrayList<String>();
		expectedErrors.add("CrossSiteScriptingDetector is missing in loaded classes");
		
		assertMismatchedClassesError(expectedErrors);
	}
	
	public void testMissingLoadedClasses() {
		loaded.put("CrossSiteScriptingDetector", "directory/");
		List<String> expectedErrors = new ArrayList<String>();
		expectedErrors.add("CrossSiteScriptingDetector is missing in defined classes");
		
		assertMismatchedClassesError(expectedErrors);
	}
	
	/**
	 * The names differ only in case, so each one is missing from the other map. The two errors
	 * appear with the defined side first, because that group is emitted first.
	 */
	public void testClassnameCaseSesitive() {
		defined.put("GUIUtil", "");
		loaded.put("GuiUtil", "");
		List<String> expectedErrors = new ArrayList<String>();
		expectedErrors.add("GUIUtil is missing in loaded classes");
		expectedErrors.add("GuiUtil is missing in defined classes");
		
		assertMismatchedClassesError(expectedErrors);
	}
	
	/**
	 * Gives one error for each group in the order matchClasses uses: missing in loaded, missing in
	 * defined, then the mismatch. Each group holds a single name, so HashMap iteration order can't
	 * change the expected list.
	 */
	public void testPathMismatchAndMissingClass() {
		defined.put("CrossSiteScriptingDetector", "directory/");
		defined.put("ThisClassIsNotLoaded", "directory/");
		
		loaded.put("CrossSiteScriptingDetector", "css/abc/");
		loaded.put("LoadedClassNotDefined", "css/abc/");
		
		List<String> expectedErrors = new ArrayList<String>();
		expectedErrors.add("ThisClassIsNotLoaded is missing in loaded classes");
		expectedErrors.add("LoadedClassNotDefined is missing in defined classes");
		expectedErrors.add("CrossSiteScriptingDetector has path mismatch error - Defined path: \"directory/\" doesn't match Loaded path: \"css/abc/\"");
		
		assertMismatchedClassesError(expectedErrors);
	}

	private void assertMismatchedClassesError(List<String> expectedErrors) {
		ClassesMatcher matcher = new ClassesMatcher();

		List<String> errors = matcher.matchClasses(defined, loaded);
		
		assertEquals(expectedErrors, errors);
	}

	/**
	 * Passes the maps swapped, so the entries in defined are looked up as if they were loaded.
	 */
	private void assertDefinedClassesMatch() {
		ClassesMatcher matcher = new ClassesMatcher();
		
		List<String> errors = matcher.matchClasses(loaded, defined);
		if (!errors.isEmpty()) {
			fail("Missing classes: " + errors.toString());
		}
	}
	
	private void assertLoadedClassesMatch() {
		ClassesMatcher matcher = new ClassesMatcher();
		List<String> errors = matcher.matchClasses(defined, loaded);
		if (!errors.isEmpty()) {
			fail("Missing classes: " + errors.toString());
		}
	}
}
