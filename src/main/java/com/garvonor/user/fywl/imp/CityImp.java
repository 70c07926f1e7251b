/*
 * Turns server city data, grouped by initial letter, into one flat CityBean list, then builds the
 * letter index, runs name searches and finds the current city in that list. transData must run
 * first: it appends the groups in list order, which keeps the result sorted by group.
 * setAlaphaData depends on that order because it only notices where the label changes.
 * queryHistoryCity returns its matches through the listener given to the constructor.
 * getCurrentCityId returns nothing and writes its match into static fields of VariableValue.
 */
package com.garvonor.user.fywl.imp;

import com.garvonor.user.fywl.bean.CityBean;
import com.garvonor.user.fywl.bean.TemCityBean;
import com.garvonor.user.fywl.interf.CityView;
import com.garvonor.user.fywl.interf.CustomItemClickList;
import com.garvonor.user.fywl.utils.VariableValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

public class CityImp implements CityView {


    /**
     * Only the one-argument constructor sets this, and queryHistoryCity is the only method that
     * uses it.
     */
    private CustomItemClickList.CityResultListner cityResultListner;

    public CityImp(CustomItemClickList.CityResultListner cityResultListner) {
        this.cityResultListner = cityResultListner;
    }

    /**
     * Leaves the listener null; the indexing, transform and lookup methods never use it.
     */
    public CityImp() {
    }

    @Override
    public void setAlaphaData(HashMap<String, Integer> alphaIndexer, List<CityBean> allCity_lists) {
        // The array has one slot per city, but only slots where a group starts get a label. For
        // cities lettered A, A, B, B, B, C, sections[0]="A", sections[2]="B" and sections[5]="C",
        // and every other slot stays null.
        sections = new String[allCity_lists.size()];
        for (int index = 0; index < allCity_lists.size(); index++) {

            // Labels come from getAlpha, so "beijing" and "Baoding" both give "B", and a blank or
            // missing letter gives "#".
            String currentStr = getAlpha(allCity_lists.get(index).getFLetter());
            // The first entry is compared with " ". getAlpha never returns that value, so position
            // 0 always starts a section.
            String previousStr = (index - 1) >= 0 ? getAlpha(allCity_lists.get(index - 1).getFLetter()) : " ";

            if (!previousStr.equals(currentStr)) {
                // This is the same label as currentStr. It is recomputed, not reused.
                String name = getAlpha(allCity_lists.get(index).getFLetter());
                alphaIndexer.put(name, index);
                sections[index] = name;
            }
        }

    }

    @Override
    public void transData(List<CityBean> cityBeen, TemCityBean temCityBean) {

        // Entries are appended to the caller's list, which is not cleared first, so calling this
        // twice with the same data duplicates every city.
        transformData(cityBeen, temCityBean);
    }

    @Override
    public void queryHistoryCity(String seachString, List<CityBean> allCity) {
        List<CityBean> result = new ArrayList<>();
        for (int i = 0; i < allCity.size(); i++) {
            String name = allCity.get(i).getName();
            String pinyin = allCity.get(i).getFLetter();
            if (name.contains(seachString) || pinyin.contains(seachString)) {
                result.add(allCity.get(i));
            }
        }

        cityResultListner.resultCallBack(result);
    }

    @Override
    public void getCurrentCityId(ArrayList<CityBean> allCity_lists, String city) {
        for (int i = 0; i < allCity_lists.size(); i++) {
            CityBean cityBean = allCity_lists.get(i);
            if (cityBean.getName().contains(city)) {
                // The id goes into both the selected-city field and the located-city field.
                VariableValue.cityId = cityBean.getId();
                VariableValue.locationCityId = cityBean.getId();
                // This stores the text that was searched for, not the matched name. A search for
                // "Hang" that matches "Hangzhou" stores "Hang".
                VariableValue.city = city;
            }
        }
    }

    /**
     * Section label at each list position where a new letter group starts
     */
    private String[] sections;

