package io.dcloud.uniplugin_umap;

import android.app.Dialog;
import android.widget.LinearLayout;

import io.dcloud.uniplugin_umap.util.ToolUTils;

class BaseActivity extends CheckPermissionsActivity {
    private Dialog mP;
    LinearLayout lLayout = null;

    protected void showProgress() {
        if(mP == null)
        {
            mP = ToolUTils.createDialog(this,"");
        }

        if((mP != null) && (!mP.isShowing())){
            mP.show();
        }
    }


    protected void shutDownProgress() {
        if((mP != null)  && (mP.isShowing())){
            mP.dismiss();
            mP = null;
        }
    }
}
