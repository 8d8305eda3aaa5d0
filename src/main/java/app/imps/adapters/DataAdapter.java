/*
 * Feeds a RecyclerView with one of three row kinds, picked once by the viewType given to the
 * constructor. Type 0 shows AccountSummary items in SummaryViewHolder rows, 1 shows DetailItem
 * items in DetailViewHolder rows, and any other value shows ContactItem items in ContactViewHolder
 * rows. onCreateViewHolder inflates the layout for that kind and looks up its labels, and
 * onBindViewHolder copies the item's fields into them. The items list and inflater are public
 * fields the caller must assign before the list is shown, since the constructor sets neither.
 */
package app.imps.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import app.payload.AccountSummary;
import app.payload.ContactItem;
import app.payload.DetailItem;
import androidx.recyclerview.widget.RecyclerView;

public final class DataAdapter extends RecyclerView.Adapter {
   /**
    * Must hold objects of the class matching viewType; any other class makes the cast in
    * onBindViewHolder throw a ClassCastException.
    */
   public ArrayList items;
   public LayoutInflater inflater;
   // selects the row layout and the item type of this adapter
   public final int viewType;

   public DataAdapter(int viewType) {
      this.viewType = viewType;
   }

   @Override
   public final int getItemCount() {
      // Every branch returns the list size, so the count does not depend on the mode; a list still
      // null at this point throws here.
      switch(this.viewType) {
      case 0:
         return this.items.size();
      case 1:
         return this.items.size();
      default:
         return this.items.size();
      }
   }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      // The holder's class comes from the same viewType that onCreateViewHolder switched on, and
      // viewType is final, so the casts below match the holders that method built.
      switch(this.viewType) {
      case 0: {
         SummaryViewHolder summaryHolder = (SummaryViewHolder)holder;
         AccountSummary summary = (AccountSummary)this.items.get(position);
         summaryHolder.firstLabel.setText(summary.branchName);
         summaryHolder.secondLabel.setText(summary.address);
         summaryHolder.thirdLabel.setText(summary.state);
         summaryHolder.fourthLabel.setText(summary.phone);
         summaryHolder.fifthLabel.setText(summary.ifsc);
         return;
      }
      case 1: {
         DetailViewHolder detailHolder = (DetailViewHolder)holder;
         DetailItem detail = (DetailItem)this.items.get(position);
         detailHolder.firstLabel.setText(detail.firstValue);
         detailHolder.secondLabel.setText(detail.secondValue);
         detailHolder.thirdLabel.setText(detail.thirdValue);
         detailHolder.fourthLabel.setText(detail.fourthValue);
         detailHolder.fifthLabel.setText(detail.fifthValue);
         detailHolder.sixthLabel.setText(detail.sixthValue);
         return;
      }
      // Any viewType other than 0 or 1, for example 2, lands here and expects ContactItem items.
      default: {
         ContactViewHolder contactHolder = (ContactViewHolder)holder;
         ContactItem contact = (ContactItem)this.items.get(position);
         contactHolder.firstLabel.setText(contact.firstValue);
         contactHolder.secondLabel.setText(contact.secondValue);
         contactHolder.thirdLabel.setText(contact.thirdValue);
         return;
      }
      }
   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
      // The type argument passed by RecyclerView is not consulted, so every row of one adapter
      // uses the same layout.
      switch(this.viewType) {
      case 0: {
         // Inflated with attachToRoot false so RecyclerView attaches the row itself while the
         // parent's layout parameters still apply.
         View view = this.inflater.inflate(2131492936, parent, false);
         SummaryViewHolder summaryHolder = new SummaryViewHolder(view);
         summaryHolder.firstLabel = (TextView)view.findViewById(2131296973);
         summaryHolder.secondLabel = (TextView)view.findViewById(2131296968);
         summaryHolder.thirdLabel = (TextView)view.findViewById(2131297059);
         summaryHolder.fourthLabel = (TextView)view.findViewById(2131296976);
         summaryHolder.fifthLabel = (TextView)view.findViewById(2131297008);
         LinearLayout layout = (LinearLayout)view.findViewById(2131296677);
         return summaryHolder;
      }
      case 1: {
         View view = this.inflater.inflate(2131492939, parent, false);
         DetailViewHolder detailHolder = new DetailViewHolder(view);
         detailHolder.firstLabel = (TextView)view.findViewById(2131296983);
         detailHolder.secondLabel = (TextView)view.findViewById(2131297045);
         detailHolder.thirdLabel = (TextView)view.findViewById(2131297058);
         detailHolder.fourthLabel = (TextView)view.findViewById(2131296974);
         detailHolder.fifthLabel = (TextView)view.findViewById(2131297009);
         detailHolder.sixthLabel = (TextView)view.findViewById(2131297034);
         LinearLayout layout = (LinearLayout)view.findViewById(2131296677);
         return detailHolder;
      }
      default: {
         View view = this.inflater.inflate(2131493075, parent, false);
         ContactViewHolder contactHolder = new ContactViewHolder(view);
         contactHolder.firstLabel = (TextView)view.findViewById(2131297021);
         contactHolder.secondLabel = (TextView)view.findViewById(2131297020);
         contactHolder.thirdLabel = (TextView)view.findViewById(2131296967);
         return contactHolder;
      }
      }
   }
}
