/*
 * Turns the JSON body of one cloud-recording list reply into FileInfo entries and merges them into
 * the view model that sent the request. CloudSaveListResponseHandler starts it with the raw reply,
 * and the thread reads the view model and a fresh per-request list through that handler. Each kept
 * record gets its paths, AI labels, storage provider, an OSS client and a record time parsed from
 * its file name. After the loop it updates the view model's list and the app-wide
 * UbiaApplication.CloudFileList, starts thumbnail loading when playback is permitted, and reports
 * the page number to CloudLoadCallbackInterface_Manager.
 */
package cn.sylato.mv.ui.main;

import android.os.Message;
import android.util.Log;

import app.net.ApiClient;

import cn.sylato.UbiaApplication;
import cn.sylato.bean.FileInfo;
import cn.sylato.bean.json.CloudSaveListJsonBean;
import cn.sylato.interfaceManager.CloudLoadCallbackInterface_Manager;
import cn.sylato.oss.OssService;
import cn.sylato.util.PermissionUtil;

import com.blankj.utilcode.util.CacheDoubleUtils;
import com.google.gson.Gson;

import java.util.Date;
import java.util.List;
import java.util.Locale;

class CloudSaveListParseThread extends Thread {
    final String json;
    final CloudSaveListResponseHandler responseHandler;

    CloudSaveListParseThread(CloudSaveListResponseHandler responseHandler, String json) {
        this.responseHandler = responseHandler;
        this.json = json;
    }

