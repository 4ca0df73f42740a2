/*
 * Binds the user's saved addresses. In edit mode each row shows a delete icon; otherwise it shows
 * a selection radio button. The checked row is the one whose adapter position equals selPosition,
 * which starts at 0, so the first row is checked until it is set. The setters only store their
 * values, and rows show a change once they are rebound.
 */
package com.raldeno.workershome.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raldeno.workershome.R;
import com.raldeno.workershome.bean.AddressBean;

import java.util.List;

public class AddressManagementRVAdapter extends BaseQuickAdapter<AddressBean.AddresslistBean, BaseViewHolder> {
   private boolean isEditMode;
   private int selPosition;
   private List data;

   public void setEditMode(boolean editMode){
      isEditMode=editMode;
   }

   public boolean isEditMode(){
      return isEditMode;
   }

   public void setSelPosition(int pos){
      this.selPosition=pos;
   }

   public int getSelPosition(){
      return selPosition;
   }

   public AddressManagementRVAdapter(List<AddressBean.AddresslistBean> data) {
      super(R.layout.item_address, data);
      this.data=data;
   }

   @Override
   protected void convert(BaseViewHolder helper, AddressBean.AddresslistBean item) {
      int pos=helper.getAdapterPosition();
      if(selPosition==pos){
         helper.setChecked(R.id.rb_item,true);
      }else{
         helper.setChecked(R.id.rb_item,false);
      }
      if(isEditMode){
         helper.setVisible(R.id.iv_item_del,true);
         helper.setVisible(R.id.rb_item,false);
         // The delete icon's clicks are registered only in edit mode, when the icon is visible.
         helper.addOnClickListener(R.id.iv_item_del);
      }else{
         helper.setVisible(R.id.iv_item_del,false);
         helper.setVisible(R.id.rb_item,true);
      }

      // Province, city, district, position and address are joined without separators.
      helper.setText(R.id.tv_item_address,item.getPro_name()+item.getCity_name()+item.getDist_name()+item.getPosition()+item.getAddress());
      helper.setText(R.id.tv_item_name,item.getContact());
      helper.setText(R.id.tv_item_phone,item.getPhone());
      helper.addOnClickListener(R.id.ll_modify_address);
      helper.addOnClickListener(R.id.rl_sel_address);

   }
}
