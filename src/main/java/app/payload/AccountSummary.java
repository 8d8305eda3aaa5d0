/*
 * Plain holder for a branch's name, address, state, phone and IFSC, with no logic.
 */
package app.payload;

public final class AccountSummary {

    public String branchName;

    public String address;

    public String state;

    public String phone;

    public String ifsc;
}
