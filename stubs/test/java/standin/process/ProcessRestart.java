package standin.process;

import androidx.lifecycle.ViewModelProvider;

import app.device.DeviceHandleManager;
import app.dialog.DialogHelper;

import ble.BleManager;

import butterknife.internal.DebouncingOnClickListener;

import cn.sylato.mv.app.AppViewModelFactory;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.mvvm.bus.RxSubscriptions;
import cn.sylato.util.ActivityManager;
import cn.sylato.util.UbiaUtil;

import com.blankj.utilcode.util.CacheDiskUtils;
import com.blankj.utilcode.util.CacheDoubleUtils;
import com.blankj.utilcode.util.CacheMemoryUtils;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.SPUtils;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;

import manager.DeviceManager;

import org.robolectric.internal.ClassTracker;
import org.robolectric.internal.ShadowProvider;
import org.robolectric.util.ReflectionHelpers;

import standin.phone.ShadowCameraSession;

/**
 * Stands in for the app's process ending between tests, where Robolectric keeps the classes (and
 * their static fields) for the next test but gives it a new Application and main looper. Resets the
 * static state that would otherwise reach into the next test: ButterKnife's and utilcode's click
 * listeners stay off after a tap until a main-looper task that Robolectric drops re-enables them;
 * the view-model factories (the app's and androidx's) keep the first test's Application; utilcode's
 * caches and preferences keep the first test's memory and files. The app's event bus,
 * its activity stack and device lists, its one-at-a-time login-failure dialog, its BLE helper (with
 * its scanning flag, the old Bluetooth adapter and scan callback) and the time of its last guarded
 * tap start empty, so an earlier test's screens hear nothing of the next test and
 * leave nothing in its way. The camera engine's worker threads (its video and audio decoders and
 * its MP4 splitter) end with the process, and the next test's cameras start a new engine: a
 * decoder would otherwise still pace the frame in hand from the earlier test's camera and hand it
 * to the next test's live view, which in AP-direct mode has no device yet. The phone's camera
 * stops too, where its session was never closed (it would post its frames on every later test's
 * main looper). Robolectric runs every ShadowProvider's reset between tests (registered in
 * META-INF/services).
 */
public class ProcessRestart implements ShadowProvider {
    @Override
    public void reset(ClassTracker classTracker) {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        ReflectionHelpers.setStaticField(ClickUtils.OnDebouncingClickListener.class, "mEnabled", true);
        AppViewModelFactory.destroyInstance();
        ReflectionHelpers.setStaticField(ViewModelProvider.AndroidViewModelFactory.class, "sInstance", null);
        ReflectionHelpers.<Map<?, ?>>getStaticField(CacheDoubleUtils.class, "CACHE_MAP").clear();
        ReflectionHelpers.<Map<?, ?>>getStaticField(CacheMemoryUtils.class, "CACHE_MAP").clear();
        ReflectionHelpers.<Map<?, ?>>getStaticField(CacheDiskUtils.class, "CACHE_MAP").clear();
        ReflectionHelpers.<Map<?, ?>>getStaticField(SPUtils.class, "SP_UTILS_MAP").clear();
        ReflectionHelpers.setStaticField(RxBus.class, "mDefaultInstance", null);
        ReflectionHelpers.<CompositeDisposable>getStaticField(RxSubscriptions.class, "mSubscriptions").dispose();
        ReflectionHelpers.setStaticField(RxSubscriptions.class, "mSubscriptions", new CompositeDisposable());
        ReflectionHelpers.setStaticField(ActivityManager.class, "instance", null);
        ReflectionHelpers.setStaticField(DialogHelper.class, "instance", null);
        ReflectionHelpers.setStaticField(BleManager.class, "instance", null);
        ReflectionHelpers.setStaticField(UbiaUtil.class, "lastClickTime", 0L);
        DeviceManager.devices = new ArrayList<>();
        DeviceManager.boxes = new ArrayList<>();
        ShadowCameraSession.stopAll();
        DeviceHandleManager engine = ReflectionHelpers.getStaticField(DeviceHandleManager.class, "instance");
        if (engine != null) {
            for (String name : new String[]{"primaryDecoder", "secondaryDecoder", "audioPlayer", "splitThread"}) {
                Thread worker = ReflectionHelpers.getField(engine, name);
                ReflectionHelpers.setField(worker, "running", false);
                worker.interrupt();
                try {
                    worker.join(10_000);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            ReflectionHelpers.setStaticField(DeviceHandleManager.class, "instance", null);
        }
    }

    @Override
    public String[] getProvidedPackageNames() {
        return new String[0];
    }

    @Override
    public Collection<Map.Entry<String, String>> getShadows() {
        return Collections.emptyList();
    }
}
