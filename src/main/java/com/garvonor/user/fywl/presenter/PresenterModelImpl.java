/*
 * Implements PresenterModel by turning each call into one network request. Every method takes a
 * request code and its inputs, picks one of five endpoint groups from HttpCore (common, class,
 * location, system or user), calls the matching endpoint method with the inputs unchanged, and
 * enqueues the result with a new CallBackImpl. That callback carries the request code and the
 * single PresenterView given at construction. No method reads the inputs, reads a response or
 * keeps state between calls, so all reporting back goes through CallBackImpl to the shared view.
 * The only required order is that the object is constructed with its view before any request
 * method runs.
 */
package com.garvonor.user.fywl.presenter;

import com.garvonor.user.fywl.interf.PresenterModel;
import com.garvonor.user.fywl.interf.PresenterView;
import com.garvonor.user.fywl.net.core.HttpCore;

import java.util.Map;

import okhttp3.MultipartBody;

/**
 * Holds no per-request state, so one instance can issue many requests, even overlapping ones. The
 * requestCode is the only value that tells their callbacks apart, and this class never checks that
 * callers use distinct codes.
 */
public class PresenterModelImpl  implements PresenterModel{

    /**
     * The one view that every CallBackImpl built here receives. It is assigned only in the
     * constructor, so every request from this instance reports to the same view.
     */
    private PresenterView presenterView;

    /**
     * Stores the view without a null check; a null given here is passed on unchanged to every
     * CallBackImpl created later.
     */
    public PresenterModelImpl(PresenterView presenterView) {
        this.presenterView = presenterView;
    }

