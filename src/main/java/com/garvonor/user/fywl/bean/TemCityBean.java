/*
 * Holds the city list reply grouped by initial letter. Every group object carries all 26 letter
 * fields, but only the one matching its own position is filled. To read group i, a caller calls
 * the getter of the i-th letter of the alphabet. Each city has the same shape as CityBean.
 */
package com.garvonor.user.fywl.bean;

import java.util.List;

/**
 * City list reply: the status fields plus 26 groups in letter order. The i-th group holds its
 * cities under its own letter key ("A" for the first, "Z" for the last).
 */
public class TemCityBean extends CommonInfo {

    /**
     * Expected to have 26 entries in A to Z order, so index 0 pairs with getA and index 25 with
     * getZ.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One letter group. Only the key of its own letter is set; the others stay null.
     */
    public static class ListBean {
        /**
         * These names are the JSON keys themselves, since no field carries a name annotation. Each
         * must stay a single capital letter, or that letter's cities will no longer be read.
         */
        private List<Bean> A;
        private List<Bean> B;
        private List<Bean> C;
        private List<Bean> D;
        private List<Bean> E;
        private List<Bean> F;
        private List<Bean> G;
        private List<Bean> H;
        private List<Bean> I;
        private List<Bean> J;
        private List<Bean> K;
        private List<Bean> L;
        private List<Bean> M;
        private List<Bean> N;
        private List<Bean> O;
        private List<Bean> P;
        private List<Bean> Q;
        private List<Bean> R;
        private List<Bean> S;
        private List<Bean> T;
        private List<Bean> U;
        private List<Bean> V;
        private List<Bean> W;
        private List<Bean> X;
        private List<Bean> Y;
        private List<Bean> Z;

        /**
         * Returns null for every group except the one at index 0. In general, a caller must choose
         * the getter by group index, for example index 2 uses getC. Any other getter on that group
         * yields null.
         */
        public List<Bean> getA() {
            return A;
        }

        public List<Bean> getB() {
            return B;
        }

        public List<Bean> getC() {
            return C;
        }

        public List<Bean> getD() {
            return D;
        }

        public List<Bean> getE() {
            return E;
        }

        public List<Bean> getF() {
            return F;
        }

        public List<Bean> getG() {
            return G;
        }

        public List<Bean> getH() {
            return H;
        }

        public List<Bean> getI() {
            return I;
        }

        public List<Bean> getJ() {
            return J;
        }

        public List<Bean> getK() {
            return K;
        }

        public List<Bean> getL() {
            return L;
        }

        public List<Bean> getM() {
            return M;
        }

        public List<Bean> getN() {
            return N;
        }

        public List<Bean> getO() {
            return O;
        }

        public List<Bean> getP() {
            return P;
        }

        public List<Bean> getQ() {
            return Q;
        }

        public List<Bean> getR() {
            return R;
        }

        public List<Bean> getS() {
            return S;
        }

        public List<Bean> getT() {
            return T;
        }

        public List<Bean> getU() {
            return U;
        }

        public List<Bean> getV() {
            return V;
        }

        public List<Bean> getW() {
            return W;
        }

        public List<Bean> getX() {
            return X;
        }

        public List<Bean> getY() {
            return Y;
        }

        public List<Bean> getZ() {
            return Z;
        }

        /**
         * One city as the server sends it, the same shape as CityBean.
         */
        public static class Bean extends CityBean {
        }
    }
}
