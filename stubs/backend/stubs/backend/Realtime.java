// Part of the stand-in backend (stubs/backend): the socket.io server the app's realtime client connects to.
package stubs.backend;

import com.corundumstudio.socketio.AuthorizationResult;
import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOServer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;

/**
 * A Socket.IO (Engine.IO v4) server on its own port. A client names its access token in the handshake query
 * ("authorization"); it joins the room of that account and gets the events of the account's orders.
 */
class Realtime implements BackendState.Events {

    private final SocketIOServer server;
    private final ObjectMapper mapper = new ObjectMapper();
    final int port;

    Realtime(BackendState state) throws IOException {
        try (ServerSocket probe = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = probe.getLocalPort();
        }
        Configuration configuration = new Configuration();
        configuration.setHostname("127.0.0.1");
        configuration.setPort(port);
        configuration.setAuthorizationListener(handshake -> {
            BackendState.Session session = state.sessionOf(handshake.getSingleUrlParam("authorization"));
            return session == null ? AuthorizationResult.FAILED_AUTHORIZATION
                    : AuthorizationResult.SUCCESSFUL_AUTHORIZATION;
        });
        server = new SocketIOServer(configuration);
        server.addConnectListener(client -> {
            BackendState.Session session = state.sessionOf(client.getHandshakeData().getSingleUrlParam("authorization"));
            if (session == null) {
                client.disconnect();
            } else {
                client.joinRoom(room(session.account));
            }
        });
        server.start();
    }

    @Override
    public void emit(BackendState.Account account, String event, JsonObject payload) {
        try {
            server.getRoomOperations(room(account)).sendEvent(event, mapper.readTree(payload.toString()));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Clients connected for the account. */
    int clients(BackendState.Account account) {
        return server.getRoomOperations(room(account)).getClients().size();
    }

    void stop() {
        server.stop();
    }

    private static String room(BackendState.Account account) {
        return "account-" + account.id;
    }
}
