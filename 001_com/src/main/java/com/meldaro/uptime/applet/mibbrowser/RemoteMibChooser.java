package com.meldaro.uptime.applet.mibbrowser;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Choose which of the "pre-loaded from your server" MIBs to load.
 *
 */
public class RemoteMibChooser implements MouseListener, ListSelectionListener
{
    private boolean dChoiceMade = false;
    private JDialog choice;
    private Container dContent;
    private String dTitle = "Choose MIB file to Load";
    private boolean dModal = true;
    private JButton dLoadButton = new JButton( "Load Selected Mib" );
    private JButton dCancelButton = new JButton( "Cancel" );
    
    private JPanel dControlJPanel = new JPanel();
    // The list showing the available MIBs.
    private JList dMibList;
    // The string that makes up what is seen in the list.
    private String dSelectedString;
    // The index of the selected MIB.
    private int dSelectedIndex = -1;
    // Model associated with the mib list. 
    private DefaultListModel dSelectedModel;
    
    /**
     * Constructor, initializes the chooser.
     * @param items The text that will comprise the list items.
     */
    public RemoteMibChooser(String[] items)
    {
        // A modal dialog with no owner frame, so showing it blocks the constructor until the
        // dialog is hidden.
        choice = new JDialog((JFrame)null, dTitle, dModal);
        choice.setSize(500, 400);
        
        dContent = choice.getContentPane();
        // Create a scroll pane for the values.
        dSelectedModel = new DefaultListModel<String>();
        dMibList = new JList<String>(dSelectedModel);
        dMibList.addListSelectionListener(this);
        dMibList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        dMibList.setVisibleRowCount(20);
        JScrollPane dSelectedScroller = new JScrollPane(dMibList);
        // Put the keys into the list.
        for (String item : items)  dSelectedModel.addElement(item);
        // Layout the Content.
        dContent.setLayout(new BorderLayout());
        dContent.add(dSelectedScroller, BorderLayout.CENTER);
        dControlJPanel.setLayout(new FlowLayout());
        dLoadButton.addMouseListener(this);
        dCancelButton.addMouseListener(this);
        // Load stays disabled until valueChanged sees a real selection.
        dLoadButton.setEnabled(false);
        dControlJPanel.add(dLoadButton);
        dControlJPanel.add(dCancelButton);
        dContent.add(dControlJPanel, BorderLayout.SOUTH);
        // Show the chooser
        choice.show();
        // At this point dialog is shown and blocks.
    }
    
    /**
     * Return the string associated with the selected MIB. Null if
     * no selection has been made.
     * @return The text selected in the list.
     */
    public String getSelectedString()
    {
        return dSelectedString;
    }
    
    /**
     * Returns true if the user actually made a choice, or false if the dialog
     * was just cancelled.
     * @return true if a MIB was selected, false if it was just cancelled.
     */
    public boolean getChoiceMade()
    {
        return dChoiceMade;
    }
    
    /**
     * Not used by this listener.
     */
    public void mouseClicked (MouseEvent e)
    {
        
    }
    
    /**
     * This is how the buttons get notified of a mouse click.
     * @param event The MouseEvent that signals that a mouse button was
     * pressed on the component.
     */
    public void mousePressed (MouseEvent event)
    {
        // Buttons react on mouse press instead of action events, so keyboard activation does
        // nothing.
        if (event.getSource() == dCancelButton)
        {
            // The user clicked 'Cancel', disappear without any action.
            choice.hide();
        }
        else if (event.getSource() ==  dLoadButton)
        {
            // The user clicked 'Load'.
            if (dSelectedIndex != -1)
            {
                // User selected an index, accept the choice.
                dChoiceMade = true;
                // Hiding the modal dialog releases the blocked constructor; callers then read
                // getChoiceMade and getSelectedString.
                choice.hide();
            }
        }
    }
    
    /**
     * Not used by this listener.
     */
    public void mouseReleased (MouseEvent e)
    {
        
    }
    
    /**
     * Not used by this listener.
     */
    public void mouseEntered (MouseEvent e)
    {
        
    }
    
    /**
     * Not used by this listener.
     */
    public void mouseExited (MouseEvent e)
    {
        
    }
    
    
    /**
     * Respond to the changing of a value. This is how the JList indexes get notified
     * when the selection has changed.
     * @param event The ListSelectionEvent that signals that an element in the List was selected.
     */
    public void valueChanged (ListSelectionEvent event)
    {
        // If we are still processing events don't do anything yet.
        if (event.getValueIsAdjusting() == false)
        {
            // Index -1 means the selection was cleared, so the stored choice is reset to nothing.
            if (dMibList.getSelectedIndex() == -1)
            {
                // A selection isn't made, don't allow the 'load' option.
                dLoadButton.setEnabled(false);
                dSelectedIndex = -1;
                dSelectedString = null;
            }
            else
            {
                // A selection is made, allow the 'load' part of the button.
                dLoadButton.setEnabled(true);
                dSelectedIndex = dMibList.getSelectedIndex();
                // The string is read from the model at the chosen index, so it matches the list
                // entry shown.
                dSelectedString = (String)dSelectedModel.getElementAt(dSelectedIndex);
            }
        }
    }
    
}
