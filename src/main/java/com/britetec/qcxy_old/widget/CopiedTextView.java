/*
 * The long-click listener is installed in the two-argument constructor, which the one-argument
 * constructor also goes through, so views built in XML and in code both get it; a later
 * setOnLongClickListener call replaces it.
 */
package com.britetec.qcxy_old.widget;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.britetec.baselibrary.utils.UiUtil;

/**
 * 长按复制全文到剪贴板的 TextView
 */
public class CopiedTextView extends TextView {

    public CopiedTextView(Context context) {
        this(context, null);
    }

    public CopiedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // The clip has no label and holds the text as a plain String, so any styling spans
                // are left out.
                cm.setPrimaryClip(ClipData.newPlainText(null, getText().toString()));
                UiUtil.showShortToast(getContext(), "已复制到剪贴板");
                // Returning true consumes the long press, so no other long-click handling follows.
                return true;
            }
        });
    }
}
