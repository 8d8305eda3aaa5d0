/*
 * Feeds list and spinner widgets from one of four data shapes, chosen by the constructor that
 * runs: accounts for a dropdown, bank items, dashboard menu tiles or a string array. getView and
 * getDropDownView both switch on mode and inflate a fresh row for each call. Each row shows the
 * element at the given position in data. Only the two ArrayList constructors that take a context
 * store context and data. The List and array constructors leave both null, so callers must assign
 * these public fields before any row is drawn.
 */
package app.imps.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.imps.R;
import app.imps.activities.Calculator;
import app.imps.activities.Dashboard;
import app.imps.customfonts.CustomTextView;

import java.util.ArrayList;
import java.util.List;

import base.BaseActivity;
import app.payload.Account;
import app.payload.BankItem;
import app.payload.MenuItem2;

public final class ArrayRowAdapter extends ArrayAdapter {
    /**
     * Set once by the constructor: 0 is the account dropdown, 1 the dashboard tiles, 2 the bank
     * items, and 3 the string array, which the default branches handle.
     */
    public final int mode;
    public Context context;
    /**
     * Holds either an ArrayList or a String[], depending on mode. The rendering code casts it to
     * the matching type, so a mismatch fails with ClassCastException.
     */
    public Object data;
    public ArrayRowAdapter(Context context, int layout, int listKey, List list) {
        super(context, layout, listKey, list);
        this.mode = 1;
    }

    public ArrayRowAdapter(Context context, int layout, int listKey, Object[] data) {
        super(context, layout, listKey, data);
        this.mode = 3;
    }

    public ArrayRowAdapter(BaseActivity activity, ArrayList data) {
        super(activity, R.layout.row_beneficiary, R.id.beneficiary_layout_row_text, data);
        this.mode = 2;
        this.context = activity;
        this.data = data;
    }

    /**
     * When the argument's static type is BaseActivity, Java picks the more specific mode 2
     * constructor, so mode 0 needs a reference typed as Context.
     */
    public ArrayRowAdapter(Context context, ArrayList data) {
        super(context, R.layout.row_beneficiary_dropdown, R.id.beneficiary_layout_row_text, data);
        this.mode = 0;
        this.context = context;
        this.data = data;
    }

    @Override
    public View getDropDownView(int position, View view, ViewGroup parent) {
        // Only mode 0 customises the open dropdown, showing name plus balance, while getView shows
        // the name alone in the closed spinner.
        switch (this.mode) {
            case 0:
                LayoutInflater layoutInflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View row = layoutInflater.inflate(R.layout.row_beneficiary_dropdown, parent, false);

                TextView label = (TextView)row.findViewById(R.id.beneficiary_layout_row_text);
                LinearLayout child = (LinearLayout) row.findViewById(R.id.container);
                Account account = (Account) ((ArrayList) this.data).get(position);

                String str = account.name;
                // The balance gets grouping and two decimals: balance 12345.5 on account Savings
                // gives "Savings  (" + rupee string + " 12,345.50)". balance must be a
                // floating-point value or the %f conversion throws.
                label.setText(str + "  (" + this.context.getString(R.string.rupee) + " " + String.format("%,.2f", new Object[]{account.balance}) + ")");
                return row;

            default: break;
        }

        // Other modes fall back to ArrayAdapter's stock dropdown row, built from the layout and
        // text id passed to super.
        return super.getDropDownView(position, view, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // No branch reuses convertView; each call inflates a new row.
        switch (mode) {
            case 0:
                LayoutInflater layoutInflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View row = layoutInflater.inflate(R.layout.row_beneficiary_dropdown, parent, false);

                TextView label = (TextView) row.findViewById(R.id.beneficiary_layout_row_text);
                LinearLayout child = (LinearLayout) row.findViewById(R.id.container);
                Account account = (Account) ((ArrayList) this.data).get(position);
                String str = account.name;
                label.setText(str);

                return row;
            case 1:
                // Mode 1 requires context to be a Dashboard and data an ArrayList of MenuItem2,
                // both assigned by the caller.
                Dashboard dashboard = (Dashboard) context;
                LayoutInflater inflater = (LayoutInflater) dashboard.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View dashboardView = inflater.inflate(R.layout.grid_item, parent, false);

                MenuItem2 menuItem = (MenuItem2) ((ArrayList) data).get(position);
                TextView textView = (CustomTextView) dashboardView.findViewById(R.id.imgLable);
                ImageView imageView = (ImageView) dashboardView.findViewById(R.id.img);
                LinearLayout linearLayout = (LinearLayout) dashboardView.findViewById(R.id.child);

                textView.setText(menuItem.key);
                // Fixing the label at two lines keeps every tile the same height, whether its text
                // wraps or not.
                textView.setLines(2);
                imageView.setImageResource(menuItem.value);
                dashboardView.setBackgroundColor(dashboard.getResources().getColor(R.color.whiteColor));

                // Taps on the tile's inner container, not the whole tile, go to
                // DashboardMenuClickListener along with this row's position.
                linearLayout.setOnClickListener(new DashboardMenuClickListener(this, position));

                return dashboardView;

            case 2:
                // Mode 2 reads BankItem entries and shows only their name.
                View view = ((LayoutInflater) ((BaseActivity) this.context).getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.row_beneficiary, parent, false);

                TextView txtView = (TextView) view.findViewById(R.id.beneficiary_layout_row_text);
                LinearLayout frameLayout = (LinearLayout) view.findViewById(R.id.container);
                BankItem bankItem = (BankItem) ((ArrayList) this.data).get(position);

                txtView.setText(bankItem.name);
                return view;

            default:
                View rowView = ((LayoutInflater) ((Calculator) context).getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(2131492960, parent, false);

                TextView txtView1 = (TextView) rowView.findViewById(R.id.beneficiary_layout_row_text);
                LinearLayout frameLayout1 = (LinearLayout) rowView.findViewById(R.id.container);
                // The default branch serves mode 3: context must be a Calculator and data a
                // String[] with more than position elements.
                String[] stringArray = (String[]) this.data;

                txtView1.setText(stringArray[position]);
                return rowView;
        }
    }
}
