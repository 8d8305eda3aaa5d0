/*
 * Lists selectable choices for a RechargeOperatorSelector activity in one of two modes fixed by
 * the constructor's viewType. Mode 0 shows CircleItem names as plain rows, while any other mode
 * shows CircleResponse names with a logo picked by substring match. In both modes the row at
 * selectedIndex gets the highlight colours and every other row gets the normal ones. Each row also
 * gets a SelectionClickListener carrying the adapter, its position and its item. The operators
 * list, inflater and selector are public fields that must be assigned before the list is
 * displayed.
 */
package app.imps.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.imps.activities.RechargeOperatorSelector;

import java.util.ArrayList;

import app.payload.CircleItem;
import app.payload.CircleResponse;
import androidx.recyclerview.widget.RecyclerView;
import app.listeners.SelectionClickListener;

public final class OperatorAdapter extends RecyclerView.Adapter {
   public ArrayList operators;
   public LayoutInflater inflater;
   /**
    * Position drawn with the highlight colours; as an int field it starts at 0, so the first row
    * is highlighted until the value is changed.
    */
   public int selectedIndex;
   /**
    * 0 uses OperatorViewHolder rows; any other value uses ImageRowHolder rows with an icon.
    */
   public final int viewType;

   /**
    * Source of every colour used in binding; if it is still null when a row binds, the colour
    * lookups throw a NullPointerException.
    */
   public RechargeOperatorSelector selector;

   public OperatorAdapter(int viewType) {
      this.viewType = viewType;
   }

   @Override
   public final int getItemCount() {
      switch(this.viewType) {
      case 0:
         return this.operators.size();
      default:
         return this.operators.size();
      }
   }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      switch(this.viewType) {
      case 0: {
         OperatorViewHolder operatorHolder = (OperatorViewHolder)holder;
         CircleItem circle = (CircleItem)this.operators.get(position);
         operatorHolder.nameText.setText(circle.name);
         // highlight the selected row
         if(this.selectedIndex == position) {
            operatorHolder.rowLayout.setBackgroundColor(this.selector.getResources().getColor(2131099887));
            operatorHolder.nameText.setTextColor(this.selector.getColor(2131099917));
         } else {
            operatorHolder.rowLayout.setBackgroundColor(this.selector.getResources().getColor(2131099917));
            operatorHolder.nameText.setTextColor(this.selector.getColor(2131099907));
         }
         // A new listener is built at each bind, holding the adapter, the position, the CircleItem
         // and the number 1; the other mode passes 2 with a CircleResponse instead.
         operatorHolder.rowLayout.setOnClickListener(new SelectionClickListener(this, position, circle, 1));
         return;
      }
      default: {
         ImageRowHolder rowHolder = (ImageRowHolder)holder;
         CircleResponse operator = (CircleResponse)this.operators.get(position);
         String name = operator.name;
         rowHolder.label.setText(name);
         // pick the operator logo from its name, none if no match
         String lowerName = name.toLowerCase();
         // Both sides of each test are lowercase, so case in the name does not matter; for
         // example, "Tata Docomo" becomes "tata docomo" and matches the first test. The tests run
         // in the written order and the first match wins. A null name throws at toLowerCase above.
         int iconRes = lowerName.contains("tata") ? 2131231005
               : lowerName.contains("aircel") ? 2131230810
               : lowerName.contains("airtel") ? 2131230811
               : lowerName.contains("bsnl") ? 2131230825
               : lowerName.contains("idea") ? 2131230929
               : lowerName.contains("mtnl") ? 2131230948
               : lowerName.contains("mts") ? 2131230958
               : lowerName.contains("reliance") ? 2131230983
               : lowerName.contains("vodafone") ? 2131231015 : lowerName.contains("telenor") ? 2131231006 : 0;
         rowHolder.icon.setImageResource(iconRes);
         if(this.selectedIndex == position) {
            rowHolder.container.setBackgroundColor(this.selector.getResources().getColor(2131099887));
            rowHolder.label.setTextColor(this.selector.getResources().getColor(2131099917));
         } else {
            rowHolder.container.setBackgroundColor(this.selector.getResources().getColor(2131099917));
            rowHolder.label.setTextColor(this.selector.getResources().getColor(2131099907));
         }

         rowHolder.container.setOnClickListener(new SelectionClickListener(this, position, operator, 2));
         return;
      }
      }
   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
      switch(this.viewType) {
      case 0: {
         View view = this.inflater.inflate(2131492949, parent, false);
         OperatorViewHolder operatorHolder = new OperatorViewHolder(view);
         operatorHolder.nameText = (TextView)view.findViewById(2131296959);
         operatorHolder.rowLayout = (LinearLayout)view.findViewById(2131296677);
         return operatorHolder;
      }
      default: {
         View view = this.inflater.inflate(2131493087, parent, false);
         ImageRowHolder rowHolder = new ImageRowHolder(view);
         rowHolder.label = (TextView)view.findViewById(2131296959);
         rowHolder.icon = (ImageView)view.findViewById(2131296631);
         rowHolder.container = (LinearLayout)view.findViewById(2131296677);
         return rowHolder;
      }
      }
   }
}
