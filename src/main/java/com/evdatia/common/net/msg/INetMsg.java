package com.evdatia.common.net.msg;

/**
 * A message that travels between two ends of a connection.
 */
public interface INetMsg {
}
