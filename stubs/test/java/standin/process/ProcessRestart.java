package standin.process;

import androidx.lifecycle.ViewModelProvider;

import butterknife.internal.DebouncingOnClickListener;

import cn.sylato.mv.app.AppViewModelFactory;

import com.blankj.utilcode.util.ClickUtils;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;

import org.robolectric.internal.ClassTracker;
import org.robolectric.internal.ShadowProvider;
import org.robolectric.util.ReflectionHelpers;

/**
 * Stands in for the app's process ending between tests, where Robolectric keeps the classes (and
 * their static fields) for the next test but gives it a new Application and main looper. Resets the
 * static state that would otherwise reach into the next test: ButterKnife's and utilcode's click
 * listeners stay off after a tap until a main-looper task that Robolectric drops re-enables them, and
 * the view-model factories (the app's and androidx's) keep the first test's Application. Robolectric
 * runs every ShadowProvider's reset between tests (registered in META-INF/services).
 */
public class ProcessRestart implements ShadowProvider {
    @Override
    public void reset(ClassTracker classTracker) {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        ReflectionHelpers.setStaticField(ClickUtils.OnDebouncingClickListener.class, "mEnabled", true);
        AppViewModelFactory.destroyInstance();
        ReflectionHelpers.setStaticField(ViewModelProvider.AndroidViewModelFactory.class, "sInstance", null);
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
