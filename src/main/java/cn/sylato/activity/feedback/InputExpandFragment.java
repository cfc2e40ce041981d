/*
 * Shows a four-column grid of attachment buttons on the feedback screen and turns a tap into a
 * picked or captured media file path for FeedbackActivity. The first cell checks the storage flag,
 * requests media or storage permission when it is missing, and then opens the system picker. The
 * second cell needs storage and then camera permission before it starts the camera, which writes
 * into a fresh MediaStore image row. Both result launchers are registered in init, called from
 * onCreateView, and their callbacks hide the expand panel and pass a path to
 * FeedbackActivity.updateFile. onResume refreshes the permission flags, and photoUri survives
 * recreation through the saved-state bundle.
 */
package cn.sylato.activity.feedback;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;

import cn.sylato.base.BaseFragment;
import cn.welvefen.ybox.R;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.UriUtils;

import io.openim.android.sdk.models.Message;

import java.io.File;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class InputExpandFragment extends BaseFragment {

    private static final String TAG = "InputExpandFragment";

    /**
     * Bundle key that keeps photoUri alive if the fragment is recreated while the camera app is in
     * front.
     */
    private static final String KEY_PHOTO_URI = "photo_uri";

    /**
     * Icon for each menu cell. menuTitles must keep the same size and order, because both lists
     * are read by the same adapter position, and that position also picks the click action.
     */
    public static List<Integer> menuIcons = Arrays.asList(
            R.mipmap.ic_chat_photo,
            R.mipmap.ic_chat_shoot
    );

    public static List<Integer> menuTitles = Arrays.asList(
            R.string.Photo,
            R.string.shoot
    );

    /**
     * Both launchers are registered in init. The camera one resolves photoFile or photoUri, and
     * the picker one looks up the DATA column of the chosen item.
     */
    private ActivityResultLauncher<Intent> goToShoot;
    private ActivityResultLauncher<Intent> goMediaPicker;

    // 判断是否有相机权限
    boolean hasShoot;

    // 判断是否有存储权限
    boolean hasStorage = false;

    // 判断是否有定位权限
    boolean hasLocation;

    /**
     * When set, the camera callback uses this path and does not look at photoUri.
     */
    private File photoFile;
    /**
     * MediaStore row that the camera writes into. It is deleted and cleared when the capture does
     * not return RESULT_OK.
     */
    private Uri photoUri;

    /**
     * Uses the given view only for its context and inflates its own menu cell with no parent.
     * RecyclerViewAdapter builds holders by reflection and passes the RecyclerView itself as the
     * argument.
     */
    public static class ExpandHolder extends RecyclerView.ViewHolder{
        public ExpandHolder(View itemView) {
            super(LayoutInflater.from(itemView.getContext()).inflate(
                    R.layout.item_expand_menu,null, false));
        }
    }

    public LinkedList<Message> loadingMessage = new LinkedList<>();

    /**
     * The host must be a FeedbackActivity for this cast to work, and a call made while the
     * fragment is detached is dropped.
     */
    private void addMsg(Message message) {
        if (getActivity() != null) {
            ((FeedbackActivity) getActivity()).addMessage(message);
        }
    }

    private void goMediaPicker() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "*/*");
        String[] mimeTypes = {"image/*", "video/*"};
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        goMediaPicker.launch(intent);
    }

    /**
     * Inserting empty ContentValues creates a blank image entry and returns its URI, which the
     * camera app fills through EXTRA_OUTPUT. The URI is kept in photoUri so the result callback
     * can resolve it or delete it. The fragment must be attached.
     */
    private void goShootPicker() {
        Intent captureIntent = new Intent();
        captureIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        ContentValues values = new ContentValues();

        photoUri = getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        goToShoot.launch(captureIntent);

    }


    /**
     * Storage permission comes before the camera. Without the storage flag this only requests
     * media or storage permission and records the outcome, so the user must tap again to reach the
     * camera. With storage but no camera flag, a granted camera request goes straight to the
     * camera.
     */
    private void goToShoot() {
        if (hasStorage) {
            if (hasShoot) {
                goShootPicker();
            } else {
                PermissionUtils.permission("CAMERA").callback(new PermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        LogUtils.iTag(TAG, "CAMERA onGranted");
                        // Cached so the next tap skips the request. onResume overwrites it with
                        // the current grant state.
                        hasShoot = true;
                        goShootPicker();
                    }

                    @Override
                    public void onDenied() {
                        LogUtils.iTag(TAG, "CAMERA onDenied");
                        hasShoot = false;
                    }
                }).request();
            }
        } else {
            // From TIRAMISU on, per-media read permissions take the place of broad external
            // storage access, so the request depends on the SDK level.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                PermissionUtils.permission(Manifest.permission.READ_MEDIA_IMAGES,
                        Manifest.permission.READ_MEDIA_VIDEO).callback(new PermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        LogUtils.iTag(TAG, "READ_MEDIA_IMAGES READ_MEDIA_VIDEO onGranted");
                        hasStorage = true;
                    }

                    @Override
                    public void onDenied() {
                        LogUtils.iTag(TAG, "READ_MEDIA_IMAGES READ_MEDIA_VIDEO onDenied");
                        hasStorage = false;
                    }
                }).request();
            } else {
                PermissionUtils.permission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE).callback(new PermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        LogUtils.iTag(TAG, "WRITE_EXTERNAL_STORAGE READ_EXTERNAL_STORAGE onGranted");
                        hasStorage = true;
                    }

                    @Override
                    public void onDenied() {
                        LogUtils.iTag(TAG, "WRITE_EXTERNAL_STORAGE READ_EXTERNAL_STORAGE onDenied");
                        hasStorage = false;
                    }
                }).request();
            }
        }
    }

    private void init() {
        // Four columns, so the two menu entries share one partly filled row.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        RecyclerViewAdapter bottomAdapter =
                new RecyclerViewAdapter<Object, ExpandHolder>(ExpandHolder.class) {
                    @Override
                    public void onBindView(ExpandHolder holder, Object item, int position) {
                        RadioButton button = holder.itemView.findViewById(R.id.menu);
                        button.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
                                getContext().getDrawable(menuIcons.get(position)), null, null);
                        button.setText(menuTitles.get(position));
                        // Position 0 starts the gallery flow and position 1 the camera flow. Any
                        // other position does nothing.
                        button.setOnClickListener((v) -> {
                            switch (position) {
                                case 0:
                                    showMediaPicker();
                                    break;
                                case 1:
                                    goToShoot();
                            }
                        });
                    }
                };
        recyclerView.setAdapter(bottomAdapter);
        // The icon list doubles as the item list, so its size sets the cell count. Binding reads
        // by position and never uses the item values.
        bottomAdapter.setItems(menuIcons);

        //注册相机拍照回调
        goToShoot = registerForActivityResult(new StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                // There are three outcomes. A success with photoFile set sends that path. A
                // success with photoUri converts the content URI to a File through UriUtils and
                // skips the update if that gives null. Any other result with a pending photoUri
                // deletes the blank MediaStore row, so no empty image is left behind.
                int resultCode = result.getResultCode();
                if (Activity.RESULT_OK == resultCode && photoFile != null) {
                    setExpandHide();
                    ((FeedbackActivity) getActivity()).updateFile(photoFile.getAbsolutePath());
                } else if (Activity.RESULT_OK == resultCode && photoUri != null) {
                    setExpandHide();
                    File file = UriUtils.uri2File(photoUri);
                    if (file != null) {
                        ((FeedbackActivity) getActivity()).updateFile(file.getAbsolutePath());
                    }

                } else if (photoUri != null) {
                    getActivity().getContentResolver().delete(photoUri, null, null);
                    photoUri = null;
                }

            }

        });

        //注册相册回调
        goMediaPicker = registerForActivityResult(new StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        // Only RESULT_OK is handled, so cancelling the picker leaves the panel
                        // open.
                        int resultCode = result.getResultCode();
                        if (Activity.RESULT_OK == resultCode) {
                            try {
                                // The panel is hidden before parsing, so it closes even if the
                                // lookup below fails.
                                setExpandHide();
                                Intent data = result.getData();
                                Uri selectedImage = data.getData();
                                // Turns the picked content URI into a filesystem path by reading
                                // the DATA column of the first cursor row.
                                String[] filePathColumns = {MediaStore.Images.Media.DATA};
                                Cursor c = getActivity().getContentResolver().query(selectedImage, filePathColumns, null, null, null);
                                try {
                                    c.moveToFirst();
                                    int columnIndex = c.getColumnIndex(filePathColumns[0]);
                                    String photo_path = c.getString(columnIndex);

                                    ((FeedbackActivity) getActivity()).updateFile(photo_path);

                                    LogUtils.iTag(TAG, "photo_path " + photo_path);
                                } finally {
                                    // The cursor is closed whether or not the read succeeds. A
                                    // null intent, null data or null cursor throws into the outer
                                    // try, where it is only logged.
                                    c.close();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                LogUtils.iTag(TAG, "goMediaPicker " + e.getMessage());
                            }
                        }
                    }
                });

    }

    /**
     * Asks the host FeedbackActivity to refresh its data, and does nothing while the fragment is
     * detached.
     */
    private void notifyData() {
        if (getActivity() != null) {
            ((FeedbackActivity) getActivity()).notifyData();
        }
    }

    /**
     * Passes the message to the host's sendMessage, and does nothing while the fragment is
     * detached.
     */
    private void sendMsg(Message message) {
        if (getActivity() != null) {
            ((FeedbackActivity) getActivity()).sendMessage(message);
        }
    }

    /**
     * Collapses the expand panel through the host. Both result callbacks call this before they
     * hand over a file.
     */
    private void setExpandHide() {
        if (getActivity() != null)
        ((FeedbackActivity) getActivity()).setExpandHide();
    }


    /**
     * The fragment's whole view. It is assigned in onCreateView before init configures it.
     */
    private RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Brings back the pending camera URI, so a result delivered after recreation can still be
        // resolved or cleaned up.
        if (savedInstanceState != null) {
            photoUri = savedInstanceState.getParcelable(KEY_PHOTO_URI);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(KEY_PHOTO_URI, photoUri);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated layout root is the RecyclerView itself, inflated with no parent. init must
        // run after this because it configures that view and registers both launchers.
        recyclerView = (RecyclerView) getLayoutInflater().inflate(R.layout.fragment_input_expand, null);
        init();
        return recyclerView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Grants are read again on every resume, so changes made in system settings or through the
        // request dialogs apply to the next tap.
        hasShoot = PermissionUtils.isGranted("CAMERA");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            hasStorage = PermissionUtils.isGranted(Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VIDEO);
        } else {
            // Below TIRAMISU, the single STORAGE group name is checked in place of the two media
            // permissions.
            hasStorage = PermissionUtils.isGranted("STORAGE");

        }
    }

    @SuppressLint("WrongConstant")
    private void showMediaPicker() {

        // Unlike goToShoot, a granted request here opens the picker at once, while a denial only
        // clears the flag.
        if (hasStorage) {
            goMediaPicker();
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                PermissionUtils.permission(Manifest.permission.READ_MEDIA_IMAGES,
                        Manifest.permission.READ_MEDIA_VIDEO).callback(new PermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        LogUtils.iTag(TAG, "READ_MEDIA_IMAGES READ_MEDIA_VIDEO onGranted");
                        hasStorage = true;
                        goMediaPicker();
                    }

                    @Override
                    public void onDenied() {
                        LogUtils.iTag(TAG, "READ_MEDIA_IMAGES READ_MEDIA_VIDEO onDenied");
                        hasStorage = false;
                    }
                }).request();
            } else {
                PermissionUtils.permission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE).callback(new PermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        LogUtils.iTag(TAG, "WRITE_EXTERNAL_STORAGE READ_EXTERNAL_STORAGE onGranted");
                        hasStorage = true;
                        goMediaPicker();
                    }

                    @Override
                    public void onDenied() {
                        LogUtils.iTag(TAG, "WRITE_EXTERNAL_STORAGE READ_EXTERNAL_STORAGE onDenied");
                        hasStorage = false;
                    }
                }).request();
            }
        }
    }
}
