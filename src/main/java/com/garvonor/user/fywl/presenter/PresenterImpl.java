/*
 * Acts as a pass-through between a view and a model. Each request method hands its arguments
 * unchanged to the same-named method of a PresenterModelImpl. The two callbacks at the end hand
 * results from that model on to the view. No request method reads, checks or transforms its
 * arguments, so any validation or request building happens in the model or in the caller. The int
 * type goes with every request and comes back with a successful result, which lets the view match
 * replies to calls. The view is set once in the constructor and the model is created once per
 * presenter, so every call on an instance shares both.
 */
package com.garvonor.user.fywl.presenter;

import com.garvonor.user.fywl.interf.Presenter;
import com.garvonor.user.fywl.interf.PresenterModel;
import com.garvonor.user.fywl.interf.PresenterView;

import java.util.Map;

import okhttp3.MultipartBody;

/**
 * Holds no state besides its two collaborators. Requests go out through the model, and answers
 * come back through onReceiveDataFromNetSuccess or onReceiveDataFromNetFailure, which the model
 * can reach because it is given a reference to this presenter.
 */
public class PresenterImpl implements Presenter{
    /**
     * Receives every callback and is never reassigned after construction. A null view passed to
     * the constructor would make either callback throw NullPointerException.
     */
    private PresenterView presenterView;
    /**
     * Field initializers run before the constructor body, so the model is built while
     * presenterView is still null. The model must not trigger a callback from inside its own
     * constructor, or the view call would throw. Each presenter creates its own model instance, so
     * two presenters never share one.
     */
    private PresenterModel presenterModel = new PresenterModelImpl(this);

    /**
     * Only stores the view, because the model already exists by the time this body runs.
     */
    public PresenterImpl(PresenterView presenterView) {
        this.presenterView = presenterView;
    }

    @Override
    public void aboutUs(int type, Map<String, String> map) {
        presenterModel.aboutUs(type,map);
    }

    @Override
    public void changePassword(int type, Map<String, String> map) {
        presenterModel.changePassword(type,map);
    }

    @Override
    public void getAudit(int type, Map<String, String> map) {
        presenterModel.getAudit(type,map);
    }

    @Override
    public void getMessage(int type, Map<String, String> map) {
        presenterModel.getMessage(type,map);
    }

    @Override
    public void getWithDrawAccout(int type, Map<String, String> map) {
        presenterModel.getWithDrawAccout(type,map);
    }

    @Override
    public void handLock(int type, Map<String, String> map) {
        presenterModel.handLock(type,map);
    }

    @Override
    public void indeiPhone(int type, Map<String, String> map) {
        presenterModel.indeiPhone(type,map);
    }

    /**
     * loginPassword, login and loginUser are separate entry points, and each calls only its own
     * model method. Editing one does not change the others.
     */
    @Override
    public void loginPassword(int type, Map<String, String> map) {
        presenterModel.loginPassword(type,map);
    }

    @Override
    public void login(int type, Map<String, String> map) {
        presenterModel.login(type,map);
    }

    /**
     * loginOut and loginout differ only in letter case. Java treats them as distinct methods, and
     * each forwards to its own model counterpart.
     */
    @Override
    public void loginOut(int type, Map<String, String> map) {
        presenterModel.loginOut(type,map);
    }

    @Override
    public void newSeller(int type, Map<String, String> map) {
        presenterModel.newSeller(type,map);
    }

    @Override
    public void newSellerData(int type, Map<String, String> map) {
        presenterModel.newSellerData(type,map);
    }

    @Override
    public void updateAccount(int type, Map<String, String> map) {
        presenterModel.updateAccount(type,map);
    }

    @Override
    public void getMyClass(int type, Map<String, String> map) {
        presenterModel.getMyClass(type,map);
    }

    @Override
    public void getCitys(int type, Map<String, String> map) {
        presenterModel.getCitys(type,map);
    }

    @Override
    public void getComponyPhone(int type, Map<String, String> map) {
        presenterModel.getComponyPhone(type,map);
    }

    @Override
    public void getSellerList(int type, Map<String, String> map) {
        presenterModel.getSellerList(type,map);
    }

