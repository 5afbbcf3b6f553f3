/*
 * Regression tests for the data-center data-service saver: creating, renaming and deleting a data
 * center. Results are checked by reloading the data center as a host by name, or by counting table
 * rows. createDataCenter creates a data center when given no id and renames one when given its
 * entity id. It then refreshes the shared dataCenter field from the store, and the tests read ids
 * from that field. setUp makes one data center named 'test Datacenter' before each test.
 */
package com.meldaro.uptime.functionaltest.regression;

import com.meldaro.uptime.base.ems.datacenter.DataCenter;
import com.meldaro.uptime.base.ems.datacenter.details.DataCenterDetails;
import com.meldaro.uptime.base.ems.datacenter.details.DataCenterDetailsMetaData;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.UptimeHostByNameLoader;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.database.CascadingLoader;
import com.meldaro.uptime.dataservice.saver.DataCenterDataServiceSaver;

import java.sql.SQLException;

public class DataCenterDataServiceSaverRegressionTest extends RegressionTestBase {

    private DataCenterDataServiceSaver dataSaver;
    private DataCenter dataCenter;

    @Override
    protected void setUp() throws Exception {
        super.setUp();
        dataSaver = new DataCenterDataServiceSaver();
        createDataCenter(null, "test Datacenter");
    }

    public void testSetup() {
        assertDataCenterCreated("test Datacenter");
    }

    /**
     * Saving with an existing id updates that entity, so the old name must no longer load and the
     * new one must.
     */
    public void testRenameDataCenterReflectsToEntityGroup() {
        createDataCenter(dataCenter.getId(), "new name");
        assertDataCenterNotExists("test Datacenter");
        assertDataCenterCreated("new name");
    }

    public void testDeleteDataCenterCascadesDelete() throws SQLException {
        // Exactly one row is expected in each table, so these checks hold only when setUp's data
        // center is the only data present.
        assertOneRecordIn("entity");
        assertOneRecordIn("data_center_details");
        Long dataCenterId = dataCenter.getId();
        DataCenterDetails details = loadDataCenterDetailsByEntityId(dataCenterId);
        // Deleting needs both the entity id and its details row id. Afterwards both tables must be
        // empty, showing that the details row went with the entity.
        deleteDataCenter(dataCenterId, details.getId());
        assertNoRecords("entity");
        assertNoRecords("data_center_details");
    }

    private void assertNoRecords(String tableName) throws SQLException {
        assertEquals(0, getRecordCount(tableName));
    }

    private void assertDataCenterNotExists(String dataCenterName) {
        // Relies on the loader returning null when no host has that name.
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
                new DataCenterDetailsMetaData());
        loader.setDependentColumn("entity_id");
        loader.setDependentId(entityId);
        loader.setConnectorFromSession(session);
        // get(0) takes the first details row for the entity and throws if none was found.
        return loader.execute().get(0);
    }

    private void deleteDataCenter(Long enityId, Long detailsId) {
        Parameters commandElements = new Parameters();
        commandElements.put("id", enityId.toString());
        commandElements.put("detailsId", detailsId.toString());
        dataSaver.populate(commandElements);
        dataSaver.delete(session);
    }

    private void createDataCenter(Long entityId, String dataCenterName) {
        Parameters commandElements = new Parameters();
        commandElements.put("displayName", dataCenterName);
        if (entityId != null) {
            commandElements.put("id", entityId.toString());
        }
        dataSaver.populate(commandElements);
        dataSaver.save(session);

        UptimeHostByNameLoader hostLoader = new UptimeHostByNameLoader();
        hostLoader.setName(dataCenterName);
        // The cast assumes the host stored under this name is a DataCenter. The field is replaced
        // on each call, so after a rename it holds the renamed entity.
        dataCenter = (DataCenter) hostLoader.load(session);
    }
}
