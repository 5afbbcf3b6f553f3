/*
 * Builds the validator for an ERDC instance's name and target. Within one session it loads the
 * slim list of instances on the entity named by the "target" param, and the instances whose
 * target_type is the Unassigned id. Both lists go, with the params, to
 * ErdcInstanceNameAndTargetValidator. The session is closed in finally, so all loading is done
 * before the validator is returned.
 */
package com.meldaro.uptime.base.command;

import com.meldaro.uptime.base.command.validation.AbstractValidatorCommand;
import com.meldaro.uptime.base.entity.views.Validator;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceByEntityIdSlimListLoader;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceTable;
import com.meldaro.uptime.base.erdc.instance.ErdcTargetType;
import com.meldaro.uptime.base.erdc.instance.validation.ErdcInstanceNameAndTargetValidator;
import com.meldaro.uptime.database.CascadingLoader;
import com.meldaro.uptime.database.Session;

import java.util.List;

public class ErdcInstanceNameAndTargetValidatorCommand extends
		AbstractValidatorCommand {

	@Override
	protected Validator getValidator() {
		Session session = getSession();
		try {
			List<ErdcInstance> erdcsForEntity = getErdcsForEntity(session);
			List<ErdcInstance> unassignedErdcs = getUnassignedErdcs(session);
			ErdcInstanceNameAndTargetValidator validator = new ErdcInstanceNameAndTargetValidator(
					params);
			validator.setErdcAlreadyOnSystem(erdcsForEntity);
			validator.setUnassignedNames(unassignedErdcs);
			return validator;
		} finally {
			closeSession();
		}
	}

	private List<ErdcInstance> getUnassignedErdcs(Session session) {
		CascadingLoader<ErdcInstance> loader = new CascadingLoader<ErdcInstance>(new ErdcInstanceTable());
		loader.setDependentColumn("target_type");
		// The dependent column and id set here choose which rows the loader returns.
		loader.setDependentId(ErdcTargetType.Unassigned.id.longValue());
		return loader.execute(session);
	}

	private List<ErdcInstance> getErdcsForEntity(Session session) {
		Long entityId = params.getLong("target");

		ErdcInstanceByEntityIdSlimListLoader loader = new ErdcInstanceByEntityIdSlimListLoader();
		loader.setEntityId(entityId);

		// The raw cast fits the loader's result to List<ErdcInstance> without a type check.
		return (List) loader.execute(session);
	}
}
