/*
 * Runs the inherited merge task unchanged, supplying a new ErdcBase column mapper whenever one is
 * requested.
 */
package com.meldaro.uptime.base.ems.replicator;

import com.meldaro.uptime.base.ems.columnmapper.AbstractColumnMapper;
import com.meldaro.uptime.base.ems.columnmapper.configuration.ErdcBaseColumnMapper;

public class ErdcBaseReplicator extends SimpleMergeTask {

    @Override
    protected AbstractColumnMapper getColumnMapper() {
        return new ErdcBaseColumnMapper();
    }
}
