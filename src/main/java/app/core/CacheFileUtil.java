/*
 * Stores encoded bodies in a DiskLruCache under a key and later uploads them. writeEntry skips
 * keys that already have a value file. uploadCache first claims the request's listener by setting
 * it active, then reads entries up to the listener's byte limit into the request's accumulator. It
 * passes the merged bytes through PayloadCodec and parses the result as JSON. On a "code" of 1 it
 * reports the size and removes what was sent. Each method opens its own cache over the request's
 * directory and app version.
 */
package app.core;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * 磁盘缓存条目的写入、收集与清理工具
 */

final public class CacheFileUtil {

    /**
     * 删除已处理的缓存条目并关闭缓存
     *
     */
    private static void deleteEntries(DiskLruCache mDiskLruCache,
                                      List<String> deletedFiles) {
        // A null cache is ignored. Keys are removed in list order and the cache is closed
        // afterwards. The first Throwable is reported and ends the step, so later keys stay and
        // close is not reached.
        if (mDiskLruCache != null) {
            try {
                for (String key : deletedFiles) {
                    mDiskLruCache.remove(key);
                }
                mDiskLruCache.close();
            } catch (Throwable mThr) {
                ErrorReporter.report(mThr, "ofm",
                        "dlo");
            }
        }
    }

