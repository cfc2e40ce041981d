package cn.sylato.util;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import app.cache.DeviceDatabase;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Bitmap helpers. Gallery files go under DCIM/YBox; savePhoto keeps a picture in the
 * DeviceDatabase snapshot store under a key instead.
 */
public class BitmapUtil {

    private static final String ALBUM_DIR = Environment.DIRECTORY_DCIM + "/YBox/";

    public static Bitmap byteToBitmap(byte[] data) {
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    public static byte[] bitmapToBytes(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return baos.toByteArray();
    }

    /**
     * Stores the picture as the snapshot of key, where DeviceDatabase.getSnapshot reads it back.
     */
    public static Bitmap savePhoto(Context context, Bitmap bitmap, String key) {
        new DeviceDatabase(context).saveSnapshot(key, bitmapToBytes(bitmap));
        return bitmap;
    }

    /**
     * From Android Q the picture is added to the gallery as DCIM/YBox/name. Before Q, name is a
     * file path; a bare name is put in DCIM/YBox.
     */
    public static boolean saveImage(Context context, String name, Bitmap bitmap) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return saveImage(context, name, ALBUM_DIR, bitmap);
        }
        File file = new File(name);
        if (!file.isAbsolute()) {
            file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "YBox/" + name);
            file.getParentFile().mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
        return true;
    }

    /**
     * Adds the picture to the gallery under relativePath, e.g. "DCIM/YBox/temp/".
     */
    public static boolean saveImage(Context context, String name, String relativePath, Bitmap bitmap) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath);
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return false;
        }
        try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Writes the bytes to relativeDir/YBox/name through MediaStore: downloads when relativeDir is
     * the Download folder, videos for .mp4, pictures otherwise.
     */
    public static void saveFileByMediaStore(Context context, String name, String relativeDir, byte[] data) {
        Uri collection;
        if (Environment.DIRECTORY_DOWNLOADS.equals(relativeDir)) {
            collection = MediaStore.Downloads.EXTERNAL_CONTENT_URI;
        } else if (name.endsWith("mp4")) {
            collection = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        } else {
            collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, relativeDir + "/YBox/");
        Uri uri = context.getContentResolver().insert(collection, values);
        if (uri == null) {
            return;
        }
        try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            out.write(data);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the media scanner to pick up DCIM/YBox/name.
     */
    public static void syncAlbumVideo(Context context, String name) {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "YBox/" + name);
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
    }

    public static void saveFile(Context context, String dirPath, String name, Bitmap bitmap) {
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes a JPEG copy at quality 50 to the cache folder and returns its path, or null when the
     * file cannot be read or written.
     */
    public static String compressBitmap(String path, Context context) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return null;
        }
        File out = new File(context.getCacheDir(), "compress_" + new File(path).getName());
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fos);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return out.getAbsolutePath();
    }

    /**
     * Decodes the file and turns it by the rotation its EXIF data records. Null when the file
     * is not a picture.
     */
    public static Bitmap readPictureDegree(String path) {
        int degree = 0;
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                degree = 90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                degree = 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                degree = 270;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        return bitmap == null ? null : rotaingImageView(degree, bitmap);
    }

    public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Puts second below first, as one picture as wide as the wider of the two.
     */
    public static Bitmap joinBitmaps(Bitmap first, Bitmap second) {
        Bitmap result = Bitmap.createBitmap(Math.max(first.getWidth(), second.getWidth()),
                first.getHeight() + second.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(first, 0, 0, null);
        canvas.drawBitmap(second, 0, first.getHeight(), null);
        return result;
    }
}
