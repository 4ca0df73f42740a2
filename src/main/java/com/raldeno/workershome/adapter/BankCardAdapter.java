/*
 * Lists bank cards in a swipe-menu list and marks the card whose id equals selBankId with a check
 * icon. A tap on a card's inner area opens AddAndModifyBankCardActivity for that card. A tap
 * elsewhere on the row passes the row position to the OnItemClickListener. Each holder copies the
 * listener when it is created, so the listener must be set before the list builds its rows.
 */
package com.raldeno.workershome.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldeno.workershome.R;
import com.raldeno.workershome.bean.BankBean;
import com.raldeno.workershome.pay.AddAndModifyBankCardActivity;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;

import java.util.List;

public class BankCardAdapter extends SwipeMenuAdapter<BankCardAdapter.DefaultViewHolder> {
	private OnItemClickListener mOnItemClickListener;
	private List<BankBean.Bank> banks;
	private Context mContext;
	/**
	 * Id of the card shown as selected; null matches no card. A change shows once rows are
	 * rebound.
	 */
	private String selBankId;

	public void setSelBankId(String selBankId){
		this.selBankId=selBankId;
	}
	public String getSelBankId(){
		return selBankId;
	}

	public BankCardAdapter(Context c, List<BankBean.Bank> banks) {
		mContext = c;
		this.banks = banks;
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.mOnItemClickListener = onItemClickListener;
	}

	@Override
	public int getItemCount() {
		// A null list counts as empty.
		return banks == null ? 0 : banks.size();
	}

	@Override
	public View onCreateContentView(ViewGroup parent, int viewType) {
		return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bank_card, parent, false);
	}

	@Override
	public DefaultViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
		DefaultViewHolder viewHolder = new DefaultViewHolder(realContentView);
		// Holders keep the listener that was set when they were created. A later
		// setOnItemClickListener does not reach holders that already exist.
		viewHolder.mOnItemClickListener = mOnItemClickListener;
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(DefaultViewHolder holder, final int position) {
		holder.tvBankName.setText(banks.get(position).getBank_name());
		holder.tvBankNumber.setText(banks.get(position).getAccount());
		// The card id is compared against selBankId rather than the reverse, so a null selBankId
		// just shows no check.
		if(banks.get(position).getId().equals(selBankId)){
			holder.iv.setVisibility(View.VISIBLE);
		}else{
			holder.iv.setVisibility(View.GONE);
		}
		// Tapping the card area opens the edit screen for that card. The Bank is passed as a
		// Serializable extra.
		holder.rl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(mContext, AddAndModifyBankCardActivity.class);
				intent.putExtra("bank", banks.get(position));
				mContext.startActivity(intent);
			}
		});
	}

	public interface OnItemClickListener {
		void onItemClick(int position);
	}

	//	ViewHolder
	static class DefaultViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

		OnItemClickListener mOnItemClickListener;
		TextView tvBankName,tvBankNumber;
		ImageView iv;
		RelativeLayout rl;

		public DefaultViewHolder(View itemView) {
			super(itemView);
			// The whole row is the click target here. Taps inside rl go to the listener set on rl
			// in onBindViewHolder.
			itemView.setOnClickListener(this);
			tvBankName=(TextView)itemView.findViewById(R.id.tv_bank_name);
			tvBankNumber=(TextView)itemView.findViewById(R.id.tv_bank_number);
			iv=(ImageView)itemView.findViewById(R.id.iv_item_selcte);
			rl=(RelativeLayout)itemView.findViewById(R.id.rl_item_bank_card);
		}

		@Override
		public void onClick(View v) {
			// With no listener set, row taps do nothing.
			if (mOnItemClickListener != null) {
				mOnItemClickListener.onItemClick(getAdapterPosition());
			}
		}
	}
}
