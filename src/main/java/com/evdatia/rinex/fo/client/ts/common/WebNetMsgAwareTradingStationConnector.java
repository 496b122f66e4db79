/*
 * Holds at most one TCP link. connect drops any earlier one, opens a socket, starts a daemon
 * reader thread for it and starts a daemon timer that sends a heartbeat at once and then every
 * interval. The reader passes each frame to the processor registered for its id, which converts
 * it; the result is audit-logged and processed, all on the reader thread. Writes from callers and
 * from the timer share the object's lock, so frames never interleave. A reader tears the link down
 * only while its socket is still the current one, so an old reader cannot undo a reconnect.
 */
package com.evdatia.rinex.fo.client.ts.common;

import com.evdatia.rinex.common.util.logging.GeneralAuditLogger;
import com.evdatia.rinex.fo.client.ts.common.lang.SecurityContext;
import com.evdatia.rinex.fo.client.ts.common.model.extra.ConnectionProfile;
import com.evdatia.rinex.fo.clientapi.msg.BaseWebMsg;
import com.evdatia.rinex.fo.clientapi.msg.web.WebHeartbeatReqMsg;
import com.evdatia.rinex.fo.clientapi.net.msg.WebNetMsg;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * TCP connection that sends BaseWebMsg frames, reads WebNetMsg frames on its own thread and hands
 * each to the processor registered for its id, and sends a heartbeat every HEARTBEAT_INTERVAL.
 */
public class WebNetMsgAwareTradingStationConnector implements TradingStationConnector<WebNetMsg, BaseWebMsg> {

	/**
	 * Milliseconds between heartbeats; the first one is sent with no delay.
	 */
	public static final long HEARTBEAT_INTERVAL = 10000L;
	/**
	 * Milliseconds; a host that does not accept within this time makes connect throw.
	 */
	private static final int CONNECT_TIMEOUT = 10000;

	protected final transient Logger logger = LoggerFactory.getLogger(this.getClass());

	private final SecurityContext securityContext;
	/**
	 * Keyed by message id; registering another processor for an id replaces the earlier one.
	 */
	private final Map<Short, TradingStationProcessor<WebNetMsg, BaseWebMsg>> processors =
			new ConcurrentHashMap<Short, TradingStationProcessor<WebNetMsg, BaseWebMsg>>();
	private volatile GeneralAuditLogger generalAuditLogger;
	/**
	 * Read without the lock by the reader thread and by isConnected. A reader compares it with its
	 * own socket to know whether its link is still current.
	 */
	private volatile Socket socket;
	private OutputStream out;
	private Timer heartbeatTimer;

	public WebNetMsgAwareTradingStationConnector(SecurityContext securityContext) {
		this.securityContext = securityContext;
	}

	public synchronized void connect(ConnectionProfile connectionProfile) throws Exception {
		// Any previous socket and timer go first, so a second connect replaces the link instead of
		// adding one.
		disconnect();
		// The settings rinex.ts.host and rinex.ts.port (DESIGN.md 5), when set, replace the
		// profile's host and port.
		String host = System.getProperty("rinex.ts.host", connectionProfile.getHost());
		// Integer.getInteger falls back to the profile's port when the property is unset or not a
		// number.
		int port = Integer.getInteger("rinex.ts.port", connectionProfile.getPort()).intValue();
		Socket newSocket = new Socket();
		newSocket.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT);
		newSocket.setTcpNoDelay(true);
		// Set before the reader starts, so that the reader's socket == readSocket check holds for
		// this link.
		socket = newSocket;
		out = newSocket.getOutputStream();
		startReader(newSocket);
		heartbeatTimer = new Timer("heartbeat", true);
		heartbeatTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				try {
					sendMessage(new WebHeartbeatReqMsg(securityContext.getCoCode(), securityContext.getUserCode(),
							securityContext.getUserType()));
				} catch (Exception e) {
					logger.warn("Heartbeat not sent: {}", e.getMessage());
				}
			}
		}, 0, HEARTBEAT_INTERVAL);
		logger.info("Connected to {}:{}", host, port);
	}

	private void startReader(final Socket readSocket) throws Exception {
		final InputStream in = new BufferedInputStream(readSocket.getInputStream());
		Thread reader = new Thread(new Runnable() {
			public void run() {
				try {
					WebNetMsg netMsg;
					while ((netMsg = WebNetMsg.read(in)) != null) {
						dispatch(netMsg);
					}
				} catch (Exception e) {
					// A reader whose socket was replaced, or cleared by disconnect, exits quietly.
					if (socket == readSocket) {
						logger.warn("Connection lost: {}", e.getMessage());
					}
				}
				if (socket == readSocket) {
					disconnect();
				}
			}
		}, "connector-reader");
		reader.setDaemon(true);
		reader.start();
	}

	private void dispatch(WebNetMsg netMsg) {
		TradingStationProcessor<WebNetMsg, BaseWebMsg> processor = processors.get(Short.valueOf(netMsg.getId()));
		if (processor == null) {
			logger.warn("No processor for message id {}", netMsg.getId());
			return;
		}
		try {
			BaseWebMsg message = processor.convert(netMsg);
			// Read once into a local, so a concurrent setter cannot swap it between the check and
			// the call.
			GeneralAuditLogger auditLogger = generalAuditLogger;
			if (auditLogger != null) {
				auditLogger.logReceive(securityContext.getUserCode(), message.toString(), securityContext.getCoCode());
			}
			processor.process(message);
		} catch (Exception e) {
			// A failing frame is only logged, so the reader goes on with the next frames.
			logger.error(e.getMessage(), e);
		}
	}

	public synchronized void disconnect() {
		if (heartbeatTimer != null) {
			heartbeatTimer.cancel();
			heartbeatTimer = null;
		}
		Socket oldSocket = socket;
		// Cleared before close. The reader's failing read then sees that its socket is no longer
		// current and does not disconnect again.
		socket = null;
		out = null;
		if (oldSocket != null) {
			try {
				oldSocket.close();
			} catch (Exception e) {
				logger.debug(e.getMessage());
			}
			logger.info("Disconnected");
		}
	}

	public boolean isConnected() {
		Socket current = socket;
		return current != null && !current.isClosed();
	}

	public void sendMessage(BaseWebMsg message) throws Exception {
		ByteBuffer buffer = message.getBuffer();
		byte[] frame = new byte[buffer.remaining()];
		// The frame is copied before the lock is taken, so only the write and flush hold it.
		buffer.get(frame);
		synchronized (this) {
			if (out == null) {
				throw new IllegalStateException("Not connected");
			}
			out.write(frame);
			out.flush();
		}
		GeneralAuditLogger auditLogger = generalAuditLogger;
		if (auditLogger != null) {
			// Reached only after a successful write; a failed write throws first.
			auditLogger.logSend(securityContext.getUserCode(), message.toString(), securityContext.getCoCode());
		}
	}

	public void addProcessor(TradingStationProcessor<WebNetMsg, BaseWebMsg> processor) {
		for (short id : processor.getMessageIds()) {
			processors.put(Short.valueOf(id), processor);
		}
	}

	public SecurityContext getSecurityContext() {
		return securityContext;
	}

	public void setGeneralAuditLogger(GeneralAuditLogger generalAuditLogger) {
		this.generalAuditLogger = generalAuditLogger;
	}
}
