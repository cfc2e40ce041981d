/*
 * Downloads cloud videos and their thumbnail images from one S3 bucket and reports results to the
 * UI. The constructor has S3Util build a TransferUtility and an AmazonS3 client; the transfer
 * utility serves video downloads, and the S3 client serves thumbnail reads on a background thread.
 * HD thumbnails come over plain HTTP through OkHttp instead. Results reach the Handler given to
 * setHandler using what codes 256 (video done), 4 (video error), 5 (thumbnail ready) and 6
 * (thumbnail error), and reach a CloudVideoAdapter and CloudDownloadListenerProxy. Nothing is sent
 * to the Handler until setHandler has been called.
 */
package com.amazonaws.s3transferutility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import app.callback3.CloudDownloadListenerProxy;
import cn.sylato.bean.FileInfo;
import cn.sylato.util.BitmapUtil;
import cn.sylato.widget.CloudVideoAdapter;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.model.GetObjectRequest;
import com.amazonaws.services.s3.model.S3Object;
import com.blankj.utilcode.util.LogUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class S3Oss {
	Context context;
	private String Tag = "guo..S3Oss";
    private String mBucket;
	/**
	 * Stays null until setHandler runs; every callback checks it, so events raised before then are
	 * simply not reported.
	 */
	private Handler aliHandler;
	private S3Util util;
    private TransferUtility transferUtility;
  	private AmazonS3 s3Client;
    /**
     * Failure counter for downloadVideo, shared by every call on this instance and reset only when
     * it reaches 3, so failures of different videos add up together.
     */
    private int retryCount = 0;

	/**
	 * A fresh S3Util is made here, so its cached clients belong to this S3Oss alone; s3Key is only
	 * handed on to S3Util, where its text selects the region.
	 */
	public S3Oss(Context context,String s3Key,String bucket) {
		this.context = context;
        mBucket = bucket;
        util = new S3Util();
        // getTransferUtility already creates and caches the S3 client, so the call below returns
        // that same client.
        transferUtility = util.getTransferUtility(context,bucket,s3Key);
        s3Client = util.getS3Client(context,s3Key);
	}
	public void delete() {

	}

    /**
     * Returns at once; completion or failure is reported later through aliHandler, with the
     * FileInfo as msg.obj on success.
     */
    public void asyncGetVideo(final FileInfo fi,String localPath){
        final File file = new File(localPath);
        // The key is resolved against the bucket that S3Util wrote into the transfer
        // configuration.
        TransferObserver observer = transferUtility.download(fi.getFileCloudPath(),file);
        LogUtils.dTag(Tag,"asyncGetVideo:"+fi.getFileCloudPath()+","+mBucket);
  	    observer.setTransferListener(new TransferListener() {
            @Override
            public void onStateChanged(int i, TransferState transferState) {
                // Only COMPLETED is acted on; every other state change sends nothing.
                if (transferState ==TransferState.COMPLETED){
                    if (aliHandler != null) {
                        Message msg = new Message();
                        msg.what = 256;
                        msg.obj = fi;
                        aliHandler.sendMessage(msg);
                    }
                }
            }

            @Override
            public void onProgressChanged(int i, long bytesCurrent, long bytesTotal) {
                fi.setStatus(2);
            }

            @Override
            public void onError(int i, Exception e) {
                if (aliHandler != null) {
                    // Sync state is reset only when a handler is present to receive what 4.
                    fi.setSyncState(0);
                    aliHandler.sendEmptyMessage(4);
                }
                e.printStackTrace();
            }
        });
    }

    /**
     * 说明：视频下载（加载到本地视频缓存列表Cloud文件夹待回放）
     */

    public void downloadVideo(final FileInfo mCloudVideoBean,final String localPath, final int position,final CloudVideoAdapter cloudVideoAdapter){
        File mFile = new File(localPath);
        TransferObserver observer=null;
        // Status 4 makes the download fetch the HDP image key instead of the video key, into the
        // same local file.
        if (mCloudVideoBean.getStatus()==4){
            observer= transferUtility.download(mCloudVideoBean.getFileHdpImgCloudPath(),mFile);
        }else {
            observer= transferUtility.download(mCloudVideoBean.getFileCloudPath(),mFile);
        }
        observer.setTransferListener(new TransferListener() {
            @Override
            public void onStateChanged(int i, TransferState transferState) {
                if (transferState ==TransferState.COMPLETED){
                    String fileDesName=mCloudVideoBean.getFileName();
                    // Every ".txt" is removed and a prefix added, e.g. "clip.mp4.txt" becomes
                    // "YBox_Cloud_clip.mp4", the name passed on to the album sync.
                    fileDesName="YBox_Cloud_"+fileDesName.replace(".txt","");
                    BitmapUtil.syncAlbumVideo(context,fileDesName);
                    mCloudVideoBean.setDownloadStates(2);

                    // 100 is set only here, because onProgressChanged never forwards 100; the row
                    // shows complete only once the transfer state is COMPLETED.
                    cloudVideoAdapter.updateDownloadState(position,100);
                    CloudDownloadListenerProxy.getInstance().OnCloudVideoDownloadState(256,100);
                }
            }

            @Override
            public void onProgressChanged(int i, long bytesCurrent, long bytesTotal) {
                // Example: 512 of 2048 bytes gives 0.25 * 100 = 25. With bytesTotal 0 the double
                // division gives NaN (cast to 0) or Infinity (cast to Integer.MAX_VALUE).
                int gress=(int)((double) bytesCurrent/bytesTotal*100);
                if (gress!=100){
                    cloudVideoAdapter.updateDownloadState(position,gress);
                }
            }

            @Override
            public void onError(int i, Exception e) {
                e.printStackTrace();
                // The first two errors each start a whole new transfer through a recursive call;
                // the third resets the counter and reports -1 to the adapter and what 4 to the
                // proxy.
                retryCount++;
                if(retryCount==3){
                    retryCount=0;
                    LogUtils.dTag("guo..oss","下载失败.");
                    cloudVideoAdapter.updateDownloadState(position,-1);
                    CloudDownloadListenerProxy.getInstance().OnCloudVideoDownloadState(4,-1);
                }else {
                    downloadVideo(mCloudVideoBean,localPath,position,cloudVideoAdapter);//下载重试
                }
            }
        });

    }
    /**
     * 说明：下载视频截图的bitmap
     */

    public void downloadImage(final FileInfo fi){
        // getObject and the stream read block, so they run on their own thread; results go back
        // through aliHandler.
        new Thread(){
            @Override
            public void run() {
                InputStream inputStream = null;
                try{
                    GetObjectRequest getObjectRequest = new GetObjectRequest(mBucket,fi.getFileImgCloudPath());
                    S3Object s3Object = s3Client.getObject(getObjectRequest);
                    inputStream = s3Object.getObjectContent();
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    // The whole object is buffered in memory, 1 KB at a time, before decoding.
                    byte[] bytes = new byte[1024];
                    int len;
                    while((len = inputStream.read(bytes)) != -1){
                        bos.write(bytes,0,len);
                    }
                    bos.close();
                    byte[] byteAll = bos.toByteArray();
                    // decodeByteArray returns null for bytes it cannot decode, and that null is
                    // still stored as the thumbnail and reported as success.
                    Bitmap img = BitmapFactory.decodeByteArray(byteAll,0,byteAll.length);
                    fi.setThumbnailImg(img);
                    inputStream.close();
                    if (aliHandler != null) {
                        Message msg = new Message();
                        msg.obj = fi;
                        msg.what = 5;
                        aliHandler.sendMessage(msg);
                    }
                }catch(Exception e){
                    // Any failure, from the request, the read or the decode, ends here and is
                    // reported as what 6 with no FileInfo.
                    LogUtils.dTag(Tag,"下载失败="+fi.getFileImgCloudPath());
                    e.printStackTrace();
                    if (aliHandler != null) {
                        aliHandler.sendEmptyMessage(6);
                    }
                }finally {
                    // Closes the stream when an exception skipped the close in the try block.
                    if (inputStream != null) {
                        try { inputStream.close(); } catch (IOException ignored) { }
                    }
                }
                super.run();
            }
        }.start();

    }

    /**
     * 说明：下载高质量视频截图（来自URL）
     */

    public void downHdImgForUrl(final FileInfo fi,boolean isHdp){
        // A new client is built on every call; the request is a plain GET on the FileInfo's HD
        // image URL.
        OkHttpClient client = new OkHttpClient();
        Request request2 = new Request.Builder()
                .url(fi.getFileCloudHdImageUrl())//请求接口。如果需要传参拼接到接口后面。
                .get()
                .build();
        LogUtils.dTag("guo..downHdImgForUrl",fi.getFileCloudHdImageUrl());

        // Callbacks run on an OkHttp worker thread; a network failure is only logged and sends no
        // Handler message.
        client.newCall(request2).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Status 203 and every code from 300 up count as failure; the body is logged and
                // no message is sent.
                if (response.code()==203 || response.code()>=300){
                    LogUtils.dTag("guo..download","fail");
                    LogUtils.dTag("guo..download",response.body().string());
                }else {
                    InputStream inputStream = response.body().byteStream();
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    byte[] bytes = new byte[2048];
                    int len;
                    try {
                        while((len = inputStream.read(bytes)) != -1){
                            bos.write(bytes,0,len);
                            bos.flush();
                        }
                    } finally {
                        // Closing the response in finally releases the connection even if reading
                        // the body throws.
                        response.close();
                    }
                    byte[] byteAll = bos.toByteArray();
                    Bitmap img = BitmapFactory.decodeByteArray(byteAll,0,byteAll.length);
                    fi.setThumbnailHdImg(img);
                    if (aliHandler != null) {
                        Message msg = new Message();
                        msg.obj = fi;
                        // Uses the same what 5 as downloadImage; arg1 (1 for HDP, else 0) and the
                        // HD thumbnail field let the receiver tell the cases apart.
                        msg.arg1 = (isHdp)?1:0;
                        msg.what = 5;
                        aliHandler.sendMessage(msg);
                    }
                }
            }
        });
    }

    public void setHandler(Handler handler) {
        aliHandler = handler;
    }
}
