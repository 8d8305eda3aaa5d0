/*
 * Routes an item tap to one of seven behaviours chosen by kind. Kinds 3 and 5 copy a picked bank's
 * name into a bank field, kind 4 starts the screen for a tapped grid cell, and kinds 6 to 9 fill a
 * transfer screen with the picked beneficiary and close its search dialog. The target must be of
 * the type that the kind casts it to, or the tap throws ClassCastException. Each case ends with
 * return, so no case falls into the next.
 */
package watchers;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import app.imps.activities.BeneficiaryAdd;
import app.imps.activities.BranchList;
import app.imps.activities.Calculator;
import app.imps.activities.ChangeLanguage;
import app.imps.activities.Chatbot;
import app.imps.activities.HolidayList;
import app.imps.activities.LoginOtherServices;
import app.imps.activities.RatesList;
import app.imps.activities.ValidateCustomer;
import app.imps.activities.QuickTransfer;
import app.imps.activities.TransferIMPS;
import app.imps.activities.TransferNeft;
import app.imps.activities.TransferWithinAccount;
import app.imps.activities.TransferWithinBank;
import app.listeners.TransferImpsClickListener;
import app.listeners.TransferNeftClickListener;
import app.listeners.TransferWithinAccountClickListener;
import app.listeners.TransferWithinBankClickListener;
import app.payload.BankItem;
import app.payload.BeneficiaryInfo;

/**
 * Item-click listener shared by several lists; the kind picks the list and the target is its
 * screen or listener.
 */
public final class CallbackItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Picks the branch of onItemClick; only 3 to 9 do anything, and any other value makes a tap do
     * nothing.
     */
    public final int kind;
    /**
     * Cast on each tap: a BeneficiaryAdd, LoginOtherServices or QuickTransfer for kinds 3 to 5,
     * and for kinds 6 to 9 a transfer screen's click listener, whose activity field is the screen
     * that gets changed.
     */
    public final Object target;

    public CallbackItemClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (this.kind) {
            case 3: {
                // A bank suggestion picked in the add-beneficiary bank field: the field shows its name.
                BeneficiaryAdd beneficiaryAdd = (BeneficiaryAdd) this.target;
                // The item is read from the adapter that was tapped, so the position is taken in
                // whatever list that adapter shows at the moment.
                BankItem bank = (BankItem) parent.getItemAtPosition(position);
                beneficiaryAdd.bankInput.setText(bank.name);
                return;
            }
            case 4:
                // The other-services grid: the position follows the order of the service names and
                // icons.
                LoginOtherServices services = (LoginOtherServices) this.target;
                // Positions 0 to 5 open one screen each; for example a tap on the fourth cell,
                // position 3, opens RatesList.
                switch (position) {
                    case 0:
                        services.startActivity(new Intent(services, BranchList.class));
                        return;
                    case 1:
                        services.startActivity(new Intent(services, HolidayList.class));
                        return;
                    case 2:
                        services.startActivity(new Intent(services, Calculator.class));
                        return;
                    case 3:
                        services.startActivity(new Intent(services, RatesList.class));
                        return;
                    case 4:
                        services.startActivity(new Intent(services, ChangeLanguage.class));
                        return;
                    case 5:
                        services.startActivity(new Intent(services, Chatbot.class));
                        return;
                    // Any position from 6 up goes to ValidateCustomer with the ACTIVITY extra
                    // "ResetDevice"; every inner branch returns, which keeps control from falling
                    // into case 5.
                    default:
                        services.startActivity(new Intent(services, ValidateCustomer.class).putExtra("ACTIVITY", "ResetDevice"));
                        return;
                }
            case 5: {
                // A bank suggestion picked in the quick-transfer bank field: the field shows its name.
                QuickTransfer quickTransfer = (QuickTransfer) this.target;
                BankItem bank = (BankItem) parent.getItemAtPosition(position);
                quickTransfer.bankNameInput.setText(bank.name);
                return;
            }
            // Cases 6 to 9: a beneficiary picked in the search dialog of a transfer screen (the
            // target is that screen's click listener). The row is read from the list, which the
            // search filter may have narrowed, and the dialog is closed.
            case 6: {
                // The name goes to accountLabel, the account number both to beneficiaryLabel and
                // to bankName, and the id to selectedAccount.
                TransferIMPS imps = ((TransferImpsClickListener) this.target).activity;
                BeneficiaryInfo beneficiary = (BeneficiaryInfo) parent.getItemAtPosition(position);
                imps.accountLabel.setText(beneficiary.name);
                imps.beneficiaryLabel.setText(beneficiary.beneficiaryAccount);
                imps.bankName = beneficiary.beneficiaryAccount;
                imps.selectedAccount = beneficiary.id;
                imps.progressDialog.dismiss();
                return;
            }
            case 7: {
                // Here the name lands in amountText and the IFSC in statusText, while accountType
                // keeps the account number and selectedBankName the id.
                TransferNeft neft = ((TransferNeftClickListener) this.target).activity;
                BeneficiaryInfo beneficiary = (BeneficiaryInfo) parent.getItemAtPosition(position);
                neft.amountText.setText(beneficiary.name);
                neft.statusText.setText(beneficiary.ifsc);
                neft.accountType = beneficiary.beneficiaryAccount;
                neft.selectedBankName = beneficiary.id;
                neft.progressDialog.dismiss();
                return;
            }
            case 8: {
                // Cases 8 and 9 do the same steps on their own screens: the name is shown in
                // balanceText, sourceAccount takes the account number and selectedAccount the id,
                // and the screen's dialog field is the one dismissed.
                TransferWithinAccount withinAccount = ((TransferWithinAccountClickListener) this.target).activity;
                BeneficiaryInfo beneficiary = (BeneficiaryInfo) parent.getItemAtPosition(position);
                withinAccount.balanceText.setText(beneficiary.name);
                withinAccount.sourceAccount = beneficiary.beneficiaryAccount;
                withinAccount.selectedAccount = beneficiary.id;
                withinAccount.dialog.dismiss();
                return;
            }
            case 9: {
                TransferWithinBank withinBank = ((TransferWithinBankClickListener) this.target).activity;
                BeneficiaryInfo beneficiary = (BeneficiaryInfo) parent.getItemAtPosition(position);
                withinBank.balanceText.setText(beneficiary.name);
                withinBank.sourceAccount = beneficiary.beneficiaryAccount;
                withinBank.selectedAccount = beneficiary.id;
                withinBank.dialog.dismiss();
                return;
            }
            default:
                return;
        }
    }
}
