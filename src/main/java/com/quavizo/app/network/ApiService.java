/*
 * Declares the backend HTTP API as a Retrofit interface, and Retrofit generates the client at
 * runtime. Each method posts to a fixed server path, except postData, which takes its path at call
 * time through @Url. Most calls send one form field named "data" holding a ready-made string
 * payload. Multipart calls send that payload as a "data" RequestBody part next to a list of file
 * parts. Each reply is parsed into BaseResponseVo and emitted as an RxJava 2 Flowable or
 * Observable, so the Retrofit instance needs an RxJava 2 call adapter and a converter that can
 * build BaseResponseVo.
 */
package com.quavizo.app.network;

import io.reactivex.Flowable;
import io.reactivex.Observable;

import com.quavizo.app.core.data.model.BaseResponseVo;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public interface ApiService {
    /**
     * 获取首次初始化数据
     */
    @POST("/index/init")
    @FormUrlEncoded
    Observable<BaseResponseVo> getIndexInit(@Field("data") String token);

    /**
     * 获取闪屏数据
     */
    @POST("/index/splash_screen")
    @FormUrlEncoded
    Observable<BaseResponseVo> getSplashScreen(@Field("data") String token);

    /**
     * 手游首页
     */
    @POST("/index.php/App/index")
    @FormUrlEncoded
    Flowable<BaseResponseVo> getAppIndex(@Query("api") String api, @Field("data") String token);

    /**
     * 手游上传图片首页
     */
    @POST("/index.php/App/index")
    @Multipart
    Flowable<BaseResponseVo> uploadAppIndex(@Query("api") String api, @Part("data") RequestBody jsonToken,
                                       @Part List<MultipartBody.Part> parts);

    /**
     * 更改用户头像
     */
    @POST("/user/change_icon")
    @Multipart
    Flowable<BaseResponseVo> changeUserIcon(@Part("data") RequestBody jsonToken,
                                       @Part List<MultipartBody.Part> parts);

    /**
     * 获取版本
     */
    @POST("/index/get_version")
    @FormUrlEncoded
    Flowable<BaseResponseVo> getVersion(@Field("data") String token);

    /**
     * 获取首页接口
     */
    @POST("/index/home_page")
    @FormUrlEncoded
    Flowable<BaseResponseVo> getHomePage(@Field("data") String token);

    /**
     * 获取游戏大厅选项
     */
    @POST("/game/hall_option")
    @FormUrlEncoded
    Flowable<BaseResponseVo> getGameHallOption(@Field("data") String token);

    /**
     * 获取游戏列表
     */
    @POST("/game/list")
    @FormUrlEncoded
    Flowable<BaseResponseVo> getGameList(@Field("data") String token);

    /**
     * 获取精品游戏列表
     */
    @POST("/game/boutique_list")
    @FormUrlEncoded
    Flowable<BaseResponseVo> getGameBoutiqueList(@Field("data") String token);

    /**
     * 搜索页
     */
    @POST("/game/search_page")
    @FormUrlEncoded
    Flowable<BaseResponseVo> getGameSearchPage(@Field("data") String token);

    /**
     * 游戏排行
     */
    @POST("/game/ranking")
    @FormUrlEncoded
    Flowable<BaseResponseVo> getGameRanking(@Field("data") String token);

    /**
     * 账号注册
     */
    @POST("/auth/username_register")
    @FormUrlEncoded
    Flowable<BaseResponseVo> registerUsername(@Field("data") String token);

    /**
     * 获取广告
     */
    @POST("/index/huge")
    @FormUrlEncoded
    Flowable<BaseResponseVo> getIndexHuge(@Field("data") String token);

    /**
     * 获取用户游戏足迹
     */
    @POST("/user/game_track")
    @FormUrlEncoded
    Flowable<BaseResponseVo> getUserGameTrack(@Field("data") String token);

    /**
     * 随机领券
     */
    @POST("/user_assets/rand_benefit")
    @FormUrlEncoded
    Flowable<BaseResponseVo> getUserAssetsRandBenefit(@Field("data") String token);

    /**
     * 自动登录
     */
    @POST("/auth/auth_auto_login")
    @FormUrlEncoded
    Observable<BaseResponseVo> autoLoginAuth(@Field("data") String token);

    /**
     * 一键登录/一键注册
     */
    @POST("/auth/one_key_login_or_register")
    @FormUrlEncoded
    Flowable<BaseResponseVo> oneKeyLoginOrRegister(@Field("data") String token);

    /**
     * 设置密码
     */
    @POST("/auth/init_password")
    @FormUrlEncoded
    Flowable<BaseResponseVo> initPassword(@Field("data") String token);

    /**
     * 获取用户信息
     */
    @POST("/user/info")
    @FormUrlEncoded
    Flowable<BaseResponseVo> getUserInfo(@Field("data") String token);

    /**
     * 绑定手机号
     */
    @POST("/user/bind_mobile")
    @FormUrlEncoded
    Flowable<BaseResponseVo> bindUserMobile(@Field("data") String token);

    /**
     * 修改密码
     */
    @POST("/auth/modify_password")
    @FormUrlEncoded
    Flowable<BaseResponseVo> modifyAuthPassword(@Field("data") String token);

    /**
     * 修改密码
     */
    @POST("/user/modify_password")
    @FormUrlEncoded
    Flowable<BaseResponseVo> modifyUserPassword(@Field("data") String token);

    /**
     * 检测验证码
     */
    @POST("/user/check_code")
    @FormUrlEncoded
    Flowable<BaseResponseVo> checkUserCode(@Field("data") String token);

    /**
     * 获取验证码
     */
    @POST("/user/get_code")
    @FormUrlEncoded
    Flowable<BaseResponseVo> getUserCode(@Field("data") String token);

    /**
     * 获取登录验证码
     */
    @POST("/auth/get_code")
    @FormUrlEncoded
    Flowable<BaseResponseVo> getAuthCode(@Field("data") String token);

    /**
     * 用户实名认证
     */
    @POST("/user/cert_add")
    @FormUrlEncoded
    Flowable<BaseResponseVo> addUserCert(@Field("data") String token);

    /**
     * 修改昵称
     */
    @POST("/user/change_nickname")
    @FormUrlEncoded
    Flowable<BaseResponseVo> changeUserNickname(@Field("data") String token);

    /**
     * 判断帐号是否可以注销
     */
    @POST("/user/can_destory")
    @FormUrlEncoded
    Flowable<BaseResponseVo> canDestroyUser(@Field("data") String token);

    /**
     * 用户账号注销
     */
    @POST("/user/destory")
    @FormUrlEncoded
    Flowable<BaseResponseVo> destroyUser(@Field("data") String token);

    /**
     * 密码登录
     */
    @POST("/auth/password_login")
    @FormUrlEncoded
    Flowable<BaseResponseVo> loginWithPassword(@Field("data") String token);

    /**
     * 获取邀请信息
     */
    @POST("/user/invite_data")
    @FormUrlEncoded
    Flowable<BaseResponseVo> getInviteData(@Field("data") String token);

    /**
     * 添加邀请
     */
    @POST("/user/invite_add")
    @FormUrlEncoded
    Flowable<BaseResponseVo> addInvite(@Field("data") String token);

    /**
     * 签到页信息
     */
    @POST("/sign/info")
    @FormUrlEncoded
    Flowable<BaseResponseVo> getSignInfo(@Field("data") String token);

    /**
     * 进入签到
     */
    @POST("/sign/into")
    @FormUrlEncoded
    Flowable<BaseResponseVo> enterSign(@Field("data") String token);

    /**
     * 获取停服维护列表
     */
    @POST("/news/shut_down_list")
    @FormUrlEncoded
    Flowable<BaseResponseVo> getShutDownNewsList(@Field("data") String token);

    /**
     * 积分记录
     */
    @POST("/user/integral_log")
    @FormUrlEncoded
    Flowable<BaseResponseVo> getIntegralLog(@Field("data") String token);

    /**
     * 用户余额流水
     */
    @POST("/user/balance_record")
    @FormUrlEncoded
    Flowable<BaseResponseVo> getBalanceRecord(@Field("data") String token);

    /**
     * 日常任务
     */
    @POST("/task/everyday_task_list")
    @FormUrlEncoded
    Flowable<BaseResponseVo> getEverydayTaskList(@Field("data") String token);

    /**
     * 新手任务
     */
    @POST("/task/newbie_task_list")
    @FormUrlEncoded
    Flowable<BaseResponseVo> getNewbieTaskList(@Field("data") String token);

    /**
     * 用户完成任务
     */
    @POST("/task/finished_task")
    @FormUrlEncoded
    Flowable<BaseResponseVo> getFinishedTask(@Field("data") String token);

    /**
     * 领取任务奖励
     */
    @POST("/task/get_reward")
    @FormUrlEncoded
    Flowable<BaseResponseVo> getTaskReward(@Field("data") String token);

    /**
     * 获取游戏详细信息
     */
    @POST("/game/info")
    @FormUrlEncoded
    Flowable<BaseResponseVo> getGameInfo(@Field("data") String token);

    /**
     * 游戏收藏
     */
    @POST("/user_assets/favorite")
    @FormUrlEncoded
    Flowable<BaseResponseVo> getUserAssetsFavorite(@Field("data") String token);

    /**
     * 游戏详情内活动列表
     */
    @POST("/hd/news_list")
    @FormUrlEncoded
    Flowable<BaseResponseVo> getHdNewsList(@Field("data") String token);

    /**
     * 游戏详情内游戏开服
     */
    @POST("/game/server")
    @FormUrlEncoded
    Flowable<BaseResponseVo> getGameServer(@Field("data") String token);

    /**
     * 游戏详情内游戏代金券
     */
    @POST("/game/coupon")
    @FormUrlEncoded
    Flowable<BaseResponseVo> getGameCoupon(@Field("data") String token);

    /**
     * 领取优惠券
     */
    @POST("/user_assets/receive_coupon")
    @FormUrlEncoded
    Flowable<BaseResponseVo> receiveUserAssetsCoupon(@Field("data") String token);

    /**
     * 游戏详情内游戏返利
     */
    @POST("/game/benefit")
    @FormUrlEncoded
    Flowable<BaseResponseVo> getGameBenefit(@Field("data") String token);

    /**
     * 领取返利
     */
    @POST("/user_assets/receive_benefit")
    @FormUrlEncoded
    Flowable<BaseResponseVo> receiveUserAssetsBenefit(@Field("data") String token);

    /**
     * 游戏活动列表
     */
    @POST("/game/activity")
    @FormUrlEncoded
    Flowable<BaseResponseVo> getGameActivity(@Field("data") String token);

    /**
     * 获取评论类型
     */
    @POST("/comment/types")
    @FormUrlEncoded
    Flowable<BaseResponseVo> getCommentTypes(@Field("data") String token);

    /**
     * 获取评论列表
     */
    @POST("/comment/list")
    @FormUrlEncoded
    Flowable<BaseResponseVo> getCommentList(@Field("data") String token);

    /**
     * 回复评论
     */
    @POST("/comment/reply")
    @FormUrlEncoded
    Flowable<BaseResponseVo> replyComment(@Field("data") String token);

    /**
     * 点赞评论
     */
    @POST("/comment/like")
    @FormUrlEncoded
    Flowable<BaseResponseVo> likeComment(@Field("data") String token);

    /**
     * 点赞回复
     */
    @POST("/comment/reply_like")
    @FormUrlEncoded
    Flowable<BaseResponseVo> likeCommentReply(@Field("data") String token);

    /**
     * 评论详情页
     */
    @POST("/comment/info")
    @FormUrlEncoded
    Flowable<BaseResponseVo> getCommentInfo(@Field("data") String token);

    /**
     * 发布评论
     */
    @POST("/comment/add")
    @Multipart
    Flowable<BaseResponseVo> addComment(@Part("data") RequestBody jsonToken,
                                   @Part List<MultipartBody.Part> parts);

    /**
     * 广告页
     */
    @POST("/pop/game_advert")
    @FormUrlEncoded
    Flowable<BaseResponseVo> getPopGameAdvert(@Field("data") String token);

    /**
     * 横幅广告
     */
    @POST("/extend/banner")
    @FormUrlEncoded
    Flowable<BaseResponseVo> getExtendBanner(@Field("data") String token);

    /**
     * 手游首页
     */
    @POST("/index.php/App/index")
    @FormUrlEncoded
    Observable<BaseResponseVo> getAppIndexAsync(@Query("api") String api, @Field("data") String token);

    /**
     * 获取会员生日奖励状态
     */
    @POST("/member/birthday_reward_status")
    @FormUrlEncoded
    Flowable<BaseResponseVo> getMemberBirthdayRewardStatus(@Field("data") String token);

    /**
     * 回收活动奖励
     */
    @POST("/rmb_user/reward")
    @FormUrlEncoded
    Flowable<BaseResponseVo> getRmbUserReward(@Field("data") String token);

    /**
     * 回收活动领取
     */
    @POST("/rmb_user/receive")
    @FormUrlEncoded
    Flowable<BaseResponseVo> receiveRmbUser(@Field("data") String token);

    /**
     * 解绑手机
     */
    @POST("/user/unbind_mobile")
    @FormUrlEncoded
    Flowable<BaseResponseVo> unbindUserMobile(@Field("data") String token);

    /**
     * 用户主页
     */
    @POST("/user/home")
    @FormUrlEncoded
    Flowable<BaseResponseVo> getUserHome(@Field("data") String token);

    /**
     * 用户评论列表
     */
    @POST("/user/comment_list")
    @FormUrlEncoded
    Flowable<BaseResponseVo> getUserCommentList(@Field("data") String token);

    /**
     * 游戏代金券列表
     */
    @POST("/game/coupon_list")
    @FormUrlEncoded
    Flowable<BaseResponseVo> getGameCouponList(@Field("data") String token);

    /**
     * 获取反馈信息
     */
    @POST("/customer/feedback_info")
    @FormUrlEncoded
    Flowable<BaseResponseVo> getCustomerFeedbackInfo(@Field("data") String token);

    /**
     * 提交反馈信息
     */
    @POST("/customer/feedback_add")
    @FormUrlEncoded
    Flowable<BaseResponseVo> addCustomerFeedback(@Field("data") String token);

    /**
     * 精选游戏列表
     */
    @POST("/game/selection_list")
    @FormUrlEncoded
    Flowable<BaseResponseVo> getGameSelectionList(@Field("data") String token);

    /**
     * H5游戏列表
     */
    @POST("/game/h5_list")
    @FormUrlEncoded
    Flowable<BaseResponseVo> getGameH5List(@Field("data") String token);

    /**
     * 会员页
     */
    @POST("/customer/vip_info")
    @FormUrlEncoded
    Flowable<BaseResponseVo> getCustomerVipInfo(@Field("data") String token);

    /**
     * 常见问题
     */
    @POST("/customer/question")
    @FormUrlEncoded
    Flowable<BaseResponseVo> getCustomerQuestion(@Field("data") String token);

    /**
     * 道具凭证
     */
    @POST("/user_assets/benefit")
    @FormUrlEncoded
    Flowable<BaseResponseVo> getUserAssetsBenefit(@Field("data") String token);

    /**
     * 新手礼包
     */
    @POST("/pop/rookie")
    @FormUrlEncoded
    Flowable<BaseResponseVo> getPopRookie(@Field("data") String token);

    /**
     * 已上线游戏列表
     */
    @POST("/game/launched_list")
    @FormUrlEncoded
    Flowable<BaseResponseVo> getGameLaunchedList(@Field("data") String token);

    /**
     * 开服列表
     */
    @POST("/server/list")
    @FormUrlEncoded
    Flowable<BaseResponseVo> getServerList(@Field("data") String token);

    /**
     * 预约列表
     */
    @POST("/game/reserve_list")
    @FormUrlEncoded
    Flowable<BaseResponseVo> getGameReserveList(@Field("data") String token);

    /**
     * 游戏详情页容器
     */
    @POST("/game/container")
    @FormUrlEncoded
    Flowable<BaseResponseVo> getGameContainer(@Field("data") String token);

    /**
     * 试玩列表
     */
    @POST("/trial/list")
    @FormUrlEncoded
    Flowable<BaseResponseVo> getTrialList(@Field("data") String token);

    /**
     * 试玩信息
     */
    @POST("/trial/info")
    @FormUrlEncoded
    Flowable<BaseResponseVo> getTrialInfo(@Field("data") String token);

    /**
     * 申请试玩
     */
    @POST("/trial/join")
    @FormUrlEncoded
    Flowable<BaseResponseVo> joinTrial(@Field("data") String token);

    /**
     * 领取试玩奖励
     */
    @POST("/trial/get_reward")
    @FormUrlEncoded
    Flowable<BaseResponseVo> getTrialReward(@Field("data") String token);

    /**
     * 用户试玩
     */
    @POST("/trial/user_trial")
    @FormUrlEncoded
    Flowable<BaseResponseVo> getUserTrial(@Field("data") String token);

    /**
     * 退出试玩
     */
    @POST("/trial/quit")
    @FormUrlEncoded
    Flowable<BaseResponseVo> quitTrial(@Field("data") String token);

    /**
     * 金币购买
     */
    @POST("/user/pay_gold")
    @FormUrlEncoded
    Flowable<BaseResponseVo> payGold(@Field("data") String token);

    /**
     * 省钱卡信息
     */
    @POST("/money_card/info")
    @FormUrlEncoded
    Flowable<BaseResponseVo> getMoneyCardInfo(@Field("data") String token);

    /**
     * 购买省钱卡
     */
    @POST("/money_card/buy")
    @FormUrlEncoded
    Flowable<BaseResponseVo> buyMoneyCard(@Field("data") String token);

    /**
     * 领取省钱卡奖励
     */
    @POST("/money_card/get_reward")
    @FormUrlEncoded
    Flowable<BaseResponseVo> getMoneyCardReward(@Field("data") String token);

    /**
     * 回收游戏
     */
    @POST("/recycle/xh_list")
    @FormUrlEncoded
    Flowable<BaseResponseVo> getRecycleXhList(@Field("data") String token);

    /**
     * 回收优惠券
     */
    @POST("/recycle/coupon_list")
    @FormUrlEncoded
    Flowable<BaseResponseVo> getRecycleCouponList(@Field("data") String token);

    /**
     * 获取回收验证码
     */
    @POST("/recycle/get_code")
    @FormUrlEncoded
    Flowable<BaseResponseVo> getRecycleCode(@Field("data") String token);

    /**
     * 回收列表
     */
    @POST("/recycle/record_list")
    @FormUrlEncoded
    Flowable<BaseResponseVo> getRecycleRecordList(@Field("data") String token);

    /**
     * 回收申请
     */
    @POST("/recycle/record_add")
    @FormUrlEncoded
    Flowable<BaseResponseVo> addRecycleRecord(@Field("data") String token);

    /**
     * 取消回收
     */
    @POST("/recycle/cancel")
    @FormUrlEncoded
    Flowable<BaseResponseVo> cancelRecycle(@Field("data") String token);

    /**
     * 预约游戏
     */
    @POST("/game/reserve")
    @FormUrlEncoded
    Flowable<BaseResponseVo> reserveGame(@Field("data") String token);

    /**
     * 新消息页交互
     */
    @POST("/message/interaction")
    @FormUrlEncoded
    Flowable<BaseResponseVo> getMessageInteraction(@Field("data") String token);

    /**
     * 消息列表
     */
    @POST("/message/list")
    @FormUrlEncoded
    Flowable<BaseResponseVo> getMessageList(@Field("data") String token);

    /**
     * 消息入口小红点
     */
    @POST("/message/red_tip")
    @FormUrlEncoded
    Flowable<BaseResponseVo> getMessageRedTip(@Field("data") String token);

    /**
     * 广告弹窗
     */
    @POST("/pop/init")
    @FormUrlEncoded
    Flowable<BaseResponseVo> initPop(@Field("data") String token);

    /**
     * 会员领取优惠券
     */
    @POST("/member/get_coupon")
    @FormUrlEncoded
    Flowable<BaseResponseVo> getMemberCoupon(@Field("data") String token);

    /**
     * 会员信息
     */
    @POST("/member/info")
    @FormUrlEncoded
    Flowable<BaseResponseVo> getMemberInfo(@Field("data") String token);

    /**
     * Msg:会员签到
     * API :Member/sign_luck
     * -----------------
     * 会员签到
     */
    @POST("/member/sign_luck")
    @FormUrlEncoded
    Flowable<BaseResponseVo> getMemberSignLuck(@Field("data") String token);


    /**
     * Msg:会员领取签到奖励
     * API :Member/sign_get_reward
     * -----------------
     * 会员领取签到奖励
     */
    @POST("/member/sign_get_reward")
    @FormUrlEncoded
    Flowable<BaseResponseVo> getMemberSignReward(@Field("data") String token);

    /**
     * Msg:会员领福利
     * API :Member/day_reward_buy
     * -----------------
     * 会员福利购买
     */
    @POST("/member/day_reward_buy")
    @FormUrlEncoded
    Flowable<BaseResponseVo> buyMemberDayReward(@Field("data") String token);

    /**
     * Msg:会员福利兑换
     * API :Member/day_reward_exchange
     * -----------------
     * 会员福利兑换
     */
    @POST("/member/day_reward_exchange")
    @FormUrlEncoded
    Flowable<BaseResponseVo> exchangeMemberDayReward(@Field("data") String token);

    /**
     * Msg:会员福利列表
     * API :Member/day_reward_list
     * -----------------
     * 会员福利列表
     */
    @POST("/member/day_reward_list")
    @FormUrlEncoded
    Flowable<BaseResponseVo> getMemberDayRewardList(@Field("data") String token);

    /**
     * Msg:会员购买
     * API :Member/buy
     * -----------------
     * 会员购买
     */
    @POST("/member/buy")
    @FormUrlEncoded
    Flowable<BaseResponseVo> buyMember(@Field("data") String token);


    /**
     * Msg:领取会员生日奖励
     * API :Member/get_brithday_reward
     * -----------------
     * 领取会员生日奖励
     */
    @POST("/member/get_brithday_reward")
    @FormUrlEncoded
    Flowable<BaseResponseVo> getMemberBirthdayReward(@Field("data") String token);

    /**
     * Msg:获取兑换码
     * API :RedeemCode/get
     * -----------------
     * 获取兑换码
     */
    @POST("/redeem_code/get")
    @FormUrlEncoded
    Flowable<BaseResponseVo> getRedeemCode(@Field("data") String token);

    /**
     * Msg:联系客服
     * API :Customer/info
     * -----------------
     * 联系客服
     */
    @POST("/customer/info")
    @FormUrlEncoded
    Flowable<BaseResponseVo> getCustomerInfo(@Field("data") String token);

    /**
     * Msg:收藏列表
     * API :UserAssets/favorite_list
     * -----------------
     * 收藏列表
     */
    @POST("/user_assets/favorite_list")
    @FormUrlEncoded
    Flowable<BaseResponseVo> getUserAssetsFavoriteList(@Field("data") String token);

    /**
     * Msg:短信登入
     * API :Auth/sms_login_or_register
     * -----------------
     * 短信登入
     */
    @POST("/auth/sms_login_or_register")
    @FormUrlEncoded
    Flowable<BaseResponseVo> loginOrRegisterBySms(@Field("data") String token);

    /**
     * Msg:商城兑换列表
     * API :Mall/product_list
     * -----------------
     * 商城兑换列表
     */
    @POST("/mall/product_list")
    @FormUrlEncoded
    Flowable<BaseResponseVo> getMallProductList(@Field("data") String token);

    /**
     * Msg:商品兑换
     * API :Mall/product_exchange
     * -----------------
     * 商品兑换
     */
    @POST("/mall/product_exchange")
    @FormUrlEncoded
    Flowable<BaseResponseVo> exchangeMallProduct(@Field("data") String token);

    /**
     * Msg:优惠券状态
     * API :UserAssets/coupon_stat
     * -----------------
     * 优惠券状态
     */
    @POST("/user_assets/coupon_stat")
    @FormUrlEncoded
    Flowable<BaseResponseVo> getUserAssetsCouponStat(@Field("data") String token);

    /**
     * 用户优惠券列表
     */
    @POST("/user_assets/coupon")
    @FormUrlEncoded
    Flowable<BaseResponseVo> getUserAssetsCoupon(@Field("data") String token);

    /**
     * 按 api 名请求 (url: ApiUrls.getUrl)
     */
    @POST
    @FormUrlEncoded
    Flowable<BaseResponseVo> postData(@Url String url, @Field("data") String data);

    /**
     * 转游戏信息
     */
    @POST("/transfer/game_info")
    @FormUrlEncoded
    Flowable<BaseResponseVo> getTransferGameInfo(@Field("data") String token);

    /**
     * 点数明细
     */
    @POST("/transfer/record_list")
    @FormUrlEncoded
    Flowable<BaseResponseVo> getTransferRecordList(@Field("data") String token);

    /**
     * 点数明细详情
     */
    @POST("/transfer/record_info")
    @FormUrlEncoded
    Flowable<BaseResponseVo> getTransferRecordInfo(@Field("data") String token);

    /**
     * 申请转游戏奖励
     */
    @POST("/transfer/apply")
    @FormUrlEncoded
    Flowable<BaseResponseVo> applyTransferReward(@Field("data") String token);

    /**
     * 可退款游戏
     */
    @POST("/refund/game_list")
    @FormUrlEncoded
    Flowable<BaseResponseVo> getRefundGameList(@Field("data") String token);

    /**
     * 可退款订单
     */
    @POST("/refund/order_list")
    @FormUrlEncoded
    Flowable<BaseResponseVo> getRefundOrderList(@Field("data") String token);

    /**
     * 申请退款
     */
    @POST("/refund/apply")
    @FormUrlEncoded
    Flowable<BaseResponseVo> applyRefund(@Field("data") String token);

    /**
     * 退款记录
     */
    @POST("/refund/record_list")
    @FormUrlEncoded
    Flowable<BaseResponseVo> getRefundRecordList(@Field("data") String token);

    /**
     * 通知公告
     */
    @POST("/notice/list")
    @FormUrlEncoded
    Flowable<BaseResponseVo> getNotices(@Field("data") String token);

    /**
     * 通知详情
     */
    @POST("/notice/info")
    @FormUrlEncoded
    Flowable<BaseResponseVo> getNoticeInfo(@Field("data") String token);
}
