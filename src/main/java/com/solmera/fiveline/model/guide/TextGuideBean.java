/*
 * Holds a guide made of eleven numbered steps. Each step is a StepBean that carries strings, a
 * type and a nested TextListBean of button and line texts. The outer class extends BaseApiResponse
 * parameterized with itself and exposes each step through a plain getter and setter pair. Getters
 * for steps 1 to 8 create and keep an empty StepBean when the field is null, while those for steps
 * 9, 10 and 11 return whatever is stored, null included. StepBean and TextListBean turn null
 * fields into empty values on read, so callers of their getters need no null checks.
 */
package com.solmera.fiveline.model.guide;

import com.solmera.fiveline.model.BaseApiResponse;

public class TextGuideBean extends BaseApiResponse<TextGuideBean> {

    /**
     * Every step field starts null, and only the getters for steps 1 to 8 replace that null, so
     * code reading step9, step10 or step11 must check for null itself.
     */
    private StepBean step1;
    private StepBean step10;
    private StepBean step11;
    private StepBean step2;
    private StepBean step3;
    private StepBean step4;
    private StepBean step5;
    private StepBean step6;
    private StepBean step7;
    private StepBean step8;
    private StepBean step9;

    /**
     * Creates and stores an empty StepBean on the first call while the field is null, so later
     * calls return that same instance and any changes made to it stay on this object.
     */
    public StepBean getStep1() {
        if (step1 == null) {
            step1 = new StepBean();
        }
        return step1;
    }

    /**
     * No lazy creation here: returns null until setStep10 stores a value.
     */
    public StepBean getStep10() {
        return step10;
    }

    public StepBean getStep11() {
        return step11;
    }

    public StepBean getStep2() {
        if (step2 == null) {
            step2 = new StepBean();
        }
        return step2;
    }

    public StepBean getStep3() {
        if (step3 == null) {
            step3 = new StepBean();
        }
        return step3;
    }

    public StepBean getStep4() {
        if (step4 == null) {
            step4 = new StepBean();
        }
        return step4;
    }

    public StepBean getStep5() {
        if (step5 == null) {
            step5 = new StepBean();
        }
        return step5;
    }

    public StepBean getStep6() {
        if (step6 == null) {
            step6 = new StepBean();
        }
        return step6;
    }

    public StepBean getStep7() {
        if (step7 == null) {
            step7 = new StepBean();
        }
        return step7;
    }

    public StepBean getStep8() {
        if (step8 == null) {
            step8 = new StepBean();
        }
        return step8;
    }

    /**
     * Like getStep10 and getStep11, returns the raw field, which is null when never set.
     */
    public StepBean getStep9() {
        return step9;
    }

    /**
     * Stores the argument as given; passing null makes the next getStep1 call build and keep a
     * fresh empty StepBean.
     */
    public void setStep1(StepBean step1) {
        this.step1 = step1;
    }

    public void setStep10(StepBean step10) {
        this.step10 = step10;
    }

    public void setStep11(StepBean step11) {
        this.step11 = step11;
    }

    public void setStep2(StepBean step2) {
        this.step2 = step2;
    }

    public void setStep3(StepBean step3) {
        this.step3 = step3;
    }

    public void setStep4(StepBean step4) {
        this.step4 = step4;
    }

    public void setStep5(StepBean step5) {
        this.step5 = step5;
    }

    public void setStep6(StepBean step6) {
        this.step6 = step6;
    }

    public void setStep7(StepBean step7) {
        this.step7 = step7;
    }

    public void setStep8(StepBean step8) {
        this.step8 = step8;
    }

    public void setStep9(StepBean step9) {
        this.step9 = step9;
    }

    /**
     * One guide step, in which each getter returns a non-null value by substituting an empty
     * string or a new TextListBean for a null field, while each setter stores its argument
     * unchanged.
     */
    public static class StepBean {
        private String amount;
        private String link_img;
        private String step;
        private TextListBean text_list;
        private String type;
        private String wb;

        /**
         * Only null is replaced: an empty string stored through setAmount comes back as the same
         * empty string.
         */
        public String getAmount() {
            return amount == null ? "" : amount;
        }

        public String getLink_img() {
            return link_img == null ? "" : link_img;
        }

        public String getStep() {
            return step == null ? "" : step;
        }

        /**
         * When text_list is null, returns a new TextListBean without storing it, so each call
         * gives a different empty instance and values set on it are not kept; call setText_list
         * first to get a lasting one.
         */
        public TextListBean getText_list() {
            return text_list == null ? new TextListBean() : text_list;
        }

        public String getType() {
            return type == null ? "" : type;
        }

        public String getWb() {
            return wb == null ? "" : wb;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setLink_img(String link_img) {
            this.link_img = link_img;
        }

        public void setStep(String step) {
            this.step = step;
        }

        public void setText_list(TextListBean text_list) {
            this.text_list = text_list;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setWb(String wb) {
            this.wb = wb;
        }

        /**
         * Button and line texts for one step, where every getter returns "" instead of null and
         * the setters store values unchanged.
         */
        public static class TextListBean {
            private String button1;
            private String button2;
            private String button3;
            private String line1;

            public String getButton1() {
                return button1 == null ? "" : button1;
            }

            public String getButton2() {
                return button2 == null ? "" : button2;
            }

            public String getButton3() {
                return button3 == null ? "" : button3;
            }

            public String getLine1() {
                return line1 == null ? "" : line1;
            }

            public void setButton1(String button1) {
                this.button1 = button1;
            }

            public void setButton2(String button2) {
                this.button2 = button2;
            }

            public void setButton3(String button3) {
                this.button3 = button3;
            }

            public void setLine1(String line1) {
                this.line1 = line1;
            }
        }
    }
}
