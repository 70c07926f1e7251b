/*
 * Declares the Retrofit contract for user-facing endpoints: login and passwords, messages, fans,
 * collections, bean and score balances, withdrawals, recharge orders, profile changes and seller
 * lookups. Retrofit builds an implementation of the interface at runtime. Calling a method only
 * prepares a Call for the path named by a UserUrl constant, except checkRecharge, which uses
 * CommonUrl. Nothing goes over the network until the caller executes or enqueues that Call.
 * Results come back as a raw ResponseBody, so parsing is left to the caller. Every method except
 * getBankList and changePhoto is a GET whose parameters all come from one query map.
 */
package com.garvonor.user.fywl.net.interf;

import com.garvonor.user.fywl.net.url.CommonUrl;
import com.garvonor.user.fywl.net.url.UserUrl;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Paths come from static final String fields because annotation values must be compile-time
 * constants. For the query-map methods, each map entry becomes one query parameter, URL-encoded by
 * default, and an empty map sends the bare path. Retrofit rejects a null map, key or value with an
 * IllegalArgumentException when the request is built. A Call can be executed only once, so a retry
 * needs clone(), and the ResponseBody must be closed after reading. Some methods share a path:
 * getIncomeRecord and getIncomRecord both use GET_INCOME_RECORD, and forgetLoginPassword and
 * frogetLoginPassword both use FORGET_LOGIN_PASSWORD. Either method of a pair sends the same
 * request for the same map.
 */
public interface UserUrls {

    /**
     * 模糊查询商家
     */
    @GET(UserUrl.VAGUE_QUERY_SELLER)
    Call<ResponseBody> vagueQuerySeller(@QueryMap Map<String, String> params);


    /**
     * 注册
     */
    @GET(UserUrl.REGISTER)
    Call<ResponseBody> register(@QueryMap Map<String, String> params);

    /**
     * 登陆
     */
    @GET(UserUrl.LOGIN)
    Call<ResponseBody> login(@QueryMap Map<String, String> params);


    /**
     * 退出登陆
     */
    @GET(UserUrl.LOGIN_OUT)
    Call<ResponseBody> loginout(@QueryMap Map<String, String> params);


    /**
     * * 验证码验证
     */
    @GET(UserUrl.CHECK_MSG)
    Call<ResponseBody> getCheckMsg(@QueryMap Map<String, String> params);


    /**
     * 验证码接口
     */
    @GET(UserUrl.GET_VERFICATION_CODE)
    Call<ResponseBody> verficationCode(@QueryMap Map<String, String> params);


    /**
     * 设置密码
     */
    @GET(UserUrl.SET_PASSWORD)
    Call<ResponseBody> setPassword(@QueryMap Map<String, String> params);


    /**
     * 设置手势密码
     */
    @GET(UserUrl.SET_HAND_PASSWORD)
    Call<ResponseBody> setHandPassword(@QueryMap Map<String, String> params);


    /**
     * 忘记登陆密码
     */
    @GET(UserUrl.FORGET_LOGIN_PWD)
    Call<ResponseBody> forgetLoginPwd(@QueryMap Map<String, String> params);


    /**
     * 查询消息列表
     */
    @GET(UserUrl.GET_MESSAGES)
    Call<ResponseBody> getMessages(@QueryMap Map<String, String> params);


    /**
     * 设置手势密码
     */
    @GET(UserUrl.SET_GESUTRE_CODE)
    Call<ResponseBody> setGesturePwd(@QueryMap Map<String, String> params);


    /**
     * 查询充值记录
     */
    @GET(UserUrl.GET_RECHARGE_GOLD_BEAN_RECORD)
    Call<ResponseBody> getRechargeGoldBeanRecord(@QueryMap Map<String, String> params);


    /**
     * 查询金贝账单
     */
    @GET(UserUrl.GET_MY_GOLD_BEAN_BILL)
    Call<ResponseBody> getMyGoldBeanBill(@QueryMap Map<String, String> params);


    /**
     * 忘记登陆密码
     */
    @GET(UserUrl.FORGET_LOGIN_PASSWORD)
    Call<ResponseBody> forgetLoginPassword(@QueryMap Map<String, String> params);

