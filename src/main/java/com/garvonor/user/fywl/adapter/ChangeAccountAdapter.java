/*
 * Lists accounts with the owner name, the full account number and a type icon and label. Tapping
 * ll_change opens SelectWithDrawAcounntActivity with the row's account as the "accountBean" extra.
 * When the adapter is built with isEdite true, tapping the whole row instead opens
 * WdMemoryActivity. That intent carries the account parcel under "wd" and a masked label under
 * "wd1", built by encryptAccount.
 */
package com.garvonor.user.fywl.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvonor.user.fywl.R;
import com.garvonor.user.fywl.bean.AccountBean;
import com.garvonor.user.fywl.ui.activities.SelectWithDrawAcounntActivity;
import com.garvonor.user.fywl.ui.activities.WdMemoryActivity;

import java.util.List;

public class ChangeAccountAdapter extends BaseAdapter {

    /**
     * Fixed at construction; it decides whether each row gets the whole-row tap handler.
     */
    private boolean isOnClick;
    private List<AccountBean.ListBean> list;


    public ChangeAccountAdapter(List<AccountBean.ListBean> listBeanList, boolean isEdite) {
        this.list = listBeanList;
        isOnClick = isEdite;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(parent.getContext(), R.layout.adapter_change_account, null);
            viewHolder.ll_all = (LinearLayout) convertView.findViewById(R.id.ll_all);
            viewHolder.iv_flag = (ImageView) convertView.findViewById(R.id.iv_flag);
            viewHolder.ll_change = (LinearLayout) convertView.findViewById(R.id.ll_change);
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.tv_pay_type = (TextView) convertView.findViewById(R.id.tv_pay_type);
            viewHolder.tv_pay_type_account = (TextView) convertView.findViewById(R.id.tv_pay_type_account);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final AccountBean.ListBean listBean = list.get(position);
        String owner = listBean.getOwner();
        // A null or empty owner shows as "-".
        if (owner != null && !owner.equals("")) {
            viewHolder.tv_name.setText(listBean.getOwner());
        } else {
            viewHolder.tv_name.setText("-");
        }
        // The full number is displayed here; masking applies only to the text sent when the row is
        // tapped.
        viewHolder.tv_pay_type_account.setText(listBean.getAccountNum());

        viewHolder.ll_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = parent.getContext();
                // Reads the list again at tap time, so the account passed on is whatever sits at
                // that position when the user taps.
                AccountBean.ListBean account = list.get(position);
                Intent intent = new Intent(context, SelectWithDrawAcounntActivity.class);
                intent.putExtra("accountBean", account);
                context.startActivity(intent);
            }
        });

        // Because isOnClick never changes after construction, either every row gets this listener
        // or none does.
        if (isOnClick) {
            viewHolder.ll_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent in = new Intent(parent.getContext(), WdMemoryActivity.class);
                    Bundle b = new Bundle();
                    b.putParcelable("wd", listBean);
                    in.putExtra("wd", b);
                    // The number is read back from tv_pay_type_account, which holds the raw number
                    // set above. If itype is not 1, 2 or 3, no wd1 extra is added.
                    if (listBean.getItype().equals("1")) {
                        in.putExtra("wd1", "支付宝 " + encryptAccount(listBean.getItype(), viewHolder.tv_pay_type_account.getText().toString()));
                    } else if (listBean.getItype().equals("2")) {
                        in.putExtra("wd1", "银行卡 (" + encryptAccount(listBean.getItype(), viewHolder.tv_pay_type_account.getText().toString()) + ")");
                    } else if (listBean.getItype().equals("3")) {
                        in.putExtra("wd1", "微信 " + encryptAccount(listBean.getItype(), viewHolder.tv_pay_type_account.getText().toString()));
                    }
                    parent.getContext().startActivity(in);
                }
            });
        }

        // The icon and label follow the same itype codes as the masking: 1, 2 and 3; any other
        // value leaves the recycled row's icon and label in place.
        if (listBean.getItype().equals("1")) {
            Glide.with(parent.getContext()).load(R.mipmap.ali_pay).into(viewHolder.iv_flag);
            viewHolder.tv_pay_type.setText("支付宝账户");
        } else if (listBean.getItype().equals("2")) {
            Glide.with(parent.getContext()).load(R.mipmap.bank_pay).into(viewHolder.iv_flag);
            viewHolder.tv_pay_type.setText("银行卡号");
        } else if (listBean.getItype().equals("3")) {
            Glide.with(parent.getContext()).load(R.mipmap.wechat_pay).into(viewHolder.iv_flag);
            viewHolder.tv_pay_type.setText("微信账户");
        }

        return convertView;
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

    static class ViewHolder {
        ImageView iv_flag;
        TextView tv_name;
        TextView tv_pay_type_account;
        LinearLayout ll_change;
        LinearLayout ll_all;
        TextView tv_pay_type;
    }
}
