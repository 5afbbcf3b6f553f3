/*
 * Measures an email round trip: monitor sends a message through SMTP, then polls a mailbox until a
 * message carrying the same unique key is found or the timeout passes. The key is the start time
 * in milliseconds joined to the instance id; it goes into the subject and is matched by one
 * MessageMatcher shared by the EmailRetriever and the EmailInspector. Delivery and retrieval times
 * are added as variables in whole seconds, and any MessagingException ends the run as CRIT with a
 * formatted message.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.util.Debug;
import com.meldaro.uptime.base.util.EmailInspector;
import com.meldaro.uptime.base.util.EmailRetriever;
import com.meldaro.uptime.base.util.EmailSender;
import com.meldaro.uptime.base.util.MailInspectionResult;
import com.meldaro.uptime.base.util.MessageMatcher;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.configuration.UptimeConfig;
import com.meldaro.uptime.erdc.baseclass.Monitor;
import com.meldaro.uptime.erdc.custom.MonitorVariable;

import java.util.Date;
import java.util.Map;

import javax.mail.MessagingException;

public class MonitorEmailDelivery extends Monitor {

	private String toEmail;
	private EmailInspector emailInspector = new EmailInspector();
	private EmailSender sender = new EmailSender();
	private SmtpParameterInitializer smtpInitializer = new SmtpParameterInitializer();
	private MailRetrievalParameterInitializer retrieverInitializer = new MailRetrievalParameterInitializer();
	/**
	 * Milliseconds slept before each inbox check.
	 */
	private int sleepInterval = 5000;
	private MailExceptionFormatter exceptionFormatter;
	
	public MonitorEmailDelivery() {
		super();
	}

	@Override
	public void monitor() throws Exception {
		Date start = new Date();
		// The formatter is created here, so getSmtpErrorMessage and getRetrievingErrorMessage
		// depend on monitor having run first.
		exceptionFormatter = new MailExceptionFormatter();		
		// Returns the sender field after configuring it, so a sender given through setSender is
		// the one used.
		EmailSender sender = getEmailSender(start);
	
		try {
	    	sender.sendEmail(toEmail);
	    	Long deliveryTime = getElapsedTime(start.getTime());
	    	
	    	addVaribleInSeconds("deliveryTime", deliveryTime);
	    }
	    
	    catch (MessagingException e) {
	    	setErrorState(getSmtpErrorMessage(e));
		    // Returning here skips the inbox check, since no message was sent to look for.
		    return;
	    }

	    checkForMessage(start);
    }


	private String getUniqueKey(Date start) {
		// E.g. a start of 1000 ms and instance id 7 give "1000-7".
		return start.getTime() + "-" + getInstanceId();
	}

	private void checkForMessage(Date start) throws InterruptedException {
		long retrieveEndTime = start.getTime() + getTimeout().asMilliseconds();
		// CRIT and the round-trip message are set up front so they stand if polling ends without a
		// match.
		setState(ErdcTransientState.CRIT);
        setMessage("Didn't complete round trip in " + getTimeout());
        String uniqueKey = getUniqueKey(start);
        
        setupEmailInspector(retrieveEndTime, uniqueKey);
		inspectInbox(retrieveEndTime, uniqueKey);
	}

	private void inspectInbox(long retrieveEndTime, String uniqueKey) throws InterruptedException {
		boolean foundMessage = false;
        boolean isTimedOut = false;
        long startRetrieve = getCurrentTime();
        
        while (!isTimedOut && !foundMessage) {
        	// Sleep comes before each check, and the timeout flag is read before inspecting, so
        	// one last inspection still runs after the deadline; e.g. a 12 s window with a 5 s
        	// interval inspects at about 5, 10 and 15 s.
        	Thread.sleep(sleepInterval);
    		isTimedOut = isTimedOut(retrieveEndTime);
    		try {
    			MailInspectionResult result = emailInspector.inspect(uniqueKey);
    			foundMessage = result.isFoundMessage();
    			Integer inboxSize = result.getTotalSize();
    			
    			if (foundMessage) {
    		    	// Retrieve time counts from when polling began, not from when the message was
    		    	// sent.
    		    	Long retrieveTime = getElapsedTime(startRetrieve);
    		    	addVaribleInSeconds("retrieveTime", retrieveTime);
    		    	setState(ErdcTransientState.TBD);
                    setMessage("Found mail (inbox size: "+ inboxSize +" bytes)");
    			}
    		}
    		
    		catch (MessagingException e) {
    			Debug.printStackTrace(e);
    		    setErrorState(getRetrievingErrorMessage(e));
    		    // A read failure ends polling at once instead of retrying.
    		    return;
	        }
        }
	}

	
	private void addVaribleInSeconds(String name, Long time) {
		MonitorVariable var = new MonitorVariable(name, time.toString());
    	var.setUnits("s");
		addVariable(var);
	}

	
	/**
	 * True only once the current time is strictly past the deadline.
	 */
	protected boolean isTimedOut(long retrieveEndTime) {
		return retrieveEndTime < getCurrentTime();
	}

	private long getElapsedTime(long startTime) {
		long elapsedTime = getCurrentTime() - startTime;
		// Integer division truncates to whole seconds, e.g. 4999 ms gives 4.
		return elapsedTime / 1000;
	}
	   
	private void setupEmailInspector(long retrieveEndTime, String uniqueKey) {
		// The retriever gets the time left before the deadline, not the full monitor timeout.
		long retrieveTimeout = retrieveEndTime - getCurrentTime();
		MailRetrievalParameters retrievalParameters = getMailRetrievalParameters();
		retrievalParameters.setTimeout(retrieveTimeout);
        
        MessageMatcher messageMatcher = new MessageMatcher();
        messageMatcher.setPattern(uniqueKey);
        
        EmailRetriever retriever = new EmailRetriever();
        retriever.setMailRetrievalParameters(retrievalParameters);
        retriever.setMessageMatcher(messageMatcher);
        // One matcher instance is shared so the retriever and the inspector look for the same key.
        emailInspector.setMessageMatcher(messageMatcher);
        emailInspector.setRetriever(retriever);
	}

	private long getCurrentTime() {
		return System.currentTimeMillis();
	}

	private void setErrorState(String errorMessage) {
		setState(ErdcTransientState.CRIT);
		setMessage(errorMessage);
	}

	private EmailSender getEmailSender(Date start) {
		sender.setBody(getBody(start));
		sender.setSmtpSender(getSmtpSender());
		sender.setSmtpParameters(getSmtpParameters());
		sender.setSubject("up.time email delivery monitor " + getUniqueKey(start));
		sender.setTimeout(getTimeout());
		return sender;
    }

	protected String getSmtpSender() {
		UptimeConfig configuration = Uptime.loadConfig();
        Map<String, String> smtpParameters = configuration.getSmtpParameters();
        
        // Reads the sender address from the SMTP settings of the configuration on each call;
        // Map.get gives null when the key is absent.
        return smtpParameters.get("smtpSender");
	}


	private String getBody(Date start) {
		StringBuffer buffer = new StringBuffer();
		buffer.append("Sent: " + start + "\n");
		buffer.append("Autogenerated by up.time");
		return buffer.toString();
	}


    @Override
	public void setParameters(Parameters params, Long instanceId) {
        super.setParameters(params, instanceId);
        // destinationEmail is read from the inherited parameters field only after the super call
        // has run.
        toEmail = parameters.getStringParameter("destinationEmail");
	}


	private MailRetrievalParameters getMailRetrievalParameters() {
		// The initializer is pointed at the current parameters on every call before the result is
		// built.
		retrieverInitializer.setMontiorParameters(parameters);
		return retrieverInitializer.getMailRetrievalParameters();
	}


	private MailParameters getSmtpParameters() {
		smtpInitializer.setMonitorParameters(parameters);
		return smtpInitializer.getSmtpParameters();
	}


	/**
	 * These setters replace collaborators and the poll interval; each is read during the next
	 * monitor run.
	 */
	public void setEmailInspector(EmailInspector inspector) {
		this.emailInspector  = inspector;
	}


	public void setSender(EmailSender sender) {
		this.sender = sender;
		
	}


	public void setSmtpInitializer(
			SmtpParameterInitializer initializer) {
		this.smtpInitializer = initializer;
		
	}


	public void setRetrieverInitializer(
			MailRetrievalParameterInitializer retrieverInitializer) {
		this.retrieverInitializer = retrieverInitializer;
	}


	public void setSleepInterval(int sleepInterval) {
		this.sleepInterval = sleepInterval;
	}
	
	public String getSmtpErrorMessage(MessagingException messagingException) {
		// Passes the SMTP settings to the formatter, while getRetrievingErrorMessage passes the
		// retrieval settings instead.
		return exceptionFormatter.getErrorMessage(messagingException, getSmtpParameters());
	}


	public String getRetrievingErrorMessage(
			MessagingException messagingException) {
		return exceptionFormatter.getErrorMessage(messagingException, getMailRetrievalParameters());
	}

}
