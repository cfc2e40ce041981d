/*
 * Shows the faces registered for one device, whose uid arrives as the uid extra, and lets the user
 * delete or modify them. onCreate resolves the device's zone id from the local DeviceDatabase.
 * Each resume fetches the list from FaceHttpService and rebuilds faceResultList, prefixing each
 * thumbnail with a base URL chosen by zone. It then switches between the empty and list layouts.
 * Swipe callbacks index faceResultList by position: delete calls the service and refetches on
 * success, and modify opens FaceAddActivity with the chosen face.
 */
package cn.sylato.activity.my.face;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import app.cache.DeviceDatabase;
import app.net.CloudApiClient;

import cn.sylato.base.BaseActivity;
import cn.sylato.bean.FaceResult;
import cn.sylato.util.ActivityManager;
import cn.sylato.widget.FaceListAdapter;
import cn.welvefen.ybox.R;

import com.blankj.utilcode.util.LogUtils;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import faceapi.FaceHttpService;

public class FaceListActivity extends BaseActivity implements FaceListAdapter.onSwipeListener {
    @BindView(R.id.face_lv)
    public ListView faceLv;
    @BindView(R.id.add_btn)
    public Button addBtn;
    @BindView(R.id.progress_bar)
    public ProgressBar progressBar;
    CloudApiClient httpClient = new CloudApiClient();
    private String faceUid;
    private FaceListAdapter faceListAdapter;
    public static int MODIFY_CODE = 1;
    FaceHttpService faceHttpService = FaceHttpService.getInstance(this);
    List<FaceResult> faceResultList = new ArrayList<FaceResult>();
    /**
     * Set once in onCreate from the stored device. It chooses the thumbnail base URL and is sent
     * with every list and delete call.
     */
    int zoneId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityManager.getAppManager().addActivity(this);
        setContentView(R.layout.activity_face_list);
        super.onCreate(savedInstanceState);
        faceUid = getIntent().getStringExtra("uid");
        DeviceDatabase deviceDatabase = new DeviceDatabase(this);
        // The local database must hold a device for this uid, because its deviceInfo is read
        // straight away.
        zoneId = deviceDatabase.getDevice(faceUid).deviceInfo.zoneid;
        LogUtils.dTag("dev..face", "uid:" + faceUid);
        initView();
    }

    private void initView() {
        setTitle(getString(R.string.face));
        // The adapter is only created and given the swipe listener here. It is attached to the
        // ListView only when a fetch returns at least one face.
        faceListAdapter = new FaceListAdapter(this);
        faceListAdapter.setOnDelListener(this);
    }

    @Override
    public void onResume() {
        getFaceList();
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.add_btn)
    public void gotoAddFace() {
        Intent intent = new Intent();
        intent.putExtra("faceUid", faceUid);
        intent.setClass(FaceListActivity.this, FaceAddActivity.class);
        startActivity(intent);

    }

    /**
     * isEmptyFace shows the empty layout and hides the list, and isError also hides the add
     * button. Every call here passes false for isError, so the empty state leaves the button's
     * visibility as it was, while the non-empty branch always shows it.
     */
    private void showEmptyLayout(boolean isError, boolean isEmptyFace) {
        LogUtils.dTag("dev..face", "isEmptyDeviceList:" + isError + ",isEmptyFace:" + isEmptyFace);
        if (isEmptyFace) {
            findViewById(R.id.face_empty_ll).setVisibility(View.VISIBLE);
            findViewById(R.id.face_list_rl).setVisibility(View.GONE);
            if (isError) {
                addBtn.setVisibility(View.GONE);
            }
        } else {
            findViewById(R.id.face_empty_ll).setVisibility(View.GONE);
            findViewById(R.id.face_list_rl).setVisibility(View.VISIBLE);
            addBtn.setVisibility(View.VISIBLE);
        }
    }

    private void getFaceList() {
        // The wait dialog and progress bar are both shown here, and each callback path below
        // clears them.
        showWaitDialog();
        progressBar.setVisibility(View.VISIBLE);
        faceHttpService.getFaceList(faceUid, zoneId, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(Throwable error, JSONObject response) {
                dismissWaitDialog();
                super.onFailure(error, response);
                progressBar.setVisibility(View.GONE);
                // A failed request is shown as an empty face list, not as an error state.
                showEmptyLayout(false, true);
                LogUtils.dTag("dev..face uploadface", "fail=" + response.toString());
            }

            @Override
            public void onSuccess(JSONObject response) {
                dismissWaitDialog();
                // The list is cleared before parsing, so each fetch replaces the faces rather than
                // adding to them.
                faceResultList.clear();
                String postBack = response.toString();
                long time = System.currentTimeMillis();
                LogUtils.dTag("dev..face getFaceList", "返回=" + postBack + " 返回时间：" + time);
                progressBar.setVisibility(View.GONE);
                if (postBack != null) {
                    String message = response.optString("message");
                    int flag = response.optInt("flag");
                    // Only flag 1 reads the data array; any other flag shows the empty layout, and
                    // message is not shown.
                    if (flag == 1) {
                        JSONArray jsonArray;
                        try {
                            jsonArray = response.optJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject faceDataJson = jsonArray.getJSONObject(i);
                                String faceName = faceDataJson.optString("facename");
                                LogUtils.dTag("dev..face getFaceList", "facename=" + faceName);
                                String thumbBaseUrl = faceDataJson.optString("thumburl");
                                LogUtils.dTag("dev..face getFaceList", "thumburl=" + thumbBaseUrl);
                                String faceToken = faceDataJson.optString("facetoken");
                                LogUtils.dTag("dev..face getFaceList", "facetoken=" + faceToken);
                                FaceResult face = new FaceResult();
                                face.setFaceName(faceName);
                                // Zones 0 and 4 use thumbBaseUrl and every other zone uses
                                // thumbBaseUrlAlt, with the returned thumburl appended. For
                                // example, zoneId 2 with thumburl a.jpg gives thumbBaseUrlAlt plus
                                // a.jpg.
                                if (zoneId != 0 && zoneId != 4) {
                                    face.setFaceThumburl(FaceHttpService.thumbBaseUrlAlt + thumbBaseUrl);
                                } else {
                                    face.setFaceThumburl(FaceHttpService.thumbBaseUrl + thumbBaseUrl);
                                }
                                face.setFaceToken(faceToken);
                                faceResultList.add(face);
                            }
                            if (faceResultList.size() == 0) {
                                showEmptyLayout(false, true);
                            } else {
                                showEmptyLayout(false, false);
                                // The data is set before the adapter is attached, and the adapter
                                // is reattached on each successful fetch.
                                faceListAdapter.setData(faceResultList);
                                faceLv.setAdapter(faceListAdapter);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        showEmptyLayout(false, true);
                    }
                }
                super.onSuccess(response);
            }
        });

    }

    @Override
    public void onDel(int pos) {
        // pos indexes faceResultList, which is the list given to the adapter, so it matches the
        // swiped row.
        String faceToken = faceResultList.get(pos).getFaceToken();
        delFace(faceToken);
    }

    /**
     * On flag 1 the list is fetched again, which reopens the wait dialog. Any other flag shows the
     * server message in a long toast, and the list stays as it was.
     */
    private void delFace(String faceToken) {
        showWaitDialog();
        faceHttpService.deleteFace(faceUid, zoneId, faceToken, this, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(Throwable error, JSONObject response) {
                dismissWaitDialog();
                super.onFailure(error, response);
                LogUtils.dTag("dev..face uploadface", "fail=" + response.toString());
            }

            @Override
            public void onSuccess(JSONObject response) {
                dismissWaitDialog();
                String postBack = response.toString();
                long time = System.currentTimeMillis();
                LogUtils.dTag("dev..face getFaceList", "返回=" + postBack + " 返回时间：" + time);
                if (postBack != null) {
                    String message = response.optString("message");
                    int flag = response.optInt("flag");
                    if (flag == 1) {
                        getFaceList();
                    } else {
                        Toast.makeText(FaceListActivity.this, message, Toast.LENGTH_LONG).show();
                    }
                }
                super.onSuccess(response);
            }
        });
    }

    @Override
    public void onModify(int pos) {
        FaceResult face = faceResultList.get(pos);
        Intent intent = new Intent(this, FaceAddActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtra("faceUid", faceUid);
        // putSerializable accepts only Serializable values, so FaceResult must stay Serializable
        // for this to compile.
        bundle.putSerializable("face", face);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
