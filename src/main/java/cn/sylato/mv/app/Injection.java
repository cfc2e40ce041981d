package cn.sylato.mv.app;

import cn.sylato.mv.data.DemoRepository;

/**
 * Supplies the repository that AppViewModelFactory hands to the view models.
 */
public class Injection {
    public static DemoRepository provideDemoRepository() {
        return new DemoRepository();
    }
}
