/*
 * Data record for one list item: an int image id plus four strings, all set by the constructor and
 * left public and writable afterwards.
 */
package com.britetec.qcxy.model.bean;

public class TantanCheckListItemBean {


    public TantanCheckListItemBean(int imageID, String prompt, String name, String content, String time) {
        this.imageID = imageID;
        this.prompt = prompt;
        this.name = name;
        this.content = content;
        this.time = time;
    }

    public int imageID;
    public String prompt;
    public String name;
    public String content;
    public String time;
}
