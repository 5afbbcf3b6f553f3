/*
 * Assigns a screen order to a newly added parameter among those already stored for one base.
 * install loads the base's parameters through a loader keyed on erdc_base_id. With no screen order
 * set, the new parameter goes to the end and is saved; otherwise each other parameter at or after
 * its slot moves down by one and is saved. Both setters must be called before install, since it
 * reads newParameter and erdcBase.
 */
package com.meldaro.setup.upgrade;

import com.meldaro.setup.install.Installer;
import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameter;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameterTable;
import com.meldaro.uptime.database.CascadingLoader;
import com.meldaro.uptime.database.InstanceSaverCollection;
import com.meldaro.uptime.database.Session;

import java.util.List;

public class ErdcParameterScreenOrderUpdaterForNewErdcs extends Installer {

	private ErdcParameter newParameter;
	private ErdcBase erdcBase;

	@Override
	public void install(Session session) throws Exception {
		List<ErdcParameter> parameters = getErdcParameters(erdcBase, session);
		// A null screen order means no position was chosen, so the parameter is appended.
		if (newParameter.getScreenOrder() == null) {
			placeParameterAtEnd(parameters, session);
		} else {
			injectParameterAmongOthers(session, parameters);
		}
	}

	private void injectParameterAmongOthers(Session session,
			List<ErdcParameter> parameters) {
		// Example: a new parameter at 3 with others at 1 through 5 turns 3, 4 and 5 into 4, 5 and
		// 6 and leaves 1 and 2 alone, which frees slot 3.
		for (ErdcParameter erdcParameter : parameters) {
			if(shouldIncreaseScreenOrder(erdcParameter))
				increaseScreenOrder(erdcParameter, session);
		}
	}

	private void placeParameterAtEnd(List<ErdcParameter> parameters,
			Session session) {
		// The order is the count of loaded parameters, so 8 loaded gives 8; that count includes
		// the new parameter if it is already stored under this base, as
		// ErdcRequestParameterInstaller does before calling here.
		newParameter.setScreenOrder(parameters.size());
		InstanceSaverCollection.save(newParameter, session);
	}

	private boolean shouldIncreaseScreenOrder(ErdcParameter erdcParameter) {
		if (isNewParameter(erdcParameter))
			return false;
		return parameterComesAfterNewParameter(erdcParameter);
	}

	private boolean parameterComesAfterNewParameter(ErdcParameter erdcParameter) {
		// Both Integer screen orders are unboxed, and >= also moves the parameter that currently
		// holds the target slot.
		return erdcParameter.getScreenOrder() >= newParameter.getScreenOrder();
	}

	/**
	 * Matching by name keeps the new parameter, which may already be in the loaded list, from
	 * being shifted out of its own slot.
	 */
	private boolean isNewParameter(ErdcParameter erdcParameter) {
		return erdcParameter.getName().equals(newParameter.getName());
	}

	private void increaseScreenOrder(ErdcParameter erdcParameter, Session session) {
		int currentScreenOrder = erdcParameter.getScreenOrder();
		int newScreenOrder = currentScreenOrder + 1;
		erdcParameter.setScreenOrder(newScreenOrder);
		InstanceSaverCollection.save(erdcParameter, session);
	}

	private List<ErdcParameter> getErdcParameters(ErdcBase base, Session session) {
		CascadingLoader<ErdcParameter> loader = new CascadingLoader<ErdcParameter>(
				new ErdcParameterTable());
		loader.setConnectorFromSession(session);
		loader.setDependentColumn("erdc_base_id");
		loader.setDependentId(base.getErdcBaseId());
		return loader.execute();
	}

	public void setErdcParameter(ErdcParameter newParameter) {
		this.newParameter = newParameter;
	}

	public void setErdcBase(ErdcBase erdcBase) {
		this.erdcBase = erdcBase;
	}
}
