/*
 * Groups eight callback interfaces as nested members, which are implicitly public and static, so
 * they are implemented as CustomItemClickList.CollectListener and so on; all but MarchantListener
 * declare one method and so accept lambdas.
 */
package com.garvonor.user.fywl.interf;

import com.garvonor.user.fywl.bean.CityBean;

import java.util.List;

public interface CustomItemClickList {
    interface CollectListener {
        void toCancelCollect(boolean isChecked, String id);
    }

    interface RecommendItemClick {
        void onReItemClick(int position);
    }

    interface MyfansListener {
        void toCallPhone(String phone);
    }

    interface MarchantListener {
        void callPhone(String phone);

        /**
         * Boxed Doubles may be null, so implementations should check before unboxing.
         */
        void toMap(Double latitude, Double longitude);
    }

    interface LocationListener {
        void locationCallBack(boolean isLocated);
    }

    interface CityResultListner {
        void resultCallBack(List<CityBean> temCityList);
    }

    interface VerficationDialogListener {
        void onClickTosure();
    }

    interface OnListRefreshMoreData {
        void refreshMoreCallBack();
    }
}
