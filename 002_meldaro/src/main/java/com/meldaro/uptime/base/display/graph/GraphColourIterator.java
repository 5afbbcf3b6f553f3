/*
 * Hands out graph colours in a fixed rotation and formats them for different chart libraries.
 * getAXColour, getTeeChartJavaColour and getJClassColour each take the next of 15 colours and
 * advance a counter that wraps back to the first. getAXPenColour returns a darker shade of the
 * colour last handed out, without advancing the counter. The CpuColour enum gives fixed colours
 * for the CPU series, separate from the rotation.
 */
package com.meldaro.uptime.base.display.graph;

import java.awt.Color;

public class GraphColourIterator
{
    private static final String yellow = "F2F20C";
    private static final String blue = "6BC6FA";
    private static final String green = "A4EDAD";
    private static final String red = "F5664A";
    /**
     * Number of slots in the rotation. Raising it above the number of cases in getColour would
     * hand out the default blue for the extra slots.
     */
    private static final int colourMax = 15;

    public enum CpuColour  {
        Sys(yellow),
        User(blue),
        Wio(green),
        Total(red);

        private final String hex;

        CpuColour(String hex) {
            this.hex = hex;
        }

        public Color colour() {
            return GraphColourIterator.createColour(hex);
        }
    }

    /**
     * All three advancing getters share this counter, so mixing formats on one instance moves
     * through a single sequence.
     */
    private int colourCounter = 0;
    private Color currentColour;


    public String getAXColour()
    {
        Color colour = getColour();
        return AXColour(colour.getRed(), colour.getGreen(), colour.getBlue());
    }

    public Color getTeeChartJavaColour()
    {
        return getColour();
    }

    /**
     * Must follow at least one call to an advancing getter, because currentColour is only set
     * inside getColour.
     */
    public String getAXPenColour()
    {
        Color colour = currentColour.darker();
        return AXColour(colour.getRed(), colour.getGreen(), colour.getBlue());
    }

    public String getJClassColour()
    {
        Color colour = getColour();
        return JClassColour(colour.getRed(), colour.getGreen(), colour.getBlue());
    }

    private Color getColour()
    {
        // This default is returned only when the counter holds a value with no matching case.
        Color colour = Color.BLUE;
        switch(colourCounter)
        {
        case 0:
            colour = createColour(green);
            break;
        case 1:
            colour = createColour(yellow);
            break;
        case 2:
            colour = createColour(blue);
            break;
        case 3:
            colour = createColour(red);
            break;
        case 4:
            colour = Color.orange;
            break;
        case 5:
            colour = createColour("F250CC");
            break;
        case 6:
            colour = Color.PINK;
            break;
        case 7:
            colour = createColour("CEFFF6");
            break;
        case 8:
            colour = Color.lightGray;
            break;
        case 9:
            colour = Color.darkGray;
            break;
        case 10:
            colour = createColour("859BD9");
            break;
        case 11:
            colour = createColour("EDEBC0");
            break;
        case 12:
            colour = createColour("C09DC7");
            break;
        case 13:
            colour = createColour("EDD3CE");
            break;
        case 14:
            colour = createColour("FF904F");
            break;
        }

        currentColour = colour;
        // Increments the field and wraps it, so after slot 14 the next call starts again at slot
        // 0.
        colourCounter = ++colourCounter % colourMax;
        return colour;
    }

    /**
     * Parses six hex digits as one RGB integer, so FF0000 gives red 255, green 0, blue 0.
     */
    private static Color createColour(String hex) {
        return new Color(Integer.parseInt(hex, 16));
    }


    /**
     * Formats as RGB(r,g,b), for example RGB(255,0,0).
     */
    private String AXColour(int r, int g, int b)
    {
        return "RGB("+ r + "," + g + "," + b +")";
    }

    /**
     * Formats as r-g-b, for example 255-0-0.
     */
    private String JClassColour(int r, int g, int b)
    {
        return r + "-"+ g + "-" + b;
    }


    /**
     * Restarts the rotation at the first colour but leaves currentColour as it was.
     */
    public void resetColourCounter()
    {
        colourCounter = 0;
    }

}
