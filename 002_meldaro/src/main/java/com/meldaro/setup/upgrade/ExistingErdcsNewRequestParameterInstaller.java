/*
 * Gives each existing instance of one base a request value for a parameter that has just been
 * added. install lists instance ids with their bases, keeps those whose base id matches, and loads
 * each of those instances. For any instance whose configuration has no request parameter of that
 * name, it saves one holding the value from getValueToSet. Both setters must be called before
 * install, and the parameter must already have an id, because each new request stores that id.
 * Subclasses can override getValueToSet and needsParameter to choose values per configuration or
 * to choose which instances qualify.
 */
package com.meldaro.setup.upgrade;

import com.meldaro.setup.install.Installer;
import com.meldaro.uptime.base.erdc.ErdcConfiguration;
import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceLoader;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameter;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcRequestParameter;
import com.meldaro.uptime.base.event.erdc.ErdcInstanceIdToErdcBaseMapLoader;
import com.meldaro.uptime.database.InstanceSaverCollection;
import com.meldaro.uptime.database.Session;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

public class ExistingErdcsNewRequestParameterInstaller extends Installer {
	protected ErdcParameter parameter;
	private ErdcBase erdcBase;
	protected Session session;

	@Override
	public void install(Session session) throws Exception {
		this.session = session;
		Collection<ErdcInstance> erdcInstances = getErdcInstancesByBase();
		for (ErdcInstance instance : erdcInstances) {
			if (needsParameter(instance)) {
				Long configurationId = instance.getErdcConfigurationId();
				// The default getValueToSet ignores the configuration id and returns the
				// parameter's default value.
				String valueToSet = getValueToSet(configurationId);
				// Null, empty or whitespace-only values save nothing, so with no default value no
				// instance is changed.
				if (!isEmpty(valueToSet)) {
					ErdcRequestParameter requestParameter = createRequest(
							configurationId, valueToSet);
					InstanceSaverCollection.save(requestParameter, session);
				}
			}
		}

	}

	private boolean isEmpty(String valueToSet) {
		return valueToSet == null || valueToSet.trim().isEmpty();
	}

	private ErdcRequestParameter createRequest(Long configurationId,
			String value) {
		ErdcRequestParameter input = new ErdcRequestParameter();
		input.setConfigurationId(configurationId);
		input.setDatabaseValue(value);
		input.setErdcParameterId(parameter.getId());
		return input;
	}

	protected String getValueToSet(Long erdcConfigurationId) {
		return parameter.getDefaultValue();
	}

	protected boolean needsParameter(ErdcInstance instance) {
		ErdcConfiguration configuration = instance.getConfiguration();
		// Matching is by parameter name, so an instance that already has a value is left alone and
		// a rerun adds no duplicates.
		ErdcRequestParameter requestParameterByName = configuration.getRequestParameterByName(this.parameter.getName());
	    return requestParameterByName == null;
	}

	private Collection<ErdcInstance> getErdcInstancesByBase() {
		Collection<ErdcInstance> instances = new ArrayList<ErdcInstance>();
		// The map covers every instance, so the filtering by base happens here, and each instance
		// that passes is then loaded on its own.
		Map<Long, ErdcBase> erdcIdToErdcBaseMap = getErdcIdToErdcBaseMap();
		for (Map.Entry<Long, ErdcBase> erdcIdToBasePair : erdcIdToErdcBaseMap
				.entrySet()) {
			ErdcBase instanceBase = erdcIdToBasePair.getValue();
			if (isSameBase(instanceBase, erdcBase)) {
				ErdcInstance erdc = getErdc(erdcIdToBasePair.getKey());
				instances.add(erdc);
			}
		}
		return instances;
	}

	private Map<Long, ErdcBase> getErdcIdToErdcBaseMap() {
		ErdcInstanceIdToErdcBaseMapLoader loader = new ErdcInstanceIdToErdcBaseMapLoader();
		loader.setConnectorFromSession(session);
		// The loader's result is assigned to a typed map without a check, which is why the warning
		// is suppressed.
		@SuppressWarnings("unchecked")
		Map<Long, ErdcBase> erdcIdToErdcBaseMap = loader
				.execute();
		return erdcIdToErdcBaseMap;
	}

	private boolean isSameBase(ErdcBase instanceBase, ErdcBase erdcBase) {
		Long instanceBaseId = instanceBase.getErdcBaseId();
		Long erdcBaseId = erdcBase.getErdcBaseId();
		// equals compares the Long values, whereas == would compare boxed references and could
		// miss ids that are equal.
		return instanceBaseId.equals(erdcBaseId);
	}

	private ErdcInstance getErdc(Long erdcId) {
		ErdcInstanceLoader erdcLoader = new ErdcInstanceLoader();
		erdcLoader.setErdcInstanceId(erdcId);
		ErdcInstance erdc = erdcLoader.load(session);
		return erdc;
	}

	public void setErdcParameter(ErdcParameter parameter) {
		this.parameter = parameter;
	}

	public void setErdcBase(ErdcBase erdcBase) {
		this.erdcBase = erdcBase;
	}
}
