/*
 * A page navigator for a chart, built from four buttons that go to the first, previous, next and
 * last page of the inherited page object. init creates the buttons and adds them with 2-pixel
 * struts between them and trailing glue. actionPerformed tells the buttons apart by event source.
 * syncNavigator enables each button only when paging is active and the current page leaves
 * somewhere to go in that button's direction.
 */
package com.talverex.teechart.editors;

import com.talverex.teechart.Chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.JButton;

/**
 * PageNavigator that is represented by a set of buttons.
 */
public class ButtonPageNavigator extends AbstractPageNavigator implements ActionListener
{	
	private JButton firstButton;
	private JButton prevButton;
	private JButton nextButton;
	private JButton lastButton;
	
	protected static final int HORIZONTAL_SPACE = 2;
	
	/**
	 * Creates a ButtonPageNavigator.
	 */
	public ButtonPageNavigator()
	{
		super();
	}
	
	/**
	 * Creates a ButtonPageNavigator for specified Chart.
	 * 
	 * @param chart Chart for which this widget to be used.
	 */
	public ButtonPageNavigator( Chart chart )
	{
		super.setChart( chart );
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent ae) {
		// Sources are compared by identity against the four button fields, so an event from any
		// other source does nothing.
		Object source = ae.getSource();
		
		if( source == firstButton ) {
			page.setCurrent( 1 );						
		}
		else if( source == prevButton ) {
			page.previous();			
		}
		else if( source == nextButton ) {
			page.next();
		}
		else if( source == lastButton ) {
			page.setCurrent( page.getCount() );						
		}
	}

	protected void initButtons() {
		firstButton = new JButton( "<<" );
		firstButton.addActionListener( this );
		
		prevButton = new JButton( "<" );
		prevButton.addActionListener( this );
		
		nextButton = new JButton( ">" );
		nextButton.addActionListener( this );

		lastButton = new JButton( ">>" );
		lastButton.addActionListener( this );
	}
	
	protected  void init() {		
		// The buttons must exist before they are added below.
		initButtons();
		
		add( firstButton );
		add( Box.createHorizontalStrut( HORIZONTAL_SPACE ) );
		add( prevButton );
		add( Box.createHorizontalStrut( HORIZONTAL_SPACE ) );
		add( nextButton );
		add( Box.createHorizontalStrut( HORIZONTAL_SPACE ) );
		add( lastButton );
				
		add( Box.createHorizontalGlue() );		
	}
	
	/**
	 * Paging counts as active only when page is non-null and getMaxPointsPerPage is positive. For
	 * example, on page 1 of 3, First and Previous are disabled and Next and Last are enabled; on
	 * page 3 of 3 the reverse holds.
	 */
	protected void syncNavigator() {
		firstButton.setEnabled(
				page != null && page.getMaxPointsPerPage() > 0 && page.getCurrent() != 1 );
		prevButton.setEnabled(
				page != null && page.getMaxPointsPerPage() > 0 && page.getCurrent() > 1 );
		nextButton.setEnabled(
				page != null && page.getMaxPointsPerPage() > 0 && page.getCurrent() < page.getCount() );
		lastButton.setEnabled(
				page != null && page.getMaxPointsPerPage() > 0 && page.getCurrent() != page.getCount() );		
	}	
}
