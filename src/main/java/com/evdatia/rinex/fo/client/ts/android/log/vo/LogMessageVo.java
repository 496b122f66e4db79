/*
 * LogMessageVo builds one readable audit record as a single string. The constructor takes a
 * MessageFormat pattern and its arguments, the setters fill in the message type, login id, target
 * and server time, and toString renders them as tab-separated columns. The record is closed with a
 * blank line so that consecutive records stay apart when they are appended to one log.
 */
package com.evdatia.rinex.fo.client.ts.android.log.vo;

import com.evdatia.rinex.common.util.StringUtils;

import java.io.Serializable;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The Log Message VO.
 */
public class LogMessageVo implements Serializable {

  private static final long serialVersionUID = 5665572174630917936L;
  // Types Of Log Message
  public enum LogMessageType {
    /**
     * Each constant overrides toString with a fixed-width label, and that label is the text
     * written into the type column of the record.
     */
    TX_ACTION {
      @Override
      public String toString() {
        return "READABLE [TX ] [ACTION ]";
      }
    },
    TX_SEND {
      @Override
      public String toString() {
        return "READABLE [TX ] [SEND   ]";
      }
    },
    TX_RECEIVE {
      @Override
      public String toString() {
        return "READABLE [TX ] [RECEIVE]";
      }
    },
    USR_ACTION {
      @Override
      public String toString() {
        return "READABLE [USR] [ACTION ]";
      }
    },
    USR_SEND {
      @Override
      public String toString() {
        return "READABLE [USR] [SEND   ]";
      }
    },
    TS_TIMEOUT {
      @Override
      public String toString() {
        return "READABLE [TS ] [TIMEOUT]";
      }
    },
    SYS_INFO {
      @Override
      public String toString() {
        return "READABLE [SYS] [INFO   ]";
      }
    },
    SYS_SEND {
      @Override
      public String toString() {
        return "READABLE [SYS] [SEND   ]";
      }
    },
    SYS_RECEIVE {
      @Override
      public String toString() {
        return "READABLE [SYS] [RECEIVE]";
      }
    },
    PROCESS {
      @Override
      public String toString() {
        return "READABLE       [PROCESS]";
      }
    }
  }

  private static final String LOG_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss.SSS";
  private static final SimpleDateFormat LOG_FORMATTER
          = new SimpleDateFormat(LOG_DATE_FORMAT);
  private static final String FIELD_DELIMITER = "\t";
  private static final String LINE_DELIMITER = "\n\n";

  private LogMessageType logMessageType;
  private String loginId;
  private String forWhom;
  private String messageKey;
  private String[] arguments;
  private String typeDescription;
  private String statusDescription;
  private String returnCodeDescription;
  private String inputMethodDescription;
  /**
   * Set when the object is created, so the C: stamp records when the message was built, not when
   * toString was called.
   */
  private Date clientTime = new Date();
  private Date serverTime;

  public LogMessageVo(final String messageKey, final String[] arguments) {
    this.messageKey = messageKey;
    this.arguments = arguments;
  }

  public void setServerTime(final Date serverTime) {
    this.serverTime = serverTime;
  }

  public void setLogMessageType(final LogMessageType logMessageType) {
    this.logMessageType = logMessageType;
  }

  public void setLoginId(final String loginId) {
    this.loginId = loginId;
  }

  /**
   * A null or blank target is stored as "---", so the column is never empty.
   */
  public void setForWhom(final String forWhom) {
    if (StringUtils.isNotBlank(forWhom)) {
      this.forWhom = forWhom;
    } else {
      this.forWhom = "---";
    }
  }

  @Override
  public String toString() {
    String returnValue = "";
    returnValue += "C:" + LOG_FORMATTER.format(clientTime) + FIELD_DELIMITER;

    // A null server time is written as "S: ---", the same form TradeLogger uses for its send and
    // receive lines.
    if (serverTime != null) {
      returnValue += "S:" + LOG_FORMATTER.format(serverTime) + FIELD_DELIMITER;
    } else {
      returnValue += "S: ---" + FIELD_DELIMITER;
    }
    returnValue += logMessageType + FIELD_DELIMITER;
    // String concatenation turns a null login id into the text "null".
    returnValue += loginId + FIELD_DELIMITER;
    returnValue += forWhom + FIELD_DELIMITER;
    // MessageFormat replaces the placeholders in the key with the arguments. For example, "Press
    // [{0}] button in [{1}]." with {"OK", "Login"} gives "Press [OK] button in [Login].".
    returnValue += MessageFormat.format(messageKey, arguments) + FIELD_DELIMITER;

    // The four description columns are written together or not at all. If any one is non-blank,
    // all four are appended, with "---" standing in for blanks, so each column keeps its position.
    if (StringUtils.isNotBlank(typeDescription)
            || StringUtils.isNotBlank(statusDescription)
            || StringUtils.isNotBlank(returnCodeDescription)
            || StringUtils.isNotBlank(inputMethodDescription)) {
      if (StringUtils.isNotBlank(typeDescription)) {
        returnValue += typeDescription + FIELD_DELIMITER;
      } else {
        returnValue += "---" + FIELD_DELIMITER;
      }

      if (StringUtils.isNotBlank(statusDescription)) {
        returnValue += statusDescription + FIELD_DELIMITER;
      } else {
        returnValue += "---" + FIELD_DELIMITER;
      }

      if (StringUtils.isNotBlank(returnCodeDescription)) {
        returnValue += returnCodeDescription + FIELD_DELIMITER;
      } else {
        returnValue += "---" + FIELD_DELIMITER;
      }
      if (StringUtils.isNotBlank(inputMethodDescription)) {
        returnValue += inputMethodDescription + FIELD_DELIMITER;
      } else {
        returnValue += "---" + FIELD_DELIMITER;
      }
    }
    // The double newline marks the end of the record.
    return returnValue + LINE_DELIMITER;
  }
}
