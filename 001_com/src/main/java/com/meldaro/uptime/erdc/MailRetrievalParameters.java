/*
 * Mail connection settings for reading a mailbox: adds an IMAP flag and a read timeout to the
 * inherited MailParameters and reports its type as "retrieving".
 */
package com.meldaro.uptime.erdc;

public class MailRetrievalParameters extends MailParameters {
	
	private boolean imapEnabled;
	private Long timeout;
	
	public MailRetrievalParameters() {
		super();
	}
	public boolean isImapEnabled() {
		return imapEnabled;
	}
	public void setImapEnabled(boolean imapEnabled) {
		this.imapEnabled = imapEnabled;
	}
	@Override
	public String getType() {
		return "retrieving";
	}
	public Long getTimeout() {
		return timeout;
	}
	public void setTimeout(Long retrieveTimeout) {
		this.timeout = retrieveTimeout;
	}
	

}
