/*
 * Shows the selected pictures as grid cells with a delete button and, while below the limit, one
 * extra add cell at the end. The adapter works on the list given through setList, so a delete here
 * also removes the item from the caller's list. The add cell calls the add listener. A picture
 * cell calls the item listener with its current position.
 */
package com.mirivex.ymt.ui.pictureselector.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;
import com.mirivex.ymt.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 已选图片网格：每张图片带删除按钮，未满 selectMax 张时末尾是“添加”格
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {
    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_PICTURE = 2;

    private LayoutInflater mInflater;
    /** 与页面共用同一个列表，删除时页面的列表也跟着变 */
    private List<LocalMedia> list = new ArrayList<>();
    private int selectMax = 9;
    private onAddPicClickListener mOnAddPicClickListener;
    private OnItemClickListener mItemClickListener;

    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    public GridImageAdapter(Context context, onAddPicClickListener mOnAddPicClickListener) {
        this.mInflater = LayoutInflater.from(context);
        this.mOnAddPicClickListener = mOnAddPicClickListener;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        this.mItemClickListener = l;
    }

    @Override
    public int getItemCount() {
        // Adds one slot for the add cell only while below the limit: with selectMax 9, 4 pictures
        // give 5 items and 9 pictures give 9 items with no add cell.
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Position list.size() is one past the last picture, so it is the add cell whenever that
        // cell exists.
        return position == list.size() ? TYPE_CAMERA : TYPE_PICTURE;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_grid_image, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_CAMERA) {
            holder.add.setVisibility(View.VISIBLE);
            holder.del.setVisibility(View.GONE);
            holder.pic.setImageDrawable(null);
            // A recycled holder may still carry a picture's click listener, so it is cleared and
            // only the add view stays clickable.
            holder.itemView.setOnClickListener(null);
            holder.add.setOnClickListener(v -> mOnAddPicClickListener.onAddPicClick());
            return;
        }
        holder.add.setVisibility(View.GONE);
        holder.del.setVisibility(View.VISIBLE);
        holder.del.setOnClickListener(v -> {
            // The position is read at click time, because earlier deletes shift later cells and
            // the bound position may be stale.
            int index = holder.getAdapterPosition();
            if (index != RecyclerView.NO_POSITION && index < list.size()) {
                list.remove(index);
                notifyItemRemoved(index);
                // Rebinds the cells after the removed one so their delete and click handlers see
                // the shifted positions.
                notifyItemRangeChanged(index, list.size());
            }
        });
        Glide.with(holder.itemView.getContext()).load(list.get(position).getPath()).into(holder.pic);
        if (mItemClickListener != null) {
            // As with delete, the position is taken when the click happens, not when the cell was
            // bound.
            holder.itemView.setOnClickListener(v -> mItemClickListener.onItemClick(holder.getAdapterPosition(), v));
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView pic;
        ImageView del;
        View add;

        ViewHolder(View view) {
            super(view);
            pic = view.findViewById(R.id.iv_grid_pic);
            del = view.findViewById(R.id.iv_grid_del);
            add = view.findViewById(R.id.tv_grid_add);
        }
    }
}
