package app.adapters;

import android.view.View;

import com.lorvilia.prestashop_app.activity.CameraSearchActivity;

/**
 * Forwards a tap on a label to the host screen's selectItem with the bound position. The context
 * must be a CameraSearchActivity.
 */
class CameraItemClickListener implements View.OnClickListener {
    final int position;
    final CameraSpinnerAdapter adapter;
    CameraItemClickListener(CameraSpinnerAdapter cameraSpinnerAdapter, int position) {
        adapter=cameraSpinnerAdapter;
        this.position=position;
    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(View v) {
        ((CameraSearchActivity)adapter.context).selectItem(position);
    }
}
