/*
 * Sends a test email through SMTP and then polls a mailbox until that message shows up or the
 * timeout ends, reporting the result as the monitor's state and message. monitor() sends first,
 * and if sending fails it stops there; otherwise checkForMessage() sets up the inspector and
 * inspectInbox() polls it. The send time and the unique key are both taken from one start Date,
 * which ties the subject to the message being searched for. Delivery and retrieval times are added
 * as monitor variables in whole seconds, delivery first.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.util.EmailInspector;
import com.meldaro.uptime.base.util.EmailRetriever;
import com.meldaro.uptime.base.util.EmailSender;
import com.meldaro.uptime.base.util.MailInspectionResult;
import com.meldaro.uptime.base.util.MessageMatcher;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.base.util.StackLogger;
import com.meldaro.uptime.configuration.UptimeConfig;
import com.meldaro.uptime.erdc.baseclass.MonitorWithMonitorVariables;
import com.meldaro.uptime.erdc.custom.MonitorVariable;

import java.util.Date;
import java.util.Map;

import javax.mail.MessagingException;

public class MonitorEmailDelivery extends MonitorWithMonitorVariables {
    private String toEmail;

    private EmailInspector emailInspector = new EmailInspector();

    private SmtpParameterInitializer smtpInitializer = new SmtpParameterInitializer();

    private MailRetrievalParameterInitializer retrieverInitializer = new MailRetrievalParameterInitializer();

    /**
     * Pause in milliseconds before each inbox check; tests lower it through setSleepInterval.
     */
    private int sleepInterval = 5000;

    private MailExceptionFormatter exceptionFormatter;

    @Override
    public void monitor() throws Exception {
        Date start = new Date();
        // Created on each run, before anything can fail, because both error-message getters read
        // this field.
        exceptionFormatter = new MailExceptionFormatter();

        EmailSender sender = getEmailSender(start);
        try {
            sender.sendEmail(toEmail);
            // Measured from the start Date, so it also covers building the sender, and is
            // truncated to whole seconds.
            Long deliveryTime = getElapsedTime(start.getTime());
            addVaribleInSeconds("deliveryTime", deliveryTime);
        } catch (MessagingException e) {
            // A failed send ends the run in CRIT with the formatted SMTP error, and the inbox is
            // never checked.
            setErrorState(getSmtpErrorMessage(e));
            return;
        }

        checkForMessage(start);
    }

    private String getUniqueKey(Date start) {
        // Start time in milliseconds plus the instance id, joined with a dash; it goes into the
        // subject and is also the pattern the matcher looks for.
        return start.getTime() + "-" + getInstanceId();
    }

    private void checkForMessage(Date start) throws InterruptedException {
        // The retrieval deadline is counted from the send start, so time spent sending is taken
        // out of the retrieval window.
        long retrieveEndTime = start.getTime() + getTimeout().asMilliseconds();
        // CRIT and the timeout message are set up front, so a loop that ends without finding the
        // mail leaves them in place.
        setState(ErdcTransientState.CRIT);
        setMessage("Didn't complete round trip in " + getTimeout());
        String uniqueKey = getUniqueKey(start);

        setupEmailInspector(retrieveEndTime, uniqueKey);

        inspectInbox(retrieveEndTime, uniqueKey);
    }

    private void inspectInbox(long retrieveEndTime, String uniqueKey)
            throws InterruptedException {
        boolean foundMessage = false;
        boolean isTimedOut = false;
        // Retrieval time is counted from here, after the inspector is set up, and not from the
        // send start.
        long startRetrieve = getCurrentTime();
        while (!isTimedOut && !foundMessage) {

            // Sleeps before the first check, giving the mail time to arrive.
            Thread.sleep(sleepInterval);
            // The deadline is read before inspecting, so the pass that first finds the deadline
            // passed still inspects once, and a match found then still counts as OK.
            isTimedOut = isTimedOut(retrieveEndTime);
            try {
                MailInspectionResult result = emailInspector.inspect(uniqueKey);
                foundMessage = result.isFoundMessage();
                Integer inboxSize = result.getTotalSize();
                if (foundMessage) {
                    Long retrieveTime = getElapsedTime(startRetrieve);
                    addVaribleInSeconds("retrieveTime", retrieveTime);
                    setState(ErdcTransientState.OK);
                    setMessage("Found mail (inbox size: " + inboxSize + " bytes)");
                }
            } catch (MessagingException e) {
                StackLogger.debug(this, e, "Error inspecting inbox.");
                // Any inspection error stops polling at once and replaces the timeout message with
                // the formatted retrieval error.
                setErrorState(getRetrievingErrorMessage(e));
                return;
            }
        }
    }

    private void addVaribleInSeconds(String name, Long time) {
        MonitorVariable var = new MonitorVariable(name, time.toString());
        var.setUnits("s");
        addVariable(var);
    }

    protected boolean isTimedOut(long retrieveEndTime) {
        return retrieveEndTime < getCurrentTime();
    }

    private long getElapsedTime(long startTime) {
        long elapsedTime = getCurrentTime() - startTime;
        // Integer division truncates, so 2999 ms gives 2.
        return elapsedTime / 1000;
    }

    private void setupEmailInspector(long retrieveEndTime, String uniqueKey) {
        // The retriever gets only the time left before the deadline, for example 60000 ms minus
        // the 1500 ms already used for sending gives 58500.
        long retrieveTimeout = retrieveEndTime - getCurrentTime();
        MailRetrievalParameters retrievalParameters = getMailRetrievalParameters();
        retrievalParameters.setTimeout(retrieveTimeout);
        // The same matcher is shared by the retriever and the inspector, so both search for the
        // same key.
        MessageMatcher messageMatcher = new MessageMatcher();
        messageMatcher.setPattern(uniqueKey);

        EmailRetriever retriever = new EmailRetriever();
        retriever.setMailRetrievalParameters(retrievalParameters);
        retriever.setMessageMatcher(messageMatcher);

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

    protected EmailSender getEmailSender(Date start) {
        String body = getBody(start);
        // The unique key in the subject is what the inbox matcher looks for.
        String subject = "up.time email delivery monitor "
                + getUniqueKey(start);
        EmailSender sender = new EmailSender(getSmtpParameters(), subject, body);
        sender.setTimeout(getTimeout());
        return sender;
    }

    protected String getSmtpSender() {
        // Reads the sender address from the global up.time configuration rather than from the
        // monitor's parameters.
        UptimeConfig configuration = Uptime.loadConfig();
        Map<String, String> smtpParameters = configuration.getSmtpParameters();
        return smtpParameters.get("smtpSender");
    }

    private String getBody(Date start) {
        StringBuilder builder = new StringBuilder();
        builder.append("Sent: " + start + "\n");
        builder.append("Autogenerated by up.time");
        return builder.toString();
    }

    @Override
    public void setParameters(Parameters params, Long instanceId) {
        super.setParameters(params, instanceId);
        // The destination address comes from the "destinationEmail" parameter after the base class
        // has stored the parameters.
        toEmail = parameters.getStringParameter("destinationEmail");
    }

    private MailRetrievalParameters getMailRetrievalParameters() {
        // The parameters are handed to the initializer on each call, so it always works from the
        // latest ones set.
        retrieverInitializer.setMontiorParameters(parameters);
        return retrieverInitializer.getMailRetrievalParameters();
    }

    private MailParameters getSmtpParameters() {
        smtpInitializer.setMonitorParameters(parameters);
        return smtpInitializer.getSmtpParameters();
    }

    public void setEmailInspector(EmailInspector inspector) {
        emailInspector = inspector;
    }

    public void setSmtpInitializer(SmtpParameterInitializer initializer) {
        smtpInitializer = initializer;
    }

    public void setRetrieverInitializer(MailRetrievalParameterInitializer retrieverInitializer) {
        this.retrieverInitializer = retrieverInitializer;
    }

    public void setSleepInterval(int sleepInterval) {
        this.sleepInterval = sleepInterval;
    }

    public String getSmtpErrorMessage(MessagingException messagingException) {
        // Builds the SMTP parameters again so the formatter can describe which server the error
        // came from.
        return exceptionFormatter.getErrorMessage(messagingException, getSmtpParameters());
    }

    public String getRetrievingErrorMessage(MessagingException messagingException) {
        return exceptionFormatter.getErrorMessage(messagingException, getMailRetrievalParameters());
    }
}
