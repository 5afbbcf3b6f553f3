/*
 * Active Directory monitor that adds nothing to the MonitorLDAP behaviour it inherits.
 */
package com.meldaro.uptime.erdc;

public class MonitorActiveDirectory extends MonitorLDAP {

}
