/*
 * Plain data holder for one camera; every field except channelIndex is public, so state moves by
 * direct reads and writes and the class keeps no rule between fields. The class implements
 * Serializable, so an instance can be passed whole through Java serialization, and the snapshot
 * bitmap is transient. The no-argument constructor leaves everything at Java defaults apart from
 * three 32-byte arrays. The longer constructor fills only the identity, credential and ownership
 * fields.
 */
package cn.sylato.bean;

import android.graphics.Bitmap;

import java.io.Serializable;
import java.util.List;

/**
 * One camera: the row kept in Ubox.db, the server's device-list entry and what the device itself
 * reports after login. Callers read and write the fields directly.
 */
public class DeviceInfo implements Serializable {
	public int active_utc;
	public long addTime;
	public int alexaActivated;
	public int alexaStatus;
	public int alexaSupport;
	public int animal;
	public int audioVolume;
	public int autoSleep;
	public int autoSleepTime;
	public int autoSleepTimeCount;
	public int autoSleepTimeDevice;
	public int battery;
	public boolean battery_flag;
	public String belong;
	public int bind;
	public int bird;
	public int birdService;
	public int card_status;
	public int cloud;
	public int connect_count;
	public int country;
	public int current_light_mode;
	public long DBID;
	public int defence;
	public int dev_ex_func_1;
	public int dev_ex_func_2;
	public long dev_func;
	/**
	 * Null until something assigns it, since no list is created here, so check it before
	 * iterating.
	 */
	public List<Integer> dev_func_ex;
	public int device_connect_state;
	public int deviceType;
	public String dns;
	public int downloadSd;
	public int dt_area;
	public int enableDST;
	public int evMode;
	/**
	 * Like ex_function_2 and function below, this array is allocated as 32 zero bytes for every
	 * instance, whichever constructor runs, so it is non-null until reassigned.
	 */
	public byte[] ex_function_1 = new byte[32];
	public byte[] ex_function_2 = new byte[32];
	public int expire_utc;
	public int familyId;
	public String firmwareVersion;
	public int flowAlart;
	public int focus;
	public int fullFwVer;
	public byte[] function = new byte[32];
	public int fwVer;
	public int fwVer4G;
	public String gateway;
	public int geo_pos;
	public int gnss;
	public int hardware_pkg;
	public boolean hasTicketService;
	public int hide_times;
	public int humanDet;
	public int humanTrace;
	public String iccid;
	public String imei;
	public String imgUrl;
	public int incar;
	public int installmode;
	public String ip;
	public boolean is4GDevice;
	/**
	 * A boxed Boolean, unlike the other flags: null means no value was ever set, which a primitive
	 * cannot express, and unboxing it while null throws NullPointerException.
	 */
	public Boolean is_freq_pir;
	public int isCloud;
	public boolean isExpire;
	public boolean isH264;
	public boolean isImport;
	public boolean isLeftTimePlan;
	public int isLiveControl;
	public boolean isLock;
	public boolean isLongPowerDevice;
	public boolean isPublic;
	public boolean isVRDevice;
	public int kernelVer;
	public int lastFwVer;
	public double lastLatitude;
	public double lastLongitude;
	public String lastModuleVersion;
	public String lastVersion;
	public double latitude;
	public int lightmode;
	public int lightstatus;
	public int lightStatusTemp;
	public int lignt_black;
	public int lignt_black_white;
	public int lignt_new_logic;
	public int lignt_new_logic_nobotton;
	public int lignt_new_logic_nonone;
	public boolean lineing;
	public int localipaddr;
	public String location;
	public int lock;
	public int lockStatus;
	public int long_power;
	public double longitude;
	public String mac;
	public String mainiccid;
	public int mcuVer;
	public int mic_mute;
	public String model;
	public int modelNum;
	public int modelType;
	public int motion_sensitivity;
	public int need_format;
	public int needDynamicInfoStatus;
	public String netmask;
	public int newMagic;
	public String nickName;
	public int no_cloud;
	public int no_hd;
	public int no_online_num;
	public int no_preset;
	public int noAI;
	public int noAuth4G;
	public int noTalk;
	public int notice;
	public int noWorkMode;
	/**
	 * Independent of online on the next line; nothing here keeps the two opposite, so each has to
	 * be set on its own.
	 */
	public boolean offline;
	public boolean online;
	public int ourSim;
	public int owner;
	public int pcb;
	public String permissions;
	public int picSize;
	public int pir;
	public int pir_delay;
	public int plugOutDetect;
	public boolean policy_hint_use_ubia;
	public boolean policy_suggest_sync_traffic;
	public String portaldefault;
	public String portalipaddr;
	public int preset_cruise;
	public int private_mode;
	public String productId;
	public int ptz;
	public int ptztype;
	public int reasoncode;
	public int recduration;
	public int recmode;
	public int record_plan;
	public int reset;
	public String role_name;
	public int rootfsVer;
	public int serverNewFwVer;
	public int serverrspcode;
	public int settingAutoSleepTime;
	public boolean ShowTipsForFormatSDCard;
	public int signal;
	public String simDisableReason;
	public int sleep_mode;
	public int sleepMode;
	/**
	 * Java serialization skips a transient field, so a deserialized copy holds null here and the
	 * picture has to be set again.
	 */
	public transient Bitmap snapshot;
	public int speedLevel;
	public int split_view;
	/**
	 * Distinct from the String Status field below, because Java names are case-sensitive; the int
	 * and the String hold unrelated values.
	 */
	public int status;
	public String Status;
	public String subiccid;
	public int talk_duplex;
	public int TfCardIn;
	public int timeDiff;
	public int timeline;
	public int timestamp;
	public String traffic_end;
	public String traffic_remain;
	public int tx_cloud;
	public int type;
	public int ubootVer;
	public int uboxProNewFunction;
	public int uconmode;
	public int uConWorkMode;
	public int uConWorkModeCur;
	public int uConWorkModeNew;
	/**
	 * Separate from UUID further down; the long constructor fills both from different parameters.
	 */
	public String UID;
	public int usAfLensZoomCur;
	public int usAfLensZoomMax;
	public String UUID;
	public String vendor;
	public String videoUrl;
	public String viewAccount;
	public String viewPassword;
	public int vrexttype;
	public int wifi;
	public String wifiVersion;
	public int withGps;
	public int workMode;
	public int zoneid;
	/**
	 * The only private field, reached through getChannelIndex and setChannelIndex; it reads 0
	 * after the no-argument constructor.
	 */
	private int channelIndex;

	/**
	 * Leaves every field at 0, false or null except the three byte arrays above; callers then fill
	 * the rest field by field.
	 */
	public DeviceInfo() {
	}

	/**
	 * Sets exactly thirteen fields, and all others stay at defaults, so for example online stays
	 * false and dev_func stays 0 until assigned.
	 */
	public DeviceInfo(long DBID, String UID, String nickName, String UUID, String viewAccount, String viewPassword,
			String location, int notice, int channelIndex, Bitmap snapshot, int owner, String role_name, String permissions) {
		this.DBID = DBID;
		this.UID = UID;
		this.nickName = nickName;
		this.UUID = UUID;
		this.viewAccount = viewAccount;
		this.viewPassword = viewPassword;
		this.location = location;
		this.notice = notice;
		this.channelIndex = channelIndex;
		this.snapshot = snapshot;
		this.owner = owner;
		this.role_name = role_name;
		this.permissions = permissions;
	}

	public int getChannelIndex() {
		return channelIndex;
	}

	public void setChannelIndex(int channelIndex) {
		this.channelIndex = channelIndex;
	}

	/**
	 * Same effect as assigning the public DBID field directly.
	 */
	public void setDBID(long DBID) {
		this.DBID = DBID;
	}
}
