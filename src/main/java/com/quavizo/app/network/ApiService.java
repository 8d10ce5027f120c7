package com.quavizo.app.network;

import c.a.f_2;

import com.quavizo.app.core.data.model.BaseResponseVo;

import e.c.e_2;
import e.c.l;
import e.c.o;
import e.c.q;
import e.c.t;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Every method sends its whole request as one string under the key "data", so new endpoints should
 * follow the same single-field shape unless they also upload files.
 */
public interface ApiService {
    /**
     * 获取首次初始化数据
     */
    @o(a = "/index/init")
    @e_2
    c.a.o<BaseResponseVo> getIndexInit(@e.c.c_2(a = "data") String token);

    /**
     * 获取闪屏数据
     */
    @o(a = "/index/splash_screen")
    @e_2
    c.a.o<BaseResponseVo> getSplashScreen(@e.c.c_2(a = "data") String token);

    /**
     * 手游首页
     */
    @o(a = "/index.php/App/index")
    @e_2
    f_2<BaseResponseVo> getAppIndex(@t(a = "api") String api, @e.c.c_2(a = "data") String token);

    /**
     * 手游上传图片首页
     */
    @o(a = "/index.php/App/index")
    @l
    f_2<BaseResponseVo> uploadAppIndex(@t(a = "api") String api, @q(a = "data") RequestBody jsonToken,
                                       @q List<MultipartBody.Part> parts);

    /**
     * 更改用户头像
     */
    @o(a = "/user/change_icon")
    @l
    f_2<BaseResponseVo> changeUserIcon(@q(a = "data") RequestBody jsonToken,
                                       @q List<MultipartBody.Part> parts);

    /**
     * 获取版本
     */
    @o(a = "/index/get_version")
    @e_2
    f_2<BaseResponseVo> getVersion(@e.c.c_2(a = "data") String token);

    /**
     * 获取首页接口
     */
    @o(a = "/index/home_page")
    @e_2
    f_2<BaseResponseVo> getHomePage(@e.c.c_2(a = "data") String token);

    /**
     * 获取游戏大厅选项
     */
    @o(a = "/game/hall_option")
    @e_2
    f_2<BaseResponseVo> getGameHallOption(@e.c.c_2(a = "data") String token);

    /**
     * 获取游戏列表
     */
    @o(a = "/game/list")
    @e_2
    f_2<BaseResponseVo> getGameList(@e.c.c_2(a = "data") String token);

    /**
     * 获取精品游戏列表
     */
    @o(a = "/game/boutique_list")
    @e_2
    f_2<BaseResponseVo> getGameBoutiqueList(@e.c.c_2(a = "data") String token);

    /**
     * 搜索页
     */
    @o(a = "/game/search_page")
    @e_2
    f_2<BaseResponseVo> getGameSearchPage(@e.c.c_2(a = "data") String token);

    /**
     * 游戏排行
     */
    @o(a = "/game/ranking")
    @e_2
    f_2<BaseResponseVo> getGameRanking(@e.c.c_2(a = "data") String token);

    /**
     * 账号注册
     */
    @o(a = "/auth/username_register")
    @e_2
    f_2<BaseResponseVo> registerUsername(@e.c.c_2(a = "data") String token);

    /**
     * 获取广告
     */
    @o(a = "/index/huge")
    @e_2
    f_2<BaseResponseVo> getIndexHuge(@e.c.c_2(a = "data") String token);

    /**
     * 获取用户游戏足迹
     */
    @o(a = "/user/game_track")
    @e_2
    f_2<BaseResponseVo> getUserGameTrack(@e.c.c_2(a = "data") String token);

    /**
     * 随机领券
     */
    @o(a = "/user_assets/rand_benefit")
    @e_2
    f_2<BaseResponseVo> getUserAssetsRandBenefit(@e.c.c_2(a = "data") String token);

    /**
     * 自动登录
     */
    @o(a = "/auth/auth_auto_login")
    @e_2
    c.a.o<BaseResponseVo> autoLoginAuth(@e.c.c_2(a = "data") String token);

    /**
     * 一键登录/一键注册
     */
    @o(a = "/auth/one_key_login_or_register")
    @e_2
    f_2<BaseResponseVo> oneKeyLoginOrRegister(@e.c.c_2(a = "data") String token);

