// Stand-in for SwipeMenuAdapter of the recyclerview-swipe library (1.0 API): wraps each row's content view with the
// menus of the list's SwipeMenuCreator (left items, content, right items) and reports menu taps to its listener.
package com.yanzhenjie.recyclerview.swipe;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public abstract class SwipeMenuAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public abstract View onCreateContentView(ViewGroup parent, int viewType);

    public abstract VH onCompatCreateViewHolder(View realContentView, int viewType);

    @Override
    public final VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View content = onCreateContentView(parent, viewType);
        if (!(parent instanceof SwipeMenuRecyclerView) || ((SwipeMenuRecyclerView) parent).menuCreator == null) {
            return onCompatCreateViewHolder(content, viewType);
        }
        final SwipeMenuRecyclerView list = (SwipeMenuRecyclerView) parent;
        SwipeMenu left = new SwipeMenu();
        SwipeMenu right = new SwipeMenu();
        list.menuCreator.onCreateMenu(left, right, viewType);

        // In this stub the row is a plain horizontal LinearLayout, so no swipe gesture opens or
        // hides the menus. In the library, the user opens and closes a row's menus by swiping.
        final LinearLayout row = new LinearLayout(parent.getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        ViewGroup.LayoutParams params = content.getLayoutParams();
        int height = params != null ? params.height : ViewGroup.LayoutParams.WRAP_CONTENT;
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        // In this stub smoothCloseMenu does nothing. In the library it slides the opened menu
        // shut.
        final Closeable closeable = new Closeable() {
            @Override
            public void smoothCloseMenu() {
                // the menus stay shown beside the content
            }
        };
        addMenu(row, list, closeable, left, SwipeMenuRecyclerView.LEFT_DIRECTION);
        row.addView(content, new LinearLayout.LayoutParams(0, height, 1));
        addMenu(row, list, closeable, right, SwipeMenuRecyclerView.RIGHT_DIRECTION);
        return onCompatCreateViewHolder(row, viewType);
    }

    private static void addMenu(final LinearLayout row, final SwipeMenuRecyclerView list, final Closeable closeable,
                                SwipeMenu menu, final int direction) {
        for (int i = 0; i < menu.items.size(); i++) {
            final int menuPosition = i;
            View item = menu.items.get(i).createView();
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RecyclerView.ViewHolder holder = list.getChildViewHolder(row);
                    if (list.menuItemClickListener != null && holder != null
                            && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                        list.menuItemClickListener.onItemClick(closeable, holder.getAdapterPosition(), menuPosition, direction);
                    }
                }
            });
            row.addView(item);
        }
    }
}
