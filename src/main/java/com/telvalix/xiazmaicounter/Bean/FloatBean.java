/*
 * Holds one row of the FLOAT_BEAN table: a numeric key plus five text fields, which FloatBeanDao
 * reads from and writes to the database. The full constructor takes values in column order, and
 * the empty one lets a caller fill fields through setters.
 */
package com.telvalix.xiazmaicounter.Bean;

public class FloatBean {
    /**
     * Stays null until an insert, when FloatBeanDao stores the new row id here; hasKey tests this
     * field.
     */
    private Long id;
    /**
     * Stored in a UNIQUE column; FloatBeanSqlUtil finds and deletes rows by this value.
     */
    private String floatID;
    private String floatName;
    private String floatType;
    private String floatDetail;
    private String time;

    /**
     * Argument order matches cursor columns offset+0 to offset+5 as read by
     * FloatBeanDao.readEntity.
     */
    public FloatBean(Long id, String floatID, String floatName, String floatType,
            String floatDetail, String time) {
        this.id = id;
        this.floatID = floatID;
        this.floatName = floatName;
        this.floatType = floatType;
        this.floatDetail = floatDetail;
        this.time = time;
    }

    public FloatBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getFloatID() {
        return floatID;
    }

    public void setFloatID(String floatID) {
        this.floatID = floatID;
    }

    public String getFloatName() {
        return floatName;
    }

    public void setFloatName(String floatName) {
        this.floatName = floatName;
    }

    public String getFloatType() {
        return floatType;
    }

    public void setFloatType(String floatType) {
        this.floatType = floatType;
    }


    public String getFloatDetail() {
        return this.floatDetail;
    }

    public void setFloatDetail(String floatDetail) {
        this.floatDetail = floatDetail;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