    @Override
    public void getSystemMessage(int type, Map<String, String> map) {
        presenterModel.getSystemMessage(type,map);
    }

    @Override
    public void guessYouLike(int type, Map<String, String> map) {
        presenterModel.guessYouLike(type,map);
    }

    /**
     * Unlike the map-based requests, this takes a userId string and a single OkHttp multipart
     * part, both passed on as given. The caller must build the part, since nothing here wraps a
     * file or sets a content type.
     */
    @Override
    public void updatePhoto(int type, String userId, MultipartBody.Part part) {
         presenterModel.updatePhoto(type,userId,part);
    }

    @Override
    public void addMyCollection(int type, Map<String, String> map) {
        presenterModel.addMyCollection(type,map);
    }

    @Override
    public void authIdentity(int type, Map<String, String> map) {
        presenterModel.authIdentity(type,map);
    }

    @Override
    public void cancelCollection(int type, Map<String, String> map) {
        presenterModel.cancelCollection(type,map);
    }

    @Override
    public void changePasswordUser(int type, Map<String, String> map) {
        presenterModel.changePasswordUser(type,map);
    }

    @Override
    public void changePhoneNumber(int type, Map<String, String> map) {
        presenterModel.changePhoneNumber(type,map);
    }

    @Override
    public void changeUserInfo(int type, Map<String, String> map) {
        presenterModel.changeUserInfo(type,map);
    }

    @Override
    public void checkPassword(int type, Map<String, String> map) {
            presenterModel.checkPassword(type,map);
    }

    @Override
    public void checkCollection(int type, Map<String, String> map) {
        presenterModel.checkCollection(type,map);
    }

    @Override
    public void checkPayPassword(int type, Map<String, String> map) {
        presenterModel.checkPayPassword(type,map);
    }

    @Override
    public void consumerMakeOrder(int type, Map<String, String> map) {
        presenterModel.consumerMakeOrder(type,map);
    }

    @Override
    public void findSeller(int type, Map<String, String> map) {
        presenterModel.findSeller(type,map);
    }

    /**
     * forgetLoginPassword, frogetLoginPassword and forgetLoginPwd are three distinct methods. Each
     * reaches only the model method with its exact name.
     */
    @Override
    public void forgetLoginPassword(int type, Map<String, String> map) {
        presenterModel.forgetLoginPassword(type,map);
    }

    @Override
    public void forgetPayPassword(int type, Map<String, String> map) {
        presenterModel.forgetPayPassword(type,map);
    }

    @Override
    public void getFansByName(int type, Map<String, String> map) {
        presenterModel.getFansByName(type,map);
    }

    /**
     * getIncomRecord and getIncomeRecord are separate methods with separate model targets. A
     * caller reaches whichever model method matches the spelling it uses.
     */
    @Override
    public void getIncomRecord(int type, Map<String, String> map) {
        presenterModel.getIncomRecord(type,map);
    }

    @Override
    public void getMyAccount(int type, Map<String, String> map) {
        presenterModel.getMyAccount(type,map);
    }

    @Override
    public void getMyCollection(int type, Map<String, String> map) {
            presenterModel.getMyCollection(type,map);
    }

    @Override
    public void getMyFans(int type, Map<String, String> map) {
            presenterModel.getMyFans(type,map);
    }

    @Override
    public void getMyFansRecord(int type, Map<String, String> map) {
        presenterModel.getMyFansRecord(type,map);
    }

    @Override
    public void getMyMessage(int type, Map<String, String> map) {
        presenterModel.getMyMessage(type,map);
    }

    @Override
    public void getMyScore(int type, Map<String, String> map) {
        presenterModel.getMyScore(type,map);
    }

    @Override
    public void getMySilveryBean(int type, Map<String, String> map) {
        presenterModel.getMySilveryBean(type,map);
    }

    @Override
    public void getIncomeRecord(int type, Map<String, String> map) {
        presenterModel.getIncomeRecord(type,map);
    }

