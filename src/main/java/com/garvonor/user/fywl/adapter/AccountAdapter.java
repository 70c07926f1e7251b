/*
 * Binds a list of payout accounts to rows that show a type icon, masked account text and a
 * checkbox. Tapping either the row or the checkbox opens WdMemoryActivity with the account as a
 * parcel under "wd" and the row's text under "wd1". It then stores that position in index and
 * refreshes the list, so only the tapped row shows checked. encryptAccount builds the masked text
 * from the account type and number.
 */
package com.garvonor.user.fywl.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvonor.user.fywl.R;
import com.garvonor.user.fywl.bean.AccountBean;
import com.garvonor.user.fywl.ui.activities.WdMemoryActivity;

import java.util.List;

public class AccountAdapter extends BaseAdapter {
    private List<AccountBean.ListBean> accounts;
    private Context mContext;
    private LayoutInflater mLayout;
    /**
     * Position of the last tapped row; -1 means none, so every checkbox starts unchecked.
     */
    private int index=-1;
    private String strAccount;

    public AccountAdapter(List<AccountBean.ListBean> accounts, Context context) {
        this.accounts = accounts;
        this.mContext = context;
        this.mLayout = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return accounts.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int i, View view, final ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = mLayout.inflate(R.layout.item_account, viewGroup, false);
            holder.ivType = (ImageView) view.findViewById(R.id.iv_acoount);
            holder.tvAccount = (TextView) view.findViewById(R.id.tv_account);
            holder.check = (CheckBox) view.findViewById(R.id.check);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        AccountBean.ListBean account = accounts.get(i);
        // Both branches run on every bind because a recycled checkbox would otherwise keep the
        // checked state of the row it showed before.
        if (i ==index){
            holder.check.setChecked(true);
        }else {
            holder.check.setChecked(false);
        }
        // Only itype 1, 2 and 3 set the icon and text; for any other value the row keeps the icon
        // and text it last showed.
        if (account.getItype().equals("1")) {
            Glide.with(mContext).load(R.mipmap.zfb).into(holder.ivType);
            holder.tvAccount.setText("支付宝 " + encryptAccount(account.getItype(), account.getAccountNum()));
        } else if (account.getItype().equals("2")) {
            Glide.with(mContext).load(R.mipmap.pay).into(holder.ivType);
            holder.tvAccount.setText("银行卡 (" + encryptAccount(account.getItype(), account.getAccountNum()) + ")");
        } else if (account.getItype().equals("3")) {
            Glide.with(mContext).load(R.mipmap.wx).into(holder.ivType);
            holder.tvAccount.setText("微信 " + encryptAccount(account.getItype(), account.getAccountNum()));
        }
        // The checkbox and the whole row carry identical handlers, so tapping either gives the
        // same result.
        holder.check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(mContext, WdMemoryActivity.class);
                Bundle b = new Bundle();
                b.putParcelable("wd", account);
                in.putExtra("wd", b);
                // wd1 is the masked text already shown in the row, not the raw account number.
                in.putExtra("wd1", holder.tvAccount.getText().toString());
                mContext.startActivity(in);
                // index is set after the activity is started; notifyDataSetChanged then rebinds
                // the visible rows so the earlier checked box clears and this one shows checked.
                index=i;
                notifyDataSetChanged();
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(mContext, WdMemoryActivity.class);
                Bundle b = new Bundle();
                b.putParcelable("wd", account);
                in.putExtra("wd", b);
                in.putExtra("wd1", holder.tvAccount.getText().toString());
                mContext.startActivity(in);
                index=i;
                notifyDataSetChanged();
            }
        });
        return view;
    }

    /**
     * 加密银行卡、支付宝、微信号
     *
     * @param type
     * @param accountNum
     * @return
     */
    private String encryptAccount(String type, String accountNum) {
        String enctptAccount = "";
        if (type.equals("1")) {  //支付宝
            if (accountNum.length() > 7) {
                enctptAccount = accountNum.substring(0, 3) + " **** " + accountNum.substring(accountNum.length() - 4, accountNum.length());
            } else {
                enctptAccount = accountNum;
            }
        } else if (type.equals("2")) { //银行卡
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


    class ViewHolder {
        ImageView ivType;
        TextView tvAccount;
        CheckBox check;
    }
}
