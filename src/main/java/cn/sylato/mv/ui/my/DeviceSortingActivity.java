/*
 * Shows the user's camera devices in one list and lets the user reorder them. The RecyclerView
 * switches between a read-only adapter and an editing adapter. The title bar's right button
 * toggles the two modes through showInit and showEdit, and the view model's isEdit flag records
 * which mode is active so back handling can ask before leaving an edit. In edit mode rows move by
 * the top and bottom arrow buttons, or by dragging after a long press, all acting on the view
 * model's edit list. Saving hands that list to the view model, which sends the new order through
 * the API client.
 */
package cn.sylato.mv.ui.my;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.cache.DeviceDatabase;
import app.dialog.DialogHelper;
import com.chad.library.adapter4.dragswipe.QuickDragAndSwipe;
import com.chad.library.adapter4.dragswipe.listener.DragAndSwipeDataCallback;
import com.chad.library.adapter4.dragswipe.listener.OnItemDragListener;
import com.chad.library.adapter4.viewholder.QuickViewHolder;

import cn.sylato.mv.app.AppViewModelFactory;
import cn.sylato.mvvm.base.BaseActivity;
import cn.sylato.ubox.databinding.DeviceSortingBinding;
import cn.sylato.util.StringUtils;
import cn.sylato.widget.RecycleImageView;
import cn.welvefen.ybox.R;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter4.BaseQuickAdapter;

import device.CameraDevice;

public class DeviceSortingActivity extends BaseActivity<DeviceSortingBinding,DeviceSortingViewModel> implements View.OnClickListener {
    private static final String TAG = "DeviceSortingActivity";
    QuickDragAndSwipe quickDragAndSwipe;
    DeviceEditAdapter mDeviceEditAdapter;
    DeviceAdapter mDeviceAdapter;

