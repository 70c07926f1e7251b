/*
 * Builds the city rows, each with an optional letter header. getView recycles a ViewHolder of two
 * TextViews, then compares this row's letter with the previous row's to decide whether the header
 * shows. getLetter runs the city's fLetter through PingYinUtil.converterToFirstSpell and keeps the
 * first character in upper case. Each letter appears once only if the list is already ordered by
 * that letter; otherwise a letter repeats as a header wherever its run restarts.
 */
package com.garvonor.user.fywl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvonor.user.fywl.R;
import com.garvonor.user.fywl.bean.CityBean;
import com.garvonor.user.fywl.utils.PingYinUtil;

import java.util.List;

/**
 * All cities, one row per city in list order. The first row of each letter group also shows the
 * letter, taken from getFLetter the same way as the scroll overlay.
 */
public class CityAdapter extends BaseAdapter {
    private List<CityBean> cityList;
    private LayoutInflater mLayout;

    public CityAdapter(Context context, List<CityBean> cityList) {
        this.cityList = cityList;
        mLayout = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return cityList.size();
    }

    @Override
    public Object getItem(int position) {
        return cityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = mLayout.inflate(R.layout.item_city, parent, false);
            viewHolder.tv_city_letter = (TextView) view.findViewById(R.id.tv_city_letter);
            viewHolder.tv_city_name = (TextView) view.findViewById(R.id.tv_city_name);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        String letter = getLetter(position);
        // Row 0 always shows its letter. For letters A, A, B, row 1 matches row 0 and hides, and
        // row 2 differs and shows B.
        if (position == 0 || !letter.equals(getLetter(position - 1))) {
            viewHolder.tv_city_letter.setText(letter);
            viewHolder.tv_city_letter.setVisibility(View.VISIBLE);
        } else {
            // A recycled cell may still show the header of an earlier row, so the hidden case must
            // be set explicitly.
            viewHolder.tv_city_letter.setVisibility(View.GONE);
        }
        viewHolder.tv_city_name.setText(cityList.get(position).getName());
        return view;
    }

    private String getLetter(int position) {
        // An empty converted string makes substring(0, 1) throw.
        return PingYinUtil.converterToFirstSpell(cityList.get(position).getFLetter()).substring(0, 1).toUpperCase();
    }

    static class ViewHolder {
        TextView tv_city_letter;
        TextView tv_city_name;
    }
}
