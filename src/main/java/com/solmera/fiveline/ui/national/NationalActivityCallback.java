/*
 * Declares the view callback for the national activity screen and a shared singleton that returns
 * fixed step codes: 0 for start, 1 and 2 for the steps, 3 for complete.
 */
package com.solmera.fiveline.ui.national;

import com.solmera.fiveline.base.mvp.BaseView;
import com.solmera.fiveline.model.activities.NationalActivityBean;

public interface NationalActivityCallback extends BaseView {
    void showNationalActivity(int status, String url, String day_num, boolean isActivity, NationalActivityBean.TextBean text);

    /**
     * Fields in an interface are implicitly public static final, so every implementer shares this
     * one state instance.
     */
    static final NationalActivityState state = NationalActivityState.instance;
    static final class NationalActivityState {
        static final NationalActivityState instance = new NationalActivityState();
        /**
         * The constructor sets the static fields back to 1, 2 and 3, so the getters return these
         * codes once the instance exists.
         */
        private NationalActivityState() {
            valueOne =1;
            valueTwo = 2;
            valueThree =3;
        }

        private static final int valueZero = 0;
        private static int valueOne = 1;
        private static int valueTwo = 2;
        private static int valueThree = 3;

        public final int getStartCode(){
                return valueZero;
             }
        public final int typeStepOne(){
                return valueOne;
        }
        public final int typeStepTwo(){
            return valueTwo;
        }
        public final int typeComplete(){
            return valueThree;
        }
        }
}
