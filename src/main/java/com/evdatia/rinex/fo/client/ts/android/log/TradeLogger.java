package com.evdatia.rinex.fo.client.ts.android.log;

import android.content.Context;
import android.provider.Settings;

import com.evdatia.rinex.android.application.RinexApplication;
import com.evdatia.rinex.common.util.logging.GeneralAuditLogger;
import com.evdatia.rinex.fo.client.ts.android.log.security.rsa.RSAToolkit;
import com.evdatia.rinex.fo.client.ts.android.log.security.rsa.RawRSAKey;
import com.evdatia.rinex.fo.client.ts.android.log.vo.LogMessageVo;
import com.evdatia.rinex.fo.client.ts.android.util.FileOperationUtils;
import com.evdatia.rinex.fo.client.ts.android.util.LogFileUtils;
import com.evdatia.rinex.fo.client.ts.common.rms.engine.HeartbeatProcessor;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.security.Key;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.PublicKey;
import java.security.Security;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPublicKeySpec;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Singleton audit logger that writes each entry to a per-day file, encrypted with an RSA public
 * key loaded once in the constructor.
 */
public class TradeLogger implements GeneralAuditLogger {

  public static final String ENVIRONMENT = "PRD";
  private static final String DATE_FORMAT = "yyyy-MM-dd";
  private static final SimpleDateFormat FORMATTER = new SimpleDateFormat(DATE_FORMAT);
  private static final String LOG_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss.SSS";
  private static final SimpleDateFormat LOG_FORMATTER = new SimpleDateFormat(LOG_DATE_FORMAT);
  /**
   * Statics are initialised in textual order, so this constructor runs before any static declared
   * below it is set. It only reads PUBLIC_KEY_RAW, a compile-time constant. Anything else it needs
   * must be declared above this line.
   */
  private static final TradeLogger INSTANCE = new TradeLogger();
  /**
   * Arguments are coCode, env, userCode, device type, device id and the client date. That gives
   * one file per day for each combination, e.g. trade.C1.PRD.u1.Android.<id>.<yyyy-MM-dd>.log.
   */
  private static final String LOG_FILE = "trade.{0}.{1}.{2}.{3}.{4}.{5}.log";
  private static final String TYPE_SEND = "[<<SEND]";
  private static final String TYPE_RECEIVE = "[RECV>>]";
  public static final String LOG_BUTTON_ON_CLICK_MESSAGE_KEY = "Press [{0}] button in [{1}].";

  private final transient Logger logger = LoggerFactory.getLogger(getClass());

  private static final String PUBLIC_KEY_RAW = "public_raw.txt";
  private PublicKey publicKey;

  /**
   * Loads the public key resource relative to RSAToolkit's package. On IO, algorithm or key-spec
   * failures the error is only logged and publicKey is left unset.
   */
  private TradeLogger() {
    try {
      //read the public key in raw format
      URL pkr=RSAToolkit.class.getResource(PUBLIC_KEY_RAW);

      if (pkr != null) {
        logger.debug("XXXXXXXXX TradeLogger's PKR = {}", pkr.toString());
      } else {
        logger.debug("XXXXXXXXX TradeLogger's PKR is NULL");
      }

      RawRSAKey publicKeyRaw = RawRSAKey.getInstance(pkr);

      //prepare the public key
      RSAPublicKeySpec publicKeySpec = new RSAPublicKeySpec(publicKeyRaw.getModulus(),
          publicKeyRaw.getExponent());
      KeyFactory publicKeyFactory = KeyFactory.getInstance("RSA");
      publicKey = publicKeyFactory.generatePublic(publicKeySpec);
    } catch (IOException e) {
      logger.error(e.getMessage(), e);
    } catch (NoSuchAlgorithmException e) {
      logger.error(e.getMessage(), e);
    } catch (InvalidKeySpecException e) {
      logger.error(e.getMessage(), e);
    }
  }

