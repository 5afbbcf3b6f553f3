/*
 * Holds the descriptors for one collection run in first-seen order and derives the distinct OIDs
 * and distinct row-label column OIDs from them. Iteration hands out the descriptors themselves.
 */
package com.meldaro.uptime.snmp;

import com.google.common.collect.Sets;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

public class OidDescriptorCollection implements Iterable<SnmpOidDescriptor> {

    private final Set<SnmpOidDescriptor> oidDescriptors;

    public OidDescriptorCollection(SnmpOidDescriptor... descriptors) {
        this(Arrays.asList(descriptors));
    }

    public OidDescriptorCollection(Collection<SnmpOidDescriptor> descriptors) {
        // A linked hash set keeps insertion order and drops repeats by equals and hashCode. For
        // descriptors that means by instance.
        oidDescriptors = Sets.newLinkedHashSet();
        for (SnmpOidDescriptor descriptor : descriptors) {
            oidDescriptors.add(descriptor);
        }
    }

    public Set<String> getUniqueOids() {
        Set<String> oids = Sets.newLinkedHashSet();
        for (SnmpOidDescriptor oidDescriptor : oidDescriptors) {
            String oid = oidDescriptor.getOid();
            oids.add(oid);
        }
        return oids;
    }

    public Set<String> getUniqueIndexTableColumnOids() {
        Set<String> oids = Sets.newLinkedHashSet();
        for (SnmpOidDescriptor oidDescriptor : oidDescriptors) {
            String rowLabelTableColumnOid = oidDescriptor.getRowLabelTableColumn();
            // Null and empty row-label columns add nothing, so this set can be empty while the
            // collection is not.
            if (rowLabelTableColumnOid != null && !rowLabelTableColumnOid.isEmpty()) {
                oids.add(rowLabelTableColumnOid);
            }
        }
        return oids;
    }

    @Override
    public Iterator<SnmpOidDescriptor> iterator() {
        return oidDescriptors.iterator();
    }
}
