/*
 * Shows a borderless, non-modal message dialog centred on screen, one at a time. The static
 * current field holds the open dialog. showStandby refuses to open a second one, and hideStandby
 * hides and disposes it and clears the slot.
 */
package pelvavik.swing;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class StandbyDialog extends JDialog {

	private static StandbyDialog current = null;
	private JLabel messageLabel;

	public StandbyDialog(Frame frame) {
		super(frame, false);
		// Any construction, not just showStandby, takes the single slot until hideStandby runs.
		current = this;
		buildLayout();
	}

	private void buildLayout() {
		messageLabel = new JLabel();

		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		setResizable(false);
		setUndecorated(true);
		messageLabel.setHorizontalAlignment(SwingConstants.CENTER);
		messageLabel.setText("Proszę czekać");
		getContentPane().add(messageLabel, BorderLayout.CENTER);
		Dimension scrSize = Toolkit.getDefaultToolkit().getScreenSize();
		// A 366x89 box is centred this way; on a 1920x1080 screen it sits at 777,495.
		setBounds((scrSize.width - 366) / 2, (scrSize.height - 89) / 2, 366, 89);
	}

	public static void showStandby(Frame frame, String message) {
		if (current != null)
			throw new IllegalStateException("Nie może być dwóch standby dialogów jednocześnie");
		StandbyDialog sd = new StandbyDialog(frame);
		sd.messageLabel.setText(message);
		sd.setVisible(true);
	}

	public static void hideStandby() {
		if (current == null)
			return;
		current.setVisible(false);
		current.dispose();
		current = null;
	}

}