    /**
     * Group position i is read through the accessor for the i-th letter: position 0 through getA,
     * position 1 through getB, and so on up to getZ at position 25. A group at position 26 or
     * beyond matches no branch, so it adds nothing. Within each group, cities keep their server
     * order.
     */
    private void transformData(List<CityBean> cityBeen, TemCityBean temCityBean) {

        for (int i = 0; i < temCityBean.getList().size(); i++) {
            if (i == 0) {
                for (int j = 0; j < temCityBean.getList().get(i).getA().size(); j++) {
                    // Each server bean is copied into a new CityBean, so later changes to the list
                    // do not touch the parsed server object.
                    TemCityBean.ListBean.Bean bean = temCityBean.getList().get(i).getA().get(j);
                    CityBean cityBean = new CityBean();
                    trasformBean(cityBean, bean);
                    cityBeen.add(cityBean);
                }
            } else if (i == 1) {
                for (int j = 0; j < temCityBean.getList().get(i).getB().size(); j++) {
                    TemCityBean.ListBean.Bean bean = temCityBean.getList().get(i).getB().get(j);
                    CityBean cityBean = new CityBean();
                    trasformBean(cityBean, bean);
                    cityBeen.add(cityBean);
                }
            } else if (i == 2) {
                for (int j = 0; j < temCityBean.getList().get(i).getC().size(); j++) {
                    TemCityBean.ListBean.Bean bean = temCityBean.getList().get(i).getC().get(j);
                    CityBean cityBean = new CityBean();
                    trasformBean(cityBean, bean);
                    cityBeen.add(cityBean);
                }
            } else if (i == 3) {
                for (int j = 0; j < temCityBean.getList().get(i).getD().size(); j++) {
                    TemCityBean.ListBean.Bean bean = temCityBean.getList().get(i).getD().get(j);
                    CityBean cityBean = new CityBean();
                    trasformBean(cityBean, bean);
                    cityBeen.add(cityBean);
                }
            } else if (i == 4) {
                for (int j = 0; j < temCityBean.getList().get(i).getE().size(); j++) {
                    TemCityBean.ListBean.Bean bean = temCityBean.getList().get(i).getE().get(j);
                    CityBean cityBean = new CityBean();
                    trasformBean(cityBean, bean);
                    cityBeen.add(cityBean);
                }
            } else if (i == 5) {
                for (int j = 0; j < temCityBean.getList().get(i).getF().size(); j++) {
                    TemCityBean.ListBean.Bean bean = temCityBean.getList().get(i).getF().get(j);
                    CityBean cityBean = new CityBean();
                    trasformBean(cityBean, bean);
                    cityBeen.add(cityBean);
                }
            } else if (i == 6) {
                for (int j = 0; j < temCityBean.getList().get(i).getG().size(); j++) {
                    TemCityBean.ListBean.Bean bean = temCityBean.getList().get(i).getG().get(j);
                    CityBean cityBean = new CityBean();
                    trasformBean(cityBean, bean);
                    cityBeen.add(cityBean);
                }
            } else if (i == 7) {
                for (int j = 0; j < temCityBean.getList().get(i).getH().size(); j++) {
                    TemCityBean.ListBean.Bean bean = temCityBean.getList().get(i).getH().get(j);
                    CityBean cityBean = new CityBean();
                    trasformBean(cityBean, bean);
                    cityBeen.add(cityBean);
                }
            } else if (i == 8) {
                for (int j = 0; j < temCityBean.getList().get(i).getI().size(); j++) {
                    TemCityBean.ListBean.Bean bean = temCityBean.getList().get(i).getI().get(j);
                    CityBean cityBean = new CityBean();
                    trasformBean(cityBean, bean);
                    cityBeen.add(cityBean);
                }
            } else if (i == 9) {
                for (int j = 0; j < temCityBean.getList().get(i).getJ().size(); j++) {
                    TemCityBean.ListBean.Bean bean = temCityBean.getList().get(i).getJ().get(j);
                    CityBean cityBean = new CityBean();
                    trasformBean(cityBean, bean);
                    cityBeen.add(cityBean);
                }
            } else if (i == 10) {
                for (int j = 0; j < temCityBean.getList().get(i).getK().size(); j++) {
                    TemCityBean.ListBean.Bean bean = temCityBean.getList().get(i).getK().get(j);
                    CityBean cityBean = new CityBean();
                    trasformBean(cityBean, bean);
                    cityBeen.add(cityBean);
                }
            } else if (i == 11) {
                for (int j = 0; j < temCityBean.getList().get(i).getL().size(); j++) {
                    TemCityBean.ListBean.Bean bean = temCityBean.getList().get(i).getL().get(j);
                    CityBean cityBean = new CityBean();
                    trasformBean(cityBean, bean);
                    cityBeen.add(cityBean);
                }
            } else if (i == 12) {
                for (int j = 0; j < temCityBean.getList().get(i).getM().size(); j++) {
                    TemCityBean.ListBean.Bean bean = temCityBean.getList().get(i).getM().get(j);
                    CityBean cityBean = new CityBean();
                    trasformBean(cityBean, bean);
                    cityBeen.add(cityBean);
                }
            } else if (i == 13) {
                for (int j = 0; j < temCityBean.getList().get(i).getN().size(); j++) {
                    TemCityBean.ListBean.Bean bean = temCityBean.getList().get(i).getN().get(j);
                    CityBean cityBean = new CityBean();
                    trasformBean(cityBean, bean);
                    cityBeen.add(cityBean);
                }
            } else if (i == 14) {
                for (int j = 0; j < temCityBean.getList().get(i).getO().size(); j++) {
                    TemCityBean.ListBean.Bean bean = temCityBean.getList().get(i).getO().get(j);
                    CityBean cityBean = new CityBean();
                    trasformBean(cityBean, bean);
                    cityBeen.add(cityBean);
                }
            } else if (i == 15) {
                for (int j = 0; j < temCityBean.getList().get(i).getP().size(); j++) {
                    TemCityBean.ListBean.Bean bean = temCityBean.getList().get(i).getP().get(j);
                    CityBean cityBean = new CityBean();
                    trasformBean(cityBean, bean);
                    cityBeen.add(cityBean);
                }
            } else if (i == 16) {
                for (int j = 0; j < temCityBean.getList().get(i).getQ().size(); j++) {
                    TemCityBean.ListBean.Bean bean = temCityBean.getList().get(i).getQ().get(j);
                    CityBean cityBean = new CityBean();
                    trasformBean(cityBean, bean);
                    cityBeen.add(cityBean);
                }
            } else if (i == 17) {
                for (int j = 0; j < temCityBean.getList().get(i).getR().size(); j++) {
                    TemCityBean.ListBean.Bean bean = temCityBean.getList().get(i).getR().get(j);
                    CityBean cityBean = new CityBean();
                    trasformBean(cityBean, bean);
                    cityBeen.add(cityBean);
                }
            } else if (i == 18) {
                for (int j = 0; j < temCityBean.getList().get(i).getS().size(); j++) {
                    TemCityBean.ListBean.Bean bean = temCityBean.getList().get(i).getS().get(j);
                    CityBean cityBean = new CityBean();
                    trasformBean(cityBean, bean);
                    cityBeen.add(cityBean);
                }
            } else if (i == 19) {
                for (int j = 0; j < temCityBean.getList().get(i).getT().size(); j++) {
                    TemCityBean.ListBean.Bean bean = temCityBean.getList().get(i).getT().get(j);
                    CityBean cityBean = new CityBean();
                    trasformBean(cityBean, bean);
                    cityBeen.add(cityBean);
                }
            } else if (i == 20) {
                for (int j = 0; j < temCityBean.getList().get(i).getU().size(); j++) {
                    TemCityBean.ListBean.Bean bean = temCityBean.getList().get(i).getU().get(j);
                    CityBean cityBean = new CityBean();
                    trasformBean(cityBean, bean);
                    cityBeen.add(cityBean);
                }
            } else if (i == 21) {
                for (int j = 0; j < temCityBean.getList().get(i).getV().size(); j++) {
                    TemCityBean.ListBean.Bean bean = temCityBean.getList().get(i).getV().get(j);
                    CityBean cityBean = new CityBean();
                    trasformBean(cityBean, bean);
                    cityBeen.add(cityBean);
                }
            } else if (i == 22) {
                for (int j = 0; j < temCityBean.getList().get(i).getW().size(); j++) {
                    TemCityBean.ListBean.Bean bean = temCityBean.getList().get(i).getW().get(j);
                    CityBean cityBean = new CityBean();
                    trasformBean(cityBean, bean);
                    cityBeen.add(cityBean);
                }
            } else if (i == 23) {
                for (int j = 0; j < temCityBean.getList().get(i).getX().size(); j++) {
                    TemCityBean.ListBean.Bean bean = temCityBean.getList().get(i).getX().get(j);
                    CityBean cityBean = new CityBean();
                    trasformBean(cityBean, bean);
                    cityBeen.add(cityBean);
                }
            } else if (i == 24) {
                for (int j = 0; j < temCityBean.getList().get(i).getY().size(); j++) {
                    TemCityBean.ListBean.Bean bean = temCityBean.getList().get(i).getY().get(j);
                    CityBean cityBean = new CityBean();
                    trasformBean(cityBean, bean);
                    cityBeen.add(cityBean);
                }
            } else if (i == 25) {
                // The last branch is Z. This is what limits the output to 26 groups.
                for (int j = 0; j < temCityBean.getList().get(i).getZ().size(); j++) {
                    TemCityBean.ListBean.Bean bean = temCityBean.getList().get(i).getZ().get(j);
                    CityBean cityBean = new CityBean();
                    trasformBean(cityBean, bean);
                    cityBeen.add(cityBean);
                }
            }
        }
    }

