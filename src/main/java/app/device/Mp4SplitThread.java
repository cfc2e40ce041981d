/*
 * Runs as a worker that takes MP4 paths from a bounded queue and, for each one, uses FFmpeg to
 * copy streams 0:1 and 0:2 into a sibling file with _rear before .mp4, without re-encoding.
 * Producers call enqueuePath, which blocks once 300 paths are waiting, and the run loop blocks in
 * takePath until a path arrives. A path whose output already exists is skipped, and an interrupt
 * while waiting or sleeping ends the loop.
 */
package app.device;

import android.text.TextUtils;

import cn.sylato.UbiaApplication;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;

import java.io.File;
import java.util.Objects;
import java.util.concurrent.LinkedBlockingQueue;

/**
 *  视频分割线程
 */
public class Mp4SplitThread extends DeviceWorkerThread {
	private boolean running = false;
	private int h265Flag = -1;//是否使用h265
	private int trackCount = 0;//轨道数量
	private int videoTrackCount = 0;
	private int audioTrackCount = 0;
	private boolean ready = false;
	private boolean stopped = false;
	private boolean paused = false;
	private volatile LinkedBlockingQueue<String> pathQueue = new LinkedBlockingQueue<>(300);
	public Mp4SplitThread(){
		running = true;
		ready = false;
		stopped = false;
		paused = false;
	}
	public void enqueuePath(String path) throws InterruptedException {
		pathQueue.put(path);
	}
	public String takePath() throws InterruptedException {
		return pathQueue.take();
	}
	@Override
	public void run(){
		super.run();
		try{
			while(running){
				String path = takePath();
				path.replace(".mp4","_rear_1111111.mp4");
				// For example, /a/b.mp4 becomes /a/b_rear.mp4; every .mp4 in the path is replaced.
				String outPath = path.replace(".mp4","_rear.mp4");
				if(TextUtils.isEmpty(path)) {
					LogUtils.dTag("ThreadSplitterMp4Video", "path is not null");
				} else if(path.contains(".mp4")&&!FileUtils.isFileExists(outPath)){
					Thread.sleep(100);
					// 解封视频
					LogUtils.dTag( "ThreadSplitterMp4Video", "开始读取视频" );
					LogUtils.dTag( "ThreadSplitterMp4Video","准备数据 tracks = "+trackCount+" isH265 = "+h265Flag+" mPath = "+path+" exist = "+ new File(path).exists());
					Objects.toString(UbiaApplication.context.getCacheDir());
					// With -c copy the selected streams are remuxed unchanged; rc 0 means success,
					// and only then is the new file handed to the media scanner.
					int rc = com.arthenica.mobileffmpeg.FFmpeg.execute(new String[]{"-loglevel", "verbose", "-i", path, "-map", "0:1", "-map", "0:2", "-c", "copy", outPath});
					if (rc == 0) {
						LogUtils.dTag("ThreadSplitterMp4Video","Command executed successfully.");
						FileUtils.notifySystemToScan(outPath);
					} else {
						LogUtils.eTag("ThreadSplitterMp4Video","Command failed with return code: "+rc);
					}
				} else{
					LogUtils.dTag("ThreadSplitterMp4Video", "文件已存在"+outPath);
				}
			}
		} catch (InterruptedException e) {
			LogUtils.eTag("ThreadSplitterMp4Video", "InterruptedException end = " + e.getMessage());
		} finally {
			LogUtils.dTag("ThreadSplitterMp4Video", "关闭");
		}
	}
}
