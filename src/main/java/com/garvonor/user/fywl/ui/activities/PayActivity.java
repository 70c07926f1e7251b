/*
 * Payment screen for a seller identified by the scanned code text in the "pay" extra.
 * TwoBarCodeUtils turns that text into the seller's account name and id. The name goes into the
 * title line, and the id drives a seller detail request whose reply sets the round avatar. The
 * amount field is cleaned up as the user types, and the pay button stays disabled while the field
 * is empty. A tap on pay checks the amount format and compares it with the user's 云米 balance
 * before PayDialog takes over with the amount and seller id.
 */
package com.garvonor.user.fywl.ui.activities;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.garvonor.user.fywl.R;
import com.garvonor.user.fywl.base.BaseActivity;
import com.garvonor.user.fywl.bean.SellerBean;
import com.garvonor.user.fywl.bean.SellerDetailBean;
import com.garvonor.user.fywl.dialog.PayDialog;
import com.garvonor.user.fywl.dialog.PayStateDialog;
import com.garvonor.user.fywl.interf.Presenter;
import com.garvonor.user.fywl.presenter.PresenterImpl;
import com.garvonor.user.fywl.utils.GlideCircleTrans;
import com.garvonor.user.fywl.utils.GsonUtils;
import com.garvonor.user.fywl.utils.ToastUtils;
import com.garvonor.user.fywl.utils.TwoBarCodeUtils;
import com.garvonor.user.fywl.utils.VariableValue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 付款
 *
 */
public class PayActivity extends BaseActivity implements TextWatcher {
    private EditText edt_number;
    private String shopName;
    private String sellerId;//商家ID
    private TextView tv_shop_name;
    private ImageView iv_shop_head;
    private Button btn_pay;
    private PayStateDialog payStateDialog;
    private Presenter presenter;

    @Override
    protected View getContentView() {
        return View.inflate(this, R.layout.activity_pay, null);
    }

    @Override
    protected void initContentView() {
        setTitleCenterText("付款");
        String result = getIntent().getStringExtra("pay");
        // Everything below depends on this parse: sellerId is used both for the detail request and
        // later by PayDialog.
        SellerBean sellerBean = TwoBarCodeUtils.getShopBean(result);
        shopName = sellerBean.getAccount();
        sellerId = sellerBean.getSellerId();
        iv_shop_head = (ImageView) findViewById(R.id.iv_shop_head);
        tv_shop_name = (TextView) findViewById(R.id.tv_shop_name);
        tv_shop_name.setText("向" + "“" + shopName + "”转账");
        edt_number = (EditText) findViewById(R.id.edt_number);
        edt_number.addTextChangedListener(this);
        btn_pay = (Button) findViewById(R.id.btn_pay);
        btn_pay.setOnClickListener(this);
        // One state dialog is created up front and reused each time the balance is too low.
        payStateDialog = new PayStateDialog();

        presenter = new PresenterImpl(this);
        presenter.getShopInfo(0, getShopInfoParams(sellerId));
    }

