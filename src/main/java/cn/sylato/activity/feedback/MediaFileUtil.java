/*
 * Decides whether a path is an image or a video only from the text after its last dot, which
 * Android's MimeTypeMap maps to a MIME type. The file's contents are never read for this check. It
 * also reads a video's length with MediaMetadataRetriever and writes a bitmap as a JPEG into a
 * folder.
 */
package cn.sylato.activity.feedback;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Kind, length and snapshot of the files sent in the support chat, told by their extension.
 */
public class MediaFileUtil {

    public static class MediaFileType {
        public final String mimeType;

        MediaFileType(String mimeType) {
            this.mimeType = mimeType;
        }
    }

    public static MediaFileType getFileType(String path) {
        // Example: "clip.MP4" gives "mp4", which maps to "video/mp4". A path with no dot returns
        // null, and the image and video checks then answer false.
        int dot = path.lastIndexOf('.');
        if (dot < 0) {
            return null;
        }
        // The extension is lower-cased so that "JPG" and "jpg" map to the same type.
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(path.substring(dot + 1).toLowerCase());
        return mimeType == null ? null : new MediaFileType(mimeType);
    }

    public static boolean isImageType(String path) {
        MediaFileType type = getFileType(path);
        return type != null && type.mimeType.startsWith("image/");
    }

    public static boolean isVideoType(String path) {
        MediaFileType type = getFileType(path);
        return type != null && type.mimeType.startsWith("video/");
    }

    /**
     * Length of a video in milliseconds, 0 when it cannot be read.
     */
    public static long getDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // A file without a duration key gives 0. A failure to open the file or to parse the
            // value also gives 0, through the catch below.
            return duration == null ? 0 : Long.parseLong(duration);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                // release() is called whether or not reading worked; its IOException is ignored so
                // it does not replace the return value.
                retriever.release();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Saves the bitmap as a JPEG in the folder and returns the file's path.
     */
    public static String saveBitmap(Bitmap bitmap, String dir) throws IOException {
        File folder = new File(dir);
        // The result of mkdirs is not checked. If the folder cannot be made, the FileOutputStream
        // below throws and the IOException reaches the caller.
        folder.mkdirs();
        // The file name is the current time in milliseconds, so two saves into one folder in the
        // same millisecond write the same file.
        File file = new File(folder, System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG quality is 90 of 100; the stream is closed by try-with-resources even if
            // compress fails.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getPath();
    }
}
