/*
 * Gathers file helpers: gzip packing and unpacking of byte arrays, file-name extensions, hiding a
 * folder from the gallery, appending text on a background thread, and reading a file's size or
 * deleting it.
 */
package com.telmeno.core.base.utils;

import com.telmeno.core.base.utils.thread.CommonCachedExecutors;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class FileUtil {
    public static byte[] getGZIPBytes(byte[] data) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(data);
        } catch (IOException e) {
            // If compression fails, the original bytes come back unchanged, so the result may not
            // be gzip.
            return data;
        }
        return out.toByteArray();
    }

    /** The text of gzip data, or the data as UTF-8 text when it is not gzip. */
    public static String getUnZipString(byte[] data) throws IOException {
        // Gzip starts with the bytes 0x1f 0x8b, which read little-endian give 0x8b1f, the
        // GZIP_MAGIC value; shorter or other data is decoded as plain UTF-8.
        if (data.length < 2 || (data[0] & 0xFF | (data[1] & 0xFF) << 8) != GZIPInputStream.GZIP_MAGIC) {
            return new String(data, StandardCharsets.UTF_8);
        }
        try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(data))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 at the end of the stream, which ends the loop.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }

    /** The extension of a file name, or the name itself when it has none. */
    public static String getExtensionName(String name) {
        int dot = name == null ? -1 : name.lastIndexOf('.');
        // Example: "a.png" gives "png", "a." and "readme" come back whole, and null returns null.
        return dot >= 0 && dot < name.length() - 1 ? name.substring(dot + 1) : name;
    }

    /** Keeps the gallery out of a folder of cached images. */
    public static void hideMedia(String dir) {
        try {
            new File(dir).mkdirs();
            // createNewFile does nothing when the marker already exists, and any failure to create
            // the folder or the marker is ignored.
            new File(dir, ".nomedia").createNewFile();
        } catch (IOException ignored) {
        }
    }

    public static void writeStringToSDInBackground(String path, String text) {
        CommonCachedExecutors.runInThread(() -> {
            File file = new File(path);
            file.getParentFile().mkdirs();
            // The file opens in append mode, so each call adds its text at the end.
            try (FileWriter writer = new FileWriter(file, true)) {
                writer.write(text);
            } catch (IOException ignored) {
            }
        });
    }

    public static long getFileSize(File file) {
        // File.length gives 0 for a missing file.
        return file.length();
    }

    public static boolean deleteFile(String path) {
        // Gives false when nothing was deleted, including when the file does not exist.
        return new File(path).delete();
    }
}
