/*
 * Shows a grid of photos and videos, taken either from the app's own folders or from the device
 * camera folder, and lets the user open them or delete a selection. onResume calls loadPhoto, and
 * LoadDataTask builds a staging list on a pool thread, sorts it newest first, then on the main
 * thread copies it into mImageInfos and builds a new PhotoGridAdapter over it. mImageInfos, the
 * selected positions in deletemImageInfos, isEditing and showSystemAlbum are shared by the
 * adapter, the click handlers and the loader. Handlers that call mAdapter.notifyDataSetChanged
 * rely on a load having finished, since the adapter is only created in onPostExecute.
 */
package cn.sylato.fragment;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.cache.FileDao;
import cn.sylato.activity.MainActivity;
import cn.sylato.activity.Mp4PlayActivity;
import cn.sylato.activity.PhotoViewActivity;
import cn.sylato.base.BaseFragment;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.util.ActivityManager;
import cn.sylato.util.SharedPreferencesMaganger;
import cn.sylato.util.UbiaUtil;
import cn.sylato.widget.DialogUtil;
import cn.sylato.widget.MyProgressBar;
import cn.welvefen.ybox.R;

import com.blankj.utilcode.util.LogUtils;

import app.dialog.DialogHelper;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import easily.tech.guideview.lib.GuideViewFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class PhotoFragment extends BaseFragment implements AdapterView.OnItemClickListener {

	/**
	 * Decodes a 384x216 video thumbnail on a background thread and sets it on the view passed to
	 * setImageView; if no view was set, the decoded bitmap is dropped in onPostExecute.
	 */
	public class LoadImageAsyncTask extends AsyncTask<String, Integer, Bitmap> {
		private ImageView imageView;

		@Override
		protected Bitmap doInBackground(String... params) {
			// params[0] is the video file path; getVideoThumbnail falls back to the scaled
			// camera_thumbnail resource when no frame can be decoded.
			return getVideoThumbnail(params[0], 384, 216, MediaStore.Images.Thumbnails.MINI_KIND);
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			if (imageView != null) {
				imageView.setImageBitmap(result);
			}
		}

		public void setImageView(ImageView view) {
			imageView = view;
		}
	}

	private class ImageInfo {
		public long lastModified;
		public DeviceInfo deviceInfo;
		public String path;
		public String name;
		public String uri;
	}

	/**
	 * The list passed to the constructor is not stored; getCount, getItem and getView read the
	 * fragment's mImageInfos directly, so the grid reflects whatever that field holds.
	 */
	private class PhotoGridAdapter extends BaseAdapter {

		protected ImageLoader dataManager = ImageLoader.getInstance();
		private ImageLoadingListener loadingListener = new FadeInDisplayListener();
		private Context context;
		/**
		 * One inflated row per position, kept for the adapter's lifetime instead of reusing
		 * convertView; every load creates a new adapter, which starts with an empty cache.
		 */
		private HashMap<Integer, View> viewCache = new HashMap<Integer, View>();

		class ViewHolder {
			public ImageView thumbnail;
			public ImageView deleteHook;
			public ImageView playButton;

		}

		public PhotoGridAdapter(Context context, List<ImageInfo> list) {
			super();
			this.context = context;

		}

		@Override
		public int getCount() {
			return mImageInfos.size();
		}

		@Override
		public Object getItem(int position) {
			ImageInfo imageInfo = null;
			LogUtils.v("getDeviceImages", "getDeviceImages getItem. imageInfo.uri. ");
			imageInfo = mImageInfos.get(position);
			return imageInfo;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Takes the cached view for the position or inflates one, then refreshes the play button,
		 * the Glide thumbnail and the selection mark on each call. With an empty list it returns
		 * convertView unchanged.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ImageInfo imageInfo = null;
			if (mImageInfos.size() > 0) {
				imageInfo = mImageInfos.get(position);
				View view = convertView;
				ViewHolder holder;
				if (viewCache.get(position) == null) {
					holder = new ViewHolder();
					view = LayoutInflater.from(context).inflate(R.layout.item_photo_grid, null);
					holder.thumbnail = (ImageView) view.findViewById(R.id.cuepointListItemThumbnail);
					// The tag is set only when the row is first inflated, so it holds the name of
					// the item at that position when the row was built.
					holder.thumbnail.setTag(imageInfo.name);
					holder.deleteHook = (ImageView) view.findViewById(R.id.del_hook);
					holder.playButton = (ImageView) view.findViewById(R.id.PhotoPlayButton);
					view.setTag(holder);
					viewCache.put(position, view);
				} else {
					view = viewCache.get(position);
					holder = (ViewHolder) view.getTag();
				}

				if (imageInfo.uri.toUpperCase().contains(".MP4")) {
					holder.playButton.setVisibility(View.VISIBLE);
					com.bumptech.glide.Glide.with(getActivity()).load(imageInfo.path).placeholder(R.mipmap.camera_thumbnail).error(R.mipmap.camera_thumbnail).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(holder.thumbnail);

				} else {
					holder.playButton.setVisibility(View.GONE);
					com.bumptech.glide.Glide.with(PhotoFragment.this).load(imageInfo.path).error(R.mipmap.camera_thumbnail).placeholder(R.mipmap.camera_thumbnail).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(holder.thumbnail);
				}
				// The check box is shown only in edit mode; its checked state comes from whether
				// this position is in deletemImageInfos.
				if (isEditing) {
					holder.deleteHook.setVisibility(View.VISIBLE);
				} else {
					holder.deleteHook.setVisibility(View.GONE);
				}
				// position autoboxes to Integer and contains compares by equals, so it matches the
				// Integer values stored by onItemClick and select-all.
				if (deletemImageInfos.contains(position)) {
					holder.deleteHook.setBackgroundResource(R.mipmap.checked);
				} else {
					holder.deleteHook.setBackgroundResource(R.mipmap.check);
				}
				convertView = view;
			}

			return convertView;
		}

	}

	/**
	 * The displayed-uri list is static, so it is shared by every listener instance for the life of
	 * the process; a uri fades in over 500 ms on its first completed load and is set directly
	 * afterwards.
	 */
	private static class FadeInDisplayListener extends SimpleImageLoadingListener {
		static final List<String> displayedUris = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {

				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedUris.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
				} else
					((ImageView) view).setImageBitmap(loadedImage);
				displayedUris.add(imageUri);
			}
		}
	}

	/**
	 * Item id of the context-menu entry that onContextItemSelected treats as delete.
	 */
	private static final int MENU_DELETE = 0;
	private Dialog showComfirmDialog;
	private GridView mGridView;
	private PhotoGridAdapter mAdapter;
	private int ShowDeviceIndex;
	private DialogHelper dialogUtil;
	private List<ImageInfo> mImageInfos = new ArrayList<ImageInfo>();
	/**
	 * Staging list filled by the load task's background thread; it is copied into mImageInfos only
	 * in onPostExecute, so the grid never reads a list that is being rebuilt.
	 */
	private List<ImageInfo> mLoadingInfos = new ArrayList<ImageInfo>();
	/**
	 * Uris of the last loaded items in sorted order, rebuilt at the end of every background load.
	 */
	ArrayList<String> mList = new ArrayList<String>();
	
	private TextView leftTv, deleteTv;
	private RelativeLayout bottomRl;
	/**
	 * Selected items are held as positions in mImageInfos, not as items, so every change to
	 * mImageInfos must clear it, as onPostExecute and deleteFile do.
	 */
	private List<Integer> deletemImageInfos = new ArrayList<Integer>();
	/**
	 * Paths collected during deleteFile so entries can be removed by path after all files are
	 * handled; cleared at its end.
	 */
	private List<String> deletemImageUri = new ArrayList<String>();
	private TextView title;
	private ImageView title_img;
	private View rootView;
	ArrayList<HashMap<String, Object>> imagelist = new ArrayList<HashMap<String, Object>>();
	private LinearLayout rightLl;
	private TextView switch_tv;
	// 为 true 时显示系统相册，否则显示应用相册
	private boolean showSystemAlbum = false;
	/**
	 * Album choice captured when a load starts; onPostExecute compares it with showSystemAlbum to
	 * detect a switch that happened during the load.
	 */
	private boolean lastShowSystemAlbum = false;
	private TextView selectallTv;
	/**
	 * Current or most recent load; loadPhoto starts a new one only when this is null or FINISHED.
	 */
	LoadDataTask task = null;
	private ViewGroup mRootView;
	private boolean mDataLoaded = false;
	private boolean isEditing = false;

	/**
	 * The position comes from the context-menu info for the long-pressed grid cell; only
	 * MENU_DELETE acts, removing the file and its entry, and every id is still passed to the
	 * superclass.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		int index = info.position;
		ImageInfo fileInfo = mImageInfos.get(index);
		switch (item.getItemId()) {
		case MENU_DELETE:
			File file = new File(fileInfo.path);
			file.delete();
			mImageInfos.remove(index);
			mAdapter.notifyDataSetChanged();
		}
		return super.onContextItemSelected(item);
	}

	/**
	 * rootView survives view re-creation; if it is still attached to an earlier parent it is
	 * detached first, because Android rejects adding a view that already has a parent. initView
	 * runs only on the first inflate, so listeners are bound once.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (rootView != null) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		} else {
			rootView = inflater.inflate(R.layout.photo_grid, null);
			// 初始化布局函数
			initView();

			LogUtils.dTag("dev..PhotoFragment", "cloudListFragment ..onCreateView.");
		}
		return rootView;
	}

	/**
	 * Finds the views and binds the listeners. When the SD card is not valid it returns before
	 * switch_tv and rightLl are bound, leaving switch_tv null, which is why the select button's
	 * handler checks it.
	 */
	private void initView() {
		mGridView = (GridView) rootView.findViewById(R.id.grid);
		dialogUtil = new DialogHelper();
		
		mGridView.setOnItemClickListener(this);
		rightLl = (LinearLayout) rootView.findViewById(R.id.right_ll);
		bottomRl = (RelativeLayout) rootView.findViewById(R.id.bottom_rl);
		bottomRl.setVisibility(View.GONE);
		rootView.findViewById(R.id.back).setVisibility(View.GONE);
		rootView.findViewById(R.id.back).setOnClickListener(null);
		rootView.findViewById(R.id.left_ll).setOnClickListener(null);
		title = (TextView) rootView.findViewById(R.id.title);
		title.setText(getString(R.string.photo_tip));
		title_img = (ImageView) rootView.findViewById(R.id.title_img);
		
		rootView.findViewById(R.id.back).setOnClickListener(null);
		leftTv = (TextView) rootView.findViewById(R.id.left_tv);
		leftTv.setText(R.string.select);
		leftTv.setVisibility(View.VISIBLE);

		// Toggles edit mode. Leaving it clears the selection, restores the button labels and shows
		// the host's tab bar; entering it shows the bottom delete bar and hides the tab bar. The
		// host must be a MainActivity for the cast.
		leftTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MainActivity activity = (MainActivity) getActivity();

				if (isEditing) {
					isEditing = false;
					deletemImageInfos.clear();
					mAdapter.notifyDataSetChanged();

					if (switch_tv != null) {
						switch_tv.setText(R.string.photo_local_switch);
					}
					bottomRl.setVisibility(View.GONE);
					leftTv.setText(R.string.select);
					selectallTv.setText(R.string.select_all);
					activity.mTabBar.setVisibility(View.VISIBLE);
				} else {
					bottomRl.setVisibility(View.VISIBLE);
					isEditing = true;
					leftTv.setText(R.string.cancel);
					activity.mTabBar.setVisibility(View.GONE);
				}
			}
		});

		deleteTv = (TextView) rootView.findViewById(R.id.delete_tv);
		deleteTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDeleteDialog();
			}
		});

		// The button's current label is its state: when it reads select_all, every index is
		// selected, e.g. three items give [0, 1, 2] and the label becomes select_inverse;
		// otherwise the selection is cleared.
		selectallTv = (TextView) rootView.findViewById(R.id.select_all_tv);
		selectallTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (selectallTv.getText().toString().equals(getString(R.string.select_all))) {
					selectallTv.setText(R.string.select_inverse);
					deletemImageInfos.clear();
					for (int i = 0; i < mImageInfos.size(); i++) {
						deletemImageInfos.add(i);
					}
					mAdapter.notifyDataSetChanged();
				} else {
					selectallTv.setText(R.string.select_all);
					deletemImageInfos.clear();
					mAdapter.notifyDataSetChanged();
				}
			}
		});

		if (!getHelper().isSDCardValid()) {
			getHelper().showMessage(R.string.photo_sdcard_not_mounted);
			return;
		}

		switch_tv = (TextView) rootView.findViewById(R.id.right2_tv);
		// Both the switch text and its surrounding layout call switchPhoto; taps repeated within
		// 1000 ms are dropped so one tap does not flip the album twice.
		switch_tv.setOnClickListener(new com.blankj.utilcode.util.ClickUtils.OnDebouncingClickListener(true, 1000L) {

			@Override
			public void onDebouncingClick(View v) {
				switchPhoto();
			}
		});
		rightLl.setOnClickListener(new com.blankj.utilcode.util.ClickUtils.OnDebouncingClickListener(true, 1000L) {

			@Override
			public void onDebouncingClick(View v) {
				switchPhoto();

			}
		});

	}

	/**
	 * Leaves edit mode first, because the selected positions belong to the list about to be
	 * replaced. It then flips the album, hiding the select button while the system album is shown,
	 * so selection and deletion are offered only for the app album. If a load is already running,
	 * loadPhoto ignores the call and onPostExecute picks up the flip.
	 */
	private void switchPhoto() {
		if (isEditing) {
			isEditing = false;
			deletemImageInfos.clear();
			mAdapter.notifyDataSetChanged();

			switch_tv.setText(R.string.photo_local_switch);
			bottomRl.setVisibility(View.GONE);
			leftTv.setText(R.string.select);
			selectallTv.setText(R.string.select_all);
			MainActivity activity = (MainActivity) getActivity();
			activity.mTabBar.setVisibility(View.VISIBLE);
		}
		if (showSystemAlbum) {
			leftTv.setVisibility(View.VISIBLE);
			showSystemAlbum = false;
		} else {
			leftTv.setVisibility(View.GONE);
			showSystemAlbum = true;
		}
		loadPhoto();
	}

	/**
	 * A new load starts only when none has run or the previous one has finished; a call while a
	 * load is running is ignored, and onPostExecute loads again if the album was switched
	 * meanwhile.
	 */
	public void loadPhoto() {
		if (task == null) {
			task = new LoadDataTask();
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			if (task != null && task.getStatus() == AsyncTask.Status.FINISHED) {
				task = new LoadDataTask();
				task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			}
		}
	}

	/**
	 * The == test compares string references; it matches because deleteFile passes the path string
	 * taken from the entry itself. Breaking after the first removal keeps the loop bound valid.
	 */
	private void removeImgaeinfos(String uri) {
		int size = mImageInfos.size();
		for (int i = 0; i < size; i++) {
			if (uri == mImageInfos.get(i).path) {
				mImageInfos.remove(i);
				break;
			}
		}
	}

	/**
	 * Shows the two-step guide for the select and switch buttons at most once; the flag is stored
	 * before showing, so dismissing the guide early does not bring it back.
	 */
	public void showGuide() {
		if (SharedPreferencesMaganger.isNeedGuile(getActivity(), "GUIDE_PHOTO")) {
			SharedPreferencesMaganger.setGuilded(getActivity(), "GUIDE_PHOTO");

			View choseView = View.inflate(getActivity(), R.layout.guideview_left, null);
			View switchView = View.inflate(getActivity(), R.layout.guideview_right, null);

			// Ten dip converted to pixels, used as the margin and highlight padding for both guide
			// steps and, with the switch width, to offset the second tip.
			int offset = DialogUtil.dip2px(getActivity(), 10.0F);
			int switchWidth = DialogUtil.px2dip(getResources().getDimension(R.dimen.x148));
			FragmentActivity activity = (MainActivity) getActivity();

			new GuideViewFragment.FragmentBuilder().addGuide(new easily.tech.guideview.lib.Guide.GuideBuilder().setTargetView(leftTv).setShape(1).setTipText(choseView, choseView.findViewById(R.id.textView), getString(R.string.guild_main_photo_choose_tips)).setTargetClickable(true).setMargins(0, offset, 0, 0).setHighlightPadding(offset, offset, offset, offset).setPosition(4).build()).addGuide(new easily.tech.guideview.lib.Guide.GuideBuilder().setShape(1).setTargetView(switch_tv).setTipText(switchView, switchView.findViewById(R.id.textView), getString(R.string.guild_main_photo_switch_tips)).setTargetClickable(true).setMargins(0, offset * 2 + switchWidth, -switchWidth * 2, 0).setHighlightPadding(offset, offset, offset, offset).setPosition(1).build()).setCancelable(false).build().show(activity.getSupportFragmentManager(), "hit");
		}

	}

	/**
	 * Deletes the selected entries' files, FileDao records and media-store rows, then drops them
	 * from the list. Every path is read by position before anything is removed: with [A, B, C] and
	 * selection [0, 2], removing A first would shift C to index 1 and index 2 would fail. The
	 * second pass then removes entries by path.
	 */
	private void deleteFile() {
		if (deletemImageInfos == null) {
			return;
		}

		int size = deletemImageInfos.size();

		if (size <= 0) {
			return;
		}

		for (int i = 0; i < size; i++) {
			String path = mImageInfos.get(deletemImageInfos.get(i)).path;
			FileDao fileDao = new FileDao(getActivity());
			fileDao.deleteFile(path);
			File file = new File(path);
			file.delete();
			syncAlbum(path, file);
			deletemImageUri.add(path);
		}
		size = deletemImageUri.size();
		for (int i = 0; i < size; i++) {
			removeImgaeinfos(deletemImageUri.get(i));
		}
		deletemImageUri.clear();
		deletemImageInfos.clear();
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Sorts the staging list newest first by modification time.
	 */
	protected void sortImages() {
		Collections.sort(mLoadingInfos, new ModifiedTimeComparator());
	}

	/**
	 * Runs one album load: snapshot the album choice, scan and sort on a pool thread, then publish
	 * on the main thread or restart if the album was switched meanwhile.
	 */
	public class LoadDataTask extends AsyncTask<Void, Void, Void> {
		MyProgressBar mProgressBar = null;

		@Override
		protected void onPreExecute() {
			// Taken on the main thread before doInBackground starts, so the scan reads a fixed
			// choice even if switchPhoto flips showSystemAlbum during it.
			lastShowSystemAlbum = showSystemAlbum;
			if (getActivity() != null) {
				mProgressBar = new MyProgressBar(getActivity(), mRootView);
				mProgressBar.show();
				LogUtils.v("PhotoGridFragment", "PhotoGridFragment ShowDeviceIndex = 4");
			}
		}

		@Override
		protected Void doInBackground(Void... params) {

			// This runs on a pool thread and fills mLoadingInfos; mImageInfos, which the adapter
			// and click handlers read on the main thread, is replaced in onPostExecute.
			if (!lastShowSystemAlbum) {
				getAPPImages();
			} else {
				getAllSystemImages();
			}
			sortImages();
			mList.clear();
			for (ImageInfo info: mLoadingInfos) {
				mList.add(info.uri);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (mProgressBar != null) {
				mProgressBar.dismiss();
			}
			// The album changed during the load, so these results are discarded; the new task is
			// stored in task, which makes loadPhoto keep treating a load as running.
			if (lastShowSystemAlbum != showSystemAlbum) {
				task = new LoadDataTask();
				task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				return;
			}
			// Copies the references instead of sharing the list, since the next load clears
			// mLoadingInfos on a pool thread. The selection is cleared because its positions
			// referred to the old list.
			mImageInfos.clear();
			mImageInfos.addAll(mLoadingInfos);
			deletemImageInfos.clear();
			selectallTv.setText(R.string.select_all);
			// A new adapter per load also resets its per-position view cache.
			mAdapter = new PhotoGridAdapter(getActivity(), mImageInfos);
			if (mGridView != null) {
				mGridView.setAdapter(mAdapter);
			}
			if (title != null) {
				if (!showSystemAlbum) {
					title.setText(R.string.photo_local_local);
				} else {
					title.setText(R.string.photo_local_system);
				}

			}
		}
	}

	/**
	 * Clears the staging list first, so an invalid card or a missing DCIM/Camera folder yields an
	 * empty grid; each child name is handed to getSystemImages, which handles both files and
	 * folders.
	 */
	private void getAllSystemImages() {

		mLoadingInfos.clear();
		File systemDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Camera/");
		if (!getHelper().isSDCardValid()) {
			return;
		}
		if (!systemDir.exists()) {
			return;
		}
		String images[] = systemDir.list();
		if (images != null) {
			for (String device : images) {
				getSystemImages(systemDir, device);
			}
		}

	}

	/**
	 * Collects names containing "YBox_" and not ending in ".hwbk" from DCIM/YBox and from "YBox
	 * Album" on external storage; with no valid card the staging list stays empty.
	 */
	private void getAPPImages() {
		mLoadingInfos.clear();
		if (getHelper().isSDCardValid()) {
			File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Environment.DIRECTORY_DCIM + "/YBox");
			if (dir.exists()) {
				String[] images = dir.list();
				if (images != null) {
					for (String image : images) {
						ImageInfo imageInfo = new ImageInfo();
						imageInfo.name = image;
						imageInfo.path = dir.getAbsolutePath() + "/" + image;
						imageInfo.uri = "file://" + imageInfo.path;
						imageInfo.lastModified = new File(imageInfo.path).lastModified();
						imageInfo.deviceInfo = null;
						if (imageInfo.name.contains("YBox_") && !imageInfo.name.endsWith(".hwbk")) {
							mLoadingInfos.add(imageInfo);
						}
					}
				}
			}
			File albumDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/YBox Album/");
			if (albumDir.exists()) {
				String[] images = albumDir.list();
				if (images != null) {
					for (String image : images) {
						ImageInfo imageInfo = new ImageInfo();
						imageInfo.name = image;
						imageInfo.path = albumDir.getAbsolutePath() + "/" + image;
						imageInfo.uri = "file://" + imageInfo.path;
						imageInfo.lastModified = new File(imageInfo.path).lastModified();
						imageInfo.deviceInfo = null;
						if (imageInfo.name.contains("YBox_") && !imageInfo.name.endsWith(".hwbk")) {
							mLoadingInfos.add(imageInfo);
						}
					}
				}
			}
		}
	}

	/**
	 * Adds deviceId under dir. listFiles returns null for a plain file, so a file arrives through
	 * the first branch and is added as one item. For example Camera/a.jpg is added there,
	 * Camera/X/b.jpg is added by the loop, and Camera/X/Y/c.jpg goes through the recursion back
	 * into the first branch.
	 */
	private void getSystemImages(File dir, String deviceId) {
		File deviceDir = new File(dir.getAbsolutePath() + "/" + deviceId);
		if (!deviceDir.exists()) {
			LogUtils.v("getDeviceImages", "getDeviceImages !deviceDir.exists()" + deviceDir.getPath());
			return;
		}

		File files[] = deviceDir.listFiles();
		if (files == null) {
			LogUtils.v("getDeviceImages", "getDeviceImages = null");
			ImageInfo fileInfo = new ImageInfo();
			fileInfo.name = deviceDir.getName();
			fileInfo.path = deviceDir.getAbsolutePath();
			fileInfo.uri = "file://" + fileInfo.path;
			fileInfo.lastModified = new File(fileInfo.path).lastModified();
			fileInfo.deviceInfo = null;
			LogUtils.v("getDeviceImages", "getDeviceImages fileInfo.path =" + fileInfo.path + "   file.getName():" + deviceDir.getName() + "   fileInfo.lastModifed:" + fileInfo.lastModified);
			mLoadingInfos.add(fileInfo);
			return;
		}

		for (File file : files) {
			// Any entry whose path contains ".thumbnails", in any letter case, is skipped along
			// with everything under it.
			if (file.getPath().toLowerCase().contains(".thumbnails")) {
				continue;
			}
			if (file.isDirectory()) {
				String images[] = file.list();
				for (String image : images != null ? images : new String[0]) {
					getSystemImages(file, image);
				}
			} else {
				ImageInfo fileInfo = new ImageInfo();
				fileInfo.name = file.getName();
				fileInfo.path = file.getAbsolutePath();
				fileInfo.uri = "file://" + fileInfo.path;
				fileInfo.lastModified = new File(fileInfo.path).lastModified();
				fileInfo.deviceInfo = null;
				LogUtils.v("getDeviceImages", "getDeviceImages fileInfo.path =" + fileInfo.path);

				if (!fileInfo.name.endsWith(".hwbk")) {

					mLoadingInfos.add(fileInfo);
				}
			}
		}
	}

	/**
	 * Orders entries newest first and puts nulls last. For lhs 100 and rhs 200, rhs - lhs is 100 >
	 * 0, so it returns 1 and lhs sorts after rhs. Testing the sign of the long difference avoids
	 * the truncation of casting it to int.
	 */
	private class ModifiedTimeComparator implements Comparator<ImageInfo> {

		@Override
		public int compare(ImageInfo lhs, ImageInfo rhs) {
			if (rhs == null) {
				return -1;
			}
			if (lhs == null) {
				return 1;
			}
			if ((rhs.lastModified - lhs.lastModified) < 0) {
				return -1;
			} else if ((rhs.lastModified - lhs.lastModified) > 0) {
				return 1;
			} else {
				return 0;
			}
		}
	}

	/**
	 * Cancelling the running load means AsyncTask will not call its onPostExecute, so it will not
	 * touch views after the fragment is gone.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		this.mDataLoaded = false;
		if (task != null) {
			task.cancel(true);
		}
	}

	/**
	 * Outside edit mode, opens the tapped item in the video player when its uri contains ".MP4"
	 * and in the photo viewer otherwise. In edit mode it toggles the position in the selection and
	 * redraws.
	 */
	@Override
	public void onItemClick(final AdapterView<?> parent, View view, final int position, long id) {

		ImageInfo imageInfo = mImageInfos.get(position);
		if (!isEditing) {
			ActivityManager.isFinishMainActivity = false;
			Intent i = new Intent();
			LogUtils.iTag("images", "uri:" + imageInfo.path);
			if (imageInfo.uri.toUpperCase().contains(".MP4")) {
				i.setClass(getActivity(), Mp4PlayActivity.class);
				i.putExtra("path", imageInfo.path);
				i.putExtra("isFormAlumb", true);
			} else {
				i.setClass(getActivity(), PhotoViewActivity.class);
				i.putExtra("uri", imageInfo.uri);
			}
		
			Bundle data = new Bundle();
			i.putExtras(data);
			// Checked after the intent is built; when it reports a double click nothing is
			// started.
			if (UbiaUtil.isDoubleClick()) {
				return;
			}
			startActivity(i);
		} else {

			if (!deletemImageInfos.contains(position)) {
				LogUtils.dTag("tag", "onItemClick VISIBLE position =" + position);
				deletemImageInfos.add(position);

				mAdapter.notifyDataSetChanged();
			} else {

				LogUtils.dTag("tag", "onItemClick GONE position =" + position);
				removeposition(position);
				mAdapter.notifyDataSetChanged();
			}
		}

	}

	/**
	 * Finds the position by Integer equality and removes that index; exactly one entry is removed,
	 * since onItemClick adds a position only when it is absent.
	 */
	private void removeposition(Integer position) {
		int size = deletemImageInfos.size();
		for (int i = 0; i < size; i++) {
			if (position.equals(deletemImageInfos.get(i))) {
				deletemImageInfos.remove(i);
				break;
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Unregisters the grid's context menu while the fragment is paused.
		unregisterForContextMenu(mGridView);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads each time the fragment resumes; loadPhoto ignores the call while a load is still
		// running.
		loadPhoto();
	}

	private void showDeleteDialog() {
		// Kept in a field so the confirm listener can dismiss it after deleteFile has run.
		showComfirmDialog = dialogUtil.showConfirmDialog(getActivity(), getString(R.string.delete_file_tip), getString(R.string.delete), null,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						deleteFile();
						showComfirmDialog.dismiss();
					}

				});
	}

	/**
	 * Deletes media-store image rows whose _data column equals the path, then asks the media
	 * scanner to rescan that path. A failure in the delete is caught and printed, and the scan
	 * still runs.
	 */
	private void syncAlbum(String path, File file) {
		try {

			Uri imagesUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

			ContentResolver resolver = getActivity().getContentResolver();
			if (path.endsWith("jpg")) {
				int deletedRows = resolver.delete(imagesUri, "_data=?", new String[] { path });
				LogUtils.dTag("dev..", "syncAlbum deleteRows=" + deletedRows + ",path=" + file);
			} else {
				int deletedRows = resolver.delete(imagesUri, "_data=?", new String[] { path });
				LogUtils.dTag("dev..", "syncAlbum deleteRows=" + deletedRows + ",path=" + file);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		String[] filename = new String[1];
		filename[0] = (file.getAbsolutePath());
		String[] filemimeType = new String[] { "image/*", "video/*" };
		MediaScannerConnection.OnScanCompletedListener scanListener = new MediaScannerConnection.OnScanCompletedListener() {

			@Override
			public void onScanCompleted(String path, Uri uri) {

			}
		};
		MediaScannerConnection.scanFile(getActivity(), filename, filemimeType, scanListener);

	}

	/**
	 * Decodes a video frame of the given kind, or the camera_thumbnail resource when none is
	 * found, then scales it to width by height, recycling the unscaled input. If anything throws,
	 * it returns whatever bitmap was set by then, which may be null.
	 */
	public Bitmap getVideoThumbnail(String videoPath, int width, int height, int kind) {
		Bitmap bitmap = null;
		try {

			LogUtils.v("videoPath", "videoPath =" + videoPath);
			bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, kind);
			if (bitmap == null) {

				LogUtils.eTag("videoPath", "videoPath = bitmap==null");

				bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.camera_thumbnail);
			}

			bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);

		} catch (Exception e) {
		}
		return bitmap;
	}
}
