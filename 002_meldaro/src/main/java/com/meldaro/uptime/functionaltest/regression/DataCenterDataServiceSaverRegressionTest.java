/*
 * Tests a data center saver by driving it through `Parameters` maps, as its callers would, and
 * checking the results through host lookups by name and through row counts. `setUp` creates a data
 * center named "test Datacenter" and keeps it in `dataCenter`. The tests then rename it by saving
 * again with its id, or delete it together with its details row. The one `dataSaver` is reused for
 * every call, and `populate` is always called with a fresh map before `save` or `delete`.
 */
package com.meldaro.uptime.functionaltest.regression;

import com.meldaro.uptime.base.ems.datacenter.DataCenter;
import com.meldaro.uptime.base.ems.datacenter.details.DataCenterDetails;
import com.meldaro.uptime.base.ems.datacenter.details.DataCenterDetailsTable;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.UptimeHostByNameLoader;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.database.CascadingLoader;
import com.meldaro.uptime.dataservice.saver.DataCenterDataServiceSaver;

public class DataCenterDataServiceSaverRegressionTest extends
		RegressionTestBase {

	private DataCenterDataServiceSaver dataSaver;
	private DataCenter dataCenter;

	@Override
	protected void setUp() throws Exception {
		super.setUp();
		this.dataSaver = new DataCenterDataServiceSaver();
		// A null id means no "id" parameter is sent, which gives a new data center rather than an
		// update.
		createDataCenter(null, "test Datacenter");
	}

	public void testSetup() {
		assertDataCenterCreated("test Datacenter");
	}

	public void testRenameDataCenterReflectsToEntityGroup(){
		// Passing the existing id with a new display name changes the name; afterwards the old
		// name must not resolve to any host.
		createDataCenter(dataCenter.getId(), "new name");
		assertDataCenterNotExists("test Datacenter");
		assertDataCenterCreated("new name");
	}
	
	public void testDeleteDataCenterCascadesDelete() {
		int entityBeforeDelete = getRecordCount("entity");
		int detailsBeforeDelete = getRecordCount("data_center_details");
		
		// The details row is found through its `entity_id`, because deleting needs both the entity
		// id and the details id.
		Long dataCenterId = dataCenter.getId();
		DataCenterDetails details = loadDataCenterDetailsByEntityId(dataCenterId);
		
		deleteDataCenter(dataCenterId, details.getId());

		int entityAfterDelete = getRecordCount("entity");
		assertOneLess(entityBeforeDelete, entityAfterDelete);
		
		int detailsAfterDelete = getRecordCount("data_center_details");
		assertOneLess(detailsBeforeDelete, detailsAfterDelete);
	}

	private void assertOneLess(int entityBeforeDelete, int entityAfterDelete) {
		// Exactly one row must disappear: for example, 12 rows before and 11 after passes, while
		// 12 and 10 fails.
		assertTrue(entityBeforeDelete==entityAfterDelete+1);
	}

	private void assertDataCenterNotExists(String dataCenterName){
		assertNull(loadDataCenter(dataCenterName));
	}
	
	private void assertDataCenterCreated(String dataCenterName) {
		assertNotNull(loadDataCenter(dataCenterName));
	}

	private UptimeHost loadDataCenter(String dataCenterName) {
		UptimeHostByNameLoader hostLoader = new UptimeHostByNameLoader();
		hostLoader.setName(dataCenterName);
		return hostLoader.load(session);
	}

	private DataCenterDetails loadDataCenterDetailsByEntityId(Long entityId) {
		CascadingLoader<DataCenterDetails> loader = new CascadingLoader<DataCenterDetails>(
				new DataCenterDetailsTable());
		loader.setDependentColumn("entity_id");
		loader.setDependentId(entityId);
		loader.setConnectorFromSession(session);
		// Throws if no details row exists for the entity, instead of returning null.
		return loader.execute().get(0);
	}

	private void deleteDataCenter(Long enityId, Long detailsId) {
		Parameters commandElements = new Parameters();
		commandElements.put("id", enityId.toString());
		commandElements.put("detailsId", detailsId.toString());
		this.dataSaver.populate(commandElements);
		this.dataSaver.delete(session);
	}

	private void createDataCenter(Long entityId,
			String dataCenterName) {

		Parameters commandElements = new Parameters();
		commandElements.put("displayName", dataCenterName);		
		if( entityId!=null ){
			commandElements.put("id", entityId.toString());			
		}
		this.dataSaver.populate(commandElements);
		this.dataSaver.save(session);
		UptimeHostByNameLoader hostLoader = new UptimeHostByNameLoader();
		hostLoader.setName(dataCenterName);
		// Reloads by name after saving, so `dataCenter` holds the stored record with its id; the
		// cast assumes the name lookup returns a `DataCenter`.
		dataCenter = (DataCenter) hostLoader.load(session);
	}

}
