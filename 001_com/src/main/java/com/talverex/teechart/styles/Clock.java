/*
 * Draws an analog clock as a polar series: the dial with twelve hour labels, then hour, minute and
 * second hands computed from the current time on each draw. A Swing timer repaints the series once
 * a second; it is created in the constructor, restarted after deserialization and stopped when the
 * series leaves its chart or is disposed. Rotation is set to 90 degrees so the hand angle 360,
 * which equals 0, points to twelve o'clock.
 */
package com.talverex.teechart.styles;

import com.talverex.teechart.DateTime;
import com.talverex.teechart.IBaseChart;
import com.talverex.teechart.drawing.ChartPen;
import com.talverex.teechart.drawing.Color;
import com.talverex.teechart.drawing.IGraphics3D;
import com.talverex.teechart.languages.Language;
import com.talverex.teechart.misc.MathUtils;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

public class Clock extends Custom2DPolar {

	/**
	 * Labels for hours 1 to 12, indexed by hour minus one in getCircleLabel.
	 */
	private static final String[] ROMANNUMBER = { "I", "II", "III", "IV", "V", "VI", "VII", "VIII", "IX", "X", "XI", "XII" };

    private ChartPen penHours;
    private ChartPen penMinutes;
    private ChartPen penSeconds;
    private ClockStyle style = ClockStyle.ROMAN;
    /**
     * Transient, so readResolve creates and starts it again after deserialization.
     */
    private transient Timer timer;

    public Clock() {
        this(null);
    }

    public Clock(IBaseChart c) {
        super(c);

        penHours = new ChartPen(c, Color.BLACK);
        penMinutes = new ChartPen(c, Color.BLACK);
        penSeconds = new ChartPen(c, Color.BLACK);

        getPointer().setDefaultVisible(false);
        setShowInLegend(false);

        getBrush().setVisible(true);
        getBrush().setSolid(true);

        setCircleLabels(true);

        // Rotation 90 puts the hand angle 0 or 360 at the top of the dial.
        setRotationAngle(90);

        setCircled(true);
        // Adds a single value; numSampleValues also reports one.
        add(0);

        startTimer();
    }

    private void startTimer() {
        if (timer == null) {
            // Ticks every 1000 ms; each tick stops the timer around the repaint and starts it
            // again afterward.
            timer = new Timer(1000, new ActionListener() {
                
                public void actionPerformed(ActionEvent evt) {
                    timer.stop();
                    repaint();
                    timer.start();
                }
            });
        }
        // Started even when the timer already existed, as after deserialization.
        timer.start();
    }
    
    protected Object readResolve() {
    	startTimer();
    	return super.readResolve();
    }

    public void setChart(IBaseChart c) {
        super.setChart(c);

        // 30 degrees between labels gives the twelve hour positions.
        setAngleIncrement(30.0);

        if (chart != null)
            chart.getAxes().setVisible(false);

        penHours.setChart(chart);
        penMinutes.setChart(chart);
        penSeconds.setChart(chart);

        // Leaving the chart stops the clock's repaints.
        if (chart == null)
            timer.stop();
    }

    private Point calcPos(double angle, double size) {
        // Converts degrees to radians and treats size as half-radius units: size 1.3 reaches 0.65
        // of the radius and 1.8 reaches 0.9.
        return angleToPos(angle * 0.017453292519943295, size * getXRadius() * 0.5, size * getYRadius() * 0.5);
    }

    public void dispose() {
        timer.stop();
        super.dispose();
    }

    protected void draw() {

        DateTime tmp;
        int h, m, s, mSec;

        tmp = DateTime.getNow();

        h = tmp.getHour();
        m = tmp.getMinute();
        s = tmp.getSecond();
        mSec = tmp.getMillisecond();

        IGraphics3D g = chart.getGraphics3D();

        Point p;

        g.setBrush(getBrush());
        g.getBrush().setColor(getColor());

        if (penHours.getVisible()) {
            g.setPen(penHours);
            // Hands turn clockwise, so the time fraction is subtracted from 360. At 3:00,
            // (60*3+0)/720 of 360 is 90, giving 270; with the 90 degree rotation that is 360,
            // straight right of center. Hours 12 to 23 land where 0 to 11 do, one turn further.
            p = calcPos(360 - 360.0 * (60 * h + m) / 720.0, 1.3);
            g.arrow(true, new Point(getCircleXCenter(), getCircleYCenter()), p, 14, 20, getEndZ());
        }

        if (penMinutes.getVisible()) {
            g.setPen(penMinutes);
            p = calcPos(360 - 360.0 * m / 60.0, 1.7);
            g.arrow(true, new Point(getCircleXCenter(), getCircleYCenter()), p, 10, 16, getEndZ());
        }

        // The second position includes milliseconds for a smooth sweep, and it is computed even
        // without a second hand because the pointer below is drawn there.
        p = calcPos(360 - 360.0 * (s + mSec / 1000.0) / 60.0, 1.8);

        if (penSeconds.getVisible()) {
            g.setPen(penSeconds);
            g.moveTo(getCircleXCenter(), getCircleYCenter(), getEndZ());
            g.lineTo(p, getEndZ());
        }

        // The pointer marks the tip of the second hand in its own brush color.
        if (iPointer.getVisible()) {
            Color tmpColor = iPointer.getBrush().getColor();
            iPointer.prepareCanvas(g, tmpColor);
            iPointer.draw(p, tmpColor);
        }

    }

    protected String getCircleLabel(double angle, int index) {
        // Turns a label's angle back into an hour: angle 270 gives 3, angle 0 gives 12 directly,
        // and angle 360 gives 0, which the check maps to 12.
        int tmpAngle = MathUtils.round((360 - angle) / 30.0);
        if (tmpAngle == 0)
            tmpAngle = 12;
        return (style == ClockStyle.DECIMAL) ? Integer.toString(tmpAngle) : ROMANNUMBER[tmpAngle - 1];
    }

    protected int numSampleValues() {
        return 1;
    }

    public Timer getTimer() {
        return timer;
    }

    
    public String getDescription() {
        return Language.getString("GalleryClock");
    }

    public ChartPen getPenHours() {
        return penHours;
    }

    public ChartPen getPenMinutes() {
        return penMinutes;
    }

    public ChartPen getPenSeconds() {
        return penSeconds;
    }

    public ClockStyle getStyle() {
        return style;
    }

    public void setStyle(ClockStyle value) {
        if (style != value) {
            style = value;
            invalidate();
        }
    }
}
