/*
 * A loading dialog that spins the background animation of loadingImageView and closes itself after
 * a countdown. onWindowFocusChanged schedules a one-second tick on the dialog's Handler; each tick
 * decrements second and posts itself again until second reaches zero, then dismisses. dismiss
 * removes pending ticks before closing, so no tick runs afterwards. The content layout must supply
 * the loadingImageView, TV_Stopwatch and id_tv_loadingmsg views.
 */
package io.dcloud.uniplugin_umap.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import uni.dcloud.io.uniplugin_umap_module.R;

public class CustomProgressDialog extends Dialog {
    private Context context = null;
    private TextView TV_Stopwatch;

    private int second = 10;//存储的是倒计时的总时间
    /**
     * Handler() binds to the looper of the thread that constructs the dialog, so the dialog must
     * be built on a thread that has a Looper.
     */
    private Handler handler = new Handler();

    public CustomProgressDialog(Context context) {
        super(context);
        this.context = context;
    }

    public CustomProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        ImageView imageView = findViewById(R.id.loadingImageView);
        //以下记录的是显示时间
        TV_Stopwatch = findViewById(R.id.TV_Stopwatch);
        // Runs on every focus change, gain or loss. Each call restarts the one tick chain, while
        // the dialog shows, and resets second to 10.
        handler.removeCallbacks(runnable);
        if (isShowing()) {
            handler.postDelayed(runnable, 1000);//进行倒计时操作
        }
        second = 10;
        //以下是图片旋转效果
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getBackground();
        // The image background must be an AnimationDrawable, or this cast fails.
        animationDrawable.start();
    }

    /**
     * 倒计时
     */
    private Runnable runnable = new Runnable() {
        public void run() {
            // Trace after a focus change: second is 10 at the first tick at 1 s. Ticks at 1 s
            // through 10 s repost and count down to 0, and the tick at 11 s dismisses, so the
            // dialog closes about 11 seconds after the last focus change.
            if (second > 0) {
                TV_Stopwatch.setText("");
                /**
                 * 递归调用 本runable对象
                 */
                handler.postDelayed(this, 1000);
            } else {
                CustomProgressDialog.this.dismiss();
            }
            second--; /**减减**/
        }
    };

    /**
     * 给Dialog设置提示信息
     *
     * @param message 提示信息
     */
    public void setMessage(String message) {
        // Before setContentView, or with a layout that lacks this id, findViewById returns null
        // and the message is ignored.
        TextView tv = findViewById(R.id.id_tv_loadingmsg);
        if (tv != null) {
            tv.setText(message);
        }
    }

    /**
     * 重写对话框关闭方法
     */
    public void dismiss() {
        // Both this runnable and any other pending messages are removed first, and any exception
        // thrown while closing is ignored.
        try {
            handler.removeCallbacks(runnable);
            handler.removeCallbacksAndMessages(null);
            super.dismiss();
        } catch (Exception e) {
        }
    }

}
