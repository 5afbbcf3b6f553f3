/*
 * Loads one parameter by primary key, resolves its GUI type, and keeps the result in a static map
 * keyed by parameter id that every instance shares. A cache hit returns the same object without
 * using the session. Changes made to that object are therefore seen by every later caller until
 * clearCache empties the map.
 */
package com.meldaro.uptime.base.erdc.instance.parameters;

import com.meldaro.uptime.database.InstanceLoader;
import com.meldaro.uptime.database.Session;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ErdcParameterLoader extends ErdcParameterLoaderBase {

    private static Map<Long, ErdcParameter> parameterCache = Collections.synchronizedMap(new HashMap<Long, ErdcParameter>());

    private Long parameterId;

    @Override
    public ErdcParameter load(Session session) {

        ErdcParameter cachedParameter = parameterCache.get(parameterId);
        // A stored null reads as a miss, so an id with no matching row is queried again on every
        // call.
        if (cachedParameter != null) return cachedParameter;

        InstanceLoader<ErdcParameter> loader = new InstanceLoader<ErdcParameter>(new ErdcParameterMetaData());
        loader.setConnectorFromSession(session);
        loader.setId(parameterId);

        ErdcParameter erdcParameter = loader.execute();
        populateParameter(session, erdcParameter);

        // Stored only after populateParameter, so cached entries already carry their GUI type.
        parameterCache.put(parameterId, erdcParameter);
        return erdcParameter;
    }

    public void setParameterId(Long parameterId) {
        this.parameterId = parameterId;
    }

    public static void clearCache() {
        parameterCache.clear();
    }

}
