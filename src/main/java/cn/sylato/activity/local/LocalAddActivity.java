/*
 * Collects a home location (name, country, province or state, city, two address lines and zip
 * code), registers it with the server, and then saves it in the local LocalInfo store. On the
 * first resume it asks the server to map the device's IP to a region, matches the answer against a
 * cached country and division code table, and prefills the country and province. A map screen can
 * later replace these with a geocoded address. Every lookup and map result ends by posting message
 * 0 to the handler, which rebuilds the country and division lists from the cached table and
 * refreshes the form through initCountry. The values that are finally sent live in currLocal,
 * which the pickers, the lookups and the map results all write to.
 */
package cn.sylato.activity.local;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;

import app.cache.LocalInfoDao;
import app.dialog.DialogHelper;
import app.net.ApiClient;

import cn.sylato.activity.AddAMapActivity;
import cn.sylato.activity.AddMapActivity;
import cn.sylato.base.BaseActivity;
import cn.sylato.base.Constants;
import cn.sylato.bean.GeoInfo;
import cn.sylato.bean.LocalInfo;
import cn.sylato.bean.json.FamilyJsonBean;
import cn.sylato.bean.json.LocalCodeInfo;
import cn.sylato.bean.json.RegionJsonBean;
import cn.sylato.mv.utils.UbiaAppUtils;
import cn.sylato.util.ActivityHelper;
import cn.sylato.util.SoundPoolUtil;
import cn.sylato.util.StringUtils;
import cn.sylato.util.UbiaUtil;
import cn.welvefen.ybox.R;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.CacheDoubleUtils;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Serves both adding and editing: an incoming localinfo extra switches the save step from insert
 * to update.
 */
