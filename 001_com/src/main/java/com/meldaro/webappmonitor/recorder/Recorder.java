/*
 * Drives a TcpProxyRecorder that runs on its own daemon thread and writes into a shared
 * ResultsObject. The proxy host and port must be set before startProxy, which reads them.
 * startProxy must come before startRecording, stopRecording, newTransaction or killProxy, since
 * these all use the sniffer it creates.
 */
package com.meldaro.webappmonitor.recorder;

import java.awt.event.ActionListener;

public class Recorder {

   private ResultsObject resultsObject = new ResultsObject();
   private TcpProxyRecorder sniffer;
   private Thread snifferThread;
   private String proxyHost;
   private String proxyPort;

   public void startRecording() {
       sniffer.startRecording();
   }

   public void stopRecording() {
       sniffer.stopRecording();
   }

   public void newTransaction(String name) {
       // Prefixes the name with the same "CHK " marker that UserTransactionSeparator treats as a
       // checkpoint.
       sniffer.addUserTrx("CHK " + name);
   }

   public void startProxy() {
       // A non-null thread means a proxy is already running, so a second start only logs.
       if (snifferThread != null) {
           System.err.println("Error: Proxy is already running");
       } else {
           
           sniffer = new TcpProxyRecorder();
           sniffer.setCorporateProxyHost(proxyHost);
           sniffer.setCorporateProxyPort(proxyPort);
           sniffer.setResultsObject(resultsObject);

           snifferThread = new Thread(sniffer);
           // The daemon flag keeps this thread from holding the JVM open.
           snifferThread.setDaemon(true);
           snifferThread.start();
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
	// Clearing the thread lets a later startProxy build a fresh sniffer.
	snifferThread = null;
}

public void setProxyHost(String proxyHost) {
 this.proxyHost = proxyHost;   
}

public void setProxyPort(String proxyPort) {
	this.proxyPort = proxyPort;
}
}
