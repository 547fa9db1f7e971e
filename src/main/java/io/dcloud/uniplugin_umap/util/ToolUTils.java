package io.dcloud.uniplugin_umap.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import uni.dcloud.io.uniplugin_umap_module.R;

/**
 * Static helpers. A single shared Toast is kept so a new short message replaces the old one
 * instead of queuing.
 */
public class ToolUTils
{
    public static final int mStartFlag = 0;
    public static final int mStopFlag = 1;
    /** 是否显示提示框 */
    private static boolean isShow = true;
    private static Toast mToast;

    private ToolUTils()
    {
        throw new UnsupportedOperationException("不能被实例化");
    }

    /**
     * 控制提示框的显示和隐藏
     *
     * @param isShow true 显示   false  隐藏
     */
    public static void controlShow(boolean isShow)
    {
        ToolUTils.isShow = isShow;
    }

    /**
     * 取消Toast提示
     */
    public static void cancelToast()
    {
        if (mToast != null)
        {
            mToast.cancel();
            mToast = null;
        }
    }

    /**
     * 短时间显示Toast
     *
     * @param context  上下文
     * @param message  提示信息
     */
    public static void showShortDown(Context context, CharSequence message)
    {
        Log.e("siwen", "mToast = "+mToast);
        // Cancelling first keeps toasts from stacking up when they are shown quickly.
        cancelToast();

        mToast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        // Relies on the default toast view being a LinearLayout whose first child is the message
        // TextView. Text toasts of newer platforms have no view, and keep the default size.
        LinearLayout toastView = (LinearLayout) mToast.getView();
        if (toastView != null) {
            TextView messageView = (TextView) toastView.getChildAt(0);
            messageView.setTextSize(20);//改变字体大小
        }
        mToast.show();
    }

    /**
     * 短时间显示Toast,在中间
     *
     * @param context  上下文
     * @param message  提示信息
     */
    public static void showShortCenter(Context context, CharSequence message)
    {
        Log.e("siwen", "mToast = "+mToast);
        cancelToast();

        mToast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        // Text toasts of newer platforms have no view, and keep the default size.
        LinearLayout toastView = (LinearLayout) mToast.getView();
        if (toastView != null) {
            TextView messageView = (TextView) toastView.getChildAt(0);
            messageView.setTextSize(20);//改变字体大小
        }
        // Centers the toast on both axes with zero offsets.
        mToast.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL, 0, 0);
        mToast.show();
    }

    /**
     * 长时间显示Toast
     *
     * @param context  上下文
     * @param message  提示信息
     */
    public static void showLong(Context context, CharSequence message)
    {
        // Unlike the short variants, this reuses an existing toast. It replaces the text and shows
        // it again, keeping that toast's original duration.
        if (mToast == null)
        {
            mToast = Toast.makeText(context, message, Toast.LENGTH_LONG);
            mToast.show();
        }
        else
        {
            mToast.setText(message);
            mToast.show();
        }
    }


    public static boolean isWifiConnect(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Checks the Wi-Fi network specifically, and only reports true when it is connected.
        return connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected();
    }

    /**
     * 检查网络
     *
     * @param mContext 上下文环境
     */
    public static boolean isNetConnect(Context mContext) {
        ConnectivityManager connectivity = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        // Checks only isAvailable, not isConnected, so a network that is still connecting counts
        // as present.
        if (info != null && info.isAvailable()) {
            return true;
        }
        return false;
    }


    /**
     * Sends mStartFlag on the positive button and mStopFlag on the negative one to mHandler, which
     * must be non-null. The caller decides what each flag means.
     */
    public static void showNetDialog(Context mContext, final Handler mHandler)
    {
        //通过AlertDialog.Builder这个类来实例AlertDialog对象
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        //设置图标、标题和内容
        builder.setIcon(R.drawable.menu_about_default).setTitle("最普通dialog")
                .setMessage("我是最简单的dialog")
                .setPositiveButton("确定（积极）", new DialogInterface.OnClickListener()
                {//设置确定按钮
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        //按钮事件
                        Message message = new Message();
                        message.what = mStartFlag;
                        mHandler.sendMessage(message);
                        dialog.dismiss();//让dialog消失
                    }
                })
                .setNegativeButton("取消（消极）", new DialogInterface.OnClickListener()
                {//设置取消按钮
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        //取消的事件
                        Message message = new Message();
                        message.what = mStopFlag;
                        mHandler.sendMessage(message);
                        dialog.dismiss();
                    }
                }).create().show();//创建并且显示
    }

    /**
     * Builds a centered progress dialog that does not cancel on an outside touch. setContentView
     * must come before setMessage, which looks up its text view in that layout.
     */
    public static CustomProgressDialog createDialog(Context context, String message){
        //创建Dialog对象

        CustomProgressDialog progressDialog = new CustomProgressDialog(context,R.style.CustomProgressDialog);
        progressDialog.setContentView(R.layout.customprogressdialog);

        Window window = progressDialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        //设置居中显示

        wlp.gravity = Gravity.CENTER;

        //触摸对话框以外的地方不取消对话框
        progressDialog.setCanceledOnTouchOutside(false);

        // A null message leaves the layout's own text in place.
        if(message != null)
            progressDialog.setMessage(message);
        return progressDialog;
    }
}
