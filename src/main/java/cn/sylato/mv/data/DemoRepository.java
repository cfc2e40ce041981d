package cn.sylato.mv.data;

import cn.sylato.mvvm.base.BaseModel;

/**
 * The model shared by the view models that AppViewModelFactory builds.
 */
public class DemoRepository extends BaseModel {
}
