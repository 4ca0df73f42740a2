// Stand-in for OnSwipeMenuItemClickListener of the recyclerview-swipe library (1.0 API).
package com.yanzhenjie.recyclerview.swipe;

public interface OnSwipeMenuItemClickListener {
    /** direction: SwipeMenuRecyclerView.RIGHT_DIRECTION (-1) or LEFT_DIRECTION (1). */
    void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction);
}
