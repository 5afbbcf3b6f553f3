/*
 * Opens a JavaMail Store connected to the mail server described by a MailRetrievalParameters
 * object, which must be supplied through setRetrievalParameters before getConnectedIncomingStore
 * is called. The protocol is pop3, or imap when IMAP is enabled, with an "s" appended when SSL is
 * on. The configured timeout is written into the JVM system properties as both the read and the
 * connection timeout for that protocol before the default Session hands back the store.
 */
package com.meldaro.uptime.base.util;

import com.meldaro.uptime.erdc.MailRetrievalParameters;

import java.util.Properties;

import javax.mail.MessagingException;
import javax.mail.NoSuchProviderException;
import javax.mail.Session;
import javax.mail.Store;

public class IncomingStore {

	private MailRetrievalParameters retrievalParameters;
	
	public Store getConnectedIncomingStore() throws MessagingException {
		Store incomingStore = getIncomingStore();
		
		String hostname = retrievalParameters.getHostname();
		// A null port fails when unboxed to the int that the connect call takes.
		Integer port = retrievalParameters.getPort();
		String username = retrievalParameters.getUsername();
		String password = retrievalParameters.getPassword();
		
		incomingStore.connect(hostname, port, username, password);
		return incomingStore;
	}
	
	private Store getIncomingStore() throws NoSuchProviderException {
		String incomingProtocol = getIncomingProtocol();
		
		String timeoutString = retrievalParameters.getTimeout().toString();
		
		Properties props = System.getProperties();
		props.put("mail." + incomingProtocol + ".timeout",timeoutString);
        props.put("mail." + incomingProtocol + ".connectiontimeout",timeoutString);

		Session session = Session.getDefaultInstance(props, null);
		return session.getStore(incomingProtocol);
	}
	
	private String getIncomingProtocol(){
		String incomingProtocol = "pop3";
		if ( retrievalParameters.isImapEnabled() ){
			incomingProtocol = "imap";
		}
		
		if (retrievalParameters.isUseSsl() ){
			//turn protocols => protocols+S
			incomingProtocol = incomingProtocol + "s";
		}
		return incomingProtocol;
	}
	
	public void setRetrievalParameters(MailRetrievalParameters retrievalParameters) {
		this.retrievalParameters = retrievalParameters;
	}
	
}