    private Map<String, String> getShopInfoParams(String sellerId) {
        Map<String, String> params = new HashMap<>();
        params.put("sellerId", sellerId);
        params.put("sessionId", VariableValue.loginBean.getSessionId());
        // The detail request sends fixed zero coordinates along with the seller and session ids.
        params.put("longtitude", String.valueOf(0));
        params.put("latitude", String.valueOf(0));
        return params;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_pay:
                String temp = edt_number.getText().toString();
                // Only the exact text "0" is rejected here. Decimal input goes through the checks
                // below.
                if (temp.isEmpty() || temp.equals("0")) {//付款为空或为0
                    ToastUtils.showMessageShortTime("请输入正确的金额");
                    return;
                }
                if (temp.contains(".")) {//校验小数格式
                    // The split drops trailing empty strings, so "5." gives one part and is
                    // rejected. ".5" gives an empty first part and is rejected too. "1.234" has
                    // three decimals and gets the two-decimal message.
                    String[] strs = temp.split("\\.");
                    if (strs.length == 1) {
                        ToastUtils.showMessageShortTime("请输入正确的金额");
                        return;
                    }
                    if (strs[0].equals("") || strs[1].equals("")) {
                        ToastUtils.showMessageShortTime("请输入正确的金额");
                        return;
                    }
                    if (strs[1].length() > 2) {
                        ToastUtils.showMessageShortTime("支付金额不能超过两位小数");
                        return;
                    }
                }
                // By this point the text has passed the format checks. It is parsed and compared
                // with goldAmount on the login bean: for example, 30 against a balance of 20 shows
                // "云米不足" with state type 2.
                double goldAmount = Double.valueOf(edt_number.getText().toString());
                if (goldAmount > VariableValue.loginBean.goldAmount) {//当前金额云米不足
                    payStateDialog.setHintContent("云米不足");
                    payStateDialog.setType(2);
                    payStateDialog.show(getSupportFragmentManager(), "1");
                    return;
                }
                // The validated text is passed on as typed rather than the parsed double, so
                // "12.50" reaches the dialog unchanged.
                payAction(temp);
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.toString().contains(".")) {//如果有小数点只允许保留2位小数
            // Counts the digits after the point. For "12.345" that is 6 - 1 - 2 = 3, so the text
            // is cut to index 2 + 3 and becomes "12.34", with the cursor moved to the end. setText
            // runs the watcher again, but the shortened text no longer matches this branch.
            if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                edt_number.setText(s);
                edt_number.setSelection(s.length());
            }
        }
        // substring(0) is the whole trimmed text, so this matches only a lone ".", which becomes
        // "0." with the cursor after the point.
        if (s.toString().trim().substring(0).equals(".")) {
            s = "0" + s;
            edt_number.setText(s);
            edt_number.setSelection(2);
        }
        if (s.toString().startsWith("0")
                && s.toString().trim().length() > 1) {
            // A leading zero may be followed only by a point. Typing "05" cuts the field back to
            // "0", so an amount never starts with a redundant zero.
            if (!s.toString().substring(1, 2).equals(".")) {
                edt_number.setText(s.subSequence(0, 1));
                edt_number.setSelection(1);
                return;
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every edit, including those made by the code above. A non-empty field turns
        // the button blue and clickable, and an empty one turns it gray and unclickable.
        if (s.length() > 0) {
            btn_pay.setBackgroundResource(R.drawable.next_blue_shap);
            btn_pay.setClickable(true);
        } else {
            btn_pay.setBackgroundResource(R.drawable.next_gray_shap);
            btn_pay.setClickable(false);
        }
    }

    private void payAction(String value) {
        // The dialog gets the entered amount and the seller id, and the fragment manager is handed
        // to it before it is shown.
        PayDialog payDialog = new PayDialog(this, value, sellerId);
        payDialog.setCancelable(true);
        payDialog.setCanceledOnTouchOutside(true);
        payDialog.setFragmentManager(getSupportFragmentManager());
        payDialog.show();
    }


    /**
     * Only request type 0 is sent, so every reply is read as seller detail. The avatar is the
     * first entry of the seller's list, with memory and disk caching turned off. An unknown seller
     * keeps the placeholder, and so does a seller without pictures.
     */
    @Override
    public void onReceiveDataFromNetSuccess(int type, String receiveContent) {
        SellerDetailBean sellerDetailBean = GsonUtils.getGsonBean(receiveContent, SellerDetailBean.class);
        if (sellerDetailBean.getFySeller() == null) {
            return;
        }
        List<String> pictures = sellerDetailBean.getFySeller().getList();
        // The single image is center-cropped, then reshaped by GlideCircleTrans into the head
        // view.
        Glide.with(mContext).load(pictures.isEmpty() ? null : pictures.get(0)).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.mipmap.no_fans).error(R.mipmap.no_fans).centerCrop().bitmapTransform(new GlideCircleTrans(this)).into(iv_shop_head);
    }

}