    /**
     * Common group. The params map is handed over as it is, so keys and values must already be in
     * the form the endpoint expects; nothing here adds, removes or validates entries, and a null
     * map is not caught here.
     */
    @Override
    public void aboutUs(int requestCode, Map<String, String> params) {
        // A fresh CallBackImpl is built for every request, so callbacks are never shared. Two
        // calls with the same requestCode give two separate callbacks carrying the same code, and
        // the view cannot tell them apart by code alone.
        HttpCore.getCommonUrls().aboutUs(params).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    /**
     * Reaches the common group's changePassword. changePasswordUser further down reaches the user
     * group's method of the same name, so the two send different requests even though the endpoint
     * names match.
     */
    @Override
    public void changePassword(int requestCode, Map<String, String> params) {
        HttpCore.getCommonUrls().changePassword(params).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void getAudit(int requestCode, Map<String, String> params) {
        HttpCore.getCommonUrls().getAudit(params).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void getMessage(int requestCode, Map<String, String> params) {
        HttpCore.getCommonUrls().getMessage(params).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    /**
     * Common-group endpoint; the method name is kept exactly as the interface spells it, so a
     * rename must change the interface, this class and the endpoint group together.
     */
    @Override
    public void getWithDrawAccout(int requestCode, Map<String, String> params) {
        HttpCore.getCommonUrls().getWithDrawAccout(params).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void handLock(int requestCode, Map<String, String> params) {
        HttpCore.getCommonUrls().handLock(params).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void indeiPhone(int requestCode, Map<String, String> params) {
        HttpCore.getCommonUrls().indeiPhone(params).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void loginPassword(int requestCode, Map<String, String> params) {
        HttpCore.getCommonUrls().loginPassword(params).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    /**
     * Common-group login. loginUser sends the same kind of map to the user group's login instead,
     * so callers choose the group by choosing the method.
     */
    @Override
    public void login(int requestCode, Map<String, String> params) {
        HttpCore.getCommonUrls().login(params).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    /**
     * Common-group loginOut, distinct from loginout further down, which uses the user group; the
     * two differ only in the case of one letter.
     */
    @Override
    public void loginOut(int requestCode, Map<String, String> params) {
        HttpCore.getCommonUrls().loginOut(params).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void newSeller(int requestCode, Map<String, String> params) {
        HttpCore.getCommonUrls().newSeller(params).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void newSellerData(int requestCode, Map<String, String> params) {
        HttpCore.getCommonUrls().newSellerData(params).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void updateAccount(int requestCode, Map<String, String> params) {
        HttpCore.getCommonUrls().updateAccount(params).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    /**
     * The only method that uses the class group.
     */
    @Override
    public void getMyClass(int requestCode, Map<String, String> params) {
        HttpCore.getClassUrls().getMyClass(params).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    /**
     * The only method that uses the location group.
     */
    @Override
    public void getCitys(int requestCode, Map<String, String> params) {
        HttpCore.getLocationUrls().getCitys(params).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void getComponyPhone(int requestCode, Map<String, String> params) {
        // the parameters are not used by this request
        HttpCore.getSystemUrls().getComponyPhone().enqueue(new CallBackImpl(requestCode, presenterView));
    }

    /**
     * The system group starts with getComponyPhone and ends with updatePhoto; getSellerList,
     * getSystemMessage and guessYouLike forward their maps like the common-group methods.
     */
    @Override
    public void getSellerList(int requestCode, Map<String, String> params) {
        HttpCore.getSystemUrls().getSellerList(params).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void getSystemMessage(int requestCode, Map<String, String> params) {
        HttpCore.getSystemUrls().getSystemMessage(params).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void guessYouLike(int requestCode, Map<String, String> params) {
        HttpCore.getSystemUrls().guessYouLike(params).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    /**
     * Multipart upload in the system group. The session id and the file part go to the endpoint as
     * two separate arguments, not through a map. The caller must build the MultipartBody.Part,
     * including its form field name and media type, before calling. changePhoto does the same
     * against the user group.
     */
    @Override
    public void updatePhoto(int requestCode, String sessionId, MultipartBody.Part file) {
        HttpCore.getSystemUrls().updatePhoto(sessionId,file).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    /**
     * From here to the end of the class, every request goes through the user group.
     */
    @Override
    public void addMyCollection(int requestCode, Map<String, String> params) {
        HttpCore.getUserUrls().addMyCollection(params).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void authIdentity(int requestCode, Map<String, String> params) {
        HttpCore.getUserUrls().authIdentity(params).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void cancelCollection(int requestCode, Map<String, String> params) {
        HttpCore.getUserUrls().cancelCollection(params).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    /**
     * Interface name and endpoint name differ: this calls the user group's changePassword, not a
     * method named changePasswordUser.
     */
    @Override
    public void changePasswordUser(int requestCode, Map<String, String> params) {
        HttpCore.getUserUrls().changePassword(params).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void changePhoneNumber(int requestCode, Map<String, String> params) {
        HttpCore.getUserUrls().changePhoneNumber(params).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void changeUserInfo(int requestCode, Map<String, String> params) {
        HttpCore.getUserUrls().changeUserInfo(params).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void checkPassword(int requestCode, Map<String, String> params) {
        HttpCore.getUserUrls().checkPassword(params).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void checkCollection(int requestCode, Map<String, String> params) {
        HttpCore.getUserUrls().checkCollection(params).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void checkPayPassword(int requestCode, Map<String, String> params) {
        HttpCore.getUserUrls().checkPayPassword(params).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    /**
     * Like the others, this only forwards the map; any order details in params reach the endpoint
     * untouched and are not checked here.
     */
    @Override
    public void consumerMakeOrder(int requestCode, Map<String, String> params) {
        HttpCore.getUserUrls().consumerMakeOrder(params).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void findSeller(int requestCode, Map<String, String> params) {
        HttpCore.getUserUrls().findSeller(params).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    /**
     * forgetLoginPassword, frogetLoginPassword and forgetLoginPwd each call a different user-group
     * method of their own name; this class never routes one to another.
     */
    @Override
    public void forgetLoginPassword(int requestCode, Map<String, String> params) {
        HttpCore.getUserUrls().forgetLoginPassword(params).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void forgetPayPassword(int requestCode, Map<String, String> params) {
        HttpCore.getUserUrls().forgetPayPassword(params).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void getFansByName(int requestCode, Map<String, String> params) {
        HttpCore.getUserUrls().getFansByName(params).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    /**
     * getIncomRecord and getIncomeRecord below are separate user-group endpoints that differ by
     * one letter; each method calls only its own.
     */
    @Override
    public void getIncomRecord(int requestCode, Map<String, String> params) {
        HttpCore.getUserUrls().getIncomRecord(params).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void getMyAccount(int requestCode, Map<String, String> params) {
        HttpCore.getUserUrls().getMyAccount(params).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void getMyCollection(int requestCode, Map<String, String> params) {
        HttpCore.getUserUrls().getMyCollection(params).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void getMyFans(int requestCode, Map<String, String> params) {
        HttpCore.getUserUrls().getMyFans(params).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void getMyFansRecord(int requestCode, Map<String, String> params) {
        HttpCore.getUserUrls().getMyFansRecord(params).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void getMyMessage(int requestCode, Map<String, String> params) {
        HttpCore.getUserUrls().getMyMessage(params).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void getMyScore(int requestCode, Map<String, String> params) {
        HttpCore.getUserUrls().getMyScore(params).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void getMySilveryBean(int requestCode, Map<String, String> params) {
        HttpCore.getUserUrls().getMySilveryBean(params).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void getIncomeRecord(int requestCode, Map<String, String> params) {
        HttpCore.getUserUrls().getIncomeRecord(params).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    /**
     * getSuspendingScore and getPendingScore call different user-group endpoints.
     */
    @Override
    public void getSuspendingScore(int requestCode, Map<String, String> params) {
        HttpCore.getUserUrls().getSuspendingScore(params).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    /**
     * Second of the three forget-login-password style methods; its spelling matches the endpoint
     * method it calls.
     */
    @Override
    public void frogetLoginPassword(int requestCode, Map<String, String> params) {
        HttpCore.getUserUrls().frogetLoginPassword(params).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void getMySilveryBeanRecord(int requestCode, Map<String, String> params) {
        HttpCore.getUserUrls().getMySilveryBeanRecord(params).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void getWithDrawRecord(int requestCode, Map<String, String> params) {
        HttpCore.getUserUrls().getWithDrawRecord(params).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    /**
     * Interface name and endpoint name differ: this calls the user group's login.
     */
    @Override
    public void loginUser(int requestCode, Map<String, String> params) {
        HttpCore.getUserUrls().login(params).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    /**
     * User-group loginout, not the common group's loginOut.
     */
    @Override
    public void loginout(int requestCode, Map<String, String> params) {
        HttpCore.getUserUrls().loginout(params).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void register(int requestCode, Map<String, String> params) {
        HttpCore.getUserUrls().register(params).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    /**
     * setHandPassword and setGesturePwd call different user-group endpoints.
     */
    @Override
    public void setHandPassword(int requestCode, Map<String, String> params) {
        HttpCore.getUserUrls().setHandPassword(params).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void setPassword(int requestCode, Map<String, String> params) {
        HttpCore.getUserUrls().setPassword(params).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void settingPayPassword(int requestCode, Map<String, String> params) {
        HttpCore.getUserUrls().settingPayPassword(params).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    /**
     * Sends the same request as setWithDrawAccount, because both call the user group's
     * settingWithDrawAccount with the caller's map.
     */
    @Override
    public void settingWithDrawAccount(int requestCode, Map<String, String> params) {
        HttpCore.getUserUrls().settingWithDrawAccount(params).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void switchRecord(int requestCode, Map<String, String> params) {
        HttpCore.getUserUrls().switchRecord(params).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void userIdentity(int requestCode, Map<String, String> params) {
        HttpCore.getUserUrls().userIdentity(params).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void vagueQuerySeller(int requestCode, Map<String, String> params) {
        HttpCore.getUserUrls().vagueQuerySeller(params).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void verficationCode(int requestCode, Map<String, String> params) {
        HttpCore.getUserUrls().verficationCode(params).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    /**
     * Third of the three forget-login-password style methods; it calls the user group's
     * forgetLoginPwd.
     */
    @Override
    public void forgetLoginPwd(int requestCode, Map<String, String> params) {
        HttpCore.getUserUrls().forgetLoginPwd(params).enqueue(new CallBackImpl(requestCode, presenterView));
    }


    /**
     * Calls the user group's changeLoginPwd, which is separate from both changePassword endpoints
     * used earlier.
     */
    @Override
    public void changeLoginPwd(int requestCode, Map<String, String> params) {
        HttpCore.getUserUrls().changeLoginPwd(params).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void getMarchantList(int requestCode, Map<String, String> params) {
        HttpCore.getUserUrls().getMarchantList(params).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void seachContentList(int requestCode, Map<String, String> params) {
        HttpCore.getUserUrls().seachContentList(params).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    /**
     * Interface name and endpoint name differ: setScorePlatform calls settingScorePlatForm, so a
     * search for the endpoint must use that spelling.
     */
    @Override
    public void setScorePlatform(int requestCode, Map<String, String> params) {
        HttpCore.getUserUrls().settingScorePlatForm(params).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    /**
     * Same request as settingWithDrawAccount above: both reach the user group's
     * settingWithDrawAccount with the map unchanged.
     */
    @Override
    public void setWithDrawAccount(int requestCode, Map<String, String> params) {
        HttpCore.getUserUrls().settingWithDrawAccount(params).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void checkPhoneNumber(int requestCode, Map<String, String> params) {
        HttpCore.getUserUrls().checkPhoneNumber(params).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    /**
     * Calls the user group's changePayPassword, apart from checkPayPassword, forgetPayPassword and
     * settingPayPassword, which each call their own endpoint.
     */
    @Override
    public void changePayPassword(int requestCode, Map<String, String> params) {
        HttpCore.getUserUrls().changePayPassword(params).enqueue(new CallBackImpl(requestCode, presenterView));
    }


    @Override
    public void setGesturePwd(int requestCode, Map<String, String> params) {
        HttpCore.getUserUrls().setGesturePwd(params).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    /**
     * User-group getPendingScore, separate from getSuspendingScore earlier.
     */
    @Override
    public void getPendingScore(int requestCode, Map<String, String> params) {
        HttpCore.getUserUrls().getPendingScore(params).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void switchGoldBean(int requestCode, Map<String, String> params) {
        HttpCore.getUserUrls().switchGoldBean(params).enqueue(new CallBackImpl(requestCode, presenterView));
    }


    @Override
    public void switchGoldBeanHistory(int requestCode, Map<String, String> params) {
        HttpCore.getUserUrls().switchGoldBeanHistory(params).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    /**
     * getWithDrawHistory and getWithDrawRecord call different user-group endpoints.
     */
    @Override
    public void getWithDrawHistory(int requestCode, Map<String, String> params) {
        HttpCore.getUserUrls().getWithDrawHistory(params).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void getMyGoldBeanBill(int requestCode, Map<String, String> params) {
        HttpCore.getUserUrls().getMyGoldBeanBill(params).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void getMyFansDetail(int requestCode, Map<String, String> params) {
        HttpCore.getUserUrls().getMyFansDetail(params).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void getMessages(int requestCode, Map<String, String> params) {
        HttpCore.getUserUrls().getMessages(params).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void getRechargeGoldBeanRecord(int requestCode, Map<String, String> params) {
        HttpCore.getUserUrls().getRechargeGoldBeanRecord(params).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    /**
     * User-group counterpart of updatePhoto: the session id and file part are passed through as
     * two arguments, and the caller supplies a fully built part.
     */
    @Override
    public void changePhoto(int requestCode, String sessionId,MultipartBody.Part file) {
        HttpCore.getUserUrls().changePhoto(sessionId,file).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void readMsg(int requestCode, Map<String, String> params) {
        HttpCore.getUserUrls().readMsg(params).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void cosumerPay(int requestCode, Map<String, String> params) {
        HttpCore.getUserUrls().cosumerPay(params).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void withDrawMemory(int requestCode, Map<String, String> params) {
        HttpCore.getUserUrls().withDrawMemory(params).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    /**
     * Interface name and endpoint name differ: getStaticPage calls the user group's getStatiPage.
     */
    @Override
    public void getStaticPage(int requestCode, Map<String, String> params) {
        HttpCore.getUserUrls().getStatiPage(params).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    /**
     * The only request method with no inputs besides the request code, so the endpoint is called
     * with no arguments at all.
     */
    @Override
    public void getBankList(int requestCode) {
        HttpCore.getUserUrls().getBankList().enqueue(new CallBackImpl(requestCode, presenterView));
    }

    /**
     * Calls the user group's setUserIndentity, spelled as the endpoint spells it, which is
     * separate from userIdentity and authIdentity.
     */
    @Override
    public void setUserIndentity(int requestCode, Map<String, String> params) {
        HttpCore.getUserUrls().setUserIndentity(params).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void getShopInfo(int requestCode, Map<String, String> params) {
        HttpCore.getUserUrls().getShopInfo(params).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void rechargeTest(int requestCode, Map<String, String> params) {
        HttpCore.getUserUrls().rechargeTest(params).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void getMessageDetail(int requestCode, Map<String, String> params) {
        HttpCore.getUserUrls().getMessageDetail(params).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    /**
     * Interface name and endpoint name differ: checkMsg calls the user group's getCheckMsg.
     */
    @Override
    public void checkMsg(int requestCode,Map<String,String> params) {
        HttpCore.getUserUrls().getCheckMsg(params).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void getVersion(int requestCode,Map<String,String> params) {
        HttpCore.getUserUrls().getVersion(params).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void getMyBank(int requestCode,Map<String,String> params) {
        HttpCore.getUserUrls().getMyBank(params).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    /**
     * Calls updateWithDrawAccount, which is separate from settingWithDrawAccount, so updating and
     * setting an account send different requests.
     */
    @Override
    public void updateWithDrawAccount(int requestCode,Map<String,String> params) {
        HttpCore.getUserUrls().updateWithDrawAccount(params).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    /**
     * getUserFans and getSellerFans below call separate user-group endpoints; getMyFans,
     * getMyFansRecord and getMyFansDetail are three more.
     */
    @Override
    public void getUserFans(int requestCode,Map<String,String> params) {
        HttpCore.getUserUrls().getUserFans(params).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void getSellerFans(int requestCode,Map<String,String> params) {
        HttpCore.getUserUrls().getSellerFans(params).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void addAreaMessage(int requestCode,Map<String,String> params) {
        HttpCore.getUserUrls().addAreaMessage(params).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void checkCityName(int requestCode,Map<String, String> params) {
        HttpCore.getUserUrls().checkCityName(params).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    /**
     * Like every method here, this forwards its map and request code and returns at once without a
     * result; any outcome reaches the view only through the CallBackImpl built on this line.
     */
    @Override
    public void checkRecharge(int requestCode,Map<String, String> params) {
        HttpCore.getUserUrls().checkRecharge(params).enqueue(new CallBackImpl(requestCode, presenterView));
    }
}
