/*
 * Orders commands by their UpdateCommandOrdering rank, lowest first; commands of equal rank have
 * no defined order relative to each other.
 */
package com.meldaro.uptime.vmware.update;

import java.util.Comparator;

public class UpdateCommandComparator implements Comparator<UpdateCommand> {
	
	@Override
	public int compare(UpdateCommand command1, UpdateCommand command2) {
		Integer cmd1Order = UpdateCommandOrdering.getOrder(command1);
		Integer cmd2Order = UpdateCommandOrdering.getOrder(command2);
		int compareTo = cmd1Order.compareTo(cmd2Order);
		return compareTo;
	}

}