    /**
     * 设置密码
     */
    @o(a = "/auth/init_password")
    @e_2
    f_2<BaseResponseVo> initPassword(@e.c.c_2(a = "data") String token);

    /**
     * 获取用户信息
     */
    @o(a = "/user/info")
    @e_2
    f_2<BaseResponseVo> getUserInfo(@e.c.c_2(a = "data") String token);

    /**
     * 绑定手机号
     */
    @o(a = "/user/bind_mobile")
    @e_2
    f_2<BaseResponseVo> bindUserMobile(@e.c.c_2(a = "data") String token);

    /**
     * 修改密码
     */
    @o(a = "/auth/modify_password")
    @e_2
    f_2<BaseResponseVo> modifyAuthPassword(@e.c.c_2(a = "data") String token);

    /**
     * 修改密码
     */
    @o(a = "/user/modify_password")
    @e_2
    f_2<BaseResponseVo> modifyUserPassword(@e.c.c_2(a = "data") String token);

    /**
     * 检测验证码
     */
    @o(a = "/user/check_code")
    @e_2
    f_2<BaseResponseVo> checkUserCode(@e.c.c_2(a = "data") String token);

    /**
     * 获取验证码
     */
    @o(a = "/user/get_code")
    @e_2
    f_2<BaseResponseVo> getUserCode(@e.c.c_2(a = "data") String token);

    /**
     * 获取登录验证码
     */
    @o(a = "/auth/get_code")
    @e_2
    f_2<BaseResponseVo> getAuthCode(@e.c.c_2(a = "data") String token);

    /**
     * 用户实名认证
     */
    @o(a = "/user/cert_add")
    @e_2
    f_2<BaseResponseVo> addUserCert(@e.c.c_2(a = "data") String token);

    /**
     * 修改昵称
     */
    @o(a = "/user/change_nickname")
    @e_2
    f_2<BaseResponseVo> changeUserNickname(@e.c.c_2(a = "data") String token);

    /**
     * 判断帐号是否可以注销
     */
    @o(a = "/user/can_destory")
    @e_2
    f_2<BaseResponseVo> canDestroyUser(@e.c.c_2(a = "data") String token);

    /**
     * 用户账号注销
     */
    @o(a = "/user/destory")
    @e_2
    f_2<BaseResponseVo> destroyUser(@e.c.c_2(a = "data") String token);

    /**
     * 密码登录
     */
    @o(a = "/auth/password_login")
    @e_2
    f_2<BaseResponseVo> loginWithPassword(@e.c.c_2(a = "data") String token);

    /**
     * 获取邀请信息
     */
    @o(a = "/user/invite_data")
    @e_2
    f_2<BaseResponseVo> getInviteData(@e.c.c_2(a = "data") String token);

    /**
     * 添加邀请
     */
    @o(a = "/user/invite_add")
    @e_2
    f_2<BaseResponseVo> addInvite(@e.c.c_2(a = "data") String token);

    /**
     * 签到页信息
     */
    @o(a = "/sign/info")
    @e_2
    f_2<BaseResponseVo> getSignInfo(@e.c.c_2(a = "data") String token);

    /**
     * 进入签到
     */
    @o(a = "/sign/into")
    @e_2
    f_2<BaseResponseVo> enterSign(@e.c.c_2(a = "data") String token);

    /**
     * 获取停服维护列表
     */
    @o(a = "/news/shut_down_list")
    @e_2
    f_2<BaseResponseVo> getShutDownNewsList(@e.c.c_2(a = "data") String token);

    /**
     * 积分记录
     */
    @o(a = "/user/integral_log")
    @e_2
    f_2<BaseResponseVo> getIntegralLog(@e.c.c_2(a = "data") String token);

    /**
     * 用户余额流水
     */
    @o(a = "/user/balance_record")
    @e_2
    f_2<BaseResponseVo> getBalanceRecord(@e.c.c_2(a = "data") String token);

    /**
     * 日常任务
     */
    @o(a = "/task/everyday_task_list")
    @e_2
    f_2<BaseResponseVo> getEverydayTaskList(@e.c.c_2(a = "data") String token);

