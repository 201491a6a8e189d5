package rg.digit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DigitaliseurTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	JFrame1 frame;
	Digitaliseur dig;
	File png;

	// Start the program, draw a graph image and open a Digitize window
	@Before
	public void digitize() throws Exception
	{
		png = folder.newFile("graph.png");
		BufferedImage graph = new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB);
		graph.getGraphics().drawLine(10, 80, 190, 80);
		ImageIO.write(graph, "png", png);
		frame = Gui.start();
		EventQueue.invokeAndWait(frame.digitizeItem::doClick);
		dig = frame.dig;
	}

	@After
	public void close()
	{
		dig.dispose();
		frame.dispose();
	}

	// Pick a file with the window's Open image... item
	void open(File file) throws Exception
	{
		// The chooser is modal, so the item is clicked without waiting, and the test thread looks
		// for the dialog titled Open.
		EventQueue.invokeLater(dig.openItem::doClick);
		Dialog chooser = Gui.dialog("Open");
		EventQueue.invokeAndWait(() ->
		{
			JFileChooser c = Gui.find(chooser, JFileChooser.class, null);
			c.setSelectedFile(file);
			c.approveSelection();
		});
		// Flushing the event queue lets the open finish before the caller checks anything.
		EventQueue.invokeAndWait(() -> {});
	}

	// Click on the image; a reference click is answered with its value
	void click(int x, int y, String value) throws Exception
	{
		MouseEvent press = new MouseEvent(dig.imageLabel, MouseEvent.MOUSE_PRESSED, 0, 0, x, y, 1, false);
		// A reference click blocks in a modal input dialog, so it is posted with invokeLater and
		// answered from the test thread.
		EventQueue.invokeLater(() -> dig.imageLabel.dispatchEvent(press));
		if (value != null)
			Gui.answer("Digitizer - Reference", value, "OK");
		EventQueue.invokeAndWait(() -> {});
	}

	// Two points on X, two on Y, then two curve points land in output.txt as "x y"
	@Test
	public void curvePoints() throws Exception
	{
		open(png);
		click(20, 90, "0");
		click(120, 90, "10");
		click(10, 80, "0");
		click(10, 30, "5");
		click(70, 55, null);
		click(45, 80, null);
		// (70,55) gives x = (70-20) * 10 / 100 = 5.0 and y = (55-80) * 5 / (30-80) = 2.5. (45,80)
		// gives 2.5 and 0.0. The rows of the X refs and the columns of the Y refs do not matter.
		assertEquals(Arrays.asList("5.0 2.5", "2.5 0.0"), Files.readAllLines(Paths.get("output.txt")));
		// Closing the window leaves the main window open
		EventQueue.invokeAndWait(() -> dig.dispatchEvent(new WindowEvent(dig, WindowEvent.WINDOW_CLOSING)));
		assertFalse(dig.isDisplayable());
		assertTrue(frame.isVisible());
	}

	// A file that is not an image and an empty value are refused; a new image calibrates again
	@Test
	public void refused() throws Exception
	{
		File text = folder.newFile("notes.txt");
		Files.write(text.toPath(), "not an image".getBytes());
		open(text);
		Gui.answer("Digitizer - Error", null, "OK");
		assertNull(dig.image);
		open(png);
		// An empty value fails to parse, so the first reference is still awaited.
		click(20, 90, "");
		Gui.answer("Digitizer - Error", null, "OK");
		assertEquals("Click a first point on the X axis", dig.statusLabel.getText());
		click(20, 90, "0");
		assertEquals("Click a second point on the X axis", dig.statusLabel.getText());
		open(png);
		assertEquals("Click a first point on the X axis", dig.statusLabel.getText());
	}
}
