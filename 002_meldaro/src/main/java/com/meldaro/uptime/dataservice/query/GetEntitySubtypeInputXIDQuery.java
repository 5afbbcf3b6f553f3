/*
 * Builds a result set with one row per input definition of a single entity subtype, in the order
 * the loader returns them, with GUI type keys resolved through an id map. getResultSet opens a
 * session and stores it in a field that the private loaders read, then closes it in finally, so
 * those helpers work only during that call. For the NetworkDevice subtype, while global NetFlow is
 * disabled, inputs named netflow-enabled or netflow_enabled are removed before any rows are
 * written.
 */
package com.meldaro.uptime.dataservice.query;

import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;
import com.google.common.collect.Lists;
import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.entity.EntitySubTypes;
import com.meldaro.uptime.base.entity.EntitySubtypeInput;
import com.meldaro.uptime.base.entity.OrderedSubtypeInputsBySubtypeLoader;
import com.meldaro.uptime.base.erdcloader.GuiTypeKey;
import com.meldaro.uptime.base.erdcloader.GuiTypeKeyListLoader;
import com.meldaro.uptime.configuration.NetFlow;
import com.meldaro.uptime.configuration.UptimeConfig;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.session.SessionManager;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.SimpleDataServiceQuery;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetEntitySubtypeInputXIDQuery extends SimpleDataServiceQuery {

    /**
     * Set at the start of each getResultSet call and closed at its end; every loader helper reads
     * it, so calling them outside getResultSet uses a session that is null or already closed.
     */
    private Session session;

    @Override
    public DataServiceResultSet getResultSet() {
        session = SessionManager.getSession();
        try {
            // The "id" parameter is a subtype id, which getType maps to the SubType enum that
            // selects the inputs and decides NetFlow filtering.
            Long entitySubtypeId = this.parameters.getLong("id");
            EntitySubTypes.SubType subType = EntitySubTypes.SubType.getType(entitySubtypeId);
            List<EntitySubtypeInput> subtypeInputs = getSubtypeInputs(subType);
            Map<Long, GuiTypeKey> guiTypeLookup = getGuiTypeMap();

            BasicDataServiceResultSet rs = new BasicDataServiceResultSet();
            for (EntitySubtypeInput input : subtypeInputs) {
                // A new row must exist before populate, which writes the input's columns into the
                // current row; without it every input would overwrite the same row.
                rs.makeNewRow();
                input.populate(rs, guiTypeLookup);
            }
            return rs;
        } finally {
            // Runs on both normal return and exceptions, so the session never outlives the call.
            session.close();
        }
    }

    private Map<Long, GuiTypeKey> getGuiTypeMap() {
        GuiTypeKeyListLoader guiTypesLoader = new GuiTypeKeyListLoader();
        guiTypesLoader.setConnectorFromSession(session);
        List<GuiTypeKey> guiTypes = guiTypesLoader.execute();

        HashMap<Long, GuiTypeKey> guiTypeMap = new HashMap<Long, GuiTypeKey>();
        for (GuiTypeKey guiTypeKey : guiTypes) {
            // Keyed by GuiTypeKey id; if two keys share an id, the later one in the loader's list
            // replaces the earlier.
            guiTypeMap.put(guiTypeKey.getId(), guiTypeKey);
        }
        return guiTypeMap;
    }

    private List<EntitySubtypeInput> getSubtypeInputs(EntitySubTypes.SubType subType) {
        List<EntitySubtypeInput> subTypeInputs = getOrderedInputs(subType);
        // Filtering removes entries but keeps the loader's relative order.
        return filterNetflow(subTypeInputs, subType);
    }

    private List<EntitySubtypeInput> getOrderedInputs(EntitySubTypes.SubType subType) {
        OrderedSubtypeInputsBySubtypeLoader loader = new OrderedSubtypeInputsBySubtypeLoader();
        loader.setSubType(subType);
        return loader.load(session);
    }


    /**
     * Drops the NetFlow inputs of network devices while NetFlow is disabled.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private List<EntitySubtypeInput> filterNetflow(List<EntitySubtypeInput> subTypeInputs, EntitySubTypes.SubType subType) {
        if (shouldFilterNetFlowInput(subType)) {
            // Collections2.filter returns a live filtered view of the source list; copying it into
            // a new ArrayList gives callers an independent list.
            Collection filteredCollection = Collections2.filter(subTypeInputs, getNetflowFilter());
            return Lists.newArrayList(filteredCollection);
        } else {
            return subTypeInputs;
        }
    }

    private Predicate getNetflowFilter() {
        return new Predicate<EntitySubtypeInput>() {
            @Override
            public boolean apply(EntitySubtypeInput subtypeInput) {
                // Keeps an input only if its name is neither spelling; for example
                // "netflow_enabled" is dropped, while "netflow-port" or a null name passes.
                return !"netflow-enabled".equals(subtypeInput.getName()) &&
                        !"netflow_enabled".equals(subtypeInput.getName());
            }
        };
    }

    private boolean shouldFilterNetFlowInput(EntitySubTypes.SubType subType) {
        boolean uptimeNetFlowEnabled = isUptimeNetFlowEnabled();
        // Example: NetworkDevice with NetFlow disabled gives true and filters; NetworkDevice with
        // NetFlow enabled, or any other subtype, returns all inputs unchanged.
        return isNode(subType) && !uptimeNetFlowEnabled;
    }

    private boolean isNode(EntitySubTypes.SubType subType) {
        return subType == EntitySubTypes.SubType.NetworkDevice;
    }

    private boolean isUptimeNetFlowEnabled() {
        UptimeConfig configuration = Uptime.getConfiguration();
        NetFlow netFlow = configuration.getNetFlow();
        return netFlow.isEnabled();
    }

    @Override
    public String getName() {
        return "GET_ENTITY_SUBTYPE_INPUT_XID";
    }

}
