package com.LanvaTro.pro;

import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Static helpers over java.io and java.nio file calls. Missing files and unreadable input give "",
 * 0 or no effect rather than exceptions.
 */
public class FileUtil {
	
	public static String getExternalStorageDir() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}
	
	public static boolean isExistFile(String _path) {
		return new File(_path).exists();
	}
	
	/**
	 * Deletes a file, or a folder with everything inside it. An absent path is left as it is, and a link
	 * is removed without entering the folder it points to.
	 */
	public static void deleteFile(String _path) {
		File file = new File(_path);
		// listFiles gives null for a plain file, an absent path or an unreadable folder, so those
		// fall straight through to the single delete.
		File[] children = Files.isSymbolicLink(file.toPath()) ? null : file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteFile(child.getPath());
			}
		}
		// File.delete removes a folder only once it is empty, so the children go first. A failed
		// delete is dropped silently.
		file.delete();
	}
	
	/**
	 * Writes the text, making any missing parent folders first.
	 */
	public static void writeFile(String _path, String _str) {
		File file = new File(_path);
		// The absolute form gives a bare name such as "sdcard" a parent (the working folder),
		// where getParentFile alone gives null.
		File parent = file.getAbsoluteFile().getParentFile();
		if (parent != null) {
			parent.mkdirs();
		}
		try {
			// Any existing content is replaced. An error is only printed, so the caller cannot
			// tell that the write failed.
			Files.write(file.toPath(), _str.getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The file's text, or "" where it can't be read (a folder such as "/", or no file).
	 */
	public static String readFile(String _path) {
		try {
			return new String(Files.readAllBytes(new File(_path).toPath()), StandardCharsets.UTF_8);
		} catch (IOException e) {
			return "";
		}
	}
	
	/**
	 * The size in bytes of a file, or of everything inside a folder; 0 for an absent path. A link is
	 * counted as itself, without entering the folder it points to, as deleteFile leaves that folder.
	 */
	public static long getFileLength(String _path) {
		File file = new File(_path);
		File[] children = Files.isSymbolicLink(file.toPath()) ? null : file.listFiles();
		if (children == null) {
			// length() is 0 for an absent path, which gives the 0 named above.
			return file.length();
		}
		long length = 0;
		for (File child : children) {
			length += getFileLength(child.getPath());
		}
		return length;
	}
}
