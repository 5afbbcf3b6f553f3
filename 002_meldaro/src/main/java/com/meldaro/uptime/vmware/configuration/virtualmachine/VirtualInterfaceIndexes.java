/*
 * Carries a mutable collection of integer interface indexes; the getter returns the stored
 * reference itself.
 */
package com.meldaro.uptime.vmware.configuration.virtualmachine;

import java.util.Collection;

public class VirtualInterfaceIndexes {
    private Collection<Integer> indexes;

    public Collection<Integer> getIndexes() {
        return indexes;
    }

    public void setIndexes(Collection<Integer> indexes) {
        this.indexes = indexes;
    }
}
