/*
 * Small preview chart with a fixed look: no legend, no axis labels, a preset 3D aspect, white side
 * walls and a transparent panel. doFocus and unFocus switch it between highlighted and plain,
 * changing the gradient, header font, bevel and rotation, and passing the 3D flag to the first
 * series. After each paint, doAfterDraw may draw a small black triangle near the bottom-left
 * corner and permits the hover frame. Mouse enter and exit then draw and remove an XOR frame. Key
 * handling and doAfterDraw cast the parent to GalleryPanel, so the chart must sit directly in one.
 */
package com.talverex.teechart.editors.gallery;

import com.talverex.teechart.BevelStyle;
import com.talverex.teechart.Cursors;
import com.talverex.teechart.drawing.Color;
import com.talverex.teechart.drawing.DashStyle;
import com.talverex.teechart.drawing.GradientDirection;
import com.talverex.teechart.drawing.Graphics3D;
import com.talverex.teechart.events.ChartDrawEvent;
import com.talverex.teechart.events.ChartPaintAdapter;

import java.awt.Container;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.JFrame;

public final class GalleryChart extends com.talverex.teechart.TChart {

    /**
     * Used as the gradient end colour when the chart is focused.
     */
    public static final com.talverex.teechart.drawing.Color GALLERYCOLOR = com.talverex.teechart.drawing.Color.WHITE;
    int tag;
    /**
     * Stays false until the first paint reaches doAfterDraw, so drawFrame3D does nothing before
     * then.
     */
    private boolean canDrawFrame;
    /**
     * Records whether the XOR frame is on screen. Erasing redraws it only then, because a second
     * XOR pass over the same pixels removes it.
     */
    private boolean frameDisplayed;
    /**
     * Triangle size and offset. With TMPSTART 4 and TMPW 7 the base spans x 4 to 11 and the tip
     * sits at x 7, since 7 / 2 is 3 in integer division.
     */
    private static final int TMPH = 6;
    private static final int TMPSTART = 4;
    private static final int TMPW = 7;

    public GalleryChart() {
        this(true);
    }

    public GalleryChart(boolean smooth) {
        super();
        getLegend().setVisible(false);
        getAxes().getLeft().getLabels().setVisible(false);
        getAxes().getBottom().getLabels().setVisible(false);
        getZoom().setAnimated(true);

        getHeader().getFont().setColor(Color.NAVY);
        getHeader().getBevel().setInner(BevelStyle.NONE);
        getHeader().getBevel().setOuter(BevelStyle.NONE);
        getHeader().setTransparent(true);
        getHeader().getPen().setVisible(false);

        getAspect().setOrthogonal(false);
        getAspect().setZoom(90);
        getAspect().setPerspective(55);
        getAspect().setRotation(335);
        getAspect().setElevation(350);
        getAspect().setChart3DPercent(100);
        getAspect().setClipPoints(false);

        // The smooth flag from the constructor only sets graphics smoothing.
        getGraphics3D().setSmoothingMode(smooth);

        getPanel().getBevel().setWidth(2);
        getPanel().getBevel().setOuter(BevelStyle.NONE);

        getWalls().getLeft().setColor(Color.WHITE);
        getWalls().getLeft().setSize(4);
        getWalls().getLeft().getPen().setColor(Color.DARK_GRAY);

        getWalls().getBottom().setColor(Color.WHITE);
        getWalls().getBottom().setSize(4);
        getWalls().getBottom().getPen().setColor(Color.DARK_GRAY);

        getWalls().getBack().getPen().setVisible(false);
        getWalls().getBack().setVisible(false);

        getPanel().setColor(Color.TRANSPARENT);

        // Runs doAfterDraw after every paint, which also enables the hover frame.
        addChartPaintListener(new ChartPaintAdapter() {
            @Override
            public void chartPainted(ChartDrawEvent e) {
                doAfterDraw();
            }
        });
    }

    @Override
    protected void processKeyEvent(KeyEvent e) {
        super.processKeyEvent(e);
        // Throws ClassCastException unless the direct parent is a GalleryPanel, which then gets
        // every key event after this chart.
        GalleryPanel c = (GalleryPanel) getParent();
        c.processKeyEvent(e);
    }

    @Override
    protected void processMouseEvent(MouseEvent e) {
        super.processMouseEvent(e);
        // Entering shows the frame (erase false). Leaving repaints, then XORs the frame away if it
        // was shown.
        if (e.getID() == MouseEvent.MOUSE_ENTERED) {
            this.drawFrame3D(false);
        } else if (e.getID() == MouseEvent.MOUSE_EXITED) {
            this.drawFrame3D(true);
        }
    }

