/*
 * Holds one history record: a numeric key, a text ID, a type, the source text, the result text, a
 * result image path and a time, each stored as text except the key. It has only getters and
 * setters. The full constructor takes values in field order, and the empty one lets a caller fill
 * fields through setters. DaoSession registers this class with HistoryBeanDao for persistence.
 */
package com.telvalix.xiazmaicounter.Bean;

public class HistoryBean {
    private Long id;
    private String historyID;
    private String historyType;

    private String srcText;
    private String resultText;
    /**
     * Only the path string is kept here; the image itself is not held.
     */
    private String resultImgPath;
    /**
     * Kept as a String, so this class imposes no format; callers decide how the time is written
     * and read.
     */
    private String time;


    public HistoryBean(Long id, String historyID, String historyType, String srcText,
            String resultText, String resultImgPath, String time) {
        this.id = id;
        this.historyID = historyID;
        this.historyType = historyType;
        this.srcText = srcText;
        this.resultText = resultText;
        this.resultImgPath = resultImgPath;
        this.time = time;
    }

    public HistoryBean() {
    }


    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getHistoryID() {
        return historyID;
    }

    public void setHistoryID(String historyID) {
        this.historyID = historyID;
    }



    public String getHistoryType() {
        return historyType;
    }

    public void setHistoryType(String historyType) {
        this.historyType = historyType;
    }

    public String getSrcText() {
        return srcText;
    }

    public void setSrcText(String srcText) {
        this.srcText = srcText;
    }

    public String getResultText() {
        return resultText;
    }

    public void setResultText(String resultText) {
        this.resultText = resultText;
    }

    public String getResultImgPath() {
        return resultImgPath;
    }

    public void setResultImgPath(String resultImgPath) {
        this.resultImgPath = resultImgPath;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
