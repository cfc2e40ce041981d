/*
 * Backs an album grid. A background task gathers files from either the app's own folders or the
 * camera folder into a buffer and sorts them newest first. On the main thread it then copies them
 * into the displayed list and a parallel list of URIs. A grid click either opens a viewer for the
 * item or, in edit mode, toggles its position in a selection list. deleteFile then removes the
 * selected files from disk, from their FileDao records and from the media store. A load starts on
 * each resume, at most one runs at a time, and the view learns of changes through two single-fire
 * events.
 */
package cn.sylato.mv.ui.main;

import android.app.Application;
import android.content.ContentResolver;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import app.cache.FileDao;
import cn.sylato.activity.Mp4PlayActivity;
import cn.sylato.activity.PhotoViewActivity;
import cn.sylato.mv.app.BaseAbViewModel;
import cn.sylato.mvvm.binding.command.BindingCommand;
import cn.sylato.mvvm.binding.command.BindingConsumer;
import cn.sylato.mvvm.bus.event.SingleLiveEvent;
import cn.sylato.util.ActivityManager;

import com.blankj.utilcode.util.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

public class PhotoViewModel extends BaseAbViewModel {
    /**
     * When true, a grid click toggles the item's selection for deletion instead of opening it.
     */
    public boolean isEditing = false;
    /**
     * Chooses the source for the next load: false reads the app folders and true reads the camera
     * folder.
     */
    public boolean showSystemAlbum = false;
    public boolean mDataLoaded = false;
    /**
     * Positions into mImageInfos chosen for deletion. Each appears at most once because the click
     * handler checks contains before adding.
     */
    public List<Integer> deletemImageInfos = new ArrayList<>();
    /**
     * Scratch list of deleted paths, filled and emptied within one deleteFile call.
     */
    public List<String> deletemImageUri = new ArrayList<>();
    /**
     * The list the grid shows. It is replaced only on the main thread in onPostExecute.
     */
    public List<ImageAdapter.ImageInfo> mImageInfos = new ArrayList<>();
    /**
     * URIs in the same order as mImageInfos, rebuilt with it after each load.
     */
    public ArrayList<String> mList = new ArrayList<>();
    /**
     * Buffer filled by the background load and copied out afterwards, so mImageInfos is not
     * changed off the main thread by loading.
     */
    private final List<ImageAdapter.ImageInfo> mLoadingInfos = new ArrayList<>();
    /**
     * The current or last load. loadPhoto uses its status to keep at most one load running.
     */
    private LoadDataTask task = null;

    public PhotoViewModel(Application application) {
        super(application);
    }

    public UIChangeObservable uc = new UIChangeObservable();

    /**
     * Single-fire events the view observes: one to redraw the grid after a selection or deletion,
     * and one when a load has finished.
     */
    public class UIChangeObservable {
        public SingleLiveEvent<Void> notifyDataSetChangedEvent = new SingleLiveEvent<>();
        public SingleLiveEvent<Void> taskEndEvent = new SingleLiveEvent<>();
    }

    /**
     * Receives a grid position that indexes mImageInfos directly, so the adapter and this list
     * must hold the same order.
     */
    public BindingCommand<Integer> gridOnClickCommand = new BindingCommand<>(new BindingConsumer<Integer>() {
        @Override
        public void call(Integer position) {
            ImageAdapter.ImageInfo info = mImageInfos.get(position);
            if (!isEditing) {
                ActivityManager.isFinishMainActivity = false;
                Bundle extras = new Bundle();
                LogUtils.iTag("images", "uri:" + info.path);
                // Case-insensitive match anywhere in the URI. A name like "clip.mp4" goes to the
                // video player with its file path; everything else goes to the photo viewer with
                // its URI.
                if (info.uri.toUpperCase().contains(".MP4")) {
                    extras.putString("path", info.path);
                    extras.putBoolean("isFormAlumb", true);
                    startActivity(Mp4PlayActivity.class, extras);
                } else {
                    extras.putString("uri", info.uri);
                    startActivity(PhotoViewActivity.class, extras);
                }
            } else {
                // A first click on a position adds it and a second click removes it; either way
                // the grid is told to redraw.
                if (!deletemImageInfos.contains(position)) {
                    LogUtils.dTag("tag", "onItemClick VISIBLE position =" + position);
                    deletemImageInfos.add(position);
                    uc.notifyDataSetChangedEvent.call();
                } else {
                    LogUtils.dTag("tag", "onItemClick GONE position =" + position);
                    removeposition(position);
                    uc.notifyDataSetChangedEvent.call();
                }
            }
        }
    });

