/*
 * Parses user-entered date text with the strict standard formatter from DateFormatFactory,
 * retrying once with ":00" appended so input lacking its final minutes field still parses. Null
 * input, or two failed attempts, yields null instead of an exception.
 */
package com.meldaro.uptime.base.reportform;

import com.meldaro.uptime.base.display.DateFormatFactory;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class TolerantDateParser {
   private static final Logger logger = LogManager.getLogger(TolerantDateParser.class);

   public Date parseDate(String rawDate) {
      if (rawDate == null) {
         return null;
      }

      SimpleDateFormat dateFormat = DateFormatFactory.createStandardFormatterStrict();

      return parse(rawDate, dateFormat);
   }

   protected Date parse(String rawDate, SimpleDateFormat dateFormat) {
      Date date;
      try {
         date = dateFormat.parse(rawDate);
         return date;
      } catch (ParseException e) {
         // if they just typed 12, without the :00, we'll assume its 12:00 and
         // reparse
         try {
            date = dateFormat.parse(rawDate + ":00");
            return date;
         } catch (ParseException e1) {
            // Only a debug log entry is written here; the method then falls through and returns
            // null.
            logger.debug("Error parsing date: " + rawDate);
         }
      }
      return null;
   }
}
