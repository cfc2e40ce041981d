/*
 * Sends a report in the background. Each task runs on the shared executor while holding the class
 * lock, so submissions are processed one at a time. Inside the task, the wrapped details are
 * hashed to form a report key, the session is obtained from instanceRef and configured, and an
 * HTTP client is created on first use. The details are then sent with a local-time timestamp. Any
 * Throwable is logged, not rethrown, so callers never see a failure.
 */
package app.core;

import android.content.Context;

import java.lang.ref.WeakReference;

public class ReportSubmitter {
    static WeakReference<ReportSession> instanceRef;

    public static void submit(final String details, final Context context) {
        ThreadUtil2.getExecutor().submit(new Runnable() {
            @Override
            public final void run() {
                synchronized (ReportSubmitter.class) {
                    try {
                        String reportKey = DataUtil.hash(StringUtil.wrapJson(details));
                        ReportSession session = ReportConfigs.getSession(instanceRef);
                        ReportConfigs.configure(context, session, ReportKeys.storageDir, 50, 102400, "10");
                        // The client is created only once per session and reused by later
                        // submissions.
                        if (session.client == null) {
                            session.client = new HttpClient(new HttpInterceptor(new LogInterceptor()));
                        }

                        String dumpInfo = " \"timestamp\":\""
                                + StringUtil.formatTime(System.currentTimeMillis(), "yyyyMMdd HH:mm:ss")
                                + "\",\"details\":" + details;
                        ReportSender.send(reportKey, StringUtil.wrapJson(dumpInfo), session);
                    } catch (Throwable t) {
                        ThreadUtil2.logException(t, "mam", "ap");
                    }
                }
            }
        });
    }

}
