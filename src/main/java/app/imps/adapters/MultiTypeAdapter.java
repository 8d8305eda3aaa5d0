/*
 * Drives a RecyclerView for one of eight row kinds picked by mode: header pairs, account cards,
 * beneficiaries, recharge plans, bank branches, transactions, transaction history and, by default,
 * account summaries. onCreateViewHolder inflates the mode's layout and fills a matching holder.
 * onBindViewHolder casts that holder and the element at the position back to the mode's types, so
 * layout, holder and data must agree. source is a second list in mode 0 and the owning activity in
 * every other mode; the click listeners made on bind receive this adapter to reach it.
 */
package app.imps.adapters;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.imps.R;
import app.imps.activities.Dashboard;
import app.imps.activities.TransactionHistory;
import app.imps.activities.ViewFDAccounts;

import java.util.ArrayList;
import java.util.List;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import base.BaseActivity;
import app.listeners.DialogClickListener;
import app.listeners.NavigationClickListener;
import app.payload.Account;
import app.payload.BankBranch;
import app.payload.BeneficiaryInfo;
import app.payload.FdAccountDetails;
import app.payload.RechargePlan;
import data.TransactionDetails;
import models.TransactionDetails2;

public final class MultiTypeAdapter extends RecyclerView.Adapter {
    /**
     * In mode 0 this is the second list of strings; in other modes it is the hosting activity. The
     * code casts it on use to the class each mode expects, so a wrong activity fails with
     * ClassCastException.
     */
    public Object source;
    /**
     * Row data; every mode except 0 takes its item count from this list.
     */
    public List items;
    /**
     * Read only by onCreateViewHolder. The mode-only constructor leaves it null, so the caller
     * must assign it before rows are created.
     */
    public LayoutInflater inflater;
    public final int mode;

    /**
     * Leaves source, items and inflater null; all three must be assigned before the adapter is
     * attached, or counting and inflation throw.
     */
    public MultiTypeAdapter(int mode) {
        this.mode = mode;
    }

