/*
 * Checks that SSL certificate and key paths in an old Apache configuration come back relative to
 * the install directory, and only when they lie under apache/conf. Each test appends
 * SSLCertificateFile and SSLCertificateKeyFile lines to previousConfiguration.
 * assertResultingPaths then builds an ApacheCertificate from that text and compares
 * getRelativePaths with the expected paths. The expected paths are normalised through File, so
 * they match whatever separator the platform uses.
 */
package com.meldaro.setup.install.windows;

import java.io.File;
import java.util.List;

import junit.framework.TestCase;

public class ApacheCertifcateTest extends TestCase {

	private String newline = System.getProperty("line.separator");
	/**
	 * Grows across the set* calls of one test. JUnit 3 runs each test on a fresh instance, so it
	 * starts empty every time.
	 */
	private String previousConfiguration = "";
	private String installDir;
	
	@Override
	protected void setUp() throws Exception {
		installDir = "C:/Program Files/uptime software/uptime/";
	}
	
	public void testGetCertificateFiles() {
		String certificate = "ssl_server.crt";
		String keyFile = "ssl_server.key";
		String absolutePath = installDir + "apache/conf/" + certificate;
		// A bare conf path is expected back with apache/ in front, so conf/ssl_server.key becomes
		// apache/conf/ssl_server.key.
		String relativePath = "conf/" + keyFile;
		setFile(absolutePath);
		setKeyFile(relativePath);
		String expectedFile = "apache/conf/" + certificate;
		String expectedKey = "apache/conf/" + keyFile;
		assertResultingPaths(expectedFile, expectedKey);
	}

	public void testGetCertificateFilesPathSeperatorIndependent() {
		String expectedFile = "apache/conf/uptime_ssl_server.crt";
		String expectedKey = "apache/conf/uptime_ssl_server.key";
		// Backslashes in the install dir and in the configured paths are turned into forward
		// slashes before matching, so the results still equal the forward-slash expectations.
		installDir = installDir.replace("/", "\\");
		setFile(installDir + expectedFile);
		setKeyFile(installDir + expectedKey);
		assertResultingPaths(expectedFile, expectedKey);
	}

	public void testGetCertificateDeepWithinConf() {
		String deepDir = "conf/secret/area51/";
		String certificate = "ssl_server.crt";
		String keyFile = "ssl_server.key";
		String expectedFile = "apache/" + deepDir + certificate;
		String absolutePath = installDir + expectedFile;
		String relativePath = deepDir + keyFile;
		setFile(absolutePath);
		setKeyFile(relativePath);
		String expectedKey = "apache/" + relativePath;
		assertResultingPaths(expectedFile, expectedKey);
	}
	
	public void testGetNoCertificatesOutsideOfConf() {
		setFile(installDir + "apache/secret/place/uptime_ssl_server.crt");
		// The certificate is under apache but outside conf, and the key neither lies under the
		// install dir nor starts with conf, so neither yields a path.
		setKeyFile("c:/root/uptime_ssl_server.crt");
		ApacheCertificate certificates = getApacheCertificates();
		List<String> certifactePaths = certificates.getRelativePaths(installDir);
		assertTrue(certifactePaths.isEmpty());
	}

	private void assertResultingPaths(String expectedFile, String expectedKey) {
		ApacheCertificate certificates = getApacheCertificates();
		List<String> certificatePaths = certificates.getRelativePaths(installDir);
		StringBuilder paths = new StringBuilder();
		for (String string : certificatePaths) {
			paths.append(string);
		}
		// The joined paths become the failure message, showing what came back when the count is
		// not two.
		assertEquals(paths.toString(), 2, certificatePaths.size());
		File file = new File(expectedFile);
		assertHasPath(certificatePaths, file.getPath());
		assertHasPath(certificatePaths, expectedKey);
	}

	private void assertHasPath(List<String> paths, String expectedPath) {
		File file = new File(expectedPath);
		assertTrue(paths.contains(file.getPath()));
	}

	private ApacheCertificate getApacheCertificates() {
		return new ApacheCertificate(previousConfiguration);
	}

	private void setFile(String filePath) {
		appendToPreviousConfig("SSLCertificateFile \"" + filePath + "\"");
	}
	
	private void setKeyFile(String keyPath) {
		appendToPreviousConfig("SSLCertificateKeyFile \"" + keyPath + "\"");
	}

	private void appendToPreviousConfig(String setting) {
		previousConfiguration += setting + newline;
	}

}
