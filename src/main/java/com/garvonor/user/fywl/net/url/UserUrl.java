/*
 * Maps each user operation to a relative path that Retrofit resolves against its base address. The
 * constants are static final Strings so that UserUrls can name them inside @GET and @POST
 * annotations, which accept only compile-time constants. Most paths sit under phuser, with a few
 * under phsys and phdata. Some end in .action and others don't, and each string is used exactly as
 * written. Several constants hold identical strings: GET_MY_ACCOUNT, GET_WITHDRAW_RECORD and
 * GET_MYSILVERY_BEAN_RECORD all hold phuser/getMyAccount.action, and GET_INCOME_RECORD and
 * SWITCH_RECORD share one path. Each is still a separate field, so editing one retargets only the
 * methods that reference it.
 */
package com.garvonor.user.fywl.net.url;

/**
 * All fields are static, so no instance is needed to read them. Java copies compile-time constant
 * Strings into every class that uses them. After a value changes here, UserUrls and any other
 * referencing class must be recompiled too, or they keep sending the old path. As a worked case,
 * with a base address ending in api/, LOGIN resolves to api/phuser/login.action.
 */
public class UserUrl {


    /**
     * 获取金贝账单
     */
    public static final String GET_MY_GOLD_BEAN_BILL = "phuser/getMyGoldBeanRecord";
    public static final String GET_SHOP_INFO = " phuser/findSeller.action";
    /**
     * 注册
     */
    public static final String REGISTER = "phuser/regist.action";
    /**
     * 登陆
     */
    public static final String LOGIN = "phuser/login.action";
    /**
     * 退出登陆
     */
    public static final String LOGIN_OUT = "phuser/logout.action";
    /**
     * 搜索内容列表
     */
    public static final String SEACH_CONTENT_LIST = "phdata/getSearchNameList";
    /**
     * 获取验证码
     */
    public static final String GET_VERFICATION_CODE = " phsys/phoneCodeUser";
    /**
     * 验证码校验
     */
    public static final String CHECK_MSG = "phuser/checkphoneCode.action";
    /**
     * 设置密码
     */
    public static final String SET_PASSWORD = "phuser/setPassword.action";
    /**
     * 忘记密码
     */
    public static final String FORGET_LOGIN_PWD = "phuser/forgetMyLoginPassword.action";
    /**
     * 查询消息列表
     */
    public static final String GET_MESSAGES = "phuser/getMyMessages.action";
    /**
     * 修改密码
     */
    public static final String CHANGE_PASSWORD = "phuser/changePassword.action";

    /**
     * 设置支付密码
     */
    public static final String SETTING_PAY_PASSWORD = "phuser/setPayPwd.action";
    /**
     * 获取粉丝
     */
    public static final String GET_MY_FANS = "phuser/getFans.action";
    /**
     * 设置用户身份
     */
    public static final String SET_USER_INDENTITY = "phuser/setUserIdentity.action";
    /**
     * 获取提现记录
     */
    public static final String GET_WITHDRAW_RECORD = "phuser/getMyAccount.action";
    /**
     * 用户身份
     */
    public static final String USER_IDENTITY = "phuser/userIdentity.action";
    /**
     * 效验登陆密码
     */
    public static final String AUTH_IDENTITY = "phuser/userIdentityPwd";
    /**
     * 设置手势密码
     */
    public static final String SET_GESUTRE_CODE = "phuser/setHandPassword.action";
    /**
     * 设置手势密码
     */
    public static final String SET_HAND_PASSWORD = "phuser/setPassword.action";
    /**
     * 忘记登陆密码
     */
    public static final String FORGET_LOGIN_PASSWORD = "phuser/forgetPayPwd";
    /**
     * 获取我的账户
     */
    public static final String GET_MY_ACCOUNT = "phuser/getMyAccount.action";
    /**
     * 查询充值记录
     */
    public static final String GET_RECHARGE_GOLD_BEAN_RECORD = "phuser/rechargeRecord.action";
    /**
     * 更换头像
     */
    public static final String CHNAGE_PHOTO = "phuser/changePhoto";

    /**
     * 检测支付密码
     */
    public static final String CHECK_PAY_PASSWORD = "phuser/checkPayPassword";
    /**
     * 检测手机号
     */
    public static final String CHECK_PHONE_NUMBER = "phuser/checkPayPassword";

    /**
     * 修改支付密码
     */
    public static final String CHNAGE_PAY_PASSWORD = "phuser/changePwd";
    /**
     * 获取账号明细
     */
    public static final String GET_MYSILVERY_BEAN_RECORD = "phuser/getMyAccount.action";
    /**
     * 获取我的银贝
     */
    public static final String GET_MY_SILVERY_BEAN = "phuser/getSilverBean.action";

    /**
     * 获取我的积分
     */
    public static final String GET_MY_SCORE = "phuser/getMyScore";
    /**
     * 获取待到账的积分
     */
    public static final String GET_PENDING_SCORE = "phuser/getMyScoreuntreated";
    /**
     * 我的粉丝详情
     */
    public static final String GET_MY_FANS_DETAIL = "phuser/getFansRecord.action";

