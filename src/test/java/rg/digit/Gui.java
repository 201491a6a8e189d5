package rg.digit;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Window;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JTextField;

// Test helpers: start the program as main does, and answer its modal dialogs from the test thread
class Gui
{
	// Run main and return the main window it shows
	static JFrame1 start()
	{
		JFrame1.main(new String[0]);
		JFrame1 shown = null;
		// The last visible JFrame1 found is kept. Frames from earlier tests are disposed and so
		// not visible. The result is null if none is shown.
		for (Frame f : Frame.getFrames())
			if (f instanceof JFrame1 && f.isVisible())
				shown = (JFrame1) f;
		return shown;
	}

	// Wait for the visible dialog with this title
	static Dialog dialog(String title) throws InterruptedException
	{
		// Polls up to 200 times at 50 ms, about 10 seconds, before failing.
		for (int i = 0; i < 200; i++)
		{
			for (Window w : Window.getWindows())
				if (w instanceof Dialog && w.isVisible() && title.equals(((Dialog) w).getTitle()))
					return (Dialog) w;
			Thread.sleep(50);
		}
		throw new AssertionError("No dialog " + title);
	}

	// Type the text, if any, in the dialog and press its button
	static void answer(String title, String text, String button) throws Exception
	{
		Dialog d = dialog(title);
		// A modal dialog still runs queued events, so this executes while the dialog blocks its
		// caller.
		EventQueue.invokeAndWait(() ->
		{
			if (text != null)
				find(d, JTextField.class, null).setText(text);
			find(d, JButton.class, button).doClick();
		});
	}

	// The first component of this type, and with this text if one is given
	static <T extends Component> T find(Container c, Class<T> type, String text)
	{
		for (Component child : c.getComponents())
		{
			// The text is compared as a button's text. Giving a text with a matching non-button
			// type throws ClassCastException.
			if (type.isInstance(child) && (text == null || text.equals(((AbstractButton) child).getText())))
				return type.cast(child);
			T found = (child instanceof Container) ? find((Container) child, type, text) : null;
			if (found != null)
				return found;
		}
		return null;
	}
}
