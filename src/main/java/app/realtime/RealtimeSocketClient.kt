/*
 * Keeps a Socket.IO connection in step with the app's foreground state and turns server events
 * into OrderState values on one shared flow. A lifecycle observer started at construction calls
 * stop() on foreground, which builds the socket lazily through createSocket and connects it, and
 * calls disconnectInBackground otherwise. registerEventListeners routes each server event to a
 * handler that decodes the first argument, maps it, and emits the result on _events, or emits a
 * Text state if that throws. The socket field and the connecting flag are shared between socket
 * callbacks and the public calls, and reset clears both and cancels the observer's scope.
 */
package app.realtime

import app.fragment.transition.getJson
import app.fragment.transition.getMainScope
import config.ServerUrlDefaults
import app.order.mapper.OrderDetailsMapper
import app.order.mapper.StopMapper
import order.model.DriverLocation
import app.socketio.eventmodels.MenuErrorItemStateEventModel
import app.socketio.eventmodels.OrderSearchingEventModel
import app.socketio.eventmodels.UpdateEstimateEventModel
import app.events.AppEvents
import app.map.AppLifecycle
import app.map.AppLifecycle.AppState
import app.onboarding.mapper.OrderMapper
import app.onboarding.mapper.SummaryMapper
import app.socketio.models.ShortcutFloatingMessageEventModel
import notice.MenuErrorItemStateMapper
import app.order.model.OrderInfoModel
import app.order.model.OrderResponseModel
import app.session3.AppPreferences
import app.session3.DeviceInfo
import app.session3.SessionManager
import shortcut.ShortcutResponseModel
import app.order.state.OrderState
import io.socket.client.IO
import io.socket.client.Socket
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString
import okhttp3.OkHttpClient
import org.json.JSONObject
import java.net.URISyntaxException
import java.util.concurrent.atomic.AtomicBoolean