    /**
     * 微信支付宝扫码结帐
     */
    public static final String COSUMER_PAY = "phuser/consumerPay";
    /**
     * 查询粉丝记录
     */
    public static final String GET_MY_FNAS_RECORD = "phuser/getFansRecord";
    /**
     * 获取我的消息
     */
    public static final String GET_MY_MESSAGE = "phuser/getMyMessage.action";
    /**
     * 设置提现账户
     */
    public static final String SETTING_WITHDRAW_ACCOUNT = "phuser/setWithdrawAccount";
    /**
     * 获取商户列表
     */
    public static final String GET_SELLER_LIST = "phuser/getSellerList";
    /**
     * 消息详情
     */
    public static final String MESSAGE_DETAIL = "phuser/messageDetails.action";
    /**
     * 充值增加一条订单号
     */
    public static final String CONSUMER_MAKE_ORDER = "phuser/consumerMakeOrder.action";
    /**
     * 未读改变状态
     */
    public static final String READ_MSG = "phuser/changeMessageIstatus";
    /**
     * 忘记支付密码
     */
    public static final String FORGET_PAY_PASSWORD = "phuser/forgetPayPwd";
    /**
     * 修改登陆密码
     */
    public static final String CHANGE_LOGIN_PASSWORD = "phuser/changeLoginPassword";
    /**
     * 获取提现额度
     */
    public static final String WITHDRAW_MEMORY = "phuser/getMoney.action";
    /**
     * 设置积分平台
     */
    public static final String SETTING_SCORE_PLATFORM = "phuser/changeMyCashBackPlat";
    /**
     * 添加我的收藏
     */
    public static final String ADD_MY_COLLECTION = "phuser/addMyCollection.action";

    /**
     * 取消我的收藏
     */
    public static final String CANCEL_COLLECTION = "phuser/cancelMyCollection.action";
    /**
     * 检测是否收藏
     */
    public static final String CHECK_COLLECTION = "phuser/checkCollcetion.action";
    /**
     * 获取我的收藏列表
     */
    public static final String GET_MY_COLLECTION = "phuser/getMyCollection.action";
    /**
     * 检测密码
     */
    public static final String CHECK_PASSWORD = "phuser/checkPassword.action";
    /**
     * 获取提现历史
     */
    public static final String GET_WITHDRAW_HISTORY = "phuser/getMoneyRecord";
    /**
     * 获取用户粉丝
     */
    public static final String GET_USER_FANS = "phuser/getUserFans.action";
    /**
     * 修改用户信息
     */
    public static final String CHANGE_USER_INFO = "phuser/updateUserInfo.action";
    /**
     * 获取版本升级信息
     */
    public static final String GET_VERSION = "phuser/getVersion";
    /**
     * 修改手机号
     */
    public static final String CHANGE_PHONE_NUMBER = "phuser/changePhoneNum.action";
    /**
     * 获取银贝记录
     */
    public static final String GET_INCOME_RECORD = "phuser/getMySilverIncome.action";
    /**
     * 转换银贝账户
     */
    public static final String SWITCH_GOLD_BEAN = "phuser/switchGoldAccount.action";
    /**
     * 获取转换记录
     */
    public static final String SWITCH_GOLD_BEAN_HISTORY = "phuser/getSwitchGoldRecord.action";
    /**
     * 获取转换明细
     */
    public static final String SWITCH_RECORD = "phuser/getMySilverIncome.action";
    /**
     * 获取静态页面
     */
    public static final String GET_STATIC_PAGE = "phdata/getStaticPage";
    /**
     * 查询商家粉丝
     */
    public static final String GET_SELLER_FANS = "phuser/getSellerFans.action";
    /**
     * 获取银行列表
     */
    public static final String GET_BANK_LIST = "phuser/getBankList";
    /**
     * 获取我的银行列表
     */
    public static final String GET_MY_BANK = "phuser/getMyBank";
    /**
     * 修改提现账户
     */
    public static final String UPDATE_WITHDRAW_ACCOUNT = "phuser/updateWithdrawAccount";
    /**
     * 充值测试
     */
    public static final String RECHARGE_TEST = "phuser/myTest";
    /**
     * 按名称查询粉丝
     */
    public static final String GET_FANS_BY_NAME= "phuser/getFansByName.action";
    /**
     * 获取待处理积分
     */
    public static final String GET_SUSPENDING_SCORE = "phuser/getSuspendingScore.action";
    /**
     * This is the path for UserUrls.vagueQuerySeller, which forwards its whole query map here;
     * unlike many phuser paths it has no .action suffix.
     */
    public static final String VAGUE_QUERY_SELLER = "phuser/vagueQuerySeller";
    /**
     * 获取商家详情
     */
    public static final String FIND_SELLER = "phuser/findSeller.action";
    /**
     * The field has a lower-camel-case name under phsys. UserUrls.addAreaMessage refers to it by
     * this exact name, so renaming the field means editing that annotation too.
     */
    public static final String addAreaMessage = "phsys/addAreaMessage";
    /**
     * Has the same form as addAreaMessage and backs UserUrls.checkCityName, a method that shares
     * this field's name.
     */
    public static final String checkCityName = "phsys/checkCityName";





}
