/*
 * Saves a custom ERDC page and reports which record the save produced. save runs the subclass hook
 * prepareForSave first, then hands the page to ErdcInstancePageSaver. Only after that does it
 * choose the id to return, so any lookup it does sees the rows just written. All database work
 * uses the one session given to the constructor, which the caller owns.
 */
package com.meldaro.uptime.erdc.custom;

import com.google.common.collect.Maps;
import com.meldaro.uptime.base.erdc.ErdcConfiguration;
import com.meldaro.uptime.base.erdc.instance.ErdcTargetType;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameter;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameterListLoader;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.dataservice.query.MasterServiceIdByNameAndServiceGroupIdLoader;
import com.meldaro.uptime.dataservice.saver.ErdcInstancePageSaver;
import com.meldaro.uptime.erdc.custom.page.CustomErdcPage;
import com.meldaro.uptime.erdc.custom.page.ErdcBasicInfo;

import java.util.List;
import java.util.Map;

public abstract class CustomErdcPageSaver<T extends CustomErdcPage> {
	protected final Session session;

	protected CustomErdcPageSaver(Session session) {
		this.session = session;
	}

	private boolean addedToServiceGroup(T page) {
		return page.getErdcBasicInfo().getAssignment() == ErdcTargetType.ServiceGroup;
	}

	/**
	 * Finds the master service id from the page's service group id plus the ERDC base id and name
	 * in its basic info. save uses this id instead of the instance id when the page is assigned to
	 * a service group.
	 */
	private Long getMasterServiceThatWasJustSaved(T page) {
		ErdcBasicInfo erdcBasicInfo = page.getErdcBasicInfo();
		MasterServiceIdByNameAndServiceGroupIdLoader loader = new MasterServiceIdByNameAndServiceGroupIdLoader();
		loader.setServiceGroupId(page.getServiceGroupId());
		loader.setErdcBaseId(erdcBasicInfo.getErdcBaseId());
		loader.setName(erdcBasicInfo.getErdcName());
		return loader.execute(session);
	}

	protected Map<Long, ErdcParameter> getErdcParameters(ErdcConfiguration configuration) {
		ErdcParameterListLoader loader = new ErdcParameterListLoader();
		loader.setErdcBaseId(configuration.getErdcBaseId());
		List<ErdcParameter> parameters = loader.execute(session);
		// Guava's uniqueIndex keys each parameter by its id and throws IllegalArgumentException if
		// two parameters share an id; the map it returns is immutable.
		return Maps.uniqueIndex(parameters, ErdcParameter.ConvertToId);
	}

	protected abstract void prepareForSave(T page);

	public CustomErdcPageSaveResult save(T page) {
		prepareForSave(page);

		ErdcInstancePageSaver saver = new ErdcInstancePageSaver();
		saver.setPageToSave(page);
		saver.save(session);

		if (addedToServiceGroup(page)) {
			return new CustomErdcPageSaveResult(getMasterServiceThatWasJustSaved(page), page.getErdcBasicInfo().getErdcName());
		} else {
			return new CustomErdcPageSaveResult(page.getErdcInstance().getId(), page.getErdcBasicInfo().getErdcName());
		}
	}
}