    /**
     * 新手任务
     */
    @o(a = "/task/newbie_task_list")
    @e_2
    f_2<BaseResponseVo> getNewbieTaskList(@e.c.c_2(a = "data") String token);

    /**
     * 用户完成任务
     */
    @o(a = "/task/finished_task")
    @e_2
    f_2<BaseResponseVo> getFinishedTask(@e.c.c_2(a = "data") String token);

    /**
     * 领取任务奖励
     */
    @o(a = "/task/get_reward")
    @e_2
    f_2<BaseResponseVo> getTaskReward(@e.c.c_2(a = "data") String token);

    /**
     * 获取游戏详细信息
     */
    @o(a = "/game/info")
    @e_2
    f_2<BaseResponseVo> getGameInfo(@e.c.c_2(a = "data") String token);

    /**
     * 游戏收藏
     */
    @o(a = "/user_assets/favorite")
    @e_2
    f_2<BaseResponseVo> getUserAssetsFavorite(@e.c.c_2(a = "data") String token);

    /**
     * 游戏详情内活动列表
     */
    @o(a = "/hd/news_list")
    @e_2
    f_2<BaseResponseVo> getHdNewsList(@e.c.c_2(a = "data") String token);

    /**
     * 游戏详情内游戏开服
     */
    @o(a = "/game/server")
    @e_2
    f_2<BaseResponseVo> getGameServer(@e.c.c_2(a = "data") String token);

    /**
     * 游戏详情内游戏代金券
     */
    @o(a = "/game/coupon")
    @e_2
    f_2<BaseResponseVo> getGameCoupon(@e.c.c_2(a = "data") String token);

    /**
     * 领取优惠券
     */
    @o(a = "/user_assets/receive_coupon")
    @e_2
    f_2<BaseResponseVo> receiveUserAssetsCoupon(@e.c.c_2(a = "data") String token);

    /**
     * 游戏详情内游戏返利
     */
    @o(a = "/game/benefit")
    @e_2
    f_2<BaseResponseVo> getGameBenefit(@e.c.c_2(a = "data") String token);

    /**
     * 领取返利
     */
    @o(a = "/user_assets/receive_benefit")
    @e_2
    f_2<BaseResponseVo> receiveUserAssetsBenefit(@e.c.c_2(a = "data") String token);

    /**
     * 游戏活动列表
     */
    @o(a = "/game/activity")
    @e_2
    f_2<BaseResponseVo> getGameActivity(@e.c.c_2(a = "data") String token);

    /**
     * 获取评论类型
     */
    @o(a = "/comment/types")
    @e_2
    f_2<BaseResponseVo> getCommentTypes(@e.c.c_2(a = "data") String token);

    /**
     * 获取评论列表
     */
    @o(a = "/comment/list")
    @e_2
    f_2<BaseResponseVo> getCommentList(@e.c.c_2(a = "data") String token);

    /**
     * 回复评论
     */
    @o(a = "/comment/reply")
    @e_2
    f_2<BaseResponseVo> replyComment(@e.c.c_2(a = "data") String token);

    /**
     * 点赞评论
     */
    @o(a = "/comment/like")
    @e_2
    f_2<BaseResponseVo> likeComment(@e.c.c_2(a = "data") String token);

    /**
     * 点赞回复
     */
    @o(a = "/comment/reply_like")
    @e_2
    f_2<BaseResponseVo> likeCommentReply(@e.c.c_2(a = "data") String token);

    /**
     * 评论详情页
     */
    @o(a = "/comment/info")
    @e_2
    f_2<BaseResponseVo> getCommentInfo(@e.c.c_2(a = "data") String token);

    /**
     * 发布评论
     */
    @o(a = "/comment/add")
    @l
    f_2<BaseResponseVo> addComment(@q(a = "data") RequestBody jsonToken,
                                   @q List<MultipartBody.Part> parts);

    /**
     * 广告页
     */
    @o(a = "/pop/game_advert")
    @e_2
    f_2<BaseResponseVo> getPopGameAdvert(@e.c.c_2(a = "data") String token);

    /**
     * 横幅广告
     */
    @o(a = "/extend/banner")
    @e_2
    f_2<BaseResponseVo> getExtendBanner(@e.c.c_2(a = "data") String token);

