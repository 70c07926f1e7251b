/*
 * Three search-history operations, each handed the DataBaseHelper to use rather than holding one.
 */
package com.garvonor.user.fywl.interf;

import com.garvonor.user.fywl.db.DataBaseHelper;

import java.util.ArrayList;

public interface SeachView {
    void clearHistory(DataBaseHelper dataBaseHelper);
    void insterHitoryCity(String cityName, DataBaseHelper dataBaseHelper);
    void initHistoryCity(ArrayList<String> cityArray, DataBaseHelper dataBaseHelper);
}
