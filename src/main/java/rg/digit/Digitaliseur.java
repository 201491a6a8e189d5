package rg.digit;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

// Digitization window: open an image, click four reference points, then the points of the curve
public class Digitaliseur extends JFrame
{
	// Build the frame: menu, image in a scroll pane, status line and listeners
	public Digitaliseur()
	{
		// Fields are declared at the end of the class, but their initializers run before this
		// body, so the controls already exist here.
		setJMenuBar(menuBar);
		setTitle("Digitizer - Digitize");
		// Closing this window disposes it only: the main window and the program go on
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		getContentPane().setLayout(new BorderLayout(0, 0));
		setSize(773,544);
		// The image is drawn at the top left of the label so a click gives its pixel
		imageLabel.setHorizontalAlignment(SwingConstants.LEFT);
		imageLabel.setVerticalAlignment(SwingConstants.TOP);
		getContentPane().add("Center", new JScrollPane(imageLabel));
		statusLabel.setText("Open an image");
		getContentPane().add("South", statusLabel);
		fileMenu.setText("File");
		fileMenu.setActionCommand("File");
		menuBar.add(fileMenu);
		openItem.setText("Open image...");
		openItem.setActionCommand("Open image...");
		fileMenu.add(openItem);
		
		// Contextual events to catch user actions
		SymAction lSymAction = new SymAction();
		openItem.addActionListener(lSymAction);
		SymMouse aSymMouse = new SymMouse();
		imageLabel.addMouseListener(aSymMouse);
	}

	class SymAction implements ActionListener
	{
		public void actionPerformed(ActionEvent event)
		{
			Object source = event.getSource();
			if (source == openItem)
				openItem_actionPerformed(event);
		}
	}
	
	// What happen when the 'Open image' menu is selected
	void openItem_actionPerformed(ActionEvent event)
	{
		JFileChooser chooser = new JFileChooser();
		if (chooser.showOpenDialog(this) != JFileChooser.APPROVE_OPTION)
			return;
		BufferedImage read = null;
		try
		{
			// An IOException leaves read null, so an unreadable file gets the same message as a
			// file that is not an image.
			read = ImageIO.read(chooser.getSelectedFile());
		}
		catch (IOException e)
		{}
		// ImageIO gives null for a file that is not an image
		if (read == null)
		{
			JOptionPane.showMessageDialog(this, "This file is not an image", "Digitizer - Error", JOptionPane.ERROR_MESSAGE);
			return;
		}
		// The image is copied into RGB so the marks keep their colours
		image = new BufferedImage(read.getWidth(), read.getHeight(), BufferedImage.TYPE_INT_RGB);
		image.getGraphics().drawImage(read, 0, 0, null);
		imageLabel.setIcon(new ImageIcon(image));
		// A new image starts the calibration again
		nRef = 0;
		statusLabel.setText(prompts[nRef]);
	}
	
	// Mouse events: a click on the image
	class SymMouse extends MouseAdapter
	{
		public void mousePressed(MouseEvent event)
		{
			Object object = event.getSource();
			if (object == imageLabel)
				imageLabel_mousePressed(event);
		}
	}
	
	// The first four clicks are the reference points, the later ones points of the curve
	void imageLabel_mousePressed(MouseEvent event)
	{
		// Clicks before an image is open do nothing
		if (image == null)
			return;
		int px = event.getX();
		int py = event.getY();
		if (nRef < 4)
		{
			// Cancel gives null and an empty entry gives "". Both make parseDouble throw, so the
			// click is refused and nRef stays unchanged.
			String s = JOptionPane.showInputDialog(this, "Real value at this point:", "Digitizer - Reference", JOptionPane.QUESTION_MESSAGE);
			try
			{
				refValue[nRef] = Double.parseDouble(s);
			}
			catch (Exception e)
			{
				// The same reference point is asked for again with the next click
				JOptionPane.showMessageDialog(this, "Please enter a number", "Digitizer - Error", JOptionPane.ERROR_MESSAGE);
				return;
			}
			// An X reference point keeps only the click's column and a Y one only its row. The
			// other coordinate is ignored.
			refPixel[nRef] = (nRef < 2) ? px : py;
			nRef++;
			// After the fourth reference nRef is 4, and the last prompt, for curve points, is
			// shown.
			statusLabel.setText(prompts[nRef]);
			mark(px, py, Color.blue);
			return;
		}
		// Each axis on its own, linearly between its two reference points
		double x = refValue[0] + (px - refPixel[0]) * (refValue[1] - refValue[0]) / (refPixel[1] - refPixel[0]);
		double y = refValue[2] + (py - refPixel[2]) * (refValue[3] - refValue[2]) / (refPixel[3] - refPixel[2]);
		// System.out goes to output.txt, which so holds the digitized curve
		System.out.println(x + " " + y);
		statusLabel.setText("Point: " + x + " " + y);
		mark(px, py, Color.red);
	}
	
	// Draw a small cross on the image at a clicked point
	void mark(int px, int py, Color color)
	{
		Graphics g = image.getGraphics();
		g.setColor(color);
		// Each arm reaches 3 pixels from the point. Parts falling outside the image are clipped.
		g.drawLine(px - 3, py, px + 3, py);
		g.drawLine(px, py - 3, px, py + 3);
		// The icon shows this same image, and drawing into it does not notify the label, hence the
		// repaint.
		imageLabel.repaint();
	}

	// Declare and define controls: the image, the status line and the menu bar
	JLabel imageLabel = new JLabel();
	JLabel statusLabel = new JLabel();
	JMenuBar menuBar = new JMenuBar();
	JMenu fileMenu = new JMenu();
	JMenuItem openItem = new JMenuItem();
	
	// The image shown, and the reference points: pixel column of the X ones, pixel row of the Y ones
	BufferedImage image;
	int nRef = 0;
	int[] refPixel = new int[4];
	double[] refValue = new double[4];
	String[] prompts = {"Click a first point on the X axis", "Click a second point on the X axis",
		"Click a first point on the Y axis", "Click a second point on the Y axis", "Click the points of the curve"};
}
