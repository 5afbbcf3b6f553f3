/*
 * Returns the display name "My Enterprise" when Uptime.isEms() is true, otherwise "My
 * Infrastructure".
 */
package com.meldaro.uptime.base.util;

import com.meldaro.uptime.base.Uptime;

public class MyInfrastructureName {
    public static String getName(){
        if ( Uptime.isEms() ){
            return "My Enterprise";
        } else {
            return "My Infrastructure";
        }
    }
}
