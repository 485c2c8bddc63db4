/*
 * Declares the backend's HTTP endpoints as a Retrofit interface: login and verification codes,
 * trips and road books, tags and areas, radio, likes, orders and payment signing, upload tokens,
 * custom plans, merchants and tasks. ApiClient builds an implementation with retrofit.create, so
 * its methods share one base URL, one set of OkHttp timeouts and the same interceptors. Each call
 * yields an Observable of HttpResult wrapping the typed payload. That Observable can be unwrapped
 * with ApiClient.ResultUnwrapFunc, which throws ApiException on a failed result, and moved off the
 * main thread with SchedulerTransformer. Its errors can be turned into text with ErrorMessages.
 */
package com.meldelix.roadbook.http;

import com.meldelix.roadbook.http.entity.HttpResult;
import com.meldelix.roadbook.model.AliSignResp;
import com.meldelix.roadbook.model.CodeModel;
import com.meldelix.roadbook.model.CreateOrderResp;
import com.meldelix.roadbook.model.GetFileTokenReq;
import com.meldelix.roadbook.model.GetFileTokenResp;
import com.meldelix.roadbook.model.GpsRouteResp;
import com.meldelix.roadbook.model.HotelResp;
import com.meldelix.roadbook.model.LoginReq;
import com.meldelix.roadbook.model.LoginResp;
import com.meldelix.roadbook.model.OrderListResp;
import com.meldelix.roadbook.model.OrderModel;
import com.meldelix.roadbook.model.OrderResp;
import com.meldelix.roadbook.model.PayResult;
import com.meldelix.roadbook.model.PaySignBean;
import com.meldelix.roadbook.model.PointDetailResp;
import com.meldelix.roadbook.model.RBLocation;
import com.meldelix.roadbook.model.RegistorResp;
import com.meldelix.roadbook.model.RoadBookImageResp;
import com.meldelix.roadbook.model.RoadBookModel;
import com.meldelix.roadbook.model.RoadBookResp;
import com.meldelix.roadbook.model.RoadLineResp;
import com.meldelix.roadbook.model.SupportBody;
import com.meldelix.roadbook.model.SupportResp;
import com.meldelix.roadbook.model.TaskResp;
import com.meldelix.roadbook.model.UpdateLoc;
import com.meldelix.roadbook.model.UpdateReq;
import com.meldelix.roadbook.model.UpdateResp;
import com.meldelix.roadbook.model.UploadLocaResp;
import com.meldelix.roadbook.model.UserProfile;
import com.meldelix.roadbook.model.VipResp;
import com.meldelix.roadbook.model.WeatherModel;
import com.meldelix.roadbook.model.WxSignResp;
import com.meldelix.roadbook.model.dingzhi.DingZhiDetailResp;
import com.meldelix.roadbook.model.dingzhi.DingZhiInfo;
import com.meldelix.roadbook.model.radio.RadioResp;
import com.meldelix.roadbook.model.random.AudioPointReq;
import com.meldelix.roadbook.model.random.TripAudioListModel;
import com.meldelix.roadbook.model.shop.MerchantResp;
import com.meldelix.roadbook.model.shop.ProductModel;
import com.meldelix.roadbook.model.shop.ShopOrderPostBody;
import com.meldelix.roadbook.model.tag.AppTagResp;
import com.meldelix.roadbook.model.tag.AreaResp;
import com.meldelix.roadbook.model.triplog.TripLogModel;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface MyApi {
    /**
     * LoginReq goes as a Gson JSON body and thirdtoken as a query after the fixed from=2, so
     * thirdtoken 0 requests user/login?from=2&thirdtoken=0 under the base URL. A non-2xx status
     * reaches onError as an HttpException before any HttpResult is parsed. A network failure
     * arrives as an IOException such as ConnectException. A 2xx reply holding a failed HttpResult
     * is still emitted as an item and only becomes an error once unwrapped.
     */
    @POST("user/login?from=2")
    Observable<HttpResult<LoginResp>> postLogin(@Query("thirdtoken") int thirdtoken, @Body LoginReq loginReq);
    /**
     * 获取登录验证码/快速登录
     *
     * @param loginReq
     * @return
     */
    @POST("mobile/vcode")
    Observable<HttpResult<CodeModel>> getCode(@Body LoginReq loginReq);

    /**
     * 快速登录
     *
     * @param vtoken
     * @param vcode
     * @param loginReq
     * @return
     */
    @POST("user/quicklogin?from=2")
    Observable<HttpResult<LoginResp>> quickLogin(@Query("vtoken") String vtoken,
                                        @Query("vcode") String vcode,
                                        @Query("userid") String userid,
                                        @Body LoginReq loginReq);

    /**
     * app会员购买页
     *
     * @param userid
     * @return
     */
    @GET("user/vipinfo/{userid}")
    Observable<HttpResult<VipResp>> loadUserVipInfo(@Path("userid") String userid);

    /**
     * 登录验证码修改
     *
     * @param loginReq
     * @return
     */
    @POST("findpwd")
    Observable<HttpResult<Object>> editPass(@Body LoginReq loginReq);

    /**
     * APP会员生成订单
     *
     * @param userid
     * @param ordertype
     * @param body
     * @return
     */
    @POST("map/preorder/{userid}")
    Observable<HttpResult<VipResp>> getOrderModel(@Path("userid") String userid,
                                         @Query("ordertype") int ordertype,
                                         @Body RequestBody body);

    /**
     * APP上传位置
     *
     * @param model
     * @return
     */
    @POST("user/updateloc?coortype=gaode")
    Observable<HttpResult<UploadLocaResp>> uploadUserLocation(@Body UpdateLoc model);

    /**
     * 所有轨迹列表
     *
     * @param userid
     * @param page
     * @return
     */
    @GET("map/mytrips/{userid}")
    Observable<HttpResult<RoadLineResp>> getAllTripList(@Path("userid") String userid, @Query("page") int page);


    /**
     * 专辑列表
     */
    @GET("tag/contents/{userid}?target=1&limit=10")
    Observable<HttpResult<RoadLineResp>> loadRoadPackageList(@Path("userid") String userid,
                                                    @Query("type") int type,
                                                    @Query("typeid") int typeid,
                                                    @Query("vfilter") int vfilter,
                                                    @Query("page") int page);

    /**
     * 用户订单列表
     *
     * @param userid
     * @param page
     * @return
     */
    @GET("map/orderlist/{userid}?limit=10")
    Observable<HttpResult<OrderListResp>> getOrderList(@Path("userid") String userid, @Query("validonly") int validonly, @Query("type") int type, @Query("page") int page);

    /**
     * 订单列表
     *
     * @param userid
     * @param page
     * @return
     */
    @GET("man/orderlist/{userid}")
    Observable<HttpResult<OrderListResp>> loadShopOrderList(@Path("userid") String userid, @Query("type") int type, @Query("page") int page);


    /**
     * 语音电台列表
     *
     * @param userid
     * @param page
     * @param type
     * @return
     */
    @GET("map/orderlist/{userid}?limit=10")
    Observable<HttpResult<RadioResp>> getRadioOrderList(@Path("userid") String userid, @Query("validonly") int validonly, @Query("type") int type, @Query("page") int page);


    /**
     * 获取标签筛选条件
     *
     * @param filter
     * @return
     */
    @GET("tag/alltags/{userid}")
    Observable<HttpResult<AppTagResp>> loadAllTags(@Path("userid") String userid, @Query("filter") String filter);

    /**
     * 获取全部轨迹列表
     *
     * @param page
     * @param vfilter
     * @param ftype
     * @param tagid
     * @return
     */
    @GET("map/allwaylist/{userid}?limit=10")
    Observable<HttpResult<RoadBookResp>> getRoadBookList(@Path("userid") String userid,
                                                @Query("page") int page,
                                                @Query("vfilter") int vfilter,
                                                @Query("ftype") String ftype,
                                                @Query("tagid") int tagid,
                                                @Query("location") String location);

    /**
     * 获取轨迹相关的电台列表
     */
    @POST("map/wayalong/{userid}")
    Observable<HttpResult<TripAudioListModel>> loadWayAlongPoints(@Path("userid") String userid,
                                                         @Body AudioPointReq pointReq);

    /**
     * 获取推荐轨迹列表
     *
     * @param groupid
     * @param page
     * @param debug
     * @return
     */
    @GET("map/waylist?limit=10")
    Observable<HttpResult<RoadLineResp>> getRoadLine(@Query("groupid") int groupid, @Query("page") int page, @Query("debug") int debug);

    /**
     * 获取图库图片列表
     *
     * @param imagetype
     * @param typeid
     * @param page
     * @return
     */
    @GET("resource/piclist?limit=20")
    Observable<HttpResult<RoadBookImageResp>> getRoadBookImages(@Query("imagetype") String imagetype,
                                                       @Query("typeid") int typeid,
                                                       @Query("page") int page);

    /**
     * 加载地图点
     *
     * @param userid
     * @param type
     * @return
     */
    @POST("map/ptarround/{userid}")
    Observable<HttpResult<GpsRouteResp>> loadAroundPoints(@Path("userid") String userid, @Body RBLocation type);


    /**
     * 游记加入我的旅途
     *
     * @param userId
     * @param body
     * @return
     */
    @POST("map/addmytrip/{userid}")
    Observable<HttpResult<Object>> addToMyTrip(@Path("userid") String userId, @Body RequestBody body);


    /**
     * 游记移除旅途
     *
     * @param userId
     * @param body
     * @return
     */
    @POST("map/removemytrip/{userid}")
    Observable<HttpResult<Object>> removeTrip(@Path("userid") String userId, @Body RequestBody body);

    /**
     * 取消订单
     *
     * @param userId
     * @param body
     * @return
     */
    @POST("man/cancelorder/{userid}")
    Observable<HttpResult<Object>> cancelOrder(@Path("userid") String userId, @Body OrderModel body);

    /**
     * 同个areaparts，accpets相同的列表
     *
     * @param userid
     * @param id
     * @return
     */
    @GET("tag/contentsofsametag/{userid}?type=2&target=1&limit=5")
    Observable<HttpResult<RoadBookResp>> loadContentSofSameTag(@Path("userid") String userid, @Query("targetid") int id);


    /**
     * 相关地区的列表
     *
     * @param userid
     * @param typeid
     * @return
     */
    @GET("tag/contents/{userid}?target=2&type=0")
    Observable<HttpResult<AreaResp>> loadAreaLineList(@Path("userid") String userid, @Query("typeid") int typeid, @Query("page") int page);

    /**
     * 筛选
     *
     * @param userid
     * @param page
     * @param type
     * @param body
     * @return
     */
    @POST("map/search/{userid}?limit=10")
    Observable<HttpResult<RoadBookResp>> searchRoadByFilter(@Path("userid") String userid,
                                                   @Query("type") int type,
                                                   @Query("page") int page,
                                                   @Body RequestBody body);


    /**
     * 语音电台附近
     *
     * @return
     */
    @GET("radio/listbyrange/{userid}")
    Observable<HttpResult<RadioResp>> loadAutoRadioList(@Path("userid") String userid,
                                               @Query("lbloc") String lbloc,
                                               @Query("trloc") String trloc);

    /**
     * 语音电台推荐
     *
     * @param userid
     * @param lat
     * @param lon
     * @param page
     * @param vfilter
     * @return
     */
    @GET("radio/reclist/{userid}?limit=10")
    Observable<HttpResult<RadioResp>> loadRadioList(@Path("userid") String userid,
                                           @Query("lat") double lat,
                                           @Query("lon") double lon,
                                           @Query("page") int page,
                                           @Query("vfilter") int vfilter);

    /**
     * 电台播放详情
     *
     * @param userid
     * @param radioid
     * @return
     */
    @GET("radio/detail/{userid}")
    Observable<HttpResult<RadioResp>> loadRadioDetail(@Path("userid") String userid,
                                             @Query("radioid") String radioid);

    /**
     * 电台订单详情/普通电台
     *
     * @param userid
     * @param orderUserId
     * @param reqId
     * @return
     */
    @GET("plan/plandetail/{userid}")
    Observable<HttpResult<OrderResp>> getPlanReqDetail(@Path("userid") String userid,
                                              @Query("orderuserid") String orderUserId,
                                              @Query("reqid") int reqId);

    /**
     * 点赞问卷列表
     *
     * @param userid
     * @param favtoid
     * @param favtotype
     * @param limit
     * @return
     */
    @GET("useract/getlikelist")
    Observable<HttpResult<SupportResp>> getVoteList(@Query("userid") String userid,
                                           @Query("favtoid") String favtoid,
                                           @Query("favtotype") String favtotype,
                                           @Query("limit") int limit);

    /**
     * 反馈列表
     *
     * @param param
     * @return
     */
    @POST("data/feedback/{userid}")
    Observable<HttpResult<Object>> feedback(@Path("userid") String param,
                                   @Body UpdateLoc reqModel);

    /**
     * 语音电台点赞
     *
     * @param supportBody
     * @return
     */
    @POST("useract/like")
    Observable<HttpResult<Object>> userVote(@Body SupportBody supportBody);

    /**
     * 计算上次登录时截止到登陆时的距离/开车时长/导航时长
     *
     * @param postLog
     * @return
     */
    @POST("data/fbtriplog/{userid}")
    Observable<HttpResult<Object>> postLog(@Path("userid") String userid, @Body TripLogModel postLog);

    /**
     * 获取轨迹详情页相关饭店
     *
     * @param userid
     * @param responseBody
     * @return
     */
    @GET("plan/getplanpoints/{userid}?type=10")
    Observable<HttpResult<HotelResp>> getHotelList(@Path("userid") String userid, @Query("reqid") int reqid, @Query("requserid") String responseBody);

    /**
     * 加载轨迹详情页相关点
     *
     * @param userid
     * @param gracle
     * @param type
     * @param typeId
     * @return
     */
    @GET("map/broadcast/{userid}")
    Observable<HttpResult<GpsRouteResp>> getViewPoints(@Path("userid") String userid,
                                              @Query("wid") int gracle,
                                              @Query("type") int type,
                                              @Query("subtype") int typeId,
                                              @Query("sceneonly") int sceneonly,
                                              @Query("limit") int limit);

    /**
     * 获取点点赞相关信息
     *
     * @param id
     * @param parentid
     * @param cityid
     * @return
     */
    @GET("map/scenedetail/{userid}")
    Observable<HttpResult<PointDetailResp>> getPointDetail(@Path("userid") String userid,
                                                  @Query("id") int id,
                                                  @Query("parentid") int parentid,
                                                  @Query("cityid") int cityid);

    /**
     * 一个点下面的轨迹点详情
     *
     * @return
     */
    @GET("map/waybyscene?limit=100")
    Observable<HttpResult<PointDetailResp>> getWayByScene(@Query("sceneid") int sceneid, @Query("page") int page, @Query("debug") int debug);

    /**
     * 点图片列表
     *
     * @param userid
     * @param type
     * @param id
     * @return
     */
    @POST("map/tripway/{userid}")
    Observable<HttpResult<RoadBookResp>> getRoadDetail(@Path("userid") String userid, @Query("id") int id, @Body RBLocation type);

    /**
     * 天气
     *
     * @return
     */
    @POST("map/weather")
    Observable<HttpResult<WeatherModel>> getWeather(@Body RoadBookModel body);

    /**
     * 获取我喜欢的轨迹列表
     *
     * @param userid
     * @return
     */
    @GET("useract/mylikelist/{userid}?favtotype=roadmap&limit=10")
    Observable<HttpResult<RoadLineResp>> loadMyFavoriteList(@Path("userid") String userid, @Query("page") int page);

    /**
     * 收藏游记
     *
     * @param body
     * @return
     */
    @POST("useract/like")
    Observable<HttpResult<Object>> favoriteRoadLine(@Body RequestBody body);

    /**
     * 旅途信息更新
     *
     * @param userid
     * @return
     */
    @POST("data/userconf/{userid}?method=get")
    Observable<HttpResult<UpdateResp>> loadUpdateInfo(@Path("userid") String userid, @Body UpdateReq body);

    /**
     * 获取专辑详情
     *
     * @param userid
     * @return
     */
    @GET("map/album/{userid}")
    Observable<HttpResult<RoadBookResp>> loadAlbumDetail(@Path("userid") String userid, @Query("id") int id);

    /**
     * 完善信息
     *
     * @param userid
     * @param data
     * @return
     */
    @POST("user/profileupdate/{userid}")
    Observable<HttpResult<RegistorResp>> updateUserInformation(@Path("userid") String userid, @Body UserProfile data);

    /**
     * 获取首页标签
     *
     * @param userid
     * @return
     */
    @GET("tag/rectags/{userid}")
    Observable<HttpResult<AppTagResp>> loadHomeTags(@Path("userid") String userid);

    /**
     * 获取微信预支持订单
     *
     * @param userid
     * @param body
     * @return
     */
    @POST("cash/wxpay/{userid}")
    Observable<HttpResult<WxSignResp>> getWxSign(@Path("userid") String userid, @Body PaySignBean body);

    /**
     * 获取支付宝预支持订单
     *
     * @param userid
     * @param body
     * @return
     */
    @POST("cash/roadmap/createorder/{userid}")
    Observable<HttpResult<AliSignResp>> getAliSign(@Path("userid") String userid, @Body PaySignBean body);

    /**
     * 订单支付回调
     *
     * @param userid
     * @return
     */
    @POST("cash/callback/{userid}")
    Observable<HttpResult<Object>> getAliCallBack(@Path("userid") String userid, @Body PayResult body);

    /**
     * 获取七牛token
     *
     * @param req
     * @return
     */
    @POST("resource/qiniu/token")
    Observable<HttpResult<GetFileTokenResp>> getFileToken(@Body GetFileTokenReq req);

    /**
     * 生成一个电台订单
     *
     * @param userid
     * @param body
     * @return
     */
    @POST("plan/editplanreq/{userid}")
    Observable<HttpResult<OrderResp>> editPlanReq(@Path("userid") String userid, @Body DingZhiInfo body);

    /**
     * 获得定制页面精选的套餐
     *
     * @param userid
     * @return
     */
    @GET("plan/intro/{userid}")
    Observable<HttpResult<DingZhiDetailResp>> loadPlanIntro(@Path("userid") String userid);

    /**
     * 定制详情
     *
     * @param userid
     * @param reqid
     * @return
     */
    @GET("plan/finalbook/{userid}")
    Observable<HttpResult<DingZhiDetailResp>> loadPlanDetail(@Path("userid") String userid, @Query("reqid") int reqid);

    /**
     * Unlike the list calls with limit fixed in the path, page and limit both come from the caller
     * and are always sent. For example, page 2 with limit 10 requests
     * plan/myplans/{userid}?page=2&limit=10. The reply is parsed as OrderResp, the same type that
     * getPlanReqDetail and editPlanReq return, so one class has to hold the fields used by all
     * three.
     */
    @GET("plan/myplans/{userid}")
    Observable<HttpResult<OrderResp>> getMyPlans(@Path("userid") String userid, @Query("page") int page, @Query("limit") int limit);

    /**
     * The RequestBody is sent exactly as built, with no Gson conversion, so the caller chooses its
     * content and media type. The reply is parsed as TaskResp, the same type checkTask returns,
     * and a failed task outcome shows up only through HttpResult once unwrapped.
     */
    @POST("task/done/{userid}")
    Observable<HttpResult<TaskResp>> doneTask(@Path("userid") String userid, @Body RequestBody body);

    /**
     * The Java parameter names differ from the keys sent: lid goes out as manid, startDate as
     * from, and endDate as to. The two dates are Strings passed through as given, so a null date
     * drops that key from the URL, while manid is an int and always present. The endpoint sits
     * under man/ with the other shop calls.
     */
    @GET("man/rooms/{userid}")
    Observable<HttpResult<MerchantResp>> getMerchantDetail(@Path("userid") String userid,
                                                      @Query("manid") int lid,
                                                      @Query("from") String startDate,
                                                      @Query("to") String endDate);

    /**
     * Takes no user id, unlike most endpoints here. The parameter named reqid is sent as detailid,
     * and prodid keeps its own name. The date range uses the same from and to keys as
     * getMerchantDetail, and a null date is omitted rather than sent empty.
     */
    @GET("man/product")
    Observable<HttpResult<ProductModel>> loadRoomDetail(@Query("prodid") int prodid,
                                                   @Query("detailid") int reqid,
                                                   @Query("from") String startDate,
                                                   @Query("to") String endDate);

    /**
     * Looks merchants up by a way id passed as an int, so 0 is sent as wayid=0 rather than
     * omitted. The reply is parsed as MerchantResp, the same type getMerchantDetail returns.
     */
    @GET("man/listbyway/{userid}")
    Observable<HttpResult<MerchantResp>> loadMerchantList(@Path("userid") String userid, @Query("wayid") int wayid);

    /**
     * target is sent under the key from and targetid under fromid. Both are Strings, so either one
     * left null is dropped from the query instead of being sent as an empty value. The reply uses
     * TaskResp, like doneTask.
     */
    @GET("task/check/{userid}")
    Observable<HttpResult<TaskResp>> checkTask(@Path("userid") String userid, @Query("from") String target, @Query("fromid") String targetid);

    /**
     * ShopOrderPostBody is serialized to JSON by the Gson converter. The reply type
     * CreateOrderResp is shared with createOrder, which posts a raw RequestBody to map/triporder
     * instead of a typed body.
     */
    @POST("man/order/{userid}")
    Observable<HttpResult<CreateOrderResp>> createShopOrder(@Path("userid") String userid, @Body ShopOrderPostBody postBody);

    @GET("man/orderdetail/{trade_no}")
    Observable<HttpResult<OrderListResp>> loadOrderDetail(@Path("trade_no") String trade_no,@Query("userid") String userid);

    /**
     * Posts the caller's RequestBody unchanged to map/triporder/{userid}. As with the other
     * raw-body calls (getOrderModel, addToMyTrip, removeTrip, searchRoadByFilter, favoriteRoadLine
     * and doneTask), nothing is converted, so the body's format is set where it is built.
     */
    @POST("map/triporder/{userid}")
    Observable<HttpResult<CreateOrderResp>> createOrder(@Path("userid") String userid, @Body RequestBody body);
}
