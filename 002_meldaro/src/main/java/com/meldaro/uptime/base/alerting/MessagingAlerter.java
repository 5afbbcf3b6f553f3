/*
 * Runs the common delivery flow for address-based alerts. Each notifiable item is offered to an
 * AlertingValidator built for this alert type and the current time. Its error messages go to the
 * output after the header, and the subclass send receives the accepted addresses.
 */
package com.meldaro.uptime.base.alerting;

import com.meldaro.uptime.base.alerting.utils.AlertingResultsBuilder;
import com.meldaro.uptime.base.alerting.utils.AlertingValidator;
import com.meldaro.uptime.base.users.NotifiableItem;

import java.util.Collection;
import java.util.Date;

public abstract class MessagingAlerter extends Alerter {

	protected String getResponseHeader() {
		return null;
	}
	
	protected abstract AlertType getMailType();
	protected abstract void send(Collection<String> addresses, AlertingResultsBuilder output);

	@Override
	public void execute() {
		addToOutput(getResponseHeader());
		AlertType alertType = getMailType();
		Collection<NotifiableItem> notifiables = getNotifiableItems();
		AlertingValidator validator = new AlertingValidator(alertType, new Date());

		for (NotifiableItem notifiableItem : notifiables) {
			validator.addNotifiableCandidate(notifiableItem);
		}
		Collection<String> addressesToSend = validator.getAddressesToSend();
		Collection<String> errorMessages = validator.getErrorMessages();

		for(String error : errorMessages) {
			addToOutput(error);
		}
		// send is skipped when no address passed validation, so the output then holds only the
		// header and the errors.
		if (!addressesToSend.isEmpty()) {
			send(addressesToSend, output);	
		}
	}
}