    /**
     * 设置支付密码
     */
    @GET(UserUrl.SETTING_PAY_PASSWORD)
    Call<ResponseBody> settingPayPassword(@QueryMap Map<String, String> params);

    /**
     * Resolves to UserUrl.CHANGE_PASSWORD, a phuser path, while CommonUrl declares a field of the
     * same name under phseller, so the class qualifier in the annotation decides which endpoint is
     * hit. For example, a map holding keys a and b becomes
     * phuser/changePassword.action?a=...&b=... in the map's iteration order. That path is then
     * resolved against the base URL Retrofit was built with.
     */
    @GET(UserUrl.CHANGE_PASSWORD)
    Call<ResponseBody> changePassword(@QueryMap Map<String, String> params);

    /**
     * 微信支付宝消费
     */
    @GET(UserUrl.COSUMER_PAY)
    Call<ResponseBody> cosumerPay(@QueryMap Map<String, String> params);


    /**
     * 添加我的收藏
     */
    @GET(UserUrl.ADD_MY_COLLECTION)
    Call<ResponseBody> addMyCollection(@QueryMap Map<String, String> params);


    /**
     * 检测是否收藏
     */
    @GET(UserUrl.CHECK_COLLECTION)
    Call<ResponseBody> checkCollection(@QueryMap Map<String, String> params);


    /**
     * 获取我的收藏
     */
    @GET(UserUrl.GET_MY_COLLECTION)
    Call<ResponseBody> getMyCollection(@QueryMap Map<String, String> params);

    /**
     * 取消我的收藏
     */
    @GET(UserUrl.CANCEL_COLLECTION)
    Call<ResponseBody> cancelCollection(@QueryMap Map<String, String> params);

    /**
     * 获取我的账户
     */
    @GET(UserUrl.GET_MY_ACCOUNT)
    Call<ResponseBody> getMyAccount(@QueryMap Map<String, String> params);

    /**
     * 获取待处理积分
     */
    @GET(UserUrl.GET_SUSPENDING_SCORE)
    Call<ResponseBody> getSuspendingScore(@QueryMap Map<String, String> params);

    /**
     * 获取账户金额
     */
    @GET(UserUrl.WITHDRAW_MEMORY)
    Call<ResponseBody> withDrawMemory(@QueryMap Map<String, String> params);


    /**
     * 检测支付密码
     */
    @GET(UserUrl.CHECK_PAY_PASSWORD)
    Call<ResponseBody> checkPayPassword(@QueryMap Map<String, String> params);


    /**
     * 检测手机号
     */
    @GET(UserUrl.CHECK_PHONE_NUMBER)
    Call<ResponseBody> checkPhoneNumber(@QueryMap Map<String, String> params);


    /**
     * 修改登陆密码
     */
    @GET(UserUrl.CHANGE_LOGIN_PASSWORD)
    Call<ResponseBody> changeLoginPwd(@QueryMap Map<String, String> params);


    /**
     * 修改支付密码
     */
    @GET(UserUrl.CHNAGE_PAY_PASSWORD)
    Call<ResponseBody> changePayPassword(@QueryMap Map<String, String> params);


    /**
     * 查询收支明细
     */
    @GET(UserUrl.GET_INCOME_RECORD)
    Call<ResponseBody> getIncomeRecord(@QueryMap Map<String, String> params);


    /**
     * 查询提现明细
     */
    @GET(UserUrl.GET_WITHDRAW_RECORD)
    Call<ResponseBody> getWithDrawRecord(@QueryMap Map<String, String> params);


    /**
     * 查询账户明细
     */
    @GET(UserUrl.GET_MYSILVERY_BEAN_RECORD)
    Call<ResponseBody> getMySilveryBeanRecord(@QueryMap Map<String, String> params);


    /**
     * 获取我的银贝
     */
    @GET(UserUrl.GET_MY_SILVERY_BEAN)
    Call<ResponseBody> getMySilveryBean(@QueryMap Map<String, String> params);


    /**
     * 获取我的积分
     */
    @GET(UserUrl.GET_MY_SCORE)
    Call<ResponseBody> getMyScore(@QueryMap Map<String, String> params);

    /**
     * 获取待到账的积分
     */
    @GET(UserUrl.GET_PENDING_SCORE)
    Call<ResponseBody> getPendingScore(@QueryMap Map<String, String> params);

