/*
 * Binds one list row per device-service record. Each row shows the device's nickname and the state
 * of four services: cloud storage, Alexa, bird detection and animal detection. setData copies the
 * server items into serviceInfoList and triggers a redraw. getView then looks up the record's UID
 * in DeviceManager for the name and Alexa support, and reads each service bean for its status,
 * dates and auto-subscribe states. Rows are recycled through DeviceViewHolder, so a view keeps
 * whatever an earlier row set unless the current branch sets it again. getLastSnap and
 * getLoacalBitmap load a stored snapshot JPEG for a device from external storage.
 */
package cn.sylato.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylato.UbiaApplication;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.bean.json.DeviceServiceNewJsonBean;
import cn.welvefen.ybox.R;

import com.blankj.utilcode.util.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import device.CameraDevice;
import manager.DeviceManager;

public class ServiceDeviceListAdapter extends BaseAdapter{
	private Context mContext;
	/**
	 * Owned by the adapter and never reassigned; setData replaces its contents, so getCount and
	 * getView always read the same list instance.
	 */
	private List<DeviceServiceNewJsonBean.ItemsBean> serviceInfoList;
	public String DATE_TO_STRING_DETAIAL_PATTERN = "HHmm";

	public ServiceDeviceListAdapter(Context context) {
		super();
		mContext = context;
		serviceInfoList = new ArrayList<>();
	}

	@Override
	public int getCount() {
		return serviceInfoList.size();
	}

	@Override
	public Object getItem(int position) {
		return serviceInfoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}


