/*
 * Checks the class names extracted from two sample paths. Only the .inc file yields an entry, and
 * its key is the bare class name, without directory or extension.
 */
package com.meldaro.uptime.base.util.php;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import junit.framework.TestCase;

public class PhpClassnameExtractorTest extends TestCase {

	private List<String> filesPath;

	@Override
	protected void setUp() throws Exception {
		super.setUp();
		
		filesPath = new ArrayList<String>();
		// One .inc path and one .php path are given. The .php path must be ignored.
		filesPath.add("/classes/actionprofile/ActionProfileByHostCheckRender.inc");
		filesPath.add("/classes/crosssitescriptingdetector/CrossSiteScriptingDetector.php");
	}
	
	public void testExtractFilenameFromIncFile() {
		assertFilenameIsExtracted("ActionProfileByHostCheckRender");
	}
	
	public void testFilenameNotExtractedForPhpFile() {
		assertFilenameNotExtracted("CrossSiteScriptingDetector");
	}
	
	/**
	 * Looking up the name with its extension must find nothing, which shows the keys carry no
	 * ".inc".
	 */
	public void testFilenameIsExtractedWithoutExtension() {
		assertFilenameNotExtracted("ActionProfileByHostCheckRender.inc");
	}
	
	/**
	 * The full path must not be a key either, only the bare class name.
	 */
	public void testFilenameIsExtractedWithoutPath() {
		assertFilenameNotExtracted("/classes/actionprofile/ActionProfileByHostCheckRender.inc");
	}
	
	private void assertFilenameNotExtracted(String filename) {
		Map<String, String> filenames = getFilenames();
		assertFalse(filenames.get(filename) != null);
	}
	
	private void assertFilenameIsExtracted(String filename) {
		Map<String, String> filenames = getFilenames();
		assertTrue(filenames.get(filename) != null);
	}
	
	private Map<String, String> getFilenames() {
		PhpClassnameExtractor extractor = new PhpClassnameExtractor();
		return extractor.getClassnames(filesPath);
	}
}
