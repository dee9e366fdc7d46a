/*
 * File chooser limited to one extension filter; in save dialogs it appends that extension to a
 * chosen file that lacks it. main runs a save-dialog demo.
 */
package pelvavik.swing;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

public class ExtensionFileChooser extends JFileChooser {
	public static void main(String[] args) {
		ExtensionFileChooser.showDemoDialog();
	}

	private static void showDemoDialog() {
		ExtensionFileChooser efc = new ExtensionFileChooser("html", "Plik HTML");
		if (efc.showSaveDialog(null) != JFileChooser.APPROVE_OPTION) return;
		File f = efc.getSelectedFile();
		JOptionPane.showMessageDialog(null, "Wybrałeś "+f.getName());
	}

	private String extension;

	public ExtensionFileChooser(String ext, String description) {
		super();
		this.extension = ext;
		setFilter(ext, description);
	}

	public void setFilter(String ext, String description) {
		setFileFilter(new ExtensionFileFilter(ext, description));
	}

	@Override
	public File getSelectedFile() {
		File f = super.getSelectedFile();
		if (f == null) return null;
		// Open dialogs return the file untouched; for example, saving as report with extension
		// html gives report.html and keeps the full absolute path.
		if (getDialogType() == JFileChooser.SAVE_DIALOG && (extension != null)) {
			if (!extension.equals(ExtensionFileFilter.getExtension(f))) {
				f = new File(f.getAbsolutePath()+"."+extension);
			}
		}
		return f;
	}
}
