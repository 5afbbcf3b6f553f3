/*
 * Contract for a named data service command that receives request parameters through setParameters
 * and then produces its output through getResultSet.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.NameableCommand;

public abstract class ResultSetQuery implements NameableCommand {

    @Override
    public abstract String getName();

    public abstract void setParameters(Parameters commandElements);

    public abstract DataServiceResultSet getResultSet();
}
