/*
 * Plain holder for four name strings. They are set through the full constructor or the setters and
 * read back through getters or toString.
 */
package com.huawei.solar.bean.device;

public class HistorySignalName {
    private String eName;
    private String zName;
    private String enName;
    private String jaName;

    /**
     * The assignment order differs from the parameter order, but each argument still goes to its
     * like-named field.
     */
    public HistorySignalName(String eName, String zName, String enName, String jaName) {
        this.zName = zName;
        this.eName = eName;
        this.enName = enName;
        this.jaName = jaName;
    }

    /**
     * Leaves all four fields null, which toString prints as the text null.
     */
    public HistorySignalName() {

    }

    public String geteName() {
        return eName;
    }

    public void seteName(String eName) {
        this.eName = eName;
    }

    public String getzName() {
        return zName;
    }

    public void setzName(String zName) {
        this.zName = zName;
    }

    public String getEnName() {
        return enName;
    }

    public void setEnName(String enName) {
        this.enName = enName;
    }

    public String getJaName() {
        return jaName;
    }

    public void setJaName(String jaName) {
        this.jaName = jaName;
    }

    @Override
    public String toString() {
        // Wraps each field in single quotes, so a null field appears as 'null'.
        return "HistorySignalName{" +
                "eName='" + eName + '\'' +
                ", zName='" + zName + '\'' +
                ", enName='" + enName + '\'' +
                ", jaName='" + jaName + '\'' +
                '}';
    }
}
