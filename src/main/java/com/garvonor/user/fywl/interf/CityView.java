/*
 * Declares four void callbacks over CityBean lists; getCurrentCityId returns nothing, so an
 * implementer must store or pass on whatever it finds.
 */
package com.garvonor.user.fywl.interf;

import com.garvonor.user.fywl.bean.CityBean;
import com.garvonor.user.fywl.bean.TemCityBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public interface CityView {
    void setAlaphaData(HashMap<String,Integer> alphaIndexer, List<CityBean> cityList);
    void getCurrentCityId(ArrayList<CityBean> cityList, String currentCity);
    void transData(List<CityBean> mCityBeen, TemCityBean temCityBean);
    void queryHistoryCity(String temCityNme, List<CityBean> hisCityList);
}
