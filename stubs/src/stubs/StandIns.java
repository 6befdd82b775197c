/*
 * Starts the two stand-in servers in one process: the trading REST service (ports 6000 and 5984,
 * stubs/trading/TradingServer) and the Lightstreamer push server (port 80, stubs/push/PushServer),
 * both seeded from stubs/data.json. An order sent, edited or cancelled makes the push server send
 * that user's account action, as the real servers do.
 */
package stubs;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import stubs.push.PushServer;
import stubs.trading.TradingServer;

public final class StandIns {

    public static TradingServer trading;
    public static PushServer push;

    /** Starts both servers once per process; a later call puts the trading data back as the file has it. */
    public static synchronized void start() {
        Path data = Paths.get(System.getProperty("stubs.data", "stubs/data.json"));
        if (trading != null) {
            trading.reset(data);
            return;
        }
        push = PushServer.start(80, data);
        trading = TradingServer.start(6000, 5984, data, (broker, username) -> {
            Map<String, String> fields = new HashMap<>();
            fields.put("Key", "action");
            fields.put("Value", "getbothorders");
            push.publish(broker + "_" + username, fields);
        });
    }

    private StandIns() {
    }
}
