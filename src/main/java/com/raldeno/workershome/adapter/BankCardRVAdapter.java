/*
 * Lists bank cards in a draggable list. A check icon shows on the row whose adapter position
 * equals selPosition, which is 0 until set. When the list is empty, an empty view asks the user to
 * add a card. Taps on a card's area go to the adapter's item-child click listener.
 */
package com.raldeno.workershome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raldeno.workershome.R;
import com.raldeno.workershome.bean.BankBean;

import java.util.List;

public class BankCardRVAdapter extends BaseItemDraggableAdapter<BankBean.Bank, BaseViewHolder> {
   private Context mContext;
   private int selPosition;

   /**
    * Only stores the position; the check icon moves once rows are rebound.
    */
   public void setSelPosition(int pos){
      this.selPosition=pos;
   }

   public int getSelPosition(){
      return selPosition;
   }

   public BankCardRVAdapter(Context context,List<BankBean.Bank> data) {
      super(R.layout.item_bank_card, data);
      this.mContext=context;
      View view = LayoutInflater.from(context).inflate(R.layout.empty_layout,null);
      TextView textView=(TextView) view.findViewById(R.id.tv_empty);
      textView.setText("请添加银行卡");
      setEmptyView(view);
   }

   @Override
   protected void convert(BaseViewHolder helper, BankBean.Bank item) {
      int pos=helper.getAdapterPosition();
      if(selPosition==pos){
         helper.setVisible(R.id.iv_item_selcte,true);
      }else{
         helper.setVisible(R.id.iv_item_selcte,false );
      }
      helper.setText(R.id.tv_bank_name, item.getBank_name());
      helper.setText(R.id.tv_bank_number, item.getAccount());
       helper.addOnClickListener(R.id.rl_item_bank_card);
   }
}