    /**
     * Copies each field one to one. A field later added to CityBean stays at its default unless it
     * is also copied here.
     */
    private void trasformBean(CityBean cityBean, TemCityBean.ListBean.Bean bean) {
        cityBean.setCode(bean.getCode());
        cityBean.setFLetter(bean.getFLetter());
        cityBean.setId(bean.getId());
        cityBean.setIsNewRecord(bean.isIsNewRecord());
        cityBean.setName(bean.getName());
        cityBean.setParentId(bean.getParentId());
        cityBean.setRemarks(bean.getRemarks());
        cityBean.setSort(bean.getSort());
        cityBean.setType(bean.getType());
        cityBean.setParentIds(bean.getParentIds());
    }

    // Section label: upper-case first letter, or a fixed category label for the codes "0" to "3"
    private String getAlpha(String str) {
        if (str == null) {
            return "#";
        }

        if (str.trim().length() == 0) {
            return "#";
        }

        // Only the first character after trimming decides the letter case, so " beijing" gives
        // "B".
        char c = str.trim().substring(0, 1).charAt(0);
        Pattern pattern = Pattern.compile("^[A-Za-z]+$");
        // The pattern is tested against that one character, so only the ASCII letters A to Z, in
        // either case, become letter labels.
        if (pattern.matcher(c + "").matches()) {
            return (c + "").toUpperCase();

        } else {
            String sortStr = "#";
            // The four category codes are compared with the whole untrimmed string, so "0" gets
            // the first category label, while " 0" and "12" both fall through to "#".
            if (str.equals("0"))
                sortStr = "定位";
            else if (str.equals("1"))
                sortStr = "最近";
            else if (str.equals("2"))
                sortStr = "热门";
            else if (str.equals("3"))
                sortStr = "全部";
            else
                sortStr = "#";
            return sortStr;
        }
    }
}
