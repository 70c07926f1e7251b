/*
 * A bottom dialog for recharging the amount in a RechargeBean by Alipay or WeChat. The radio
 * buttons and their rows set payType (1 Alipay, 2 WeChat), and the pay button checks the network
 * before asking the presenter to create an order with the session id, payType and amount. The
 * presenter's reply is dispatched on payType. For Alipay, the order string is run through PayTask
 * on a background thread and the result is posted to mHandler on the main thread. For WeChat, a
 * PayReq is built from the reply and sent through the WeChat API. When Alipay returns status 9000,
 * the amount goes into ConstantValue.wechatPrice, the dialog closes and the optional SBConsumer
 * callback runs.
 */
package com.garvonor.user.fywl.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyboardShortcutGroup;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.garvonor.user.fywl.R;
import com.garvonor.user.fywl.bean.AlipayBean;
import com.garvonor.user.fywl.bean.RechargeBean;
import com.garvonor.user.fywl.bean.WechatPayBean;
import com.garvonor.user.fywl.bean.WftPayBean;
import com.garvonor.user.fywl.interf.Presenter;
import com.garvonor.user.fywl.interf.PresenterView;
import com.garvonor.user.fywl.pay.PayResult;
import com.garvonor.user.fywl.presenter.PresenterImpl;
import com.garvonor.user.fywl.ui.activities.RechargeActivity;
import com.garvonor.user.fywl.utils.ConstantValue;
import com.garvonor.user.fywl.utils.GsonUtils;
import com.garvonor.user.fywl.utils.NetUtils;
import com.garvonor.user.fywl.utils.ToastUtils;
import com.garvonor.user.fywl.utils.VariableValue;
import com.switfpass.pay.activity.PayPlugin;
import com.switfpass.pay.bean.RequestMsg;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayTypeDialog extends Dialog implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, PresenterView {

    private ImageView iv_close;
    private TextView tv_recharge_value;
    private RadioButton radbtn_alipay;
    private RadioButton radbtn_wechat;
    private Button btn_pay;
    private Context mContext;
    /**
     * Starts at 0 until a method is chosen; while it is 0, "0" is sent as transferType and a reply
     * matches no case in onReceiveDataFromNetSuccess.
     */
    private int payType;
    private RechargeBean mRechargeValue;
    private Presenter presenter;
    private RelativeLayout rl_alipay;
    private RelativeLayout rl_wechat;
    /**
     * Message code that tags Alipay results passed from the pay thread to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * An optional callback run after an Alipay success; when it is null, only a console line is
     * printed.
     */
    private SBConsumer sbConsumerTemp;


    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        /**
         * 支付宝支付结果
         */
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    // msg.obj is the map returned by PayTask.payV2 in aliPay's worker thread.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        //支付成功
                        Intent intent = new Intent(getContext(), RechargeActivity.class);
                        intent.putExtra("value", mRechargeValue.getRechargeScore());
                        // Writes the same static field that wechatPay sets, so it holds the last
                        // recharged amount whichever method was used.
                        ConstantValue.wechatPrice = mRechargeValue.getRechargeScore();
                        // The dialog is dismissed before the callback runs.
                        dismiss();
                        if (sbConsumerTemp != null){
                            sbConsumerTemp.doSbConsumer();
                        } else {
                            System.out.println("为空");
                        }

                    } else {
                        //支付失败
                        Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @SuppressLint("InflateParams")
    private PayTypeDialog(Context context, RechargeBean rechargeValue, int theme) {
        super(context, theme);
        mContext = context;
        mRechargeValue = rechargeValue;
        presenter = new PresenterImpl(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_pay_type, null);
        iv_close = (ImageView) view.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(this);
        tv_recharge_value = (TextView) view.findViewById(R.id.tv_recharge_value);
        // The recharge score string is parsed as a double and formatted with ConstantValue.df
        // behind a yuan sign; a non-numeric score throws NumberFormatException here.
        tv_recharge_value.setText("￥" + ConstantValue.df.format(Double.valueOf(mRechargeValue.getRechargeScore())));
        radbtn_alipay = (RadioButton) view.findViewById(R.id.radbtn_alipay);
        // Both radio buttons share this dialog as their listener, and onCheckedChanged keeps them
        // mutually exclusive.
        radbtn_alipay.setOnCheckedChangeListener(this);
        radbtn_wechat = (RadioButton) view.findViewById(R.id.radbtn_wechat);
        radbtn_wechat.setOnCheckedChangeListener(this);
        btn_pay = (Button) view.findViewById(R.id.btn_pay);
        btn_pay.setOnClickListener(this);
        rl_alipay = view.findViewById(R.id.rl_alipay);
        rl_alipay.setOnClickListener(this);
        rl_wechat = view.findViewById(R.id.rl_wechat);
        rl_wechat.setOnClickListener(this);
        super.setContentView(view);
    }

    private PayTypeDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Delegates to the themed constructor with the quick_option_dialog style.
     */
    public PayTypeDialog(Context context, RechargeBean rechargeValue) {
        this(context, rechargeValue, R.style.quick_option_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same window setup as PayDialog: anchored to the bottom and as wide as the default
        // display.
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager m = getWindow().getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = d.getWidth();    //宽度为屏幕全宽
        getWindow().setAttributes(p);

    }

    @Override
    public void onProvideKeyboardShortcuts(List<KeyboardShortcutGroup> data, @Nullable Menu menu, int deviceId) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pay:
                // With no network, only a toast is shown and no order request is sent.
                if (!NetUtils.isNetworkAvailable(getContext())) {
                    ToastUtils.showMessageShortTime("网络错误");
                } else {
                    presenter.consumerMakeOrder(0, getPayParams());
                }

                break;
            case R.id.rl_alipay:
                // Each setChecked here also fires onCheckedChanged; in the WeChat case the nested
                // callbacks end with payType set to 1, so the explicit assignment below is what
                // fixes the final value.
                radbtn_alipay.setChecked(true);
                radbtn_wechat.setChecked(false);
                payType = 1;
                break;
            case R.id.rl_wechat:
                radbtn_alipay.setChecked(false);
                radbtn_wechat.setChecked(true);
                payType = 2;
                break;
            case R.id.iv_close:
                dismiss();
                break;
        }
    }

    private Map<String, String> getPayParams() {
        // transferType carries payType as a string, for example "2" for WeChat, and
        // transfer_amount carries the raw recharge score.
        Map<String, String> params = new HashMap<>();
        params.put("sessionId", VariableValue.loginBean.getSessionId());
        params.put("transferType", String.valueOf(payType));
        params.put("transfer_amount", mRechargeValue.getRechargeScore());
        return params;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView == radbtn_alipay) {
            radbtn_wechat.setChecked(!isChecked);
            payType = 1;
        } else if (buttonView == radbtn_wechat) {
            radbtn_alipay.setChecked(!isChecked);
            payType = 2;

        }

    }

    @Override
    public void onReceiveDataFromNetSuccess(int what, String receiveContent) {
        // The parser is chosen by payType when the reply arrives, so changing the selection
        // between request and reply changes how the reply is read.
        switch (payType) {
            case 1:
                aliPay(receiveContent);
                break;
            case 2:
                //微信支付
                wechatPay(receiveContent);
                break;
        }
    }

    private void aliPay(String receiveContent) {
        // When the server reports failure, its message is toasted and the dialog stays open.
        AlipayBean alipayBean = (AlipayBean) GsonUtils.getGsonBean(receiveContent, AlipayBean.class);
        /**
         * 调用支付宝接口去支付
         */
        if (!alipayBean.isSuccess()) {
            Toast.makeText(mContext, alipayBean.getMsg(), Toast.LENGTH_SHORT).show();
        } else {
            final String orderInfo = alipayBean.getOrderString();
            Log.d("result","orderInfo:"+orderInfo);
            // payV2 blocks, so it runs on a new thread, and its result map reaches the UI thread
            // only through mHandler with the SDK_PAY_FLAG code.
            Runnable payRunnable = new Runnable() {

                @Override
                public void run() {
                    // mContext must be an Activity for PayTask.
                    PayTask alipay = new PayTask((Activity) mContext);
                    Map<String, String> result = alipay.payV2(orderInfo, true);
                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                }
            };

            // 在子线程中调用
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }
    }

    private void wechatPay(String receiveContent) {

        // No result is handled in this class for WeChat: the amount is recorded in wechatPrice and
        // the dialog is dismissed before the request is sent.
        Activity activity = (Activity) mContext;
        WechatPayBean wechatPayBean = (WechatPayBean) GsonUtils.getGsonBean(receiveContent, WechatPayBean.class);
        ConstantValue.wechatPrice = mRechargeValue.getRechargeScore();
        dismiss();
        // The app id from the server reply is used both to create and to register the API before
        // sending the request.
        IWXAPI api = WXAPIFactory.createWXAPI(activity, wechatPayBean.getAppid());
        api.registerApp(wechatPayBean.getAppid());
        PayReq request = new PayReq();
        request.appId = wechatPayBean.getAppid();
        request.partnerId = wechatPayBean.getPartnerId();
        request.prepayId = wechatPayBean.getPrepayId();
        // Each PayReq field is copied directly from the bean; the bean's packageX becomes
        // packageValue.
        request.packageValue = wechatPayBean.getPackageX();
        request.nonceStr = wechatPayBean.getNonceStr();
        request.timeStamp = wechatPayBean.getTimeStamp();
        request.sign = wechatPayBean.getSign();
        api.sendReq(request);

    }

    /**
     * Callback interface invoked by mHandler only after an Alipay status of 9000.
     */
    public interface SBConsumer{
        void doSbConsumer();
    }

    public void setSbConsumerTemp(SBConsumer sbConsumer){
        this.sbConsumerTemp = sbConsumer;
    }

    /**
     * Parses the reply as a WftPayBean and launches PayPlugin.unifiedAppPay with its token id and
     * the pay.weixin.app trade type; mContext must be an Activity.
     */
    private void wftPay(String receiveContent) {
        WftPayBean wechatPayBean = (WftPayBean) GsonUtils.getGsonBean(receiveContent, WftPayBean.class);

        RequestMsg requestMsg = new RequestMsg();

        // 支付数据结构
        requestMsg.setTokenId(wechatPayBean.getToken_id());
        requestMsg.setTradeType("pay.weixin.app");
        requestMsg.setAppId("");
        // 调用支付控件
        PayPlugin.unifiedAppPay((Activity) mContext, requestMsg);
    }

    @Override
    public void onReceiveDataFromNetFailure() {
        ToastUtils.showMessageShortTime("网络错误");
    }
}
