/*
 * Pairs a task's TaskInfo with the ObtainUser it is assigned to in one Serializable object; either
 * part stays null until its setter runs.
 */
package com.britetec.qcxy_old.entity;

import java.io.Serializable;

public class TaskDetail implements Serializable {
    private ObtainUser obtainUser;
    private TaskInfo taskInfo;

    public ObtainUser getObtainUser() {
        return obtainUser;
    }

    public TaskInfo getTaskInfo() {
        return taskInfo;
    }

    public void setObtainUser(ObtainUser obtainUser) {
        this.obtainUser = obtainUser;
    }

    public void setTaskInfo(TaskInfo taskInfo) {
        this.taskInfo = taskInfo;
    }
}
