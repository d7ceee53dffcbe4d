/*
 * Runs every filter over the thumbnail once in the constructor and keeps the results, so binding
 * only sets a ready bitmap. A tap passes the adapter position to the listener, then rebinds the
 * whole list. The highlight is drawn from MainActivity.selectedIndex, which this adapter never
 * writes, so it only moves if the listener updates that field.
 */
package jsn.pencilphotosketch;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * The editing screen's filter list: each item shows the thumbnail through its filter, and the item
 * at MainActivity.selectedIndex is marked.
 */
public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.ViewHolder> {

    public interface OnFilterSelectedListener {
        void onItemClick(View v, int position);
    }

    OnFilterSelectedListener listener;
    ArrayList<Bitmap> previews = new ArrayList<>();

    public FilterAdapter(Context context, OnFilterSelectedListener listener,
                         ArrayList<GPUImageFilter> filters, Bitmap thumbnail) {
        this.listener = listener;
        // One GPUImage is reused for every filter, and previews keep the filters' order, so
        // preview n is filters.get(n) applied to the thumbnail.
        GPUImage gpuImage = new GPUImage(context);
        for (GPUImageFilter filter : filters) {
            gpuImage.setFilter(filter);
            previews.add(gpuImage.getBitmapWithFilterApplied(thumbnail));
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final ViewHolder holder = new ViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_item, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before the rebind, so any change it makes to selectedIndex is
                // already visible when items are redrawn.
                listener.onItemClick(v, holder.getAdapterPosition());
                // Rebinding every item clears the old highlight and draws the new one in a single
                // pass.
                notifyDataSetChanged();
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ((ImageView) holder.itemView).setImageBitmap(previews.get(position));
        // Resource 0 removes the background, so a recycled view never keeps a stale highlight.
        holder.itemView.setBackgroundResource(position == MainActivity.selectedIndex
                ? R.color.filter_selected : 0);
    }

    @Override
    public int getItemCount() {
        return previews.size();
    }
}
