/*
 * Removes the servicegroup_clones table. install first drops the table's two named foreign keys
 * and then its index. Only after that does it register the table with the inherited
 * ObsoleteTableDropper and run the parent install to drop it.
 */
package com.meldaro.setup.upgrade.version53;

import com.meldaro.setup.upgrade.ForeignKeyDropper;
import com.meldaro.setup.upgrade.IndexDropper;
import com.meldaro.setup.upgrade.ObsoleteTableDropper;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.schema.SqlDialect;

public class ServiceGroupClonesTableDropper extends ObsoleteTableDropper {
	private String clonesTable = "servicegroup_clones";
	private Session session;

	@Override
	public void install(Session session) throws Exception {
		this.session = session;
		// The constraints and the index come off before the table drop, which runs last.
		dropFKs(getDialect());
		dropIndex();
		dropTable();
	}

	private void dropTable() throws Exception {
		addTableToDrop(clonesTable);
		super.install(session);
	}

	private void dropIndex() {
		IndexDropper dropper = new IndexDropper(session);
		dropper.dropIndex(clonesTable, "IDX_043");
	}

	private void dropFKs(SqlDialect sqlDialect) {
		ForeignKeyDropper fkDropper = new ForeignKeyDropper(session, sqlDialect);
		fkDropper.drop(clonesTable, "FKFBE7B7AB49478315");
		fkDropper.drop(clonesTable, "FKFBE7B7AB264E71C6");
	}
}
