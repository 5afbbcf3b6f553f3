/*
 * Sorts update commands by the position of their type in UpdateCommandOrdering, then by creation
 * order, so commands of the same type come out in the order they were created.
 */
package com.meldaro.uptime.vmware.update;

import com.google.common.collect.ComparisonChain;

import java.util.Comparator;

public class UpdateCommandComparator implements Comparator<UpdateCommand> {
    @Override
    public int compare(UpdateCommand command1, UpdateCommand command2) {
        return ComparisonChain.start()
                .compare(UpdateCommandOrdering.getOrder(command1), UpdateCommandOrdering.getOrder(command2))
                .compare(command1.getCreationOrder(), command2.getCreationOrder())
                .result();
    }
}
