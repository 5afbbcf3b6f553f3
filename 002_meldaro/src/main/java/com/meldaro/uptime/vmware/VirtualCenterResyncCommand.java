/*
 * Handles a resync request. It finds the VirtualCenter by entity id, rescans its inventory at once
 * and replies with a small JSON status. The reply is always sent and the session always closed.
 */
package com.meldaro.uptime.vmware;

import com.meldaro.uptime.base.command.Answerer;
import com.meldaro.uptime.base.command.BaseCommand;
import com.meldaro.uptime.base.util.Parameters;

import java.io.IOException;

import org.json.JSONObject;

public class VirtualCenterResyncCommand extends BaseCommand {


	@Override
	public void execute() throws IOException {
		VirtualCenter virtualCenter = this.getVirtualCenter();
		JSONObject response = new JSONObject();
		try {
			// Any exception, including one from a center that was not found, ends in the generic
			// Error reply without details.
			virtualCenter.rescanInventoryNow(this.getSession());
			response.put("Success", "Resync Complete");
		} catch (Exception e) {
			response.put("Error", "Resync Error");
		} finally {
			final Answerer answerer = this.getCommunicator();
			answerer.answer(response.toString());
			this.closeSession();
		}

	}

	private VirtualCenter getVirtualCenter() {
		final Parameters userInput = this.getParameters();
		// Unlike the profile saver, this command looks the center up by entity id.
		final Long entityId = userInput.getLong("id");
		final VirtualCenterCollection virtualCenterCollection = VirtualCenterCollection.getInstance();

		return virtualCenterCollection.getVirtualCenterByEntityId(entityId);

	}

}
