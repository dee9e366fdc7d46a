/*
 * File filter for one extension: accepts directories and files whose name ends with a dot and that
 * extension. getExtension gives the part of a file name after its last dot.
 */
package pelvavik.swing;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class ExtensionFileFilter extends FileFilter {
	private String extension;
	private String description;

	public ExtensionFileFilter(String extension, String description) {
		this.extension = extension;
		this.description = description;
	}

	@Override
	public boolean accept(File f) {
		return f.isDirectory() || extension.equals(getExtension(f));
	}

	@Override
	public String getDescription() {
		return description;
	}

	/**
	 * A name without a dot gives null.
	 */
	public static String getExtension(File f) {
		String name = f.getName();
		int dot = name.lastIndexOf('.');
		if (dot == -1)
			return null;
		return name.substring(dot + 1);
	}
}
