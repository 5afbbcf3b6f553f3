/*
 * Inserts a global-connection input into one entity subtype's stored inputs and rewrites them in a
 * fixed order. It loads the subtype's inputs by entity_subtype_id into a map keyed by name, and
 * returns early if the new input's name is already there. Otherwise it deletes the stored rows,
 * adds the new input to the map, picks inputs by the definition's ordered names and saves each one
 * as a new row. The session and definition fields are set only by saveGlobalConnectionInput and
 * read by every helper, so that method is the entry point.
 */
package com.meldaro.setup.upgrade.version53.sp1;

import com.meldaro.uptime.base.entity.EntitySubtypeInput;
import com.meldaro.uptime.base.entity.EntitySubtypeInputMetaData;
import com.meldaro.uptime.database.CascadingDeleter;
import com.meldaro.uptime.database.CascadingLoader;
import com.meldaro.uptime.database.InstanceSaverCollection;
import com.meldaro.uptime.database.Session;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GlobalConnectionAddSystemInputAdder {

    private Session session;
    private AddSystemInputDefinition definition;

    public void saveGlobalConnectionInput(Session session, AddSystemInputDefinition definition) {
        this.session = session;
        this.definition = definition;

        Map<String, EntitySubtypeInput> addSystemInputs = getAddSystemInputs();
        // This check makes a rerun do nothing: once the input is stored, no rows are deleted or
        // saved again.
        if (hasGlobalConnectionSetting(addSystemInputs)) {
            return;
        }

        // The rows are deleted only after the inputs are held in memory, so the map can still
        // supply them for resaving.
        removeStaleInputs();

        List<EntitySubtypeInput> updatedInputs = createOrderedInputs(addSystemInputs);
        save(updatedInputs);
    }

    private List<EntitySubtypeInput> createOrderedInputs(Map<String, EntitySubtypeInput> originalInputs) {
        EntitySubtypeInput useGlobalSetting = definition.useGlobalSetting;
        // The earlier check already returned if this name was stored, so this put adds an entry
        // rather than replacing one.
        originalInputs.put(useGlobalSetting.getName(), useGlobalSetting);
        ArrayList<EntitySubtypeInput> newInputs = new ArrayList<EntitySubtypeInput>();
        // Only the listed names are kept, and their rows were already deleted. For example, stored
        // hostname, port and use-ssl plus the new input, ordered as hostname,
        // use-global-agent-settings, port, use-ssl, are saved in exactly that sequence.
        for (String name : definition.orderedNames) {
            // Every ordered name must be present in the map at this point.
            newInputs.add(originalInputs.get(name));
        }
        return newInputs;
    }

    private void save(List<EntitySubtypeInput> newInputs) {
        for (EntitySubtypeInput input : newInputs) {
            // Cleared so each input is inserted again in the new order
            input.setId(null);
            InstanceSaverCollection.save(input, session);
        }
    }

    private void removeStaleInputs() {
        CascadingDeleter deleter = new CascadingDeleter();
        deleter.setConnectorFromSession(session);
        deleter.setDependentColumn("entity_subtype_id");
        deleter.setDependentId(definition.subTypeId);
        deleter.setDependentTable("entity_subtype_input");
        deleter.execute();
    }

    private boolean hasGlobalConnectionSetting(Map<String, EntitySubtypeInput> storedInputs) {
        EntitySubtypeInput useGlobalSetting = definition.useGlobalSetting;
        String globalInputName = useGlobalSetting.getName();
        return storedInputs.containsKey(globalInputName);
    }

    private Map<String, EntitySubtypeInput> getAddSystemInputs() {
        List<EntitySubtypeInput> inputs = getInputs();
        return convertToNameMap(inputs);
    }

    private Map<String, EntitySubtypeInput> convertToNameMap(List<EntitySubtypeInput> inputs) {
        HashMap<String, EntitySubtypeInput> map = new HashMap<String, EntitySubtypeInput>();
        for (EntitySubtypeInput entitySubtypeInput : inputs) {
            // If two loaded inputs share a name, the later one wins.
            map.put(entitySubtypeInput.getName(), entitySubtypeInput);
        }
        return map;
    }

    private List<EntitySubtypeInput> getInputs() {
        EntitySubtypeInputMetaData metaData = new EntitySubtypeInputMetaData();
        CascadingLoader<EntitySubtypeInput> cLoader = new CascadingLoader<EntitySubtypeInput>(metaData);
        cLoader.setConnectorFromSession(session);
        cLoader.setDependentColumn("entity_subtype_id");
        cLoader.setDependentId(definition.subTypeId);
        return cLoader.execute();
    }
}
