/*
 * Non-cancelable dialog with no title that shows the view_loading_dialog layout. show(String)
 * writes the message into txt_loading and then shows the dialog.
 */
package cn.com.calbedor.travel.commonview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import cn.com.calbedor.travel.R;

/**
 * 网络请求时的加载对话框：转圈和一行提示文字
 */
public class MyLoadingDialog extends Dialog {

    public MyLoadingDialog(Context context) {
        super(context);
        // Has to come before setContentView, because window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.view_loading_dialog);
        // The back key and touches outside do not dismiss it, so the code that shows it must call
        // dismiss.
        setCancelable(false);
    }

    /**
     * @param info 提示文字，为 null 时只显示转圈
     */
    public void show(String info) {
        ((TextView) findViewById(R.id.txt_loading)).setText(info);
        show();
    }
}