    /**
     * Runs on the load thread. It clears the buffer first so a reload does not append to the last
     * result, and leaves it empty when getHelper().isSDCardValid() is false. It then reads the app
     * folder under DCIM and the album folder at the storage root, keeping only names that contain
     * "YBox_" and do not end in ".hwbk". File.list returns null for an unreadable folder, and that
     * folder is skipped.
     */
    private void getAPPImages() {
        mLoadingInfos.clear();
        if (!getHelper().isSDCardValid()) {
            return;
        }
        File yboxFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Environment.DIRECTORY_DCIM
                + "/YBox");
        if (yboxFile.exists()) {
            String[] listYbox = yboxFile.list();
            if (listYbox != null) {
                for (String files : listYbox) {
                    ImageAdapter.ImageInfo fileInfo = new ImageAdapter.ImageInfo();
                    fileInfo.name = files;
                    fileInfo.path = yboxFile.getAbsolutePath() + "/" + files;
                    fileInfo.uri = "file://" + fileInfo.path;
                    fileInfo.lastModifed = new File(fileInfo.path).lastModified();
                    fileInfo.device = null;
                    if (fileInfo.name.contains("YBox_") && !fileInfo.name.endsWith(".hwbk")) {
                        mLoadingInfos.add(fileInfo);
                    }
                }
            }
        }

