/*
 * Runs a TcpProxyRecorder on a daemon thread and forwards recording, checkpoint and shutdown calls
 * to it, sharing one ResultsObject with whoever listens. Set host and port before startProxy,
 * which creates the sniffer; the other calls go through that sniffer and so need startProxy first.
 */
package com.meldaro.webappmonitor.recorder;

import java.awt.event.ActionListener;

public class Recorder {
  private TcpProxyRecorder sniffer;
  private Thread snifferThread;
  private final ResultsObject resultsObject = new ResultsObject();
  private String proxyHost;
  private String proxyPort;

  public void startRecording() {
	sniffer.startRecording();
  }

  public void stopRecording() {
	sniffer.stopRecording();
  }

  public void newTransaction(String name) {
	// Checkpoints reach the sniffer prefixed, e.g. "Login" becomes "CHK Login".
	sniffer.addUserTrx("CHK " + name);
  }

  public void startProxy() {
	if (snifferThread == null) {
	  sniffer = new TcpProxyRecorder();
	  sniffer.setCorporateProxyHost(proxyHost);
	  sniffer.setCorporateProxyPort(proxyPort);
	  sniffer.setResultsObject(resultsObject);
	  snifferThread = new Thread(sniffer);
	  snifferThread.setDaemon(true);
	  snifferThread.start();
	} else {
	  System.err.println("Error: Proxy is already running");
	}
  }

  public ResultsObject getResultsObject() {
	return resultsObject;
  }

  public void addActionListener(ActionListener app) {
	resultsObject.setActionListener(app);
	}

  public void killProxy() {
	sniffer.kill();
	// Clearing the thread lets a later startProxy build a fresh sniffer instead of printing the
	// already-running error.
	snifferThread = null;
  }

  public void setProxyHost(String proxyHost) {

	this.proxyHost = proxyHost;
  }

  public void setProxyPort(String proxyPort) {
	this.proxyPort = proxyPort;
  }
}
