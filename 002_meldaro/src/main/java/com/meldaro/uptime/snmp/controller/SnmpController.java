/*
 * Serves two POST endpoints for SNMP tooling: one returns every node in the shared MIB cache under
 * "children" in a success model, and the other polls one OID on a stored host and returns a text
 * report. For the test endpoint, OidAndEntityIdProvider turns request parameters into an (oid,
 * entityId) pair. The handler then loads the host and its SNMP settings inside a database session,
 * queries the device, and formats the outcome as a string that starts with OK or ERR. Whatever
 * string the session callback returns is placed under "value" in a success model.
 */
package com.meldaro.uptime.snmp.controller;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.UptimeHostSlimLoader;
import com.meldaro.uptime.base.router.Controller;
import com.meldaro.uptime.base.router.DataProvidedBy;
import com.meldaro.uptime.base.router.DataProvider;
import com.meldaro.uptime.base.router.POST;
import com.meldaro.uptime.base.router.Path;
import com.meldaro.uptime.base.router.Status;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.session.SessionCallback;
import com.meldaro.uptime.database.session.SessionTemplate;
import com.meldaro.uptime.erdc.communication.OidIndex;
import com.meldaro.uptime.erdc.communication.SnmpCommunicator;
import com.meldaro.uptime.erdc.communication.SnmpSettings;
import com.meldaro.uptime.erdc.communication.SnmpSettingsLoader;
import com.meldaro.uptime.erdc.communication.snmp.SimpleOidStringValue;
import com.meldaro.uptime.erdc.communication.snmp.SnmpConnectionException;
import com.meldaro.uptime.snmp.mibcache.MibCache;
import com.meldaro.uptime.snmp.mibcache.MibNode;
import com.meldaro.util.Tuples;

import java.util.Collection;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

@Controller
public class SnmpController {

    @Path("/snmp/getMibTree")
    @POST
    public Map<String, Object> getMibTree() {
        // The first call to getInstance loads all MIBs, so the first request can be slow; later
        // calls reuse the cached map.
        final Collection<MibNode> children = MibCache.getInstance().getAllNodes();
        Map<String, Object> model = Status.success("Retrieved MIB tree").asMap();
        model.put("children", children);
        return model;
    }

    @SuppressWarnings("UnusedDeclaration")
    public static class OidAndEntityIdProvider implements DataProvider<Tuples.Tuple2<String, Long>> {
        @Override
        public Tuples.Tuple2<String, Long> createFromRequest(HttpServletRequest httpServletRequest) {
            String oid = httpServletRequest.getParameter("oid");
            String entityIdStr = httpServletRequest.getParameter("entityId");

            try {
                // A missing or non-numeric entityId makes Long.valueOf throw, and the catch turns
                // that into a pair with a null id instead of failing the request, so the oid is
                // still carried through.
                final long entityId = Long.valueOf(entityIdStr);
                return Tuples.t(oid, entityId);
            } catch (Exception e) {
                return Tuples.t(oid, (Long)null);
            }
        }
    }

    @Path("/snmp/testOid")
    @DataProvidedBy(OidAndEntityIdProvider.class)
    @POST
    public Map<String, Object> testOid(final Tuples.Tuple2<String, Long> oidAndEntityId) {
        if (oidAndEntityId == null) {
            return Status.error("Must provide OID and entityId").asMap();
        }
        String value = SessionTemplate.execute(new SessionCallback<String>() {            @Override
            public String doInSession(Session session) {
                Long entityId = oidAndEntityId._2;

                UptimeHostSlimLoader loader = new UptimeHostSlimLoader();
                loader.setId(entityId);
                UptimeHost slimEntity = loader.load(session);
                // An unknown host yields a null report, which still goes out under a success
                // status.
                if (slimEntity == null)
                    return null;

                final SnmpSettingsLoader snmpSettingsLoader = new SnmpSettingsLoader(session);
                SnmpSettings snmpSettings = snmpSettingsLoader.load(entityId);

                final SnmpCommunicator communicator = new SnmpCommunicator(slimEntity.getHostname(), snmpSettings);

                SimpleOidStringValue response;
                try {
                    response = communicator.retrieveOid(oidAndEntityId._1);
                } catch (SnmpConnectionException e) {
                    return "ERR SNMP connection error: " + e.getMessage();
                }
                if (response.isError()) {
                    return "ERR Issues retrieving OID " + oidAndEntityId._1 + ": " + response.getErrorMessage();
                }

                final Map<OidIndex, String> results = response.getValues();
                // The header uses the plural only when the count is not one; for example, 3 values
                // give "OK 3 results for <oid>" followed by a newline.
                StringBuilder value = new StringBuilder("OK " + results.size() + " result" + (results.size() == 1 ? "" : "s") + " for " + oidAndEntityId._1 + "\n");
                boolean first = true;
                for (Map.Entry<OidIndex, String> result : results.entrySet()) {
                    if (!first)
                        value.append("\n");
                    first = false;
                    final OidIndex index = result.getKey();
                    // The index prefix is dropped only for a lone value at the default index, so a
                    // scalar reads as just its value while each table row reads "<index>:
                    // <value>".
                    if (!OidIndex.Default.equals(index) || results.size() > 1) {
                        value.append(index);
                        value.append(": ");
                    }
                    value.append(result.getValue());
                }

                return value.toString();
            }
        });
        final Map<String, Object> model = Status.success("Tested OID " + oidAndEntityId._1).asMap();
        model.put("value", value);
        return model;
    }
}
