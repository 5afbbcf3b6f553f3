/*
 * Exercises PluginManifestParser on one- or two-line manifests, checking the platform flags, the
 * file-name sets and that stray lines are ignored.
 */
package com.meldaro.pluginmonitor;

import java.util.Set;

import junit.framework.TestCase;

public class PluginManifestParserTest extends TestCase {

	private PluginManifestParser parser;
	private PluginManifest manifest;

	/**
	 * JUnit runs setUp before every test, so each test parses with a fresh parser and stores its
	 * own manifest.
	 */
	@Override
	protected void setUp() throws Exception {
		parser = new PluginManifestParser();
	}
	
	public void testParseAllPlatforms() throws Exception {
		manifest = parser.parse("platform: windows linux solaris aix");
		assertTrue(manifest.isWindows());
		assertTrue(manifest.isLinux());
		assertTrue(manifest.isSolaris());
		assertTrue(manifest.isAix());
	}

	public void testParseNoPlatforms() throws Exception {
		// A platform line with no names leaves every flag at its default of false.
		manifest = parser.parse("platform: ");
		assertFalse(manifest.isWindows());
		assertFalse(manifest.isLinux());
		assertFalse(manifest.isSolaris());
		assertFalse(manifest.isAix());
	}

	public void testParsePlatformsOnlyInPlatformLine() throws Exception {
		// The second line has a "linux" value under an unknown label, which must not set the Linux
		// flag.
		manifest = parser.parse("platform: windows \nothervalue: linux");
		assertTrue(manifest.isWindows());
		assertFalse(manifest.isLinux());
	}

	public void testParsePlatformsCaseInsensitive() throws Exception {
		manifest = parser.parse("Platform: Windows Linux Solaris AIX");
		assertTrue(manifest.isWindows());
		assertTrue(manifest.isLinux());
		assertTrue(manifest.isSolaris());
		assertTrue(manifest.isAix());
	}
	
	public void testParseDefinitionXml() throws Exception {
		manifest = parser.parse("definition-xml: test.xml");
		Set<String> definitionXmls = manifest.getDefinitionXmls();
		assertTrue(definitionXmls.contains("test.xml"));
	}
	
	public void testParseDefinitionXmlCasePreserving() throws Exception {
		// Labels are lowercased but values are not, so the stored name keeps its original case.
		manifest = parser.parse("definition-xml: TesT.XmL");
		Set<String> definitionXmls = manifest.getDefinitionXmls();
		assertTrue(definitionXmls.contains("TesT.XmL"));
	}

	public void testParseSupportFile() throws Exception {
		manifest = parser.parse("support-file: bogus.sh");
		Set<String> supportFiles = manifest.getSupportFiles();
		assertTrue(supportFiles.contains("bogus.sh"));
	}

	public void testParseExecutableFile() throws Exception {
		// An executable must appear in both the support-file set and the executable set.
		manifest = parser.parse("executable: bogus.sh");
		Set<String> supportFiles = manifest.getSupportFiles();
		assertTrue(supportFiles.contains("bogus.sh"));
		Set<String> executables = manifest.getExecutables();
		assertTrue(executables.contains("bogus.sh"));
	}
	
	public void testParseBlankLinesDontMatter() throws Exception {
		// Leading and trailing newlines produce empty lines, which have no colon and so no label.
		manifest = parser.parse("\nsupport-file: bogus.sh\n");
		Set<String> supportFiles = manifest.getSupportFiles();
		assertTrue(supportFiles.contains("bogus.sh"));
	}
	
	public void testParseBogusLabelsDontMatter() throws Exception {
		// An unknown label adds nothing to any set.
		manifest = parser.parse("\nbogus: bogus.sh\n");
		Set<String> supportFiles = manifest.getSupportFiles();
		assertFalse(supportFiles.contains("bogus.sh"));
	}
	
	public void testParseReadme() throws Exception {
		// Readme names are kept in their own set, which the installer prints after installation.
		manifest = parser.parse("readme: bogus.sh");
		Set<String> readmes = manifest.getReadmes();
		assertTrue(readmes.contains("bogus.sh"));
	}
}
