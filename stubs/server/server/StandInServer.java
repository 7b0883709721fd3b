package server;

/** Placeholder until the server stand-in lands. */
public class StandInServer {
    public static StandInServer start(int port) {
        return new StandInServer();
    }

    public void reset() {
    }
}
