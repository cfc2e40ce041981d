/*
 * Renders schedule tasks as swipeable rows, each showing the task's time ranges, its weekdays or a
 * closed label, an enable checkbox and a delete button. getView builds the text from PirTime
 * ranges and the day bitmask, then rebinds listeners that report the row position to the
 * onCheckBoxListener and onSwipeListener set by the host. setData replaces the task list, and
 * setSwipeEnable together with the task count decides whether rows can be swiped open.
 */
package cn.sylato.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylato.bean.PirTime;
import cn.sylato.bean.PirTime.Task;
import cn.sylato.util.UbiaUtil;
import cn.welvefen.ybox.R;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DefenceListAdapter extends BaseAdapter {
	
	private Context mContext;
	public List<Task> taskList = new ArrayList<Task>();
	private onCheckBoxListener mOnCheckBoxListener;
	private onSwipeListener mOnSwipeListener;
	private boolean isSwipeEnable = true;
	public String DATE_TO_STRING_DETAIAL_PATTERN = "HHmm";
	private View.OnClickListener pauseOnClickListener;
	/**
	 * Set in the constructor; value 1 switches the row title to the continuous-recording string,
	 * and any other value uses the active-time string.
	 */
	private int sleepMode;
	
	public DefenceListAdapter(Context context, int sleepMode) {
		this.sleepMode = sleepMode;
		this.mContext = context;
	}
	
	@Override
	public int getCount() {
		return taskList.size();
	}
	
	@Override
	public Object getItem(int i) {
		return taskList.get(i);
	}
	
	@Override
	public long getItemId(int i) {
		return i;
	}
	
	public onCheckBoxListener getOnDelListener() {
		return mOnCheckBoxListener;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		DefenceViewHolder holder;
		View view = null;
		// Any exception while binding is printed and swallowed, and whatever view was reached is
		// still returned.
		try {
			if (convertView != null) {
				view = convertView;
				holder = (DefenceViewHolder) convertView.getTag();
			} else {
				holder = new DefenceViewHolder();
				view = View.inflate(mContext, R.layout.item_defence_list, null);
				holder.timeTv = (TextView) view.findViewById(R.id.time_tv);
				holder.dateTv = (TextView) view.findViewById(R.id.date_tv);
				holder.alarmCheckBox = (CheckBox) view
						.findViewById(R.id.alarm_cb);
				holder.timeTitleTv = (TextView) view
						.findViewById(R.id.time_title);
				holder.btnDelete = (Button) view.findViewById(R.id.btnDelete);
				holder.swipeMenu = (SwipeMenuLayout) view.findViewById(R.id.swipe_layout);
				holder.rootLayout = (LinearLayout) view.findViewById(R.id.rootView);
				view.setTag(holder);
			}
			if(sleepMode == 1 ) {//Continuous video recording
				holder.timeTitleTv.setText(R.string.setting_pir_active_time_record);
			} else {
				holder.timeTitleTv.setText(R.string.setting_pir_active_time);
			}
			// Swiping is allowed only while more than one task exists and the host has not turned
			// it off, so a lone task cannot be swiped to its delete button.
			holder.swipeMenu.setSwipeEnable(taskList.size() > 1 && isSwipeEnable);
			Task mTask = taskList.get(position);
			if (mTask != null) {
				List<PirTime> pirTimeList = mTask.timeList;
				StringBuilder pirTimeSb = new StringBuilder();
				for (int i = 0; i < pirTimeList.size(); i++) {
					PirTime pirTime = pirTimeList.get(i);
					String startHour = String.valueOf(pirTime.startHour);
					String startMin = String.valueOf(pirTime.startMin);
					// Pads single-digit values to two digits, for example startHour 8 and startMin
					// 5 give "08:05".
					if (startHour.length() == 1) {
						startHour = "0" + startHour;
					}
					if (startMin.length() == 1) {
						startMin = "0" + startMin;
					}
					// For an Arabic default locale the padded digits are passed through
					// UbiaUtil.decimalToArabic before being appended.
					if(Locale.getDefault().getLanguage().equals("ar")) {
						startHour = UbiaUtil.decimalToArabic(startHour);
						startMin = UbiaUtil.decimalToArabic(startMin);
					}
					// The line break goes before the third range, so ranges one and two share the
					// first line and the rest follow on the next. Every range ends with a space,
					// e.g. "08:05-12:00 13:00-18:30 \n20:00-22:00 ".
					if (i == 2) {
						pirTimeSb.append("\n");
					}
					pirTimeSb.append(startHour).append(":").append(startMin)
							.append("-");
					String endHour = String.valueOf(pirTime.endHour);
					String endMin = String.valueOf(pirTime.endMin);
					if (endHour.length() == 1) {
						endHour = "0" + endHour;
					}
					if (endMin.length() == 1) {
						endMin = "0" + endMin;
					}
					if(Locale.getDefault().getLanguage().equals("ar")) {
						endHour = UbiaUtil.decimalToArabic(endHour);
						endMin = UbiaUtil.decimalToArabic(endMin);
					}
					pirTimeSb.append(endHour).append(":").append(endMin)
							.append(" ");
				}
				
				holder.timeTv.setText(pirTimeSb.toString());
				StringBuilder alarmStr = new StringBuilder();
				int[] alarmItems = new int[7];
				// Bit i of day marks one weekday, bit 0 Sunday through bit 6 Saturday, and names
				// are appended in that ascending order. For example day 34 (bits 1 and 5) gives
				// the mon and then the fri string, each followed by a space.
				for (int i = 0; i <= 6; i++) {
					if ((mTask.day >> i & 1) == 1) {
						alarmItems[i] = 1;
						switch (i) {
						case 6:
							alarmStr.append(mContext.getString(R.string.sat))
									.append(" ");
							break;
						case 5:
							alarmStr.append(mContext.getString(R.string.fri))
									.append(" ");
							break;
						case 4:
							alarmStr.append(mContext.getString(R.string.thu))
									.append(" ");
							break;
						case 3:
							alarmStr.append(mContext.getString(R.string.wed))
									.append(" ");
							break;
						case 2:
							alarmStr.append(mContext.getString(R.string.tue))
									.append(" ");
							break;
						case 1:
							alarmStr.append(mContext.getString(R.string.mon))
									.append(" ");
							break;
						case 0:
							alarmStr.append(mContext.getString(R.string.sun))
									.append(" ");
							break;
						}
					}
				}
				// Detaching the old listener first keeps setChecked on a recycled row from firing
				// onCheck for its previous binding.
				holder.alarmCheckBox.setOnCheckedChangeListener(null);
				// Only valid == 1 counts as enabled and shows the weekdays; any other value
				// unchecks the box and shows the closed label.
				if (mTask.valid == 1) {
					holder.alarmCheckBox.setChecked(true);
					holder.dateTv.setText(alarmStr.toString());
				} else {
					holder.alarmCheckBox.setChecked(false);
					holder.dateTv.setText(R.string.setting_pir_active_time_close);
				}
				// Listeners are rebuilt on every bind so the captured position always matches the
				// task the row now shows.
				holder.alarmCheckBox
						.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
							@Override
							public void onCheckedChanged(
									CompoundButton buttonView, boolean isChecked) {
								mOnCheckBoxListener.onCheck(position, isChecked);
							}
						});

				holder.btnDelete.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Shuts the swipe menu held by SwipeMenuLayout.getViewCache before
						// reporting the delete, and nothing happens at all when no swipe listener
						// is set.
						if (mOnSwipeListener != null) {
							SwipeMenuLayout viewCache = SwipeMenuLayout
									.getViewCache();
							if (viewCache != null) {
								viewCache.smoothClose();
							}
							mOnSwipeListener.onDel(position);
						}
					}
				});
				
				// Tapping the row body reports onItemClick only when a swipe listener is set.
				holder.rootLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mOnSwipeListener != null) {
							mOnSwipeListener.onItemClick(position);
						}
					}
				});
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}
	
	class DefenceViewHolder {
		TextView timeTv;
		TextView dateTv;
		CheckBox alarmCheckBox;
		TextView timeTitleTv;
		Button btnDelete;
		SwipeMenuLayout swipeMenu;
		LinearLayout rootLayout;
	}
	
	public void setData(List<Task> list) {
		// Copies the given list into taskList rather than keeping it, so later changes to the
		// caller's list stay hidden until setData runs again.
		taskList.clear();
		taskList.addAll(list);
		notifyDataSetChanged();
	}

	/**
	 * Must be set before any row checkbox is toggled, since the change handler calls it directly.
	 */
	public void setOnCheckListener(onCheckBoxListener l) {
		mOnCheckBoxListener = l;
	}

	public interface onCheckBoxListener {
		void onCheck(int position, boolean isCheck);
	}

	/**
	 * Sets the one listener that receives both delete and row-tap events.
	 */
	public void setOnDelListener(onSwipeListener l) {
		this.mOnSwipeListener = l;
	}

	public interface onSwipeListener {
		void onDel(int position);
		void onItemClick(int position);
	}
	
	/**
	 * Read during each bind, so it applies to rows bound after the call.
	 */
	public void setSwipeEnable(boolean isSwipeEnable){
		this.isSwipeEnable = isSwipeEnable;
	}
}
