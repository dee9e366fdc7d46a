/*
 * Static helpers for rewriting a properties file, creating and recursively deleting files,
 * converting between decimals and comma-separated text, fixing path endings and sleeping. Checked
 * I/O exceptions are rethrown as RuntimeException.
 */
package pelvavik.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.Properties;

public class MiscUtils {
	public static void saveProperty(String filePath, String property, String value) {
		try {
			FileInputStream in;
			FileOutputStream out;
			Properties props = new Properties();

			in = new FileInputStream(filePath);
			try {
				props.load(in);
			} finally {
				in.close();
			}
			props.setProperty(property, value);
			// The whole file is rewritten from the loaded Properties, so its original comments and
			// key order are lost.
			out = new FileOutputStream(filePath, false);
			try {
				props.store(out, null);
			} finally {
				out.close();
			}
		} catch (FileNotFoundException e) {
			throw new RuntimeException(e);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	public static void createFile(String filePath) {
		File file;

		try {
			file = new File(filePath);
			// createNewFile returns false for an existing file; that result is ignored, so an
			// existing file is left as it is.
			file.createNewFile();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	public static String formatDecimal(BigDecimal decimal) {
		if (decimal == null) {
			return null;
		}
		// Example: 12.50 becomes "12,50", the comma form that parseDecimal reads back.
		return decimal.toString().replace('.', ',');
	}

	public static boolean deleteRecursively(String path) {
		return deleteFileTree(new File(path));
	}

	private static boolean deleteFileTree(File file) {
		if (file.isDirectory()) {
			String[] files = file.list();
			for (int i = 0; i < files.length; i++) {
				// Children are deleted before their directory; the first failure stops the walk
				// and returns false, and whatever was not yet deleted stays.
				if (!deleteFileTree(new File(file, files[i])))
					return false;
			}
		}
		return file.delete();
	}

	public static String withTrailingSlash(String path) {
		if (path.endsWith("/")) {
			return path;
		}
		if (path.endsWith("\\")) {
			return path;
		}
		return path + "/";
	}

	public static void pause(int interval) {
		try {
			// An interrupt ends the sleep early and is not reported to the caller.
			Thread.sleep(interval);
		} catch (InterruptedException e) {
			// do nothing
		}
	}

	public static BigDecimal parseDecimal(String value) {
		if (value == null) {
			return BigDecimal.ZERO;
		}
		// Commas become dots, so "12,50" parses to 12.50, while "1,234.5" becomes "1.234.5",
		// fails, and gives zero just as null does.
		String replaced = value.replaceAll(",", ".");
		try {
			return new BigDecimal(replaced);
		} catch (NumberFormatException e) {
			return BigDecimal.ZERO;
		}
	}
}