    /**
     * 手游首页
     */
    @o(a = "/index.php/App/index")
    @e_2
    c.a.o<BaseResponseVo> getAppIndexAsync(@t(a = "api") String api, @e.c.c_2(a = "data") String token);

    /**
     * 获取会员生日奖励状态
     */
    @o(a = "/member/birthday_reward_status")
    @e_2
    f_2<BaseResponseVo> getMemberBirthdayRewardStatus(@e.c.c_2(a = "data") String token);

    /**
     * 回收活动奖励
     */
    @o(a = "/rmb_user/reward")
    @e_2
    f_2<BaseResponseVo> getRmbUserReward(@e.c.c_2(a = "data") String token);

    /**
     * 回收活动领取
     */
    @o(a = "/rmb_user/receive")
    @e_2
    f_2<BaseResponseVo> receiveRmbUser(@e.c.c_2(a = "data") String token);

    /**
     * 解绑手机
     */
    @o(a = "/user/unbind_mobile")
    @e_2
    f_2<BaseResponseVo> unbindUserMobile(@e.c.c_2(a = "data") String token);

    /**
     * 用户主页
     */
    @o(a = "/user/home")
    @e_2
    f_2<BaseResponseVo> getUserHome(@e.c.c_2(a = "data") String token);

    /**
     * 用户评论列表
     */
    @o(a = "/user/comment_list")
    @e_2
    f_2<BaseResponseVo> getUserCommentList(@e.c.c_2(a = "data") String token);

    /**
     * 游戏代金券列表
     */
    @o(a = "/game/coupon_list")
    @e_2
    f_2<BaseResponseVo> getGameCouponList(@e.c.c_2(a = "data") String token);

    /**
     * 获取反馈信息
     */
    @o(a = "/customer/feedback_info")
    @e_2
    f_2<BaseResponseVo> getCustomerFeedbackInfo(@e.c.c_2(a = "data") String token);

    /**
     * 提交反馈信息
     */
    @o(a = "/customer/feedback_add")
    @e_2
    f_2<BaseResponseVo> addCustomerFeedback(@e.c.c_2(a = "data") String token);

    /**
     * 精选游戏列表
     */
    @o(a = "/game/selection_list")
    @e_2
    f_2<BaseResponseVo> getGameSelectionList(@e.c.c_2(a = "data") String token);

    /**
     * H5游戏列表
     */
    @o(a = "/game/h5_list")
    @e_2
    f_2<BaseResponseVo> getGameH5List(@e.c.c_2(a = "data") String token);

    /**
     * 会员页
     */
    @o(a = "/customer/vip_info")
    @e_2
    f_2<BaseResponseVo> getCustomerVipInfo(@e.c.c_2(a = "data") String token);

    /**
     * 常见问题
     */
    @o(a = "/customer/question")
    @e_2
    f_2<BaseResponseVo> getCustomerQuestion(@e.c.c_2(a = "data") String token);

    /**
     * 道具凭证
     */
    @o(a = "/user_assets/benefit")
    @e_2
    f_2<BaseResponseVo> getUserAssetsBenefit(@e.c.c_2(a = "data") String token);

    /**
     * 新手礼包
     */
    @o(a = "/pop/rookie")
    @e_2
    f_2<BaseResponseVo> getPopRookie(@e.c.c_2(a = "data") String token);

    /**
     * 已上线游戏列表
     */
    @o(a = "/game/launched_list")
    @e_2
    f_2<BaseResponseVo> getGameLaunchedList(@e.c.c_2(a = "data") String token);

    /**
     * 开服列表
     */
    @o(a = "/server/list")
    @e_2
    f_2<BaseResponseVo> getServerList(@e.c.c_2(a = "data") String token);

    /**
     * 预约列表
     */
    @o(a = "/game/reserve_list")
    @e_2
    f_2<BaseResponseVo> getGameReserveList(@e.c.c_2(a = "data") String token);

    /**
     * 游戏详情页容器
     */
    @o(a = "/game/container")
    @e_2
    f_2<BaseResponseVo> getGameContainer(@e.c.c_2(a = "data") String token);

    /**
     * 试玩列表
     */
    @o(a = "/trial/list")
    @e_2
    f_2<BaseResponseVo> getTrialList(@e.c.c_2(a = "data") String token);

