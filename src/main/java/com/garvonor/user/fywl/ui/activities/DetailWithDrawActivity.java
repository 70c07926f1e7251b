/*
 * Shows one points record, either a 转云米 transfer or a withdrawal, in a fixed detail layout.
 * initContentView reads the "bean" bundle from the intent. When its request_msg flag is set, it
 * sends a message-detail request under request code 0, and setWithDraw draws the reply once it is
 * parsed into a WithdBean. Otherwise setData draws the parcelable record already in the bundle.
 * Request code 1 is always sent to fetch the support phone number for the hint line. Both drawing
 * paths fill the same views, collapse the serial-number and remark rows when those values are
 * blank, and mask account numbers through encryptAccount.
 */
package com.garvonor.user.fywl.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garvonor.user.fywl.R;
import com.garvonor.user.fywl.base.BaseActivity;
import com.garvonor.user.fywl.bean.ComponyPhoneBean;
import com.garvonor.user.fywl.bean.SwitchGoldBean;
import com.garvonor.user.fywl.bean.WithDrawHistoryBean;
import com.garvonor.user.fywl.bean.WithdBean;
import com.garvonor.user.fywl.interf.Presenter;
import com.garvonor.user.fywl.presenter.PresenterImpl;
import com.garvonor.user.fywl.utils.ConstantValue;
import com.garvonor.user.fywl.utils.GsonUtils;
import com.garvonor.user.fywl.utils.VariableValue;

import java.util.HashMap;
import java.util.Map;

/**
 * 提现详情
 */

public class DetailWithDrawActivity extends BaseActivity {

    /**
     * These containers are hidden as a whole when the remark or serial number is blank, so each
     * label disappears together with its value.
     */
    private FrameLayout flReamrk;
    private FrameLayout flSequence;
    private FrameLayout flPoundage;
    private TextView tvIntegral;
    private TextView tvIstatus;// 积分 是否成功
    private TextView tvRemark;// 备注
    private TextView tvType;// 提现、平台
    private TextView tvCreateTime;//时间
    private TextView tvSequence;//流水号
    private TextView tvPoundage;//手续费
    private TextView tvPlatfromName;//平台名字（支付宝、微信、银行卡）
    private TextView tvPlatFromValue;//平台的值
    private TextView tvHint;// 到账时间和投诉处理

    /**
     * Set only by the request-code-0 reply, so it stays null on the bundle path.
     */
    private WithdBean withdBean;
    /**
     * Holds dialog_type from the bundle: "2" draws a 转云米 record, "3" a withdrawal, and "1" leaves
     * the layout as inflated.
     */
    private String type;// 区分两个界面

    @Override
    protected View getContentView() {
        return View.inflate(mContext, R.layout.activity_withdraw_detail, null);
    }

    @Override
    protected void initContentView() {
        tvHint = (TextView) findViewById(R.id.tv_hint);
        tvIntegral = (TextView) findViewById(R.id.tv_integral);
        tvIstatus = (TextView) findViewById(R.id.tv_istatus);
        tvType = (TextView) findViewById(R.id.tv_type);
        tvPlatfromName = (TextView) findViewById(R.id.tv_withdraw_name);
        tvPlatFromValue = (TextView) findViewById(R.id.tv_withdraw);
        flPoundage = (FrameLayout) findViewById(R.id.fl_poundage);
        tvPoundage = (TextView) findViewById(R.id.tv_poundage);
        tvCreateTime = (TextView) findViewById(R.id.tv_create_time);
        tvSequence = (TextView) findViewById(R.id.tv_num);
        tvRemark = (TextView) findViewById(R.id.tv_remark);
        flReamrk = (FrameLayout) findViewById(R.id.fl_remark);
        flSequence = (FrameLayout) findViewById(R.id.fl_squence);

        // The same "bean" bundle carries either the flags for a server lookup or the parcelable
        // record itself.
        Bundle bundle = getIntent().getBundleExtra("bean");
        boolean isRequestMsg = bundle.getBoolean("request_msg", false);
        // The presenter must exist before either request is sent; its replies come back to
        // onReceiveDataFromNetSuccess tagged with the code passed here.
        presenter = new PresenterImpl(this);
        if (isRequestMsg) {
            // Both values are kept in fields because getDetailMsgOptions reads them when it builds
            // the request.
            iType = bundle.getString("dialog_type");
            accountId = bundle.getString("account_id");
            presenter.getMessageDetail(0, getDetailMsgOptions());
        } else {
            setData(bundle);
        }
        // Sent on both paths, so the hint text is filled no matter how the record was obtained.
        presenter.getComponyPhone(1, null);

    }

    private Presenter presenter;
    private String accountId;
    private String iType;

