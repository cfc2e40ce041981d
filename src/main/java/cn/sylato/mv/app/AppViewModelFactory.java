/*
 * Creates ViewModels that need the Application and a shared DemoRepository, for use as a
 * ViewModelProvider factory. getInstance builds one factory lazily with a repository from
 * Injection; create checks the requested class against five known types and passes both to the
 * matching constructor.
 */
package cn.sylato.mv.app;

import android.annotation.SuppressLint;
import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import cn.sylato.mv.data.DemoRepository;
import cn.sylato.mv.ui.login.LoginViewModel;
import cn.sylato.mv.ui.my.DeviceSortingViewModel;
import cn.sylato.mv.ui.register.RegisterEmailViewModel;
import cn.sylato.mv.ui.register.RegisterPasswordViewModel;
import cn.sylato.mv.ui.register.RegisterValidateViewModel;

public class AppViewModelFactory extends ViewModelProvider.NewInstanceFactory {

    /**
     * The static field holds only the Application context, whose lifetime matches the process.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile AppViewModelFactory INSTANCE;

    private final Application mApplication;
    private final DemoRepository mRepository;


    private AppViewModelFactory(Application application, DemoRepository repository) {
        this.mApplication = application;
        this.mRepository = repository;
    }

    /**
     * After clearing, the next getInstance call builds a new factory and asks Injection for a
     * repository again.
     */
    public static void destroyInstance(){
        INSTANCE=null;
    }

    /**
     * Double-checked locking on the volatile field creates one factory; the application argument
     * is used only on that first creation and is ignored afterwards.
     */
    public static AppViewModelFactory getInstance(Application application) {
        if (INSTANCE==null){
            synchronized (AppViewModelFactory.class){
                if (INSTANCE==null){
                    INSTANCE=new AppViewModelFactory(application,Injection.provideDemoRepository());
                }
            }
        }
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    @Override
    public < T extends ViewModel> T create(Class<T> modelClass) {
        // isAssignableFrom also matches supertypes: asking for ViewModel.class passes this first
        // test and yields a LoginViewModel, so the order of the branches decides such requests.
        if (modelClass.isAssignableFrom(LoginViewModel.class)) {
            return (T) new LoginViewModel(mApplication,mRepository);
        }else if (modelClass.isAssignableFrom(RegisterEmailViewModel.class)){
            return (T) new RegisterEmailViewModel(mApplication,mRepository);
        }else if (modelClass.isAssignableFrom(RegisterPasswordViewModel.class)){
            return (T) new RegisterPasswordViewModel(mApplication,mRepository);
        }else if (modelClass.isAssignableFrom(RegisterValidateViewModel.class)){
            return (T) new RegisterValidateViewModel(mApplication,mRepository);
        }else if (modelClass.isAssignableFrom(DeviceSortingViewModel.class)){
            return (T) new DeviceSortingViewModel(mApplication,mRepository);
        }

        // Any class that is neither one of the five listed types nor a supertype of one ends here
        // with an exception.
        throw new IllegalArgumentException("Unknown ViewModel class: " + modelClass.getName());
    }
}
