/*
 * Carries SSL settings from a previous Apache configuration into a freshly installed one. If the
 * previous text has an active LoadModule ssl_module line or Include conf/extra/httpd-ssl.conf
 * line, the matching commented line in the installed text is uncommented. The first active line
 * for each of six SSL directives is then appended after a blank line. Commented previous lines
 * never count, because the reader matches from the start of the line.
 */
package com.meldaro.setup.install.windows;

import com.meldaro.uptime.base.util.Imploder;

import java.util.ArrayList;

public class ApacheSslConfiguration {

	private final String newline = System.getProperty("line.separator");
	private final ApacheConfigurationReader apacheSettings;
	
	public ApacheSslConfiguration(String previousConfiguration) {
		apacheSettings = new ApacheConfigurationReader(previousConfiguration);
	}
	
	public String getConfigurationWithPreviousSslSettings(String installedConfiguration) {
		if (hasLoadSslModule()) {
			installedConfiguration = uncommentLineStartingWith("LoadModule ssl_module", installedConfiguration);
		}
		if (hasLinkToExtraSslConf()) {
			installedConfiguration = uncommentLineStartingWith("Include conf/extra/httpd-ssl.conf", installedConfiguration);
		}
		String sslSettings = getSslSettings();
		// The two separators are added only when there is something to append.
		if (sslSettings.isEmpty()) return installedConfiguration;
		return installedConfiguration + newline + newline + sslSettings;
	}

	private boolean hasLoadSslModule() {
		return hasLineStartingWith("LoadModule ssl_module");
	}

	public boolean hasLinkToExtraSslConf() {
		return hasLineStartingWith("Include conf/extra/httpd-ssl.conf");
	}

	private boolean hasLineStartingWith(String prefix) {
		String line = apacheSettings.getLineStartingWith(prefix);
		return line != null;
	}

	private String uncommentLineStartingWith(String linePrefix,
			String installedConfiguration) {
		ArrayList<String> updatedConfig = new ArrayList<String>();
		String[] lines = installedConfiguration.split(newline);
		for (String line : lines) {
			// Only a line that starts exactly with # followed by the prefix loses its first
			// character, so #LoadModule ssl_module modules/mod_ssl.so becomes LoadModule
			// ssl_module modules/mod_ssl.so.
			if (line.startsWith("#" + linePrefix)) line = line.substring(1);
			updatedConfig.add(line);
		}
		return Imploder.implode(newline, updatedConfig);
	}

	private String getSslSettings() {
		String[] sslKeyWords = { "SSLEngine", "SSLMutex", "SSLPassPhraseDialog", 
			"SSLCertificateFile", "SSLCertificateKeyFile", "SSLSessionCache" }; 
		StringBuilder retainedSettings = new StringBuilder();
		for (String keyWord : sslKeyWords) {
			if (hasLineStartingWith(keyWord)) {
				String line = apacheSettings.getLineStartingWith(keyWord);
				// Lines follow the keyword order of the array, each ending with a separator.
				retainedSettings.append(line + newline);
			}
		}
		return retainedSettings.toString();
	}

}
