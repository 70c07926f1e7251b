package com.garvonor.user.fywl.interf;

import java.util.Map;

import okhttp3.MultipartBody;

public interface PresenterModel {
    void getCitys(int requestCode, Map<String, String> params);
    void getStaticPage(int requestCode,Map<String,String> params);
    /**
     * SystemUrls.getComponyPhone takes no arguments, so this map has nothing to be forwarded to on
     * that endpoint.
     */
    void getComponyPhone(int requestCode, Map<String, String> params);
    void getSystemMessage(int requestCode, Map<String, String> params);
    void guessYouLike(int requestCode, Map<String, String> params);
    void getSellerList(int requestCode, Map<String, String> params);
    /**
     * The session id is passed apart from the map because SystemUrls.updatePhoto sends it as the
     * sessionId query parameter and the photo as the multipart body.
     */
    void updatePhoto(int requestCode,String sessionId,MultipartBody.Part uploadPhoto);
    void getWithDrawAccout(int requestCode, Map<String, String> params);
    void cosumerPay(int requestCode, Map<String, String> params);
    void getMyAccount(int requestCode, Map<String, String> params);

    void login(int requestCode, Map<String, String> params);
    void getAudit(int requestCode, Map<String, String> params);
    void register(int requestCode, Map<String, String> params);
    void changePassword(int requestCode, Map<String, String> params);
    void getMessage(int requestCode, Map<String, String> params);
    void getMessages(int requestCode, Map<String, String> params);
    void readMsg(int requestCode, Map<String, String> params);
    void addMyCollection(int requestCode,Map<String,String> params);
    void cancelCollection(int requestCode,Map<String,String> params);
    void getMyCollection(int requestCode,Map<String,String>params);
    void checkCollection(int requestCode,Map<String,String> params);
    void updateAccount(int requestCode,Map<String,String> params);
    void aboutUs(int requestCode,Map<String,String> params);
    void indeiPhone(int requestCode,Map<String,String> params);
    void loginOut(int requestCode,Map<String,String> params);
    void switchGoldBean(int requestCode,Map<String,String> params);
    void handLock(int requestCode,Map<String,String> params);
    /**
     * From here on the code parameter is named codeRequest, reCode or code, but it plays the same
     * role as requestCode.
     */
    void loginUser(int codeRequest,Map<String,String> params);
    void checkCityName(int codeRequest,Map<String,String> params);
    /**
     * These parameter names look like constants but are ordinary request codes.
     */
    void newSellerData(int REQUEST_COMMON_NEWSELLER_REGIST, Map<String, String> params);
    void newSeller(int requestCommonVerificationCode, Map<String, String> params);
    void loginPassword(int requestCommonInitPassword, Map<String, String> params);
    void switchGoldBeanHistory(int codeRequest,Map<String,String> params);
    void consumerMakeOrder(int codeRequest,Map<String,String> params);
    void withDrawMemory(int codeRequest,Map<String,String> params);
    void checkPhoneNumber(int codeRequest,Map<String,String> params);
    void changePhoneNumber(int codeRequest,Map<String,String> params);
    void findSeller(int codeRequest,Map<String,String> params);
    void setScorePlatform(int codeRequest,Map<String,String> params);
    void getSuspendingScore(int codeRequest,Map<String,String> params);
    void checkMsg(int codeRequest,Map<String,String> params);
    void getPendingScore(int codeRequest,Map<String,String> params);
    void checkPassword(int codeRequest,Map<String,String> params);
    void seachContentList(int codeRequest,Map<String,String> params);
    void changeUserInfo(int codeRequest,Map<String,String> params);
    void changePayPassword(int codeRequest,Map<String,String> params);
    void forgetPayPassword(int codeRequest,Map<String,String> params);
    void checkPayPassword(int codeRequest,Map<String,String> params);
    void settingPayPassword(int codeRequest,Map<String,String> params);
    void getMySilveryBean(int codeRequest,Map<String,String> params);
    void getMyScore(int codeRequest,Map<String,String> params);
    void getIncomeRecord(int codeRequest,Map<String,String> params);
    void loginout(int codeRequest,Map<String,String> params);

    void rechargeTest(int codeRequest,Map<String,String> params);

    void getRechargeGoldBeanRecord(int codeRequest,Map<String,String> params);
    void getMySilveryBeanRecord(int codeRequest,Map<String,String> params);
    void getMyGoldBeanBill(int codeRequest,Map<String,String> params);
    void forgetLoginPassword(int codeRequest,Map<String,String> params);
    void getMessageDetail(int reCode,Map<String,String>params);
    void frogetLoginPassword(int reCode,Map<String,String>params);

    void getMyMessage(int reCode,Map<String,String>params);
    void setGesturePwd(int reCode, Map<String, String> mParamsMap);
    void setHandPassword(int code, Map<String, String> mParamsMap);

    void getMyBank(int code, Map<String, String> mParamsMap);
    /**
     * Takes only a request code, so there is no params map to fill.
     */
    void getBankList(int code);

    void updateWithDrawAccount(int code, Map<String, String> mParamsMap);
    void getWithDrawHistory(int code, Map<String, String> mParamsMap);

    void getWithDrawRecord(int code, Map<String, String> mParamsMap);
    void getIncomRecord(int code, Map<String, String> mParamsMap);
    void setWithDrawAccount(int code, Map<String, String> mParamsMap);
    void  setPassword(int code, Map<String, String> mParamsMap);
    void changePasswordUser(int code, Map<String, String> mParamsMap);

    void getMyClass(int code, Map<String, String> mParamsMap);
    void checkRecharge(int code, Map<String, String> mParamsMap);
    void setUserIndentity(int code, Map<String, String> mParamsMap);
    void authIdentity(int code, Map<String, String> mParamsMap);
    void switchRecord(int code, Map<String, String> mParamsMap);
    void settingWithDrawAccount(int code, Map<String, String> mParamsMap);
    void getUserFans(int code, Map<String, String> mParamsMap);

    void getSellerFans(int code, Map<String, String> mParamsMap);

    void getMyFans(int code, Map<String, String> mParamsMap);

    void getMyFansRecord(int code, Map<String, String> mParamsMap);
    void getShopInfo(int code, Map<String, String> mParamsMap);
    void addAreaMessage(int i, Map<String, String> mParamsMap);
    void getMyFansDetail(int code, Map<String, String> mParamsMap);
    void getFansByName(int code, Map<String, String> mParamsMap);

    void getMarchantList(int code, Map<String, String> mParamsMap);

    void getVersion(int code, Map<String, String> mParamsMap);

    void verficationCode(int code, Map<String, String> mParamsMap);

    void vagueQuerySeller(int merchantRequestCode, Map<String, String> mParamsMap);

    void forgetLoginPwd(int changePasswordCode, Map<String, String> mParamsMap);

    void userIdentity(int setUserInditiyCode, Map<String, String> mParamsMap);

    void changeLoginPwd(int code, Map<String, String> params);

    /**
     * Same shape as updatePhoto: a session id plus one multipart part.
     */
    void changePhoto(int updatePhotoCode, String mSession, MultipartBody.Part part);
}