  /**
   * Log the TX.
   *
   * @param userCode user code
   * @param source   source
   * @param coCode   co code
   */
  @Override
  public void logSend(final String userCode, final String source, final String coCode) {
    // Fills in the application context, the fixed environment, the heartbeat server time,
    // "Android" as device type and the ANDROID_ID.
    logSend(RinexApplication.getAppContext(), TradeLogger.ENVIRONMENT, userCode, source,
            HeartbeatProcessor.getServerTime(), coCode, "Android", getDeviceId());
  }

  /**
   * Log the RX.
   *
   * @param userCode user code
   * @param source   source
   * @param coCode   co code
   */
  @Override
  public void logReceive(final String userCode, final String source, final String coCode) {
    logReceive(RinexApplication.getAppContext(), TradeLogger.ENVIRONMENT, userCode, source,
            HeartbeatProcessor.getServerTime(), coCode, "Android", getDeviceId());
  }

  /**
   * Gets device id.
   *
   * @return the device id
   */
  private String getDeviceId() {
    // This value ends up in the log file name.
    return Settings.Secure.getString(RinexApplication.getAppContext().getContentResolver(),
            Settings.Secure.ANDROID_ID);
  }

  /**
   * Log the tx.
   *
   * @param context    activity context
   * @param env        env
   * @param userCode   user code
   * @param source     source
   * @param serverTime server time
   * @param coCode     co code
   * @param dvt        device type
   * @param device     device id
   */
  public void logSend(final Context context, final String env, final String userCode,
                      final String source, final Date serverTime, final String coCode,
                      final String dvt, final String device) {
    log(context, env, userCode, TYPE_SEND, source, serverTime, coCode, dvt, device);
  }

  /**
   * Log the rx.
   *
   * @param context    activity context
   * @param env        env
   * @param userCode   userCode
   * @param source     source
   * @param serverTime server time
   * @param coCode     coCode
   * @param dvt        device type
   * @param device     device id
   */
  public void logReceive(final Context context, final String env, final String userCode,
                         final String source, final Date serverTime, final String coCode,
                         final String dvt, final String device) {
    log(context, env, userCode, TYPE_RECEIVE, source, serverTime, coCode, dvt, device);
  }

  /**
   * Log the source of tx/rx.
   *
   * @param context    activity context
   * @param env        env
   * @param userCode   userCode
   * @param type       type
   * @param source     source
   * @param serverTime server time
   * @param coCode     co code
   * @param dvt        device type
   * @param device     device id
   */
  protected void log(final Context context, final String env, final String userCode,
                     final String type, final String source, final Date serverTime,
                     final String coCode, final String dvt, final String device) {
    // Always uses the key loaded in the constructor.
    log(context, publicKey, env, userCode, type, source, serverTime, coCode, dvt, device);
  }

  /**
   * Log the String using Encryption.
   *
   * @param context    activity context
   * @param key        key
   * @param env        env
   * @param userCode   userCode
   * @param type       type
   * @param source     source
   * @param serverTime server time
   * @param coCode     co code
   * @param dvt        device type
   * @param device     device id
   */
  protected synchronized void log(final Context context, final Key key, final String env,
                                  final String userCode, final String type, final String source,
                                  final Date serverTime, final String coCode, final String dvt,
                                  final String device) {
    // Entry layout is "C:<client time>\tS:<server time or ' ---'>\t<type> <source>" followed by a
    // blank line. The lock is the singleton's, shared with logWriter and logReadable, so entries
    // are formatted and written one at a time.
    String content = "";
    // Append client date time
    content += "C:" + LOG_FORMATTER.format(new Date()) + "\t";
    // Append server date time
    if (serverTime != null) {
      content += "S:" + LOG_FORMATTER.format(serverTime) + "\t";
    } else {
      content += "S: ---" + "\t";
    }
    content += type + " ";
    content += source + "\n\n";
    logWriter(context, key, env, userCode, content, coCode, dvt, device);
  }

