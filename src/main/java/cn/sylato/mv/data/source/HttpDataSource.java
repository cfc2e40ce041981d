package cn.sylato.mv.data.source;

import cn.sylato.mv.entity.DemoEntity;
import cn.sylato.mvvm.http.BaseResponse;

import we.f_2;

/**
 * HTTP data operations; every method returns an f_2 of its result type.
 */
public interface HttpDataSource {

    f_2<Object> login();

    f_2<DemoEntity> loadMore();

    f_2<BaseResponse<DemoEntity>> demoGet();

    f_2<BaseResponse<DemoEntity>> demoPost(String catalog);
}
