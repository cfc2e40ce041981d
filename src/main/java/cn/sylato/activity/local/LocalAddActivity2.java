/*
 * Runs a form that adds a family location or updates an existing one. On each resume it asks a
 * region service for the device's country, and may fetch a third-party lookup URL and send that
 * reply back for a second round. A map screen can supply an address instead. The region callbacks,
 * the map result and the popup pickers all write the chosen country name, hex country code and lbs
 * code into the shared currLocal, then post to handler. The handler rebuilds the country and
 * division lists from the cached code table and calls initCountry to push currLocal into the
 * views. Tapping add checks the fields, posts them to the server, saves the result through
 * LocalInfoDao and finishes.
 */
package cn.sylato.activity.local;

import android.app.Activity;
import android.content.Intent;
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

import butterknife.BindView;

import app.cache.LocalInfoDao;
import app.dialog.DialogHelper;
import app.net.ApiClient;

import cn.sylato.activity.AddMapActivity;
import cn.sylato.base.BaseActivity;
import cn.sylato.base.Constants;
import cn.sylato.bean.GeoInfo;
import cn.sylato.bean.LocalInfo;
import cn.sylato.bean.json.FamilyJsonBean;
import cn.sylato.bean.json.LocalCodeInfo;
import cn.sylato.bean.json.RegionJsonBean;
import cn.sylato.util.ActivityHelper;
import cn.sylato.util.SoundPoolUtil;
import cn.sylato.util.StringUtils;
import cn.sylato.util.UbiaUtil;
import cn.welvefen.ybox.R;

import com.blankj.utilcode.util.CacheDoubleUtils;
import com.blankj.utilcode.util.LogUtils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * The fields below are shared between network callbacks and the handler, so any new entry point
 * that changes the country should end by posting to handler, as the region and map paths do.
 */
public class LocalAddActivity2 extends BaseActivity {
    /**
     * True only when the intent carried a "localinfo" extra; on success the saved record then
     * keeps that record's id instead of taking the server's location id.
     */
    private boolean isModify;
    /**
     * Hex country code as an upper-case string, "0" until a country is resolved by setCountryName,
     * getCountryCode or the fallback country picker.
     */
    private String countryCode = "0";
    /**
     * Record being edited, or null when a new location is being added.
     */
    private LocalInfo localInfo;
    /**
     * Code table read from the cache in onResume; while it is null the handler leaves the province
     * field free text and the pickers fall back to resource arrays.
     */
    private LocalCodeInfo localCode;
    private String TAG = "dbg..LocalAddActivity";
    /**
     * Display name that initCountry writes into the country field.
     */
    private String country = "";
    /**
     * Region name from the region service or the map's admin area; the handler compares it with
     * each division name to preselect the province.
     */
    private String region = "";
    /**
     * Number of saved locations whose name contains the default home name; used to give the new
     * default name a suffix.
     */
    private int homeIndex;
    private List<LocalInfo> localInfoList;
    /**
     * Address returned by the map screen; when set, it supplies coordinates and lets the add
     * button skip the country-name check.
     */
    private Address mAddress;
    /**
     * Set once a map address has fixed the country, so later region replies return early instead
     * of overwriting it.
     */
    private boolean useMapAddress = false;
    /**
     * Login node from config; the value "cn" keeps the map step from being offered.
     */
    private String login_node;
    @BindView(R.id.add_input_name_et)
    public EditText nameEt;
    @BindView(R.id.add_input_province_et)
    public EditText provinceEt;
    @BindView(R.id.add_name_rl)
    public RelativeLayout nameRl;
    @BindView(R.id.add_input_country_et)
    public TextView countryEt;
    @BindView(R.id.add_input_city_et)
    public EditText cityEt;
    @BindView(R.id.add_input_addr1_et)
    public EditText addr1Et;
    @BindView(R.id.add_input_addr2_et)
    public EditText addr2Et;
    @BindView(R.id.add_input_zip_et)
    public EditText zipCodeEt;
    @BindView(R.id.add_btn)
    public Button addBtn;
    @BindView(R.id.add_next_btn)
    public Button nextBtn;
    @BindView(R.id.add_input_country_ll)
    public LinearLayout countryLL;
    @BindView(R.id.add_input_province_ll)
    public LinearLayout provinceLl;
    ArrayAdapter<String> countryAdapter;
    List<LocalInfo> divisionsListCn = new ArrayList<>();
    List<LocalInfo> divisionsListUs = new ArrayList<>();
    /**
     * countryInfoList and countryNameList are filled together, so position i in the picker's name
     * list is entry i in countryInfoList.
     */
    List<LocalInfo> countryInfoList = new ArrayList<>();
    List<String> countryNameList = new ArrayList<>();
    /**
     * Each name list is filled from its matching LocalInfo list in the same order, so a picker
     * position indexes both lists.
     */
    List<String> divisionsNameListUs = new ArrayList<>();
    List<String> divisionsNameListCn = new ArrayList<>();
    ArrayAdapter<String> divisionsAdapter;