public class LocalAddActivity extends BaseActivity {
    @BindView(R.id.add_btn)
    public Button addBtn;
    @BindView(R.id.add_input_addr1_et)
    public EditText addr1Et;
    @BindView(R.id.add_input_addr2_et)
    public EditText addr2Et;
    @BindView(R.id.add_input_city_et)
    public EditText cityEt;
    ArrayAdapter<String> countryAdapter;
    @BindView(R.id.add_input_country_et)
    public TextView countryEt;
    @BindView(R.id.add_input_country_ll)
    public LinearLayout countryLL;
    ArrayAdapter<String> divisionsAdapter;
    /**
     * Count of saved locations whose name already contains the default home name; initView uses it
     * once to make the default name distinct.
     */
    private int homeIndex;
    private boolean isModify;
    /**
     * Scratch lbs code computed by setCountryName and by the AMap result before it is copied into
     * currLocal.
     */
    private int lbsCode;
    /**
     * Country and division table read from the double cache on each resume; null when nothing is
     * cached, and the province is then typed freely.
     */
    private LocalCodeInfo localCode;
    private LocalInfo localInfo;
    private List<LocalInfo> localInfoList;
    private String login_node;
    /**
     * Result of the Google map screen; when set, its coordinates are sent and stored, and the add
     * button skips the country-name check.
     */
    private Address mAddress;
    /**
     * Coordinates from the AMap screen; addFamilyToServer applies them after mAddress, so they win
     * when both exist.
     */
    private LatLng mAmapLatLng;
    private RegeocodeAddress mRegeocodeAddress;
    @BindView(R.id.add_input_name_et)
    public EditText nameEt;
    @BindView(R.id.add_name_rl)
    public RelativeLayout nameRl;
    @BindView(R.id.add_next_btn)
    public Button nextBtn;
    @BindView(R.id.add_input_province_et)
    public EditText provinceEt;
    @BindView(R.id.add_input_province_ll)
    public LinearLayout provinceLl;
    @BindView(R.id.add_input_zip_et)
    public EditText zipCodeEt;
    /**
     * Hex country code as upper-case text; it stays "0" until a lookup or map result sets it.
     */
    private String countryCode = "0";
    private String TAG = "dbg..LocalAddActivity";
    /**
     * Localized country name that initCountry writes into the country field.
     */
    private String country = "";
    /**
     * Division name that the handler looks for in the table to fill currLocal's division and lbs
     * code.
     */
    private String region = "";
    /**
     * Set by a map result so that a late IP-to-region reply can no longer overwrite the map's
     * country.
     */
    private boolean useMapAddress = false;
    /**
     * Limits the IP lookup to the first onResume.
     */
    private boolean regionLookedUp = false;
    /**
     * Divisions of the entry whose short code is CN go here and those of every other entry go to
     * divisionsListUs; each LocalInfo's countryName holds the division name.
     */
    List<LocalInfo> divisionsListCn = new ArrayList();
    List<LocalInfo> divisionsListUs = new ArrayList();
    /**
     * Countries in table order, parallel to countryNameList, so one picker position indexes both.
     */
    List<LocalInfo> countryInfoList = new ArrayList();
    List<String> countryNameList = new ArrayList();
    /**
     * Name lists rebuilt from the two division lists in the same order, so a picker position maps
     * back to the matching LocalInfo.
     */
    List<String> divisionsNameListUs = new ArrayList();
    List<String> divisionsNameListCn = new ArrayList();
    /**
     * The selection that is sent: country code, lbs code, country name and division.
     */
    LocalInfo currLocal = new LocalInfo();
    // Rejects the input when its first non-alphanumeric character is not a space
    InputFilter[] inputFilter = {new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // The first non-alphanumeric character decides for the whole change: a space keeps it
            // as typed (null), anything else drops it (empty replacement). Pasting "a-b" is
            // dropped whole, while "a b-" is kept because the space comes first.
            while (start < end) {
                if (!Character.isLetterOrDigit(source.charAt(start))) {
                    if (Character.isSpaceChar(source.charAt(start))) {
                        return null;
                    }
                    return "";
                }
                start++;
            }
            return null;
        }
    }};
    /**
     * Handles message 0 on the main thread. With the table present it rebuilds the country and
     * division lists in the UI language and copies the lbs code and name of any division equal to
     * region into currLocal. Without the table it makes the province editable. Both paths end in
     * initCountry.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (LocalAddActivity.this.localCode != null) {
                List<LocalCodeInfo.ItemsBean> items = LocalAddActivity.this.localCode.getItems();
                LocalAddActivity.this.countryNameList.clear();
                LocalAddActivity.this.divisionsListCn.clear();
                LocalAddActivity.this.divisionsListUs.clear();
                // countryNameList and countryInfoList are appended in the same step, which keeps
                // their positions aligned for the country picker.
                for (LocalCodeInfo.ItemsBean it : items) {
                    LocalInfo info = new LocalInfo();
                    info.setCountry_code(it.getCountry_code_hex());
                    info.setLbsCode(it.getLbs_code());
                    if (UbiaUtil.isLanguageCns()) {
                        info.setCountryName(it.getCountry_name_zh());
                        LocalAddActivity.this.countryNameList.add(it.getCountry_name_zh());
                    } else {
                        info.setCountryName(it.getCountry_name_en());
                        LocalAddActivity.this.countryNameList.add(it.getCountry_name_en());
                    }
                    LocalAddActivity.this.countryInfoList.add(info);
                    List<LocalCodeInfo.ItemsBean.DivisionsBean> divisions = it.getDivisions();
                    if (divisions != null) {
                        for (LocalCodeInfo.ItemsBean.DivisionsBean ib : divisions) {
                            LocalInfo dbean = new LocalInfo();
                            dbean.setLbsCode(ib.getLbs_code());
                            // Divisions of the CN entry fill the Cn list; those of every other
                            // entry fill the Us list.
                            if (it.getCountry_short_code().equals("CN")) {
                                if (UbiaUtil.isLanguageCns()) {
                                    // A division equal to the looked-up region is preselected; if
                                    // names repeat, the last match wins.
                                    if (ib.getName_zh().equals(LocalAddActivity.this.region)) {
                                        LocalAddActivity.this.currLocal.setLbsCode(ib.getLbs_code());
                                        LocalAddActivity.this.currLocal.setDivision(ib.getName_zh());
                                    }
                                    dbean.setCountryName(ib.getName_zh());
                                } else {
                                    if (ib.getName_en().equals(LocalAddActivity.this.region)) {
                                        LocalAddActivity.this.currLocal.setLbsCode(ib.getLbs_code());
                                        LocalAddActivity.this.currLocal.setDivision(ib.getName_en());
                                    }
                                    dbean.setCountryName(ib.getName_en());
                                }
                                LocalAddActivity.this.divisionsListCn.add(dbean);
                            } else {
                                if (UbiaUtil.isLanguageCns()) {
                                    Log.d("dbg..", "region=" + LocalAddActivity.this.region + ",getName_zh=" + ib.getName_zh());
                                    if (ib.getName_zh().equals(LocalAddActivity.this.region)) {
                                        LocalAddActivity.this.currLocal.setLbsCode(ib.getLbs_code());
                                        LocalAddActivity.this.currLocal.setDivision(ib.getName_zh());
                                    }
                                    dbean.setCountryName(ib.getName_zh());
                                } else {
                                    if (ib.getName_en().equals(LocalAddActivity.this.region)) {
                                        LocalAddActivity.this.currLocal.setLbsCode(ib.getLbs_code());
                                        LocalAddActivity.this.currLocal.setDivision(ib.getName_en());
                                    }
                                    dbean.setCountryName(ib.getName_en());
                                }
                                LocalAddActivity.this.divisionsListUs.add(dbean);
                            }
                        }
                    }
                }
                LocalAddActivity.this.divisionsNameListCn.clear();
                for (LocalInfo cn : LocalAddActivity.this.divisionsListCn) {
                    LocalAddActivity.this.divisionsNameListCn.add(cn.getCountryName());
                }
                LocalAddActivity.this.divisionsNameListUs.clear();
                for (LocalInfo us : LocalAddActivity.this.divisionsListUs) {
                    LocalAddActivity.this.divisionsNameListUs.add(us.getCountryName());
                }
                LocalAddActivity.this.initCountry();
            } else {
                LocalAddActivity localAddActivity = LocalAddActivity.this;
                localAddActivity.inputState(true, localAddActivity.provinceEt);
                LocalAddActivity.this.initCountry();
            }
            // Returning false passes the message on to the Handler's own handleMessage, which does
            // nothing for this instance.
            return false;
        }
    });

    /**
     * Sends the form plus currLocal's codes to the server; on success it writes the same data to
     * the local store and closes the screen.
     */
    private void addFamilyToServer() {
        FamilyJsonBean fb = new FamilyJsonBean();
        FamilyJsonBean.Family family = fb.new Family();
        family.setToken(getHelper().getConfig("TOKEN"));
        family.setName(this.nameEt.getText().toString());
        family.setCountry_code(this.currLocal.getCountry_code());
        family.setProvince(this.provinceEt.getText().toString());
        family.setCity(this.cityEt.getText().toString());
        family.setAddr1(this.addr1Et.getText().toString());
        family.setAddr2(this.addr2Et.getText().toString());
        family.setLbs_code(this.currLocal.getLbsCode());
        family.setZip_code(this.zipCodeEt.getText().toString());
        GeoInfo geoInfo = new GeoInfo();
        Address address = this.mAddress;
        // Both coordinate sources share one GeoInfo. The AMap coordinates below overwrite the
        // Google ones when both exist, and with neither no geo info is sent.
        if (address != null) {
            geoInfo.setLatitude(address.getLatitude());
            geoInfo.setLongitude(this.mAddress.getLongitude());
            family.setGeo_info(geoInfo);
        }
        LatLng latLng = this.mAmapLatLng;
        if (latLng != null) {
            geoInfo.setLatitude(latLng.latitude);
            geoInfo.setLongitude(this.mAmapLatLng.longitude);
            family.setGeo_info(geoInfo);
        }
        this.httpClient.addFamilyLocation(this, family, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Throwable throwable, String responseString) {
                LocalAddActivity.this.dismissWaitDialog();
                LocalAddActivity.this.getHelper().showMessage(R.string.fail);
            }

            @Override
            public void onFailure(Throwable e, JSONObject errorResponse) {
                LocalAddActivity.this.dismissWaitDialog();
                LocalAddActivity.this.getHelper().showMessage(R.string.fail);
            }

            @Override
            public void onStart() {
                // The wait dialog opened here is closed by each success and failure callback.
                LocalAddActivity.this.showWaitDialog();
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                LogUtils.dTag(LocalAddActivity.this.TAG, "addFamilyToServer=" + response.toString());
                LocalAddActivity.this.dismissWaitDialog();
                try {
                    String msg = response.optString("msg");
                    // The reply's msg field selects the outcome: "success" saves, "00000" shows
                    // the generic failure, any text containing "token" asks for a new login, and
                    // anything else is shown as it is.
                    if (msg.equals("success")) {
                        // Parsed only to read the new location's id and zone id.
                        FamilyJsonBean.Family.Result cfamily = new Gson().fromJson(response.toString(), FamilyJsonBean.Family.Result.class);
                        LocalInfo info = new LocalInfo();
                        info.setCountry_code(LocalAddActivity.this.currLocal.getCountry_code());
                        info.setProvince(LocalAddActivity.this.provinceEt.getText().toString());
                        info.setCity(LocalAddActivity.this.cityEt.getText().toString());
                        info.setAddr_1(LocalAddActivity.this.addr1Et.getText().toString());
                        info.setAddr_2(LocalAddActivity.this.addr2Et.getText().toString());
                        info.setZip_code(LocalAddActivity.this.zipCodeEt.getText().toString());
                        info.setLocalName(LocalAddActivity.this.nameEt.getText().toString());
                        info.setCountryName(LocalAddActivity.this.countryEt.getText().toString());
                        info.setLbsCode(LocalAddActivity.this.currLocal.getLbsCode());
                        // The local record takes coordinates only from the Google address, not
                        // from the AMap point.
                        if (LocalAddActivity.this.mAddress != null) {
                            info.setLatitude(LocalAddActivity.this.mAddress.getLatitude());
                            info.setLongitude(LocalAddActivity.this.mAddress.getLongitude());
                        }
                        // When editing, the existing record keeps its id; a new record takes the
                        // id and zone returned by the server.
                        if (LocalAddActivity.this.isModify) {
                            info.setId(LocalAddActivity.this.localInfo.getId());
                            new LocalInfoDao(LocalAddActivity.this).updateLocalInfo(info);
                        } else {
                            info.setId(cfamily.getData().getLocation_id());
                            info.setZoneId(cfamily.getData().getZoneId());
                            new LocalInfoDao(LocalAddActivity.this).addLocalInfo(info);
                        }
                        LocalAddActivity.this.finish();
                    } else if (msg.equals("00000")) {
                        LocalAddActivity.this.getHelper().showMessage(R.string.fail);
                    } else if (msg.contains("token")) {
                        DialogHelper.getInstance().showLoginFailDialog(LocalAddActivity.this);
                    } else {
                        LocalAddActivity.this.getHelper().showMessage(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Starts the IP lookup directly when fine location is already granted. Otherwise it asks
     * through a dialog and requests the permission with request code 1; onRequestPermissionsResult
     * only passes the answer on to the base class.
     */
    private void checkPermission() {
        if (checkSelfPermission("android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
            DialogHelper.getInstance().showPermissionDialog(this, new DialogHelper.PermissionCallback() {
                @Override
                public void cancel() {
                }

                @Override
                public void commit() {
                    ActivityCompat.requestPermissions(LocalAddActivity.this, new String[]{"android.permission.ACCESS_FINE_LOCATION"}, 1);
                }
            });
        } else {
            fillCountry(null, null);
        }
    }

    /**
     * Asks the server for the device's region. The first call has no content and no url. A second
     * call passes the body fetched from a third-party URL, and ipToRegion is told this through url
     * != null.
     */
    private void fillCountry(final String content, final String url) {
        RegionJsonBean reBean = new RegionJsonBean();
        reBean.setLang(Locale.getDefault().getLanguage());
        reBean.setUrl(url);
        reBean.setContent(content);
        ApiClient.getInstance().ipToRegion(this, url != null, reBean, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                try {
                    LogUtils.dTag("dbg..", "ip2region resp:" + response.toString());
                    // Once a map result has set the address, the IP answer is ignored.
                    if (!LocalAddActivity.this.useMapAddress) {
                        RegionJsonBean.Resp resp = new Gson().fromJson(response.toString(), RegionJsonBean.Resp.class);
                        String code = resp.getData().getCountry_code();
                        String thirdPartyUrl = resp.getData().getThird_party_url();
                        if (!StringUtils.isEmpty(code)) {
                            LocalAddActivity.this.region = resp.getData().getRegion_name();
                            String[] codes = LocalAddActivity.this.getResources().getStringArray(R.array.country_code_list);
                            String[] names = LocalAddActivity.this.getResources().getStringArray(R.array.country_name_list);
                            int i = 0;
                            // Linear search of the resource code list. On no match the country
                            // fields stay unchanged, but the handler still runs.
                            while (i < codes.length && !code.equals(codes[i])) {
                                i++;
                            }
                            if (i < codes.length) {
                                LocalAddActivity.this.country = names[i];
                                LocalAddActivity.this.currLocal.setCountryName(names[i]);
                                // The lbs code is the index plus one, and the country code is its
                                // upper-case hex; index 15 gives 16 and "10".
                                LocalAddActivity.this.currLocal.setLbsCode(i + 1);
                                LocalAddActivity.this.currLocal.setCountry_code(Integer.toHexString(i + 1).toUpperCase());
                                // For the two countries with division lists, the province can only
                                // be picked, not typed.
                                if (LocalAddActivity.this.currLocal.getCountry_code().equals("E2") || LocalAddActivity.this.currLocal.getCountry_code().equals("2D")) {
                                    LocalAddActivity.this.inputState(false, LocalAddActivity.this.provinceEt);
                                }
                            }
                            LocalAddActivity.this.handler.sendEmptyMessage(0);
                        } else if (!StringUtils.isEmpty(thirdPartyUrl) && url == null) {
                            LocalAddActivity.this.parseRegion(thirdPartyUrl);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A failed lookup still initializes the form with whatever is known.
                LocalAddActivity.this.handler.sendEmptyMessage(0);
                super.onFailure(statusCode, headers, responseBody, error);
            }
        });
    }

    /**
     * Sets countryCode from the name currently shown: StringUtils turns the matching resource code
     * into a number, which is written as upper-case hex. If no name matches, countryCode keeps its
     * value.
     */
    private void getCountryCode() {
        String[] names = getResources().getStringArray(R.array.country_name_list);
        String[] code = getResources().getStringArray(R.array.country_code_list);
        String name = this.countryEt.getText().toString();
        for (int i = 0; i < names.length; i++) {
            if (names[i].equals(name)) {
                this.countryCode = Integer.toHexString(StringUtils.getCurrentLocaltionISOCountryCodeNumber(code[i])).toUpperCase();
            }
        }
        LogUtils.dTag(this.TAG, "getCountryCode:" + this.countryCode);
    }

    /**
     * Reverse of getCountryCode. The hex code is parsed (Integer.parseInt throws on non-hex text),
     * mapped by StringUtils to a code string, then to the localized name at the same index, or
     * "UNKOWN" when it is not in the list.
     */
    private String getCountryName(String code) {
        int countryNumber = Integer.parseInt(code, 16);
        LogUtils.dTag(this.TAG, "countryName=" + countryNumber);
        String countryName = StringUtils.getCurrentLocaltionISOCountryCodeString(countryNumber);
        LogUtils.dTag(this.TAG, "countryName=" + countryName);
        String[] names = getResources().getStringArray(R.array.country_name_list);
        String[] codes = getResources().getStringArray(R.array.country_code_list);
        for (int i = 0; i < names.length; i++) {
            if (countryName.equals(codes[i])) {
                return names[i];
            }
        }
        return "UNKOWN";
    }

    /**
     * Shows the country and division from the current state and wires the pickers. It runs after
     * every handler message, so the listeners are installed again each time.
     */
    private void initCountry() {
        this.countryEt.setText(this.country);
        if (this.currLocal.getDivision() == null) {
            this.provinceEt.setText("");
        } else {
            this.provinceEt.setText(this.currLocal.getDivision());
        }
        this.countryEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                LocalAddActivity.this.showCountryDialog();
            }
        });
        this.countryLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                LocalAddActivity.this.showCountryDialog();
            }
        });
        if (this.divisionsNameListUs != null) {
            this.provinceEt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LocalAddActivity localAddActivity = LocalAddActivity.this;
                    // With a table loaded, only the codes 2D and E2 open the division picker;
                    // other countries keep the province as the country picker left it. Without a
                    // table the tap makes the province editable.
                    if (localAddActivity.currLocal != null && localAddActivity.localCode != null) {
                        if (LocalAddActivity.this.currLocal.getCountry_code().equals("2D") || LocalAddActivity.this.currLocal.getCountry_code().equals("E2")) {
                            LocalAddActivity.this.showDivisionsDialog();
                            return;
                        }
                        return;
                    }
                    LocalAddActivity.this.inputState(true, LocalAddActivity.this.provinceEt);
                }
            });
        }
    }

    /**
     * Sets the default name and the input filters and installs both button handlers. It reads
     * localInfoList, so it must run after onCreate loads the store.
     */
    private void initView() {
        this.nameEt.setText(R.string.my_home);
        this.cityEt.setFilters(this.inputFilter);
        this.addr1Et.setFilters(this.inputFilter);
        this.addr2Et.setFilters(this.inputFilter);
        this.zipCodeEt.setFilters(this.inputFilter);
        // If the default name were "Home", saved names "Home" and "Home-1" both match, giving
        // homeIndex 2 and the name "Home-2".
        for (int i = 0; i < this.localInfoList.size(); i++) {
            if (this.localInfoList.get(i).getLocalName().contains(getString(R.string.my_home))) {
                this.homeIndex++;
            }
        }
        if (this.homeIndex > 0) {
            this.nameEt.setText(getString(R.string.my_home) + "-" + this.homeIndex);
        }
        this.nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LocalAddActivity.this.nameEt.getText().toString().length() == 0) {
                    LocalAddActivity.this.getHelper().showMessage(R.string.family_add_name_empty);
                } else if (UbiaAppUtils.isSupportGoogle(LocalAddActivity.this)) {
                    Intent intent = new Intent(LocalAddActivity.this, AddMapActivity.class);
                    LocalAddActivity.this.startActivityForResult(intent, AddMapActivity.REQUESTCODE);
                } else {
                    LocalAddActivity.this.startActivityForResult(new Intent(LocalAddActivity.this, AddAMapActivity.class), AddAMapActivity.REQUESTCODE);
                }
            }
        });
        this.addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List list = Arrays.asList(LocalAddActivity.this.getResources().getStringArray(R.array.country_name_list));
                // Checks run in order: country, then province, then, only when no Google address
                // was chosen, that the country text is one of the resource names. A failing last
                // check clears the country field without a message.
                if (LocalAddActivity.this.countryEt.getText().toString().length() == 0) {
                    LocalAddActivity.this.getHelper().showMessage(R.string.family_add_country_empty);
                } else if (LocalAddActivity.this.provinceEt.getText().toString().length() == 0) {
                    LocalAddActivity.this.getHelper().showMessage(R.string.family_add_province_empty);
                } else if (LocalAddActivity.this.mAddress == null && !list.contains(LocalAddActivity.this.countryEt.getText().toString())) {
                    LocalAddActivity.this.countryEt.setText("");
                } else {
                    LocalAddActivity.this.addFamilyToServer();
                }
            }
        });
    }

    /**
     * A non-focusable field can't be typed into, so a tap only reaches its click listener; this is
     * how the province becomes picker-only.
     */
    private void inputState(boolean enabled, View v) {
        if (enabled) {
            v.setFocusable(true);
            v.setFocusableInTouchMode(true);
            return;
        }
        v.setFocusable(false);
        v.setFocusableInTouchMode(false);
    }

    /**
     * Fetches the third-party URL and feeds the raw body, decoded with the platform default
     * charset, back into fillCountry together with the URL. A failure ends the lookup without
     * posting to the handler.
     */
    private void parseRegion(final String url) {
        ApiClient.getInstance().getUrl(this, url, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String response = new String(responseBody);
                    LogUtils.dTag("dbg..", "parseRegion resp:" + response);
                    LocalAddActivity.this.fillCountry(response, url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                super.onSuccess(statusCode, headers, responseBody);
            }
        });
    }

    /**
     * Derives the country code, lbs code, country and region from the Google address, then posts
     * message 0 so the handler and initCountry show them. A missing, "0" or empty code falls back
     * to matching the upper-cased country name against the resource names. A letter code is looked
     * up in the resource code list. A purely numeric code changes nothing in this first step.
     */
    private void setCountryName() {
        String[] names = getResources().getStringArray(R.array.country_name_list);
        String[] code = getResources().getStringArray(R.array.country_code_list);
        Address address = this.mAddress;
        if (address == null || "0".equals(address.getCountryCode()) || TextUtils.isEmpty(this.mAddress.getCountryCode())) {
            for (int i = 0; i < names.length; i++) {
                Address current = this.mAddress;
                // With no address this loop matches nothing.
                if (current != null && names[i].equals(current.getCountryName().toUpperCase())) {
                    this.country = names[i];
                    // In this branch the country code is the hex of the array index plus one; for
                    // example, index 10 gives "B".
                    this.countryCode = Integer.toHexString(i + 1).toUpperCase();
                    this.lbsCode = i + 1;
                    this.region = this.mAddress.getAdminArea();
                    this.useMapAddress = true;
                }
            }
        } else if (!Pattern.compile("[0-9]*").matcher(this.mAddress.getCountryCode()).matches()) {
            for (int i = 0; i < code.length; i++) {
                if (code[i].equals(this.mAddress.getCountryCode())) {
                    // Unlike the name branch, the number here comes from StringUtils, and the name
                    // index is that number minus one, except that 0 stays 0.
                    int countrynumber = StringUtils.getCurrentLocaltionISOCountryCodeNumber(code[i]);
                    this.countryCode = Integer.toHexString(countrynumber).toUpperCase();
                    this.lbsCode = countrynumber;
                    if (countrynumber > 0) {
                        countrynumber--;
                    }
                    this.country = names[countrynumber];
                    this.region = this.mAddress.getAdminArea();
                    this.useMapAddress = true;
                }
            }
        }
        // Only the two codes that have division lists get an lbs code from the region. Other
        // countries take the country's lbs code from the code table when it is cached.
        if ("2D".equals(this.countryCode)) {
            for (LocalInfo info : this.divisionsListCn) {
                // Region is the address's admin area, compared with division names in the UI
                // language; with no match lbsCode keeps its earlier value.
                if (this.region.equals(info.getCountryName())) {
                    this.lbsCode = info.getLbsCode();
                }
            }
        } else if ("E2".equals(this.countryCode)) {
            for (LocalInfo info : this.divisionsListUs) {
                if (this.region.equals(info.getCountryName())) {
                    this.lbsCode = info.getLbsCode();
                }
            }
        } else {
            for (LocalInfo info : this.countryInfoList) {
                if (this.countryCode.equals(info.getCountry_code())) {
                    this.lbsCode = info.getLbsCode();
                }
            }
        }
        // addFamilyToServer sends currLocal's country code, and the same code is stored locally.
        this.currLocal.setCountry_code(this.countryCode);
        this.currLocal.setLbsCode(this.lbsCode);
        this.handler.sendEmptyMessage(0);
    }

    /**
     * Shows a dropdown of countries below the country field. Items come from the table when it is
     * loaded, otherwise from the resource names, and a click writes the choice into currLocal.
     */
    private void showCountryDialog() {
        Log.d("dbg..", "showCountryDialog.." + this.countryNameList);
        View dv = LayoutInflater.from(this).inflate(R.layout.dialog_area, null);
        final PopupWindow mPop = new PopupWindow(dv, (int) getResources().getDimension(R.dimen.x800), (int) getResources().getDimension(R.dimen.x800), true);
        mPop.setContentView(dv);
        if (this.countryNameList.size() == 0) {
            this.countryAdapter = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, getResources().getStringArray(R.array.country_name_list));
        } else {
            this.countryAdapter = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, this.countryNameList);
        }
        ((ListView) dv.findViewById(R.id.family_lv)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View arg1, int position, long row) {
                mPop.dismiss();
                // Without table entries the position indexes the resource arrays. The loop stops
                // at the first equal code, and the lbs and hex codes follow the index-plus-one
                // rule used in fillCountry.
                if (LocalAddActivity.this.countryInfoList.size() <= 0) {
                    String[] names = LocalAddActivity.this.getResources().getStringArray(R.array.country_name_list);
                    String[] code = LocalAddActivity.this.getResources().getStringArray(R.array.country_code_list);
                    LocalAddActivity.this.countryCode = code[position];
                    for (int i = 0; i < code.length; i++) {
                        if (LocalAddActivity.this.countryCode.equals(code[i])) {
                            LocalAddActivity.this.country = names[i];
                            LocalAddActivity.this.currLocal.setCountryName(LocalAddActivity.this.country);
                            LocalAddActivity.this.currLocal.setLbsCode(i + 1);
                            LocalAddActivity.this.currLocal.setCountry_code(Integer.toHexString(i + 1).toUpperCase());
                            LocalAddActivity.this.countryEt.setText(LocalAddActivity.this.country);
                            Log.d("dbg..", String.format("country=%s,LbsCode=%s,Country_code=%s", new Object[]{LocalAddActivity.this.country, Integer.valueOf(LocalAddActivity.this.currLocal.getLbsCode()), LocalAddActivity.this.currLocal.getCountry_code()}));
                            if (LocalAddActivity.this.currLocal.getCountry_code().equals("E2") || LocalAddActivity.this.currLocal.getCountry_code().equals("2D")) {
                                LocalAddActivity.this.inputState(false, LocalAddActivity.this.provinceEt);
                                return;
                            }
                            return;
                        }
                    }
                    return;
                }
                Log.d("dbg..", "getCountry_code:" + LocalAddActivity.this.countryInfoList.get(position).getCountry_code() + ",name=" + LocalAddActivity.this.countryInfoList.get(position).getCountryName());
                LocalAddActivity.this.currLocal.setLbsCode(LocalAddActivity.this.countryInfoList.get(position).getLbsCode());
                LocalAddActivity.this.currLocal.setCountry_code(LocalAddActivity.this.countryInfoList.get(position).getCountry_code());
                LocalAddActivity.this.currLocal.setCountryName(LocalAddActivity.this.countryInfoList.get(position).getCountryName());
                LocalAddActivity.this.countryEt.setText(LocalAddActivity.this.countryInfoList.get(position).getCountryName());
                // For 2D and E2 the first division and its lbs code are preselected and the
                // province is locked to the picker; this needs a non-empty division list. Other
                // countries clear the province, make it typeable and use the country's lbs code.
                if (LocalAddActivity.this.countryInfoList.get(position).getCountry_code().equals("2D")) {
                    LocalAddActivity.this.divisionsAdapter = new ArrayAdapter(LocalAddActivity.this, android.R.layout.simple_dropdown_item_1line, LocalAddActivity.this.divisionsNameListCn);
                    LocalAddActivity.this.provinceEt.setText(LocalAddActivity.this.divisionsNameListCn.get(0));
                    LocalAddActivity.this.currLocal.setLbsCode(LocalAddActivity.this.divisionsListCn.get(0).getLbsCode());
                    LocalAddActivity.this.inputState(false, LocalAddActivity.this.provinceEt);
                } else if (LocalAddActivity.this.countryInfoList.get(position).getCountry_code().equals("E2")) {
                    LocalAddActivity.this.divisionsAdapter = new ArrayAdapter(LocalAddActivity.this, android.R.layout.simple_dropdown_item_1line, LocalAddActivity.this.divisionsNameListUs);
                    LocalAddActivity.this.provinceEt.setText(LocalAddActivity.this.divisionsNameListUs.get(0));
                    LocalAddActivity.this.currLocal.setLbsCode(LocalAddActivity.this.divisionsListUs.get(0).getLbsCode());
                    LocalAddActivity.this.inputState(false, LocalAddActivity.this.provinceEt);
                } else {
                    LocalAddActivity.this.provinceEt.setText("");
                    LocalAddActivity.this.currLocal.setLbsCode(LocalAddActivity.this.countryInfoList.get(position).getLbsCode());
                    LocalAddActivity.this.inputState(true, LocalAddActivity.this.provinceEt);
                }
            }
        });
        ((ListView) dv.findViewById(R.id.family_lv)).setAdapter(this.countryAdapter);
        mPop.showAsDropDown(this.countryEt);
    }

    /**
     * Shows the division picker for currLocal's country code and writes the chosen division's name
     * and lbs code back. It is opened only from the province tap, which first checks for 2D or E2.
     */
    private void showDivisionsDialog() {
        View dv = LayoutInflater.from(this).inflate(R.layout.dialog_area, null);
        final PopupWindow mPop = new PopupWindow(dv, (int) getResources().getDimension(R.dimen.x800), (int) getResources().getDimension(R.dimen.x800), true);
        mPop.setContentView(dv);
        ((ListView) dv.findViewById(R.id.family_lv)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View arg1, int position, long row) {
                mPop.dismiss();
                if (LocalAddActivity.this.currLocal.getCountry_code().equals("2D")) {
                    LocalAddActivity.this.provinceEt.setText(LocalAddActivity.this.divisionsListCn.get(position).getCountryName());
                    LocalAddActivity.this.currLocal.setLbsCode(LocalAddActivity.this.divisionsListCn.get(position).getLbsCode());
                } else if (LocalAddActivity.this.currLocal.getCountry_code().equals("E2")) {
                    LocalAddActivity.this.provinceEt.setText(LocalAddActivity.this.divisionsListUs.get(position).getCountryName());
                    LocalAddActivity.this.currLocal.setLbsCode(LocalAddActivity.this.divisionsListUs.get(position).getLbsCode());
                }
            }
        });
        if (this.currLocal.getCountry_code().equals("2D")) {
            this.divisionsAdapter = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, this.divisionsNameListCn);
        } else if (this.currLocal.getCountry_code().equals("E2")) {
            this.divisionsAdapter = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, this.divisionsNameListUs);
        }
        ((ListView) dv.findViewById(R.id.family_lv)).setAdapter(this.divisionsAdapter);
        mPop.showAsDropDown(this.provinceEt);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled map screen leaves the form unchanged.
        if (resultCode == RESULT_OK && requestCode == AddMapActivity.REQUESTCODE) {
            // setCountryName runs before the text fields are filled, so the country and province
            // are derived from the same Address.
            Address address = (Address) data.getParcelableExtra("data");
            this.mAddress = address;
            if (address != null) {
                LogUtils.iTag(this.TAG, "onActivityResult " + this.mAddress.toString());
                setCountryName();
                this.cityEt.setText(this.mAddress.getLocality());
                // The whole first address line is kept.
                String addr1 = this.mAddress.getAddressLine(0).toString();
                this.addr1Et.setText(addr1);
                this.zipCodeEt.setText(this.mAddress.getPostalCode());
            }
            SoundPoolUtil.getInstance().play(this, 2);
            // The name row is hidden after any successful map return, even if no
            // address came back.
            this.nameRl.setVisibility(View.GONE);
        } else if (resultCode == RESULT_OK && requestCode == AddAMapActivity.REQUESTCODE) {
            // The AMap screen returns a reverse-geocoded address and the picked coordinates;
            // addFamilyToServer sends the coordinates.
            this.mRegeocodeAddress = (RegeocodeAddress) data.getParcelableExtra("data");
            this.mAmapLatLng = (LatLng) data.getParcelableExtra("latlng");
            String[] names = getResources().getStringArray(R.array.country_name_list);
            if (this.mRegeocodeAddress != null) {
                // This match uses region as it stood before this result. The message posted below
                // lets the handler match the new province and update currLocal when the table is
                // loaded.
                for (LocalInfo info : this.divisionsListCn) {
                    if (this.region.equals(info.getCountryName())) {
                        this.lbsCode = info.getLbsCode();
                    }
                }
                // An AMap result sets currLocal's code to 2D. countryCode and country come from
                // StringUtils's number for CN, with the name taken at that number minus one.
                this.currLocal.setCountry_code("2D");
                this.currLocal.setLbsCode(this.lbsCode);
                this.cityEt.setText(this.mRegeocodeAddress.getCity());
                this.addr1Et.setText(this.mRegeocodeAddress.getDistrict());
                int countrynumber = StringUtils.getCurrentLocaltionISOCountryCodeNumber("CN");
                this.countryCode = Integer.toHexString(countrynumber).toUpperCase();
                if (countrynumber > 0) {
                    countrynumber--;
                }
                this.country = names[countrynumber];
                this.region = this.mRegeocodeAddress.getProvince();
                this.provinceEt.setText(this.mRegeocodeAddress.getProvince());
                this.currLocal.setDivision(this.mRegeocodeAddress.getProvince());
                this.useMapAddress = true;
                this.handler.sendEmptyMessage(0);
            }
            SoundPoolUtil.getInstance().play(this, 2);
            this.nameRl.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before the base onCreate runs. The localinfo extra then decides
        // between adding and editing, and saved locations are loaded before initView, which needs
        // them for the default name.
        setContentView(R.layout.activity_family_add);
        super.onCreate(savedInstanceState);
        this.localInfo = (LocalInfo) getIntent().getSerializableExtra("localinfo");
        LocalInfoDao localInfoDao = new LocalInfoDao(this);
        this.localInfoList = localInfoDao.getAllLocalInfo();
        this.isModify = this.localInfo != null;
        setTitle(getString(R.string.family_add));
        initView();
        SoundPoolUtil.getInstance().play(this, 1);
        this.login_node = new ActivityHelper(this.context).getConfig("LOGIN_NODE");
    }

    @Override
    public void onPause() {
        // Stops any sound started by onCreate or by a map result before the screen leaves the
        // foreground.
        SoundPoolUtil.getInstance().stop();
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        // The cached code table is reread on every resume, while the region lookup runs only on
        // the first resume, so later resumes keep the country and province already chosen.
        this.localCode = (LocalCodeInfo) CacheDoubleUtils.getInstance().getSerializable(Constants.LOCAL_CODE, null);
        if (!this.regionLookedUp) {
            this.regionLookedUp = true;
            fillCountry(null, null);
        }
        super.onResume();
    }
}
