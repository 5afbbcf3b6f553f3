/*
 * Abstract Long metric base: it wires an AddingValueHolder and a pass-through SimpleFormatter, so
 * subclasses set only their names.
 */
package com.meldaro.uptime.erdc.esx.metrics;

public abstract class SimpleDataMetric extends EsxDataMetric<Long> {

    public SimpleDataMetric() {
        super(new AddingValueHolder(), new SimpleFormatter<Long>());
    }
}
