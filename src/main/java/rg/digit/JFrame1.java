package rg.digit;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

// Entry point for the Java program
public class JFrame1 extends JFrame
{
	// Build the frame: panels, menus, listeners and output redirection
	public JFrame1()
	{
		setJMenuBar(menuBar);
		setTitle("Curve Digitizer");
		// The window is not closed by default; closing goes through SymWindow and exitApplication
		// so the user can cancel.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		getContentPane().setLayout(new BorderLayout(0, 0));
		setSize(773,544);
		setVisible(false);
		northPanel.setLayout(new FlowLayout(FlowLayout.LEFT,0,0));
		getContentPane().add("North", northPanel);
		northPanel.setBounds(0,0,773,0);
		centerPanel.setLayout(null);
		getContentPane().add("Center", centerPanel);
		centerPanel.setBounds(0,0,773,544);
		digitizationMenu.setText("Digitization");
		digitizationMenu.setActionCommand("Digitization");
		menuBar.add(digitizationMenu);
		digitizeItem.setText("Digitize");
		digitizeItem.setActionCommand("Digitize");
		digitizeItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_D, InputEvent.CTRL_MASK));
		digitizationMenu.add(digitizeItem);
		quitItem.setText("Quit");
		quitItem.setActionCommand("Quit");
		quitItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Q, InputEvent.CTRL_MASK));
		digitizationMenu.add(quitItem);
		helpMenu.setText("Help");
		helpMenu.setActionCommand("Help");
		helpMenu.setMnemonic(KeyEvent.VK_H);
		menuBar.add(helpMenu);
		aboutItem.setHorizontalTextPosition(SwingConstants.RIGHT);
		aboutItem.setText("About...");
		aboutItem.setActionCommand("About...");
		aboutItem.setMnemonic(KeyEvent.VK_A);
		helpMenu.add(aboutItem);
		
		// Contextual events to catch user actions
		SymWindow aSymWindow = new SymWindow();
		this.addWindowListener(aSymWindow);
		SymAction lSymAction = new SymAction();
		aboutItem.addActionListener(lSymAction);
		digitizeItem.addActionListener(lSymAction);
		quitItem.addActionListener(lSymAction);
		
		// Delete output and error files
		try
		{
			File fich = new File("output.txt");
			fich.delete();
			fich = new File("error.txt");
			fich.delete();
		}
		catch(SecurityException sexception) 
		{ 
			// This trace still goes to the console because the streams are not yet redirected.
			sexception.printStackTrace();
			String msg = "Error deleting output or error file. Check your security privileges";
			// A throwaway Frame is used as the owner because this frame is not shown yet.
			JOptionPane.showMessageDialog(new Frame(), msg);
		}
		
		// Redirect errors and output
		try
		{
			// Both streams append, but the files were deleted just before, so each run starts with
			// empty logs.
			System.setOut(new PrintStream(new FileOutputStream("output.txt", true))); 
		}
		catch(IOException ioexception) 
		{ 
			ioexception.printStackTrace();
		}
		try
		{
			System.setErr(new PrintStream(new FileOutputStream("error.txt", true))); 
		}
		catch(IOException ioexception) 
		{ 
			ioexception.printStackTrace();
		}
	}
	
	public JFrame1(String sTitle)
	{
		this();
		// Builds the frame as usual, then replaces the default title.
		setTitle(sTitle);
	}
	
	// Program entry point: show the main frame
	public static void main(String[] args)
	{
		try 
		{
			(new JFrame1()).setVisible(true);
		}
		catch (Throwable t) 
		{
			// Errors during startup are printed and the process ends with status 1.
			t.printStackTrace();
			System.exit(1); 
		}
	}
	
	// Make sure the frame and its components are correctly sized
	public void addNotify()
	{
		final Dimension d = getSize();
		super.addNotify();
		if (frameSizeAdjusted)
			return;
		// The flag is set before resizing so a later addNotify returns early and the size does not
		// grow each time.
		frameSizeAdjusted = true;
		// Adjust dim size for the menu bar
		JMenuBar mb = getRootPane().getJMenuBar();
		int menuHeight = 0;
		if (mb != null)
		{
			menuHeight = mb.getPreferredSize().height;
		}
		Insets insets = getInsets();
		// Adds the insets and the menu bar height to the 773x544 set in the constructor, e.g.
		// insets of 30 top and 8 elsewhere with a 23 pixel menu give 789x605.
		setSize(insets.left + insets.right + d.width, insets.top + insets.bottom + d.height + menuHeight);
	}
	boolean frameSizeAdjusted = false;


	// Declare and define controls: Panels at the top and at the center
	Digitaliseur dig;	// created when user selects the Digitize menu
	JPanel northPanel = new JPanel();
	JPanel centerPanel = new JPanel();
	
	// Menu bar: Digitization menu (Digitize, Quit) and Help menu (About)
	JMenuBar menuBar = new JMenuBar();
	JMenu digitizationMenu = new JMenu();
	JMenuItem digitizeItem = new JMenuItem();
	JMenuItem quitItem = new JMenuItem();
	JMenu helpMenu = new JMenu();
	JMenuItem aboutItem = new JMenuItem();

	// Generic function for quitting: display a confirm dialog asking the user
	void exitApplication()
	{
		try 
		{
			// Display the confirm dialog
			Toolkit.getDefaultToolkit().beep();
			int reply = JOptionPane.showConfirmDialog(this, "Do you really want to exit?", "Digitizer - Exit", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
			
			// Shut down the application properly only if answer is YES
			if (reply == JOptionPane.YES_OPTION) 
			{
				this.setVisible(false);
				this.dispose();
				// The process exits only on YES; NO or closing the dialog leaves the frame open.
				System.exit(0);
			}
		}
		catch (Exception e) 
		{}
	}
	
	// Window events: ask for confirmation when the frame is closed
	class SymWindow extends WindowAdapter
	{
		public void windowClosing(WindowEvent event)
		{
			Object source = event.getSource();
			if (source == JFrame1.this)
			{
				JFrame1_windowClosing(event);
			}
		}
	}
	void JFrame1_windowClosing(WindowEvent event)
	{
		JFrame1_windowClosing_Interaction1(event);
	}
	
	// When the user click on the close window button, exitApplication is called
	void JFrame1_windowClosing_Interaction1(WindowEvent event) 
	{
		try 
		{
			exitApplication();
        }
        catch (Exception e) 
        {}
	}
	
	class SymAction implements ActionListener
	{
		public void actionPerformed(ActionEvent event)
		{
			Object source = event.getSource();
			if (source == aboutItem)
				aboutItem_actionPerformed(event);
			// This is a separate if, not else-if, so the About item is checked first and then the
			// Digitize and Quit items.
			if (source == digitizeItem)
				digitizeItem_actionPerformed(event);
			// Quit menu item
			else if (source == quitItem)
				quitItem_actionPerformed(event);
		}
	}
	
	// What happen when the 'about' menu is selected
	void aboutItem_actionPerformed(ActionEvent event)
	{
		try
		{
			JAboutDialog lJAboutDialog = new JAboutDialog(this);
			lJAboutDialog.setModal(true);
			lJAboutDialog.setVisible(true);
			lJAboutDialog.dispose();
		} 
		catch (Exception e) 
		{}
	}
	
	// What happen when the 'Digitize' menu is selected
	void digitizeItem_actionPerformed(ActionEvent event)
	{
		// A new Digitaliseur is made on each selection and replaces the earlier reference in dig.
		dig = new Digitaliseur();
		dig.setVisible(true);
	}
	
	// What happen when the 'Quit' menu is selected
	// We just go through the same function as when we close the window
	void quitItem_actionPerformed(ActionEvent event)
	{
		exitApplication();
	}
}
