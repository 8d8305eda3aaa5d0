/*
 * Backs a list or spinner widget from a single ArrayList whose element type depends on mode.
 * getView inflates a new row for each call, casts the element at the position to the mode's type
 * and writes one or three of its fields into text views. The mode-only constructor leaves data and
 * inflater null, so both must be assigned before getCount or getView runs. The two activity
 * constructors set both, and the two-argument one always fixes mode 1.
 */
package app.imps.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import app.imps.R;
import base.BaseActivity;
import app.payload.Account;
import app.payload.BeneficiaryInfo;
import app.payload.DthOperator;
import app.payload.MobileOperator;
import app.payload.RateSlab;
import app.payload.CodeLabel;

/**
 * List adapter whose mode selects the item type and layout: 0 Account, 1 BeneficiaryInfo, 2
 * MobileOperator, 3 DthOperator, 4 CodeLabel, anything else RateSlab.
 */
public final class RowBaseAdapter extends BaseAdapter {
    public ArrayList data = null;
    public LayoutInflater inflater = null;
    /**
     * Fixed at construction and read by getCount, getItem, getItemId and getView; nothing changes
     * it afterwards.
     */
    public final int mode;

    // if mode = 0, entire data contains account list i.e. ArrayList<Account>
    public RowBaseAdapter(int mode) {
        this.mode = mode;
    }

    /**
     * Fixes mode 1, so the list must hold BeneficiaryInfo elements.
     */
    public RowBaseAdapter(BaseActivity activity, ArrayList list) {
        this.mode = 1;
        this.data = list;
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public RowBaseAdapter(BaseActivity activity, ArrayList list, int mode) {
        this.mode = mode;
        this.data = list;
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // Every mode counts the backing list, so an unassigned data throws NullPointerException
        // here.
        switch (this.mode) {
            case 0:
                return this.data.size();
            case 1:
                return this.data.size();
            case 2:
                return this.data.size();
            case 3:
                return this.data.size();
            case 4:
                return this.data.size();
            default:
                return this.data.size();
        }
    }

    @Override
    public Object getItem(int position) {
        // Only mode 1 returns the stored element. Every other mode returns the position itself as
        // a boxed Integer, so callers of getItem must know the mode.
        switch (this.mode) {
            case 0:
                return position;
            case 1:
                return this.data.get(position);
            case 2:
                return position;
            case 3:
                return position;
            case 4:
                return position;
            default:
                return position;
        }
    }

    @Override
    public long getItemId(int position) {
        // Every mode reports id 0, so row ids never tell rows apart.
        switch (this.mode) {
            case 0:
                return 0;
            case 1:
                return 0;
            case 2:
                return 0;
            case 3:
                return 0;
            case 4:
                return 0;
            default:
                return 0;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is never reused; each call inflates a new row without a parent before
        // casting the element for the mode.
        switch (this.mode) {
            case 0:
                View vi = inflater.inflate(R.layout.row_beneficiary, null);

                Account account = (Account) this.data.get(position);
                TextView beneficiaryHeaderView = (TextView)vi.findViewById(R.id.beneficiary_layout_row_text);
                // Mode 0 shows only the account number.
                beneficiaryHeaderView.setText(account.accountNumber);

                return vi;
            case 1:
                View row = inflater.inflate(R.layout.row_beneficiary, null);

                BeneficiaryInfo info = (BeneficiaryInfo) this.data.get(position);
                TextView infoView = (TextView) row.findViewById(R.id.beneficiary_layout_row_text);
                // Type and branch are joined by a dash: accountType Savings and branchName Main
                // give "Savings-Main".
                infoView.setText(info.accountType + "-" + info.branchName);

                return row;
            case 2:
                View view = inflater.inflate(R.layout.row_beneficiary, null);

                MobileOperator operator = (MobileOperator) this.data.get(position);
                TextView mobileHeaderView = (TextView)view.findViewById(R.id.beneficiary_layout_row_text);
                mobileHeaderView.setText(operator.name);

                return view;

            case 3:
                View viewios = inflater.inflate(R.layout.row_beneficiary, null);

                DthOperator dOprtr= (DthOperator) this.data.get(position);
                TextView dInfoView = (TextView) viewios.findViewById(R.id.beneficiary_layout_row_text);
                dInfoView.setText(dOprtr.name);

                return viewios;
            case 4:
                View view_sip = inflater.inflate(R.layout.row_beneficiary, null);

                CodeLabel simpleItem = (CodeLabel) this.data.get(position);
                TextView sipHeaderView = (TextView)view_sip.findViewById(R.id.beneficiary_layout_row_text);
                sipHeaderView.setText(simpleItem.label);

                return view_sip;
            default:
                // The fallback mode uses a separate three-text layout for RateSlab entries,
                // showing the label, then rateOne, then rateTwo.
                View view_lnrt = inflater.inflate(R.layout.row_loanrate_details, null);

                RateSlab rate = (RateSlab) this.data.get(position);
                TextView loanTitleView = (TextView)view_lnrt.findViewById(R.id.loan_rate_details_layout_txtView_title);
                TextView subView = (TextView)view_lnrt.findViewById(R.id.loan_rate_details_layout_txtView_subtitle);
                TextView detailView = (TextView)view_lnrt.findViewById(R.id.loan_rate_details_layout_txtView_detail);

                loanTitleView.setText(rate.label);
                subView.setText(rate.rateOne);
                detailView.setText(rate.rateTwo);

                return view_lnrt;
        }
    }
}
