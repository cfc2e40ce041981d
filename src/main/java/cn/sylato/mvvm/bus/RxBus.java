/*
 * A single serialized PublishSubject carries every event, so a plain subscriber sees only events
 * posted after it subscribes. getDefault lazily creates one shared bus, while the public
 * constructor lets separate buses exist.
 */
package cn.sylato.mvvm.bus;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * App-wide event bus. Subscribers pick events by class. A sticky event is also kept (the latest
 * one per class) and handed to every later toObservableSticky subscriber of that class.
 */
public class RxBus {
    /**
     * volatile makes the double-checked locking in getDefault publish a fully built instance.
     */
    private static volatile RxBus mDefaultInstance;
    private final Subject<Object> mBus;
    private final Map<Class<?>, Object> mStickyEventMap;

    public RxBus() {
        // Serialized so post can be called from several threads at once.
        mBus = PublishSubject.create().toSerialized();
        mStickyEventMap = new ConcurrentHashMap<>();
    }

    public static RxBus getDefault() {
        if (mDefaultInstance == null) {
            synchronized (RxBus.class) {
                if (mDefaultInstance == null) {
                    mDefaultInstance = new RxBus();
                }
            }
        }
        return mDefaultInstance;
    }

    public void post(Object event) {
        mBus.onNext(event);
    }

    public <T> Observable<T> toObservable(Class<T> eventType) {
        return mBus.ofType(eventType);
    }

    public void postSticky(Object event) {
        // Keyed by the runtime class: a subclass event is stored under its own class, so
        // toObservableSticky for a superclass finds no sticky value.
        mStickyEventMap.put(event.getClass(), event);
        post(event);
    }

    public <T> Observable<T> toObservableSticky(final Class<T> eventType) {
        Observable<T> observable = mBus.ofType(eventType);
        Object event = mStickyEventMap.get(eventType);
        if (event != null) {
            // The kept event is emitted first, then live events. It stays in the map, so each
            // later subscriber receives it again.
            return observable.startWith(eventType.cast(event));
        }
        return observable;
    }
}
