// Stand-in for Login with Amazon's RequestContext (LWA SDK, not served here). It keeps the
// listeners that an authorize request answers.
package com.amazon.identity.auth.device.api.workflow;

import android.content.Context;

import com.amazon.identity.auth.device.interactive.InteractiveListener;

import java.util.ArrayList;
import java.util.List;

public class RequestContext {
    private final Context context;
    private final List<InteractiveListener> listeners = new ArrayList<>();

    private RequestContext(Context context) {
        this.context = context;
    }

    public static RequestContext create(Context context) {
        return new RequestContext(context);
    }

    public Context getContext() {
        return context;
    }

    public void registerListener(InteractiveListener listener) {
        listeners.add(listener);
    }

    public void unregisterListener(InteractiveListener listener) {
        listeners.remove(listener);
    }

    public List<InteractiveListener> getListeners() {
        return new ArrayList<>(listeners);
    }

    /**
     * Answers are delivered at once, so nothing is pending when the activity resumes.
     */
    public void onResume() {
    }
}
