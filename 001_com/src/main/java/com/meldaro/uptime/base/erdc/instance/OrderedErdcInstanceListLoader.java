/*
 * Loads unhidden ERDC instances by running AllUnhiddenErdcInstanceListLoader on the given session
 * and casting its result to a list.
 */
package com.meldaro.uptime.base.erdc.instance;

import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

import java.util.List;

public class OrderedErdcInstanceListLoader extends Loader<List<ErdcInstance>> {

    @Override
    public List<ErdcInstance> load(Session session) {
        AllUnhiddenErdcInstanceListLoader loader = new AllUnhiddenErdcInstanceListLoader();
        loader.setConnectorFromSession(session);
        return (List) loader.execute();
    }
}
