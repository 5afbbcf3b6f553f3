/*
 * Handles a request to auto-discover a network. It validates the base address and WMI credentials,
 * then starts a background writer that renders results into an HTML page under the web document
 * root. It waits for that page to appear, answers with its web path, and then launches the
 * discovery stages in the background. The writer and the discovery share one tracker, which the
 * discovery fills and the writer reads.
 */
package com.meldaro.uptime.base.command.autodiscovery;

import com.meldaro.uptime.autodiscovery.AutoDiscoveryResultTracker;
import com.meldaro.uptime.autodiscovery.html.AutoDiscoveryHtmlWriterTask;
import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.command.Answerer;
import com.meldaro.uptime.base.command.BaseCommand;
import com.meldaro.uptime.base.util.Debug;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.wmi.WmiLogin;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AutoDiscoveryCommand extends BaseCommand {
	
	private AutoDiscoveryResultTracker tracker = new AutoDiscoveryResultTracker();
	private String readCommunity;
	
	@Override
	public void execute() throws IOException {
		Answerer communicator = getCommunicator();
		String baseIp = params.get("baseIp");
		readCommunity = params.get("readCommunity");
		
		WmiLogin wmiLogin = getWmiLogin(params);
		tracker.setWmiLogin(wmiLogin);
		
		if (!validateIp(baseIp)) {
			communicator.answer("#ERROR#\nIP address given is not well formed.");
			return;
		}
		
		if (!isValidWmiCredentials(wmiLogin)) {
			communicator.answer("#ERROR#\nWindows username AND password must be supplied.");
			return;
		}
				
		baseIp = getFullIp(baseIp);
		String ipFilename = createFileName(baseIp);
		File rootDir = getRootDir();
		String resultsFilename = rootDir.getCanonicalPath() + "/" + ipFilename;
		String frontEndLocation = "/autodiscovery/" + ipFilename;
		
		File resultsFile = new File(resultsFilename);
		// Removing an older page first makes the wait below end only on the file the new writer
		// creates.
		resultsFile.delete();
		startFileWriter(rootDir, ipFilename);

		// wait until the background writer has created the results page
		do {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				Debug.printStackTrace(e);
			}

		} while (!resultsFile.exists());

		// The caller gets the page path before any discovery stage has run.
		communicator.answer(frontEndLocation);
		
		AutoDiscovery autoDiscovery = new AutoDiscovery();
		autoDiscovery.setTracker(tracker);
		autoDiscovery.setReadCommunity(readCommunity);
		autoDiscovery.doChecks(baseIp);
	}
	
	private boolean isValidWmiCredentials(WmiLogin wmiLogin) {
		return wmiLogin.hasCredentials() || wmiLogin.hasEmptyCredentials();
	}
	
	private WmiLogin getWmiLogin(Parameters params) {
		String domain = params.getString("wmiDomain");
		String username = params.getString("wmiUsername");
		String password = params.getString("wmiPassword");
		return new WmiLogin(domain, username, password);
	}

	public String createFileName(String baseIp) {
		String ipFilename = baseIp.replace(".", "_");
		ipFilename = ipFilename + ".html";
		return ipFilename;
	}
	
	private File getRootDir() {
		File webAppRoot = Uptime.getConfiguration().getWebappDocumentRoot();
		File rootDir = new File(webAppRoot, "/autodiscovery/");
		rootDir.mkdir();
		return rootDir;
	}
	
	private void startFileWriter(File rootDir, String filename) {
		runBackgroundThread(new AutoDiscoveryHtmlWriterTask(tracker, filename, rootDir));
	}
	
	public boolean validateIp(String iPaddress) {
		// The alternatives accept 0-9, 10-99, 100-199, 200-249 and 250-255, so no leading zeros
		// are allowed; the pattern then needs three or four such parts, so "255.242" and "256.1.1"
		// fail.
		String ipRange = "[0-9]|[1-9][0-9]|1[0-9][0-9]|2[0-4][0-9]|25[0-5]";
		String pattern = "^("+ipRange+")(\\.("+ipRange+")){2,3}$";
		Pattern ipPattern = Pattern.compile(pattern);
		Matcher matcher = ipPattern.matcher(iPaddress);
		return matcher.matches();
	}
	
	private void runBackgroundThread(Runnable runnableTask) {
		// Each call gets its own executor; shutdown still lets the submitted task run to the end.
		ExecutorService threadExecutor = Executors.newSingleThreadExecutor();
		threadExecutor.execute(runnableTask);
		threadExecutor.shutdown();
	}

	public String getFullIp(String ip) {
		// Only exactly three numeric parts get ".0" appended; four-part addresses pass unchanged.
		if (ip.matches("\\d+(\\.\\d+){2}")) {
			return ip + ".0";
		}
		return ip;
	}
}
