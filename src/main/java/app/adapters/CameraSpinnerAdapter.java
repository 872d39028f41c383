/*
 * Shows label strings as rows inflated from the camera spinner item layout. Each label's text view
 * gets a CameraItemClickListener holding this adapter and the row position. On click, the listener
 * passes that position to the hosting activity.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.config.LayoutIds;
import app.config.ViewIds;

import java.util.List;

public class CameraSpinnerAdapter extends RecyclerView.Adapter<CameraSpinnerAdapter.SpinnerViewHolder>{
    /**
     * This is package-private so CameraItemClickListener can read it. That listener casts it to
     * CameraSearchActivity, so the context given here must be that activity.
     */
    Context context;
    private List<String> labels;

    public CameraSpinnerAdapter(Context context, List<String> labels) {
        this.context=context;
        this.labels = labels;
    }


    @Override
    public void onBindViewHolder(@NonNull SpinnerViewHolder holder, final int position) {
        ((TextView)holder.itemView.findViewById(ViewIds.label_tv)).setText(labels.get(position));
        // Each bind sets a new listener, so a recycled row reports the position it now shows, not
        // an old one.
        holder.itemView.findViewById(ViewIds.label_tv).setOnClickListener(new CameraItemClickListener(this,position));
    }

    @Override
    public int getItemCount() {
        return labels.size();
    }

    @NonNull
    @Override
    public SpinnerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SpinnerViewHolder(LayoutInflater.from(context).inflate(LayoutIds.camera_simple_spinner_item,parent,false));
    }

    public class SpinnerViewHolder extends RecyclerView.ViewHolder{
        public SpinnerViewHolder(View view){
            super(view);
        }

    }
}
