/*
 * Fetches the messages in the INBOX of a store connected through IncomingStore and converts them
 * to UptimeMessage objects. Messages whose subject the MessageMatcher accepts are flagged for
 * deletion. Closing the folder with expunge then removes the flagged mail before the store itself
 * is closed, so matched messages are consumed by a live retrieval. A list given through
 * setMessages short-circuits all of this and is returned as is. Retrieval parameters and a matcher
 * must be set before a live retrieval.
 */
package com.meldaro.uptime.base.util;

import com.meldaro.uptime.erdc.MailRetrievalParameters;

import java.util.List;

import javax.mail.Flags;
import javax.mail.Folder;
import javax.mail.FolderNotFoundException;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.NoSuchProviderException;
import javax.mail.Store;

public class EmailRetriever {
    private MessageMatcher messageMatcher;
    private MailRetrievalParameters retrievalParameters;
    /**
     * When non-null, retrieveMessages returns this list directly and never touches a mail server.
     */
    private List<UptimeMessage> messages;

    public List<UptimeMessage> retrieveMessages() throws FolderNotFoundException, MessagingException {
        if (messages != null) {
            return messages;
        }

        Folder inbox = getInbox();
        Message[] mimeMessages = inbox.getMessages();
        List<UptimeMessage> messages = convertMessages(mimeMessages);

        // Conversion runs over all fetched messages before any deletion flag is set.
        deleteFoundMessages(mimeMessages);

        close(inbox);

        return messages;
    }

    private void deleteFoundMessages(Message[] mimeMessages) throws MessagingException {
        for (Message message : mimeMessages) {
            String subject = message.getSubject();
            // Only messages whose subject the matcher accepts are flagged; the rest stay in the
            // inbox after expunge.
            if (messageMatcher.matches(subject)) {
                message.setFlag(Flags.Flag.DELETED, true);
            }
        }
    }

    private List<UptimeMessage> convertMessages(Message[] msgs) {
        UptimeMessageConverter uptimeMessageConverter = new UptimeMessageConverter();
        return uptimeMessageConverter.convertMimeMessages(msgs);
    }

    private void close(Folder folder) throws MessagingException {
        if (folder != null) {
            Store incomingStore = folder.getStore();
            // The store is fetched before the folder is closed because it still has to be closed
            // afterwards.
            folder.close(true); // expunge deleted messages

            incomingStore.close();
        }
    }

    private Folder getInbox() throws MessagingException, FolderNotFoundException {
        Store incomingStore = getConnectedIncomingStore();
        Folder rootFolder = incomingStore.getDefaultFolder();
        if (rootFolder == null) {
            throw new FolderNotFoundException("No root folder", rootFolder);
        }

        Folder inbox = rootFolder.getFolder("INBOX");
        if (inbox == null) {
            throw new FolderNotFoundException("No INBOX folder", inbox);
        }

        inbox.open(Folder.READ_WRITE); // 'cos we want to read and delete

        return inbox;
    }

    private Store getConnectedIncomingStore() throws NoSuchProviderException, MessagingException {
        // A new IncomingStore is built on every call from the current retrieval parameters, so no
        // connection is kept between retrievals.
        IncomingStore incomingStore = new IncomingStore();
        incomingStore.setRetrievalParameters(retrievalParameters);

        return incomingStore.getConnectedIncomingStore();
    }

    public void setMailRetrievalParameters(MailRetrievalParameters retrievalParameters) {
        this.retrievalParameters = retrievalParameters;
    }

    public void setMessageMatcher(MessageMatcher messageMatcher) {
        this.messageMatcher = messageMatcher;
    }

    public void setMessages(List<UptimeMessage> messages) {
        this.messages = messages;
    }
}