    /**
     * Held in a field so the click handlers created inside showComfirmDialog can dismiss the same
     * dialog they belong to.
     */
    private Dialog showComfirmDialog;
    /**
     * Asks what to do with unsaved edits. One handler dismisses and finishes without sending
     * anything. The other calls doDeviceListOrdering and only dismisses, leaving the screen open
     * until the request's result handler runs.
     */
    private void showComfirmDialog() {
        showComfirmDialog = DialogHelper.getInstance().showConfirmDialogWithCancel(this, null,
                getString(R.string.ok),getString(R.string.save_device_sort), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showComfirmDialog.dismiss();
                        finish();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewModel.doDeviceListOrdering();
                        showComfirmDialog.dismiss();
                    }
                });
    }

    /**
     * Enters edit mode. The edit adapter gets a fresh copy of the global device list, so any
     * earlier unsaved reordering is dropped, and the arrow and drag handlers are wired to it
     * before it replaces the read-only adapter.
     */
    private void showEdit() {
        mDeviceEditAdapter.setItems(viewModel.getDeviceEditList());
        mDeviceEditAdapter.addOnItemChildClickListener(R.id.iv_top,
                new BaseQuickAdapter.OnItemChildClickListener<CameraDevice>() {
                    @Override
                    public void onItemClick(BaseQuickAdapter<CameraDevice, ?> adapter, View view, int position) {
                        // Moves the tapped row to the front: for items A, B, C, tapping the top
                        // arrow of C at position 2 gives C, A, B. notifyDataSetChanged rebinds
                        // every row so the first and last arrow tints follow the new order.
                        CameraDevice item = adapter.getItems().remove(position);
                        adapter.getItems().add(0,item);
                        adapter.notifyDataSetChanged();
                    }
                });
        mDeviceEditAdapter.addOnItemChildClickListener(R.id.iv_bottom,
                new BaseQuickAdapter.OnItemChildClickListener<CameraDevice>() {
                    @Override
                    public void onItemClick(BaseQuickAdapter<CameraDevice, ?> adapter, View view, int position) {
                        // Appends the tapped row at the end instead, so tapping the bottom arrow
                        // of A in A, B, C gives B, C, A.
                        CameraDevice item = adapter.getItems().remove(position);
                        adapter.getItems().add(item);
                        adapter.notifyDataSetChanged();
                    }
                });
        // drag flags 3 = up | down, swipe flags 12 = left | right
        quickDragAndSwipe.setDataCallback(mDeviceEditAdapter)
                .attachToRecyclerView(binding.rv)
                .setDragMoveFlags(3)
                .setSwipeMoveFlags(12)
                .setLongPressDragEnabled(false)
                .setItemDragListener(new OnItemDragListener() {
                    @Override
                    public void onItemDragEnd(RecyclerView.ViewHolder source, int direction) {
                        LogUtils.dTag(TAG,"onItemDragEnd from = " + direction);

                        // After the drag, fades the row back from light grey to white over 300 ms,
                        // reversing the start animation. It then rebinds all rows so the arrow
                        // tints match the new first and last positions.
                        QuickViewHolder startHolder = (QuickViewHolder) source;
                        ValueAnimator colorAnim = ValueAnimator.ofArgb(Color.rgb(245, 245, 245), Color.WHITE);
                        colorAnim.addUpdateListener(animValue -> {
                            int value = (Integer) animValue.getAnimatedValue();
                            startHolder.itemView.setBackgroundColor(value);
                        });
                        colorAnim.setDuration(300L);
                        colorAnim.start();
                        mDeviceEditAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onItemDragMoving(RecyclerView.ViewHolder source, int from,
                                            RecyclerView.ViewHolder target, int to) {
                        LogUtils.dTag(TAG,"onItemDragStart from = " + from + " to = " + to);
                    }

                    @Override
                    public void onItemDragStart(RecyclerView.ViewHolder source, int position) {
                        LogUtils.dTag(TAG,"onItemDragStart pos = " + position);
                        Log.d(TAG, "drag start");
                        QuickViewHolder startHolder = (QuickViewHolder) source;
                        if (startHolder == null) {
                            return;
                        }
                        ValueAnimator colorAnim = ValueAnimator.ofArgb(Color.WHITE, Color.rgb(245, 245, 245));
                        colorAnim.addUpdateListener(animValue -> {
                            int value = (Integer) animValue.getAnimatedValue();
                            startHolder.itemView.setBackgroundColor(value);
                        });
                        colorAnim.setDuration(300L);
                        colorAnim.start();
                    }
                })
                .setItemViewSwipeEnabled(false);
        // Long-press dragging is disabled on the helper, so this listener is what starts a drag,
        // from the pressed position.
        mDeviceEditAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            quickDragAndSwipe.startDrag(position);
            return false;
        });

        binding.rv.setAdapter(mDeviceEditAdapter);
        // onClick and onKeyDown read this flag to choose between toggling back, asking to save, or
        // leaving.
        viewModel.isEdit = true;
        binding.titleBar.rightTv.setText(R.string.cancel);
    }

    /**
     * Leaves edit mode by showing the read-only list the view model filled in onCreate. Reordering
     * done in edit mode is not reflected here, and nothing is sent.
     */
    private void showInit() {
        mDeviceAdapter.setItems(viewModel.getDeviceList());
        binding.rv.setAdapter(mDeviceAdapter);
        viewModel.isEdit = false;
        binding.titleBar.rightTv.setText(R.string.edit);
    }

    /**
     * Read-only row adapter that shows each device's signal, battery, online state, name and
     * stored snapshot.
     */
    public class DeviceAdapter extends BaseQuickAdapter<CameraDevice, QuickViewHolder> {
        /**
         * Indexed directly by deviceInfo.signal when the device has no ICCID, so signal must be 0
         * to 4. Index 0 is the transparent no-signal image.
         */
        private int[] singleWifi = {
                R.mipmap.full_transparent,  //No signal
                R.mipmap.wifi_white1,   //low signal
                R.mipmap.wifi_white2,
                R.mipmap.wifi_white3,
                R.mipmap.wifi_white4 ,  //High signal
        };
        /**
         * Used when an ICCID is present, so signal must be 0 to 5 here.
         */
        private int[] single4G = {
                R.mipmap.full_transparent, //0 no signal
                R.mipmap.signal_00_white,
                R.mipmap.signal_01_white,
                R.mipmap.signal_02_white,
                R.mipmap.signal_03_white,
                R.mipmap.signal_04_white
        };

        DisplayMetrics outMetrics;
        private DeviceDatabase deviceDB;


        DeviceAdapter() {
            outMetrics = new DisplayMetrics();
            // Snapshot store read on every bind, keyed by the device's view password.
            deviceDB = new DeviceDatabase(DeviceSortingActivity.this);
        }

        @Override
        protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
            return new QuickViewHolder(R.layout.item_my_device_sorting_list, parent);
        }

        @Override
        protected void onBindViewHolder(QuickViewHolder holder, int position, CameraDevice item) {
            // An empty ICCID selects the Wi-Fi icon set, otherwise the cellular one; for example,
            // signal 3 gives wifi_white3 or signal_02_white.
            if( StringUtils.isEmpty(item.deviceInfo.iccid) ){
                holder.setBackgroundResource(R.id.single_img, singleWifi[item.deviceInfo.signal]);
            }else{
                holder.setBackgroundResource(R.id.single_img, single4G[item.deviceInfo.signal]);
            }
            holder.setText(R.id.battery_tv, String.valueOf(item.deviceInfo.battery));
            ProgressBar pb = (ProgressBar) holder.getView(R.id.battery_pb);
            pb.setProgress(item.deviceInfo.battery);
            // Devices with long_power 1 hide the whole battery block. battery_img below is shown
            // only while battery_flag is true.
            if(item.deviceInfo.long_power == 1){
                holder.setGone(R.id.ll_battery, true);
            }else{
                holder.setVisible(R.id.ll_battery, true);
            }
            if(item.deviceInfo.battery_flag){
                holder.setGone(R.id.battery_img,false);
            } else {
                holder.setGone(R.id.battery_img,true);
            }
            // Statuses 1 and 2 both show online and 3 shows recording. Any other value, including
            // 0, shows offline on an orange background.
            switch (item.deviceInfo.status){
                case 1:
                case 2:
                    holder.setBackgroundResource(R.id.ll_online_state,R.drawable.semicircle_button_theme_20_backgroud);
                    holder.setText(R.id.online_state_tv,R.string.status_online);
                    break;
                case 3:
                    holder.setBackgroundResource(R.id.ll_online_state,R.drawable.semicircle_button_theme_20_backgroud);
                    holder.setText(R.id.online_state_tv,R.string.status_recoding);
                    break;
                default:
                    holder.setBackgroundResource(R.id.ll_online_state,R.drawable.semicircle_button_orange_20_backgroud);
                    holder.setText(R.id.online_state_tv,R.string.status_offline);
                    break;
            }
            holder.setText(R.id.tv_name, item.deviceInfo.nickName);
            RecycleImageView deviceImage = (RecycleImageView) holder.getView(R.id.cameraListItemThumbnail);
            // The placeholder is set before the snapshot lookup so a recycled row never keeps
            // another device's picture when this one has none.
            deviceImage.setImageResource(R.mipmap.camera_thumbnail);
            deviceImage.setScaleType(ImageView.ScaleType.FIT_XY);
            byte[] deviceSnapshotByteStr = deviceDB.getSnapshot(item.getViewPassword());
            if(deviceSnapshotByteStr != null) {
                Bitmap bitmapPortrait = BitmapFactory.decodeByteArray(deviceSnapshotByteStr, 0, deviceSnapshotByteStr.length);
                deviceImage.setImageBitmap(bitmapPortrait);
            }
            // ll_icon shows only for devices with status above 0 that have signal and are either
            // on long power or have battery above 0. For example, status 1, long_power 0, signal
            // 2, battery 0 hides it.
            if( item.deviceInfo.status>0 ){
                if ( item.deviceInfo.long_power == 1 && item.deviceInfo.signal>0 ){
                    holder.setVisible(R.id.ll_icon, true);
                }else if( item.deviceInfo.signal>0 && item.deviceInfo.battery>0  ){
                    holder.setGone(R.id.ll_icon, false);
                }else{
                    holder.setGone(R.id.ll_icon, true);
                }

            }else {
                holder.setGone(R.id.ll_icon, true);
            }
        }
    }

    /**
     * Editing adapter whose drag callbacks move or remove entries in its own item list, keeping
     * the data in step with what the drag helper shows.
     */
    public class DeviceEditAdapter extends BaseQuickAdapter<CameraDevice,
            QuickViewHolder> implements DragAndSwipeDataCallback {

        @Override
        protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
            return new QuickViewHolder(R.layout.item_my_device_sorting_list2, parent);
        }

        @Override
        protected void onBindViewHolder(QuickViewHolder holder, int position, CameraDevice item) {
            holder.setText(R.id.tv_name, item.deviceInfo.nickName);
            ImageView ivTop = (ImageView)holder.getView(R.id.iv_top);
            ImageView ivBottom = (ImageView)holder.getView(R.id.iv_bottom);
            // The top arrow of the first row and the bottom arrow of the last row get the theme
            // color tint. Every other arrow has its tint cleared, because holders are reused
            // across positions.
            if( position == 0 ){
                ivTop.setBackgroundTintList(getResources().getColorStateList(R.color.theme_color));
            }else{
                ivTop.setBackgroundTintList(null);
            }
            if( position == getItemCount()-1 ){
                ivBottom.setBackgroundTintList(getResources().getColorStateList(R.color.theme_color));
            }else{
                ivBottom.setBackgroundTintList(null);
            }

        }

        @Override
        public void dataMove(int from, int to) {
            move(from, to);
        }

        @Override
        public void dataRemoveAt(int position) {
            removeAt(position);
        }
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_my_devicesorting;
    }

    @Override
    public int initVariableId() {
        return 1;
    }

    @Override
    public void initData() {
        super.initData();
        //title
        binding.titleBar.title.setText(R.string.device_sort);
        binding.titleBar.rightTv.setVisibility(View.VISIBLE);

        binding.rv.setLayoutManager(new LinearLayoutManager(this));
        quickDragAndSwipe = new QuickDragAndSwipe();
        mDeviceEditAdapter = new DeviceEditAdapter();
        mDeviceAdapter = new DeviceAdapter();

        showInit();

    }


    @Override
    public void initViewObservable() {
        binding.titleBar.back.setOnClickListener(this);
        binding.titleBar.leftLl.setOnClickListener(this);
        binding.titleBar.rightTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Back from edit mode asks before leaving; outside edit mode it just closes.
        if (id == R.id.back || id == R.id.left_ll) {
            if( viewModel.isEdit ){
                showComfirmDialog();
            }else{
                finish();
            }
        } else if (id == R.id.right_tv) {
            // The right button toggles modes, and its label is set to cancel or edit to match the
            // mode entered.
            if( viewModel.isEdit ){
                showInit();
            }else{
                showEdit();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // In edit mode the back key is not passed to super, so the activity stays open and the
        // dialog decides.
        if (keyCode == KeyEvent.KEYCODE_BACK  ) {
            if ( viewModel.isEdit ) {
                showComfirmDialog();
                return false;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public DeviceSortingViewModel initViewModel() {
        // Created through the app's factory, which supplies the repository the view model's
        // constructor needs.
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(getApplication())).get(DeviceSortingViewModel.class);
    }
}
