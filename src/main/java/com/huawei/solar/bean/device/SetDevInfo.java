/*
 * Carries a device setting request made of an array of device IDs and one PV object holding
 * fourteen numbered double values, PV1 to PV14. Both toString methods render the whole request as
 * text, with the outer one embedding the inner one's output.
 */
package com.huawei.solar.bean.device;

import java.util.Arrays;

public class SetDevInfo {

    /**
     * The array reference is stored and returned as is, so changes a caller makes to the array
     * show through this object.
     */
    private String[] devIds;
    private PV pvSet;

    public String[] getDevIds() {
        return devIds;
    }

    public void setDevIds(String[] devIds) {
        this.devIds = devIds;
    }

    /**
     * The accessors spell it Pvset while the field is named pvSet, so any name-based mapping
     * depends on which spelling it reads.
     */
    public PV getPvset() {
        return pvSet;
    }

    public void setPvset(PV pvset) {
        this.pvSet = pvset;
    }

    /**
     * Non-static inner class, so outside SetDevInfo an instance needs an enclosing one, as in
     * outer.new PV(). Each slot defaults to 0.0, so an unset slot cannot be told apart from an
     * explicit zero.
     */
    public class PV{
        double PV1;
        double PV2;
        double PV3;
        double PV4;
        double PV5;
        double PV6;
        double PV7;
        double PV8;
        double PV9;
        double PV10;
        double PV11;
        double PV12;
        double PV13;
        double PV14;

        public double getPV1() {
            return PV1;
        }

        public void setPV1(double PV1) {
            this.PV1 = PV1;
        }

        public double getPV2() {
            return PV2;
        }

        public void setPV2(double PV2) {
            this.PV2 = PV2;
        }

        public double getPV3() {
            return PV3;
        }

        public void setPV3(double PV3) {
            this.PV3 = PV3;
        }

        public double getPV4() {
            return PV4;
        }

        public void setPV4(double PV4) {
            this.PV4 = PV4;
        }

        public double getPV5() {
            return PV5;
        }

        public void setPV5(double PV5) {
            this.PV5 = PV5;
        }

        public double getPV6() {
            return PV6;
        }

        public void setPV6(double PV6) {
            this.PV6 = PV6;
        }

        public double getPV7() {
            return PV7;
        }

        public void setPV7(double PV7) {
            this.PV7 = PV7;
        }

        public double getPV8() {
            return PV8;
        }

        public void setPV8(double PV8) {
            this.PV8 = PV8;
        }

        public double getPV9() {
            return PV9;
        }

        public void setPV9(double PV9) {
            this.PV9 = PV9;
        }

        public double getPV10() {
            return PV10;
        }

        public void setPV10(double PV10) {
            this.PV10 = PV10;
        }

        public double getPV11() {
            return PV11;
        }

        public void setPV11(double PV11) {
            this.PV11 = PV11;
        }

        public double getPV12() {
            return PV12;
        }

        public void setPV12(double PV12) {
            this.PV12 = PV12;
        }

        public double getPV13() {
            return PV13;
        }

        public void setPV13(double PV13) {
            this.PV13 = PV13;
        }

        public double getPV14() {
            return PV14;
        }

        public void setPV14(double PV14) {
            this.PV14 = PV14;
        }

        /**
         * Prints all fourteen slots in numeric order. For example, with only PV2 set to 5.5 the
         * text is PV{PV1=0.0, PV2=5.5, PV3=0.0, ...}.
         */
        @Override
        public String toString() {
            return "PV{" +
                    "PV1=" + PV1 +
                    ", PV2=" + PV2 +
                    ", PV3=" + PV3 +
                    ", PV4=" + PV4 +
                    ", PV5=" + PV5 +
                    ", PV6=" + PV6 +
                    ", PV7=" + PV7 +
                    ", PV8=" + PV8 +
                    ", PV9=" + PV9 +
                    ", PV10=" + PV10 +
                    ", PV11=" + PV11 +
                    ", PV12=" + PV12 +
                    ", PV13=" + PV13 +
                    ", PV14=" + PV14 +
                    '}';
        }
    }

    /**
     * Arrays.toString prints the elements, so devIds {d1, d2} shows as devIds=[d1, d2]. A null
     * array or a null pvSet prints as null, and a set pvSet uses PV.toString.
     */
    @Override
    public String toString() {
        return "SetDevInfo{" +
                "devIds=" + Arrays.toString(devIds) +
                ", pvSet=" + pvSet +
                '}';
    }
}