    /**
     * Working selection shared by every path; never reassigned, only its fields change.
     */
    LocalInfo currLocal = new LocalInfo();

    // Accepts letters, digits and spaces only
    InputFilter[] inputFilter = new InputFilter[]{new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Any character that is not a letter, digit or space drops the whole inserted text.
            // So "a-b" and "a b!" are both rejected entirely.
            for (int i = start; i < end; i++) {
                if (!Character.isLetterOrDigit(source.charAt(i))) {
                    if (Character.isSpaceChar(source.charAt(i))) {
                        continue;
                    } else {
                        return "";
                    }
                }
            }
            // Returning null keeps the inserted text as typed; the empty string above replaces the
            // whole insertion with nothing.
            return null;
        }
    }};
    /**
     * Created on the activity's thread, so every message sent from a network callback lands back
     * on that thread before the views are touched.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            // The lists are cleared first because this runs on every resume and every map result,
            // and appending again would duplicate entries.
            if (localCode != null) {
                countryInfoList.clear();
                countryNameList.clear();
                divisionsListCn.clear();
                divisionsListUs.clear();
                divisionsNameListCn.clear();
                divisionsNameListUs.clear();
                for (LocalCodeInfo.ItemsBean item : localCode.getItems()) {
                    LocalInfo localInfo = new LocalInfo();
                    localInfo.setCountry_code(item.getCountry_code_hex());
                    localInfo.setLbsCode(item.getLbs_code());
                    // The display language decides which name is used, both for the picker and for
                    // matching region below.
                    if (UbiaUtil.isLanguageCns()) {
                        localInfo.setCountryName(item.getCountry_name_zh());
                        countryNameList.add(item.getCountry_name_zh());
                    } else {
                        localInfo.setCountryName(item.getCountry_name_en());
                        countryNameList.add(item.getCountry_name_en());
                    }
                    countryInfoList.add(localInfo);

                    List<LocalCodeInfo.ItemsBean.DivisionsBean> divisions = item.getDivisions();
                    if (divisions != null) {
                        for (LocalCodeInfo.ItemsBean.DivisionsBean divisionsBean : divisions) {
                            LocalInfo localInfo2 = new LocalInfo();
                            localInfo2.setLbsCode(divisionsBean.getLbs_code());
                            // Divisions of the item whose short code is "CN" go to the Cn lists
                            // and all other divisions to the Us lists; the pickers later choose
                            // between them by the codes "2D" and "E2".
                            if (item.getCountry_short_code().equals("CN")) {
                                if (UbiaUtil.isLanguageCns()) {
                                    // When a division name equals region, its lbs code replaces
                                    // the country-level code in currLocal; if several match, the
                                    // last one wins.
                                    if (divisionsBean.getName_zh().equals(region)) {
                                        currLocal.setLbsCode(divisionsBean.getLbs_code());
                                        currLocal.setDivision(divisionsBean.getName_zh());
                                    }
                                    localInfo2.setCountryName(divisionsBean.getName_zh());

                                } else {
                                    if (divisionsBean.getName_en().equals(region)) {
                                        currLocal.setLbsCode(divisionsBean.getLbs_code());
                                        currLocal.setDivision(divisionsBean.getName_en());
                                    }
                                    localInfo2.setCountryName(divisionsBean.getName_en());
                                }


                                divisionsListCn.add(localInfo2);
                            } else {
                                if (UbiaUtil.isLanguageCns()) {
                                    Log.d("dbg..", "region=" + region + ",getName_zh=" + divisionsBean.getName_zh());
                                    if (divisionsBean.getName_zh().equals(region)) {
                                        currLocal.setLbsCode(divisionsBean.getLbs_code());
                                        currLocal.setDivision(divisionsBean.getName_zh());
                                    }
                                    localInfo2.setCountryName(divisionsBean.getName_zh());
                                } else {
                                    if (divisionsBean.getName_en().equals(region)) {
                                        currLocal.setLbsCode(divisionsBean.getLbs_code());
                                        currLocal.setDivision(divisionsBean.getName_en());
                                    }
                                    localInfo2.setCountryName(divisionsBean.getName_en());
                                }

                                divisionsListUs.add(localInfo2);
                            }
                        }
                    }
                }
                // The name lists are built after the loops so that each name sits at the same
                // index as its LocalInfo entry.
                for (LocalInfo info : divisionsListCn) {
                    divisionsNameListCn.add(info.getCountryName());
                }
                for (LocalInfo info : divisionsListUs) {
                    divisionsNameListUs.add(info.getCountryName());
                }
                initCountry();
            } else {
                inputState(true, provinceEt);
                initCountry();
            }

            // Returning false lets the plain Handler's own handleMessage run as well, which adds
            // nothing here.
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate runs, so the base class's onCreate already has
        // these views in place.
        setContentView(R.layout.activity_family_add);
        super.onCreate(savedInstanceState);
        localInfo = (LocalInfo) getIntent().getSerializableExtra("localinfo");
        LocalInfoDao localInfoDao = new LocalInfoDao(LocalAddActivity2.this);
        // Saved locations must be loaded before initView, which counts their names to build the
        // default name.
        localInfoList = localInfoDao.getAllLocalInfo();
        if (localInfo != null) {
            isModify = true;
        }
        setTitle(getString(R.string.family_add));
        initView();
        SoundPoolUtil.getInstance().play(this, 1);
        ActivityHelper helper = new ActivityHelper(context);
        // login_node is read after initView, so it is only consulted later, when the next button
        // is tapped.
        login_node = helper.getConfig("LOGIN_NODE");
    }

    @Override
    public void onResume() {
        // The cache is read again on every resume and the first region lookup round starts with
        // both arguments null.
        localCode = (LocalCodeInfo) CacheDoubleUtils.getInstance().getSerializable(Constants.LOCAL_CODE, null);
        fillCountry(null, null);
        super.onResume();
    }

    /**
     * Copies the resolved country and division into the views and attaches the picker listeners;
     * it runs again after every handler message.
     */
    private void initCountry() {
        countryEt.setText(country);
        // A null division clears the province field rather than keeping text from an earlier
        // country.
        if(currLocal.getDivision() == null){
            provinceEt.setText("");
        }else{
            provinceEt.setText(currLocal.getDivision());
        }


        countryEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCountryDialog();
            }
        });
        countryLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCountryDialog();
            }
        });

        // The name list is a field that always holds a list, so this listener is always attached.
        if (divisionsNameListUs != null) {
            provinceEt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // currLocal is never null here, so only a missing code table leaves the field
                    // as free text.
                    if (currLocal == null || localCode == null) {
                        inputState(true, provinceEt);
                    } else {
                        // Only countries with a division list (2D, E2) open the picker
                        if ("2D".equals(currLocal.getCountry_code()) || "E2".equals(currLocal.getCountry_code())) {
                            showDivisionsDialog();
                        }

                    }


                }
            });
        }

    }

    private void initView() {
        nameEt.setText(R.string.my_home);
        cityEt.setFilters(inputFilter);
        addr1Et.setFilters(inputFilter);
        addr2Et.setFilters(inputFilter);
        zipCodeEt.setFilters(inputFilter);

        // For example, with saved names "My home" and "My home-1" the count is 2 and the default
        // name becomes "My home-2".
        for (int i = 0; i < localInfoList.size(); i++) {
            if (localInfoList.get(i).getLocalName().contains(getString(R.string.my_home))) {
                homeIndex++;
            }
        }

        if (homeIndex > 0) {
            nameEt.setText(getString(R.string.my_home) + "-" + homeIndex);
        }

        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (nameEt.getText().toString().length() == 0) {
                    getHelper().showMessage(R.string.family_add_name_empty);
                } else {
                    GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
                    int result = googleApiAvailability.isGooglePlayServicesAvailable(LocalAddActivity2.this);
                    // The map step is only offered when the login node is not "cn", the package
                    // name contains "ucon" and Google Play services report SUCCESS; otherwise the
                    // form goes straight to manual address entry.
                    if (!"cn".equals(login_node) && getPackageName().contains("ucon") && result == ConnectionResult.SUCCESS) {
                        Intent intent = new Intent(LocalAddActivity2.this, AddMapActivity.class);
                        // Request code 10001 is the one onActivityResult checks to read the
                        // returned address.
                        startActivityForResult(intent, 10001);
                    } else {
                        SoundPoolUtil.getInstance().play(LocalAddActivity2.this, 2);
                        // Hiding the name section reveals the address part of the form.
                        nameRl.setVisibility(View.GONE);
                    }
                }
            }
        });

        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] countryNameItems = getResources().getStringArray(R.array.country_name_list);
                if (countryEt.getText().toString().length() == 0) {
                    getHelper().showMessage(R.string.family_add_country_empty);
                } else if (provinceEt.getText().toString().length() == 0) {
                    getHelper().showMessage(R.string.family_add_province_empty);
                } else if (mAddress == null && !Arrays.asList(countryNameItems).contains(countryEt.getText().toString())) {
                    countryEt.setText("");
                } else {
                    addFamilyToServer();
                }

            }
        });
    }

    private void addFamilyToServer() {
        // Family is an inner class, so it has to be created through an outer FamilyJsonBean
        // instance.
        FamilyJsonBean.Family family = new FamilyJsonBean().new Family();
        family.setToken(getHelper().getConfig("TOKEN"));
        family.setName(nameEt.getText().toString());
        // Country code and lbs code come from currLocal, not from the text fields, so they reflect
        // the last picker, region or map selection.
        family.setCountry_code(currLocal.getCountry_code());

        family.setProvince(provinceEt.getText().toString());
        family.setCity(cityEt.getText().toString());
        family.setAddr1(addr1Et.getText().toString());
        family.setAddr2(addr2Et.getText().toString());
        family.setLbs_code(currLocal.getLbsCode());
        family.setZip_code(zipCodeEt.getText().toString());
        GeoInfo geoInfo = new GeoInfo();
        // Geo info is attached only when a map address exists; otherwise the request carries none.
        if (mAddress != null) {
            geoInfo.setLatitude(mAddress.getLatitude());
            geoInfo.setLongitude(mAddress.getLongitude());
            family.setGeo_info(geoInfo);
        }

        httpClient.addFamilyLocation(this, family, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                showWaitDialog();
                super.onStart();
            }


            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                LogUtils.dTag(TAG, "addFamilyToServer=" + response.toString());
                dismissWaitDialog();


                try {
                    // The outcome is read from the "msg" field; the string "success" is the only
                    // value that saves and closes the screen.
                    String code = response.optString("msg");
                    if (code.equals("success")) {
                        FamilyJsonBean.Family.Result result = new Gson().fromJson(response.toString(), FamilyJsonBean.Family.Result.class);
                        LocalInfo info = new LocalInfo();
                        // The saved record takes the same code as the server request.
                        info.setCountry_code(currLocal.getCountry_code());
                        info.setProvince(provinceEt.getText().toString());
                        info.setCity(cityEt.getText().toString());
                        info.setAddr_1(addr1Et.getText().toString());
                        info.setAddr_2(addr2Et.getText().toString());
                        info.setZip_code(zipCodeEt.getText().toString());
                        info.setLocalName(nameEt.getText().toString());
                        info.setCountryName(countryEt.getText().toString());
                        info.setLbsCode(currLocal.getLbsCode());
                        if (mAddress != null) {
                            info.setLatitude(mAddress.getLatitude());
                            info.setLongitude(mAddress.getLongitude());
                        }
                        // An edit keeps the existing record's id, while a new record takes the
                        // location id and zone id from the server's reply.
                        if (isModify) {
                            info.setId(localInfo.getId());
                            LocalInfoDao localInfoDao = new LocalInfoDao(LocalAddActivity2.this);
                            localInfoDao.updateLocalInfo(info);
                        } else {
                            info.setId(result.getData().getLocation_id());
                            info.setZoneId(result.getData().getZoneId());
                            LocalInfoDao localInfoDao = new LocalInfoDao(LocalAddActivity2.this);
                            localInfoDao.addLocalInfo(info);
                        }

                        finish();
                    } else if (!code.equals("00000")) {
                        if (code.contains("token")) {
                            DialogHelper.getInstance().showLoginFailDialog(LocalAddActivity2.this);
                        } else {
                            getHelper().showMessage(code);
                        }
                    } else {
                        getHelper().showMessage(R.string.fail);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Both failure overloads dismiss the wait dialog and show the same message, whichever
            // one the HTTP client calls.
            @Override
            public void onFailure(int statusCode, Throwable responseString, String error) {
                dismissWaitDialog();
                getHelper().showMessage(R.string.fail);
            }

            @Override
            public void onFailure(Throwable e, JSONObject errorResponse) {
                dismissWaitDialog();
                getHelper().showMessage(R.string.fail);
            }
        });
    }

    /**
     * Turns a hex country code into a display name: the hex is parsed, for example "A" to 10,
     * mapped by StringUtils to an ISO code, and that code's index gives the name. It returns
     * "UNKOWN" when no code matches, and parseInt throws on text that is not hex.
     */
    private String getCountryName(String ipCountryCode) {
        int latternCode;
        latternCode = Integer.parseInt(ipCountryCode, 16);
        LogUtils.dTag(TAG, "countryName=" + latternCode);
        String countryName;
        countryName = StringUtils.getCurrentLocaltionISOCountryCodeString(latternCode);

        LogUtils.dTag(TAG, "countryName=" + countryName);

        String[] Countrys = getResources().getStringArray(R.array.country_name_list);
        String[] countryCodes = getResources().getStringArray(R.array.country_code_list);
        for (int i = 0; i < Countrys.length; i++) {
            if (countryName.equals(countryCodes[i])) {
                return Countrys[i];
            }
        }
        return "UNKOWN";
    }

    /**
     * Reverse of getCountryName: finds the typed country name in the resource array and stores the
     * hex of StringUtils' number for the code at that index; if nothing matches, countryCode keeps
     * its previous value.
     */
    private void getCountryCode() {
        String[] Countrys = getResources().getStringArray(R.array.country_name_list);
        String[] countryCodes = getResources().getStringArray(R.array.country_code_list);
        String country = countryEt.getText().toString();
        for (int i = 0; i < Countrys.length; i++) {
            if (Countrys[i].equals(country)) {
                countryCode = Integer.toHexString(StringUtils.getCurrentLocaltionISOCountryCodeNumber(countryCodes[i])).toUpperCase();
            }
        }
        LogUtils.dTag(TAG, "getCountryCode:" + countryCode);
    }

    /**
     * Asks the region service for the country; on the first round json and resp are null, on the
     * second json holds the fetched page and resp its URL, and resp != null tells ipToRegion which
     * kind of request this is.
     */
    private void fillCountry(String json, final String resp) {
        RegionJsonBean jsonBean = new RegionJsonBean();
        jsonBean.setLang(Locale.getDefault().getLanguage());
        jsonBean.setUrl(resp);
        jsonBean.setContent(json);
        ApiClient.getInstance().ipToRegion(this, resp != null, jsonBean, new JsonHttpResponseHandler(){
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A failure still posts to the handler so the form is set up from the cached
                // table.
                handler.sendEmptyMessage(0);
                super.onFailure(statusCode, headers, responseBody, error);
            }

            @Override
            public void onSuccess(int statusCode, JSONObject json) {
                try {
                    LogUtils.dTag("dbg..", "ip2region resp:" + json.toString());
                    // Once a map address has been chosen, a late region reply must not replace it.
                    if (useMapAddress) return;
                    RegionJsonBean.Resp response = new Gson().fromJson(json.toString(), RegionJsonBean.Resp.class);
                    String code = response.getData().getCountry_code();
                    String url = response.getData().getThird_party_url();
                    if(!StringUtils.isEmpty(code)) {
                        region = response.getData().getRegion_name();
                        String[] countryNameItems = getResources().getStringArray(R.array.country_name_list);
                        String[] countryCodeItems = getResources().getStringArray(R.array.country_code_list);

                        // A country at resource index i gets lbs code i+1 and hex code i+1 in
                        // upper case; for example i = 9 gives lbs code 10 and code "A". The loop
                        // stops at the first matching code.
                        for (int i = 0; i < countryCodeItems.length; i++) {
                            if (code.equals(countryCodeItems[i])) {
                                country = countryNameItems[i];

                                currLocal.setCountryName(country);
                                currLocal.setLbsCode(i+1);
                                currLocal.setCountry_code(Integer.toHexString(i+1).toUpperCase());

                                // For these two codes the province field loses focus, so it can
                                // only be set through the division picker.
                                if(currLocal.getCountry_code().equals("E2") || currLocal.getCountry_code().equals("2D")){
                                    inputState(false,provinceEt);
                                }
                                break;
                            }
                        }
                        // The handler runs whether or not a code matched, so the views are always
                        // refreshed.
                        handler.sendEmptyMessage(0);
                    } else {
                        // The second round passes the fetched URL as resp, so this check stops a
                        // reply without a country code from starting yet another fetch. If no
                        // fetch is started, the handler runs so the form is still set up.
                        if(!StringUtils.isEmpty(url) && resp==null)
                            parseRegion(url);
                        else
                            handler.sendEmptyMessage(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Fetches the third-party URL and hands the body back to fillCountry with that URL as resp,
     * which starts the second round; the bytes are decoded with the platform's default charset.
     */
    private void parseRegion(final String resp){
        ApiClient.getInstance().getUrl(this, resp, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String json = new String(responseBody);
                    LogUtils.dTag("dbg..", "parseRegion resp:" + json);
                    fillCountry(json, resp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                super.onSuccess(statusCode, headers, responseBody);
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A failed fetch still posts to the handler so the form is not left empty.
                handler.sendEmptyMessage(0);
                super.onFailure(statusCode, headers, responseBody, error);
            }
        });
    }

    /**
     * Resolves the map address's country. A non-empty, non-"0" code with at least one non-digit is
     * looked up in the code array; otherwise the upper-cased country name is matched against the
     * name array. Any match stores name, lbs code and hex code in currLocal, takes the admin area
     * as region and sets useMapAddress. The handler is posted in every case.
     */
    private void setCountryName() {
        String[] Countrys = getResources().getStringArray(R.array.country_name_list);
        String[] countryCodes = getResources().getStringArray(R.array.country_code_list);
        String regEx = "[0-9]*";
        Pattern p = Pattern.compile(regEx);
        // The pattern "[0-9]*" matches the empty string and any all-digit code such as "123", so
        // those codes go to the name branch below.
        Matcher m = p.matcher(mAddress.getCountryCode() == null ? "" : mAddress.getCountryCode());
        if (mAddress != null && !"0".equals(mAddress.getCountryCode()) && !TextUtils.isEmpty(mAddress.getCountryCode()) && !m.matches()) {
            for (int i = 0; i < countryCodes.length; i++) {
                if (countryCodes[i].equals(mAddress.getCountryCode())) {
                    int latternCode = StringUtils.getCurrentLocaltionISOCountryCodeNumber(countryCodes[i]);
                    countryCode = Integer.toHexString(latternCode).toUpperCase();
                    // The number from StringUtils follows the same one-based scheme as elsewhere,
                    // so a number n picks the name at index n-1; zero falls back to index 0.
                    if (latternCode > 0) {
                        country = Countrys[latternCode - 1];
                    } else {
                        country = Countrys[latternCode];
                    }
                    currLocal.setCountryName(country);
                    currLocal.setLbsCode(latternCode);
                    currLocal.setCountry_code(countryCode);
                    region = mAddress.getAdminArea();
                    useMapAddress = true;
                }
            }
        } else {
            for (int i = 0; i < Countrys.length; i++) {
                if (Countrys[i].equals(mAddress.getCountryName().toUpperCase())) {
                    country = Countrys[i];
                    countryCode = Integer.toHexString(i + 1).toUpperCase();
                    currLocal.setCountryName(country);
                    currLocal.setLbsCode(i + 1);
                    currLocal.setCountry_code(countryCode);
                    region = mAddress.getAdminArea();
                    useMapAddress = true;
                }
            }
        }
        handler.sendEmptyMessage(0);
    }

    /**
     * An EditText that is not focusable still fires its click listener but cannot be typed into,
     * which is how the province field becomes picker-only.
     */
    private void inputState(boolean bool, View view) {
        if (bool) {
            view.setFocusable(true);
            view.setFocusableInTouchMode(true);
        } else {
            view.setFocusable(false);
            view.setFocusableInTouchMode(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed result is used; a cancelled map screen leaves the form on the name
        // step.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 10001) {
                mAddress = data.getParcelableExtra("data");
                if (mAddress != null) {
                    LogUtils.iTag(TAG, "onActivityResult " + mAddress.toString());
                    setCountryName();
                    cityEt.setText(mAddress.getLocality());
                    // Only the text of the first address line up to its first space goes into the
                    // first address field, or an empty string if there is no first line.
                    String address = mAddress.getAddressLine(0) == null ? "" : mAddress.getAddressLine(0).toString().split(" ")[0];
                    addr1Et.setText(address);
                    zipCodeEt.setText(mAddress.getPostalCode());
                }
                // The address part is shown even if the returned address was null, so the user can
                // fill it in by hand.
                SoundPoolUtil.getInstance().play(this, 2);
                nameRl.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows a popup list of countries: the cached table's names once loaded, otherwise the
     * resource array. The tapped position is used as an index into whichever list backs that
     * choice.
     */
    private void showCountryDialog() {
        Log.d("dbg..", "showCountryDialog.." + countryNameList);
        View popView = LayoutInflater.from(this).inflate(R.layout.dialog_area, null);
        final PopupWindow popupWindow = new PopupWindow(popView, (int) getResources().getDimension(R.dimen.x800), (int) getResources().getDimension(R.dimen.x800), true);

        popupWindow.setContentView(popView);

        ListView listView = (ListView) popView.findViewById(R.id.family_lv);

        if (countryNameList.size() == 0) {
            countryAdapter = new ArrayAdapter<>(this,
                    android.R.layout.simple_dropdown_item_1line, getResources().getStringArray(R.array.country_name_list));

        } else {
            countryAdapter = new ArrayAdapter<>(this,
                    android.R.layout.simple_dropdown_item_1line, countryNameList);
        }


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popupWindow.dismiss();
                // Fallback with no cached table: the position indexes the resource code array and
                // the loop finds that same index, so position 0 gives lbs code 1 and country code
                // "1".
                if (countryInfoList.size() <= 0) {
                    String[] Countrys = getResources().getStringArray(R.array.country_name_list);
                    String[] countryCodes = getResources().getStringArray(R.array.country_code_list);
                    countryCode = countryCodes[position];
                    for (int i = 0; i < countryCodes.length; i++) {
                        if (countryCode.equals(countryCodes[i])) {
                            country = Countrys[i];
                            currLocal.setCountryName(country);
                            currLocal.setLbsCode(i + 1);
                            currLocal.setCountry_code(Integer.toHexString(i + 1).toUpperCase());
                            countryCode = currLocal.getCountry_code();
                            countryEt.setText(country);
                            Log.d("dbg..", String.format("country=%s,LbsCode=%s,Country_code=%s", country, currLocal.getLbsCode(), currLocal.getCountry_code()));
                            if (currLocal.getCountry_code().equals("E2") || currLocal.getCountry_code().equals("2D")) {
                                inputState(false, provinceEt);
                            }
                            break;
                        }
                    }
                } else {
                    Log.d("dbg..", "getCountry_code:" + countryInfoList.get(position).getCountry_code() + ",name=" + countryInfoList.get(position).getCountryName());
                    currLocal.setLbsCode(countryInfoList.get(position).getLbsCode());
                    currLocal.setCountry_code(countryInfoList.get(position).getCountry_code());
                    currLocal.setCountryName(countryInfoList.get(position).getCountryName());
                    countryEt.setText(countryInfoList.get(position).getCountryName());

                    // For "2D" and "E2" the first division is preselected and its lbs code
                    // replaces the country's, and the field is locked to the division picker.
                    if (countryInfoList.get(position).getCountry_code().equals("2D")) {
                        divisionsAdapter = new ArrayAdapter<>(LocalAddActivity2.this,
                                android.R.layout.simple_dropdown_item_1line, divisionsNameListCn);
                        provinceEt.setText(divisionsNameListCn.get(0));
                        currLocal.setLbsCode(divisionsListCn.get(0).getLbsCode());
                        inputState(false, provinceEt);

                    } else if (countryInfoList.get(position).getCountry_code().equals("E2")) {
                        divisionsAdapter = new ArrayAdapter<>(LocalAddActivity2.this,
                                android.R.layout.simple_dropdown_item_1line, divisionsNameListUs);
                        provinceEt.setText(divisionsNameListUs.get(0));
                        currLocal.setLbsCode(divisionsListUs.get(0).getLbsCode());
                        inputState(false, provinceEt);
                    } else {
                        // Other countries have no division list, so the province is cleared and
                        // can be typed freely with the country-level lbs code.
                        provinceEt.setText("");
                        currLocal.setLbsCode(countryInfoList.get(position).getLbsCode());
                        inputState(true, provinceEt);
                    }
                }

            }
        });

        // The adapter is attached after the listener so a tap always finds it in place.
        listView.setAdapter(countryAdapter);

        popupWindow.showAsDropDown(countryEt);
    }

    /**
     * Shows the division picker for the current country code, "2D" using the Cn lists and "E2" the
     * Us lists; the tapped position indexes the LocalInfo list matching the adapter's names.
     */
    private void showDivisionsDialog() {

        View popView = LayoutInflater.from(this).inflate(R.layout.dialog_area, null);
        final PopupWindow popupWindow = new PopupWindow(popView, (int) getResources().getDimension(R.dimen.x800), (int) getResources().getDimension(R.dimen.x800), true);

        popupWindow.setContentView(popView);

        ListView listView = (ListView) popView.findViewById(R.id.family_lv);

        if (currLocal.getCountry_code().equals("2D")) {
            divisionsAdapter = new ArrayAdapter<>(this,
                    android.R.layout.simple_dropdown_item_1line, divisionsNameListCn);
        } else if (currLocal.getCountry_code().equals("E2")) {
            divisionsAdapter = new ArrayAdapter<>(this,
                    android.R.layout.simple_dropdown_item_1line, divisionsNameListUs);
        }


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popupWindow.dismiss();
                if (currLocal.getCountry_code().equals("2D")) {
                    provinceEt.setText(divisionsListCn.get(position).getCountryName());
                    // The division's lbs code replaces the country-level one, so the add request
                    // sends the most specific code selected.
                    currLocal.setLbsCode(divisionsListCn.get(position).getLbsCode());
                } else if (currLocal.getCountry_code().equals("E2")) {
                    provinceEt.setText(divisionsListUs.get(position).getCountryName());
                    currLocal.setLbsCode(divisionsListUs.get(position).getLbsCode());
                }
            }
        });

        listView.setAdapter(divisionsAdapter);

        popupWindow.showAsDropDown(provinceEt);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Nothing is handled here; the result goes straight to the base class.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onPause() {
        // Sounds started by onCreate or the next step stop when the screen leaves the foreground.
        SoundPoolUtil.getInstance().stop();
        super.onPause();
    }
}