  /**
   * Log the Readable Data.
   *
   * @param context        activity context
   * @param env            env
   * @param loginId        loginId
   * @param logMessageType logMessageType
   * @param forWhom        forWhom
   * @param messageKey     messageKey
   * @param arguments      arguments
   * @param serverTime     server time
   * @param coCode         co code
   * @param dvt            device type
   * @param device         device id
   */
  public synchronized void logReadable(final Context context, final String env,
                                       final String loginId,
                                       final LogMessageVo.LogMessageType logMessageType,
                                       final String forWhom,
                                       final String messageKey, final String[] arguments,
                                       final Date serverTime, final String coCode, final String dvt,
                                       final String device) {
    // clientTime is fixed when the VO is built, so the debug text and the written text carry the
    // same C: stamp.
    LogMessageVo log = new LogMessageVo(messageKey, arguments);
    if (serverTime != null) {
      log.setServerTime(serverTime);
    }
    log.setLogMessageType(logMessageType);
    log.setLoginId(loginId);
    log.setForWhom(forWhom);
    logger.debug(log.toString().trim());
    // The entry is always sent to the debug log, but it is written to file only when loginId is
    // non-null.
    if (loginId != null) {
      logWriter(context, publicKey, env, loginId, log.toString(), coCode, dvt, device);
    }
  }

  /**
   * The Log writer.
   *
   * @param context    activity context
   * @param key        key
   * @param env        env
   * @param userCode   userCode
   * @param content    content
   * @param coCode     coCode
   * @param dvt        device type
   * @param deviceName device id
   */
  private synchronized void logWriter(final Context context, final Key key, final String env,
                                      final String userCode, final String content,
                                      final String coCode, final String dvt,
                                      final String deviceName) {
    // A null userCode means nothing is written, because the file name depends on it.
    if (userCode != null) {
      for (Provider provider : Security.getProviders()) {
        logger.debug(provider.toString());
      }

      try {
        final String logFileDirectory = LogFileUtils.getLogFileDirectory(context);
        // The directory is ensured before every write, not once at startup.
        FileOperationUtils.createFolderAtExternalStorage(context, logFileDirectory);
        // Only spaces are replaced, so the environment name fits into the dotted file name. Other
        // characters pass through unchanged.
        String env2 = env.replaceAll(" ", "_");
        String logFileName = MessageFormat.format(LOG_FILE, coCode, env2, userCode, dvt, deviceName,
                FORMATTER.format(new Date()));
        String fileName = logFileDirectory + "/" + logFileName;

        // Encrypt the content in blocks small enough for a single RSA operation
        byte[] byteContent = content.getBytes("UTF8");
        int groupSize = 53;
        // Example: 120 bytes gives ceil(120/53) = 3 blocks of 53, 53 and 14 bytes. Content always
        // holds at least the "C:" prefix, so there is at least one block.
        int outgoingArrayLimit = (int) Math.ceil((byteContent.length + 0.0) / (groupSize + 0.0));
        for (int i = 0; i < outgoingArrayLimit; i++) {
          int left = i * groupSize;
          int right = (i + 1) * groupSize;
          // Only the last block can be shorter than groupSize.
          if (right > byteContent.length) {
            right = byteContent.length;
          }
          byte[] byteLine = new byte[right - left];
          System.arraycopy(byteContent, left, byteLine, 0, byteLine.length);
          // Each block is encrypted on its own and written in order to the same file. A block can
          // cut through a multi-byte UTF-8 character, so text must only be decoded after all
          // blocks are decrypted and joined.
          byte[] eachLine = RSAToolkit.encrypt(key, byteLine);
          FileOperationUtils.writeFileToExternalStorage(context, fileName, eachLine);
        }
      } catch (UnsupportedEncodingException e) {
        logger.error(e.getMessage(), e);
      }
    } else {
      logger.debug("User Code is null, skip logging.");
    }
  }

  public static TradeLogger getInstance() {
    return INSTANCE;
  }

}
