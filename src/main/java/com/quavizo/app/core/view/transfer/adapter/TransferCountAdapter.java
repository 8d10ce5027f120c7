/*
 * Binds a single row that shows the transfer count and, when tapped, opens the transfer record
 * list. The base binder gets the holder through createViewHolder, which looks up the two views
 * once. The generic bindItem casts the holder and the item before filling those views. Navigation
 * goes through the fragment field and only happens when a fragment is set.
 */
package com.quavizo.app.core.view.transfer.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.douqugflsy.game.R;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.base.adapter.LayoutItemBinder;
import com.quavizo.app.core.data.model.transfer.TransferCountVo;
import com.quavizo.app.core.view.transfer.TransferRecordListFragment;

public class TransferCountAdapter extends LayoutItemBinder {

   public TransferCountAdapter(Context context) {
      super(context);
   }

   public class TransferCountHolder extends ItemViewHolder {

      private TextView tvTransferCount;
      private LinearLayout llMyTransfers;

      public TransferCountHolder(View itemView) {
         super(itemView);
         tvTransferCount = itemView.findViewById(R.id.tv_transfer_count);
         llMyTransfers = findView(R.id.ll_my_transfers);
      }
   }

   /**
    * The count goes through String.valueOf so that setText gets text; an int would be taken as a
    * string resource id.
    */
   protected void bindItem(TransferCountHolder holder, TransferCountVo item) {
      holder.tvTransferCount.setText(String.valueOf(item.getTransferCount()));
      holder.llMyTransfers.setOnClickListener(this::onApplyClick);
   }

   @Override
   protected void bindItem(RecyclerView.ViewHolder holder, Object item) {
      // A holder or item of any other type throws ClassCastException here, so this binder only
      // suits TransferCountVo rows.
      bindItem((TransferCountHolder) holder, (TransferCountVo) item);
   }


   private void onApplyClick(View v) {
      // While no fragment is attached, a tap is ignored.
      if (fragment != null) {
         fragment.start(new TransferRecordListFragment());
      }
   }

   @Override
   public int getLayoutRes() {
      return R.layout.item_transfer_count;
   }

   @Override
   public ItemViewHolder createViewHolder(View itemView) {
      return createHolder(itemView);
   }

   public TransferCountHolder createHolder(View view) {
      return new TransferCountHolder(view);
   }

}
