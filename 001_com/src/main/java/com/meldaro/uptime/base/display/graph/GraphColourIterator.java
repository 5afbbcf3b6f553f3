/*
 * Hands out chart colours from a fixed ten-colour cycle, each in one of three forms: "RGB(r,g,b)",
 * "r-g-b" or a java.awt.Color. Every public colour getter except getAXPenColour advances the cycle
 * once. getAXPenColour darkens the colour last handed out without advancing, so it must follow one
 * of the other getters. resetColourCounter restarts the cycle at green.
 */
package com.meldaro.uptime.base.display.graph;

import java.awt.Color;

public class GraphColourIterator {

    private int colourCounter = 0;
    /**
     * Because the counter is taken modulo this value, it stays in 0–9, and getColour's default
     * branch is not reached.
     */
    private final static int colourMax = 10;
    private Color currentColour;

    public String getAXColour() {
        Color colour = this.getColour();
        return AXColour(colour.getRed(), colour.getGreen(), colour.getBlue());
    }

    public Color getTeeChartJavaColour() {
        return this.getColour();
    }

    public String getAXPenColour() {
        // currentColour is set only by getColour, so calling this before any other getter throws
        // NullPointerException.
        Color colour = currentColour.darker();
        return AXColour(colour.getRed(), colour.getGreen(), colour.getBlue());
    }

    public String getJClassColour() {
        Color colour = this.getColour();
        return JClassColour(colour.getRed(), colour.getGreen(), colour.getBlue());
    }

    private Color getColour() {
        Color colour;
        switch (colourCounter) {
            case 0:  
                colour = Color.green; 
                break;
            case 1:  
                colour = Color.yellow;  
                break;
            case 2:  
                colour = Color.blue; 
                break;
            case 3:  
                colour = Color.red;    
                break;
            case 4:  
                colour = Color.orange; 
                break;
            case 5:  
                colour = Color.magenta;
                break;
            case 6:
                colour = Color.pink;
                break;
            case 7:
                colour = Color.cyan;
                break;
            case 8:
                colour = Color.lightGray;
                break;
            case 9:
                colour = Color.darkGray;
                break;
            default: 
                colour = Color.BLUE;    
                break;
        }

        currentColour = colour;
        // Example: after case 9 (darkGray), the counter becomes (9 + 1) % 10 = 0, so the next
        // colour is green again.
        colourCounter = (colourCounter + 1) % colourMax;

        return colour;
    }

    private String AXColour(int r, int g, int b) {
        // Example: Color.red gives "RGB(255,0,0)", and JClassColour gives "255-0-0" for the same
        // colour.
        return "RGB(" + r + "," + g + "," + b + ")";
    }

    private String JClassColour(int r, int g, int b) {
        return "" + r +"-" + g + "-" + b;
    }

    public void resetColourCounter() {
        // Only the counter is reset; currentColour keeps the last colour handed out.
        colourCounter = 0;
    }
}
