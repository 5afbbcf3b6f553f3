package com.talverex.teechart.editors;

import com.talverex.teechart.Chart;

import javax.swing.Box;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * This component is an implementation of {@link
 * AbstractPageNavigator}
 * that uses a <tt>JSlider</tt> to represent the components provided by
 * the paging tool.
 *
 * @see AbstractPageNavigator
 * @see com.talverex.teechart.tools.AbstractPage
 * @see javax.swing.JSlider
 */
public class SliderPageNavigator extends AbstractPageNavigator
        implements ChangeListener {

    /**
     * The slider reference that will be used to display the paging tool data.
     */
    private JSlider pageSlider;

    /**
     * The default constructor.
     */
    public SliderPageNavigator() {
        super();
    }

    /**
     * A constructor that sets the chart.
     *
     * @param chart the chart to use
     */
    public SliderPageNavigator(Chart chart) {
        super.setChart(chart);
    }

    /**
     * This method is part of the implementation of a
     * {@link ChangeListener},
     * and is triggered when the slider is moved by either the user or the
     * application. Once the slider has stopped adjusting, the current page
     * is set to the value of the slider.
     *
     * @param ce The change event that was triggered.
     */
    public void stateChanged(final ChangeEvent ce) {
        final Object source = ce.getSource();

        // Intermediate drag positions are ignored, so the page changes once, when the user
        // releases the slider.
        if (source == pageSlider && !pageSlider.getValueIsAdjusting()) {
            page.setCurrent(pageSlider.getValue());
        }
    }

    /**
     * Initializes the components that will be
     * used to display the
     * paging tool information (which is a <tt>JSlider</tt> in this
     * case).
     *
     */
    protected void initSlider() {
        // The first argument 0 is horizontal orientation, so the range starts as 1 to 1 with value
        // 1 until syncNavigator applies the page count.
        pageSlider = new JSlider(0, 1, 1, 1);
        pageSlider.addChangeListener(this);
    }

    /**
     * Adds and configures the slider.
     */
    protected void init() {
        // The slider must be created before it is added, since pageSlider is null until initSlider
        // runs.
        initSlider();
        add(pageSlider);

        // Fills the remaining horizontal space after the slider.
        add(Box.createHorizontalGlue());
    }

    /**
     * Makes sure that the range and value of the slider match the page
     * and turns off the slider if we cannot scroll.
     */
    protected void syncNavigator() {
        if (page != null) {
            if (pageSlider.getMaximum() != page.getCount()) {
                // Lowering the maximum below the current value clamps it and fires stateChanged,
                // which sets the page's current before the value is reset below.
                pageSlider.setMaximum(page.getCount());
            }

            // This also fires stateChanged, which writes the same current page back.
            pageSlider.setValue(page.getCurrent());
        }

        // The slider stays disabled without a page or when at most zero points fit per page.
        pageSlider.setEnabled(page != null && page.getMaxPointsPerPage() > 0);
    }
}
