/*
 * Reads and writes whole files as byte arrays and unpacks a ZIP archive held in memory into a map
 * from entry name to entry bytes. Writing goes through createFile and makeDirs, which make sure
 * the parent directories and the file exist before a channel replaces the contents. Reading first
 * checks existence through fileExists. Failures come back as null or false after the exception is
 * logged or printed. unzipToMap picks the stream type from the first two bytes, reads each
 * non-directory entry with readStreamBytes, and closes the stream through closeStream in a finally
 * block.
 */
package app.core;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class ByteFileUtils {
   /**
    * Null, empty and whitespace-only strings count as blank; the first non-whitespace character
    * ends the scan with false.
    */
   private static boolean isBlank(String string) {
      if (string == null) {
         return true;
      }
      int length = string.length();
      for (int i = 0; i < length; i++) {
         if (!Character.isWhitespace(string.charAt(i))) {
            return false;
         }
      }
      return true;
   }

   private static File newFileOrNull(String filePath) {
      return isBlank(filePath) ? null : new File(filePath);
   }

   /**
    * Succeeds only when a regular file is at the path afterwards, so an existing directory there
    * returns false. A missing file needs its parent directories created first, and a bare name
    * with no parent component gets a null parent, which fails in makeDirs.
    */
   private static boolean createFile(File filePath) {
      if (filePath == null) {
         return false;
      } else if (filePath.exists()) {
         return filePath.isFile();
      } else if (!makeDirs(filePath.getParentFile())) {
         return false;
      } else {
         try {
            return filePath.createNewFile();
         } catch (IOException e) {
            e.printStackTrace();
            return false;
         }
      }
   }

   /**
    * True if the directory exists or was created along with any missing ancestors; an existing
    * non-directory at that path, or null, gives false.
    */
   private static boolean makeDirs(File filePath) {
      return filePath != null ? (filePath.exists() ? filePath.isDirectory() : filePath.mkdirs()) : false;
   }

   /**
    * Returns null when the file is absent or an I/O error occurs, otherwise the full contents.
    */
   public static byte[] readFileBytes(File file) {
      boolean available = fileExists(file);
      if (!available) {
         return null;
      }
      FileChannel fc = null;
      try {
         fc = (new RandomAccessFile(file, "r")).getChannel();
         if (fc == null) {
            Log.e("FileIOUtils", "fc is null.");
            return new byte[0];
         }

         // The buffer is sized to the whole file, so the loop runs until the buffer is full (read
         // returns 0) or the file ends (read returns -1), and array() hands back the backing array
         // itself.
         ByteBuffer buffer = ByteBuffer.allocate((int) fc.size());
         while (fc.read(buffer) > 0) {
         }
         return buffer.array();
      } catch (IOException e) {
         e.printStackTrace();
         return null;
      } finally {
         // Closing the channel also closes the RandomAccessFile it came from.
         if (fc != null) {
            try {
               fc.close();
            } catch (IOException e) {
               e.printStackTrace();
            }
         }
      }
   }

   /**
    * Replaces the file's contents with src; returns false on null input, a failure to create the
    * file, or an I/O error.
    */
   private static boolean writeBytes(File file, byte[] src) {
      if (src == null) {
         Log.e("FileIOUtils", "bytes is null.");
         return false;
      }
      if (!createFile(file)) {
         Log.e("FileIOUtils", "create file <" + file + "> failed.");
         return false;
      }
      FileChannel fc = null;
      try {
         // Opening with append false truncates the file, so size() is zero and the position call
         // leaves the write at the start.
         fc = (new FileOutputStream(file, false)).getChannel();
         if (fc == null) {
            Log.e("FileIOUtils", "fc is null.");
            return false;
         }

         fc.position(fc.size());
         fc.write(ByteBuffer.wrap(src));
         // force(true) pushes both content and metadata to storage before success is reported.
         fc.force(true);
         return true;
      } catch (IOException e) {
         e.printStackTrace();
         return false;
      } finally {
         if (fc != null) {
            try {
               fc.close();
            } catch (IOException e) {
               e.printStackTrace();
            }
         }
      }
   }

   public static boolean writeFile(File file, byte[] content) {
      return writeBytes(file, content);
   }

   private static boolean fileExistsAt(String filePath) {
      File file = newFileOrNull(filePath);
      if (file == null) {
         return false;
      } else if (file.exists()) {
         return true;
      } else {
         return false;
      }
   }

   private static boolean fileExists(File file) {
      if (file == null) {
         return false;
      } else if (file.exists()) {
         return true;
      } else {
         return fileExistsAt(file.getAbsolutePath());
      }
   }

   /**
    * Null or empty input yields an empty map, while a rejected entry name, a read error or any
    * other throwable yields null, so callers must tell empty from failure. A repeated entry name
    * keeps the bytes of the last such entry.
    */
   public static Map<String, byte[]> unzipToMap(byte[] data) {
      Map<String, byte[]> result = new HashMap<>();
      InputStream stream = null;
      if (data == null || data.length == 0) {
         return result;
      }

      try {
         stream = openZipOrGzip(data);

         if (stream instanceof ZipInputStream) {
            ZipInputStream zis = (ZipInputStream) stream;
            ZipEntry zipEntry;

            // getNextEntry positions the stream at that entry's data, so readStreamBytes reads
            // only the current entry.
            while ((zipEntry = zis.getNextEntry()) != null) {
               if (zipEntry.isDirectory()) {
                  zis.closeEntry();
                  continue;
               }

               try {
                  String entryName = zipEntry.getName();
                  // One rejected name aborts the whole extraction and discards the entries already
                  // collected.
                  if (!isSafeEntryName(entryName)) {
                     Log.e("gzip compress error.", "gzip name contains ../ " + entryName);
                     return null;
                  }

                  // readStreamBytes leaves zis open, which the loop needs in order to move on to
                  // the next entry.
                  byte[] entryBytes = readStreamBytes(zis);
                  if (entryBytes != null) {
                     result.put(entryName, entryBytes);
                  }
               } catch (IOException e) {
                  e.printStackTrace();
                  return null;
               }
               zis.closeEntry();
            }
         }
      } catch (Throwable e) {
         Log.e("gzip compress error.", e.getMessage());
         return null;
      } finally {
         closeStream(stream);
      }

      return result;
   }

   /**
    * Rejects names containing a double dot, a backslash or a percent sign; for example a/../b
    * fails while dir/file.txt passes.
    */
   private static boolean isSafeEntryName(String name) {
      return !name.contains("..") && !name.contains("\\") && !name.contains("%");
   }

   // Checks for the GZIP magic number 0x1f8b.
   private static boolean isGzip(byte[] data) {
      // Example: bytes 0x1f and 0x8b give 0x1f00 | 0x8b = 0x1f8b, and the mask drops
      // sign-extension bits from a negative first byte. At least two bytes are needed, because a
      // shorter array throws, and unzipToMap turns that into null.
      int header = data[0] << 8 | data[1] & 255;
      return (header & '\uffff') == 8075;
   }

   private static InputStream openZipOrGzip(byte[] data) throws IOException {
      if (data == null || data.length == 0) {
         return null;
      }

      ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(data);
      // Anything without the GZIP header is read as a ZIP archive.
      return isGzip(data) ? new GZIPInputStream(byteArrayInputStream) : new ZipInputStream(byteArrayInputStream);
   }

   /**
    * Copies the stream to its end in 1 KB chunks; for a ZipInputStream that end is the end of the
    * current entry. The input stream itself is left open.
    */
   private static byte[] readStreamBytes(InputStream inputStream) throws IOException {
      if (inputStream == null) {
         return null;
      }

      byte[] buffer = new byte[1024];
      ByteArrayOutputStream baos = new ByteArrayOutputStream();

      try {
         int bytesRead;
         while ((bytesRead = inputStream.read(buffer)) != -1) {
            baos.write(buffer, 0, bytesRead);
         }
         return baos.toByteArray();
      } finally {
         closeQuietly(baos);
      }
   }

   /**
    * Closes the current ZIP entry before the stream and swallows any throwable, so cleanup in a
    * finally block cannot replace the method's result.
    */
   private static void closeStream(InputStream inputStream) {
      if (inputStream != null) {
         try {
            if (inputStream instanceof ZipInputStream) {
               ZipInputStream zipInputStream = (ZipInputStream)inputStream;
               zipInputStream.closeEntry();
            }

            inputStream.close();
         } catch (Throwable e) {
         }

      }
   }

   /**
    * Any throwable from close is ignored, including the one a null stream raises.
    */
   private static void closeQuietly(OutputStream stream) {
      try {
         stream.close();
      } catch (Throwable e) {
      }

   }
}
