/*
 * Retrofit interface with two calls to the same banner endpoint, each emitting a
 * BaseResponse<DemoEntity> through an RxJava Observable. One is a GET with catalog fixed in the
 * query string; the other is a form-encoded POST that takes catalog as a field.
 */
package cn.sylato.mv.data.source.http.service;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

import cn.sylato.mv.entity.DemoEntity;
import cn.sylato.mvvm.http.BaseResponse;

import io.reactivex.Observable;

public interface DemoApiService {


    @GET("action/apiv2/banner?catalog=1")
    Observable<BaseResponse<DemoEntity>> demoGet();

    /**
     * post请求
     */
    @FormUrlEncoded
    @POST("action/apiv2/banner")
    Observable<BaseResponse<DemoEntity>> demoPost(@Field("catalog")
                                           String catalog);
}