	/**
	 * Looks for <external storage>/LastSnapshot/<UID>/<UID>.jpg, so UID "A1" gives
	 * .../LastSnapshot/A1/A1.jpg, and decodes it through getLoacalBitmap. Returns null when the
	 * file is absent, when decoding yields nothing, or when any exception is thrown; the exception
	 * is printed and swallowed.
	 */
	public Bitmap getLastSnap(DeviceInfo device)
	{
		Bitmap lastbitmap = null;
		try
		{
			File file = new File(Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/LastSnapshot" + "/" + device.UID + "/"
					+ device.UID + ".jpg");
			if (file.exists())
			{
				LogUtils.iTag("images","snapshot is not null");
				LogUtils.iTag("images","snapshot:" + file.getAbsoluteFile());
				String url = file.getAbsoluteFile() + "";
				LogUtils.iTag("images","snapshot url:" + url);
				lastbitmap = getLoacalBitmap(url);
				LogUtils.iTag("images","lastbitmap====" + lastbitmap);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return lastbitmap;
	}
	/**
	 * 加载本地图片
	 * @param url
	 * @return bitmap
	 */
	public Bitmap getLoacalBitmap(String url) {
		// Returns whatever BitmapFactory.decodeStream gives, which is null for data it cannot
		// decode, and returns null after printing the trace when the file cannot be opened. The
		// finally block closes the stream on both the normal return and any runtime exception, and
		// a failing close is ignored so it cannot replace the result.
		try {
			FileInputStream fis = new FileInputStream(url);
			try {
				return BitmapFactory.decodeStream(fis);  ///把流转化为Bitmap图片
			} finally {
				try {
					fis.close();
				} catch (IOException ignored) {
				}
			}

		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DeviceViewHolder holder;
		// The first use inflates the row and stores its views in a holder kept as the view's tag;
		// recycled rows reuse that holder and skip the findViewById lookups.
		if (convertView == null) {
			holder = new DeviceViewHolder();
			convertView = View.inflate(mContext, R.layout.item_service_status, null);
			holder.deviceNameTv = (TextView) convertView.findViewById(R.id.device_name_tv);
			holder.thumbnailImg = (ImageView) convertView.findViewById(R.id.thumbnail_img);
			holder.ucloudStatusTv = (TextView) convertView.findViewById(R.id.ucloud_status_tv);
			holder.alexaStatusTv = (TextView) convertView.findViewById(R.id.alexa_status_tv);
			holder.animalStatusTv = (TextView) convertView.findViewById(R.id.animal_status_tv);
			holder.birdStatusTv = (TextView) convertView.findViewById(R.id.bird_status_tv);
			convertView.setTag(holder);
		} else {
			holder = (DeviceViewHolder) convertView.getTag();
		}

		DeviceServiceNewJsonBean.ItemsBean serviceInfo = serviceInfoList.get(position);
		// Alexa visibility is set only when the UID maps to a known device; otherwise it stays as
		// the recycled view had it. The name is cleared for an unknown device.
		CameraDevice device = DeviceManager.getDevice(serviceInfo.getUid());
		if (null != device) {
			String name = device.deviceInfo.nickName;
			holder.deviceNameTv.setText(name);
			// Only alexaSupport equal to 1 shows the Alexa line; any other value hides it.
			if (device.deviceInfo.alexaSupport==1){
				holder.alexaStatusTv.setVisibility(View.VISIBLE);
				DeviceServiceNewJsonBean.ItemsBean.ServicesBean.AlexaBean alexaBean = serviceInfo.getServices().getAlexa();
				// A status above zero shows the service period; each '-' in the start and end
				// strings becomes '/' before both are passed to the shared period format string.
				if (alexaBean.getStatus() > 0) {
					String time = String.format(mContext.getString(R.string.my_cloud_device_state),
							alexaBean.getService_start().replace("-", "/"),
							alexaBean.getService_end().replace("-", "/"));
					holder.alexaStatusTv.setText(mContext.getString(R.string.my_cloud_save) + " " + time);
					holder.alexaStatusTv.setTextColor(mContext.getResources().getColor(R.color.yellow));
				} else {
					holder.alexaStatusTv.setText(R.string.my_cloud_alexa_unopen);
				}
			}else {
				holder.alexaStatusTv.setVisibility(View.GONE);
			}
		} else {
			holder.deviceNameTv.setText("");
		}
		// These four beans are read without null checks, so each item must carry services with
		// ucloud, alexa, birdDetection and animalDetection all present.
		DeviceServiceNewJsonBean.ItemsBean.ServicesBean.UcloudBean uCloudBean = serviceInfo.getServices().getUcloud();
		DeviceServiceNewJsonBean.ItemsBean.ServicesBean.AlexaBean alexaBean = serviceInfo.getServices().getAlexa();
		DeviceServiceNewJsonBean.ItemsBean.ServicesBean.BirdDetectionBean birdDetectionBean=serviceInfo.getServices().getBirdDetection();
		DeviceServiceNewJsonBean.ItemsBean.ServicesBean.AnimalDetectionBean animalDetectionBean=serviceInfo.getServices().getAnimalDetection();
		//UCloud的状态的管理
		if (uCloudBean.getStatus() > 0) {
			String time = String.format(mContext.getString(R.string.my_cloud_device_state),
					uCloudBean.getService_start().replace("-", "/"),
					uCloudBean.getService_end().replace("-", "/"));
			if (uCloudBean.getStatus() == 2) {
				holder.ucloudStatusTv.setTextColor(mContext.getResources().getColor(R.color.gray_color));
			} else {
				holder.ucloudStatusTv.setTextColor(mContext.getResources().getColor(R.color.yellow));
			}
			// When subscriptions are supported and auto_subscribe is non-empty, the subscription
			// state replaces the period text; otherwise the period is shown.
			if (UbiaApplication.isSupportSubscription) {
				if (null != uCloudBean.getAuto_subscribe() && uCloudBean.getAuto_subscribe().size() > 0) {
					// Each entry that is neither "4_suspending" nor "5_suspended" writes the
					// in-progress text, and the first suspended one writes the suspended text and
					// stops. Any suspended entry therefore wins: states [other, "5_suspended"] end
					// as suspended, and a list with no suspended entry ends as in progress.
					for (DeviceServiceNewJsonBean.ItemsBean.ServicesBean.UcloudBean.AutoSubscribeBeanXX bean : uCloudBean.getAuto_subscribe()) {
						if (bean.getState().equals("4_suspending") || bean.getState().equals("5_suspended")) {
							holder.ucloudStatusTv.setText(mContext.getString(R.string.my_cloud_save) + " " + mContext.getString(R.string.camera_subscription_suspended));
							break;
						} else {
							holder.ucloudStatusTv.setText(mContext.getString(R.string.my_cloud_save) + " " + mContext.getString(R.string.camera_subscription_in_progress));
						}
					}
				} else {
					holder.ucloudStatusTv.setText(mContext.getString(R.string.my_cloud_save) + " " + time);
				}
			} else {
				holder.ucloudStatusTv.setText(mContext.getString(R.string.my_cloud_save) + " " + time);
			}
		} else {
			holder.ucloudStatusTv.setText(R.string.my_cloud_save_unopen);
			holder.ucloudStatusTv.setTextColor(mContext.getResources().getColor(R.color.gray_color));
		}
		//鸟类服务
		if (birdDetectionBean.getStatus() > 0) {
			String time = String.format(mContext.getString(R.string.my_cloud_device_state),
					birdDetectionBean.getService_start().replace("-", "/"),
					birdDetectionBean.getService_end().replace("-", "/"));
			holder.birdStatusTv.setVisibility(View.VISIBLE);
			if (birdDetectionBean.getStatus() == 2) {
				holder.birdStatusTv.setTextColor(mContext.getResources().getColor(R.color.gray_color));
			} else {
				holder.birdStatusTv.setTextColor(mContext.getResources().getColor(R.color.yellow));
			}
			if (UbiaApplication.isSupportSubscription) {
				if (null != birdDetectionBean.getAuto_subscribe() && birdDetectionBean.getAuto_subscribe().size() > 0) {
					for (DeviceServiceNewJsonBean.ItemsBean.ServicesBean.BirdDetectionBean.AutoSubscribeBeanX bean : birdDetectionBean.getAuto_subscribe()) {
						if (bean.getState().equals("4_suspending") || bean.getState().equals("5_suspended")) {
							holder.birdStatusTv.setText(birdDetectionBean.getService_ident()+" "+mContext.getString(R.string.camera_subscription_suspended));
							break;
						} else {
							holder.birdStatusTv.setText(birdDetectionBean.getService_ident()+" "+mContext.getString(R.string.camera_subscription_in_progress));
						}
					}
				} else {
					holder.birdStatusTv.setText(mContext.getString(R.string.bird_fans_plan) + " " + time);
				}
			} else {
				holder.birdStatusTv.setText(mContext.getString(R.string.bird_fans_plan) + " " + time);
			}
		} else {
			holder.birdStatusTv.setVisibility(View.GONE);
		}
		//动物检测服务
		if (animalDetectionBean.getStatus() > 0) {
			String time = String.format(mContext.getString(R.string.my_cloud_device_state),
					animalDetectionBean.getService_start().replace("-", "/"),
					animalDetectionBean.getService_end().replace("-", "/"));
			holder.animalStatusTv.setVisibility(View.VISIBLE);
			if (animalDetectionBean.getStatus() == 2 ) {
				holder.animalStatusTv.setTextColor(mContext.getResources().getColor(R.color.gray_color));
			} else {
				holder.animalStatusTv.setTextColor(mContext.getResources().getColor(R.color.yellow));
			}
			if (UbiaApplication.isSupportSubscription) {
				if (null != animalDetectionBean.getAuto_subscribe() && animalDetectionBean.getAuto_subscribe().size() > 0) {
					for (DeviceServiceNewJsonBean.ItemsBean.ServicesBean.AnimalDetectionBean.AutoSubscribeBean bean : animalDetectionBean.getAuto_subscribe()) {
						if (bean.getState().equals("4_suspending") || bean.getState().equals("5_suspended")) {
							holder.animalStatusTv.setText(animalDetectionBean.getService_ident()+" "+mContext.getString(R.string.camera_subscription_suspended));
							break;
						} else {
							holder.animalStatusTv.setText(animalDetectionBean.getService_ident()+" "+mContext.getString(R.string.camera_subscription_in_progress));
						}
					}
				} else {
					holder.animalStatusTv.setText(mContext.getString(R.string.animal_fans_plan) + " " + time);
				}
			} else {
				holder.animalStatusTv.setText(mContext.getString(R.string.animal_fans_plan) + " " + time);
			}
		} else {
			holder.animalStatusTv.setVisibility(View.GONE);
		}
		//alexa的状态
		if (alexaBean.getStatus() > 0) {
			String time = String.format(mContext.getString(R.string.my_cloud_device_state),
					alexaBean.getService_start().replace("-", "/"),
					alexaBean.getService_end().replace("-", "/"));
			if (alexaBean.getStatus() == 2) {
				holder.alexaStatusTv.setTextColor(mContext.getResources().getColor(R.color.gray_color));
			} else {
				holder.alexaStatusTv.setTextColor(mContext.getResources().getColor(R.color.yellow));
			}
			// The label is the literal "Alexa" rather than a string resource, followed by the
			// formatted period.
			holder.alexaStatusTv.setText("Alexa" + " " + time);
		} else {
			holder.alexaStatusTv.setText(R.string.my_cloud_alexa_unopen);
			holder.alexaStatusTv.setTextColor(mContext.getResources().getColor(R.color.gray_color));
		}
		return convertView;
	}

	class DeviceViewHolder {
		TextView deviceNameTv;
		ImageView thumbnailImg;
		TextView ucloudStatusTv;
		TextView alexaStatusTv;
		TextView birdStatusTv;
		TextView animalStatusTv;
	}

	/**
	 * Clears and refills the existing list, so later changes to the caller's list do not reach the
	 * adapter; a null list throws after the clear, leaving the adapter empty.
	 */
	public void setData(List<DeviceServiceNewJsonBean.ItemsBean> list) {
		serviceInfoList.clear();
		serviceInfoList.addAll(list);
		notifyDataSetChanged();
	}
}
