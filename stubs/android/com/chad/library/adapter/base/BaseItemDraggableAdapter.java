// Stand-in for BaseItemDraggableAdapter of the BaseRecyclerViewAdapterHelper library (2.x API): rows reordered by dragging.
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.MotionEvent;
import android.view.View;

import java.util.Collections;
import java.util.List;

/**
 * No range check in this stub: a position outside the data makes Collections.swap throw. The
 * library swaps and moves only when both positions, less the header, fall inside the data.
 */
public abstract class BaseItemDraggableAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    private ItemTouchHelper itemTouchHelper;
    private int toggleViewId;
    private boolean dragOnLongPress;

    public BaseItemDraggableAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    /** A drag starts from the toggle view (the whole row when 0), on a long press or at once on touch. */
    public void enableDragItem(ItemTouchHelper itemTouchHelper, int toggleViewId, boolean dragOnLongPress) {
        this.itemTouchHelper = itemTouchHelper;
        this.toggleViewId = toggleViewId;
        this.dragOnLongPress = dragOnLongPress;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final K holder, int position) {
        super.onBindViewHolder(holder, position);
        if (itemTouchHelper == null || !isItemDraggable(holder)) {
            return;
        }
        View toggle = toggleViewId != 0 ? holder.getView(toggleViewId) : holder.itemView;
        if (toggle == null) {
            return;
        }
        if (dragOnLongPress) {
            toggle.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    itemTouchHelper.startDrag(holder);
                    return true;
                }
            });
        } else {
            toggle.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                        itemTouchHelper.startDrag(holder);
                    }
                    return false;
                }
            });
        }
    }

    public boolean isItemDraggable(RecyclerView.ViewHolder holder) {
        return !isFixedViewType(holder.getItemViewType());
    }

    /** Moves the dragged item in the data to the target's place. */
    public void onItemDragMoving(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        int from = source.getAdapterPosition();
        int to = target.getAdapterPosition();
        int header = getHeaderLayoutCount();
        if (from < to) {
            for (int i = from; i < to; i++) {
                Collections.swap(mData, i - header, i + 1 - header);
            }
        } else {
            for (int i = from; i > to; i--) {
                Collections.swap(mData, i - header, i - 1 - header);
            }
        }
        notifyItemMoved(from, to);
    }
}
