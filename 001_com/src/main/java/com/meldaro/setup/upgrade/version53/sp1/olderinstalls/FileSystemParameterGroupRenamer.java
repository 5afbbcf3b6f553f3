/*
 * Corrects two misnamed grouping parameters of the "File System Capacity" base. It resolves the
 * base id once, then for each of the group 4 and 5 parameters looks it up by base and old name,
 * renames it, marks it as an output parameter and saves it. Each rename is independent, so one
 * missing parameter does not stop the other.
 */
package com.meldaro.setup.upgrade.version53.sp1.olderinstalls;

import com.meldaro.setup.install.Installer;
import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameter;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameterByBaseAndNameLoader;
import com.meldaro.uptime.base.erdcloader.ErdcBaseByNameLoader;
import com.meldaro.uptime.database.InstanceSaverCollection;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.erdc.helper.ErdcParameterType;

public class FileSystemParameterGroupRenamer extends Installer {
	private Session session;

	@Override
	public void install(Session session) throws Exception {
		// Set first because every lookup and save below reads the session from this field.
		this.session = session;
		Long fsCapBaseId = getFsCapBaseId();
		renameFourthGroup(fsCapBaseId);
		renameFifthGroup(fsCapBaseId);
	}
	
	private void renameFourthGroup(Long fsCapBaseId) {
		String badName = "fs_grp4";
		String properName = "fs4_grp";
		renameParameter(badName, properName, fsCapBaseId);
	}
	
	private void renameFifthGroup(Long fsCapBaseId) {
		String badName = "fs_grp5";
		String properName = "fs5_grp";
		renameParameter(badName, properName, fsCapBaseId);
	}

	private void renameParameter(String badName, String properName, Long fsCapBaseId) {
		ErdcParameter erdcParameter = getErdcParameter(badName, fsCapBaseId);
		updateGroupingParameter(erdcParameter, properName);
	}

	private void updateGroupingParameter(ErdcParameter erdcParameter, String name) {
		// A null result means no parameter with the old name exists under this base, as after an
		// earlier run, so the step is skipped and the upgrade can be repeated.
		if (erdcParameter != null) {
			erdcParameter.setName(name);
			erdcParameter.setParameterType(ErdcParameterType.OUTPUT);
			InstanceSaverCollection.save(erdcParameter, session);
		}
	}
	
	private ErdcParameter getErdcParameter(String parameterName, Long erdcBaseId) {
		ErdcParameterByBaseAndNameLoader loader = new ErdcParameterByBaseAndNameLoader();
		loader.setConnectorFromSession(session);
		loader.setErdcBaseId(erdcBaseId);
		loader.setName(parameterName);
		return loader.execute();
	}
	
	private Long getFsCapBaseId() {
		ErdcBaseByNameLoader loader = new ErdcBaseByNameLoader();
		loader.setName("File System Capacity");
		ErdcBase base = loader.load(session);
		return base.getErdcBaseId();
	}
}
