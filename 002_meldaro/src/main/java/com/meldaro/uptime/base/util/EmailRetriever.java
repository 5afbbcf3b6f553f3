/*
 * Pulls every message from the INBOX of a connected mail store, returns them converted to
 * UptimeMessage, and flags for deletion those whose subject the MessageMatcher accepts. Both
 * setters must be called first: the parameters configure the IncomingStore connection and the
 * matcher chooses what to delete. The returned list holds all messages, matched or not.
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
	
	public List<UptimeMessage> retrieveMessages() throws FolderNotFoundException, MessagingException {
		Folder inbox = getInbox();
		Message[] mimeMessages = inbox.getMessages();
		// Conversion runs before the folder is closed, since message content can no longer be read
		// from a closed folder.
		List<UptimeMessage> messages = convertMessages(mimeMessages);
		deleteFoundMessages(mimeMessages);
		close(inbox);
		return messages;
	}

	private void deleteFoundMessages(Message[] mimeMessages) throws MessagingException {
		for (Message message : mimeMessages) {
			String subject = message.getSubject();
			
			if (messageMatcher.matches(subject))
				message.setFlag(Flags.Flag.DELETED, true);
		}
	}

	private List<UptimeMessage> convertMessages(Message[] msgs) {
		UptimeMessageConverter uptimeMessageConverter = new UptimeMessageConverter();
		return uptimeMessageConverter.convertMimeMessages(msgs);
	}

	private void close(Folder folder) throws MessagingException {
		if (folder != null) {
			Store incomingStore = folder.getStore();
			// Passing true expunges the messages flagged deleted, so matched mail is removed from
			// the server at this point.
			folder.close(true);
			incomingStore.close();
		}
	}

	private Folder getInbox() throws MessagingException, FolderNotFoundException {
		Store incomingStore = getConnectedIncomingStore();
		Folder rootFolder = incomingStore.getDefaultFolder();
		if (rootFolder == null)
			throw new FolderNotFoundException("No root folder", rootFolder);
		Folder inbox = rootFolder.getFolder("INBOX");
		if (inbox == null)
			throw new FolderNotFoundException("No INBOX folder", inbox);

		// Read-write access is needed for the deleted flags to be stored.
		inbox.open(Folder.READ_WRITE);
		return inbox;
	}

	private Store getConnectedIncomingStore() throws NoSuchProviderException, MessagingException {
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
}
