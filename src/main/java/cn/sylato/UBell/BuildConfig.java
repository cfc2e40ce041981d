package cn.sylato.UBell;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "cn.welvefen.ybox";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "YBox";
  public static final int VERSION_CODE = 618;
  public static final String VERSION_NAME = "1.1.251";
  public static final String build_date = "2506111951";
  public static final String WeiXinAPPID ="YOUR_WEIXIN_APP_ID";
  public static final int APPID =2;
  public static final String APPNAME ="ybox";
  public static final String FACEUSERKEY="YOUR_FACE_USER_KEY";
  public static final String FACESECRET="YOUR_FACE_SECRET";
  public static final boolean b8characters = true;
  public static final boolean bAlowercaseletter = false;
  public static final boolean bAnuppercaseletter = false;
  public static final boolean bAnumber = false;
  public static final String paypalClientidLive="YOUR_PAYPAL_CLIENT_ID_LIVE";
  public static final String paypalClientidSendBox="YOUR_PAYPAL_CLIENT_ID_SANDBOX";
  public static final String Kefu_typeid="YOUR_KEFU_TYPE_ID";
  public static final String Kefu_groupid="YOUR_KEFU_GROUP_ID";
  public static final String Kefu_channel_en="7";
  public static final String Kefu_channel_cn="8";
  public static final String MIPUSHID="YOUR_MIPUSH_APP_ID";
  public static final String MIPUSHKEY="YOUR_MIPUSH_APP_KEY";

  /**
   * oppo
   * */
  public static final String OPPOAPPKEY ="YOUR_OPPO_APP_KEY";
  public static final String OPPOSECRET ="YOUR_OPPO_APP_SECRET";

  /**
   * 华为
   * */
  public static final String HUAWEI_APPID ="YOUR_HUAWEI_APP_ID";

  public static final String OSSBUCKET ="ybox";
  public static final String OSSICONBUCKET ="yboxphoto-us";
}
