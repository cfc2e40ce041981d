package cn.sylato.mv.data.source;

import cn.sylato.mv.entity.DemoEntity;
import cn.sylato.mvvm.http.BaseResponse;

import io.reactivex.Observable;

/**
 * HTTP data operations; every method returns an Observable of its result type.
 */
public interface HttpDataSource {

    Observable<Object> login();

    Observable<DemoEntity> loadMore();

    Observable<BaseResponse<DemoEntity>> demoGet();

    Observable<BaseResponse<DemoEntity>> demoPost(String catalog);
}
