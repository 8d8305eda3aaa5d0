/*
 * Fills in a search screen from a tapped suggestion, using the tapped position as an index. Mode 0
 * reads the bank suggestions, and any other mode reads the city suggestions.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import app.imps.activities.IfscSearch;

import app.payload.BankItem;

public final class SearchItemClickListener implements AdapterView.OnItemClickListener {
    public final int loginMode;
    public final IfscSearch search;

    public SearchItemClickListener(IfscSearch activity, int mode) {
        this.loginMode = mode;
        this.search = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        switch (this.loginMode) {
            case 0:
                IfscSearch d = this.search;
                BankItem bank = (BankItem) d.bankSuggestions.get(position);
                d.bankInput.setText(bank.name);
                // The input shows the bank's name, but bankName keeps its id.
                d.bankName = bank.id;
                return;

            case 1:
            default:
                IfscSearch d2 = this.search;
                // The position is used directly as an index into citySuggestions, and the same
                // text goes to both cityName and the input.
                String item = (String) d2.citySuggestions.get(position);
                d2.cityName = item;
                d2.cityInput.setText(item);
                return;
        }
    }
}