    /**
     * Builds the message-detail query: accountId goes out as messageId and iType as type, plus the
     * logged-in session id, so VariableValue.loginBean must already be set.
     */
    public Map<String, String> getDetailMsgOptions() {
        Map<String, String> maps = new HashMap<>();
        maps.put("messageId", accountId);
        maps.put("sessionId", VariableValue.loginBean.getSessionId());
        maps.put("type", iType);
        maps.put("userType", "1");
        return maps;
    }

    /**
     * Draws a record handed over in the bundle; the class of the parcelable depends on
     * dialog_type, so the type is read first.
     */
    private void setData(Bundle bundle) {
        if (bundle != null) {
            type = bundle.getString("dialog_type");
            if (type.equals("1")) {
                // 类型 1 不显示详情
            } else if (type.equals("2")) {
                //兑换转云米
                SwitchGoldBean.ListBean swithGold = bundle.getParcelable("bean");
                setTitleCenterText("转云米详情");
                tvPlatfromName.setText("转云米奖励");
                // Amounts go through the shared ConstantValue.df formatter, so every number on
                // this screen uses one format.
                tvIntegral.setText(ConstantValue.df.format(swithGold.getGoldAmount()));
                tvCreateTime.setText(swithGold.getCreateTime());
                // Only istatus "1" counts as success here; any other value shows the failure text.
                if (swithGold.getIstatus().equals("1")) {
                    tvIstatus.setText("转云米成功");
                } else {
                    tvIstatus.setText("转云米失败");
                }
                tvPoundage.setText(ConstantValue.df.format(swithGold.getFee()));
                //转云米卡
                tvType.setText("转云米");
                tvPlatFromValue.setText(ConstantValue.df.format(swithGold.getGoldAmount()) + "积分");

                // The row is shown only for a non-null, non-empty serial number; otherwise GONE
                // collapses it so it takes no space.
                if (swithGold.getSteamId() != null && !swithGold.getSteamId().equals("")) {
                    flSequence.setVisibility(View.VISIBLE);
                    tvSequence.setText(swithGold.getSteamId());
                } else {
                    flSequence.setVisibility(View.GONE);
                }
                if (swithGold.getRemark() != null && !swithGold.getRemark().equals("")) {
                    flReamrk.setVisibility(View.VISIBLE);
                    tvRemark.setText(swithGold.getRemark());
                } else {
                    flReamrk.setVisibility(View.GONE);
                }
            } else if (type.equals("3")) {
                //提现
                WithDrawHistoryBean.ListBean bean = bundle.getParcelable("bean");
                setTitleCenterText("提现详情");
                tvIntegral.setText(ConstantValue.df.format(bean.getAmount()));
                tvCreateTime.setText(bean.getCreateTime() + "");
                tvIstatus.setText("提现成功");
                //提现卡
                tvType.setText("提现");
                tvPlatfromName.setText("提现平台");

                // The account type picks both the platform prefix and the masking pattern; a type
                // outside 1 to 3 leaves the platform value text as inflated.
                if (bean.getAccountId().getItype().equals("1")) {
                    tvPlatFromValue.setText("支付宝" + encryptAccount(bean.getAccountId().getItype(), bean.getAccountId().getAccountNum()));// 1 支付宝 2 银行卡 3 微信
                } else if (bean.getAccountId().getItype().equals("2")) {
                    tvPlatFromValue.setText("银行卡" + encryptAccount(bean.getAccountId().getItype(), bean.getAccountId().getAccountNum()));// 1 支付宝 2 银行卡 3 微信
                } else if (bean.getAccountId().getItype().equals("3")) {
                    tvPlatFromValue.setText("微信" + encryptAccount(bean.getAccountId().getItype(), bean.getAccountId().getAccountNum()));// 1 支付宝 2 银行卡 3 微信
                }


                // "1" reads as processing and "2" as success; every other value, including unknown
                // ones, reads as failed. This block therefore always decides the final status
                // text, replacing the one set above.
                if (bean.getIstatus().equals("1") || bean.getIstatus().equals("2")) {
                    if (bean.getIstatus().equals("1")) {
                        tvIstatus.setText("处理中");
                    } else if (bean.getIstatus().equals("2")) {
                        tvIstatus.setText("处理成功");
                    }
                } else {
                    tvIstatus.setText("处理失败");
                }

                if (bean.getSteamId() != null && !bean.getSteamId().equals("")) {
                    flSequence.setVisibility(View.VISIBLE);
                    tvSequence.setText(bean.getSteamId());
                } else {
                    flSequence.setVisibility(View.GONE);
                }
                // The fee row stays visible even when the remark and serial-number rows are
                // hidden.
                tvPoundage.setText(ConstantValue.df.format(bean.getFee()));
                if (bean.getRemark() != null && !bean.getRemark().equals("")) {
                    flReamrk.setVisibility(View.VISIBLE);
                    tvRemark.setText(bean.getRemark());
                } else {
                    flReamrk.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Follows the same layout logic as the type "3" branch of setData but reads from the WithdBean
     * fetched by the request-code-0 reply; it is called only after withdBean and its data are
     * checked for null.
     */
    private void setWithDraw() {
        setTitleCenterText("提现详情");
        tvIntegral.setText(ConstantValue.df.format(withdBean.getData().getAmount()));
        tvCreateTime.setText("" + withdBean.getData().getCreateTime());
        tvIstatus.setText("提现成功");
        //提现卡
        tvType.setText("提现");
        tvPlatfromName.setText("提现平台");

        if (withdBean.getData().getAccountId().getItype().equals("1")) {
            tvPlatFromValue.setText("支付宝" + encryptAccount(withdBean.getData().getAccountId().getItype(), withdBean.getData().getAccountId().getAccountNum()));// 1 支付宝 2 银行卡 3 微信
        } else if (withdBean.getData().getAccountId().getItype().equals("2")) {
            tvPlatFromValue.setText("银行卡" + encryptAccount(withdBean.getData().getAccountId().getItype(), withdBean.getData().getAccountId().getAccountNum()));// 1 支付宝 2 银行卡 3 微信
        } else if (withdBean.getData().getAccountId().getItype().equals("3")) {
            tvPlatFromValue.setText("微信" + encryptAccount(withdBean.getData().getAccountId().getItype(), withdBean.getData().getAccountId().getAccountNum()));// 1 支付宝 2 银行卡 3 微信
        }


        if (withdBean.getData().getIstatus().equals("1") || withdBean.getData().getIstatus().equals("2")) {
            if (withdBean.getData().getIstatus().equals("1")) {
                tvIstatus.setText("处理中");
            } else if (withdBean.getData().getIstatus().equals("2")) {
                tvIstatus.setText("处理成功");
            }
        } else {
            tvIstatus.setText("处理失败");
        }

        if (withdBean.getData().getSteamId() != null && !withdBean.getData().getSteamId().equals("")) {
            flSequence.setVisibility(View.VISIBLE);
            tvSequence.setText(withdBean.getData().getSteamId());
        } else {
            flSequence.setVisibility(View.GONE);
        }
        tvPoundage.setText(ConstantValue.df.format(withdBean.getData().getFee()));
        if (withdBean.getData().getRemark() != null && !withdBean.getData().getRemark().equals("")) {
            flReamrk.setVisibility(View.VISIBLE);
            tvRemark.setText(withdBean.getData().getRemark());
        } else {
            flReamrk.setVisibility(View.GONE);
        }
    }

    /**
     * Masks an account number for display by keeping a short prefix and the last four characters.
     * For example, type "1" with 13812345678 (11 characters) gives 138 **** 5678, and type "2"
     * with 6222021234567890 gives 6222 **** **** 7890. Numbers of seven characters or fewer are
     * shown whole, and an unknown type returns an empty string.
     */
    private String encryptAccount(String type, String accountNum) {
        String enctptAccount = "";
        if (type.equals("1")) {
            // With at least eight characters, the prefix (three or four characters) and the last
            // four never overlap, so both substring calls stay in range.
            if (accountNum.length() > 7) {
                enctptAccount = accountNum.substring(0, 3) + " **** " + accountNum.substring(accountNum.length() - 4, accountNum.length());
            } else {
                enctptAccount = accountNum;
            }
        } else if (type.equals("2")) {
            if (accountNum.length() > 7) {
                enctptAccount = accountNum.substring(0, 4) + " **** **** " + accountNum.substring(accountNum.length() - 4, accountNum.length());
            } else {
                enctptAccount = accountNum;
            }
        } else if (type.equals("3")) {
            if (accountNum.length() > 7) {
                enctptAccount = accountNum.substring(0, 3) + " **** " + accountNum.substring(accountNum.length() - 4, accountNum.length());
            } else {
                enctptAccount = accountNum;
            }
        }
        return enctptAccount;
    }

    @Override
    public void onReceiveDataFromNetFailure() {
        super.onReceiveDataFromNetFailure();
    }

    /**
     * Routes replies by request code: 0 is the message-detail lookup and 1 is the support phone
     * number.
     */
    @Override
    public void onReceiveDataFromNetSuccess(int type, String receiveContent) {
        super.onReceiveDataFromNetSuccess(type, receiveContent);
        switch (type) {
            case 0:
                withdBean = GsonUtils.getGsonBean(receiveContent, WithdBean.class);
                // An unreadable or unsuccessful reply has no record to show.
                if (withdBean != null && withdBean.getData() != null) {
                    setWithDraw();
                }
                break;
            case 1:
                ComponyPhoneBean componyPhoneBean = GsonUtils.getGsonBean(receiveContent, ComponyPhoneBean.class);
                // The hint text is built around the phone number taken from the reply.
                tvHint.setText("积分24小时内处理,若长时间未处理可拨打客服电话" + componyPhoneBean.getPhone() + "进行咨询");
                break;
        }
    }
}