    /**
     * Mode 0 binds list1 and list2 element by element but takes its count from list2, so list1
     * must be at least as long.
     */
    public MultiTypeAdapter(BaseActivity context, ArrayList list1, ArrayList list2) {
        this.mode = 0;
        this.items = list1;
        this.source = list2;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Fixes mode 5, which binds each element of the given list as a TransactionDetails and needs
     * the context to be a BaseActivity.
     */
    public MultiTypeAdapter(BaseActivity context, ArrayList beneficiaryList) {
        this.mode = 5;
        this.source = context;
        this.items = beneficiaryList;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // Mode 0 counts source rather than items; every other mode counts items.
        switch (this.mode) {
            case 0:
                return ((ArrayList) this.source).size();
            case 1:
                return ((ArrayList) this.items).size();
            case 2:
                return ((ArrayList) this.items).size();
            case 3:
                return ((List) this.items).size();
            case 4:
                return ((ArrayList) this.items).size();
            case 5:
                return ((ArrayList) this.items).size();
            case 6:
                return ((ArrayList) this.items).size();
            default:
                return ((ArrayList) this.items).size();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Each branch casts holder to the class onCreateViewHolder built for the same mode and
        // casts the element to that mode's payload type.
        switch (this.mode) {
            case 0:
                SimpleTextHolder simpleHolder = (SimpleTextHolder) holder;
                String headText = (String) ((ArrayList) this.source).get(position);
                String subText = (String) ((ArrayList) this.items).get(position);

                // The title shows the items (list1) entry and the subtitle shows the source
                // (list2) entry at the same position.
                simpleHolder.title.setText(subText);
                simpleHolder.subtitle.setText(headText);

                break;
            case 1:
                CardRowHolder cardHolder = (CardRowHolder) holder;
                Account accountItem = (Account) ((ArrayList) this.items).get(position);

                // The balance has two decimals and no grouping: 1500 becomes the rupee string
                // followed by " 1500.00". source must be a Dashboard.
                cardHolder.title.setText(((Dashboard) this.source).getString(R.string.rupee) + " " + String.format("%.2f", new Object[]{accountItem.balance}));
                cardHolder.subtitle.setText(accountItem.name);
                cardHolder.amount.setText(accountItem.accountNumber);

                Resources res = ((Dashboard) this.source).getResources();
                int[] a_color = res.getIntArray(R.array.color_array);
                // Card colours cycle through color_array: with five colours, position 7 takes
                // index 7 % 5 = 2. Any row count works, but an empty array would throw
                // ArithmeticException.
                cardHolder.card.setCardBackgroundColor(a_color[position % a_color.length]);
                break;

            case 2:
                BeneficiaryRowHolder row = (BeneficiaryRowHolder) holder;
                BeneficiaryInfo beneficiary = (BeneficiaryInfo) ((ArrayList) this.items).get(position);

                row.branch.setText(beneficiary.branchName);
                row.title.setText(beneficiary.name);
                row.bank.setText(beneficiary.bankName);
                row.ifsc.setText(beneficiary.ifsc);
                row.account.setText(beneficiary.beneficiaryAccount);
                row.type.setText(beneficiary.accountType);
                row.footer.setText(beneficiary.footerText);

                // Each button gets its own listener. Mode 0 makes it an edit request and mode 1 a
                // deactivation, both acting on this beneficiary through the adapter's source.
                row.editButton.setOnClickListener(new BeneficiaryClickListener(this, beneficiary, 0));
                row.deleteButton.setOnClickListener(new BeneficiaryClickListener(this, beneficiary, 1));
                break;

            case 3:
                RechargePlanViewHolder rechargePlanHolder = (RechargePlanViewHolder) holder;
                RechargePlan item = (RechargePlan) this.items.get(position);

                rechargePlanHolder.title.setText(item.talkTime);
                rechargePlanHolder.subtitle.setText(item.validity);
                rechargePlanHolder.detail.setText(item.rechargeDescription);
                rechargePlanHolder.amount.setText(item.rechargeAmount);

                // Mode 3 requires source to be an AppCompatActivity.
                int titleColor = ((AppCompatActivity) this.source).getResources().getColor(R.color.lightParrotColor);
                rechargePlanHolder.title.setTextColor(titleColor);

                // Tapping the plan's container hands this adapter, the code 3 and the plan to
                // NavigationClickListener.
                rechargePlanHolder.container.setOnClickListener(new NavigationClickListener(this, 3, item));

                break;

            case 4: // BankBranch
                CheckableViewHolder ch = (CheckableViewHolder) holder;
                BankBranch bankBranch = (BankBranch) ((ArrayList) this.items).get(position);

                ch.thirdLabel.setText(bankBranch.bankName);
                ch.firstLabel.setText(bankBranch.ifsc);
                ch.secondLabel.setText(bankBranch.branchName);

                // The checkbox click passes this adapter, the holder, the branch and 2 to
                // DialogClickListener; bind itself sets no checked state.
                ch.checkBox.setOnClickListener(new DialogClickListener(this, ch, bankBranch, 2));

                break;

            case 5:
                TransactionRowHolder h = (TransactionRowHolder) holder;
                TransactionDetails details = (TransactionDetails) ((ArrayList) this.items).get(position);

                h.title.setText(details.name);
                h.date.setText(details.date);
                h.subtitle.setText(details.accountNumber);

                // The amount text joins the rupee string, the amount and the credit/debit flag
                // with spaces, so 500 with flag C gives the rupee string + " 500 C". source must
                // be a BaseActivity.
                String amount = ((BaseActivity) this.source).getString(R.string.rupee) +" "+ details.amount +" "+ details.creditDebit;
                h.amount.setText(amount);
                // Only the exact flag "C" gets the credit colour; any other value gets the debit
                // colour, and a null flag throws NullPointerException.
                if(details.creditDebit.equals("C")) {
                    h.amount.setTextColor(((BaseActivity) this.source).getResources().getColor(R.color.lightParrotColor));
                } else {
                    h.amount.setTextColor(((BaseActivity) this.source).getResources().getColor(R.color.lightRedColor));
                }
                // The trailing icon, not the whole row, carries the click, passing code 7 and this
                // transaction.
                h.icon.setOnClickListener(new NavigationClickListener(this, 7, details));
                break;

            case 6:
                DetailTextHolder acholder = (DetailTextHolder) holder;
                TransactionDetails2 txnDetails = (TransactionDetails2) ((ArrayList) this.items).get(position);

                acholder.title.setText(txnDetails.reference);
                acholder.subtitle.setText(txnDetails.accountNumber);
                acholder.date.setText(txnDetails.transactionTime);

                // isInternal is compared with 1; any other value, such as 0, leaves the
                // description without the internal suffix.
                if(txnDetails.isInternal == 1) {
                    acholder.description.setText(txnDetails.bankTransaction +" (Internal)");
                } else {
                    acholder.description.setText(txnDetails.bankTransaction);
                }

                // Only the exact text "CREDIT" shows as Cr in the credit colour. The comparison is
                // case-sensitive, so any other value, such as "credit", shows as Dr.
                if(txnDetails.impsTransaction.equals("CREDIT")) {
                    acholder.amount.setText(((TransactionHistory) this.source).getString(R.string.rupee) + " "+ txnDetails.amount +" Cr");
                    acholder.amount.setTextColor(((TransactionHistory) this.source).getResources().getColor(R.color.lightParrotColor));
                } else {
                    acholder.amount.setText(((TransactionHistory) this.source).getString(R.string.rupee)+" "+ txnDetails.amount +" Dr");
                    acholder.amount.setTextColor(((TransactionHistory) this.source).getResources().getColor(R.color.lightRedColor));
                }

                // Success needs responseCode to be exactly "1"; anything else, such as "01",
                // displays failure, and null throws.
                if (txnDetails.responseCode.equals("1")) {
                    acholder.status.setText(((TransactionHistory) this.source).getString(R.string.success));
                    acholder.status.setTextColor(((TransactionHistory) this.source).getResources().getColor(R.color.lightParrotColor));
                } else {
                    acholder.status.setText(((TransactionHistory) this.source).getString(R.string.failure));
                    acholder.status.setTextColor(((TransactionHistory) this.source).getResources().getColor(R.color.lightRedColor));
                }

                // Row taps go through the whole details container with code 8.
                acholder.detailsLayout.setOnClickListener(new NavigationClickListener(this, 8, txnDetails));
                break;

            default:
                AccountSummaryHolder summaryHolder = (AccountSummaryHolder) holder;
                // The default branch covers any mode outside 0 to 6, and source must be a
                // ViewFDAccounts.
                FdAccountDetails accountDetail = (FdAccountDetails) ((ArrayList) this.items).get(position);

                // The views are filled as follows: balanceLabel gets the status, rate the open
                // date, maturity the maturity date, interest the maturity amount and term the
                // interest rate.
                summaryHolder.title.setText("A/C - " + accountDetail.accountNumber);
                summaryHolder.balanceLabel.setText(accountDetail.accountStatus);
                summaryHolder.rate.setText(accountDetail.accountOpenDate);
                summaryHolder.maturity.setText(accountDetail.maturityDate);
                summaryHolder.interest.setText("" + accountDetail.maturityAmount);
                // String concatenation turns the number into text, so interestRate 6.75 becomes
                // "6.75 %".
                summaryHolder.term.setText("" + accountDetail.interestRate + " %");

                // accountDetail.amount goes into subtitle with the rupee prefix and is always
                // shown in the credit colour.
                String billAmount = ((ViewFDAccounts) this.source).getString(R.string.rupee) + " " + accountDetail.amount;
                TextView subtitle = summaryHolder.subtitle;
                subtitle.setText(billAmount);
                subtitle.setTextColor(((ViewFDAccounts) this.source).getResources().getColor(R.color.lightParrotColor));
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // viewType is ignored; mode alone selects the layout and holder, which must match the
        // casts in onBindViewHolder.
        switch (this.mode) {
            case 0:
                // Passing the parent with attachToRoot false gives the row the parent's layout
                // params but leaves attachment to RecyclerView, which rejects item views that
                // already have a parent.
                view = this.inflater.inflate(R.layout.recycler_header, parent, false);
                SimpleTextHolder simpleHolder = new SimpleTextHolder(view);
                simpleHolder.title = (TextView) view.findViewById(R.id.title);
                simpleHolder.subtitle = (TextView) view.findViewById(R.id.subtitle);

                return simpleHolder;

            case 1:
                // Mode 1 binds the balance into title, the name into subtitle and the account
                // number into amount.
                view = inflater.inflate(R.layout.row_card, parent, false);
                CardRowHolder cardHolder = new CardRowHolder(view);
                cardHolder.title = (TextView) view.findViewById(R.id.balance);
                cardHolder.subtitle = (TextView) view.findViewById(2131296963);
                cardHolder.amount = (TextView) view.findViewById(2131296966);
                cardHolder.card = (CardView) view.findViewById(R.id.cardview);

                return cardHolder;

            case 2:
                view = inflater.inflate(R.layout.row_beneficiary_item, parent, false);
                BeneficiaryRowHolder beneficiaryRowHolder = new BeneficiaryRowHolder(view);
                beneficiaryRowHolder.title = (TextView) view.findViewById(R.id.beneficiaryName);
                beneficiaryRowHolder.account = (TextView) view.findViewById(R.id.accountNumber);
                beneficiaryRowHolder.bank = (TextView) view.findViewById(R.id.bankName);
                beneficiaryRowHolder.branch = (TextView) view.findViewById(R.id.branchName);
                beneficiaryRowHolder.type = (TextView) view.findViewById(R.id.beneficiaryType);
                beneficiaryRowHolder.ifsc = (TextView) view.findViewById(R.id.ifsc);
                beneficiaryRowHolder.card = (CardView) view.findViewById(2131297189);
                CardView cardView1 = (CardView) view.findViewById(2131297188);
                // The edit and delete icons found here receive their listeners on every bind.
                beneficiaryRowHolder.editButton = (ImageView) view.findViewById(R.id.editButton);
                beneficiaryRowHolder.deleteButton = (ImageView) view.findViewById(R.id.deleteButton);
                beneficiaryRowHolder.footer = (TextView) view.findViewById(R.id.footer);

                return beneficiaryRowHolder;

            case 3:
                view = this.inflater.inflate(R.layout.row_rechargeplan_item, parent, false);
                RechargePlanViewHolder rechargePlanViewHolder = new RechargePlanViewHolder(view);
                rechargePlanViewHolder.title = (TextView) view.findViewById(2131297041);
                rechargePlanViewHolder.subtitle = (TextView) view.findViewById(2131297063);
                rechargePlanViewHolder.detail = (TextView) view.findViewById(R.id.detail);
                rechargePlanViewHolder.amount = (TextView) view.findViewById(2131297042);
                rechargePlanViewHolder.container = (LinearLayout) view.findViewById(R.id.container);

                return rechargePlanViewHolder;

            case 4: // BankBranch
                view = this.inflater.inflate(R.layout.row_checked_item, parent, false);
                CheckableViewHolder checkableViewHolder = new CheckableViewHolder(view);
                checkableViewHolder.firstLabel = (TextView) view.findViewById(2131297125);
                checkableViewHolder.secondLabel = (TextView) view.findViewById(2131297134);
                checkableViewHolder.thirdLabel = (TextView) view.findViewById(R.id.ifsc);
                LinearLayout cb_linearLayout = (LinearLayout) view.findViewById(R.id.container);
                checkableViewHolder.checkBox = (CheckBox) view.findViewById(R.id.check);

                return checkableViewHolder;

            case 5:
                // Mode 5 uses the recharge-item layout for transaction rows; icon is the view that
                // bind makes clickable.
                view = this.inflater.inflate(R.layout.row_recharge_item, parent, false);

                TransactionRowHolder h = new TransactionRowHolder(view);
                h.title = (TextView) view.findViewById(R.id.name);
                h.date = (TextView) view.findViewById(2131297032);
                h.subtitle = (TextView) view.findViewById(R.id.accountNo);
                h.amount = (TextView) view.findViewById(R.id.amount);
                h.icon = (ImageView) view.findViewById(R.id.proceed);

                return h;

            case 6:
                // Mode 6 holders use the recharge_history layout; detailsLayout is the container
                // bound for taps.
                view = this.inflater.inflate(R.layout.recharge_history, parent, false);
                DetailTextHolder acHolder = new DetailTextHolder(view);
                acHolder.title = (TextView) view.findViewById(R.id.name);
                acHolder.amount = (TextView) view.findViewById(R.id.amount);
                acHolder.subtitle = (TextView) view.findViewById(2131296981);
                acHolder.date = (TextView) view.findViewById(R.id.dateTime);
                acHolder.description = (TextView) view.findViewById(R.id.transactionDescription);
                acHolder.status = (TextView) view.findViewById(R.id.transactionStatus);
                acHolder.detailsLayout = (LinearLayout) view.findViewById(R.id.container);

                return acHolder;

            default:
                // In the default mode, balanceLabel is found under the transactionStatus id and
                // later receives the account status.
                view = this.inflater.inflate(R.layout.row_fd_account, parent, false);
                AccountSummaryHolder summaryHolder = new AccountSummaryHolder(view);
                summaryHolder.title = (TextView) view.findViewById(2131296985);
                summaryHolder.subtitle = (TextView) view.findViewById(R.id.amount);
                summaryHolder.rate = (TextView) view.findViewById(R.id.rate);
                summaryHolder.maturity = (TextView) view.findViewById(R.id.maturity);
                summaryHolder.interest = (TextView) view.findViewById(R.id.interest);
                summaryHolder.term = (TextView) view.findViewById(R.id.tenure);
                summaryHolder.balanceLabel = (TextView) view.findViewById(R.id.transactionStatus);

                return summaryHolder;

        }
    }
}
