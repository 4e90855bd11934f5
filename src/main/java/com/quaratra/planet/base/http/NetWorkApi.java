/*
 * Retrofit service description with two form posts that send data and key fields, one streaming
 * download from an absolute URL, and one multipart upload.
 */
package com.quaratra.planet.base.http;

import com.quaratra.planet.entity.BaseEntity;
import com.quaratra.planet.entity.MineEntity;
import com.quaratra.planet.entity.NormalEntity;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

public interface NetWorkApi {
    String KEY = "key";
    String DATA = "data";
    @Streaming
    @GET
   Call<ResponseBody> downloadFile(@Url String url);
    @FormUrlEncoded
    @POST("/app/user/getUser")
    Observable<BaseEntity<MineEntity>> getMyInfo(@Field(DATA) String data, @Field(KEY) String key);
    @FormUrlEncoded
    @POST("/app/genericClass/getSustemInfo")
    Observable<NormalEntity> getSystemInfo(@Field(DATA) String data, @Field(KEY) String key);
    @Multipart
    @POST("/icon_phone_s/user/updateUserHeadimg")
    Call<NormalEntity> uploadHeader(@Part MultipartBody.Part headImg);
}
