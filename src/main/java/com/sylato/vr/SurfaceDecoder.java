/*
 * Decodes compressed video frames in software through a native decoder and hands each decoded
 * picture to a render callback, pacing delivery by frame rate. decode() copies the frame into a
 * shared direct input buffer and feeds it to the native side. It sizes the output buffer from the
 * returned value, then calls decodeFrame(). decodeFrame() copies the first decoded picture into a
 * byte array, wraps it in a YUVInfo and passes it to ThreadDraw.dispose on the caller's thread,
 * which renders and then sleeps. release() destroys the native decoder, stops ThreadDraw and drops
 * the buffers, after which decode() recreates them on demand.
 */
package com.sylato.vr;

import android.util.Log;

import cn.sylato.base.Constants;
import cn.sylato.util.LogDecoderUtils;

import com.blankj.utilcode.util.LogUtils;
import com.sylato.decoder.UbiaDecoder;

import app.callback3.VideoSink;
import device.FrameHeader;

import java.nio.ByteBuffer;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 软解视频解码器
 */
public class SurfaceDecoder {
	/**
	 * Return codes of decode(): SUCCESS when a picture was delivered, GOON for every other
	 * outcome, including exceptions.
	 */
	public static final int SUCCESS = 0;
	public static final int FAILED = 1;
	public static final int GOON = 2;
	private int lastDecodeType;
	private static final int MAX_TIME_SPEND = 10;
	private static final int MAX_DECODE_COUNT = 200;
	//for sound
	public static byte emptyAudio[] = {(byte) 255, (byte) 241, (byte) 96, (byte) 64,
	(byte) 01, (byte) 191, (byte) 252, (byte) 01, (byte) 64, (byte) 34, (byte) 128, (byte) 163, (byte) 07};
	private UbiaDecoder decoder;
	private static final int DEFAULT_BUFFER_SIZE = 1000*100;
	private static final String TAG = "SurfaceDecoder";
	public byte[] yuvbuf;
	public byte[] ppsBuf;
	private VideoSink onGlViewCallBackInterface;
	/**
	 * Static, so the input and output buffers are shared by all instances of this class.
	 */
	private static ByteBuffer mInputDirectBuffer = null;
	private static ByteBuffer mOutputDirectBuffer = null;
	private boolean mIsRunningThread = false;
	ThreadDraw drawglview = null;
	/**
	 * Stay -1 until decodeFrame() delivers its first picture, then hold the decoder's reported
	 * size.
	 */
	public int mWidth = -1;
	public int mHeight = -1;
	/**
	 * Output capacity used when the native side returns -1 or -11 and no buffer exists yet.
	 */
	private int MAX_VIDEO_BUF_SIZE = 7372800;

	/**
	 * 绘制线程
	 */
	private class ThreadDraw extends Thread {
		private volatile LinkedBlockingQueue<YUVInfo> localityLinkedBlockingQueue;
		private long startTimegrey = 0;

		public ThreadDraw() {
			// Capacity three: addYUVbuf blocks while three frames are already waiting.
			localityLinkedBlockingQueue = new LinkedBlockingQueue<YUVInfo>(3);
			mIsRunningThread = true;
			startTimegrey = 0;
		}

		public void addSyncYUVbuf(YUVInfo yuvInfo) {
			try {
				// Runs rendering and pacing on the calling thread, so the decode thread absorbs
				// the sleep; an interrupt restores the flag and is rethrown unchecked.
				dispose(yuvInfo);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				throw new RuntimeException(e);
			}
		}

