/*
 * Holds the payload that getNightServerState decodes: seven String fields, each with a plain
 * getter and setter. Nothing here parses or checks the values, so servertime stays text exactly as
 * received.
 */
package com.britetec.qcxy.model.bean;

public class NightServerState {
    /**
     * Gson binds JSON keys to these field names, so renaming a field stops it from being filled.
     */
    private String servertime;
    /**
     * The fields form two parallel groups, one and two, each with a value, a text and a detail. A
     * key that is missing from the reply leaves its field null.
     */
    private String modelone;
    private String modeltwo;
    private String modelonetext;
    private String modeltwotext;
    private String modeloneDetail;
    private String modeltwoDetail;

    public String getServertime() {
        return servertime;
    }

    public void setServertime(String servertime) {
        this.servertime = servertime;
    }

    public String getModelone() {
        return modelone;
    }

    public void setModelone(String modelone) {
        this.modelone = modelone;
    }

    public String getModeltwo() {
        return modeltwo;
    }

    public void setModeltwo(String modeltwo) {
        this.modeltwo = modeltwo;
    }

    public String getModelonetext() {
        return modelonetext;
    }

    public void setModelonetext(String modelonetext) {
        this.modelonetext = modelonetext;
    }

    public String getModeltwotext() {
        return modeltwotext;
    }

    public void setModeltwotext(String modeltwotext) {
        this.modeltwotext = modeltwotext;
    }

    public String getModeloneDetail() {
        return modeloneDetail;
    }

    public void setModeloneDetail(String modeloneDetail) {
        this.modeloneDetail = modeloneDetail;
    }

    public String getModeltwoDetail() {
        return modeltwoDetail;
    }

    public void setModeltwoDetail(String modeltwoDetail) {
        this.modeltwoDetail = modeltwoDetail;
    }
}
