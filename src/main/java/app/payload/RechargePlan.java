/*
 * Serializable recharge plan with amount, talk time, validity, plan id and description, all kept
 * as text.
 */
package app.payload;

import java.io.Serializable;

public final class RechargePlan implements Serializable {

    public String rechargeAmount;

    public String talkTime;

    public String validity;

    public String rechargePlanId;

    public String rechargeDescription;

    @Override
    public final String toString() {
        // Prints all five fields; the label is not the class name.
        return "BilldeskPlans{" +
                "rechargeAmount='" + rechargeAmount + '\'' +
                ", talkTime='" + talkTime + '\'' +
                ", validity='" + validity + '\'' +
                ", rechargePlanId='" + rechargePlanId + '\'' +
                ", rechargeDescription='" + rechargeDescription + '\'' +
                '}';
    }
}
