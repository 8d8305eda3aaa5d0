/*
 * Binds one of two row kinds into a RecyclerView and also switches the app's display language.
 * Status rows show five texts, the last one coloured by comparing it with a fixed status string.
 * Menu rows show a title and detail, and a tap goes to a NavigationClickListener given the
 * adapter, the number 4 and the item. changeLanguage is separate from binding: it updates the
 * locale of the held context's resources, stores the choice in default shared preferences and
 * shows a dialog whose button listener receives this adapter.
 */
package app.imps.adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

import models.MenuItem3;
import app.payload.StatusItem;
import androidx.recyclerview.widget.RecyclerView;
import app.listeners.NavigationClickListener;
import app.listeners.PermissionDialogClickListener;

/**
 * Type 0 lists StatusItem rows and needs items, inflater and context set by the caller; type 1
 * lists MenuItem3 rows and gets them from its constructor.
 */
public final class StatusListAdapter extends RecyclerView.Adapter {
   public ArrayList items;
   public LayoutInflater inflater;
   public final int viewType;

   /**
    * Used for the status colours in mode 0 and for everything in changeLanguage; only the
    * two-argument constructor sets it, so mode-0 callers must assign it themselves.
    */
   public Context context;

   public StatusListAdapter() {
      this.viewType = 0;
   }

   public StatusListAdapter(Context context, ArrayList items) {
      this.viewType = 1;
      this.context = context;
      this.items = items;
      this.inflater = LayoutInflater.from(context);
   }

   @Override
   public final int getItemCount() {
      // Both modes count the same list; after the no-argument constructor it stays null until
      // assigned, and calling this earlier throws.
      switch(this.viewType) {
      case 0:
         return this.items.size();
      default:
         return this.items.size();
      }
   }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      switch(this.viewType) {
      case 0: {
         SimpleViewHolder simpleHolder = (SimpleViewHolder)holder;
         StatusItem item = (StatusItem)this.items.get(position);
         simpleHolder.firstLabel.setText(item.firstValue);
         simpleHolder.secondLabel.setText(item.secondValue);
         simpleHolder.fourthLabel.setText(item.fourthValue);
         // The third text and the status both get a leading space, so a status value s is shown as
         // " s".
         simpleHolder.thirdLabel.setText(" " + item.thirdValue);
         TextView statusText = simpleHolder.fifthLabel;
         statusText.setText(" " + item.status);
         // the status text is coloured by whether it reports success
         if(item.status.equals("Processed Succefully")) {
            statusText.setTextColor(this.context.getResources().getColor(2131099774));
         } else {
            statusText.setTextColor(this.context.getResources().getColor(2131099886));
         }
         return;
      }
      default: {
         ActionViewHolder actionHolder = (ActionViewHolder)holder;
         MenuItem3 option = (MenuItem3)this.items.get(position);
         actionHolder.titleText.setText(option.title);
         actionHolder.detailText.setText(option.detail);
         // A fresh listener is created on each bind, carrying this adapter, the number 4 and the
         // row's MenuItem3.
         actionHolder.actionLayout.setOnClickListener(new NavigationClickListener(this, 4, option));
         return;
      }
      }
   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
      switch(this.viewType) {
      case 0: {
         View view = this.inflater.inflate(2131492945, parent, false);
         SimpleViewHolder simpleHolder = new SimpleViewHolder(view);
         simpleHolder.firstLabel = (TextView)view.findViewById(2131297086);
         simpleHolder.secondLabel = (TextView)view.findViewById(2131297085);
         simpleHolder.fourthLabel = (TextView)view.findViewById(2131297083);
         simpleHolder.thirdLabel = (TextView)view.findViewById(2131297082);
         simpleHolder.fifthLabel = (TextView)view.findViewById(2131297090);
         return simpleHolder;
      }
      default: {
         View view = this.inflater.inflate(2131492950, parent, false);
         ActionViewHolder actionHolder = new ActionViewHolder(view);
         actionHolder.titleText = (TextView)view.findViewById(2131296962);
         actionHolder.detailText = (TextView)view.findViewById(2131296965);
         actionHolder.actionLayout = (LinearLayout)view.findViewById(2131296677);
         ImageView imageView = (ImageView)view.findViewById(2131296637);
         return actionHolder;
      }
      }
   }

   /**
    * The language argument, for example "hi", is used both to build the Locale and as the stored
    * preference value.
    */
   public void changeLanguage(String language) {
      Context context = this.context;
      Resources resources = context.getResources();
      DisplayMetrics displayMetrics = resources.getDisplayMetrics();
      Configuration configuration = resources.getConfiguration();
      Locale locale = new Locale(language);
      configuration.setLocale(locale);
      // Updating the resources of this context makes strings loaded through it afterwards use the
      // new locale, and Locale.setDefault also changes the process-wide default used for
      // formatting.
      resources.updateConfiguration(configuration, displayMetrics);
      Locale.setDefault(locale);
      // Saved under the key languageSet with apply, which writes in the background. A confirmation
      // dialog is then built whose positive button gets a PermissionDialogClickListener with the
      // number 2 and this adapter.
      SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
      editor.putString("languageSet", language);
      editor.apply();
      (new AlertDialog.Builder(context)).setIcon(2131623936).setTitle(context.getResources().getString(2131820841)).setMessage(context.getString(2131821555)).setPositiveButton(context.getString(2131821407), new PermissionDialogClickListener(2, this)).show();
   }
}
