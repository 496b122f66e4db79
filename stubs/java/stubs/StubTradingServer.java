/*
 * Stand-in for the trading server (DESIGN.md 6): TCP on loopback, the WebNetMsg protocol of the
 * project's own message and data profile classes. Answers login and logout (users of
 * trading/users.csv), master data (trading/D<id>.csv, the records of the user's client), rate
 * watch with rate updates that move its rates, heartbeat with its time, trade add (a new position
 * or the close of the positions named, with the trade, position and account updates that follow)
 * and order add, amend and cancel.
 */
package stubs;

import com.evdatia.rinex.fo.client.ts.common.model.ContractVo;
import com.evdatia.rinex.fo.client.ts.common.model.CurrencyVo;
import com.evdatia.rinex.fo.client.ts.common.model.LiquidationVo;
import com.evdatia.rinex.fo.client.ts.common.model.MarginVo;
import com.evdatia.rinex.fo.client.ts.common.model.OpenPositionVo;
import com.evdatia.rinex.fo.client.ts.common.model.RateVo;
import com.evdatia.rinex.fo.clientapi.msg.BaseWebMsg;
import com.evdatia.rinex.fo.clientapi.msg.WebMsgId;
import com.evdatia.rinex.fo.clientapi.msg.util.DataProfileTSApp;
import com.evdatia.rinex.fo.clientapi.msg.util.DataSpec;
import com.evdatia.rinex.fo.clientapi.msg.web.WebCltAccUpdNtyMsg;
import com.evdatia.rinex.fo.clientapi.msg.web.WebHeartbeatResMsg;
import com.evdatia.rinex.fo.clientapi.msg.web.WebInfoDataResMsg;
import com.evdatia.rinex.fo.clientapi.msg.web.WebInfoEndResMsg;
import com.evdatia.rinex.fo.clientapi.msg.web.WebInfoGetReqMsg;
import com.evdatia.rinex.fo.clientapi.msg.web.WebInfoStartResMsg;
import com.evdatia.rinex.fo.clientapi.msg.web.WebLoginCmpReqMsg;
import com.evdatia.rinex.fo.clientapi.msg.web.WebLoginCmpResMsg;
import com.evdatia.rinex.fo.clientapi.msg.web.WebLoginReqMsg;
import com.evdatia.rinex.fo.clientapi.msg.web.WebLoginResMsg;
import com.evdatia.rinex.fo.clientapi.msg.web.WebLogoutReqMsg;
import com.evdatia.rinex.fo.clientapi.msg.web.WebLogoutResMsg;
import com.evdatia.rinex.fo.clientapi.msg.web.WebOrderAddReqMsg;
import com.evdatia.rinex.fo.clientapi.msg.web.WebOrderAddResMsg;
import com.evdatia.rinex.fo.clientapi.msg.web.WebOrderAmdReqMsg;
import com.evdatia.rinex.fo.clientapi.msg.web.WebOrderAmdResMsg;
import com.evdatia.rinex.fo.clientapi.msg.web.WebOrderCnlReqMsg;
import com.evdatia.rinex.fo.clientapi.msg.web.WebOrderCnlResMsg;
import com.evdatia.rinex.fo.clientapi.msg.web.WebOrderUpdNtyMsg;
import com.evdatia.rinex.fo.clientapi.msg.web.WebRateUpdNtyMsg;
import com.evdatia.rinex.fo.clientapi.msg.web.WebRateWatchReqMsg;
import com.evdatia.rinex.fo.clientapi.msg.web.WebRateWatchResMsg;
import com.evdatia.rinex.fo.clientapi.msg.web.WebTradeAddReqMsg;
import com.evdatia.rinex.fo.clientapi.msg.web.WebTradeAddResMsg;
import com.evdatia.rinex.fo.clientapi.msg.web.WebTradeUpdNtyMsg;
import com.evdatia.rinex.fo.clientapi.net.msg.WebNetMsg;
import com.evdatia.rinex.fo.common.constant.Constant;
import com.evdatia.rinex.fo.common.constant.DataId;
import com.evdatia.rinex.fo.common.constant.RtnCode;
import com.evdatia.rinex.fo.common.db.fo.vo.ClientCompanyVo;
import com.evdatia.rinex.fo.common.db.fo.vo.TradeVo;
import com.evdatia.rinex.fo.common.db.fo.vo.custom.BaseVo;
import com.evdatia.rinex.fo.common.db.fo.vo.custom.OrderVo;
import com.evdatia.rinex.fo.common.net.msg.data.DataProfileSys;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class StubTradingServer {

	/** Interval of the rate moves and rate updates (ms). */
	public static final long RATE_TICK = 500L;

	private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
	private static final String[] DATA_IDS = {"D1001", "D1002", "D1003", "D1004", "D1005", "D1006", "D1007",
			"D1009", "D1100", "D1101", "D1300", "D1400", "D1500", "D1600", "D1700", "D1800"};

	private final ServerSocket serverSocket;
	private final DataProfileTSApp dataProfile = new DataProfileTSApp();
	private final Map<String, List<BaseVo>> data = new HashMap<String, List<BaseVo>>();
	private final List<String[]> users = new ArrayList<String[]>();
	private final List<Session> sessions = new CopyOnWriteArrayList<Session>();
	private final ScheduledExecutorService ticker = Executors.newSingleThreadScheduledExecutor();
	private final Random random = new Random();
	private long nextRef = 1000L;

	/** Added to the time the heartbeat answers with (ms), so that tests can fix the server's clock. */
	public volatile long serverTimeOffset = 0L;

	public StubTradingServer(int port, File dataDir) throws Exception {
		File dir = new File(dataDir, "trading");
		List<String> lines = Files.readAllLines(new File(dir, "users.csv").toPath(), StandardCharsets.UTF_8);
		for (String line : lines.subList(1, lines.size())) {
			users.add(line.split(","));
		}
		for (String dataId : DATA_IDS) {
			data.put(dataId, load(new File(dir, dataId + ".csv"), dataId));
		}
		serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
	}

	public int getPort() {
		return serverSocket.getLocalPort();
	}

	public void start() {
		Thread acceptor = new Thread(new Runnable() {
			public void run() {
				while (!serverSocket.isClosed()) {
					try {
						final Session session = new Session(serverSocket.accept());
						sessions.add(session);
						Thread reader = new Thread(session, "stub-trading-session");
						reader.setDaemon(true);
						reader.start();
					} catch (IOException e) {
						// closed
					}
				}
			}
		}, "stub-trading-acceptor");
		acceptor.setDaemon(true);
		acceptor.start();
		ticker.scheduleAtFixedRate(new Runnable() {
			public void run() {
				moveRates();
			}
		}, RATE_TICK, RATE_TICK, TimeUnit.MILLISECONDS);
	}

	public void stop() {
		ticker.shutdownNow();
		try {
			serverSocket.close();
		} catch (IOException e) {
			// closing anyway
		}
		for (Session session : sessions) {
			session.close();
		}
	}

	/** Each tick moves every rate by -2 to 2 of its last digit and sends the watched ones. */
	private void moveRates() {
		List<RateVo> moved = new ArrayList<RateVo>();
		synchronized (this) {
			for (BaseVo vo : data.get("D1100")) {
				RateVo rate = (RateVo) vo;
				BigDecimal step = BigDecimal.ONE.movePointLeft(rate.getBid().scale())
						.multiply(BigDecimal.valueOf(random.nextInt(5) - 2));
				rate.setBid(rate.getBid().add(step));
				rate.setAsk(rate.getAsk().add(step));
				rate.setHigh(rate.getHigh().max(rate.getAsk()));
				rate.setLow(rate.getLow().min(rate.getBid()));
				rate.setLastUdt(new Date());
				moved.add(copyRate(rate));
			}
		}
		for (Session session : sessions) {
			List<BaseVo> watched = new ArrayList<BaseVo>();
			for (RateVo rate : moved) {
				if (session.watched.contains(rate.getRateCode())) {
					watched.add(rate);
				}
			}
			if (!watched.isEmpty()) {
				try {
					session.send(new WebRateUpdNtyMsg(dataProfile.getData(DataId.RATE, watched)));
				} catch (Exception e) {
					session.close();
				}
			}
		}
	}

	private static RateVo copyRate(RateVo rate) {
		RateVo copy = new RateVo();
		copy.setRateCode(rate.getRateCode());
		copy.setBid(rate.getBid());
		copy.setAsk(rate.getAsk());
		copy.setHigh(rate.getHigh());
		copy.setLow(rate.getLow());
		copy.setLastUdt(rate.getLastUdt());
		return copy;
	}

	/** Reads a data file: a header of VO field names, then one record per line. */
	private List<BaseVo> load(File file, String dataId) throws Exception {
		List<BaseVo> vos = new ArrayList<BaseVo>();
		if (!file.exists()) {
			return vos;
		}
		List<String> lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
		String[] header = lines.get(0).split(",");
		Class<?> voClass = DataProfileSys.voClass(DataSpec.getSysDataId(dataId));
		for (String line : lines.subList(1, lines.size())) {
			if (line.trim().length() == 0) {
				continue;
			}
			String[] values = line.split(",", header.length);
			BaseVo vo = (BaseVo) voClass.newInstance();
			for (int i = 0; i < header.length; i++) {
				Field field = DataProfileSys.field(vo.getClass(), header[i]);
				field.set(vo, parse(field.getType(), i < values.length ? values[i].trim() : ""));
			}
			Object ref = get(vo, "ref");
			if (ref instanceof Long && (Long) ref >= nextRef) {
				nextRef = (Long) ref + 1;
			}
			vos.add(vo);
		}
		return vos;
	}

	private static Object parse(Class<?> type, String value) throws Exception {
		if (value.length() == 0) {
			return null;
		}
		if (type == BigDecimal.class) return new BigDecimal(value);
		if (type == Long.class) return Long.valueOf(value);
		if (type == Integer.class) return Integer.valueOf(value);
		if (type == Boolean.class) return Boolean.valueOf(value);
		if (type == Date.class) return new SimpleDateFormat(DATE_FORMAT).parse(value);
		return value;
	}

	private static Object get(Object vo, String name) {
		try {
			return DataProfileSys.field(vo.getClass(), name).get(vo);
		} catch (Exception e) {
			return null;
		}
	}

	private synchronized RateVo rate(String rateCode) {
		for (BaseVo vo : data.get("D1100")) {
			if (((RateVo) vo).getRateCode().equals(rateCode)) {
				return (RateVo) vo;
			}
		}
		return null;
	}

	private ContractVo contract(String cont) {
		for (BaseVo vo : data.get("D1004")) {
			if (((ContractVo) vo).getCont().equals(cont)) {
				return (ContractVo) vo;
			}
		}
		return null;
	}

	/**
	 * P/L of lot of a position at closeRate in its account's currency: (close - open) x lot x
	 * contract size, negated for a sell, x exRate of the contract's currency / exRate of the
	 * account's (D1003), as the app's ProfitLossRevalulator converts it.
	 */
	private BigDecimal pl(OpenPositionVo pos, BigDecimal lot, BigDecimal closeRate) {
		ContractVo contract = contract(pos.getCont());
		BigDecimal pl = closeRate.subtract(pos.getPce()).multiply(lot).multiply(contract.getContSize())
				.multiply(exRate(contract.getCcy())).divide(exRate(account(pos.getCltCode()).getCcy()), 2, RoundingMode.HALF_UP);
		return Constant.SELL.equals(pos.getBs()) ? pl.negate() : pl;
	}

	private BigDecimal exRate(String ccy) {
		for (BaseVo vo : data.get("D1003")) {
			if (((CurrencyVo) vo).getCcy().equals(ccy)) {
				return ((CurrencyVo) vo).getExRate();
			}
		}
		return BigDecimal.ONE;
	}

	private ClientCompanyVo account(String cltCode) {
		for (BaseVo vo : data.get("D1400")) {
			if (((ClientCompanyVo) vo).getCltCode().equals(cltCode)) {
				return (ClientCompanyVo) vo;
			}
		}
		return null;
	}

	private BigDecimal margin(String cont, BigDecimal lot, boolean init) {
		for (BaseVo vo : data.get("D1007")) {
			MarginVo margin = (MarginVo) vo;
			if (margin.getCont().equals(cont)) {
				return (init ? margin.getInitMar() : margin.getMainMar()).multiply(lot).setScale(2, RoundingMode.HALF_UP);
			}
		}
		return BigDecimal.ZERO;
	}

	/** The account after a change: floating P/L of its positions at market (in its currency), equity, free fund, margins. */
	private ClientCompanyVo revalueAccount(String cltCode) {
		ClientCompanyVo account = account(cltCode);
		BigDecimal fltPl = BigDecimal.ZERO.setScale(2);
		BigDecimal initMar = BigDecimal.ZERO.setScale(2);
		BigDecimal mainMar = BigDecimal.ZERO.setScale(2);
		for (BaseVo vo : data.get("D1800")) {
			OpenPositionVo pos = (OpenPositionVo) vo;
			if (pos.getCltCode().equals(cltCode)) {
				RateVo rate = rate(contract(pos.getCont()).getRateCode());
				fltPl = fltPl.add(pl(pos, pos.getLot(), Constant.BUY.equals(pos.getBs()) ? rate.getBid() : rate.getAsk()));
				initMar = initMar.add(margin(pos.getCont(), pos.getLot(), true));
				mainMar = mainMar.add(margin(pos.getCont(), pos.getLot(), false));
			}
		}
		account.setFltPl(fltPl);
		account.setEquity(account.getAcBal().add(fltPl));
		account.setInitMar(initMar);
		account.setMainMar(mainMar);
		account.setAvailableFund(account.getEquity().subtract(initMar));
		return account;
	}

	private class Session implements Runnable {

		private final Socket socket;
		private final OutputStream out;
		private String coCode;
		private String userCode;
		private String userType;
		private String cltCode;
		private volatile List<String> watched = new ArrayList<String>();

		Session(Socket socket) throws IOException {
			this.socket = socket;
			this.out = socket.getOutputStream();
		}

		public void run() {
			try {
				BufferedInputStream in = new BufferedInputStream(socket.getInputStream());
				WebNetMsg netMsg;
				while ((netMsg = WebNetMsg.read(in)) != null) {
					handle(netMsg);
				}
			} catch (Exception e) {
				// connection ended
			}
			close();
		}

		void close() {
			sessions.remove(this);
			try {
				socket.close();
			} catch (IOException e) {
				// closing anyway
			}
		}

		synchronized void send(BaseWebMsg msg) throws Exception {
			ByteBuffer buffer = msg.getBuffer();
			byte[] frame = new byte[buffer.remaining()];
			buffer.get(frame);
			out.write(frame);
			out.flush();
		}

		private void handle(WebNetMsg netMsg) throws Exception {
			switch (netMsg.getId()) {
				case WebMsgId.WEB_LOGIN_REQ:
					login(new WebLoginReqMsg(netMsg));
					break;
				case WebMsgId.WEB_LOGIN_CMP_REQ:
					new WebLoginCmpReqMsg(netMsg);
					send(new WebLoginCmpResMsg(coCode, userCode, userType, RtnCode.RTN_VALID));
					break;
				case WebMsgId.WEB_LOGOUT_REQ:
					new WebLogoutReqMsg(netMsg);
					send(new WebLogoutResMsg(coCode, userCode, userType, RtnCode.RTN_VALID));
					break;
				case WebMsgId.WEB_HEARTBEAT_REQ:
					send(new WebHeartbeatResMsg(new Date(System.currentTimeMillis() + serverTimeOffset)));
					break;
				case WebMsgId.WEB_INFO_GET_REQ:
					masterData(new WebInfoGetReqMsg(netMsg));
					break;
				case WebMsgId.WEB_RATE_WATCH_REQ:
					rateWatch(new WebRateWatchReqMsg(netMsg));
					break;
				case WebMsgId.WEB_TRADE_ADD_REQ:
					trade(new WebTradeAddReqMsg(netMsg));
					break;
				case WebMsgId.WEB_ORDER_ADD_REQ:
				case WebMsgId.WEB_ORDER_AMD_REQ:
				case WebMsgId.WEB_ORDER_CNL_REQ:
					order(netMsg);
					break;
				default:
					break;
			}
		}

		private void login(WebLoginReqMsg req) throws Exception {
			short rtnCode = RtnCode.RTN_INVALID_USER_CODE;
			String rtnMsg = "Unknown user";
			for (String[] user : users) {
				if (user[0].equals(req.getCoCode()) && user[1].equals(req.getUserCode())) {
					if (user[2].equals(req.getPassword())) {
						rtnCode = RtnCode.RTN_VALID;
						rtnMsg = null;
						coCode = user[0];
						userCode = user[1];
						userType = user[3];
						cltCode = user[4];
					} else {
						rtnCode = RtnCode.RTN_INVALID_USER_PWD;
						rtnMsg = "Invalid password";
					}
				}
			}
			send(new WebLoginResMsg(req.getCoCode(), req.getUserCode(), req.getUserType(), rtnCode, rtnMsg,
					rtnCode == RtnCode.RTN_VALID ? cltCode : null));
		}

		/** The data id's records of this client (records without a client code are everyone's), in chunks. */
		private void masterData(WebInfoGetReqMsg req) throws Exception {
			String dataId = req.getDataId();
			List<BaseVo> vos = data.get(dataId);
			if (vos == null || cltCode == null) {
				send(new WebInfoStartResMsg(coCode, userCode, userType, dataId, RtnCode.RTN_INVALID));
				send(new WebInfoEndResMsg(coCode, userCode, userType, dataId));
				return;
			}
			List<BaseVo> mine = new ArrayList<BaseVo>();
			SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd");
			synchronized (StubTradingServer.this) {
				for (BaseVo vo : vos) {
					Object clt = get(vo, "cltCode");
					Object date = get(vo, "trdDate");
					String d = date == null ? null : day.format((Date) date);
					if ((clt == null || clt.equals(cltCode))
							&& (d == null || req.getStartDate() == null || d.compareTo(req.getStartDate()) >= 0)
							&& (d == null || req.getEndDate() == null || d.compareTo(req.getEndDate()) <= 0)) {
						mine.add(vo instanceof RateVo ? copyRate((RateVo) vo) : vo);
					}
				}
			}
			send(new WebInfoStartResMsg(coCode, userCode, userType, dataId, RtnCode.RTN_VALID));
			if (!mine.isEmpty()) {
				for (byte[] chunk : dataProfile.getDataList(DataSpec.getSysDataId(dataId), mine.toArray(new BaseVo[0]), 100)) {
					send(new WebInfoDataResMsg(coCode, userCode, userType, dataId, chunk));
				}
			}
			send(new WebInfoEndResMsg(coCode, userCode, userType, dataId));
		}

		private void rateWatch(WebRateWatchReqMsg req) throws Exception {
			List<String> codes = req.getRates() == null ? new ArrayList<String>() : Arrays.asList(req.getRates());
			List<BaseVo> rates = new ArrayList<BaseVo>();
			for (String code : codes) {
				RateVo rate = rate(code);
				if (rate != null) {
					rates.add(copyRate(rate));
				}
			}
			watched = codes;
			send(new WebRateWatchResMsg(coCode, userCode, userType, RtnCode.RTN_VALID, dataProfile.getData(DataId.RATE, rates)));
		}

		private void trade(WebTradeAddReqMsg req) throws Exception {
			List<BaseVo> positions = new ArrayList<BaseVo>();
			List<BaseVo> liquidations = new ArrayList<BaseVo>();
			TradeVo trade = new TradeVo();
			short rtnCode;
			synchronized (StubTradingServer.this) {
				rtnCode = execute(req, trade, positions, liquidations);
			}
			send(new WebTradeAddResMsg(coCode, userCode, userType, rtnCode, rtnCode == RtnCode.RTN_VALID ? trade.getRef() : null));
			if (rtnCode == RtnCode.RTN_VALID) {
				send(new WebTradeUpdNtyMsg(rtnCode, dataProfile.getData(DataId.TRADE, trade),
						dataProfile.getData(DataId.OPEN_POS, positions), dataProfile.getData(DataId.LIQ, liquidations)));
				sendAccount();
			}
		}

		private short execute(WebTradeAddReqMsg req, TradeVo trade, List<BaseVo> positions, List<BaseVo> liquidations) {
			ContractVo contract = contract(req.getCont());
			if (contract == null) {
				return RtnCode.RTN_INVALID_CONT_CODE;
			}
			if (req.getLot() == null || req.getLot().signum() <= 0
					|| (contract.getMinLot() != null && req.getLot().compareTo(contract.getMinLot()) < 0)) {
				return RtnCode.RTN_INVALID_LOT_SIZE_ST_MIN;
			}
			if (!Constant.BUY.equals(req.getBs()) && !Constant.SELL.equals(req.getBs())) {
				return RtnCode.RTN_INVALID_BS_CODE;
			}
			RateVo market = rate(contract.getRateCode());
			BigDecimal rate = req.getRate() != null ? req.getRate()
					: Constant.BUY.equals(req.getBs()) ? market.getAsk() : market.getBid();
			Date now = new Date();
			BigDecimal pl = null;
			if (!Boolean.FALSE.equals(req.getIsNew())) {
				OpenPositionVo pos = new OpenPositionVo();
				pos.setRef(nextRef++);
				pos.setCltCode(cltCode);
				pos.setCont(req.getCont());
				pos.setBs(req.getBs());
				pos.setLot(req.getLot());
				pos.setPce(rate);
				pos.setTrdDate(now);
				data.get("D1800").add(pos);
				positions.add(pos);
			} else {
				Long[] refs = req.getClosePosRefs();
				BigDecimal[] lots = req.getClosePosLots();
				if (refs == null || lots == null || refs.length != lots.length || refs.length == 0) {
					return RtnCode.RTN_INVALID_OPEN_POS_NOT_EXIST;
				}
				List<OpenPositionVo> closing = new ArrayList<OpenPositionVo>();
				for (int i = 0; i < refs.length; i++) {
					OpenPositionVo pos = null;
					for (BaseVo vo : data.get("D1800")) {
						if (((OpenPositionVo) vo).getRef().equals(refs[i]) && cltCode.equals(((OpenPositionVo) vo).getCltCode())) {
							pos = (OpenPositionVo) vo;
						}
					}
					if (pos == null) {
						return RtnCode.RTN_INVALID_OPEN_POS_NOT_EXIST;
					}
					if (pos.getBs().equals(req.getBs())) {
						return RtnCode.RTN_INVALID_OPEN_POS_BS_CODE_NOT_MATCH;
					}
					if (lots[i] == null || lots[i].signum() <= 0 || lots[i].compareTo(pos.getLot()) > 0) {
						return RtnCode.RTN_INVALID_OPEN_POS_LOT_SIZE_ST_MIN;
					}
					closing.add(pos);
				}
				pl = BigDecimal.ZERO.setScale(2);
				for (int i = 0; i < refs.length; i++) {
					OpenPositionVo pos = closing.get(i);
					BigDecimal liqPl = pl(pos, lots[i], rate);
					pl = pl.add(liqPl);
					LiquidationVo liq = new LiquidationVo();
					liq.setRef(nextRef++);
					liq.setCltCode(cltCode);
					liq.setCont(pos.getCont());
					liq.setBs(pos.getBs());
					liq.setLot(lots[i]);
					liq.setOpenPce(pos.getPce());
					liq.setClosePce(rate);
					liq.setPl(liqPl);
					liq.setLiqDate(now);
					liq.setOpenPosRef(pos.getRef());
					data.get("D1500").add(liq);
					liquidations.add(liq);
					pos.setLot(pos.getLot().subtract(lots[i]));
					if (pos.getLot().signum() == 0) {
						data.get("D1800").remove(pos);
					}
					positions.add(pos);
				}
				ClientCompanyVo account = account(cltCode);
				account.setAcBal(account.getAcBal().add(pl));
				account.setDayPl(account.getDayPl() == null ? pl : account.getDayPl().add(pl));
			}
			trade.setRef(nextRef++);
			trade.setCoCode(coCode);
			trade.setCltCode(cltCode);
			trade.setCont(req.getCont());
			trade.setBs(req.getBs());
			trade.setLot(req.getLot());
			trade.setPce(rate);
			trade.setTrdDate(now);
			trade.setIsNew(!Boolean.FALSE.equals(req.getIsNew()));
			trade.setPl(pl);
			data.get("D1300").add(trade);
			return RtnCode.RTN_VALID;
		}

		private void sendAccount() throws Exception {
			ClientCompanyVo account;
			synchronized (StubTradingServer.this) {
				account = revalueAccount(cltCode);
			}
			send(new WebCltAccUpdNtyMsg(dataProfile.getData(DataId.CLT_COMPANY, account)));
		}

		private void order(WebNetMsg netMsg) throws Exception {
			OrderVo order = null;
			short rtnCode = RtnCode.RTN_VALID;
			Long ref = null;
			synchronized (StubTradingServer.this) {
				if (netMsg.getId() == WebMsgId.WEB_ORDER_ADD_REQ) {
					WebOrderAddReqMsg req = new WebOrderAddReqMsg(netMsg);
					order = new OrderVo();
					order.setCltCode(cltCode);
					order.setBs(req.getBs());
					order.setLot(req.getLot());
					order.setType(req.getType());
					order.setExpMode(req.getExpMode());
					order.setClosePosRef(req.getClosePosRef());
					order.setStatus(Constant.ORDER_STATUS_ACCEPT);
					order.setCont(req.getCont());
					if (Constant.ORDER_TYPE_CLOSE.equals(req.getType())) {
						OpenPositionVo pos = null;
						for (BaseVo vo : data.get("D1800")) {
							if (((OpenPositionVo) vo).getRef().equals(req.getClosePosRef())) {
								pos = (OpenPositionVo) vo;
							}
						}
						rtnCode = pos == null ? RtnCode.RTN_INVALID_OPEN_POS_NOT_EXIST
								: req.getLot() == null || req.getLot().compareTo(pos.getLot()) > 0
										? RtnCode.RTN_INVALID_ORDER_CLS_POS_LOT_EXCEED : RtnCode.RTN_VALID;
						if (pos != null) {
							order.setCont(pos.getCont());
						}
					} else if (!Constant.ORDER_TYPE_NEW.equals(req.getType())) {
						rtnCode = RtnCode.RTN_INVALID_ORDER_TYPE;
					} else if (contract(req.getCont()) == null) {
						rtnCode = RtnCode.RTN_INVALID_CONT_CODE;
					} else if (req.getLot() == null || req.getLot().signum() <= 0) {
						rtnCode = RtnCode.RTN_INVALID_LOT_SIZE_ST_MIN;
					}
					if (rtnCode == RtnCode.RTN_VALID) {
						setRates(order, req.getLimitRate(), req.getStopRate());
						order.setOpenLimitRateApt(false);
						order.setOpenStopRateApt(false);
						order.setCloseLimitRateApt(false);
						order.setCloseStopRateApt(false);
						order.setRef(nextRef++);
						ref = order.getRef();
						data.get("D1600").add(order);
					}
				} else {
					boolean amend = netMsg.getId() == WebMsgId.WEB_ORDER_AMD_REQ;
					WebOrderAmdReqMsg amd = amend ? new WebOrderAmdReqMsg(netMsg) : null;
					ref = amend ? amd.getOrderRef() : new WebOrderCnlReqMsg(netMsg).getOrderRef();
					for (BaseVo vo : data.get("D1600")) {
						if (((OrderVo) vo).getRef().equals(ref) && cltCode.equals(((OrderVo) vo).getCltCode())) {
							order = (OrderVo) vo;
						}
					}
					if (order == null) {
						rtnCode = RtnCode.RTN_INVALID_ORDER_NOT_EXIST;
					} else if (amend) {
						setRates(order, amd.getLimitRate(), amd.getStopRate());
					} else {
						data.get("D1600").remove(order);
						order.setStatus(Constant.ORDER_STATUS_CANCEL);
					}
				}
			}
			switch (netMsg.getId()) {
				case WebMsgId.WEB_ORDER_ADD_REQ:
					send(new WebOrderAddResMsg(coCode, userCode, userType, rtnCode, ref));
					break;
				case WebMsgId.WEB_ORDER_AMD_REQ:
					send(new WebOrderAmdResMsg(coCode, userCode, userType, rtnCode, ref));
					break;
				default:
					send(new WebOrderCnlResMsg(coCode, userCode, userType, rtnCode, ref));
			}
			if (rtnCode == RtnCode.RTN_VALID) {
				send(new WebOrderUpdNtyMsg(dataProfile.getData(DataId.ORDER, order)));
			}
		}

		private void setRates(OrderVo order, BigDecimal limitRate, BigDecimal stopRate) {
			if (Constant.ORDER_TYPE_CLOSE.equals(order.getType())) {
				order.setCloseLimitRate(limitRate);
				order.setCloseStopRate(stopRate);
			} else {
				order.setOpenLimitRate(limitRate);
				order.setOpenStopRate(stopRate);
			}
		}
	}
}
