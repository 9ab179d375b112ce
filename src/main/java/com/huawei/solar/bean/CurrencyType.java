package com.huawei.solar.bean;

/**
 * The user's currency, by the code the login reply gives in currencyType, with its sign. The codes
 * are the ones the report screens use for crrucy: 2 dollar, 3 yuan, 4 euro, 5 pound. RMB is the
 * fallback for any other code, as it is there.
 */
public enum CurrencyType {
    USD(2, "$"),
    RMB(3, "￥"),
    EUR(4, "€"),
    GBP(5, "￡");

    private final int code;
    private final String currencyFlag;

    CurrencyType(int code, String currencyFlag) {
        this.code = code;
        this.currencyFlag = currencyFlag;
    }

    public String getCurrencyFlag() {
        return currencyFlag;
    }

    /**
     * @param code int|currency code
     * @return the matching currency, RMB for an unknown code, never null
     */
    public static CurrencyType parseString(int code) {
        for (CurrencyType type : CurrencyType.values()) {
            if (type.code == code) {
                return type;
            }
        }
        return RMB;
    }
}