    /**
     * 获取我的粉丝
     */
    @GET(UserUrl.GET_MY_FANS)
    Call<ResponseBody> getMyFans(@QueryMap Map<String, String> params);

    /**
     * 我的粉丝详情
     */
    @GET(UserUrl.GET_MY_FANS_DETAIL)
    Call<ResponseBody> getMyFansDetail(@QueryMap Map<String, String> params);


    /**
     * 按名称查询粉丝
     */
    @GET(UserUrl.GET_FANS_BY_NAME)
    Call<ResponseBody> getFansByName(@QueryMap Map<String, String> params);


    /**
     * 设置积分属于那个平台
     */
    @GET(UserUrl.SETTING_SCORE_PLATFORM)
    Call<ResponseBody> settingScorePlatForm(@QueryMap Map<String, String> params);


    /**
     * 查询粉丝记录
     */
    @GET(UserUrl.GET_MY_FNAS_RECORD)
    Call<ResponseBody> getMyFansRecord(@QueryMap Map<String, String> params);

    /**
     * 获取我的消息
     */
    @GET(UserUrl.GET_MY_MESSAGE)
    Call<ResponseBody> getMyMessage(@QueryMap Map<String, String> params);


    /**
     * 设置提现账户
     */
    @GET(UserUrl.SETTING_WITHDRAW_ACCOUNT)
    Call<ResponseBody> settingWithDrawAccount(@QueryMap Map<String, String> params);

    /**
     * 查询商户列表
     */
    @GET(UserUrl.GET_SELLER_LIST)
    Call<ResponseBody> getMarchantList(@QueryMap Map<String, String> params);


    /**
     * 消息详情
     */
    @GET(UserUrl.MESSAGE_DETAIL)
    Call<ResponseBody> getMessageDetail(@QueryMap Map<String, String> params);

    /**
     * 消息改为已读
     */
    @GET(UserUrl.READ_MSG)
    Call<ResponseBody> readMsg(@QueryMap Map<String, String> params);


    /**
     * 忘记登陆密码
     */
    @GET(UserUrl.FORGET_LOGIN_PASSWORD)
    Call<ResponseBody> frogetLoginPassword(@QueryMap Map<String, String> params);


    /**
     * 忘记支付密码
     */
    @GET(UserUrl.FORGET_PAY_PASSWORD)
    Call<ResponseBody> forgetPayPassword(@QueryMap Map<String, String> params);

    /**
     * 获取提现历史
     */
    @GET(UserUrl.GET_WITHDRAW_HISTORY)
    Call<ResponseBody> getWithDrawHistory(@QueryMap Map<String, String> params);

    /**
     * 获取版本升级信息
     */
    @GET(UserUrl.GET_VERSION)
    Call<ResponseBody> getVersion(@QueryMap Map<String, String> params);


    /**
     * 转换银贝账户
     */
    @GET(UserUrl.SWITCH_GOLD_BEAN)
    Call<ResponseBody> switchGoldBean(@QueryMap Map<String, String> params);


    /**
     * 转换银贝记录
     */
    @GET(UserUrl.SWITCH_GOLD_BEAN_HISTORY)
    Call<ResponseBody> switchGoldBeanHistory(@QueryMap Map<String, String> params);


    /**
     * 转换记录
     */
    @GET(UserUrl.SWITCH_RECORD)
    Call<ResponseBody> switchRecord(@QueryMap Map<String, String> params);

    /**
     * 查询银贝收益明细
     */
    @GET(UserUrl.GET_INCOME_RECORD)
    Call<ResponseBody> getIncomRecord(@QueryMap Map<String, String> params);


    /**
     * 获取我的粉丝
     */
    @GET(UserUrl.GET_USER_FANS)
    Call<ResponseBody> getUserFans(@QueryMap Map<String, String> params);


    /**
     * 添加充值订单
     */
    @GET(UserUrl.CONSUMER_MAKE_ORDER)
    Call<ResponseBody> consumerMakeOrder(@QueryMap Map<String, String> params);

    /**
     * 获取我的银行卡
     */
    @GET(UserUrl.GET_MY_BANK)
    Call<ResponseBody> getMyBank(@QueryMap Map<String, String> params);

