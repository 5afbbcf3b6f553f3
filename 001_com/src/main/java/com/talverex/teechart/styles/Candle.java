/*
 * Draws each OHLC point as a candlestick, an open/close body, a bar with open and close ticks, or
 * a segment of a line through the close values, picked by the style field. drawValue turns date,
 * open, high, low and close into pixels, splits candleWidth around the x position and asks
 * calculateColor for the color, chosen from the up and down colors. The line style keeps the
 * previous point in oldP between calls, so points have to be drawn in sequence. The gallery
 * methods map sub-gallery indexes onto style, pen and tick settings.
 */
package com.talverex.teechart.styles;

import com.talverex.teechart.IBaseChart;
import com.talverex.teechart.Rectangle;
import com.talverex.teechart.drawing.ChartPen;
import com.talverex.teechart.drawing.Color;
import com.talverex.teechart.drawing.IGraphics3D;
import com.talverex.teechart.editors.gallery.Gallery;
import com.talverex.teechart.languages.Language;

import java.awt.Point;

public class Candle extends OHLC {

	/**
	 * Default body width in pixels; drawValue puts half of it, rounded down, left of the x
	 * position and the rest right.
	 */
	private static final int DEFAULTCANDLEWIDTH = 4;

    private Color upCloseColor = Color.WHITE;
    private Color downCloseColor = Color.RED;
    private int candleWidth = DEFAULTCANDLEWIDTH;
    private CandleStyle style = CandleStyle.CANDLESTICK;
    private boolean showOpenTick = true;
    private boolean showCloseTick = true;
    /**
     * Close position of the last point handled in line style; the next drawValue call starts its
     * segment here. Transient, so it is not serialized.
     */
    private transient Point oldP;

    public Candle(IBaseChart c) {
        super(c);
        // Bodies start flat: drawValue draws a 3D cube only when the chart view is 3D and the
        // pointer's 3D flag is on.
        getPointer().setDraw3D(false);

    }

    public Candle() {
        this(null);
    }

    public CandleStyle getStyle() {
        return style;
    }

    public void setStyle(CandleStyle value) {
        // Invalidates only on a real change, so setting the current style causes no repaint.
        if (style != value) {
            style = value;
            invalidate();
        }
    }

    /**
     * Appends five entries after the parent's; setSubGallery applies styles for indexes 1 to 5 and
     * passes any other index to the parent.
     */
    public void createSubGallery(Gallery addSubChart) {
        super.createSubGallery(addSubChart);
        addSubChart.createSubChart(Language.getString("CandleBar"));
        addSubChart.createSubChart(Language.getString("CandleNoOpen"));
        addSubChart.createSubChart(Language.getString("CandleNoClose"));
        addSubChart.createSubChart(Language.getString("NoBorder"));
        addSubChart.createSubChart(Language.getString("Line"));
    }

    public void setSubGallery(int index) {
        // 1 gives a bar, 2 and 3 a bar with a visible pen and the open or close tick hidden, 4 a
        // candlestick without a border pen, and 5 the line style.
        switch (index) {
            case 1:
                setStyle(CandleStyle.CANDLEBAR);
                break;
            case 2:
                getPen().setVisible(true);
                setStyle(CandleStyle.CANDLEBAR);
                showOpenTick = false;
                break;
            case 3:
                getPen().setVisible(true);
                setStyle(CandleStyle.CANDLEBAR);
                showCloseTick = false;
                break;
            case 4:
                setStyle(CandleStyle.CANDLESTICK);
                getPen().setVisible(false);
                break;
            case 5:
                setStyle(CandleStyle.LINE);
                break;
            default:
                super.setSubGallery(index);
        }
    }

    public int getCandleWidth() {
        return candleWidth;
    }

    public void setCandleWidth(int value) {
        candleWidth = setIntegerProperty(candleWidth, value);
    }

    public Color getUpCloseColor() {
        return upCloseColor;
    }

    public void setUpCloseColor(Color value) {
        upCloseColor = setColorProperty(upCloseColor, value);
    }

    public Color getDownCloseColor() {
        return downCloseColor;
    }

    public void setDownCloseColor(Color value) {
        downCloseColor = setColorProperty(downCloseColor, value);
    }

    public boolean getShowOpen() {
        return showOpenTick;
    }

