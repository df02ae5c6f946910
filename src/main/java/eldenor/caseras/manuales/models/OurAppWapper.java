/*
 * Holds two OurApp references as a plain pair with getters and setters; both stay null until set,
 * and nothing checks the values.
 */
package eldenor.caseras.manuales.models;

public class OurAppWapper {

    private OurApp firstOurApp;
    private OurApp secondOurApp;

    public OurApp getFirstOurApp() {
        return firstOurApp;
    }

    public void setFirstOurApp(OurApp firstOurApp) {
        this.firstOurApp = firstOurApp;
    }

    public OurApp getSecondOurApp() {
        return secondOurApp;
    }

    public void setSecondOurApp(OurApp secondOurApp) {
        this.secondOurApp = secondOurApp;
    }
}
