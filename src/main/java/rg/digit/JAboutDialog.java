package rg.digit;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

// About page for the curve digitizer
public class JAboutDialog extends JDialog
{
	// Constructor
	public JAboutDialog(Frame parentFrame)
	{
		super(parentFrame);
		
		this.setTitle("Digitizer - About");
		this.setModal(true);
		getContentPane().setLayout(null);
		setSize(300,200);
		setVisible(false);
		okButton.setText("OK");
		okButton.setActionCommand("OK");
		okButton.setOpaque(false);
		okButton.setMnemonic(KeyEvent.VK_O);
		getContentPane().add(okButton);
		okButton.setBounds(230,120,60,25);
	
		// Add a label and set it into multi-lines mode       
		getContentPane().add(aboutLabel);
		aboutLabel.setBounds(0, 0, 280, 100);
		aboutLabel.setLineWrap(true);
		aboutLabel.setWrapStyleWord(true);
		// The text is set on the event dispatch thread, after the constructor has returned.
		SwingUtilities.invokeLater(new Runnable() 
		{
			public void run()
			{
				aboutLabel.setText("Curve digitization package\nVersion 1.0\nCopyright Jean Dupont 2008\nThis application is licensed under CC BY-SA 4.0\n(Attribution-ShareAlike 4.0 International)");
			}
		});
		
		// Contextual events to catch user actions
		SymWindow aSymWindow = new SymWindow();
		this.addWindowListener(aSymWindow);
		SymAction lSymAction = new SymAction();
		okButton.addActionListener(lSymAction);
	}

	// Set the about page at the center of its parent component
	// each time it is shown
	public void setVisible(boolean b) 
	{
		if (b==true)
		{
			Rectangle bounds = getParent().getBounds();
			Dimension size = getSize();
			// Centering uses the parent's bounds at show time, so the dialog follows the frame if
			// it was moved.
			setLocation(bounds.x + (bounds.width - size.width)/2, bounds.y + (bounds.height - size.height)/2);
		}
		super.setVisible(b);
	}
	
	// Make sure the dialog is correctly sized
	public void addNotify()
	{
		final Dimension d = getSize();
		super.addNotify();
		// addNotify can run again after the peer is dropped and rebuilt, so the flag keeps the
		// insets from being added twice.
		if (fComponentsAdjusted)
			return;
		Insets insets = getInsets();
		// Grow the window by its insets so the content area keeps the 300x200 size set in the
		// constructor, e.g. insets of 4 on each side give 308x208.
		setSize(insets.left + insets.right + d.width, insets.top + insets.bottom + d.height);
		Component components[] = getContentPane().getComponents();
		for (int i = 0; i < components.length; i++)
		{
			Point p = components[i].getLocation();
			// Components use absolute coordinates with a null layout, so each one is shifted by
			// the same insets as the window.
			p.translate(insets.left, insets.top);
			components[i].setLocation(p);
		}
		fComponentsAdjusted = true;
	}
	boolean fComponentsAdjusted = false;
	
	// Declare and define about page controls: an OK button and a multi-line area
	JButton okButton = new JButton();
	JTextArea aboutLabel = new JTextArea();
	
	// Window events: hide the dialog when it is closed
	class SymWindow extends WindowAdapter
	{
		public void windowClosing(WindowEvent event)
		{
			Object source = event.getSource();
			// Only closing events for this dialog hide it; events from other windows are ignored.
			if (source == JAboutDialog.this)
			{
				jAboutDialog_windowClosing(event);
			}
		}
	}
	void jAboutDialog_windowClosing(WindowEvent event)
	{
		jAboutDialog_windowClosing_Interaction1(event);
	}
	void jAboutDialog_windowClosing_Interaction1(WindowEvent event) 
	{
		try
		{
			this.setVisible(false);
		}
		catch (Exception e) 
		{}
	}
	class SymAction implements ActionListener
	{
		public void actionPerformed(ActionEvent event)
		{
			Object source = event.getSource();
			if (source == okButton)
				okButton_actionPerformed(event);
		}
	}
	
	// OK button action: hide the dialog
	void okButton_actionPerformed(ActionEvent event)
	{
		okButton_actionPerformed_Interaction1(event);
	}
	void okButton_actionPerformed_Interaction1(ActionEvent event)
	{
		try
		{
			this.setVisible(false);
        }
        catch (Exception e) 
        {}
	}
}
