/*
 * Holds a three-level tree: a module maker, its models, and for each model the power options with
 * their codes. Every field is set and read only through plain setters and getters with no checks,
 * so either list stays null until it is set.
 */
package com.huawei.solar.bean.device;

import java.util.List;

/**
 * One PV module maker of the module options, with its models and, per model, the powers and their
 * codes.
 */
public class PvFactory {
    private String factotyName;
    private List<PvModel> pvModelList;

    public String getFactotyName() {
        return factotyName;
    }

    public void setFactotyName(String factotyName) {
        this.factotyName = factotyName;
    }

    public List<PvModel> getPvModelList() {
        return pvModelList;
    }

    public void setPvModelList(List<PvModel> pvModelList) {
        this.pvModelList = pvModelList;
    }

    /**
     * PvModel and PvPower are inner, non-static classes, so each instance is tied to an enclosing
     * PvFactory and must be created through one, as in factory.new PvModel().
     */
    public class PvModel {
        private String modelName;
        private List<PvPower> pvPowerList;

        public String getModelName() {
            return modelName;
        }

        public void setModelName(String modelName) {
            this.modelName = modelName;
        }

        public List<PvPower> getPvPowerList() {
            return pvPowerList;
        }

        public void setPvPowerList(List<PvPower> pvPowerList) {
            this.pvPowerList = pvPowerList;
        }
    }

    /**
     * power is kept as text beside powerCode, so the pair holds the label shown for a power and
     * the code that stands for it.
     */
    public class PvPower {
        private String power;
        private String powerCode;

        public String getPower() {
            return power;
        }

        public void setPower(String power) {
            this.power = power;
        }

        public String getPowerCode() {
            return powerCode;
        }

        public void setPowerCode(String powerCode) {
            this.powerCode = powerCode;
        }
    }
}
