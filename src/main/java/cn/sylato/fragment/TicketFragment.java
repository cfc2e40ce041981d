/*
 * Builds a support-ticket form where the user picks a title, a device uid, a problem text, an LED
 * state and up to four photos, then submits them through ApiClient. Photos come from the camera or
 * the gallery; onActivityResult decodes and saves each one on a worker thread, shows it in the
 * grid through uploadImages and uploads it at once, so only the returned URL goes out later with
 * the ticket. The submit button runs getTickerInfo, which resolves a ticket type id from the
 * device's product, a per-product cache or the fragment arguments. It then calls submitTicket,
 * which validates the form and posts it. The token in shared preferences, the wait dialog and the
 * fields photoFile, updateImgIndex and ledStatusPos tie these steps together.
 */
package cn.sylato.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.BounceInterpolator;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import dialog.BottomDialogBuilder;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import device.CameraDevice;

import cn.sylato.activity.ContactActivity;
import cn.sylato.activity.adddevice.QRCodeScanActivity;
import cn.sylato.base.BaseActivity;
import cn.sylato.base.BaseFragment;
import cn.sylato.bean.UploadImage;
import cn.sylato.bean.json.sobot.ProductInfo;
import cn.sylato.bean.json.sobot.TicketBean;
import cn.sylato.bean.json.sobot.TicketTitleBean;
import cn.sylato.bean.json.sobot.UploadBean;
import cn.sylato.bean.result.ResultTypeAndDevLightState;
import cn.sylato.util.BitmapUtil;
import cn.sylato.util.DateUtil;
import cn.sylato.util.SharedPreferencesMaganger;
import cn.sylato.util.StringUtils;
import cn.sylato.util.UbiaUtil;
import cn.sylato.widget.LedStatusAdapter;
import cn.sylato.widget.UploadGridViewAdapter;
import cn.welvefen.ybox.R;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.LogUtils;
import com.cunoraz.gifview.library.GifView;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;

import manager.DeviceManager;

import app.dialog.DialogHelper;

import app.net.ApiClient;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 创建工单
 */
public class TicketFragment extends BaseFragment implements View.OnClickListener {


    /**
     * Closes the photo-source dialog if one has been built; bottomUpdateDialog stays null until
     * the first call to showUploadBottomDialog, so the check guards that case.
     */
    public void dismiss() {
        if (bottomUpdateDialog != null) {
            bottomUpdateDialog.dismiss();
        }
    }

    private Unbinder unbinder;
    private View rootView;
    /**
     * The file the camera app writes the next shot into and, after a picture is processed, the
     * file uploadFile sends; uploadFile reads this field at call time, so it has to be reassigned
     * before uploadFile runs.
     */
    private File photoFile;


    /**
     * Directory path ending in a slash, so appending updateFileName gives a full file path inside
     * the DCIM/YBox/temp folder that initView creates.
     */
    private String uploadFilePath;

    /**
     * Name of the saved copy of the current picture; both picker branches rewrite it with a
     * timestamp before saving, and the same value is appended to uploadFilePath to find that copy
     * again.
     */
    private String updateFileName;
    private DisplayImageOptions options;
    /**
     * Request codes given to startActivityForResult and matched in onActivityResult; the QR scan
     * screen uses 100, so these must stay distinct from that value.
     */
    private final int CAMERA_RESULT_CODE = 1;
    private final int ALBUM_RESULT_CODE = 2;
    /**
     * Index into uploadImages of the slot the user last tapped, taken from the view tag in
     * showUploadBottomDialog. showUploadImages reads it when it runs and uploadFile when the upload
     * starts, so the result lands in whichever slot is current at that moment.
     */
    private int updateImgIndex;


    ImageView[] updateImgs;
    private UploadGridViewAdapter uploadGridViewAdapter;

    public LinearLayout shopUrlLl;
    public TextView shopUrlTv;

    /**
     * Photo-source dialog, rebuilt on every slot tap; openSysCamera, openSysAlbum, dismiss and
     * onRequestPermissionsResult close it.
     */
    private BottomDialogBuilder bottomUpdateDialog;
    private GridView uploadImgGv;

    public ImageView uidImg, titleImg, statusImg;

    public EditText titleEt, contentEt;
    public TextView emailTv, mobileTv, commectTv;
    public EditText uidEt;
    public Button submitBtn;

    public GifView statusGifImg;

    /**
     * Holds the last uid taken from the arguments, the device picker or a scan, but getTickerInfo
     * and submitTicket read uidEt, so text typed into the field is what gets sent.
     */
    private String uid;

    private ApiClient httpClient = ApiClient.getInstance();