		public void addYUVbuf(YUVInfo yuvbf) {
			try {
				localityLinkedBlockingQueue.put(yuvbf);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		public void dispose(YUVInfo yuvInfo) throws InterruptedException {
			long decodeStartTime = System.currentTimeMillis();
			if (yuvInfo.getDecodeStartTime() > 0) {
			    decodeStartTime = yuvInfo.getDecodeStartTime();
            }
			// Frame interval in milliseconds, for example 1000 / 25 = 40; an index of zero throws
			// ArithmeticException, which dispose() does not catch.
			int workFramerate = 1000 / yuvInfo.getAvFrame().getSampleRateIndex();
			if (startTimegrey == 0) {
				startTimegrey = decodeStartTime;
			}
			// Diagnostic only: counts how many of the first 128 bytes fall in -128..-120 or equal
			// 111 or 112, and logs when at least half match; the frame is still rendered.
			if (yuvInfo.getYuvbufTemp().length >= 128) {
				LogUtils.dTag(TAG, "首次打开前5秒都是灰屏问题 ");
				int grey = 0;
				for (int i = 0; i < 128; i++) {
					if ((yuvInfo.getYuvbufTemp()[i] <= -120 && yuvInfo.getYuvbufTemp()[i] >= -128) || yuvInfo.getYuvbufTemp()[i] == 111 || yuvInfo.getYuvbufTemp()[i] == 112) {
						grey++;
					}
				}

				//如果大多是-128到-120这范围的值，说明没有画面数据或者是灰色颜色数据，属于不合法YUV数据
				if (grey >= 64) {
					LogUtils.dTag(TAG, " 全是非法值 " +grey);
				}
			}

			// Rendering happens only when a callback has been set; a successful update also sets
			// the global show-video flag.
			if (onGlViewCallBackInterface != null) {
				LogDecoderUtils.dTag("SurfaceDecoder", "解码成功 开始渲染UI onGlViewCallBackInterface updateYUV = " + localityLinkedBlockingQueue.size());
				LogUtils.dTag(TAG, "开始解码 onGlViewCallBackInterface updateYUV = " + localityLinkedBlockingQueue.size());
				onGlViewCallBackInterface.updateYUV(yuvInfo.getTargetWidth(), yuvInfo.getTargetHeight(), yuvInfo.getYuvbufTemp(), yuvInfo.getColorFormat());
				Constants.isShowVideo=true;
			}
			// Combines the low nibble of the media flags with bits 4–7 of the codec type; for
			// example flags 8 and codec type 0 give 0x80, shifted to 8, so the frame counts as a
			// key frame.
			boolean isKeyFrame = (((yuvInfo.getAvFrame().getMediaFlags() << 4) | yuvInfo.getAvFrame().getCodecType()) & 0xF0) >> 4 == 8;
			// The wait is the frame interval minus the time already spent since decoding started.
			// If decoding took longer than one interval, there is no wait.
			int sleep = (int) (workFramerate - (System.currentTimeMillis() - decodeStartTime));
			if (sleep < 0) {
				sleep = 0;
			}
			// Key frames sleep the plain remaining interval and return, skipping the backlog
			// adjustment below.
			if (isKeyFrame) {
				long newps = yuvInfo.getAvFrame().getFrameLength() + (yuvInfo.getAvFrame().getExtraInfo() * 1000L);
				long temp = yuvInfo.getAvFrame().getFrameLength() + (yuvInfo.getAvFrame().getExtraInfo() * 1000L);

				while (newps > temp + 3 && newps - temp <= 10) {
					try {
						Thread.sleep(10);
						sleep++;

					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					if (newps < temp + 1 || sleep > 20) {
						break;
					}
				}
				if (sleep > 0) {
					Thread.sleep(sleep);
				}
				return;
			} else {
				// rf approximates frames per second; with a 40 ms interval rf is 25, so backlogs
				// above 150, 101–150, 51–100, 26–50 and 6–25 select the branches in order, and
				// five or fewer keep the plain sleep.
				int rf = 1000 / workFramerate;
				if (yuvInfo.getAvFrameQueueCount() > rf * 6) {
					sleep = 5;
					LogUtils.dTag(TAG, "localityLinkedBlockingQueue 90 sleep = " + sleep);
				} else if (yuvInfo.getAvFrameQueueCount() > rf * 4 && yuvInfo.getAvFrameQueueCount() <= rf * 6) {
					sleep = 5;
					LogUtils.dTag(TAG, "localityLinkedBlockingQueue 60-90 sleep = " + sleep);
				} else if (yuvInfo.getAvFrameQueueCount() > rf * 2 && yuvInfo.getAvFrameQueueCount() <= rf * 4) {
					// Subtracting can make sleep negative, in which case the final check skips
					// sleeping entirely.
					sleep -= 30;
					LogUtils.dTag(TAG, "localityLinkedBlockingQueue 30 -60 sleep = " + sleep);
				} else if (yuvInfo.getAvFrameQueueCount() > rf && yuvInfo.getAvFrameQueueCount() <= rf * 2) {
					sleep -= 25;
					LogUtils.dTag(TAG, "localityLinkedBlockingQueue 15-30 sleep = " + sleep);
				} else if (yuvInfo.getAvFrameQueueCount() > 5 && yuvInfo.getAvFrameQueueCount() <= rf) {
					if (yuvInfo.getAvFrame().getDataLength() == 1 && yuvInfo.getAvFrame().getOffset() == 4) {
						yuvInfo.getAvFrameQueueCount();
					}
					sleep -= 15;
					LogUtils.dTag(TAG, "localityLinkedBlockingQueue 5-15 sleep = " + sleep);

				}
			}

			if (sleep > 0) {
				Thread.sleep(sleep);
			}
		}

		@Override
		public void run() {
			// Consumes frames queued by addYUVbuf until stopThread() clears the flag or the thread
			// is interrupted; exceptions are logged so one bad frame does not end the loop.
			while (mIsRunningThread && !interrupted()) {
				try {
					YUVInfo yuvbf = localityLinkedBlockingQueue.take();
					dispose(yuvbf);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		public void stopThread() {
			mIsRunningThread = false;
			startTimegrey = 0;
			if (localityLinkedBlockingQueue != null) {
				localityLinkedBlockingQueue.clear();
				localityLinkedBlockingQueue = null;
			}
		}
	}

	/**
	 * 配置存放空间
	 *
	 * @param newSize
	 */
	private ByteBuffer checkAndAdjustBufferSize(ByteBuffer buffer, int newSize) {
		// Reuses the buffer when it is large enough, otherwise allocates a new direct one; for
		// example capacity 100000 and newSize 150000 yield a fresh 150000-byte buffer.
		if (buffer == null) {
			buffer = ByteBuffer.allocateDirect(newSize);
		} else if (buffer.capacity() < newSize) {
			buffer.clear();
			buffer = ByteBuffer.allocateDirect(newSize);
		} else {
			buffer.rewind();
		}
		return buffer;
	}

	/**
	 * 初始化解码器
	 */
	private void initDecoder(int decodeType) {
		if (decoder == null) {
			decoder = new UbiaDecoder(0, decodeType);
			decoder.nativeInit(0, decodeType);
			LogUtils.iTag(TAG, "initDecoder");
		}
		if (drawglview == null) {
			drawglview = new ThreadDraw();
		}
	}

	public int SoftDecoderPrePare() {
		try {
			if (yuvbuf == null) {
				// Sized for 2560 × 1440 × 3 = 11,059,200 bytes and allocated only once.
				yuvbuf = new byte[2560 * 1440 * 3];
			}
			LogUtils.dTag(TAG, "yuvbuf length = " + yuvbuf.length);
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
		return 0;
	}

	/**
	 * @param decodeType
	 * @param avFrame
	 * @param width      当前surface的实际宽
	 */
	public int decode(int decodeType, FrameHeader avFrame, int width, boolean isPlay, long startTime) {
		Log.e(TAG, "decodeType = " + decodeType + " isPlaybackMp4=" + isPlay);
		int decodeResult = -1;
		try {
			long start = System.currentTimeMillis();
			// Playback forces decode type 4; because initDecoder() creates the native decoder only
			// when absent, the type from the first call stays in effect until release().
			if (isPlay) {
				this.lastDecodeType = 4;
				decodeType = 4;
			} else {
				this.lastDecodeType = decodeType;
			}
			initDecoder(decodeType);
			//计算一帧所需要的内存空间
			int newSize = avFrame.data.length;
			//申请新空间
			mInputDirectBuffer = checkAndAdjustBufferSize(mInputDirectBuffer, newSize);
			if (mInputDirectBuffer == null) {
				LogUtils.eTag(TAG, "mInputDirectBuffer = null");
				return -1;
			}
			//指向当前buffer开头
			mInputDirectBuffer.rewind();
			//将新来的avFrame.data写入mInputDirectBuffer
			mInputDirectBuffer.put(avFrame.data);
			long time = System.currentTimeMillis();
			// The return value selects the output sizing: -1 and -11 use the maximum size, a
			// positive value sizes the buffer to it, and any other value skips decoding, so
			// decode() reports GOON.
			int outputsize = decoder.inputBuffer2Frame(mInputDirectBuffer, newSize);
			LogUtils.iTag(TAG, "inputBuffer2Frame end datalen outputsize " + avFrame.data.length + " outputsize = " + outputsize + " time " + (System.currentTimeMillis() - time));

			//根据inputBuffer2Frame返回值，重置的所需的内存空间
			if (outputsize == -1) {
				//1.按最大尺寸重新分配输出空间
				if (mOutputDirectBuffer != null) mOutputDirectBuffer.clear();
				// Always a fresh maximum-size buffer, even if the existing one is large enough.
				mOutputDirectBuffer = ByteBuffer.allocateDirect(MAX_VIDEO_BUF_SIZE);
				if (mOutputDirectBuffer == null) {
					Log.e(TAG, "mOutputDirectBuffer = null");
					return GOON;
				}
				decodeResult = decodeFrame(avFrame, width, startTime);
			} else if (outputsize > 0) {
				//2.按返回的大小调整输出空间
				mOutputDirectBuffer = checkAndAdjustBufferSize(mOutputDirectBuffer, outputsize);
				if (mOutputDirectBuffer == null) {
					Log.e(TAG, "mOutputDirectBuffer = null");
					return GOON;
				}
				decodeResult = decodeFrame(avFrame, width, startTime);
			} else if (outputsize == -11) {
				// 返回-11时暂不丢弃，继续解码
				if (mOutputDirectBuffer == null) {
					mOutputDirectBuffer = ByteBuffer.allocateDirect(MAX_VIDEO_BUF_SIZE);
				}
				decodeResult = decodeFrame(avFrame, width, startTime);
			}

			LogUtils.iTag(TAG, "retdecode = " + decodeResult + " isIFrame = " + avFrame.isFrameSync() + " size = " + outputsize);
			// Only a positive result from decodeFrame() counts as SUCCESS.
			if (decodeResult > 0) {
				return SUCCESS;
			} else {
				return GOON;
			}
		} catch (Exception e) {
			return GOON;
		}
	}

	/**
	 * 对图像进行解码
	 *
	 * @param frameHeader 帧数据
	 * @return 是否成功
	 */
	public int decodeFrame(FrameHeader frameHeader, int width, long startTime) {
		int result = -1;
		long start = System.currentTimeMillis();
		// Rewinds so the native call writes from the start of the output buffer.
		mOutputDirectBuffer.rewind();
        while (true) {
            // Loops until a picture is copied out; a decoded frame whose copy fails from lack of
            // memory is skipped and the next one is requested.
            result = decoder.decodeFrame2DirectBuffer(frameHeader.isFrameSync() ? 1 : 0, mOutputDirectBuffer, mOutputDirectBuffer.capacity());
            if (result <= 0) {
                break;
            }
            // decodeValue() copies from the position to the limit, so resetting the position
            // captures the whole filled range.
            mOutputDirectBuffer.position(0);
            byte[] yuv = decodeValue(mOutputDirectBuffer);
            if (yuv != null) {
                int h = decoder.getHeight();
                int w = decoder.getWidth();
                this.mHeight = h;
                this.mWidth = w;
                Log.i(TAG, "decodeFrame t2 time end " + (System.currentTimeMillis() - start) + " length =" + yuv.length);
                YUVInfo yuvInfo = new YUVInfo(w, h, 0, yuv, 19, frameHeader, width, startTime);
                drawglview.addSyncYUVbuf(yuvInfo);
                return 1;
            }
        }
		// Only -11 reports failure; any other non-positive result still returns 1.
		if (result == -11) return -1;
		return 1;
	}

	/**
	 * 将ByteBuffer中的数据给到byte数组
	 *
	 * @param value
	 * @return
	 */
	public byte[] decodeValue(ByteBuffer value) {
		try {
			// Copies the remaining bytes and advances the buffer's position past them.
			byte[] dirty = new byte[value.limit() - value.position()];
			value.get(dirty, 0, dirty.length);
			return dirty;
		} catch (OutOfMemoryError e) {
			// On allocation failure it requests a collection and returns null instead of throwing.
			System.gc();
		}
		return null;
	}

	public void destroyDecoder() {
		if (decoder != null) {
			Log.i(TAG, "nativeDestroy");
			decoder.nativeDestroy();
			decoder = null;
		}
		// release() also destroys the decoder when present; nulling it here keeps the native
		// destroy from running twice.
		release();
	}

	public void release() {
		Log.i(TAG, "release");
		if (decoder != null) {
			Log.i(TAG, "release nativeDestroy");
			decoder.nativeDestroy();
			decoder = null;
		}
		if (null != drawglview) {
			// Stops the draw thread and clears its queue; decode() builds a new one on its next
			// call.
			drawglview.stopThread();
			drawglview = null;
		}
		this.yuvbuf = null;
		if (mInputDirectBuffer != null) {
			mInputDirectBuffer.clear();
			mInputDirectBuffer = null;
		}
		if (mOutputDirectBuffer != null) {
			mOutputDirectBuffer.clear();
			mOutputDirectBuffer = null;
		}
		System.gc();
	}

	public void setGlViewCallback(VideoSink onGlViewCallBackInterface) {
		this.onGlViewCallBackInterface = onGlViewCallBackInterface;
	}

}
