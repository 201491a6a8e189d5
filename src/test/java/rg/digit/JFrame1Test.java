package rg.digit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import javax.swing.JMenu;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;

import org.junit.After;
import org.junit.Test;

public class JFrame1Test
{
	JFrame1 frame;

	@After
	public void close()
	{
		// Disposing hides the frame, so the next Gui.start does not pick it up.
		frame.dispose();
	}

	// Start: the window, its menus, and the old logs replaced by the new run's output and errors
	@Test
	public void start() throws Exception
	{
		// Old content is written first, to show that starting replaces output.txt rather than
		// appending to it.
		Files.write(Paths.get("output.txt"), "old run\n".getBytes());
		frame = Gui.start();
		assertEquals("Curve Digitizer", frame.getTitle());
		JMenu digitization = frame.getJMenuBar().getMenu(0);
		JMenu help = frame.getJMenuBar().getMenu(1);
		assertEquals("Digitization", digitization.getText());
		assertEquals("Digitize", digitization.getItem(0).getText());
		assertEquals(KeyStroke.getKeyStroke("ctrl D"), digitization.getItem(0).getAccelerator());
		assertEquals("Quit", digitization.getItem(1).getText());
		assertEquals(KeyStroke.getKeyStroke("ctrl Q"), digitization.getItem(1).getAccelerator());
		assertEquals("Help", help.getText());
		assertEquals(KeyEvent.VK_H, help.getMnemonic());
		assertEquals("About...", help.getItem(0).getText());
		System.out.println("out");
		System.err.println("err");
		// Only "out" in the file shows both that stdout goes there and that the old line is gone.
		// The same holds for stderr and error.txt.
		assertEquals(Arrays.asList("out"), Files.readAllLines(Paths.get("output.txt")));
		assertEquals(Arrays.asList("err"), Files.readAllLines(Paths.get("error.txt")));
	}

	// About: a modal dialog centred on the main window, hidden by OK or by its close button
	@Test
	public void about() throws Exception
	{
		frame = Gui.start();
		// Items that open a modal dialog are clicked without waiting; the test thread answers it
		EventQueue.invokeLater(frame.aboutItem::doClick);
		Dialog about = Gui.dialog("Digitizer - About");
		// Flushing the queue lets the dialog be laid out and placed before its bounds are read.
		EventQueue.invokeAndWait(() -> {});
		assertTrue(about.isModal());
		assertTrue(Gui.find(about, JTextArea.class, null).getText().contains("Version 1.0"));
		Rectangle f = frame.getBounds();
		Rectangle a = about.getBounds();
		assertEquals(f.getCenterX(), a.getCenterX(), 10);
		assertEquals(f.getCenterY(), a.getCenterY(), 10);
		Gui.answer("Digitizer - About", null, "OK");
		assertFalse(about.isVisible());
		EventQueue.invokeLater(frame.aboutItem::doClick);
		Gui.dialog("Digitizer - About");
		// A WINDOW_CLOSING event is what the close button sends.
		EventQueue.invokeAndWait(() -> about.dispatchEvent(new WindowEvent(about, WindowEvent.WINDOW_CLOSING)));
		assertFalse(about.isVisible());
		assertTrue(frame.isVisible());
	}

	// Quit and the close button ask first; No leaves the main window open
	@Test
	public void quitNo() throws Exception
	{
		frame = Gui.start();
		EventQueue.invokeLater(frame.quitItem::doClick);
		Gui.answer("Digitizer - Exit", null, "No");
		// The close request shows the same modal confirmation, so it too is posted without
		// waiting.
		EventQueue.invokeLater(() -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)));
		Gui.answer("Digitizer - Exit", null, "No");
		// Flushing the queue ensures both No answers are handled before visibility is checked.
		EventQueue.invokeAndWait(() -> {});
		assertTrue(frame.isVisible());
	}
}
