/*
 * Reads the SSL certificate file and key file settings from an old Apache configuration and turns
 * each into a path relative to the install directory. A path is kept only if it lies under
 * apache/conf there or is already a relative conf path. Results are in the order file then key. A
 * missing setting or an outside path is skipped, so the list holds zero to two entries.
 */
package com.meldaro.setup.install.windows;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ApacheCertificate {

	private final ApacheConfigurationReader apacheSettings;
	
	public ApacheCertificate(String installedApacheConfiguration) {
		apacheSettings = new ApacheConfigurationReader(installedApacheConfiguration);
	}

	public List<String> getRelativePaths(String installDir) {
		ArrayList<String> certificatePaths = new ArrayList<String>();
		installDir = getCleanedPath(installDir);
		String[] options = new String[] {"SSLCertificateFile", "SSLCertificateKeyFile" };
		for (String certificateSetting : options) {
			String extractedPath = getPath(certificateSetting);
			if (extractedPath != null) {
				String relativePath = getRelativePath(installDir, extractedPath);
				if (relativePath != null) {
					certificatePaths.add(relativePath);
				}
			}
		}
		return certificatePaths;
	}
	
	private String getPath(String option) {
		String extractedOption = apacheSettings.getValueFor(option);
		if (extractedOption == null) return null;
		String filePath = removeQuotes(extractedOption);
		return getCleanedPath(filePath);
	}

	/**
	 * Backslashes become forward slashes first. File then rewrites the path with the platform
	 * separator and drops a trailing one, so C:/dir/ becomes C:/dir.
	 */
	private String getCleanedPath(String path) {
		path = fixPathRunningOnLinux(path);
		File filePath = new File(path);
		return filePath.getPath();
	}

	private String fixPathRunningOnLinux(String path) {
		return path.replace("\\", "/");
	}

	private String getRelativePath(String installDir, String extractedOption) {
		String apachePath = getCleanedPath(installDir + "/apache/conf");
		if (extractedOption.startsWith(apachePath)) {
			String installPath = getCleanedPath(installDir) + File.separator;
			// Stripping installDir plus one separator leaves the part below it. With installDir
			// .../uptime, the path .../uptime/apache/conf/ssl_server.crt gives
			// apache/conf/ssl_server.crt.
			return extractedOption.replace(installPath, "");
		} else if (extractedOption.startsWith("conf")) {
			return getCleanedPath("apache/" + extractedOption);
		} else {
			return null;
		}
	}

	private String removeQuotes(String option) {
		return option.replace("\"", "");
	}

}
