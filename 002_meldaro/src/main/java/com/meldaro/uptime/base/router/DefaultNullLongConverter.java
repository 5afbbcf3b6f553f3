package com.meldaro.uptime.base.router;

import jodd.typeconverter.TypeConversionException;
import jodd.typeconverter.impl.LongConverter;

/** Converts a value to Long, or to null if it cannot be converted */
public class DefaultNullLongConverter extends LongConverter {

   /** {@inheritDoc} **/
   @Override
   public Long convert(Object value) {
      try {
         // Values that cannot be converted give null where the base converter would throw.
         return LongConverter.valueOf(value);
      } catch (TypeConversionException e) {
         return null;
      }
   }

}
