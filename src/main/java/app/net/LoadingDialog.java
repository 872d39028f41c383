/*
 * Keeps one static spinner dialog for the whole app. show first dismisses any previous dialog,
 * then builds and shows a new one on the given context. dismiss does nothing unless a dialog is
 * showing and still has a window.
 */
package app.net;

import android.app.ProgressDialog;
import android.content.Context;

import app.resources.ResourceIds;

public class LoadingDialog {
    private static ProgressDialog dialog;

    public static void dismiss(){
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            dialog.dismiss();
        }
    }

    public static void show(Context context){
        LoadingDialog.dismiss();
        dialog = new ProgressDialog(context);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setTitle(context.getString(ResourceIds.please_wait));
        dialog.setMessage(context.getString(ResourceIds.processing_request_response));
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
