package com.garvonor.user.fywl.presenter;

import com.garvonor.user.fywl.interf.PresenterModel;
import com.garvonor.user.fywl.interf.PresenterView;
import com.garvonor.user.fywl.net.core.HttpCore;

import java.util.Map;

import okhttp3.MultipartBody;

/**
 * Every method here follows one pattern. It picks an endpoint group from HttpCore, builds the
 * request from the caller's arguments, and enqueues it. No method checks, copies or changes its
 * arguments, so any validation has to happen before the call. All requests share one
 * presenterView, so the requestCode passed in is the only thing that tells the view which request
 * a response belongs to. Each concurrent request should therefore get its own code.
 */
public class PresenterModelImpl  implements PresenterModel{

    private PresenterView presenterView;

    /**
     * The view is kept for the life of this object and handed to every CallBackImpl created below.
     * It is not null-checked here, so a null view reaches every callback unchanged.
     */
    public PresenterModelImpl(PresenterView presenterView) {
        this.presenterView = presenterView;
    }

    @Override
    public void aboutUs(int requestCode, Map<String, String> stringStringMap) {
        // The call is enqueued rather than executed, so this method returns before any response.
        // The outcome reaches presenterView only through the CallBackImpl built here. A new
        // CallBackImpl is made per request so that each one carries its own requestCode.
        HttpCore.getCommonUrls().aboutUs(stringStringMap).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void changePassword(int requestCode, Map<String, String> stringStringMap) {
        // This goes to the common group. changePasswordUser sends a different request, through the
        // user group, even though that group's method has the same name.
        HttpCore.getCommonUrls().changePassword(stringStringMap).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void getAudit(int requestCode, Map<String, String> stringStringMap) {
        HttpCore.getCommonUrls().getAudit(stringStringMap).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void getMessage(int requestCode, Map<String, String> stringStringMap) {
        HttpCore.getCommonUrls().getMessage(stringStringMap).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void getWithDrawAccout(int requestCode, Map<String, String> stringStringMap) {
        HttpCore.getCommonUrls().getWithDrawAccout(stringStringMap).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void handLock(int requestCode, Map<String, String> stringStringMap) {
        HttpCore.getCommonUrls().handLock(stringStringMap).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void indeiPhone(int requestCode, Map<String, String> stringStringMap) {
        HttpCore.getCommonUrls().indeiPhone(stringStringMap).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void loginPassword(int requestCode, Map<String, String> stringStringMap) {
        HttpCore.getCommonUrls().loginPassword(stringStringMap).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void login(int requestCode, Map<String, String> stringStringMap) {
        // This uses the common group's login. loginUser calls the user group's login, which is a
        // separate request that shares only the method name.
        HttpCore.getCommonUrls().login(stringStringMap).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void loginOut(int requestCode, Map<String, String> stringStringMap) {
        // This is the common group's loginOut. loginout, with a lower-case o, goes through the
        // user group, and the two must not be swapped by matching names.
        HttpCore.getCommonUrls().loginOut(stringStringMap).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void newSeller(int requestCode, Map<String, String> stringStringMap) {
        HttpCore.getCommonUrls().newSeller(stringStringMap).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void newSellerData(int requestCode, Map<String, String> stringStringMap) {
        HttpCore.getCommonUrls().newSellerData(stringStringMap).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void updateAccount(int requestCode, Map<String, String> stringStringMap) {
        HttpCore.getCommonUrls().updateAccount(stringStringMap).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void getMyClass(int requestCode, Map<String, String> stringStringMap) {
        // This is the only request that goes through the class group.
        HttpCore.getClassUrls().getMyClass(stringStringMap).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void getCitys(int requestCode, Map<String, String> stringStringMap) {
        // This is the only request that goes through the location group.
        HttpCore.getLocationUrls().getCitys(stringStringMap).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void getComponyPhone(int requestCode, Map<String, String> stringStringMap) {
        // the parameters are not used by this request
        HttpCore.getSystemUrls().getComponyPhone().enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void getSellerList(int requestCode, Map<String, String> stringStringMap) {
        // From here to updatePhoto, requests go through the system group. Everything after that
        // uses the user group.
        HttpCore.getSystemUrls().getSellerList(stringStringMap).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void getSystemMessage(int requestCode, Map<String, String> stringStringMap) {
        HttpCore.getSystemUrls().getSystemMessage(stringStringMap).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void guessYouLike(int requestCode, Map<String, String> stringStringMap) {
        HttpCore.getSystemUrls().guessYouLike(stringStringMap).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void updatePhoto(int requestCode, String sessionId, MultipartBody.Part file) {
        // The session id travels as its own argument next to the multipart file part instead of
        // inside a map. Callers must build the part themselves. changePhoto has the same shape but
        // goes through the user group.
        HttpCore.getSystemUrls().updatePhoto(sessionId,file).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void addMyCollection(int requestCode, Map<String, String> stringStringMap) {
        // From here on, every request goes through the user group.
        HttpCore.getUserUrls().addMyCollection(stringStringMap).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void authIdentity(int requestCode, Map<String, String> stringStringMap) {
        HttpCore.getUserUrls().authIdentity(stringStringMap).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void cancelCollection(int requestCode, Map<String, String> stringStringMap) {
        HttpCore.getUserUrls().cancelCollection(stringStringMap).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void changePasswordUser(int requestCode, Map<String, String> stringStringMap) {
        HttpCore.getUserUrls().changePassword(stringStringMap).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void changePhoneNumber(int requestCode, Map<String, String> stringStringMap) {
        HttpCore.getUserUrls().changePhoneNumber(stringStringMap).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void changeUserInfo(int requestCode, Map<String, String> stringStringMap) {
        HttpCore.getUserUrls().changeUserInfo(stringStringMap).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void checkPassword(int requestCode, Map<String, String> stringStringMap) {
        HttpCore.getUserUrls().checkPassword(stringStringMap).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void checkCollection(int requestCode, Map<String, String> stringStringMap) {
        HttpCore.getUserUrls().checkCollection(stringStringMap).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void checkPayPassword(int requestCode, Map<String, String> stringStringMap) {
        HttpCore.getUserUrls().checkPayPassword(stringStringMap).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void consumerMakeOrder(int requestCode, Map<String, String> stringStringMap) {
        HttpCore.getUserUrls().consumerMakeOrder(stringStringMap).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void findSeller(int requestCode, Map<String, String> stringStringMap) {
        HttpCore.getUserUrls().findSeller(stringStringMap).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void forgetLoginPassword(int requestCode, Map<String, String> stringStringMap) {
        // forgetLoginPassword, frogetLoginPassword and forgetLoginPwd each call a different
        // user-group method. Merging them by name would change which request is sent.
        HttpCore.getUserUrls().forgetLoginPassword(stringStringMap).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void forgetPayPassword(int requestCode, Map<String, String> stringStringMap) {
        HttpCore.getUserUrls().forgetPayPassword(stringStringMap).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void getFansByName(int requestCode, Map<String, String> stringStringMap) {
        HttpCore.getUserUrls().getFansByName(stringStringMap).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void getIncomRecord(int requestCode, Map<String, String> stringStringMap) {
        // getIncomRecord and getIncomeRecord call two different endpoint methods despite the
        // near-identical names.
        HttpCore.getUserUrls().getIncomRecord(stringStringMap).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void getMyAccount(int requestCode, Map<String, String> stringStringMap) {
        HttpCore.getUserUrls().getMyAccount(stringStringMap).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void getMyCollection(int requestCode, Map<String, String> stringStringMap) {
        HttpCore.getUserUrls().getMyCollection(stringStringMap).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void getMyFans(int requestCode, Map<String, String> stringStringMap) {
        HttpCore.getUserUrls().getMyFans(stringStringMap).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void getMyFansRecord(int requestCode, Map<String, String> stringStringMap) {
        HttpCore.getUserUrls().getMyFansRecord(stringStringMap).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void getMyMessage(int requestCode, Map<String, String> stringStringMap) {
        HttpCore.getUserUrls().getMyMessage(stringStringMap).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void getMyScore(int requestCode, Map<String, String> stringStringMap) {
        HttpCore.getUserUrls().getMyScore(stringStringMap).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void getMySilveryBean(int requestCode, Map<String, String> stringStringMap) {
        // getMySilveryBean and getMySilveryBeanRecord are separate requests. The Record variant is
        // its own endpoint method, not a flag on this one.
        HttpCore.getUserUrls().getMySilveryBean(stringStringMap).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void getIncomeRecord(int requestCode, Map<String, String> stringStringMap) {
        HttpCore.getUserUrls().getIncomeRecord(stringStringMap).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void getSuspendingScore(int requestCode, Map<String, String> stringStringMap) {
        // getSuspendingScore and getPendingScore call separate endpoint methods.
        HttpCore.getUserUrls().getSuspendingScore(stringStringMap).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void frogetLoginPassword(int requestCode, Map<String, String> stringStringMap) {
        // The spelling frogetLoginPassword matches the endpoint method it calls. It is distinct
        // from forgetLoginPassword and forgetLoginPwd.
        HttpCore.getUserUrls().frogetLoginPassword(stringStringMap).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void getMySilveryBeanRecord(int requestCode, Map<String, String> stringStringMap) {
        HttpCore.getUserUrls().getMySilveryBeanRecord(stringStringMap).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void getWithDrawRecord(int requestCode, Map<String, String> stringStringMap) {
        HttpCore.getUserUrls().getWithDrawRecord(stringStringMap).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void loginUser(int requestCode, Map<String, String> stringStringMap) {
        HttpCore.getUserUrls().login(stringStringMap).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void loginout(int requestCode, Map<String, String> stringStringMap) {
        HttpCore.getUserUrls().loginout(stringStringMap).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void register(int requestCode, Map<String, String> stringStringMap) {
        HttpCore.getUserUrls().register(stringStringMap).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void setHandPassword(int requestCode, Map<String, String> stringStringMap) {
        HttpCore.getUserUrls().setHandPassword(stringStringMap).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void setPassword(int requestCode, Map<String, String> stringStringMap) {
        HttpCore.getUserUrls().setPassword(stringStringMap).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void settingPayPassword(int requestCode, Map<String, String> stringStringMap) {
        HttpCore.getUserUrls().settingPayPassword(stringStringMap).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    /**
     * setWithDrawAccount calls this same settingWithDrawAccount request, so both interface methods
     * send identical requests. Changing the target here does not change the other one.
     */
    @Override
    public void settingWithDrawAccount(int requestCode, Map<String, String> stringStringMap) {
        HttpCore.getUserUrls().settingWithDrawAccount(stringStringMap).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void switchRecord(int requestCode, Map<String, String> stringStringMap) {
        HttpCore.getUserUrls().switchRecord(stringStringMap).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void userIdentity(int requestCode, Map<String, String> stringStringMap) {
        HttpCore.getUserUrls().userIdentity(stringStringMap).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void vagueQuerySeller(int requestCode, Map<String, String> stringStringMap) {
        HttpCore.getUserUrls().vagueQuerySeller(stringStringMap).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void verficationCode(int requestCode, Map<String, String> stringStringMap) {
        HttpCore.getUserUrls().verficationCode(stringStringMap).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void forgetLoginPwd(int requestCode, Map<String, String> stringStringMap) {
        HttpCore.getUserUrls().forgetLoginPwd(stringStringMap).enqueue(new CallBackImpl(requestCode, presenterView));
    }


    @Override
    public void changeLoginPwd(int requestCode, Map<String, String> stringStringMap) {
        HttpCore.getUserUrls().changeLoginPwd(stringStringMap).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void getMarchantList(int requestCode, Map<String, String> stringStringMap) {
        HttpCore.getUserUrls().getMarchantList(stringStringMap).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void seachContentList(int requestCode, Map<String, String> stringStringMap) {
        HttpCore.getUserUrls().seachContentList(stringStringMap).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void setScorePlatform(int requestCode, Map<String, String> stringStringMap) {
        // The endpoint method name differs from this one, settingScorePlatForm against
        // setScorePlatform. Renaming either side does not rename the other.
        HttpCore.getUserUrls().settingScorePlatForm(stringStringMap).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void setWithDrawAccount(int requestCode, Map<String, String> stringStringMap) {
        // This sends the same request as settingWithDrawAccount above. It is a second interface
        // entry point to one endpoint method.
        HttpCore.getUserUrls().settingWithDrawAccount(stringStringMap).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void checkPhoneNumber(int requestCode, Map<String, String> stringStringMap) {
        HttpCore.getUserUrls().checkPhoneNumber(stringStringMap).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void changePayPassword(int requestCode, Map<String, String> stringStringMap) {
        HttpCore.getUserUrls().changePayPassword(stringStringMap).enqueue(new CallBackImpl(requestCode, presenterView));
    }


    @Override
    public void setGesturePwd(int requestCode, Map<String, String> stringStringMap) {
        HttpCore.getUserUrls().setGesturePwd(stringStringMap).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void getPendingScore(int requestCode, Map<String, String> stringStringMap) {
        HttpCore.getUserUrls().getPendingScore(stringStringMap).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void switchGoldBean(int requestCode, Map<String, String> stringStringMap) {
        HttpCore.getUserUrls().switchGoldBean(stringStringMap).enqueue(new CallBackImpl(requestCode, presenterView));
    }


    @Override
    public void switchGoldBeanHistory(int requestCode, Map<String, String> stringStringMap) {
        HttpCore.getUserUrls().switchGoldBeanHistory(stringStringMap).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void getWithDrawHistory(int requestCode, Map<String, String> stringStringMap) {
        HttpCore.getUserUrls().getWithDrawHistory(stringStringMap).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void getMyGoldBeanBill(int requestCode, Map<String, String> stringStringMap) {
        HttpCore.getUserUrls().getMyGoldBeanBill(stringStringMap).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void getMyFansDetail(int requestCode, Map<String, String> stringStringMap) {
        HttpCore.getUserUrls().getMyFansDetail(stringStringMap).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void getMessages(int requestCode, Map<String, String> stringStringMap) {
        HttpCore.getUserUrls().getMessages(stringStringMap).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void getRechargeGoldBeanRecord(int requestCode, Map<String, String> stringStringMap) {
        HttpCore.getUserUrls().getRechargeGoldBeanRecord(stringStringMap).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void changePhoto(int requestCode, String sessionId,MultipartBody.Part file) {
        // This mirrors updatePhoto but calls the user group's changePhoto. The two are separate
        // requests that merely take the same arguments.
        HttpCore.getUserUrls().changePhoto(sessionId,file).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void readMsg(int requestCode, Map<String, String> stringStringMap) {
        HttpCore.getUserUrls().readMsg(stringStringMap).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void cosumerPay(int requestCode, Map<String, String> stringStringMap) {
        HttpCore.getUserUrls().cosumerPay(stringStringMap).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void withDrawMemory(int requestCode, Map<String, String> stringStringMap) {
        HttpCore.getUserUrls().withDrawMemory(stringStringMap).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void getStaticPage(int requestCode, Map<String, String> stringStringMap) {
        // The endpoint method is getStatiPage, spelled differently from this interface method. A
        // search for getStaticPage will not find the request side.
        HttpCore.getUserUrls().getStatiPage(stringStringMap).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void getBankList(int requestCode) {
        // This request takes no parameters at all, so the interface method has no map to pass.
        HttpCore.getUserUrls().getBankList().enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void setUserIndentity(int requestCode, Map<String, String> stringStringMap) {
        HttpCore.getUserUrls().setUserIndentity(stringStringMap).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void getShopInfo(int requestCode, Map<String, String> stringStringMap) {
        HttpCore.getUserUrls().getShopInfo(stringStringMap).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void rechargeTest(int requestCode, Map<String, String> stringStringMap) {
        HttpCore.getUserUrls().rechargeTest(stringStringMap).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void getMessageDetail(int requestCode, Map<String, String> stringStringMap) {
        HttpCore.getUserUrls().getMessageDetail(stringStringMap).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void checkMsg(int requestCode,Map<String,String> stringStringMap) {
        // The interface name checkMsg maps to the endpoint method getCheckMsg.
        HttpCore.getUserUrls().getCheckMsg(stringStringMap).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void getVersion(int requestCode,Map<String,String> stringStringMap) {
        HttpCore.getUserUrls().getVersion(stringStringMap).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void getMyBank(int requestCode,Map<String,String> stringStringMap) {
        HttpCore.getUserUrls().getMyBank(stringStringMap).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void updateWithDrawAccount(int requestCode,Map<String,String> stringStringMap) {
        HttpCore.getUserUrls().updateWithDrawAccount(stringStringMap).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void getUserFans(int requestCode,Map<String,String> stringStringMap) {
        HttpCore.getUserUrls().getUserFans(stringStringMap).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void getSellerFans(int requestCode,Map<String,String> stringStringMap) {
        HttpCore.getUserUrls().getSellerFans(stringStringMap).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void addAreaMessage(int requestCode,Map<String,String> stringStringMap) {
        HttpCore.getUserUrls().addAreaMessage(stringStringMap).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void checkCityName(int requestCode,Map<String, String> stringStringMap) {
        HttpCore.getUserUrls().checkCityName(stringStringMap).enqueue(new CallBackImpl(requestCode, presenterView));
    }

    @Override
    public void checkRecharge(int requestCode,Map<String, String> stringStringMap) {
        HttpCore.getUserUrls().checkRecharge(stringStringMap).enqueue(new CallBackImpl(requestCode, presenterView));
    }
}
