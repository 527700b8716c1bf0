/*
 * Static helpers that move text, JSON, bitmaps and file trees between files, app assets, raw
 * resources and streams. File and raw-resource text reads go through convertInputStreamToString,
 * which decodes UTF-8 in 1024-char chunks. The JSON readers parse that text and turn failures into
 * null or an empty object. The raw-resource methods use the shared static ctx, which must be set
 * before they are called, while the asset methods take a Context argument. Recursive copy, move
 * and delete are handed to Kotlin's FilesKt helpers.
 */
package com.briravio.evvivik.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

import kotlin.io.FilesKt;
import kotlin.io.OnErrorAction;

import org.json.JSONArray;
import org.json.JSONObject;

public class IOUtils {
	/**
	 * Read only by rawResourceAsString and rawResourceAsBitmap; until something assigns it, those
	 * two calls throw NullPointerException.
	 */
	public static Context ctx;

	public static boolean writeJSON(JSONArray ar, String filePath) {
		return writeString(ar.toString(), filePath);
	}

	public static boolean writeJSON(JSONObject o, String filePath) {
		return writeString(o.toString(), filePath);
	}

	/**
	 * Replaces the file's contents with s plus the line separator that println adds. PrintWriter
	 * does not throw on write errors, so false comes back only for null input or when the file
	 * cannot be opened (FileNotFoundException is an IOException).
	 */
	private static boolean writeString(String s, String filePath) {
		if (s == null || filePath == null) {
			return false;
		}

		PrintWriter out = null;
		try {
			out = new PrintWriter(new File(filePath));
			out.println(s);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		finally {
			if (out != null) {
				out.flush();
				out.close();
			}
		}

		return true;
	}

	/**
	 * Counts the chars of the serialized JSON, which matches its byte count only for ASCII text;
	 * the newline that writeString appends is not included.
	 */
	public static long getSizeOnDisk(JSONArray ar) {
		return ar.toString().length();
	}

	/**
	 * Null on any failure: a missing file, a read error, or text that is not a JSON array.
	 */
	public static JSONArray readJSON(String path) {
		try {
			return readJSONThrows(path);
		}
		catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static String convertInputStreamToString(InputStream ists) throws IOException {
		final int kBufferSize = 1024;
		char[] buffer = new char[kBufferSize];
		StringBuilder out = new StringBuilder();
		Reader in = new InputStreamReader(ists, StandardCharsets.UTF_8);
		// read returns -1 at end of stream, and only the chars actually read are appended, so a
		// final short read of 300 chars adds just those 300.
		for (int numRead; (numRead = in.read(buffer, 0, buffer.length)) > 0; ) {
			out.append(buffer, 0, numRead);
		}
		return out.toString();
	}

	/**
	 * Unlike readJSON, failures give an empty JSONObject rather than null, so callers cannot tell
	 * a missing or bad file from an empty object.
	 */
	public static JSONObject readJSONObject(String path) {
		try (FileInputStream fis = new FileInputStream(path)) {
			String jsonStr = convertInputStreamToString(fis);
			return new JSONObject(jsonStr);
		}
		catch (Exception e) {
			e.printStackTrace();
			return new JSONObject();
		}

	}

	/**
	 * Null on any failure; readStringThrows is the variant that passes the exception to the
	 * caller.
	 */
	public static String readString(String path) {
		try {
			return readStringThrows(path);
		}
		catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static JSONArray readJSONThrows(String path) throws Exception {
		try (FileInputStream fis = new FileInputStream(path)) {
			String jsonStr = convertInputStreamToString(fis);
			return new JSONArray(jsonStr);
		}
	}

	public static String readStringThrows(String path) throws Exception {
		try (FileInputStream fis = new FileInputStream(path)) {
			return convertInputStreamToString(fis);
		}
	}

	/**
	 * Compresses into memory only to measure the result; the value is the encoded byte count for
	 * that format and quality, and nothing is written to disk.
	 */
	public static long getSizeOnDisk(Bitmap b, Bitmap.CompressFormat fmt, int quality) {
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		b.compress(fmt, quality, stream);
		return stream.size();
	}

	/**
	 * IOException is wrapped in RuntimeException so callers need no checked handling;
	 * try-with-resources closes the stream either way.
	 */
	public static String rawResourceAsString(int id) {
		try (InputStream inputStream = ctx.getResources().openRawResource(id)) {
			return convertInputStreamToString(inputStream);
		}
		catch (IOException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	public static Bitmap rawResourceAsBitmap(int id) {
		try (InputStream inputStream = ctx.getResources().openRawResource(id)) {
			return BitmapFactory.decodeStream(inputStream);
		}
		catch (IOException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	/**
	 * Copies in 1024-byte chunks until read returns -1, and closes in on success. Any exception,
	 * from opening dst or from a read or write, returns false and leaves in open for the caller to
	 * close.
	 */
	public static boolean copyFile(InputStream in, File dst) {
		try (OutputStream out = new FileOutputStream(dst)) {

			byte[] buf = new byte[1024];
			int len;
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
			in.close();
			out.flush();
			out.close();

			return true;
		}
		catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * File.delete removes only a plain file or an empty directory. copyRecursively with overwrite
	 * true then replaces what is left, and the SKIP handler passes over entries that fail instead
	 * of stopping.
	 */
	public static void copyFileToDirectory(File src, File dstDir){
		String fileName = src.getName();
		File dst = new File(dstDir, fileName);
		if(dst.exists())
			dst.delete();
		FilesKt.copyRecursively(src, dst, true, (f1, e1) -> OnErrorAction.SKIP);
	}

	public static void deleteDirectory(File dir){
		FilesKt.deleteRecursively(dir);
	}

	/**
	 * Moves by copying and then deleting rather than renaming. With TERMINATE, the first error
	 * stops the copy, copyRecursively returns false, and the source is kept.
	 */
	public static void moveDirectoryToDirectory(File src, File dst){
		File target = new File(dst, src.getName());
		if (target.exists())
			target.delete();
		if (FilesKt.copyRecursively(src, target, true, (f1, e1) -> OnErrorAction.TERMINATE))
			deleteDirectory(src);
	}

	/**
	 * Mirrors an asset path under toPath and keeps its relative path. An empty list() result is
	 * taken to mean a single file. For example, assetPath "data" with child "a.json" creates
	 * toPath/data and then copies toPath/data/a.json. Recursive calls pass the same toPath with a
	 * longer assetPath. The first failure stops the walk and returns false.
	 */
	public static boolean copyFileOrDirFromAssets(Context ctx, String assetPath, String toPath) {
		AssetManager assetManager = ctx.getAssets();

		String[] files;
		try {
			files = assetManager.list(assetPath);

			// No children: treat the asset as a single file
			if (files.length == 0) {
				if (!copyFileFromAssets(ctx, assetPath, toPath + "/" + assetPath)) {
					return false;
				}
			}
			else {
				String fullPath = toPath + "/" + assetPath;
				File dir = new File(fullPath);
				// mkdir creates only the last level: parents were made by earlier recursion
				// levels, and toPath itself must already exist.
				if (!dir.exists())
					dir.mkdir();

				for (int i = 0; i < files.length; i++) {
					if (!copyFileOrDirFromAssets(ctx, assetPath + "/" + files[i], toPath)) {
						return false;
					}
				}
			}

			return true;
		}
		catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * False when the asset cannot be opened or copyFile fails.
	 */
	public static boolean copyFileFromAssets(Context ctx, String assetPath, String toPath) {
		AssetManager assetManager = ctx.getAssets();

		boolean success = false;
		try {
			InputStream in = assetManager.open(assetPath);
			success = copyFile(in, new File(toPath));
			in.close();
		}
		catch (IOException e) {
			e.printStackTrace();
		}

		return success;
	}

	public static String getFilesPath(Context ctx) {
		return ctx.getApplicationInfo().dataDir + "/files";
	}

	/**
	 * Reads lines with the platform default charset, rejoins them with '\n' and trims. CRLF line
	 * endings therefore become LF, and leading or trailing blank lines and spaces are dropped.
	 * Returns null if a read fails.
	 */
	public static String getContentsOfInputStream(InputStream in) {
		String contents = null;

		StringBuilder buf = new StringBuilder();
		BufferedReader reader = new BufferedReader(new InputStreamReader(in));
		String str;

		try {
			while ((str = reader.readLine()) != null) {
				buf.append(str).append('\n');
			}
			contents = buf.toString().trim();
		}
		catch (IOException e) {
			e.printStackTrace();
		}

		return contents;
	}

	/**
	 * Null when the asset cannot be opened or read.
	 */
	public static String getContentsOfAsssetPath(Context ctx, String assetPath) {
		AssetManager assetManager = ctx.getAssets();

		String contents = null;
		try {
			InputStream in = assetManager.open(assetPath);
			contents = getContentsOfInputStream(in);
			in.close();
		}
		catch (IOException e) {
			e.printStackTrace();
		}

		return contents;
	}

	/**
	 * Plain prefix test on absolute paths with no normalization: dir itself matches, and so does a
	 * sibling such as /a/bc for dir /a/b.
	 */
	public static boolean isFileInDirectory(File dir, File file) {
		return file.getAbsolutePath().startsWith(dir.getAbsolutePath());
	}

	/**
	 * Empties dir but keeps the directory itself.
	 */
	public static void clearDirectory(File dir) {
		File[] files = dir.listFiles();
		// listFiles() returns null when the directory does not exist or cannot be read
		if (files == null)
			return;
		for(File child : files){
			FilesKt.deleteRecursively(child);
		}
	}
}
