/*
 * Builds Label objects from a fixed array of label texts and returns them as a list, without any
 * network call.
 */
package com.britetec.qcxy.dao;

import com.britetec.qcxy.entity.Label;

import java.util.ArrayList;
import java.util.List;

public class LabelDao {
    private List<Label> labelList =new ArrayList<Label>();
    private String[] labelString = {"贴心大姐","女神驾到","日系小甜心","腐女","智商爆表","颜值爆表","支付神速","购物狂人",
    "关门很温柔","膝盖请收下","有一种情愫叫猿粪"};
    private Label[] labels = new Label[labelString.length];

    public List<Label> getLabelList() {
        // Creates a fresh Label for each string; the second loop then appends them, in the same
        // order, to labelList.
        for (int m = 0; m <labels.length; m++) {
            labels[m] = new Label();
            labels[m].setValue(labelString[m]);
        }
        for (int i = 0; i <labels.length;i++){
            Label label =labels[i];
            labelList.add(label);
        }
        return labelList;
    }
}
