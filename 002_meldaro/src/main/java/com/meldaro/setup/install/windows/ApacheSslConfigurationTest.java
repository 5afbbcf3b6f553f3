/*
 * Checks that ApacheSslConfiguration moves SSL settings from a previous configuration into a newly
 * installed one. setUp gives the previous text one unrelated option. It gives the installed text
 * an option to keep plus commented LoadModule and Include lines. Each test adds lines to the
 * previous text, then inspects getNewContents, which builds a fresh ApacheSslConfiguration from
 * that text every call.
 */
package com.meldaro.setup.install.windows;

import junit.framework.TestCase;

public class ApacheSslConfigurationTest extends TestCase {

	private String newline = System.getProperty("line.separator");
	private String previousConfiguration = "";
	private String installedConfiguration;
	private String certificateFile;
	private String certificateKey;
	private String installDir;
	
	@Override
	protected void setUp() throws Exception {
		// Not an SSL directive, so it must not reach the output.
		appendToPreviousConfig("SomeOptionNotToRetain toLose");
		installedConfiguration = "NewOptionFromNewApache toKeep" + newline;
		installedConfiguration += "#LoadModule ssl_module modules/mod_ssl.so" + newline;
		installedConfiguration += "#Include conf/extra/httpd-ssl.conf" + newline;
		installDir = "C:/Program Files/uptime software/uptime/";
		certificateFile = "apache/conf/extra/uptime_ssl_server.crt";
		certificateKey = "apache/conf/extra/uptime_ssl_server.key";
	}
	
	public void testRetainSslParametersFromSource() {	
		appendSslSettingsToPrevious();
		String newContents = getNewContents();
		assertTrue(newContents.contains("NewOptionFromNewApache"));
		assertTrue(newContents.contains("SSLEngine"));
		assertTrue(newContents.contains("SSLMutex"));
		assertTrue(newContents.contains("SSLPassPhraseDialog"));
		assertTrue(newContents.contains("SSLCertificateFile"));
		assertTrue(newContents.contains("SSLCertificateKeyFile"));
		assertTrue(newContents.contains("SSLSessionCache"));
		// Only the six listed SSL directives are copied; other previous options are dropped.
		assertFalse(newContents.contains("SomeOptionNotToRetain"));
	}
	
	public void testRetainSslLoadModule() {
		String previousSetting = "LoadModule ssl_module modules/mod_ssl.so";
		appendToPreviousConfig(previousSetting);
		String newContents = getNewContents();
		assertTrue(newContents, newContents.contains("LoadModule ssl_module"));
		// The commented form is gone because that same line was uncommented in place, not because
		// another line was added.
		assertFalse(newContents.contains("#LoadModule ssl_module modules/mod_ssl.so"));
	}
	
	public void testDontRetainCommentedSslSettings() {
		// A commented directive does not match the reader's prefix, so nothing is uncommented or
		// appended.
		assertNoNetChangeToInstalledFile("#SSLEngine on");
	}
	
	public void testEmptyPreviousFileContents() {
		// Both calls add to the same previous text. Neither adds a line matching an SSL prefix, so
		// the installed text must come back exactly.
		assertNoNetChangeToInstalledFile(null);
		assertNoNetChangeToInstalledFile("");
	}
	
	public void testRetainLinkToExtraSslConf() {
		String setting = "Include conf/extra/httpd-ssl.conf";
		String expectedInFinal = setting;
		assertOutcomeContainsForSetting(setting, expectedInFinal);
	}
	
	public void testDontUncommentCommentedLinkToExraSslConf() {
		assertNoNetChangeToInstalledFile("#Include conf/extra/httpd-ssl.conf");
	}

	private ApacheSslConfiguration getApacheConfiguration() {
		return new ApacheSslConfiguration(previousConfiguration);
	}
	
	/**
	 * Exact equality holds only if no line was uncommented and nothing was appended, since either
	 * step changes the text.
	 */
	private void assertNoNetChangeToInstalledFile(String previousContents) {
		appendToPreviousConfig(previousContents);
		String newContents = getNewContents();
		assertEquals(installedConfiguration, newContents);
	}

	private void assertOutcomeContainsForSetting(String previousSetting,
			String expectedInGenerated) {
		appendToPreviousConfig(previousSetting);
		String newContents = getNewContents();
		assertTrue(newContents.contains("NewOptionFromNewApache toKeep"));
		assertTrue(newContents.contains(expectedInGenerated));
	}

	private String getNewContents() {
		ApacheSslConfiguration apacheSslConfiguration = getApacheConfiguration();
		return apacheSslConfiguration.getConfigurationWithPreviousSslSettings(installedConfiguration);
	}
	
	private void appendSslSettingsToPrevious() {
		appendToPreviousConfig("SSLEngine on");
		appendToPreviousConfig("SSLMutex default");
		// The quoted value contains spaces. The retained line is copied whole and trimmed only at
		// its ends.
		appendToPreviousConfig("SSLPassPhraseDialog \"exec:C:/Program Files/uptime software/uptime/passphrase.cmd\"");
		appendToPreviousConfig("SSLCertificateFile \"" + installDir + certificateFile + "\"");
		appendToPreviousConfig("SSLCertificateKeyFile \"" + installDir + certificateKey + "\"");
		appendToPreviousConfig("SSLSessionCache none");
	}
	
	private void appendToPreviousConfig(String setting) {
		previousConfiguration += setting + newline;
	}
}
