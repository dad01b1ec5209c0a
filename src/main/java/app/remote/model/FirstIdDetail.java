/*
 * Simple XML mapping of a FirstIDDetail reply: identity and contact fields, two permission flags,
 * a result code with descriptions, and a list of linked accounts. Every element is optional and
 * the root is non-strict, so unknown elements are skipped and missing ones leave defaults, null
 * for strings and lists and false for the flags. AccountInfo objects fill the accounts list, and
 * ChannelInfo and PaymentMethodInfo are further nested shapes that follow the same optional,
 * non-strict rules.
 */
package app.remote.model;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "FirstIDDetail", strict = false)
public final class FirstIdDetail {

    @Element(name = "UserID", required = false)        public String userId;
    @Element(name = "FirstID", required = false)       public String firstId;
    @Element(name = "Name", required = false)          public String name;
    @Element(name = "Email", required = false)         public String email;
    @Element(name = "PhoneNumber", required = false)   public String phoneNumber;
    @Element(name = "ProfileImage", required = false)  public String profileImage;
    @Element(name = "UsernameDorsafen", required = false) public String usernameDorsafen;
    @Element(name = "PasswordDorsafen", required = false) public String passwordDorsafen;
    /**
     * Primitive booleans: a missing AllowStream or AllowShop element reads as false, so it cannot
     * be told apart from an explicit false.
     */
    @Element(name = "AllowStream", required = false)   public boolean allowStream;
    @Element(name = "AllowShop", required = false)     public boolean allowShop;
    @Element(name = "ResultCode", required = false)    public String resultCode;
    @Element(name = "ResultDesc", required = false)    public String resultDesc;
    @Element(name = "ResultDesc_Eng", required = false) public String resultDescEng;

    /**
     * Holds a ChannelCode and ChannelName pair, both optional; unknown child elements are ignored.
     */
    @Root(strict = false)
    public static final class ChannelInfo {
        @Element(name = "ChannelCode", required = false) public String channelCode;
        @Element(name = "ChannelName", required = false) public String channelName;
    
        public ChannelInfo() {}
        
        public ChannelInfo(String channelCode, String channelName) {
            this.channelCode = channelCode;
            this.channelName = channelName;
        }
    }

    @Root(strict = false)
    public static final class PaymentMethodInfo {
        @Element(name = "PaymentMethod", required = false) public String paymentMethod;
        
        public PaymentMethodInfo() {}
        
        public PaymentMethodInfo(String paymentMethod) {
            this.paymentMethod = paymentMethod;
        }
    }

    /**
     * Inline list: each Accounts element sits directly under the root with no wrapper, and with
     * none present the list stays null, not empty.
     */
    @ElementList(entry = "Accounts", inline = true, required = false)
    public List<AccountInfo> accounts;

    @Root(strict = false)
    public static final class AccountInfo {
        @Element(name = "AccountNo", required = false) public String accountNo;
        @Element(name = "Provider", required = false)  public String provider;
        
        public AccountInfo() {}

        public AccountInfo(String accountNo, String provider) {
            this.accountNo = accountNo;
            this.provider = provider;
        }
    }

    /**
     * Simple XML calls this no-argument constructor before filling fields, and each nested class's
     * empty constructor serves the same role.
     */
    public FirstIdDetail() {}

    /**
     * Sets every field in declared order; the accounts list is stored by reference, so later
     * changes to the caller's list show through here.
     */
    public FirstIdDetail(String userId, String firstId, String name, String email,
            String phoneNumber, String profileImage, String usernameDorsafen, String passwordDorsafen,
            boolean allowStream, boolean allowShop, String resultCode, String resultDesc,
            String resultDescEng, List<AccountInfo> accounts) {
        this.userId = userId;
        this.firstId = firstId;
        this.name = name;
        this.email = email;
        this.phoneNumber = phoneNumber;
        this.profileImage = profileImage;
        this.usernameDorsafen = usernameDorsafen;
        this.passwordDorsafen = passwordDorsafen;
        this.allowStream = allowStream;
        this.allowShop = allowShop;
        this.resultCode = resultCode;
        this.resultDesc = resultDesc;
        this.resultDescEng = resultDescEng;
        this.accounts = accounts;
    }
}
