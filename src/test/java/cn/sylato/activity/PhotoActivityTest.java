package cn.sylato.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.GridView;

import cn.welvefen.ybox.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import testsupport.Taps;

/** The photos and videos the app saved on the phone, and opening one of each. */
@RunWith(RobolectricTestRunner.class)
public class PhotoActivityTest {

    @Test
    public void listsTheSavedPhotosAndVideosAndOpensThem() throws Exception {
        // Storage must read as mounted before the gallery looks for the album.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File album = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM + "/YBox");
        album.mkdirs();
        // Both saved files follow the YBox_ and uid naming; other.jpg does not and stays out of
        // the grid.
        File photo = new File(album, "YBox_SCAM-000001_20240101120000.jpg");
        try (OutputStream out = new FileOutputStream(photo)) {
            // A real 16 by 16 JPEG, so the photo file holds an actual image.
            Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        File video = new File(album, "YBox_SCAM-000001_20240101120500.mp4");
        try (OutputStream out = new FileOutputStream(video)) {
            out.write(new byte[]{0, 0, 0, 8, 'f', 't', 'y', 'p'});
        }
        // Makes the video one minute newer than the photo, which puts it first in the grid.
        video.setLastModified(photo.lastModified() + 60_000);
        new File(album, "other.jpg").createNewFile();

        PhotoActivity gallery = Robolectric.buildActivity(PhotoActivity.class).setup().get();
        GridView grid = gallery.findViewById(R.id.grid);
        // The listing fills after setup, so this waits for the adapter; the count of 2 is the
        // photo and the video only.
        testsupport.LoggedIn.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        assertEquals(2, grid.getAdapter().getCount());

        // Newest first: the video, then the photo.
        Taps.tapRow(grid, 0);
        Intent player = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Mp4PlayActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(video.getAbsolutePath(), player.getStringExtra("path"));
        Thread.sleep(1100);
        Taps.tapRow(grid, 1);
        Intent viewer = shadowOf(gallery).getNextStartedActivity();
        assertEquals(PhotoViewActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals("file://" + photo.getAbsolutePath(), viewer.getStringExtra("uri"));
    }
}