    /**
     * 修改提现账户
     */
    @GET(UserUrl.UPDATE_WITHDRAW_ACCOUNT)
    Call<ResponseBody> updateWithDrawAccount(@QueryMap Map<String, String> params);

    /**
     * 获取银行列表
     */
    @GET(UserUrl.GET_BANK_LIST)
    Call<ResponseBody> getBankList();

    /**
     * Targets UserUrl.RECHARGE_TEST, a different path from consumerMakeOrder's CONSUMER_MAKE_ORDER
     * and checkRecharge's CommonUrl.CHECK_RECHARGE. Switching a caller between these methods
     * changes the endpoint, not the shape of the request.
     */
    @GET(UserUrl.RECHARGE_TEST)
    Call<ResponseBody> rechargeTest(@QueryMap Map<String, String> params);


    /**
     * 查询商家粉丝
     */
    @GET(UserUrl.GET_SELLER_FANS)
    Call<ResponseBody> getSellerFans(@QueryMap Map<String, String> params);


    /**
     * 修改用户信息
     */
    @GET(UserUrl.CHANGE_USER_INFO)
    Call<ResponseBody> changeUserInfo(@QueryMap Map<String, String> params);


    /**
     * 修改手机号
     */
    @GET(UserUrl.CHANGE_PHONE_NUMBER)
    Call<ResponseBody> changePhoneNumber(@QueryMap Map<String, String> params);


    /**
     * 检测密码
     */
    @GET(UserUrl.CHECK_PASSWORD)
    Call<ResponseBody> checkPassword(@QueryMap Map<String, String> params);


    /**
     * 效验登陆密码
     */
    @GET(UserUrl.AUTH_IDENTITY)
    Call<ResponseBody> authIdentity(@QueryMap Map<String, String> params);


    /**
     * 设置用户身份
     */
    @GET(UserUrl.SET_USER_INDENTITY)
    Call<ResponseBody> setUserIndentity(@QueryMap Map<String, String> params);


    /**
     * 用户身份
     */
    @GET(UserUrl.USER_IDENTITY)
    Call<ResponseBody> userIdentity(@QueryMap Map<String, String> params);



    /**
     * 更换头像
     */
    @Multipart
    @POST(UserUrl.CHNAGE_PHOTO)
    Call<ResponseBody> changePhoto(@Query("sessionId") String sessionId,
                                   @Part MultipartBody.Part photo);


    /**
     * 搜索内容列表
     */
    @GET(UserUrl.SEACH_CONTENT_LIST)
    Call<ResponseBody> seachContentList(@QueryMap Map<String, String> params);


    /**
     * 获取商家详情
     */
    @GET(UserUrl.FIND_SELLER)
    Call<ResponseBody> findSeller(@QueryMap Map<String, String> params);


    /**
     * 检测能否充值
     */
    @GET(CommonUrl.CHECK_RECHARGE)
    Call<ResponseBody> checkRecharge(@QueryMap Map<String, String> params);


    /**
     * 获取静态页面
     */
    @GET(UserUrl.GET_STATIC_PAGE)
    Call<ResponseBody> getStatiPage(@QueryMap Map<String, String> params);



    /**
     * Reads its path from UserUrl.GET_SHOP_INFO, a field separate from the FIND_SELLER constant
     * that findSeller uses, so editing either constant retargets only its own method.
     */
    @GET(UserUrl.GET_SHOP_INFO)
    Call<ResponseBody>  getShopInfo(@QueryMap Map<String, String> params);

    /**
     * The annotation names the field UserUrl.checkCityName, which sits under the phsys prefix
     * rather than phuser. The method and the field share a name, and the class qualifier in the
     * annotation is what points at the field.
     */
    @GET(UserUrl.checkCityName)
    Call<ResponseBody> checkCityName(@QueryMap Map<String, String> params);

    /**
     * Follows the same pattern as checkCityName: the path comes from the lower-case
     * UserUrl.addAreaMessage field under phsys, and the whole query map is sent as GET parameters.
     */
    @GET(UserUrl.addAreaMessage)
    Call<ResponseBody> addAreaMessage(@QueryMap Map<String, String> params);
}
