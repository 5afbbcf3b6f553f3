/*
 * Finds the sla_details row whose entity_id equals slaId, without loading anything that row refers
 * to.
 */
package com.meldaro.uptime.base.entity.sla;

import com.meldaro.uptime.database.CascadingLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

import java.util.List;

public class SlaDetailsBySlaEntityIdSlimLoader extends Loader<SlaDetails> {
	/**
	 * The field is protected so the full loader can query objectives by the same id.
	 */
	protected Long slaId;
	
	@Override
	public SlaDetails load(Session session) {
		CascadingLoader<SlaDetails> loader = 
			new CascadingLoader<SlaDetails>(new SlaDetailsMetaData());
		loader.setConnectorFromSession(session);
		loader.setDependentColumn("entity_id");
		loader.setDependentId(slaId);
		
		List<SlaDetails> details = loader.execute();
		SlaDetails result = null;
		// If several rows match, only the first one returned is used, and if none match the result
		// is null.
		if (details.size() > 0)
			result = details.get(0);
		return result;
	}

	public void setSlaId(Long slaId) {
		this.slaId = slaId;
	}

}
