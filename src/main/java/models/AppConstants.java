package models;

import android.graphics.Bitmap;

import org.json.JSONArray;

import java.util.ArrayList;

import app.payload.Account;

/**
 * App-wide session and configuration state. BaseActivity.parseCustomerInfo and parseAccounts fill
 * it from the login reply and the account list; the screens read it, and logout clears the token
 * and ids.
 */
public class AppConstants {
    // Customer profile, copied from the login reply by BaseActivity.parseCustomerInfo.
    public static String customerId;
    public static String bankName;
    public static String bankId;
    public static String lastLogin;
    public static String registeredMobile;
    public static String profilePicUrl;
    public static String tcAgreedUrl;
    public static String reportEmail;
    /** Session token: sent with every request and cleared ("") on logout. */
    public static String token = "";
    public static String address;
    public static String kycStatus;
    public static String customerName;
    public static int isFinancial;
    public static int loginExpiryDays;
    public static int isTpinAvailable;
    public static int isChannelSettingsAvailable;
    public static boolean isSecurityQuestionsAnswered;
    public static boolean isTpinSet;
    public static boolean isImpsAvailable;
    public static boolean isNeftAvailable;
    public static boolean isRtgsAvailable;
    public static boolean isBillDeskAvailable;
    public static boolean isCppsAvailable;
    public static boolean isAtmOnOffAvailable;
    public static boolean isFdBookingAvailable;
    public static boolean blockEstatementRegistration;
    public static boolean securityQuestionsAnsweredEnabled;

    // Account lists, rebuilt by BaseActivity.parseAccounts.
    public static JSONArray accountsJson = new JSONArray();
    public static ArrayList<String> accountNumbers = new ArrayList<>();
    public static ArrayList<String> transferAccountNumbers = new ArrayList<>();
    public static ArrayList<Account> dashboardAccounts = new ArrayList<>();
    public static ArrayList<Account> impsAccounts = new ArrayList<>();
    public static ArrayList<Account> transferAccounts = new ArrayList<>();

    // Lists that the screens show as they stand.
    public static ArrayList<String> requestTypeList = new ArrayList<>();
    public static ArrayList<String> rechargeTypes = new ArrayList<>();

    public static String accountNumber;
    public static Bitmap qrCodeBitmap;
    /** "1" makes the dashboard reload the accounts once on its next start. */
    public static String activeAccountListStatus;
    public static String transactionStatus;
    public static String sessionId;
    public static boolean useSecureUrl;
    public static boolean useTypeCode;
    public static boolean isAtmRegistered;
    public static boolean showOptionOne;

    // Request values.
    /** The app's channel, as DeviceIdUtils.appChannel. */
    public static String channel = "M";
    public static String appName;
    public static String serviceCode;
    public static String platform;
    public static String promoCode;
    public static String aggregatorId;
    public static String retailerId;
    public static String retailerName;
    public static String userReference;
    public static String defaultIfsc;
    public static String defaultTransferType;
    public static final String CUSTOMER_ID = "customerId";

    // Navigation drawer permissions.
    public static int userType;
    public static int dashboardType;
    public static boolean canViewAccounts;
    public static boolean canTransferImps;
    public static boolean canTransferNeft;
    public static boolean canRequestChequebook;
    public static boolean canEditCustomer;
    public static boolean canUpdateRemarks;

    // Folder of the saved profile picture, and the keys of the customer document sections.
    public static final String folderName = "profile";
    public static final String customerInfoKey = "customerInfo";
    public static final String employmentInfoKey = "employmentInfo";
    public static final String nomineeInfoKey = "nomineeInfo";
    public static final String documentInfoKey = "documentInfo";
    public static final String familyInfoKey = "familyInfo";
    public static final String commitmentInfoKey = "commitmentInfo";

    public static void setTransactionStatus(String status) {
        transactionStatus = status;
    }

    public static String getCustomerName() {
        return customerName;
    }

    public static String getCustomerMobile() {
        return registeredMobile;
    }
}
