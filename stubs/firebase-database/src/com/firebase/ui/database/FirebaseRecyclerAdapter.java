// Stand-in for the FirebaseUI recycler adapter: one row per child of a database location, in key
// order, kept in step with the location as it changes.
package com.firebase.ui.database;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

public abstract class FirebaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private final Class<T> modelClass;
    private final int modelLayout;
    private final Class<VH> viewHolderClass;
    private final List<DataSnapshot> snapshots = new ArrayList<>();
    private final Query ref;
    private final ValueEventListener listener;

    public FirebaseRecyclerAdapter(Class<T> modelClass, int modelLayout, Class<VH> viewHolderClass, Query ref) {
        this.modelClass = modelClass;
        this.modelLayout = modelLayout;
        this.viewHolderClass = viewHolderClass;
        this.ref = ref;
        // A whole-value listener makes every change rebuild the list, where FirebaseUI follows the
        // location's child events.
        listener = ref.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                update(dataSnapshot);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    /** New children added after the known ones are reported as inserted, anything else as a change. */
    private void update(DataSnapshot location) {
        List<DataSnapshot> children = new ArrayList<>();
        for (DataSnapshot child : location.getChildren()) {
            children.add(child);
        }
        int known = snapshots.size();
        boolean appended = children.size() > known;
        for (int i = 0; appended && i < known; i++) {
            appended = children.get(i).getKey().equals(snapshots.get(i).getKey());
        }
        snapshots.clear();
        snapshots.addAll(children);
        if (appended) {
            notifyItemRangeInserted(known, children.size() - known);
        } else {
            // Removals, moves and in-place changes all land here as a full refresh; FirebaseUI
            // reports each child added, changed, removed or moved on its own.
            notifyDataSetChanged();
        }
    }

    /** Stops following the location. */
    public void cleanup() {
        ref.removeEventListener(listener);
    }

    public T getItem(int position) {
        return snapshots.get(position).getValue(modelClass);
    }

    @Override
    public int getItemCount() {
        return snapshots.size();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(modelLayout, parent, false);
        try {
            return viewHolderClass.getConstructor(View.class).newInstance(view);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        populateViewHolder(holder, getItem(position), position);
    }

    protected abstract void populateViewHolder(VH viewHolder, T model, int position);
}
