/*
 * Builds an alert saying a photo is needed before matching, with a cancel button that only
 * dismisses it and an upload button that opens UserCenterActivity for the logged-in user.
 */
package com.britetec.qcxy.support.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.britetec.qcxy.ui.user_center.UserCenterActivity;
import com.britetec.qcxy_old.AppHolder;

/**
 * 配对前要先有照片：没有照片时提示，"去上传"打开自己的个人中心上传照片
 */
public class NoPhotoDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Uses getActivity, so the fragment must be attached when the dialog is created.
        return new AlertDialog.Builder(getActivity())
                .setMessage("上传照片后才能配对哦")
                .setNegativeButton("取消", null)
                .setPositiveButton("去上传", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(getActivity(), UserCenterActivity.class);
                        // The user id is read from AppHolder at click time, so a logged-in user
                        // must be present.
                        intent.putExtra("userId", AppHolder.getInstance().getUser().getId());
                        startActivity(intent);
                    }
                })
                .create();
    }
}
