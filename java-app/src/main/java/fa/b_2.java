package fa;

// Stand-in for an absent class of the first commit whose hidden password check PasswordLoginActivity calls: matches nothing.
public class b_2 {
    private static final b_2 INSTANCE = new b_2();
    public static b_2 a() { return INSTANCE; }
    public boolean b(String pwd) { return false; }
    public boolean c(String pwd) { return false; }
}
