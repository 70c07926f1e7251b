/*
 * Declares the request side of the presenter: one void method per server operation, nearly all
 * taking an int requestCode and a String-to-String parameter map. Because nothing is returned,
 * results must come back another way; PresenterView's success callback also carries an int
 * requestCode, which lets a Presenter implementation route each raw response string to the call
 * that made it, while its failure callback carries no code. Every method is abstract, so each
 * implementer must define all of them.
 */
package com.garvonor.user.fywl.interf;

import java.util.Map;

import okhttp3.MultipartBody;

public interface PresenterModel {
    /**
     * Values must be strings, so numbers are converted first; a page number 2 goes in as "2". The
     * name matches LocationUrls.getCitys, which sends the map as GET query parameters.
     */
    void getCitys(int requestCode, Map<String, String> params);
    void getStaticPage(int requestCode,Map<String,String> params);
    /**
     * Its SystemUrls namesake sends a GET with no query parameters.
     */
    void getComponyPhone(int requestCode, Map<String, String> params);
    void getSystemMessage(int requestCode, Map<String, String> params);
    void guessYouLike(int requestCode, Map<String, String> params);
    void getSellerList(int requestCode, Map<String, String> params);
    /**
     * Same signature as changePhoto below; in SystemUrls.updatePhoto, a matching sessionId and
     * part become the URL query and the multipart POST body.
     */
    void updatePhoto(int requestCode,String sessionId,MultipartBody.Part uploadPhoto);
    /**
     * Name matches a CommonUrls method, which sends its map as the query of a GET under phuser.
     */
    void getWithDrawAccout(int requestCode, Map<String, String> params);
    void cosumerPay(int requestCode, Map<String, String> params);
    void getMyAccount(int requestCode, Map<String, String> params);

    /**
     * login and the later getAudit, changePassword, getMessage, updateAccount, aboutUs,
     * indeiPhone, loginOut, handLock, newSellerData, newSeller and loginPassword share names with
     * CommonUrls GET methods under phseller.
     */
    void login(int requestCode, Map<String, String> params);
    void getAudit(int requestCode, Map<String, String> params);
    void register(int requestCode, Map<String, String> params);
    void changePassword(int requestCode, Map<String, String> params);
    void getMessage(int requestCode, Map<String, String> params);
    /**
     * getMessages is separate from getMessage above; each needs its own implementation.
     */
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
    void loginUser(int requestCode,Map<String,String> params);
    void checkCityName(int requestCode,Map<String,String> params);
    void newSellerData(int requestCode, Map<String, String> params);
    void newSeller(int requestCode, Map<String, String> params);
    void loginPassword(int requestCode, Map<String, String> params);
    void switchGoldBeanHistory(int requestCode,Map<String,String> params);
    void consumerMakeOrder(int requestCode,Map<String,String> params);
    void withDrawMemory(int requestCode,Map<String,String> params);
    void checkPhoneNumber(int requestCode,Map<String,String> params);
    void changePhoneNumber(int requestCode,Map<String,String> params);
    void findSeller(int requestCode,Map<String,String> params);
    void setScorePlatform(int requestCode,Map<String,String> params);
    void getSuspendingScore(int requestCode,Map<String,String> params);
    void checkMsg(int requestCode,Map<String,String> params);
    void getPendingScore(int requestCode,Map<String,String> params);
    void checkPassword(int requestCode,Map<String,String> params);
    void seachContentList(int requestCode,Map<String,String> params);
    void changeUserInfo(int requestCode,Map<String,String> params);
    void changePayPassword(int requestCode,Map<String,String> params);
    void forgetPayPassword(int requestCode,Map<String,String> params);
    void checkPayPassword(int requestCode,Map<String,String> params);
    void settingPayPassword(int requestCode,Map<String,String> params);
    void getMySilveryBean(int requestCode,Map<String,String> params);
    void getMyScore(int requestCode,Map<String,String> params);
    void getIncomeRecord(int requestCode,Map<String,String> params);
    /**
     * Java names are case-sensitive, so loginout and loginOut are two methods that implementers
     * must each define.
     */
    void loginout(int requestCode,Map<String,String> params);

    void rechargeTest(int requestCode,Map<String,String> params);

    void getRechargeGoldBeanRecord(int requestCode,Map<String,String> params);
    void getMySilveryBeanRecord(int requestCode,Map<String,String> params);
    void getMyGoldBeanBill(int requestCode,Map<String,String> params);
    void forgetLoginPassword(int requestCode,Map<String,String> params);
    void getMessageDetail(int requestCode,Map<String,String>params);
    /**
     * forgetLoginPassword, frogetLoginPassword and the later forgetLoginPwd are three distinct
     * methods; a caller reaches only the one it names.
     */
    void frogetLoginPassword(int requestCode,Map<String,String>params);

    void getMyMessage(int requestCode,Map<String,String>params);
    void setGesturePwd(int requestCode, Map<String, String> params);
    void setHandPassword(int requestCode, Map<String, String> params);

    void getMyBank(int requestCode, Map<String, String> params);
    /**
     * The only method here with neither a params map nor a sessionId; it takes just the request
     * code.
     */
    void getBankList(int requestCode);

    void updateWithDrawAccount(int requestCode, Map<String, String> params);
    void getWithDrawHistory(int requestCode, Map<String, String> params);

    void getWithDrawRecord(int requestCode, Map<String, String> params);
    /**
     * Distinct from getIncomeRecord above; the two names differ by one letter.
     */
    void getIncomRecord(int requestCode, Map<String, String> params);
    void setWithDrawAccount(int requestCode, Map<String, String> params);
    void  setPassword(int requestCode, Map<String, String> params);
    void changePasswordUser(int requestCode, Map<String, String> params);

    /**
     * Name matches ClassUrls.getMyClass, the single endpoint that service declares.
     */
    void getMyClass(int requestCode, Map<String, String> params);
    void checkRecharge(int requestCode, Map<String, String> params);
    void setUserIndentity(int requestCode, Map<String, String> params);
    void authIdentity(int requestCode, Map<String, String> params);
    void switchRecord(int requestCode, Map<String, String> params);
    void settingWithDrawAccount(int requestCode, Map<String, String> params);
    void getUserFans(int requestCode, Map<String, String> params);

    void getSellerFans(int requestCode, Map<String, String> params);

    void getMyFans(int requestCode, Map<String, String> params);

    void getMyFansRecord(int requestCode, Map<String, String> params);
    void getShopInfo(int requestCode, Map<String, String> params);
    void addAreaMessage(int requestCode, Map<String, String> params);
    void getMyFansDetail(int requestCode, Map<String, String> params);
    void getFansByName(int requestCode, Map<String, String> params);

    void getMarchantList(int requestCode, Map<String, String> params);

    void getVersion(int requestCode, Map<String, String> params);

    void verficationCode(int requestCode, Map<String, String> params);

    void vagueQuerySeller(int requestCode, Map<String, String> params);

    void forgetLoginPwd(int requestCode, Map<String, String> params);

    void userIdentity(int requestCode, Map<String, String> params);

    void changeLoginPwd(int requestCode, Map<String, String> params);

    /**
     * Takes the same arguments as updatePhoto; the caller must build the MultipartBody.Part with
     * its own form name, since SystemUrls.updatePhoto adds no part name.
     */
    void changePhoto(int requestCode, String sessionId, MultipartBody.Part part);
}
