package standin.http;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Stands in for the timing of a phone's main thread under android-async-http 1.4.4: its
 * ResponderHandler holds the app's reply handler only weakly, and a phone's busy main looper takes
 * the posted replies before a garbage collection can clear it. Robolectric runs the main looper
 * only when a test idles it, so this shadow holds the reply handler as long as its messages can
 * still arrive; the replies then reach the app as they would on a phone.
 */
@Implements(className = "com.loopj.android.http.AsyncHttpResponseHandler$ResponderHandler", isInAndroidSdk = false)
public class ShadowResponderHandler {
    @RealObject
    private Object realHandler;
    private AsyncHttpResponseHandler responder;

    @Implementation
    protected void __constructor__(AsyncHttpResponseHandler responder) {
        this.responder = responder;
        Shadow.invokeConstructor(realHandler.getClass(), realHandler, ClassParameter.from(AsyncHttpResponseHandler.class, responder));
    }
}