        File yboxAlbum = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/YBox Album/");
        if (yboxAlbum.exists()) {
            String[] listAlbum = yboxAlbum.list();
            if (listAlbum != null) {
                for (String files : listAlbum) {
                    ImageAdapter.ImageInfo fileInfo = new ImageAdapter.ImageInfo();
                    fileInfo.name = files;
                    fileInfo.path = yboxAlbum.getAbsolutePath() + "/" + files;
                    fileInfo.uri = "file://" + fileInfo.path;
                    fileInfo.lastModifed = new File(fileInfo.path).lastModified();
                    fileInfo.device = null;
                    if (fileInfo.name.contains("YBox_") && !fileInfo.name.endsWith(".hwbk")) {
                        mLoadingInfos.add(fileInfo);
                    }
                }
            }
        }
    }

    /**
     * Hands each child name of DCIM/Camera to getSystemImages. The buffer is cleared first and
     * stays empty when storage is invalid or the folder is missing.
     */
    private void getAllSystemImages() {
        mLoadingInfos.clear();
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Camera/");
        if (!getHelper().isSDCardValid()) {
            return;
        }
        if (!file.exists()) {
            return;
        }
        String[] list = file.list();
        if (list != null) {
            for (String dirName : list) {
                getSystemImages(file, dirName);
            }
        }
    }

    /**
     * Collects entries under file/dirName recursively. File.listFiles returns null when the path
     * is not a directory or cannot be read, so a plain file such as DCIM/Camera/IMG_1.jpg takes
     * the first branch and is added as one entry. Inside a directory, paths containing
     * ".thumbnails" in any case are skipped, subdirectories recurse through their child names, and
     * files ending in ".hwbk" are left out.
     */
    private void getSystemImages(File file, String dirName) {
        File deviceDir = new File(file.getAbsolutePath() + "/" + dirName);
        if (!deviceDir.exists()) {
            LogUtils.v("getDeviceImages", "getDeviceImages !deviceDir.exists()" + deviceDir.getPath());
            return;
        }
        File[] listFiles = deviceDir.listFiles();
        if (listFiles == null) {
            LogUtils.v("getDeviceImages", "getDeviceImages = null");
            ImageAdapter.ImageInfo fileInfo = new ImageAdapter.ImageInfo();
            fileInfo.name = deviceDir.getName();
            fileInfo.path = deviceDir.getAbsolutePath();
            fileInfo.uri = "file://" + fileInfo.path;
            fileInfo.lastModifed = new File(fileInfo.path).lastModified();
            fileInfo.device = null;
            LogUtils.v("getDeviceImages", "getDeviceImages fileInfo.path =" + fileInfo.path + "   file.getName():" + deviceDir.getName() + "   fileInfo.lastModifed:" + fileInfo.lastModifed);
            mLoadingInfos.add(fileInfo);
        } else {
            for (File innerFile : listFiles) {
                if (innerFile.getPath().toLowerCase().contains(".thumbnails")) {
                    continue;
                }
                if (innerFile.isDirectory()) {
                    String[] listDirs = innerFile.list();
                    // A null listing from an unreadable subdirectory is treated as empty.
                    for (String name : listDirs != null ? listDirs : new String[0]) {
                        getSystemImages(innerFile, name);
                    }
                } else {
                    ImageAdapter.ImageInfo fileInfo = new ImageAdapter.ImageInfo();
                    fileInfo.name = innerFile.getName();
                    fileInfo.path = innerFile.getAbsolutePath();
                    fileInfo.uri = "file://" + fileInfo.path;
                    fileInfo.lastModifed = new File(fileInfo.path).lastModified();
                    fileInfo.device = null;
                    LogUtils.v("getDeviceImages", "getDeviceImages fileInfo.path =" + fileInfo.path);
                    if (fileInfo.name.endsWith(".hwbk")) {
                        continue;
                    }
                    mLoadingInfos.add(fileInfo);
                }
            }
        }
    }

    /**
     * Removes only the first entry whose path equals the argument. Returning right after the
     * removal keeps the cached length from running past the shrunk list.
     */
    private void removeImgaeinfos(String images) {
        int length = mImageInfos.size();
        for (int i = 0; i < length; i++) {
            if (images.equals(mImageInfos.get(i).path)) {
                mImageInfos.remove(i);
                return;
            }
        }
    }

    /**
     * Removes the matching entry by index. Objects.equals compares boxed values rather than
     * references, so positions above the Integer cache range (such as 200) still match.
     */
    private void removeposition(Integer position) {
        int length = deletemImageInfos.size();
        for (int i = 0; i < length; i++) {
            if (Objects.equals(position, deletemImageInfos.get(i))) {
                deletemImageInfos.remove(i);
                return;
            }
        }
    }


    // Sorts newest first by last-modified time; null entries go last
    private class ModifiedTimeComparator implements Comparator<ImageAdapter.ImageInfo> {
        @Override
        public int compare(ImageAdapter.ImageInfo lhs, ImageAdapter.ImageInfo rhs) {
            if (rhs == null) {
                return -1;
            }

            if (lhs == null) {
                return 1;
            }
            long result = rhs.lastModifed - lhs.lastModifed;
            if (result < 0) {
                return -1;
            } else if (result > 0) {
                return 1;
            } else {
                return 0;
            }
        }
    }

    /**
     * Sorts the load buffer in place, newest first. It is called on the load thread before the
     * buffer is copied to mImageInfos.
     */
    protected void sortImages() {
        Collections.sort(mLoadingInfos, new ModifiedTimeComparator());
    }


    /**
     * Deletes the media store row whose data column equals the path, picking the image or video
     * column by a "jpg" suffix. It then asks the media scanner to rescan the path so the store
     * matches the disk. A failing delete is caught and printed so the scan still runs, and the
     * scan callback does nothing.
     */
    private void syncAlbum(String images, File path) {
        try {

            Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            ContentResolver mContentResolver = getApplication()
                    .getContentResolver();

            String where;
            if (images.endsWith("jpg")) {
                where = MediaStore.Images.Media.DATA + "=?";

            } else {
                where = MediaStore.Video.Media.DATA + "=?";
            }
            int i = mContentResolver.delete(mImageUri, where,
                    new String[]{images}
            );
            LogUtils.dTag("guo..",
                    "syncAlbum deleteRows=" + i + ",path=" + path);

        } catch (Exception e) {
            e.printStackTrace();
        }

        File dir = path;
        String absolutePath = dir.getAbsolutePath();
        MediaScannerConnection.scanFile(getApplication(), new String[]{absolutePath},
                new String[]{"image/*", "video/*"},
                new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                    }
                });
    }


    /**
     * Deletes every selected item: its FileDao record, the file on disk and its media store entry.
     */
    public void deleteFile() {
        if (deletemImageInfos == null) {
            return;
        }
        int count = deletemImageInfos.size();
        if (count <= 0) {
            return;
        }
        // Paths are collected first and removed from mImageInfos afterwards by path. Removing by
        // index inside this loop would shift later positions: with selections 2 and 5, the item at
        // old position 5 would sit at 4 once 2 was gone.
        for (int i = 0; i < count; i++) {
            int pos = deletemImageInfos.get(i);
            String path = mImageInfos.get(pos).path;
            new FileDao(getApplication()).deleteFile(path);
            File file = new File(path);
            file.delete();
            syncAlbum(path, file);
            deletemImageUri.add(path);
        }

        int countUri = deletemImageUri.size();
        for (int j = 0; j < countUri; j++) {
            removeImgaeinfos(deletemImageUri.get(j));
        }
        // Both lists are emptied so the next selection starts fresh before the grid redraws.
        deletemImageUri.clear();
        deletemImageInfos.clear();
        uc.notifyDataSetChangedEvent.call();
    }


    /**
     * One load of the chosen album. As AsyncTask guarantees, onPreExecute and onPostExecute run on
     * the main thread and wrap the background scan with the loading dialog.
     */
    public class LoadDataTask extends AsyncTask<Void, Void, Void> {
        // The album this load reads, as chosen when the load was started.
        private final boolean systemAlbum = showSystemAlbum;

        @Override
        protected void onPreExecute() {
            showDialog();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Runs on a pool thread; mLoadingInfos is rebuilt from either the app folders or the
            // system camera folder and copied into mImageInfos on the main thread.
            if (!systemAlbum) {
                getAPPImages();
            } else {
                getAllSystemImages();
            }
            sortImages();

            return null;
        }


        @Override
        protected void onPostExecute(Void aBoolean) {
            // loadPhoto ignored an album switch made during this load, so the other album is
            // loaded now.
            if (systemAlbum != showSystemAlbum) {
                // mImageInfos keeps its old contents until a load for the current album finishes.
                task = new LoadDataTask();
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                return;
            }
            mImageInfos.clear();
            mImageInfos.addAll(mLoadingInfos);
            // Positions chosen against the previous list no longer name the same items.
            deletemImageInfos.clear();
            mList.clear();
            for (ImageAdapter.ImageInfo info : mImageInfos
            ) {
                mList.add(info.uri);
            }

            dismissDialog();
            uc.taskEndEvent.call();
        }
    }

    /**
     * Starts a load only when none exists or the last one has FINISHED. A call while a load is
     * pending or running does nothing, which is why onPostExecute re-checks the album choice.
     */
    public void loadPhoto() {
        if (task == null) {
            task = new LoadDataTask();
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else if (task != null && task.getStatus() == AsyncTask.Status.FINISHED) {
            task = new LoadDataTask();
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (task != null) {
            // cancel(true) interrupts the load thread and stops onPostExecute from running, so the
            // model is not updated after it is destroyed.
            task.cancel(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume so files added or removed elsewhere appear when the screen
        // returns.
        loadPhoto();
    }
}