    public void run() {
        // This runs on its own thread, so every UI signal below goes out through postValue.
        LiveCloudListViewModel viewModel = responseHandler.viewModel;
        List list = responseHandler.list;
        try {
            Gson gson = new Gson();
            CloudSaveListJsonBean.CloudList.Result result = gson.fromJson(json, CloudSaveListJsonBean.CloudList.Result.class);
            // The total is stored before the service check, so allCount changes even when the
            // reply ends in the no-service branch.
            viewModel.allCount = result.getData().getCount().getTotal();
            int cloud = result.getData().getCloud();
            boolean isService = result.getData().isService();
            if (cloud == 0 && !isService) {//没开通服务
                viewModel.uc.setHandlerEvent.postValue(2);
                return;
            }
            // Each record is handled inside its own try, so a record that throws, such as one with
            // a short file name, is dropped while the rest still load.
            List<CloudSaveListJsonBean.CloudList.Result.Data.DataList> dataList = result.getData().getDataList();
            for (int i = 0; i < dataList.size(); i++) {
                try {
                    CloudSaveListJsonBean.CloudList.Result.Data.DataList data = dataList.get(i);
                    int status = data.getStatus();
                    // Only statuses 1, 2, 3, 4 and 6 produce an entry; every other status is
                    // skipped.
                    if (status == 1 || status == 2 || status == 3 || status == 4 || status == 6) {
                        FileInfo fileInfo = new FileInfo();
                        fileInfo.setUid(data.getDevice_uid());
                        fileInfo.setFileType(data.getType());
                        fileInfo.setImg(data.getImg());
                        fileInfo.setFileImgCloudPath(data.getImg());
                        // The file path comes from the image path: for any status but 1,
                        // ".../jpg/a.jpg" becomes ".../video/a.mp4", while status 1 keeps the
                        // image path.
                        if (status != 1) {
                            fileInfo.setFileCloudPath(data.getImg().replace("/jpg", "/video").replace(".jpg", ".mp4"));
                        } else {
                            fileInfo.setFileCloudPath(data.getImg());
                        }
                        // Status 4 overrides the video path with ".../hdp/a.jpg"; only the folder
                        // changes and the extension stays.
                        if (status == 4) {
                            fileInfo.setFileCloudPath(data.getImg().replace("/jpg", "/hdp"));
                        }


                        // The file name is the last "/" segment of the path chosen above, so it
                        // depends on the status branch.
                        String path = fileInfo.getFileCloudPath();
                        String name = "";
                        String[] names = path.split("/");
                        if (names.length > 0) {
                            name = names[names.length - 1];
                        }
                        // Labels come from bird_type when it is present, otherwise from the first
                        // entry of animals; a user bird tag then replaces the wiki link.
                        if (data.getAi_result() != null) {
                            if (data.getAi_result().getBird_type() != null) {
                                fileInfo.setAiFlagString(data.getAi_flag_string());
                                fileInfo.setBirdName(data.getAi_result().getBird_type().getName());
                                fileInfo.setBirdWikiUrl(data.getAi_result().getBird_type().getWiki_url());
                                fileInfo.setConfidence_level(data.getAi_result().getBird_type().getConfidence_level());
                                fileInfo.setConfidence(data.getAi_result().getBird_type().getConfidence());
                                if (data.getUser_tag().getBird_tags() != null && data.getUser_tag().getBird_tags().size() > 0) {
                                    // The template is read from the cache under "WIKI_URL", with
                                    // ApiClient.wikipediaUrl as the default. "{{lang}}" becomes
                                    // the device language plus a dot, such as "en.", and
                                    // "{{bird_name}}" becomes the first user tag's content.
                                    String mwiki_url = CacheDoubleUtils.getInstance().getString("WIKI_URL", ApiClient.wikipediaUrl);
                                    mwiki_url = mwiki_url.replace("{{lang}}", Locale.getDefault().getLanguage() + ".");
                                    mwiki_url = mwiki_url.replace("{{bird_name}}", data.getUser_tag().getBird_tags().get(0).getContent());
                                    fileInfo.setBirdWikiUrl(mwiki_url);
                                    fileInfo.setBirdTag(data.getUser_tag().getBird_tags().get(0).getContent());
                                    Log.d("guo..", "wikiUrl=" + mwiki_url + ",setBirdName=" + fileInfo.getBirdName());
                                }

                            } else if (data.getAi_result().getAnimals() != null && data.getAi_result().getAnimals().size() > 0) {
                                CloudSaveListJsonBean.CloudList.Result.Data.DataList.AiResultBean.AnimalsBean animalsBean = data.getAi_result().getAnimals().get(0);
                                fileInfo.setAiFlagString(data.getAi_flag_string());
                                fileInfo.setBirdName(animalsBean.getName());
                                fileInfo.setBirdWikiUrl(animalsBean.getWiki_url());
                                fileInfo.setConfidence_level(animalsBean.getConfidence_level());
                                fileInfo.setConfidence(animalsBean.getConfidence());
                                if (data.getUser_tag().getBird_tags() != null && data.getUser_tag().getBird_tags().size() > 0) {
                                    String mwiki_url = CacheDoubleUtils.getInstance().getString("WIKI_URL", ApiClient.wikipediaUrl);
                                    mwiki_url = mwiki_url.replace("{{lang}}", Locale.getDefault().getLanguage() + ".");
                                    mwiki_url = mwiki_url.replace("{{bird_name}}", data.getUser_tag().getBird_tags().get(0).getContent());
                                    fileInfo.setBirdWikiUrl(mwiki_url);
                                    fileInfo.setBirdTag(data.getUser_tag().getBird_tags().get(0).getContent());
                                    Log.d("guo..", "wikiUrl=" + mwiki_url + ",setAnimalName=" + fileInfo.getBirdName());
                                }

                            }
                        }
                        // cp 1 and cp 2 map to "1_amazon" and "2_tencent"; any other value,
                        // including 0, gives "0_aliyun".
                        String provider = "0_aliyun";
                        if (data.getCp() == 1) {
                            provider = "1_amazon";
                        } else if (data.getCp() == 2) {
                            provider = "2_tencent";
                        }
                        fileInfo.setProvider(provider);
                        // The fourth "_"-separated part of the file name is the duration. A name
                        // with fewer than four parts throws here, and the record is dropped.
                        String duration = name.split("_")[3];
                        fileInfo.setDuration(duration);
                        fileInfo.setCp(data.getCp());
                        fileInfo.setCloud_image_url(data.getCloud_image_url());
                        fileInfo.setFileName(name);
                        fileInfo.setId(data.getId());
                        fileInfo.setUuid(data.getUuid());
                        fileInfo.setBucket_name(data.getBucket_name());
                        fileInfo.setCloud(data.getCloud());
                        fileInfo.setRealName(data.getRealname());
                        fileInfo.setStatus(status);
                        fileInfo.setEnd_point(data.getEnd_point());
                        fileInfo.setTimestamp(data.getEvent_time());
                        // Each entry gets its own OssService, built from its endpoint, bucket and
                        // cp, which reports to the view model's aliHandler.
                        OssService oss = viewModel.getHelper().initOSS(data.getEnd_point(), data.getBucket_name(), data.getCp());
                        oss.setHandler(viewModel.aliHandler);
                        fileInfo.setOss(oss);
                        String[] oldName = name.split("_");
                        // The first name part is read as yyyyMMdd: inserting "/" at index 4 and
                        // then at index 7 (index 6 before the first insert) yields yyyy/MM/dd. The
                        // second part turns from hhmmss into hh:mm:ss the same way, so "134501"
                        // becomes "13:45:01".
                        StringBuilder year = new StringBuilder(oldName[0]);
                        year.insert(4, "/");
                        year.insert(7, "/");// yyyy/MM/dd
                        StringBuilder second = new StringBuilder(oldName[1]);
                        second.insert(2, ":");
                        second.insert(5, ":");// HH:mm:ss
                        if (oldName.length > 3) {
                            // A non-numeric fourth part throws here and drops the record, even
                            // though setDuration above already stored it as text.
                            int time = Integer.parseInt(oldName[3]);
                            fileInfo.setFileTimeLength(time);
                        }
                        // Date(String) reads "yyyy/MM/dd hh:mm:ss" in the phone's default time
                        // zone.
                        Date date = new Date(year.toString() + " " + second.toString());
                        fileInfo.setRecordTime(date);
                        // When vrexttype is 4 or incar is 1, status-1 entries are left out;
                        // otherwise every built entry is added.
                        int vrmode_status =  viewModel.device.deviceInfo.vrexttype;
                        int incar_status = viewModel.device.deviceInfo.incar;
                        if(( vrmode_status== 4) || (incar_status == 1)){
                            if(status!= 1) {
                                list.add(fileInfo);
                            }
                        }else{
                            list.add(fileInfo);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // A positive fromPage restores that page and fills cloudFileList from the app-wide
            // list instead of this reply, then clears fromPage so that only one reply is handled
            // this way. Otherwise the existing cloudFileList is sorted first, the new entries are
            // appended after it in reply order, and the app-wide list is replaced with a copy of
            // the result.
            if (viewModel.fromPage > 0) {
                viewModel.page = viewModel.fromPage;
                viewModel.fromPage = 0;
                viewModel.cloudFileList.addAll(UbiaApplication.CloudFileList);
            } else {
                viewModel.sortList();
                viewModel.cloudFileList.addAll(list);
                UbiaApplication.CloudFileList.clear();
                UbiaApplication.CloudFileList.addAll(viewModel.cloudFileList);
            }
            viewModel.listCount = viewModel.cloudFileList.size();
            // Thumbnails are fetched only when the device grants playback permission; the list
            // signal below is posted either way.
            if(PermissionUtil.isPermission(viewModel.device.deviceInfo, PermissionUtil.permission_playback)) {
                viewModel.asyncGetImgUrl();
            }
            Message msg = new Message();
            msg.what = 1;
            viewModel.uc.setAliHandlerEvent.postValue(msg);
            CloudLoadCallbackInterface_Manager.getInstance().OnResult(viewModel.page);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
