package com.pritania.uikit.ui.geometry;

import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * File names, extensions, attachment type codes and content keys. Every method takes either a
 * path / file name or a bare extension ("jpg").
 */
public class FileHasher {

    /**
     * Attachment type codes as the server and the screens use them; 101100 is a text message, so a
     * file is a document, 101103, as the chat sends and shows it.
     */
    public static final int TYPE_FILE = 101103;
    public static final int TYPE_AUDIO = 101101;
    public static final int TYPE_IMAGE = 101102;

    private static final List<String> IMAGE_EXTENSIONS =
            Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp", "svg");
    private static final List<String> AUDIO_EXTENSIONS =
            Arrays.asList("amr", "mp3", "aac", "m4a", "wav");

    /** Lower-case extension without the dot; a bare extension is returned as it is. */
    public static String getExtension(String pathOrExt) {
        if (pathOrExt == null) {
            return "";
        }
        String name = getFileName(pathOrExt);
        int dot = name.lastIndexOf('.');
        if (dot >= 0) {
            return name.substring(dot + 1).toLowerCase(Locale.ROOT);
        }
        return pathOrExt.indexOf('/') >= 0 ? "" : name.toLowerCase(Locale.ROOT);
    }

    /** Last segment of a path. */
    public static String getFileName(String path) {
        if (path == null) {
            return "";
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public static boolean isImage(String pathOrExt) {
        return IMAGE_EXTENSIONS.contains(getExtension(pathOrExt));
    }

    /** {@link #TYPE_IMAGE}, {@link #TYPE_AUDIO} or {@link #TYPE_FILE}. */
    public static int getFileType(String pathOrExt) {
        if (isImage(pathOrExt)) {
            return TYPE_IMAGE;
        }
        return AUDIO_EXTENSIONS.contains(getExtension(pathOrExt)) ? TYPE_AUDIO : TYPE_FILE;
    }

    public static String getMimeType(String pathOrExt) {
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(getExtension(pathOrExt));
        return mime != null ? mime : "*/*";
    }

    /**
     * Content key of a file: the MD5 of its bytes (of the path text when it can't be read),
     * followed by the file's extension.
     */
    public static String hash(String path) {
        String ext = getExtension(path);
        return md5(path) + (ext.isEmpty() ? "" : "." + ext);
    }

    private static String md5(String path) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            File file = new File(path);
            if (file.isFile()) {
                try (InputStream in = new FileInputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) > 0) {
                        digest.update(buffer, 0, read);
                    }
                }
            } else {
                digest.update(path.getBytes("UTF-8"));
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format(Locale.ROOT, "%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return Integer.toHexString(path.hashCode());
        }
    }
}
