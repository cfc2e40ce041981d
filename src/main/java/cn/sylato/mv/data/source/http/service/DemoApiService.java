package cn.sylato.mv.data.source.http.service;

import ah.Field;
import ah.FormUrlEncoded;
import ah.GET;
import ah.POST;

import cn.sylato.mv.entity.DemoEntity;
import cn.sylato.mvvm.http.BaseResponse;

import we.f_2;

public interface DemoApiService {


    /**
     * Here catalog is fixed at 1 in the query string, while demoPost sends catalog as a
     * form-encoded field.
     */
    @GET("action/apiv2/banner?catalog=1")
    f_2<BaseResponse<DemoEntity>> demoGet();

    /**
     * post请求
     */
    @FormUrlEncoded
    @POST("action/apiv2/banner")
    f_2<BaseResponse<DemoEntity>> demoPost(@Field("catalog")
                                           String catalog);
}
