/*
 * Swipe-menu RecyclerView adapter for system messages. onCreateContentView inflates the row body,
 * and onCompatCreateViewHolder wraps it in a DefaultViewHolder that finds the four views once.
 * onBindViewHolder then fills them from the message at that position. A click on a row goes
 * through the holder to the optional listener as the row's current adapter position.
 */
package com.raldeno.workershome.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raldeno.workershome.R;
import com.raldeno.workershome.bean.MessageListBean;
import com.sdsanmi.framework.util.TimeUtil;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;

import java.util.List;

/**
 * System messages with swipe menus: title, text, time and a mark while unread (is_read not "1").
 */
public class SysMsgRVAdapter extends SwipeMenuAdapter<SysMsgRVAdapter.DefaultViewHolder> {
    /**
     * Null until setOnItemClickListener is called; until then row clicks are ignored.
     */
    private OnItemClickListener mOnItemClickListener;
    private List<MessageListBean.MessageBean> datas;

    public SysMsgRVAdapter(Context c, List<MessageListBean.MessageBean> datas) {
        this.datas = datas;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows instead of throwing.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        // attachToRoot is false because the adapter and RecyclerView attach the row view
        // themselves.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sys_msg, parent, false);
    }

    @Override
    public DefaultViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        return new DefaultViewHolder(realContentView);
    }

    @Override
    public void onBindViewHolder(DefaultViewHolder holder, int position) {
        MessageListBean.MessageBean item = datas.get(position);
        holder.tvTitle.setText(item.getTitle());
        // Link messages (category "0") carry their address in detail and may have no text.
        String content = item.getContent();
        // Falls back to detail when content is null or has length zero.
        holder.tvContent.setText(content == null || content.length() == 0 ? item.getDetail() : content);
        holder.tvTime.setText(TimeUtil.TransTime(item.getCreate_time(), "yyyy-MM-dd HH:mm"));
        // Only the exact string "1" hides the mark; null, "0" or any other value shows it. Calling
        // equals on the literal avoids a NullPointerException for a null is_read, and INVISIBLE
        // keeps the mark's space so the row does not shift.
        holder.vUnread.setVisibility("1".equals(item.getIs_read()) ? View.INVISIBLE : View.VISIBLE);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    class DefaultViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvTitle, tvContent, tvTime;
        View vUnread;

        DefaultViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_item_title);
            tvContent = (TextView) itemView.findViewById(R.id.tv_item_content);
            tvTime = (TextView) itemView.findViewById(R.id.tv_item_time);
            vUnread = itemView.findViewById(R.id.v_item_unread);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition is NO_POSITION when the row was removed or the data changed
            // before a new layout pass; such clicks are dropped.
            if (mOnItemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                mOnItemClickListener.onItemClick(getAdapterPosition());
            }
        }
    }
}
