/*
 * Returns one row with the id and name of the master service instance for the member whose id is
 * the query id. The master is found by joining from clone_id to master_id through the
 * servicegroup_clone table.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceTable;
import com.meldaro.uptime.database.CascadingJoinedLoader;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.SimpleDataServiceQuery;

import java.util.List;

public class GetMasterErdcForMemeber extends SimpleDataServiceQuery {
	
	@Override
	public DataServiceResultSet getResultSet() {
		Long memberId = getId();
		BasicDataServiceResultSet rs = new BasicDataServiceResultSet();
		ErdcInstance masterErdc = getMasterErdc(memberId);
		
		rs.makeNewRow();
		rs.setValue("id", masterErdc.getId());
		rs.setValue("name", masterErdc.getName());
		
		return rs;
	}
	
	/**
	 * The loader matches servicegroup_clone rows whose clone_id equals the member id and loads the
	 * ErdcInstance named by master_id. Only the first loaded instance is returned, and an empty
	 * list makes get(0) throw.
	 */
	private ErdcInstance getMasterErdc(Long memberId) {
		CascadingJoinedLoader<ErdcInstance> loader = new CascadingJoinedLoader<ErdcInstance>(new ErdcInstanceTable());
		loader.setJoinTable("servicegroup_clone");
		loader.setNearColumn("clone_id");
		loader.setNearId(memberId);
		loader.setFarColumn("master_id");
		List<ErdcInstance> singleListMaster = loader.execute();
		return singleListMaster.get(0);
	}

	@Override
	public String getName() {
		return "GET_MASTER_ERDC_FOR_MEMEBER";
	}
}
