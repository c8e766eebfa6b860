package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/** A registered user. Areas read and change these fields directly. */
public class User {
    /** check_auth codes: the app knows these three. */
    public static final int AUTH_NONE = 0, AUTH_OK = 5, AUTH_REFUSED = 10;

    public final int id;
    public final String phone;
    public String password;
    /** Null until the payment password is set. */
    public String payPassword;
    /** The user's own invitation code, and who invited them (null for none). */
    public String inviteCode;
    public final User inviter;
    /** user_type: 0 ordinary, 1 VIP. agent_level: 0 none, higher is an agent level. */
    public int level;
    public int agentLevel;
    /** Real-name verification: AUTH_NONE, AUTH_OK or AUTH_REFUSED, with the refusal reason. */
    public int auth = AUTH_NONE;
    public String authReason = "";
    public String name = "";
    public String sex = "";
    public String idCard = "";
    /** Profit that can be withdrawn. */
    public double money;
    public final String registered = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    /** Bound bank cards, each in the JSON shape of a bank/mybank item (bank_card_name, ...). */
    public final List<Map<String, Object>> cards = new ArrayList<>();
    /**
     * Orders that this user's payments, collections and plans made, newest last, each in the JSON
     * shape of a bank/bill item (order_id, payment_status, created_at, amount, service_charge, ...)
     * plus "type", the bill list that shows it. The areas that take payments add to it.
     */
    public final List<Map<String, Object>> orders = new ArrayList<>();

    User(int id, String phone, String password, User inviter) {
        this.id = id;
        this.phone = phone;
        this.password = password;
        this.inviter = inviter;
    }
}
