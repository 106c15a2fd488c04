package com.britetec.qcxy_old.entity;

/**
 * 跑腿标签
 */
public class PaotuiLable {
}
