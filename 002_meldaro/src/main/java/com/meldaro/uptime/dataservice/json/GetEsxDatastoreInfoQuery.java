/*
 * Answers ESX_DATASTORE_INFO with a JSON array of the datastores attached to one ESX host system,
 * named by the query id. The host is resolved through the in-memory VirtualCenterCollection, and
 * its VMware object id feeds DataStoreLoader. Each returned pair of display name and datastore row
 * becomes one JSON object. The object carries capacity and free space scaled to a readable unit,
 * plus the type and device path.
 */
package com.meldaro.uptime.dataservice.json;

import com.meldaro.uptime.database.JdbcQuery;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.erdc.fscap.MemoryUnit;
import com.meldaro.uptime.vmware.VirtualCenterCollection;
import com.meldaro.uptime.vmware.VmwareObject;
import com.meldaro.uptime.vmware.configuration.hostsystem.datastore.HostSystemDatastore;
import com.meldaro.uptime.vmware.configuration.hostsystem.datastore.VmwareConfigHostSystemDatastoreTable;
import com.meldaro.util.Tuples.Tuple2;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetEsxDatastoreInfoQuery extends JsonQuery {

    @Override
    public JsonResultData getJsonData() throws JSONException {
        VmwareObject hostSystem = getVmwareObject();
        List<Tuple2<String, HostSystemDatastore>> datastores = getDatastores(hostSystem.getVmwareObjectId(), session);
        JSONArray result = new JSONArray();
        for (Tuple2<String, HostSystemDatastore> hostSystemDatastore : datastores) {
            result.put(buildOneResultEntry(hostSystemDatastore));
        }
        return buildResults(result);
    }

    /**
     * MemoryUnit computes the value and the unit for capacity from the same raw number, and does
     * the same for free space, so each value matches its unit. Capacity and free space may end up
     * in different units.
     */
    private JSONObject buildOneResultEntry(Tuple2<String, HostSystemDatastore> hostSystemDatastore) {
        JSONObject result = new JSONObject();

        String name = hostSystemDatastore._1;
        HostSystemDatastore datastore = hostSystemDatastore._2;

        result.put("name", name);

        Long datastoreCapacity = datastore.getCapacity();
        result.put("capacityUnit", getAppropriateUnit(datastoreCapacity));
        result.put("capacity", getAppropriateMemoryValue(datastoreCapacity));

        Long datastoreFree = datastore.getFree();
        result.put("freeUnit", getAppropriateUnit(datastoreFree));
        result.put("free", getAppropriateMemoryValue(datastoreFree));

        result.put("type", datastore.getType());
        result.put("device", datastore.getDevicePath());
        return result;
    }

    /**
     * The "#.00" pattern always prints two decimals and has no mandatory integer digit. 1234.567
     * becomes "1234.57", and 0.5 becomes ".50".
     */
    private String getAppropriateMemoryValue(Long capacity) {
        double memory = MemoryUnit.getMemoryValueInSensibleUnit(capacity);
        DecimalFormat formatter = new DecimalFormat("#.00");
        return formatter.format(memory);
    }

    private String getAppropriateUnit(Long capacity) {
        MemoryUnit appropriateUnit = MemoryUnit.getAppropriateUnit(capacity);
        return appropriateUnit.getName();
    }

    private VmwareObject getVmwareObject() {
        return VirtualCenterCollection.getInstance().getVmwareObjectByEntityId(getId());
    }

    private List<Tuple2<String, HostSystemDatastore>> getDatastores(Long id, Session session) {
        DataStoreLoader loader = new DataStoreLoader(id);
        return loader.execute(session);
    }

    @Override
    public String getName() {
        return "ESX_DATASTORE_INFO";
    }

    /**
     * A static nested class, so it holds no reference to the enclosing query. It selects the
     * datastore rows for one host and pairs each with its datastore's display name.
     */
    private static class DataStoreLoader extends
            JdbcQuery<List<Tuple2<String, HostSystemDatastore>>> {
        private final long hostSystemId;

        public DataStoreLoader(long hostSystemId) {
            this.hostSystemId = hostSystemId;
        }

        @Override
        protected List<Tuple2<String, HostSystemDatastore>> buildResult(
                ResultSet rs) throws SQLException {
            // populateObject reads the datastore columns from vchd.*, while display_name comes
            // from the joined vmware_object row.
            VmwareConfigHostSystemDatastoreTable table = new VmwareConfigHostSystemDatastoreTable();
            List<Tuple2<String, HostSystemDatastore>> results = new ArrayList<>();
            while (rs.next()) {
                HostSystemDatastore datastore = table.populateObject(rs);
                String name = rs.getString("display_name");
                results.add(new Tuple2<>(name, datastore));
            }
            return results;
        }

        @Override
        public String getSql() {
            // Joins on datastore_id to get each datastore's own name, skips datastores whose
            // object status is Deleted, and sorts by name. The single placeholder is the host's
            // VMware object id, bound in bindVariables.
            return "select vo.display_name, vchd.* from vmware_config_host_datastore vchd "
                    + "inner join vmware_object vo on vchd.datastore_id = vo.vmware_object_id "
                    + "where vchd.vmware_object_id = ? and vo.status <> 'Deleted' order by vo.display_name";
        }

        @Override
        protected void bindVariables(PreparedStatement stmt) throws SQLException {
            stmt.setLong(1, hostSystemId);
        }
    }

}