    /**
     * getSuspendingScore and getPendingScore forward to different model methods even though their
     * arguments have the same shape.
     */
    @Override
    public void getSuspendingScore(int type, Map<String, String> map) {
        presenterModel.getSuspendingScore(type,map);
    }

    @Override
    public void frogetLoginPassword(int type, Map<String, String> map) {
        presenterModel.frogetLoginPassword(type,map);
    }

    @Override
    public void getMySilveryBeanRecord(int type, Map<String, String> map) {
        presenterModel.getMySilveryBeanRecord(type,map);
    }

    @Override
    public void getWithDrawRecord(int type, Map<String, String> map) {
        presenterModel.getWithDrawRecord(type,map);
    }

    @Override
    public void loginUser(int type, Map<String, String> map) {
            presenterModel.loginUser(type,map);
    }

    @Override
    public void loginout(int type, Map<String, String> map) {
            presenterModel.loginout(type,map);
    }

    @Override
    public void register(int type, Map<String, String> map) {
            presenterModel.register(type,map);
    }

    @Override
    public void setHandPassword(int type, Map<String, String> map) {
            presenterModel.setHandPassword(type,map);
    }

    @Override
    public void setPassword(int type, Map<String, String> map) {
            presenterModel.setPassword(type,map);
    }

    @Override
    public void settingPayPassword(int type, Map<String, String> map) {
            presenterModel.settingPayPassword(type,map);
    }

    /**
     * settingWithDrawAccount, setWithDrawAccount and updateWithDrawAccount are three separate
     * forwards. Each reaches only its own model method.
     */
    @Override
    public void settingWithDrawAccount(int type, Map<String, String> map) {
            presenterModel.settingWithDrawAccount(type,map);
    }

    @Override
    public void switchRecord(int type, Map<String, String> map) {
            presenterModel.switchRecord(type,map);
    }

    @Override
    public void userIdentity(int type, Map<String, String> map) {
            presenterModel.userIdentity(type,map);
    }

    @Override
    public void vagueQuerySeller(int type, Map<String, String> map) {
            presenterModel.vagueQuerySeller(type,map);
    }

    @Override
    public void verficationCode(int type, Map<String, String> map) {
            presenterModel.verficationCode(type,map);
    }

    @Override
    public void forgetLoginPwd(int type, Map<String, String> map) {
            presenterModel.forgetLoginPwd(type,map);
    }

    @Override
    public void changeLoginPwd(int type, Map<String, String> map) {
            presenterModel.changeLoginPwd(type,map);
    }

    @Override
    public void getMarchantList(int type, Map<String, String> map) {
            presenterModel.getMarchantList(type,map);
    }

    @Override
    public void seachContentList(int type, Map<String, String> map) {
            presenterModel.seachContentList(type,map);
    }

    @Override
    public void setScorePlatform(int type, Map<String, String> map) {
            presenterModel.setScorePlatform(type,map);
    }

    @Override
    public void setWithDrawAccount(int type, Map<String, String> map) {
            presenterModel.setWithDrawAccount(type,map);
    }

    @Override
    public void checkPhoneNumber(int type, Map<String, String> map) {
            presenterModel.checkPhoneNumber(type,map);
    }

    @Override
    public void changePayPassword(int type, Map<String, String> map) {
            presenterModel.changePayPassword(type,map);
    }

    @Override
    public void setGesturePwd(int type, Map<String, String> map) {
            presenterModel.setGesturePwd(type,map);
    }

    @Override
    public void getPendingScore(int type, Map<String, String> map) {
        presenterModel.getPendingScore(type,map);
    }

    @Override
    public void switchGoldBean(int type, Map<String, String> map) {
        presenterModel.switchGoldBean(type,map);
    }

    @Override
    public void switchGoldBeanHistory(int type, Map<String, String> map) {
        presenterModel.switchGoldBeanHistory(type,map);
    }

    @Override
    public void getWithDrawHistory(int type, Map<String, String> map) {
        presenterModel.getWithDrawHistory(type,map);
    }

    @Override
    public void getMyGoldBeanBill(int type, Map<String, String> map) {
        presenterModel.getMyGoldBeanBill(type,map);
    }