    @Override
    public void doAfterDraw() {
        // The gradient is only visible after doFocus, so the triangle appears only on the focused
        // chart, and only while the panel reports getDisplaySub.
        if (getPanel().getGradient().getVisible() && ((GalleryPanel) getParent()).getDisplaySub()) {
            com.talverex.teechart.drawing.Graphics3D g = (Graphics3D) getGraphics3D();
            g.getBrush().setSolid(true);
            g.getBrush().setColor(Color.BLACK);
            g.getBrush().setVisible(true);
            g.getBrush().getGradient().setVisible(false);
            g.getPen().setVisible(false);
            // For a height of 100 the points are (4,92), (11,92) and (7,96), a downward triangle.
            g.polygon(new java.awt.Point(TMPSTART,
                    getHeight() - TMPH - 2),
                    new java.awt.Point(TMPSTART + TMPW, getHeight() - TMPH - 2),
                    new java.awt.Point(TMPSTART + TMPW / 2, getHeight() - 4));
            g.getPen().setStyle(DashStyle.SOLID);
        }
        canDrawFrame = true;
    }

    /**
     * Gives all four margins the same value: 4 in 3D view and 5 in 2D.
     */
    public void setMargins() {
        int tmp;
        if (getAspect().getView3D()) {
            tmp = 4;
        } else {
            tmp = 5;
        }
        getPanel().setMarginTop(tmp);
        getPanel().setMarginBottom(tmp);
        getPanel().setMarginLeft(tmp);
        getPanel().setMarginRight(tmp);
    }

    private void drawFrame3D(boolean erase) {
        if (erase) {
            repaint();
        }
        // Erasing runs only if a frame was drawn. No frame is drawn while the cursor is
        // Cursors.NO.
        if (getCursor() != Cursors.NO && canDrawFrame && (!erase || frameDisplayed)) {
            getGraphics().setXORMode(Color.BLACK);
            // draw3DRect covers width+1 by height+1 pixels, so subtracting 2 keeps the frame
            // inside the bounds. For a width of 100 it spans x 0 to 99.
            getGraphics().draw3DRect(0, 0, getBounds().width - 2, getBounds().height - 2, true);
            getGraphics().setPaintMode();
            frameDisplayed = !erase;
        }
    }

    /**
     * Highlights the chart. Rotation 345 differs from the resting 335, so the focused tile looks
     * turned.
     */
    void doFocus(boolean is3D) {
        getPanel().getGradient().setVisible(true);
        getPanel().getGradient().setDirection(GradientDirection.VERTICAL);
        getPanel().getGradient().setStartColor(Color.SILVER);
        getPanel().getGradient().setEndColor(GALLERYCOLOR);

        getAspect().setRotation(345);

        // Only the first series is told about the 3D mode, and an empty chart is skipped.
        if (getSeriesCount() > 0) {
            getSeries(0).galleryChanged3D(is3D);
        }

        getHeader().getFont().setBold(true);
        getHeader().getFont().setColor(Color.BLACK);
        getHeader().getFont().setSize(9);
        getPanel().getBevel().setOuter(BevelStyle.RAISED);

        // Taking focus lets key events reach processKeyEvent and so the parent panel.
        requestFocus();
    }

    void unFocus(boolean is3D) {
        // The visual state is reverted only if doFocus had turned the gradient on. Rotation and
        // the series flag are reset every time.
        if (getPanel().getGradient().getVisible()) {
            getPanel().getGradient().setVisible(false);
            getPanel().getBevel().setOuter(BevelStyle.NONE);
            getHeader().getFont().setBold(false);
            getHeader().getFont().setColor(Color.NAVY);
            getHeader().getFont().setSize(8);
        }
        getAspect().setRotation(335);

        if (getSeriesCount() > 0) {
            getSeries(0).galleryChanged3D(is3D);
        }
    }

    /**
     * Walks up the parent chain to the first JFrame and returns null if there is none.
     */
    private JFrame findForm() {
        Container o = getParent();
        do {
            if (o instanceof JFrame) {
                return (JFrame) o;
            }
            o = o.getParent();
        } while (o != null);
        return null;
    }

    void checkShowLabels() {
        if (getAxes().getVisible()) {
            JFrame f = findForm();
            if (f != null) {
                // Labels show only when the frame is maximized both ways. A frame maximized
                // horizontally only gives false. Bottom labels copy the left ones, and nothing
                // changes when the axes are hidden or there is no frame.
                getAxes().getLeft().getLabels().setVisible((f.getExtendedState() & JFrame.MAXIMIZED_BOTH) == JFrame.MAXIMIZED_BOTH);
                getAxes().getBottom().getLabels().setVisible(getAxes().getLeft().getLabels().getVisible());
            }
        }
    }
}