    /**
     * Ticket type id sent as ticket_typeid; getTickerInfo sets it before calling submitTicket, and
     * submitTicket falls back to a fixed id when it is still empty.
     */
    private String ticketId;

    /**
     * Token copied from shared preferences; getSobotToken refreshes it when the view is created,
     * before each upload and after a rejected submit.
     */
    private String sobotToken;


    private void getSobotToken() {
        sobotToken = SharedPreferencesMaganger.getSobotToken(getActivity());
    }

    /**
     * Resolves ticketId for the uid in the form and then hands off to submitTicket, which does the
     * form checks. It uses a fixed id for devices without ticket service and no positive product
     * id, a per-product id from shared preferences or from the server (then cached), or, when the
     * device or its productId is unknown, the "ticketId" argument with the fixed id as fallback.
     */
    private void getTickerInfo() {
        // An empty uid returns here with no message and no request, so submitTicket's own uid
        // prompt is never reached from this path.
        if (com.blankj.utilcode.util.StringUtils.isEmpty(uidEt.getText().toString())) {
            return;
        }
        // The typed uid is looked up in DeviceManager; a null device, deviceInfo or productId
        // skips the product logic and falls through to the argument path at the end.
        CameraDevice devide = DeviceManager.getDevice(uidEt.getText().toString());
        LogUtils.d("guo..", "getTickerInfo devide=" + devide);
        // Stays "0" unless StringUtils.isDigital accepts the device's productId, which keeps
        // non-numeric ids out of Integer.parseInt below.
        String productId = "0";
        if (devide != null && devide.deviceInfo != null && devide.deviceInfo.productId != null) {
            if (StringUtils.isDigital(devide.deviceInfo.productId)) {
                productId = devide.deviceInfo.productId;
            }
            // Example: hasTicketService false with productId "0" takes the fixed type id and skips
            // the product lookup; with productId "12" it goes on to the cache check instead.
            if (!devide.deviceInfo.hasTicketService && Integer.parseInt(productId) <= 0) {
                showWaitDialog(getActivity());
                ticketId = "c70bb0c0a26041869531988e10f02108";
                submitTicket();
                return;
            }
            // The cache is keyed by product id, so after one successful lookup for a product the
            // later submits take the else branch and reuse the stored id without a request.
            if (StringUtils.isEmpty(SharedPreferencesMaganger.getTicketId(getActivity(), productId))) {
                ProductInfo productInfo = new ProductInfo();
                productInfo.setToken(getHelper().getConfig("TOKEN"));
                productInfo.setProduct_id(productId);

                String finalProductId = productId;
                // finalProductId exists because the anonymous handler can only capture an
                // effectively final local, and productId is reassigned above.
                ApiClient.getInstance().getTicketProductInfo(getActivity(), productInfo, new AsyncHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        dismissWaitDialog(getActivity());
                        LogUtils.dTag("guo..", "getTicketProductInfo onFailure:" + error.getMessage());
                    }

                    @Override
                    public void onStart() {
                        // The wait dialog opens when the request starts. onFailure closes it, and
                        // on success it is closed directly or by submitTicket on every path it ends.
                        showWaitDialog(getActivity());
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        LogUtils.dTag("guo..", "getTicketProductInfo response:" + new String(responseBody));
                        try {
                            // Only code 0 counts as success and stores the returned ticket_id; any
                            // other code is shown after the failure text, and a parse error only
                            // closes the wait dialog, with no message.
                            JSONObject jsonFather = new JSONObject(new String(responseBody));
                            int code = jsonFather.optInt("code");
                            if (code == 0) {
                                JSONObject jsonData = jsonFather.getJSONObject("data");
                                ticketId = jsonData.optString("ticket_id");
                                SharedPreferencesMaganger.setTicketId(getActivity(), finalProductId, ticketId);
                                submitTicket();
                            } else {
                                dismissWaitDialog(getActivity());
                                getHelper().showMessage(getString(R.string.kefu_submit_failed) + code);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            dismissWaitDialog(getActivity());
                        }
                    }
                });
            } else {
                // This path makes no request, so there is no onStart to open the wait dialog; it
                // is opened here, and submitTicket closes it on every outcome.
                showWaitDialog(getActivity());
                ticketId = SharedPreferencesMaganger.getTicketId(getActivity(), productId);
                submitTicket();
            }
            return;
        }
        LogUtils.d("guo..", "getTickerInfo ticketId=" + ticketId);
        // Reached when the device, its info or its productId is unknown, and no wait dialog is
        // opened on this path. getArguments() must be non-null here, as initView also requires.
        ticketId = getArguments().getString("ticketId");
        if (ticketId == null)
            ticketId = "c70bb0c0a26041869531988e10f02108";
        submitTicket();
    }


    /**
     * Empty until a title list is loaded, first from the comma-joined cache
     * and then from the server.
     */
    String[] titles = new String[0];


    /**
     * Fills titles twice: at once from the cached comma-joined string, then from the server, whose
     * list replaces both the array and the cache on code 0. A failed or non-zero response leaves
     * the cached titles in place.
     */
    private void getTicketTitle() {
        if (SharedPreferencesMaganger.getTicketTitle(getActivity()) != null) {
            titles = SharedPreferencesMaganger.getTicketTitle(getActivity()).split(",");
        }
        TicketTitleBean ticketTitleBean = new TicketTitleBean();
        ticketTitleBean.setApp_type(1);
        ticketTitleBean.setLang(UbiaUtil.isCN(getActivity()) ? "cn" : "en");
        httpClient.getTicketTitle(getActivity(), ticketTitleBean, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(Throwable e, JSONObject errorResponse) {
                if (e != null) {
                    LogUtils.dTag("guo..", "getTicketTitle onFailure:" + e.getMessage());
                }
                super.onFailure(e, errorResponse);
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                super.onSuccess(statusCode, response);
                LogUtils.dTag("guo..", "getTicketTitle response:" + response.toString());
                int code = response.optInt("code");
                if (code == 0) {
                    // The response is parsed again with Gson into TicketTitleBean.Resp, whose data
                    // becomes the array the title picker shows.
                    TicketTitleBean.Resp resp = new Gson().fromJson(response.toString(), TicketTitleBean.Resp.class);
                    titles = resp.getData();
                    // Every title is followed by a comma, e.g. ["A","B"] is stored as "A,B,";
                    // String.split drops the trailing empty field, so reading it back gives
                    // ["A","B"]. A title that contains a comma comes back as two entries.
                    StringBuilder sb = new StringBuilder();
                    for (String title : titles) {
                        sb.append(title);
                        sb.append(",");
                    }
                    SharedPreferencesMaganger.setTicketTitle(getActivity(), sb.toString());
                }
            }
        });
    }

    /**
     * Runs once per inflated root: binds the views, seeds the grid with one empty slot, fills the
     * uid field from the "uid" argument and prepares the temp folder and file names for pictures.
     * It needs non-null arguments.
     */
    private void initView() {
        commectTv = (TextView) rootView.findViewById(R.id.contact_tv_3);
        emailTv = (TextView) rootView.findViewById(R.id.contact_tv_1);
        mobileTv = (TextView) rootView.findViewById(R.id.contact_tv_2);
        shopUrlTv = (TextView) rootView.findViewById(R.id.shopurl_tv);
        shopUrlLl = (LinearLayout) rootView.findViewById(R.id.shop_ll);
        View layout = rootView.findViewById(R.id.contact_ll);
        layout.setVisibility(View.VISIBLE);
        LogUtils.dTag("guo..PhotoFragment", "initView.");
        uploadImgGv = (GridView) rootView.findViewById(R.id.upload_img_gv);
        // The first listener opens the photo-source dialog and the second removes a slot; both
        // handlers read the slot index from the clicked view's tag as an Integer.
        uploadGridViewAdapter = new UploadGridViewAdapter(getActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showUploadBottomDialog(view);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                removeUploadImages(view);
            }
        });
        uploadImgGv.setAdapter(uploadGridViewAdapter);

        // This empty UploadImage is the add slot; a slot without a bitmap is what showUploadImages
        // grows the list from.
        UploadImage uploadImage = new UploadImage();
        uploadImages.add(uploadImage);
        uploadGridViewAdapter.setData(uploadImages);
        titleEt = (EditText) rootView.findViewById(R.id.edit_title);
        uidEt = (EditText) rootView.findViewById(R.id.edit_uid);
        statusImg = (ImageView) rootView.findViewById(R.id.image_status);
        contentEt = (EditText) rootView.findViewById(R.id.edit_content);
        titleImg = (ImageView) rootView.findViewById(R.id.image_title);
        uidImg = (ImageView) rootView.findViewById(R.id.image_uid);
        statusGifImg = (GifView) rootView.findViewById(R.id.image_led_status);
        submitBtn = (Button) rootView.findViewById(R.id.submit_btn);
        Bundle args = getArguments();
        uid = args.getString("uid");
        uidEt.setText(uid);

        uidImg.setOnClickListener(this);
        titleImg.setOnClickListener(this);
        statusImg.setOnClickListener(this);
        submitBtn.setOnClickListener(this);

        rootView.findViewById(R.id.image_status_rl).setOnClickListener(this);


        updateImgs = new ImageView[]{(ImageView) rootView.findViewById(R.id.upload_img_1),
                (ImageView) rootView.findViewById(R.id.upload_img_2),
                (ImageView) rootView.findViewById(R.id.upload_img_3),
                (ImageView) rootView.findViewById(R.id.upload_img_4)};

        uploadRemoveImgs = new ImageView[]{(ImageView) rootView.findViewById(R.id.upload_remove_1),
                (ImageView) rootView.findViewById(R.id.upload_remove_2),
                (ImageView) rootView.findViewById(R.id.upload_remove_3),
                (ImageView) rootView.findViewById(R.id.upload_remove_4)};


        // Creates the DCIM/YBox/temp folder on external storage if it is absent; mkdirs also
        // creates missing parents, and its boolean result is not checked.
        File temp = new File(Environment.getExternalStorageDirectory() + "/" +
                Environment.DIRECTORY_DCIM + "/YBox/temp/");
        if (!temp.exists()) {
            temp.mkdirs();
        }
        // The name's timestamp is taken once, when the view is built; the camera app writes into
        // this file through the FileProvider URI until onActivityResult points photoFile at a
        // processed copy.
        photoFile = new File(Environment.getExternalStorageDirectory() + "/" +
                Environment.DIRECTORY_DCIM + "/YBox/temp/",
                DateUtil.formatHttpParamStyle(System.currentTimeMillis()) + "temp.jpg");
        uploadFilePath = Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DCIM + "/YBox/temp/";
        updateFileName = "upload.jpg";
    }


    private void AddUploadImg() {
    }

    ImageView[] uploadRemoveImgs;

    /**
     * Slots shown in the grid, never more than four after any add or remove; filled slots carry a
     * bitmap and, after a successful upload, a URL, and a slot without a bitmap acts as the add
     * button.
     */
    List<UploadImage> uploadImages = new ArrayList<>();

    /**
     * When all four slots hold pictures there is no add slot, so one is appended first and removal
     * leaves three pictures plus an add slot. Example: [a,b,c,d] becomes [a,b,c,d,empty], and
     * removing tag 1 gives [a,c,d,empty]. In every other case the slot is simply removed.
     */
    public void removeUploadImages(View view) {
        if (uploadImages.size() == 4) {
            if (uploadImages.get(uploadImages.size() - 1).getBitmap() != null) {
                UploadImage uploadImage = new UploadImage();
                uploadImages.add(uploadImage);
            }
        }


        // The double cast selects List.remove(int index); passing the Integer tag directly would
        // call remove(Object) and search for an equal element instead.
        uploadImages.remove((int) (Integer) view.getTag());
        uploadGridViewAdapter.setData(uploadImages);
    }

    /**
     * Posts to the UI thread because it is called from the picker worker threads and changes the
     * adapter's data.
     */
    private void showUploadImages(Bitmap bitmap) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Tapping the add slot (no bitmap yet) while under four slots appends a new add
                // slot before the tapped one is filled, e.g. [a,b,empty] at index 2 becomes
                // [a,b,c,empty]. At four slots nothing is appended, so [a,b,c,empty] becomes
                // [a,b,c,d]. Tapping a filled slot replaces its bitmap and appends nothing.
                if (uploadImages.size() < 4) {
                    if (uploadImages.get(updateImgIndex).getBitmap() == null) {
                        UploadImage image = new UploadImage();
                        uploadImages.add(image);
                    }
                }
                if (bitmap != null) {
                    uploadImages.get(updateImgIndex).setBitmap(bitmap);
                }
                uploadGridViewAdapter.setData(uploadImages);
            }
        });
    }

    private Dialog showTipDialog;

    /**
     * Checks title, uid, content and LED choice in that order and reports only the first one
     * missing, closing the wait dialog because callers may have opened it. It then builds a
     * TicketBean with its extend fields and the joined image URLs, and posts it with the token
     * read fresh from shared preferences.
     */
    private void submitTicket() {
        if (StringUtils.isEmpty(titleEt.getText().toString())) {
            getHelper().showMessage(R.string.kefu_input_question);
            dismissWaitDialog(getActivity());
            return;
        }
        if (StringUtils.isEmpty(uidEt.getText().toString())) {
            getHelper().showMessage(R.string.kefu_input_uid);
            dismissWaitDialog(getActivity());
            return;
        }
        if (StringUtils.isEmpty(contentEt.getText().toString())) {
            getHelper().showMessage(R.string.kefu_input_question_detail);
            dismissWaitDialog(getActivity());
            return;
        }
        // GONE is read as no LED state confirmed; only the confirm case in onClick makes
        // statusGifImg visible.
        if (statusGifImg.getVisibility() == View.GONE) {
            getHelper().showMessage(R.string.kefu_light_status_tip);
            dismissWaitDialog(getActivity());
            return;
        }

        TicketBean ticketBean = new TicketBean();
        ticketBean.setCompanyid(ContactActivity.Kefu_Companyid);
        ticketBean.setPartnerid(getHelper().getConfig("USER_UUID"));
        List<TicketBean.ExtendFieldsBean> extend_fieldsBeans = new ArrayList<>();
        // With no ticketId an extra normal-type field comes first, so extend_fields is [normal,
        // app version, uid, light]; otherwise it holds only the last three, in that order.
        if (StringUtils.isEmpty(ticketId)) {
            ticketId = "c70bb0c0a26041869531988e10f02108";
            //无ticket_id时使用默认工单类型，并标记普通字段
            TicketBean.ExtendFieldsBean extendFieldsBean = new TicketBean.ExtendFieldsBean();
            extendFieldsBean.setFieldid(ContactActivity.Kefu_fieldid_normal);
            extendFieldsBean.setField_value("1");
            extend_fieldsBeans.add(extendFieldsBean);
        }
        ticketBean.setTicket_typeid(ticketId);
        ticketBean.setTicket_from("4");
        ticketBean.setTicket_title(titleEt.getText().toString());
        ticketBean.setTicket_content(contentEt.getText().toString());
        TicketBean.ExtendFieldsBean extendFieldsBean = new TicketBean.ExtendFieldsBean();
        extendFieldsBean.setFieldid(ContactActivity.Kefu_fieldid_appver);
        extendFieldsBean.setField_value(UbiaUtil.getLocalVersionName(getContext()));
        extend_fieldsBeans.add(extendFieldsBean);
        TicketBean.ExtendFieldsBean uidBean = new TicketBean.ExtendFieldsBean();
        uidBean.setFieldid(ContactActivity.Kefu_fieldid_uid);
        uidBean.setField_value(uidEt.getText().toString());
        extend_fieldsBeans.add(uidBean);
        TicketBean.ExtendFieldsBean lightStauts = new TicketBean.ExtendFieldsBean();
        lightStauts.setFieldid(ContactActivity.Kefu_fieldid_light);
        // ledStatus and lightStautuValues are parallel arrays of eight, so the confirmed GIF's
        // position picks the value sent; ledStatusPos starts at 0.
        lightStauts.setField_value(lightStautuValues[ledStatusPos]);
        extend_fieldsBeans.add(lightStauts);
        ticketBean.setExtend_fields(extend_fieldsBeans);

        // Only slots whose upload returned a URL are included, each followed by ";", e.g. two
        // uploaded photos give "u1;u2;". A picture whose upload is still running or did not return
        // a URL is left out without notice.
        StringBuilder stringBuilder = new StringBuilder();
        for (UploadImage uploadImage : uploadImages) {
            if (uploadImage.getUrl() != null) {
                stringBuilder.append(uploadImage.getUrl());
                stringBuilder.append(";");
            }
        }
        ticketBean.setFile_str(stringBuilder.toString());
        httpClient.submitTicket(getActivity(), SharedPreferencesMaganger.getSobotToken(getActivity()), ticketBean, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(Throwable e, JSONObject errorResponse) {
                dismissWaitDialog(getActivity());
                super.onFailure(e, errorResponse);
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                super.onSuccess(statusCode, response);
                dismissWaitDialog(getActivity());
                LogUtils.dTag("guo..", "submitTicket response:" + response.toString());
                // Success here is ret_code "000000", unlike code 0 in the product and title calls.
                // Any other code reloads the token from preferences and shows the code after the
                // failure text.
                String code = response.optString("ret_code");
                if (code.equals("000000")) {
                    try {
                        showTipDialog = DialogHelper.getInstance().showTitledDialog(getActivity(),
                                getString(R.string.kefu_submit_success), getString(R.string.ok), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // The cast requires the host to be ContactActivity; after
                                        // the OK tap it reloads the ticket list and switches the
                                        // screen to it.
                                        ContactActivity activity = (ContactActivity) getActivity();
                                        activity.listFragment.loadView();
                                        activity.showList();
                                        showTipDialog.dismiss();
                                    }
                                });

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    getSobotToken();
                    getHelper().showMessage(getString(R.string.kefu_submit_failed) + code);
                }
            }
        });
    }

    /**
     * Uploads whatever photoFile points to at call time. The returned URL is stored on the slot at
     * updateImgIndex when the upload starts. A non-success code or a parse error leaves that slot
     * without a URL.
     */
    private void uploadFile() {
        // The token is reloaded first because the upload call takes it as an argument.
        getSobotToken();
        // If this slot is removed before the response arrives, the URL is set on an object no
        // longer in uploadImages, so submitTicket never sends it.
        final UploadImage uploadTarget = uploadImages.get(updateImgIndex);
        httpClient.uploadTicketFile(photoFile, sobotToken, new AsyncHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String response = new String(responseBody);
                LogUtils.dTag("guo..", "uploadTicketFile response:" + response);
                try {
                    JSONObject jsonResult = new JSONObject(response);
                    if (jsonResult.optString("ret_code").equals("000000")) {
                        Gson gson = new Gson();
                        UploadBean.Resp uploadBean = gson.fromJson(response, UploadBean.Resp.class);
                        String url = uploadBean.getItem().getFile_url();
                        uploadTarget.setUrl(url);
                    }
                } catch (Exception ignored) {

                }
                super.onSuccess(statusCode, headers, responseBody);
            }
        });
    }


    /**
     * Handles the camera, album and QR-scan results; any result other than RESULT_OK returns early
     * without calling super. Picture results are decoded, saved and, for the camera, compressed on
     * a new Thread so that this work stays off the UI thread, then shown in the grid and uploaded.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.dTag("guo..", "requestCode=" + requestCode + ",resultCode=" + resultCode);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        updateFileName = DateUtil.formatToEventFileName(System.currentTimeMillis()) + "_upload.jpg";

        switch (requestCode) {
            // 拍照返回
            case CAMERA_RESULT_CODE: {
                // readPictureDegree decodes the captured file at photoFile; the copy is saved
                // under DCIM/YBox/temp with saveImage on Android 11 (R) and later and with
                // saveFile before that, then compressed from uploadFilePath + updateFileName.
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            String path = photoFile.getAbsolutePath();
                            updateFileName = DateUtil.formatHttpParamStyle(System.currentTimeMillis()) + "upload.jpg";
                            Bitmap bitmap = BitmapUtil.readPictureDegree(path);
                            if (bitmap != null) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                    BitmapUtil.saveImage(getActivity(), updateFileName, Environment.DIRECTORY_DCIM + "/YBox/temp/", bitmap);
                                } else {
                                    BitmapUtil.saveFile(getActivity(), uploadFilePath, updateFileName, bitmap);
                                }
                                String compressPath = BitmapUtil.compressBitmap(uploadFilePath + updateFileName, getActivity());
                                if (compressPath != null) {
                                    // photoFile now points at the compressed copy, which is what
                                    // uploadFile sends, while the grid shows the decoded bitmap;
                                    // this assignment must come before uploadFile, which reads the
                                    // field.
                                    photoFile = new File(compressPath);
                                    LogUtils.dTag("guo..face", "相册图片：" + compressPath);
                                    showUploadImages(bitmap);
                                    uploadFile();
                                } else {
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            getHelper().showMessage(R.string.face_add_fail_again);
                                        }
                                    });

                                }
                            } else {
                                ToastUtils.showShort(R.string.fail);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        super.run();
                    }
                }.start();
            }
            break;
            //如果是选了内容
            case ALBUM_RESULT_CODE: {

                new Thread() {
                    @Override
                    public void run() {
                        Cursor cursor = null;
                        try {
                            // getData() is the picked image's content URI; the query reads its
                            // DATA column for a file path and ORIENTATION for a rotation in
                            // degrees. A missing DATA column throws IllegalArgumentException, and
                            // so does a non-numeric orientation, since NumberFormatException
                            // extends it; both are caught and the cursor is closed in finally.
                            Uri imageFilePath = data.getData();
                            cursor = getActivity().getContentResolver().query(imageFilePath, null, null, null, null);
                            if (cursor != null && cursor.moveToFirst()) {
                                updateFileName = DateUtil.formatHttpParamStyle(System.currentTimeMillis()) + "upload.jpg";
                                String imagePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                                String orientation = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.ORIENTATION));
                                // A null orientation keeps 0, so rotaingImageView is asked for no
                                // rotation.
                                int orientationNum = 0;
                                if (orientation != null) {
                                    orientationNum = Integer.valueOf(orientation);
                                }
                                Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
                                bitmap = BitmapUtil.rotaingImageView(orientationNum, bitmap);

                                if (bitmap != null) {
                                    LogUtils.dTag("guo..", "bitmap=" + bitmap.getHeight());
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                        BitmapUtil.saveImage(getActivity(), updateFileName, Environment.DIRECTORY_DCIM + "/YBox/temp/", bitmap);
                                    } else {
                                        BitmapUtil.saveFile(getActivity(), uploadFilePath, updateFileName, bitmap);
                                    }
                                    // Unlike the camera branch, no compression step runs; the
                                    // saved copy at uploadFilePath + updateFileName is uploaded as
                                    // is.
                                    String compressPath = uploadFilePath + updateFileName;
                                    photoFile = new File(compressPath);
                                    LogUtils.dTag("guo..face", "相册图片：" + compressPath);

                                    showUploadImages(bitmap);
                                    uploadFile();
                                }
                            }
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        } finally {
                            if (cursor != null) {
                                cursor.close();
                            }
                        }
                        super.run();
                    }
                }.start();

            }
            break;
            // Result of the QR scan started from showDialog; a "result" extra replaces both the
            // uid field and uid, and a missing extra leaves them unchanged.
            case 100:
                String qrcode = data.getStringExtra("result");
                if (qrcode != null) {
                    uidEt.setText(qrcode);
                    uid = qrcode;
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * One dispatcher for the form's own views and for buttons inside the photo-source and LED
     * dialogs, which register this fragment as their listener; the ids come from several layouts.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.camera_rl:
                openSysCamera();
                break;
            case R.id.album_rl:
                openSysAlbum();
                break;
            case R.id.cancel_rl:
                dismiss();
                break;
            case R.id.submit_btn:
                getTickerInfo();
                break;
            case R.id.image_status:
            case R.id.image_status_rl:
                showLedStatusBottomDialog();
                break;
            // Confirms the LED choice: shows the GIF at ledStatusPos, which also satisfies
            // submitTicket's LED check, and closes the dialog if it is showing.
            case R.id.status_submit_btn:
                statusGifImg.setVisibility(View.VISIBLE);
                statusGifImg.setGifResource(ledStatus[ledStatusPos]);
                if (bottomLedStatusDialog != null && bottomLedStatusDialog.isShowing())
                    bottomLedStatusDialog.dismiss();
                break;
            case R.id.image_title:
                showDialog(1, titles, R.id.edit_title);
                break;
            case R.id.image_uid:
                // Builds n+1 entries for n devices: one "nickName - viewPassword" entry per device
                // plus a last scan entry; showDialog treats the last position as scan and writes
                // the text after the final dash into the uid field.
                List<CameraDevice> cameraDevices = DeviceManager.devices;
                String[] values = new String[cameraDevices.size() + 1];
                for (int i = 0; i < cameraDevices.size(); i++) {

                    values[i] = cameraDevices.get(i).deviceInfo.nickName +
                            " - " + cameraDevices.get(i).getViewPassword();
                }
                values[cameraDevices.size()] = getString(R.string.kefu_scan_input_uid);
                showDialog(2, values, R.id.edit_uid);
                break;
            default:
                break;
        }

    }

    private BottomDialogBuilder bottomLedStatusDialog;

    private LedStatusAdapter ledStatusAdapter;
    private AbsListView stateGv;

    /**
     * Eight LED GIF resources; a position in this array is the ledStatusPos stored by the LED
     * dialog and the index into lightStautuValues.
     */
    int[] ledStatus = new int[]{R.drawable.led_status_1, R.drawable.led_status_2, R.drawable.led_status_3,
            R.drawable.led_status_4, R.drawable.led_status_5, R.drawable.led_status_6,
            R.drawable.led_status_7, R.drawable.led_status_8};


    /**
     * Set on every tap in the LED dialog, before the confirm button, so closing the dialog after a
     * tap still keeps the new index even though no GIF is shown.
     */
    private int ledStatusPos;

    /**
     * Values sent as the light extend field, index-aligned with ledStatus; both arrays must keep
     * the same length and order.
     */
    String[] lightStautuValues = new String[]{"608519956863507", "608519956865176", "607572840569198", "608519956867489", "608519956869673", "608519956860950", "608724160264938", "607572840566151"};


    /**
     * Reuses the root view across calls: a cached root is detached from its old parent before
     * being returned, and initView runs only on the first inflate, so form text and slots survive
     * view recreation. The token and title list are reloaded on every call.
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
            rootView = inflater.inflate(R.layout.activity_ticket, null);
            initView();
            LogUtils.dTag("guo..PhotoFragment", "cloudListFragment ..onCreateView.");
        }
        getSobotToken();
        getTicketTitle();
        // ButterKnife binds on every call, and onDestroyView unbinds the most recent binder.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * Opens the gallery picker for images; the pick comes back in onActivityResult under
     * ALBUM_RESULT_CODE, and the photo-source dialog is closed right after the launch.
     */
    public void openSysAlbum() {

        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, ALBUM_RESULT_CODE);

        if (bottomUpdateDialog != null) {
            bottomUpdateDialog.dismiss();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Only the camera permission code is handled; the photo dialog closes whatever the answer, and
     * the camera opens only when the first result is granted. An empty grantResults, which Android
     * delivers when the request is interrupted, counts as denied.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == BaseActivity.CODE_FOR_CAMREA_PERMISSION) {
            bottomUpdateDialog.dismiss();
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openSysCamera();
            }

        }
    }


    /**
     * Launches the camera only when requestPermission returns true; the full-size image goes into
     * photoFile through a FileProvider URI. Its authority, the package name plus ".provider", has
     * to match the app's declared provider, or getUriForFile throws IllegalArgumentException.
     */
    public void openSysCamera() {
        if (requestPermission(BaseActivity.CODE_FOR_CAMREA_PERMISSION)) {
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".provider", photoFile);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);


            startActivityForResult(cameraIntent, CAMERA_RESULT_CODE);

            bottomUpdateDialog.dismiss();
        }

    }


    /**
     * Shows items as a drop-down under the view dropDownId. Type 1 copies the tapped title into
     * titleEt; any other type treats the last item as the QR-scan entry and every other item as
     * "name - uid".
     */
    public void showDialog(final int type, final String[] items, int dropDownId) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View view = inflater.inflate(R.layout.dialog_area, null);

        // Width comes from the x800 dimension and height wraps the list; the final true makes the
        // window focusable.
        final PopupWindow popupWindow = new PopupWindow(view, (int) getResources().getDimension(R.dimen.x800), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setContentView(view);

        ListView familyAreaListView = (ListView) view.findViewById(R.id.family_lv);

        familyAreaListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                if (type == 1) {
                    titleEt.setText(items[position]);
                } else if (position == items.length - 1) {
                    // 最后一项为扫码输入
                    Intent intent = new Intent(getActivity(), QRCodeScanActivity.class);
                    startActivityForResult(intent, 100);
                } else {
                    // 条目格式为 "名称 - uid"
                    int start = items[position].lastIndexOf("-");
                    // Example: in "Cam - X1" the last '-' is at index 4, so substring(6) gives
                    // "X1"; lastIndexOf means a dash inside the nickname still leaves the right
                    // uid.
                    uid = items[position].substring(start + 2);
                    uidEt.setText(uid);
                }
                popupWindow.dismiss();
            }
        });

        ArrayAdapter arrayAdapter = new ArrayAdapter(getActivity(), android.R.layout.simple_list_item_1, items);
        familyAreaListView.setAdapter(arrayAdapter);

        popupWindow.showAsDropDown(rootView.findViewById(dropDownId));

    }

    /**
     * Builds a new LED dialog on each call over the local ledStatus GIFs; a tap only selects the
     * item and records its position, and the confirm button, routed to onClick, applies it.
     */
    public void showLedStatusBottomDialog() {
        View view = getLayoutInflater().inflate(R.layout.dialog_led_status, null);
        // No server states here: the list shows the local ones, ledStatus.
        ResultTypeAndDevLightState localStates = new ResultTypeAndDevLightState();
        localStates.setLed_state(ledStatus);
        ledStatusAdapter = new LedStatusAdapter(getActivity(), localStates, 0);
        stateGv = (AbsListView) view.findViewById(R.id.status_gv);
        stateGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ledStatusAdapter.select(position);
                ledStatusPos = position;
            }
        });
        stateGv.setAdapter(ledStatusAdapter);
        // The title's back arrow closes the dialog, not the screen behind it.
        view.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomLedStatusDialog.dismiss();
            }
        });

        view.findViewById(R.id.status_submit_btn).setOnClickListener(this);
        bottomLedStatusDialog = new BottomDialogBuilder(getActivity());
        bottomLedStatusDialog
                .setContentView(view)
                .setBackgroundColor(Color.TRANSPARENT)
                .setCancelable(true)
                .setMaskColor(Color.TRANSPARENT)
                .setShowInterpolator(new BounceInterpolator())
                .setDismissInterpolator(new AnticipateInterpolator())
                .setCanceledOnTouchOutside(true)
                .show();
    }

    public void showUploadBottomDialog(View view) {
        // The tag is the tapped slot's index; camera, album and cancel in this dialog are all
        // handled by onClick.
        updateImgIndex = (Integer) view.getTag();
        View inflate = getLayoutInflater().inflate(R.layout.dialog_usephoto, null);
        inflate.findViewById(R.id.cancel_rl).setOnClickListener(this);
        inflate.findViewById(R.id.album_rl).setOnClickListener(this);
        inflate.findViewById(R.id.camera_rl).setOnClickListener(this);

        bottomUpdateDialog = new BottomDialogBuilder(getActivity());
        bottomUpdateDialog
                .setContentView(inflate)
                .setBackgroundColor(Color.TRANSPARENT)
                .setMaskColor(Color.TRANSPARENT)
                .setCancelable(true)
                .setShowInterpolator(new BounceInterpolator())
                .setDismissInterpolator(new AnticipateInterpolator())
                .setCanceledOnTouchOutside(true)
                .show();
    }


}
