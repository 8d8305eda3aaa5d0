package ui;

import java.util.ArrayList;

/**
 * One recharge plan category of the getAllPlans reply: its name and its plans.
 */
public final class PlanCategory {
    public String name;
    public ArrayList plans;
}
