/*
 * Runs the inherited merge task unchanged, supplying a new ErdcParameter column mapper whenever
 * one is requested.
 */
package com.meldaro.uptime.base.ems.replicator;

import com.meldaro.uptime.base.ems.columnmapper.AbstractColumnMapper;
import com.meldaro.uptime.base.ems.columnmapper.configuration.ErdcParameterColumnMapper;

public class ErdcParameterReplicator extends SimpleMergeTask{
    @Override
    protected AbstractColumnMapper getColumnMapper() {
        return new ErdcParameterColumnMapper();
    }
}