    public void setShowOpen(boolean value) {
        showOpenTick = setBooleanProperty(showOpenTick, value);
    }

    public boolean getShowClose() {
        return showCloseTick;
    }

    public void setShowClose(boolean value) {
        showCloseTick = setBooleanProperty(showCloseTick, value);
    }

    /**
     * A per-point color is kept; only when the point's color is the series color does the
     * direction decide. Open 10, close 12 gives upCloseColor; open 12, close 10 gives
     * downCloseColor. With open equal to close, the first point counts as up, later points compare
     * with the previous close, and an unchanged close reuses the previous point's color.
     */
    private Color calculateColor(int valueIndex) {
        Color result = getValueColor(valueIndex);
        if (result == getColor()) {
            if (vOpenValues.value[valueIndex] > getCloseValues().value[valueIndex])
                result = downCloseColor;
            else if (vOpenValues.value[valueIndex] < getCloseValues().value[valueIndex])
                result = upCloseColor;
            else if (valueIndex == 0)
                result = upCloseColor;
            else if (getCloseValues().value[valueIndex - 1] > getCloseValues().value[valueIndex])
                result = downCloseColor;
            else if (getCloseValues().value[valueIndex - 1] < getCloseValues().value[valueIndex])
                result = upCloseColor;
            else
                result = getValueColor(valueIndex - 1);
        }
        return result;
    }