class RealtimeSocketClient(
    private val okHttpClient: OkHttpClient
) : Session {

    /**
     * Null until createSocket succeeds, and null again after reset, so the next stop() builds a
     * fresh socket with fresh listeners.
     */
    private var socket: Socket? = null
    private var socketOptions: IO.Options? = null

    /**
     * Set only by the compareAndSet in stop(), so repeated stop() calls issue one connect() per
     * attempt. It is cleared on connect, disconnect, connect_error, disconnectInBackground and
     * reset, and any of these allows the next connect.
     */
    private val connecting = AtomicBoolean(false)
    /**
     * Holds only the lifecycle observer. SupervisorJob keeps one failed child from cancelling the
     * others. After reset cancels it, the observer does not run again for this instance.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /**
     * With the default replay of 0 and no buffer, an emit while nobody collects is dropped. With
     * collectors, emit suspends until each has received the value.
     */
    private val _events = MutableSharedFlow<OrderState>()
    private val events: SharedFlow<OrderState> = _events

    /**
     * Constructing the client is enough to start following foreground and background changes.
     */
    init {
        startAppStateObserver()
    }

    /**
     * Socket listener callbacks are not suspend functions, so the Empty state is emitted from a
     * coroutine launched in the scope from getMainScope.
     */
    private fun onConnect(self: RealtimeSocketClient, socket: Socket, args: Array<out Any>) {
        self.connecting.set(false)
        getMainScope().launch {
            self._events.emit(OrderState.Empty())
        }
    }

    private fun onConnecting(socket: Socket, args: Array<out Any>) {
    }

    private fun onReconnect(socket: Socket, args: Array<out Any>) {
    }

    private fun onReconnecting(socket: Socket, args: Array<out Any>) {
    }

    private fun onDisconnect(self: RealtimeSocketClient, socket: Socket, args: Array<out Any>) {
        self.connecting.set(false)
    }

    /**
     * An error that arrives while the app is in the background disconnects the socket instead of
     * leaving it to retry under the unlimited reconnection set in createSocket.
     */
    private fun onConnectError(self: RealtimeSocketClient, socket: Socket, args: Array<out Any>) {
        self.connecting.set(false)

        if (AppLifecycle.stateFlow.value == AppState.BACKGROUND) {
            self.disconnectInBackground()
        }
    }

    private fun onError(socket: Socket, args: Array<out Any>) {
        val msg = (args.lastOrNull()).toString()
    }

    /**
     * Maps server event names to handlers. All handlers except endConcludingOrder decode args[0]
     * and emit on _events.
     */
    private fun registerEventListeners(socket: Socket) {
        val self = this

        socket.on("updateOrder") { args ->
            handleUpdateOrder(socket, self, args)
        }

        socket.on("updateDriverLocation") { args ->
            handleUpdateDriverLocation(socket, self, args)
        }

        socket.on("endConcludingOrder") { args ->
            handleEndConcludingOrder(socket, args)
        }

        socket.on("notification") { args ->
            handleNotification(socket, self, args)
        }

        socket.on("shortcutFloatingMessage") { args ->
            handleShortcutFloatingMessage(socket, self, args)
        }

        socket.on("newShortcut") { args ->
            handleNewShortcut(socket, self, args)
        }

        socket.on("rateOrder") { args ->
            handleRateOrder(socket, self, args)
        }

        socket.on("searchingMessages") { args ->
            handleSearchingMessages(socket, self, args)
        }

        socket.on("updateEstimate") { args ->
            handleUpdateEstimate(socket, self, args)
        }
    }

    /**
     * The payload needs a string "action" and a string "order" that holds the order as JSON text
     * and is decoded a second time. A missing key makes getString throw, which ends in a Text
     * state. A non-JSONObject argument or a null mapping emits nothing.
     */
    private fun handleUpdateOrder(socket: Socket, self: RealtimeSocketClient, args: Array<out Any>) {
        getMainScope().launch {
            try {
                val json = (args.firstOrNull() as? JSONObject) ?: return@launch
                val action = json.getString("action")
                val response = json.getString("order")
                val orderModel = getJson().decodeFromString<OrderResponseModel>(response)
                val orderInfoModel = OrderMapper.INSTANCE.map(orderModel) ?: return@launch

                val state = OrderState.OrderDetails(orderInfoModel)
                val orderState = OrderState.Ordered(orderInfoModel)
                // The "cancelOrder" action yields OrderDetails (the order is dropped and the list
                // reloaded). Every other action, including unknown ones, yields Ordered.
                val result: OrderState = if (action == "cancelOrder") state else orderState
                self._events.emit(result)
            } catch (e: Exception) {
                self._events.emit(OrderState.Text(e.message))
            }
        }
    }

    private fun handleUpdateDriverLocation(
        socket: Socket,
        self: RealtimeSocketClient,
        args: Array<out Any>
    ) {
        getMainScope().launch {
            try {
                val json = (args.firstOrNull() as? JSONObject) ?: return@launch
                // The org.json object is serialized back to text so that the kotlinx decoder can
                // read it. The same round trip is used by the handlers below.
                val location = getJson().decodeFromString<DriverLocation>(json.toString())
                self._events.emit(OrderState.DriverLocated(location))
            } catch (e: Exception) {
                self._events.emit(OrderState.Text(e.message))
            }
        }
    }

    /**
     * The payload is ignored, and nothing is emitted on _events.
     */
    private fun handleEndConcludingOrder(socket: Socket, args: Array<out Any>) {
        AppEvents.removeConcludingOrder()
    }

    private fun handleNotification(socket: Socket, self: RealtimeSocketClient, args: Array<out Any>) {
        getMainScope().launch {
            try {
                val json = (args.firstOrNull() as? JSONObject) ?: return@launch
                val model = getJson().decodeFromString<MenuErrorItemStateEventModel>(json.toString())
                val latest = MenuErrorItemStateMapper.map(model) ?: return@launch

                self._events.emit(OrderState.Notice(latest))
            } catch (e: Exception) {
                self._events.emit(OrderState.Text(e.message))
            }
        }
    }

    private fun handleShortcutFloatingMessage(
        socket: Socket,
        self: RealtimeSocketClient,
        args: Array<out Any>
    ) {
        getMainScope().launch {
            try {
                val json = (args.firstOrNull() as? JSONObject) ?: return@launch
                val model = getJson().decodeFromString<ShortcutFloatingMessageEventModel>(json.toString())
                // A message without a shortcutId, or one the mapper cannot turn into a stop, is
                // dropped silently.
                val shortcutId = model.shortcutId ?: return@launch
                val floatingMessage =
                    StopMapper.instance.toStop(model.floatingMessageModel, shortcutId) ?: return@launch

                self._events.emit(OrderState.FloatingMessage(floatingMessage))
            } catch (e: Exception) {
                self._events.emit(OrderState.Text(e.message))
            }
        }
    }

    private fun handleNewShortcut(socket: Socket, self: RealtimeSocketClient, args: Array<out Any>) {
        getMainScope().launch {
            try {
                val json = (args.firstOrNull() as? JSONObject) ?: return@launch
                val response = getJson().decodeFromString<ShortcutResponseModel>(json.toString())
                val shortcut = OrderDetailsMapper.instance.map(response) ?: return@launch

                self._events.emit(OrderState.Shortcut(shortcut))
            } catch (e: Exception) {
                self._events.emit(OrderState.Text(e.message))
            }
        }
    }

    private fun handleRateOrder(socket: Socket, self: RealtimeSocketClient, args: Array<out Any>) {
        getMainScope().launch {
            try {
                val json = (args.firstOrNull() as? JSONObject) ?: return@launch
                val orderInfo = getJson().decodeFromString<OrderInfoModel>(json.toString())
                self._events.emit(OrderState.OrderInfo(orderInfo))
            } catch (e: Exception) {
                self._events.emit(OrderState.Text(e.message))
            }
        }
    }

    private fun handleSearchingMessages(
        socket: Socket,
        self: RealtimeSocketClient,
        args: Array<out Any>
    ) {
        getMainScope().launch {
            try {
                val json = (args.firstOrNull() as? JSONObject) ?: return@launch
                val model = getJson().decodeFromString<OrderSearchingEventModel>(json.toString())
                val summaryModel = SummaryMapper.INSTANCE.map(model) ?: return@launch

                self._events.emit(OrderState.OrderSearching(summaryModel))
            } catch (e: Exception) {
                self._events.emit(OrderState.Text(e.message))
            }
        }
    }

    private fun handleUpdateEstimate(socket: Socket, self: RealtimeSocketClient, args: Array<out Any>) {
        getMainScope().launch {
            try {
                val json = (args.firstOrNull() as? JSONObject) ?: return@launch
                val model = getJson().decodeFromString<UpdateEstimateEventModel>(json.toString())
                // Events without an orderId emit nothing.
                val orderId = model.orderId ?: return@launch
                self._events.emit(OrderState.Delay(orderId))
            } catch (e: Exception) {
                self._events.emit(OrderState.Text(e.message))
            }
        }
    }

    // Connects while the app is in the foreground, disconnects otherwise.
    private fun startAppStateObserver() {
        scope.launch {
            AppLifecycle.stateFlow
                .debounce(1_000)
                .collectLatest { state ->
                    if (state == AppState.FOREGROUND) stop() else disconnectInBackground()
                }
        }
    }

    /**
     * With no access token it returns early and leaves socket null, so each later stop() tries
     * again.
     */
    private fun createSocket() {
        val token = AppPreferences.accessToken ?: return

        // Each parameter is written with a leading "&" and sent as the connection query string.
        val query = buildString {
            append("&authorization=")
            append(token)
            append("&context=CUSTOMER")
            append("&deviceName=")
            append(DeviceInfo.getDeviceName())
            append("&platform=")
            append(DeviceInfo.getOSName())
            append("&platformVersion=")
            append(DeviceInfo.getSdkVersionString())
            append("&appVersion=")
            append(DeviceInfo.getAppVersion())
            append("&deviceUUID=")
            append(DeviceInfo.getDeviceId())
            append("&bundleId=am.quanoza.main")
        }

        // Websocket only, with OkHttp for both HTTP calls and websockets, a 45 s timeout and
        // endless reconnection. With a base delay of 1000 ms and a factor of 0.5, the first retry
        // waits about 500 to 1500 ms, and later retries grow but stay capped at 5000 ms.
        socketOptions = IO.Options().apply {
            callFactory = okHttpClient
            webSocketFactory = okHttpClient
            this.query = query
            timeout = 45_000L
            forceNew = false
            transports = arrayOf("websocket")
            reconnection = true
            reconnectionAttempts = Int.MAX_VALUE
            reconnectionDelay = 1_000L
            reconnectionDelayMax = 5_000L
            randomizationFactor = 0.5
        }

        val url = ServerUrlDefaults.socketUrl()
        // A malformed URL leaves socket null, so no listeners are registered and stop() tries to
        // build the socket again on its next call.
        socket = try {
            IO.socket(url, socketOptions)
        } catch (e: URISyntaxException) {
            e.toString()
            null
        }

        // Listeners are attached before stop() calls connect(), so the first events after
        // connecting are not missed.
        socket?.let { s ->
            registerEventListeners(s)
            registerConnectionListeners(s)
        }
    }

    private fun registerConnectionListeners(socket: Socket) {
        val self = this

        socket.on("connect") { args ->
            onConnect(self, socket, args)
        }

        socket.on("connecting") { args ->
            onConnecting(socket, args)
        }

        socket.on("reconnect") { args ->
            onReconnect(socket, args)
        }

        socket.on("reconnecting") { args ->
            onReconnecting(socket, args)
        }

        socket.on("disconnect") { args ->
            onDisconnect(self, socket, args)
        }

        socket.on("connect_error") { args ->
            onConnectError(self, socket, args)
        }

        socket.on("error") { args ->
            onError(socket, args)
        }
    }

    // Emits a hard-coded sample shuttle shortcut with a random id.
    override fun start() {
        // Runs in a new scope of its own rather than in scope, so reset does not cancel it.
        CoroutineScope(Dispatchers.Default).launch {
            val json =
                """
                {"id":"${(1000..100_000).random()}","ttl":30,"state":{"is_enabled":true,"disabled_message":"This shortcut is disabled"},"details":{"key":"shuttle_main","name":{"hy":"Shuttle_hy","ru":"Shuttle_ru","en":"Shuttle_en"}},"type":{"name":"shuttle"},"badge":{"message":{"hy":"new_hy","ru":"new_ru","en":"new_en"},"alignment":"right","color":"#E83A3A"},"floating_message":{"message":{"hy":"Floating_message_hy","ru":"Floating_message_ru","en":"Floating_message_en"},"ttl":10}}
                
                """.trimIndent()
            // The random id falls in 1000..100000, so repeated calls usually produce shortcuts
            // with different ids. The JSON goes through the same decode and mapping path as
            // newShortcut.
            val response = getJson().decodeFromString<ShortcutResponseModel>(json)
            val shortcut = OrderDetailsMapper.instance.map(response) ?: return@launch

            val state = OrderState.Shortcut(shortcut)
            _events.emit(state)
        }
    }

    /**
     * Despite its name, this opens the connection. It does nothing without a session, creates the
     * socket on first use, returns early if already connected, and connects only when no attempt
     * is already in progress.
     */
    override fun stop() {
        if (!SessionManager.hasSession()) return

        if (socket == null) {
            createSocket()
        }

        if (socket?.connected() == true) return

        if (connecting.compareAndSet(false, true)) {
            socket?.connect()
        }
    }

    /**
     * off() with no arguments removes every listener, and socket and socketOptions are set to
     * null, so a later stop() rebuilds both. Cancelling scope stops the lifecycle observer for
     * good.
     */
    override fun reset() {
        socket?.disconnect()
        socket?.off()
        connecting.set(false)
        scope.cancel()
        socket = null
        socketOptions = null
    }

    /**
     * Exposes the read-only view, so callers can collect but cannot emit.
     */
    override fun getHandle(): SharedFlow<OrderState> {
        return events
    }

    /**
     * Called by the lifecycle observer and on connect_error in the background. It clears
     * connecting so that the next stop() can connect again.
     */
    fun disconnectInBackground() {
        connecting.set(false)
        socket?.disconnect()
    }
}