    /**
     * 试玩信息
     */
    @o(a = "/trial/info")
    @e_2
    f_2<BaseResponseVo> getTrialInfo(@e.c.c_2(a = "data") String token);

    /**
     * 申请试玩
     */
    @o(a = "/trial/join")
    @e_2
    f_2<BaseResponseVo> joinTrial(@e.c.c_2(a = "data") String token);

    /**
     * 领取试玩奖励
     */
    @o(a = "/trial/get_reward")
    @e_2
    f_2<BaseResponseVo> getTrialReward(@e.c.c_2(a = "data") String token);

    /**
     * 用户试玩
     */
    @o(a = "/trial/user_trial")
    @e_2
    f_2<BaseResponseVo> getUserTrial(@e.c.c_2(a = "data") String token);

    /**
     * 金币购买
     */
    @o(a = "/user/pay_gold")
    @e_2
    f_2<BaseResponseVo> payGold(@e.c.c_2(a = "data") String token);

    /**
     * 省钱卡信息
     */
    @o(a = "/money_card/info")
    @e_2
    f_2<BaseResponseVo> getMoneyCardInfo(@e.c.c_2(a = "data") String token);

    /**
     * 购买省钱卡
     */
    @o(a = "/money_card/buy")
    @e_2
    f_2<BaseResponseVo> buyMoneyCard(@e.c.c_2(a = "data") String token);

    /**
     * 领取省钱卡奖励
     */
    @o(a = "/money_card/get_reward")
    @e_2
    f_2<BaseResponseVo> getMoneyCardReward(@e.c.c_2(a = "data") String token);

    /**
     * 回收游戏
     */
    @o(a = "/recycle/xh_list")
    @e_2
    f_2<BaseResponseVo> getRecycleXhList(@e.c.c_2(a = "data") String token);

    /**
     * 回收优惠券
     */
    @o(a = "/recycle/coupon_list")
    @e_2
    f_2<BaseResponseVo> getRecycleCouponList(@e.c.c_2(a = "data") String token);

    /**
     * 获取回收验证码
     */
    @o(a = "/recycle/get_code")
    @e_2
    f_2<BaseResponseVo> getRecycleCode(@e.c.c_2(a = "data") String token);

    /**
     * 回收列表
     */
    @o(a = "/recycle/record_list")
    @e_2
    f_2<BaseResponseVo> getRecycleRecordList(@e.c.c_2(a = "data") String token);

    /**
     * 回收申请
     */
    @o(a = "/recycle/record_add")
    @e_2
    f_2<BaseResponseVo> addRecycleRecord(@e.c.c_2(a = "data") String token);

    /**
     * 取消回收
     */
    @o(a = "/recycle/cancel")
    @e_2
    f_2<BaseResponseVo> cancelRecycle(@e.c.c_2(a = "data") String token);

    /**
     * 预约游戏
     */
    @o(a = "/game/reserve")
    @e_2
    f_2<BaseResponseVo> reserveGame(@e.c.c_2(a = "data") String token);

    /**
     * 新消息页交互
     */
    @o(a = "/message/interaction")
    @e_2
    f_2<BaseResponseVo> getMessageInteraction(@e.c.c_2(a = "data") String token);

    /**
     * 消息列表
     */
    @o(a = "/message/list")
    @e_2
    f_2<BaseResponseVo> getMessageList(@e.c.c_2(a = "data") String token);

    /**
     * 消息入口小红点
     */
    @o(a = "/message/red_tip")
    @e_2
    f_2<BaseResponseVo> getMessageRedTip(@e.c.c_2(a = "data") String token);

    /**
     * 广告弹窗
     */
    @o(a = "/pop/init")
    @e_2
    f_2<BaseResponseVo> initPop(@e.c.c_2(a = "data") String token);

    /**
     * 会员领取优惠券
     */
    @o(a = "/member/get_coupon")
    @e_2
    f_2<BaseResponseVo> getMemberCoupon(@e.c.c_2(a = "data") String token);

    /**
     * 会员信息
     */
    @o(a = "/member/info")
    @e_2
    f_2<BaseResponseVo> getMemberInfo(@e.c.c_2(a = "data") String token);

