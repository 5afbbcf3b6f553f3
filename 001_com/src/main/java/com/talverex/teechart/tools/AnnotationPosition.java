/*
 * Lists the four chart corners at which Annotation places its text when no custom position is set.
 * In drawText, RIGHTBOTTOM also serves as the fallback branch.
 */
package com.talverex.teechart.tools;

public final class AnnotationPosition extends com.talverex.teechart.misc.Enum
{
	  public final static AnnotationPosition LEFTTOP = new AnnotationPosition(0);
	  public final static AnnotationPosition LEFTBOTTOM = new AnnotationPosition(1);
	  public final static AnnotationPosition RIGHTTOP = new AnnotationPosition(2);
	  public final static AnnotationPosition RIGHTBOTTOM = new AnnotationPosition(3);

	  private AnnotationPosition(int value)
	  {
		  super(value);
	  }
}
