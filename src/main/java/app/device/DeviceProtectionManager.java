/*
 * Keeps a lazily created singleton whose constructor starts a thread that polls one handle every
 * 500 ms for as long as the process lives. The handle is acted on only while it is paused and
 * decode is not paused. In normal mode, 3000 ms without data resends playRecord up to 3 times per
 * request, then calls refreshPlayRecord on each later timeout. In seek mode, 2000 ms without data
 * retries the seek while fewer than 3 attempts were made, and otherwise leaves seek mode and
 * reports a timeout. The constructor is public, so each instance starts its own thread.
 */
package app.device;

import cn.sylato.util.LogDecoderUtils;

public class DeviceProtectionManager {

    /**
     * volatile is what makes the double-checked locking in getInstance publish a fully built
     * instance to other threads.
     */
    private static volatile DeviceProtectionManager instance;
    private DeviceHandleInfo handle;
    private ProtectionThread monitorThread;

    public DeviceProtectionManager() {
        monitorThread = new ProtectionThread();
        monitorThread.start();
    }

    public static DeviceProtectionManager getInstance() {
        if (instance == null) {
            synchronized (DeviceProtectionManager.class) {
                if (instance == null) {
                    instance = new DeviceProtectionManager();
                }
            }
        }
        return instance;
    }

    /**
     * Passing null stops monitoring; a new handle is picked up on the next poll.
     */
    public void setHandle(DeviceHandleInfo handle) {
        this.handle = handle;
    }

    // Polls the paused playback handle and re-issues requests when no data arrives in time
    private class ProtectionThread extends Thread {
        @Override
        public void run() {
            while (true) {
                // Reading the field once keeps every check in this pass on one handle, even if
                // setHandle swaps it meanwhile.
                DeviceHandleInfo handle = DeviceProtectionManager.this.handle;
                if (handle != null && handle.isPaused() && !handle.isDecodePaused()) {
                    long currentTime = System.currentTimeMillis();
                    long lastDataTime = handle.getLastDataTime();
                    // With lastDataTime still 0, the difference equals the current epoch time and
                    // passes both thresholds at once.
                    long timeDifference = currentTime - lastDataTime;

                    if (!handle.isSeekMode()) {
                        if (timeDifference >= 3000) {
                            LogDecoderUtils.dTag("DeviceProtectionQuest", "MyLooper  3333333 " + timeDifference);
                            // Resetting the time makes the next retry wait another 3000 ms, not
                            // fire on every 500 ms poll.
                            handle.setLastDataTime(System.currentTimeMillis());
                            // seqNumber values 0, 1 and 2 allow three resends, at about 3, 6 and 9
                            // s of silence; from about 12 s refreshPlayRecord is called every 3000
                            // ms instead.
                            if (handle.getRequest() != null && handle.getRequest().getSeqNumber() < 3) {
                                handle.getRequest().incrementSeqNumber();
                                LogDecoderUtils.dTag("DeviceProtectionQuest", "MyLooper  444444444444 " + timeDifference);
                                // The int seq is cast back to its original short; the last
                                // argument is fixed at 0.
                                DeviceHandleManager.getInstance().playRecord(handle.getRequest().getRecordTime(), (short) handle.getRequest().getSeq(), 0);
                            }  else if (handle.getProtectionCallback() != null) {
                                handle.getProtectionCallback().refreshPlayRecord();
                            }
                        }
                        LogDecoderUtils.dTag("DeviceProtectionQuest", "MyLooper  222222222 " + timeDifference);
                        LogDecoderUtils.dTag("DeviceProtectionQuest", "MyLooper  222222222 " + handle.getSeekAttempts());
                        LogDecoderUtils.dTag("DeviceProtectionQuest", "MyLooper  222222222 " + handle.isSeekMode());
                    } else {
                        LogDecoderUtils.dTag("DeviceProtectionQuest", "MyLooper  isSeek " + handle.isSeekMode() + " " + handle.getLastDataTime());
                        // A lastDataTime of 0 means no data has arrived, and then seek mode never
                        // times out.
                        if (handle.getLastDataTime() > 0) {
                            // With no protection callback, seek mode is not cleared and this
                            // branch runs again on every poll.
                            if (handle.getSeekAttempts() >= 3 && timeDifference >= 2000) {
                                if (handle.getProtectionCallback() != null) {
                                    // Clearing seek mode before the callback lets the callback
                                    // enter seek mode again without being overwritten.
                                    handle.setSeekMode(false);

                                    handle.getProtectionCallback().seekEventRecordOvertime();
                                }
                                LogDecoderUtils.dTag("DeviceProtectionQuest", "MyLooper  重新Seek 次数大于等于3次情况 ");
                            } else if (handle.getSeekAttempts() < 3 && timeDifference >= 2000) {
                                LogDecoderUtils.dTag("DeviceProtectionQuest", "MyLooper  重新Seek 回放没数据超过2秒，重新调用请求 ");
                                if (handle.getRequest() != null) {
                                    DeviceHandleManager.getInstance().seekEventRecordRetry(handle.getRequest().getRecordTime(), (short) handle.getRequest().getSeq());
                                }
                            }
                        }
                    }
                }
                try {
                    // The 500 ms sleep bounds how late a timeout is noticed, for example 3000 to
                    // about 3500 ms.
                    Thread.sleep(500);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