    /**
     * Msg:会员签到
     * API :Member/sign_luck
     * -----------------
     * 会员签到
     */
    @o(a = "/member/sign_luck")
    @e_2
    f_2<BaseResponseVo> getMemberSignLuck(@e.c.c_2(a = "data") String token);


    /**
     * Msg:会员领取签到奖励
     * API :Member/sign_get_reward
     * -----------------
     * 会员领取签到奖励
     */
    @o(a = "/member/sign_get_reward")
    @e_2
    f_2<BaseResponseVo> getMemberSignReward(@e.c.c_2(a = "data") String token);

    /**
     * Msg:会员领福利
     * API :Member/day_reward_buy
     * -----------------
     * 会员福利购买
     */
    @o(a = "/member/day_reward_buy")
    @e_2
    f_2<BaseResponseVo> buyMemberDayReward(@e.c.c_2(a = "data") String token);

    /**
     * Msg:会员福利兑换
     * API :Member/day_reward_exchange
     * -----------------
     * 会员福利兑换
     */
    @o(a = "/member/day_reward_exchange")
    @e_2
    f_2<BaseResponseVo> exchangeMemberDayReward(@e.c.c_2(a = "data") String token);

    /**
     * Msg:会员福利列表
     * API :Member/day_reward_list
     * -----------------
     * 会员福利列表
     */
    @o(a = "/member/day_reward_list")
    @e_2
    f_2<BaseResponseVo> getMemberDayRewardList(@e.c.c_2(a = "data") String token);

    /**
     * Msg:会员购买
     * API :Member/buy
     * -----------------
     * 会员购买
     */
    @o(a = "/member/buy")
    @e_2
    f_2<BaseResponseVo> buyMember(@e.c.c_2(a = "data") String token);


    /**
     * Msg:领取会员生日奖励
     * API :Member/get_brithday_reward
     * -----------------
     * 领取会员生日奖励
     */
    @o(a = "/member/get_brithday_reward")
    @e_2
    f_2<BaseResponseVo> getMemberBirthdayReward(@e.c.c_2(a = "data") String token);

    /**
     * Msg:获取兑换码
     * API :RedeemCode/get
     * -----------------
     * 获取兑换码
     */
    @o(a = "/redeem_code/get")
    @e_2
    f_2<BaseResponseVo> getRedeemCode(@e.c.c_2(a = "data") String token);

    /**
     * Msg:联系客服
     * API :Customer/info
     * -----------------
     * 联系客服
     */
    @o(a = "/customer/info")
    @e_2
    f_2<BaseResponseVo> getCustomerInfo(@e.c.c_2(a = "data") String token);

    /**
     * Msg:收藏列表
     * API :UserAssets/favorite_list
     * -----------------
     * 收藏列表
     */
    @o(a = "/user_assets/favorite_list")
    @e_2
    f_2<BaseResponseVo> getUserAssetsFavoriteList(@e.c.c_2(a = "data") String token);

    /**
     * Msg:短信登入
     * API :Auth/sms_login_or_register
     * -----------------
     * 短信登入
     */
    @o(a = "/auth/sms_login_or_register")
    @e_2
    f_2<BaseResponseVo> loginOrRegisterBySms(@e.c.c_2(a = "data") String token);

    /**
     * Msg:商城兑换列表
     * API :Mall/product_list
     * -----------------
     * 商城兑换列表
     */
    @o(a = "/mall/product_list")
    @e_2
    f_2<BaseResponseVo> getMallProductList(@e.c.c_2(a = "data") String token);

    /**
     * Msg:商品兑换
     * API :Mall/product_exchange
     * -----------------
     * 商品兑换
     */
    @o(a = "/mall/product_exchange")
    @e_2
    f_2<BaseResponseVo> exchangeMallProduct(@e.c.c_2(a = "data") String token);

    /**
     * Msg:优惠券状态
     * API :UserAssets/coupon_stat
     * -----------------
     * 优惠券状态
     */
    @o(a = "/user_assets/coupon_stat")
    @e_2
    f_2<BaseResponseVo> getUserAssetsCouponStat(@e.c.c_2(a = "data") String token);

    /**
     * 用户优惠券列表
     */
    @o(a = "/user_assets/coupon")
    @e_2
    f_2<BaseResponseVo> getUserAssetsCoupon(@e.c.c_2(a = "data") String token);
}
