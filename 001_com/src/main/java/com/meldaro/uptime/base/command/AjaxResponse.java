/*
 * Joins a list of error messages into one string through Imploder, with a newline between entries.
 */
package com.meldaro.uptime.base.command;

import com.meldaro.uptime.base.util.Imploder;

import java.util.List;

public class AjaxResponse {

    public static String createFrom(List<String> errorMessages) {
        Imploder imploder = new Imploder();
        return imploder.implode("\n", errorMessages);
    }

}