    @Override
    public void getMyFansDetail(int type, Map<String, String> map) {
            presenterModel.getMyFansDetail(type,map);
    }

    @Override
    public void getMessages(int type, Map<String, String> map) {
        presenterModel.getMessages(type,map);
    }

    @Override
    public void getRechargeGoldBeanRecord(int type, Map<String, String> map) {
        presenterModel.getRechargeGoldBeanRecord(type,map);
    }

    /**
     * Same shape as updatePhoto but passes a session id instead of a user id. The matching model
     * method decides which string it needs, not this class.
     */
    @Override
    public void changePhoto(int type, String sessionId, MultipartBody.Part avatarPart) {
        presenterModel.changePhoto(type,sessionId,avatarPart);
    }

    @Override
    public void readMsg(int type, Map<String, String> map) {
        presenterModel.readMsg(type,map);
    }

    @Override
    public void cosumerPay(int type, Map<String, String> map) {
        presenterModel.cosumerPay(type,map);
    }

    @Override
    public void withDrawMemory(int type, Map<String, String> map) {
        presenterModel.withDrawMemory(type,map);
    }

    @Override
    public void getStaticPage(int type, Map<String, String> map) {
            presenterModel.getStaticPage(type,map);
    }

    /**
     * The only request without a map. Adding parameters to it would mean changing the Presenter
     * and PresenterModel signatures, not just this forward.
     */
    @Override
    public void getBankList(int type) {
            presenterModel.getBankList(type);
    }

    @Override
    public void setUserIndentity(int type, Map<String, String> map) {
            presenterModel.setUserIndentity(type,map);
    }

    @Override
    public void getShopInfo(int type, Map<String, String> map) {
            presenterModel.getShopInfo(type,map);
    }

    @Override
    public void getMessageDetail(int type, Map<String, String> map) {
        // Forwards the same type and map as the other requests. The trailing blank line has no
        // effect.
        presenterModel.getMessageDetail(type, map);

    }

    @Override
    public void checkMsg(int type, Map<String, String> map) {
        presenterModel.checkMsg(type,map);
    }

    @Override
    public void getVersion(int type, Map<String, String> map) {
        presenterModel.getVersion(type,map);
    }

    @Override
    public void rechargeTest(int type, Map<String, String> map) {
        presenterModel.rechargeTest(type,map);
    }

    @Override
    public void getMyBank(int type, Map<String, String> map) {
        presenterModel.getMyBank(type,map);
    }

    @Override
    public void updateWithDrawAccount(int type, Map<String, String> map) {
        presenterModel.updateWithDrawAccount(type,map);
    }

    /**
     * getUserFans and getSellerFans are separate entry points with matching signatures. Each
     * reaches only its own model method.
     */
    @Override
    public void getUserFans(int type, Map<String, String> map) {
        presenterModel.getUserFans(type,map);

    }

    @Override
    public void getSellerFans(int type, Map<String, String> map) {
        presenterModel.getSellerFans(type,map);
    }

    @Override
    public void addAreaMessage(int type, Map<String, String> map) {
        presenterModel.addAreaMessage(type,map);
    }
    @Override
    public void checkCityName(int type, Map<String, String> map) {
        presenterModel.checkCityName(type,map);
    }

    /**
     * The last request forward. Like the others, it starts the model call and returns immediately
     * with no result, which arrives later through one of the two callbacks below.
     */
    @Override
    public void checkRecharge(int type, Map<String, String> map) {
        presenterModel.checkRecharge(type,map);

    }



    /**
     * Called by the model when a request succeeds. The type code and raw result string go to the
     * view unchanged, with no parsing and no null or empty check here. The view must decode the
     * string itself and cope with null or empty input.
     */
    @Override
    public void onReceiveDataFromNetSuccess(int type, String result) {
        presenterView.onReceiveDataFromNetSuccess(type,result);
    }

    /**
     * Carries no type code, so from this call alone the view cannot tell which request failed. If
     * several requests are in flight, the view has to keep track of them itself.
     */
    @Override
    public void onReceiveDataFromNetFailure() {
        presenterView.onReceiveDataFromNetFailure();
    }
}
