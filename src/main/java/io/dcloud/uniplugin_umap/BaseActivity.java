/*
 * Adds a lazily created progress dialog on top of the permission-checking base, shown and
 * dismissed by subclasses around page loads.
 */
package io.dcloud.uniplugin_umap;

import android.app.Dialog;
import android.widget.LinearLayout;

import io.dcloud.uniplugin_umap.util.ToolUTils;

class BaseActivity extends CheckPermissionsActivity {
    private Dialog mProgressDialog;
    LinearLayout lLayout = null;

    protected void showProgress() {
        if(mProgressDialog == null)
        {
            mProgressDialog = ToolUTils.createDialog(this,"");
        }

        if((mProgressDialog != null) && (!mProgressDialog.isShowing())){
            mProgressDialog.show();
        }
    }


    protected void shutDownProgress() {
        if((mProgressDialog != null)  && (mProgressDialog.isShowing())){
            mProgressDialog.dismiss();
            // Dropping the reference makes the next showProgress build a fresh dialog.
            mProgressDialog = null;
        }
    }
}
