package stubserver;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** A registered user. Areas read and change these fields directly. */
public class User {
    /** check_auth codes: the app knows these three. */
    public static final int AUTH_NONE = 0, AUTH_OK = 5, AUTH_REFUSED = 10;

    public final int id;
    public final String phone;
    public String password;
    /** Null until the payment password is set. */
    public String payPassword;
    /** Who invited them (null for none); a user's invitation code is their phone. */
    public final User inviter;
    /** user_type: 0 ordinary, 1 VIP. agent_level: 0 none, higher is an agent level. */
    public int level;
    public int agentLevel;
    /** Real-name verification: AUTH_NONE, AUTH_OK or AUTH_REFUSED, with the refusal reason. */
    public int auth = AUTH_NONE;
    public String authReason = "";
    public String name = "";
    public String sex = "";
    /** Profit that can be withdrawn. */
    public double money;
    public final String registered = StubServer.now();
    /** Bound bank cards, each in the JSON shape of a bank/mybank item (bank_card_name, ...). */
    public final List<Map<String, Object>> cards = new ArrayList<>();
    /** "channel card-number" of the cards bound to a payment channel (see BankApi.bind). */
    final Set<String> bound = new HashSet<>();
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