    /**
     * Converts the point to pixels and draws it in the current style. Candlestick and open/close
     * bodies run between yOpen and yClose, and candlestick adds the high-low wick. Because pixel y
     * grows downward, a higher price has a smaller y.
     */
    public void drawValue(int valueIndex) {

        int yOpen, yHigh, yLow, yClose;
        int tmpLeftWidth, tmpRightWidth;
        Point p;
        int tmpTop, tmpBottom;
        int x;
        int tmpFirst;
        PointerStyle tmpStyle;

        tmpStyle = PointerStyle.RECTANGLE;
        onGetPointerStyle(valueIndex, tmpStyle);

        IGraphics3D g = chart.getGraphics3D();

        point.prepareCanvas(g, Color.EMPTY);

        x = calcXPosValue(getDateValues().value[valueIndex]);

        yOpen = calcYPosValue(vOpenValues.value[valueIndex]);

        yHigh = calcYPosValue(vHighValues.value[valueIndex]);

        yLow = calcYPosValue(vLowValues.value[valueIndex]);


        yClose = calcYPosValue(getCloseValues().value[valueIndex]);

        // Odd widths lean right: a width of 5 gives 2 pixels left and 3 right of x, and a width of
        // 4 gives 2 and 2.
        tmpLeftWidth = (candleWidth / 2);
        tmpRightWidth = candleWidth - tmpLeftWidth;

        if ((this.style == CandleStyle.CANDLESTICK) || (this.style == CandleStyle.OPENCLOSE)) {

            if (chart.getAspect().getView3D() && (point.getDraw3D())) {

                tmpTop = 0;
                tmpBottom = 0;

                // Orders open and close so tmpTop is the smaller y; the two wick parts then start
                // from the body's bottom and top edges.
                if (yClose > yOpen) {
                    tmpTop = yOpen;
                    tmpBottom = yClose;
                } else {
                    tmpTop = yClose;
                    tmpBottom = yOpen;
                }

                // lower vertical line
                if (this.style == CandleStyle.CANDLESTICK)
                    g.verticalLine(x, tmpBottom, yLow, getMiddleZ());

                // The brush takes the direction color; for a flat candle the pen gets it too, so
                // the zero-height body shows the candle's color rather than the pen's.
                g.getBrush().setColor(calculateColor(valueIndex));

                // flat candle: body is drawn as a line
                if (yOpen == yClose)
                    g.getPen().setColor(calculateColor(valueIndex));

                // Transparency is copied onto the brush only when it is above zero.
                if (getTransparency() > 0)
                    g.getBrush().setTransparency(getTransparency());

                // The cube spans the series depth from getStartZ to getEndZ, while the wicks sit
                // at getMiddleZ.
                g.cube(x - tmpLeftWidth, tmpTop, x + tmpRightWidth, tmpBottom, getStartZ(), getEndZ(), point.getDark3D());

                // top vertical line
                if (this.style == CandleStyle.CANDLESTICK)
                    g.verticalLine(x, tmpTop, yHigh, getMiddleZ());

            } else {

                // In 2D, and in 3D without the pointer's 3D flag, the wick is one line from low to
                // high, drawn first so the body covers its middle.
                if (this.style == CandleStyle.CANDLESTICK) {
                    if (chart.getAspect().getView3D())
                        g.verticalLine(x, yLow, yHigh, getMiddleZ());
                    else
                        g.verticalLine(x, yLow, yHigh);

                }

                // Gives a flat candle one pixel of height so the rectangle is not empty.
                if (yOpen == yClose)
                    yClose--;

                g.getBrush().setColor(calculateColor(valueIndex));

                if (getTransparency() > 0)
                    g.getBrush().setTransparency(getTransparency());

                if (chart.getAspect().getView3D())
                    g.rectangle(new Rectangle(x - tmpLeftWidth, yOpen, tmpLeftWidth + tmpRightWidth, yClose - yOpen),
                            getMiddleZ());
                else {

                    // Without a border pen the body grows by one pixel at its top edge, the
                    // smaller y of open and close.
                    if (!point.getPen().getVisible())
                        if (yOpen < yClose)
                            yOpen--;
                        else
                            yClose--;
                    // The right edge passed is x + tmpRightWidth + 1, one pixel beyond the 3D
                    // rectangle's width of tmpLeftWidth + tmpRightWidth.
                    g.rectangle(x - tmpLeftWidth, yOpen, x + tmpRightWidth + 1, yClose);

                }
            }
        } else if (this.style == CandleStyle.CANDLEBAR) {
            // Bar style draws with the pointer pen recolored by direction; it has no body, so the
            // brush is not used.
            g.setPen(point.getPen());

            g.getPen().setColor(calculateColor(valueIndex));

            if (chart.getAspect().getView3D()) {
                g.verticalLine(x, yLow, yHigh, getMiddleZ());
                // The open tick runs left from x and the close tick right, each one pixel longer
                // than its half of candleWidth; the show flags can hide either.
                if (showOpenTick)
                    g.horizontalLine(x, x - tmpLeftWidth - 1, yOpen, getMiddleZ());
                if (showCloseTick)
                    g.horizontalLine(x, x + tmpRightWidth + 1, yClose, getMiddleZ());
            } else {
                g.verticalLine(x, yLow, yHigh);

                if (showOpenTick)
                    g.horizontalLine(x, x - tmpLeftWidth - 1, yOpen);

                if (showCloseTick)
                    g.horizontalLine(x, x + tmpRightWidth + 1, yClose);
            }
        } else { // line style
            // Line style joins consecutive close positions, so each call draws the segment that
            // ends at this point.
            p = new Point(x, yClose);
            // The first visible point in drawing order has no predecessor and gets no segment;
            // when drawing runs backward, lastVisible is that first point.
            if (drawValuesForward())
                tmpFirst = firstVisible;
            else
                tmpFirst = lastVisible;

            // A null point draws no segment, yet oldP is still updated below.
            if ((valueIndex != tmpFirst) && !isNull(valueIndex)) {

                g.setPen(getPen());

                g.getPen().setColor(calculateColor(valueIndex));

                if (chart.getAspect().getView3D())
                    g.line(oldP, p, getMiddleZ());
                else
                    g.line(oldP, p);
            }
            // Updated on every call, including skipped ones, so the next segment starts from this
            // point.
            oldP = p;
        }
    }

    /**
     * Delegates to the pointer's pen; the series keeps no pen of its own.
     */
    public ChartPen getPen() {
        return getPointer().getPen();
    }

    /**
     * Sets up a gallery preview with four sample points, per-point colors, candles 12 pixels wide
     * and a 2-pixel pen. A disabled preview uses silver bodies and a gray pen.
     */
    public void prepareForGallery(boolean isEnabled) {
        super.prepareForGallery(isEnabled);
        fillSampleValues(4);
        setColorEach(true);
        if (isEnabled) {
            upCloseColor = Color.BLUE;
        } else {
            upCloseColor = Color.SILVER;
            downCloseColor = downCloseColor.SILVER;
            point.getPen().setColor(Color.GRAY);
        }
        point.getPen().setWidth(2);
        candleWidth = 12;
    }

    
    public String getDescription() {
        return Language.getString("GalleryCandle");
    }
}
