// Stand-in for Moloco's bundled copy of ktor's Url (tt.r0_2: a is the protocol, whose a is its name; f the
// user; i the URL text), reached by branch 1 of the merged class app.browser.BrowserLambdaProvider, which the
// program never runs.
package tt;

public class r0_2 {
    public static class Protocol {
        public String a = "";
    }

    public Protocol a = new Protocol();
    public String f;
    public String i = "";
}
