package com.meldaro.uptime.base.router;

import jodd.typeconverter.TypeConversionException;
import jodd.typeconverter.impl.IntegerConverter;

/** Converts a value to Integer, or to null if it cannot be converted */
public class DefaultNullIntegerConverter extends IntegerConverter {

   /** {@inheritDoc} **/
   @Override
   public Integer convert(Object value) {
      try {
         // Values that cannot be converted give null where the base converter would throw.
         return IntegerConverter.valueOf(value);
      } catch (TypeConversionException e) {
         return null;
      }
   }

}