    /**
     * 将数据编码后写入磁盘缓存，已存在同名条目时跳过
     *
     * @throws IOException
     * @throws InvalidKeyException
     * @throws NoSuchAlgorithmException
     * @throws BadPaddingException
     * @throws IllegalBlockSizeException
     * @throws NoSuchPaddingException
     */
    public static void writeEntry(String secretKey, byte[] body,
                                  CacheRequest gzipConfig) throws IOException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        DiskLruCache mDiskLruCache = null;
        OutputStream mOutputStream = null;
        try {
            // An entry counts as existing when its key.0 file is in the directory. A second write
            // with the same key keeps the first body and opens no cache.
            if (!checkFile(gzipConfig.directory, secretKey)) {
                File mFile = new File(gzipConfig.directory);
                if (!mFile.exists()) {
                    mFile.mkdirs();
                }

                // mkdirs runs first, so the directory exists when open is called. The value count
                // is set right after open, before edit.
                mDiskLruCache = DiskLruCache.open(mFile,
                        gzipConfig.appVersion);
                // 一个键可以对应多个值
                mDiskLruCache.setValueCount(gzipConfig.valueCount);
                byte[] data = gzipConfig.codec.encode(body);
                final DiskLruCache.CacheEditor editor = mDiskLruCache.edit(secretKey);
                mOutputStream = editor.newOutputStream();
                mOutputStream.write(data);
                //提交
                editor.commit();
                // The finally block closes the stream first and the cache second. Close failures
                // are only printed, so an exception from the try still reaches the caller.
                mDiskLruCache.flush();
            }
        } finally {
            //磁盘缓存关闭
            if (mOutputStream != null) {
                try {
                    mOutputStream.close();
                } catch (Throwable mThr) {
                    mThr.printStackTrace();
                }

            }
            if (mDiskLruCache != null) {
                try {
                    mDiskLruCache.close();
                } catch (Throwable mThr) {
                    mThr.printStackTrace();
                }
            }
        }
    }

    private static boolean checkFile(String filepath, String key) {
        File mFile = null;
        try {
            // For key "abc" this checks directory/abc.0. Any Throwable is reported and counts as
            // absent, which lets writeEntry go ahead and write.
            String filePath = key + "." + 0;
            mFile = new File(filepath, filePath);
            return mFile.exists();
        } catch (Throwable mThr) {
            ErrorReporter.report(mThr, "leg", "fet");
            return false;
        }
    }

    /**
     * 收集缓存目录中的条目内容.
     *
     *
     * @return 合并后的数据，没有数据时为null，出错时为空数组
     */
    private static byte[] collectEntries(DiskLruCache mDiskLruCache,
                                         CacheRequest gzipConfig, List<String> arrList) {
        try {
            File mFile = mDiskLruCache.getDirectory();
            if (mFile != null && mFile.exists()) {
                int len = 0;
                // Every name containing ".0" is read, and its key is the text before the first
                // dot, so "abc.0" gives "abc". The listing order decides which entries fit under
                // the limit.
                for (String filePath : mFile.list()) {
                    if (filePath.contains("."+ 0)) {
                        // 将内容读取出来
                        String key = filePath.split("\\.")[0];
                        byte[] byt = CacheReader.readEntry(mDiskLruCache,
                                key);
                        len = len + byt.length;
                        // The running total includes the current entry. With a limit of 100 and
                        // entries of 60 then 50, the first is accumulated and the loop stops at
                        // 110 without accumulating the second or listing it for deletion.
                        if (len > gzipConfig.downloadListener.getMaxBytes()) {
                            break;
                        }
                        arrList.add(key);
                        gzipConfig.accumulator.add(byt);
                    }
                }
                // 说明没有数据
                if (len <= 0) {
                    return null;
                }
                return gzipConfig.accumulator.toByteArray();

            }
        } catch (Throwable mThr) {
            ErrorReporter.report(mThr, "leg", "gCo");
        }
        // Reached on a missing directory or any Throwable. uploadCache treats this empty array
        // like null.
        return new byte[0];
    }
    /**
     * 提交缓存中收集的数据，成功后清理已提交的条目
     */
    public static int uploadCache(CacheRequest gzipConfig) {

        DiskLruCache mDiskLruCache = null;

        try {

            // The upload runs only when the listener is not active yet, and marks it active.
            if (!gzipConfig.downloadListener.isActive()) {
                gzipConfig.downloadListener.setActive(true);
                mDiskLruCache = DiskLruCache.open(new File(
                        gzipConfig.directory), gzipConfig.appVersion);
                List<String> arrList = new ArrayList<String>();
                // arrList receives exactly the keys whose bytes went into the merged data, and
                // deleteEntries later removes those.
                byte[] filePath = CacheFileUtil.collectEntries(
                        mDiskLruCache, gzipConfig, arrList);
                // 没有可提交的数据
                if (filePath == null || filePath.length == 0) {
                    return -1;
                }
                // The merged bytes are wrapped with the request key and passed through
                // PayloadCodec after init. The output is read as a JSON object, and only a "code"
                // of 1 counts as success.
                EncryptedPayload mEncryptedPayload = new EncryptedPayload(filePath,
                        gzipConfig.key);

                PayloadCodec.init();

                byte[] result = PayloadCodec.decrypt(mEncryptedPayload).bytes;
                JSONObject jsonCache = new JSONObject(
                        new String(result));
                if (jsonCache.has("code")
                        && jsonCache.getInt("code") == 1) {
                    DownloadListener downloadListener = gzipConfig.downloadListener;
                    if (downloadListener != null) {
                        downloadListener.onDownloaded(filePath.length);
                    }
                    // 清理已提交的数据
                    if (gzipConfig.downloadListener.getMaxBytes() < Integer.MAX_VALUE) {
                        deleteEntries(mDiskLruCache, arrList);
                    } else {
                        try {
                            mDiskLruCache.clear();
                        } catch (Throwable mThr) {
                            ErrorReporter.report(
                                    mThr, "ofm", "dlo");
                        }
                    }

                    // 成功时缓存交由清理流程处理，不再关闭
                    mDiskLruCache = null;
                    // Success returns the merged byte count. An already active listener, a failed
                    // check or a caught Throwable all end at -1.
                    return filePath.length;
                }
            }
        } catch (Throwable mThr) {

            ErrorReporter.report(mThr, "leg", "uts");
        } finally {
            if (mDiskLruCache != null) {
                try {
                    mDiskLruCache.close();
                } catch (Throwable mThr) {
                    mThr.printStackTrace();
                }
            }
        }
        return -1;
    }
}
