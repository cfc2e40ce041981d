/*
 * Generic list adapter whose subclasses only implement onBindView. Holders are created by
 * reflection, and setItems replaces the whole list and then refreshes every row.
 */
package cn.sylato.activity.feedback;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

public abstract class RecyclerViewAdapter<T, V extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<V> {
    private Class<V> viewHolder;
    private List<T> items;

    public RecyclerViewAdapter(Class<V> viewHolder) {
        this.viewHolder = viewHolder;
    }

    /**
     * Leaves the holder class unset, so a subclass that uses this constructor must override
     * onCreateViewHolder.
     */
    public RecyclerViewAdapter() {

    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public List<T> getItems() {
        return items;
    }

    @Override
    public V onCreateViewHolder(ViewGroup parent, int viewType) {
        try {
            // Needs a public constructor taking a View, and passes the parent to it. If that
            // fails, the trace is printed and throw null raises a NullPointerException.
            return viewHolder.getConstructor(View.class).newInstance(parent);
        } catch (NoSuchMethodException | IllegalAccessException
                | InvocationTargetException | InstantiationException e) {
            e.printStackTrace();
        }

        throw null;
    }

    @Override
    public void onBindViewHolder(V holder, int position) {
        onBindView(holder, items.get(position), position);
    }

    public abstract void onBindView(V holder, T item, int position);

    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }
}
